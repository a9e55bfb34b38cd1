package com.melnetec.todolist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.cache.model.Item
import app.cache.model.TaskList
import app.cache.tasks.TaskRepository
import app.core.todo.billing.BillingRepository
import app.tasklist.adapter.TaskListBaseAdapter
import app.tasklist.dialog.TaskListFragment
import com.melnetec.todolist.data.database.TaskListRoomDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import java.util.concurrent.Callable

/**
 * Test support: each test gets this test's Application behind the app's singletons, and ways
 * to wait for the app's background work and to read the database off the main thread.
 */
object TestApp {
    fun reset() {
        ManifestProviders.install()
        (static(TaskRepository::class.java, "INSTANCE") as TaskRepository?)?.executorService?.shutdownNow()
        (static(TaskListRoomDatabase::class.java, "INSTANCE") as TaskListRoomDatabase?)?.close()
        for ((owner, name) in listOf(TaskRepository::class.java to "INSTANCE", TaskListRoomDatabase::class.java to "INSTANCE",
                BillingRepository::class.java to "repository", AnalyticsTracker::class.java to "instance",
                ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance")) {
            owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Builds the activity and brings it to the front; [finish] ends it when the test ends. */
    fun <T : Activity> start(activity: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activity, intent).setup().also { started += it }

    /**
     * Ends the activities the test started, as a device would, so that their lists stop observing
     * the database and a late result of the test's background work reaches no screen of the next test.
     */
    fun finish() {
        started.asReversed().forEach { it.close() }
        started.clear()
    }

    private fun static(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.get(null)

    val repository get() = TaskRepository.getInstance(RuntimeEnvironment.getApplication())

    /** Runs on the repository's thread, after the work queued before it. */
    fun <T> onDb(block: TaskRepository.() -> T): T = repository.executorService.submit(Callable { repository.block() }).get()

    /** Gives the date a list holding these tasks (label to complete), in this order. */
    fun seed(date: LocalDate, vararg tasks: Pair<String, Boolean>) = onDb {
        taskListQueries.insertAll(TaskList(date = date))
        val list = taskListQueries.findByDate(date)
        insertTasks(list, tasks.mapIndexed { i, (label, done) -> Item(label, "UNSPECIFIED", list.id, i, done) })
    }

    /** The tasks stored for a date, in display order; empty when it has no list. */
    fun tasksOn(date: LocalDate): List<Item> = onDb {
        taskWithItemsDao.findByDateWithItems(date)?.tasks.orEmpty().sortedBy { it.count }
    }

    /** The list view of the date's tab page, laid out once it shows [count] tasks. */
    fun taskList(activity: FragmentActivity, date: LocalDate, count: Int): RecyclerView {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().first { it.taskListDate == date }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.taskListRecyclerView)
        await { (list.adapter as TaskListBaseAdapter).tasks.size == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    /** Lets background work and the main looper run until the condition holds (5 s at most). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            onDb { }
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in 5 s" }
            Thread.sleep(20)
        }
    }
}
