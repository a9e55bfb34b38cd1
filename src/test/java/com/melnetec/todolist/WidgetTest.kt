/*
 * Tests the home-screen task list widget: the RemoteViewsFactory that fills its list, the tap
 * actions on rows and buttons, and the list reloads the app requests. setUp swaps
 * AppWidgetManager's service for a proxy that records every call into sent. reloadsOfTheList and
 * the refresh test read those calls back. Widgets are created through the shadow manager, and rows
 * come from a factory built on a fresh service and are inflated with RemoteViews.apply. The
 * hasWidgetEntitlement preference decides whether the widget shows tasks or the locked message.
 */
package com.melnetec.todolist

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsService.RemoteViewsFactory
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.cache.model.Item
import app.cache.model.TaskList
import com.android.internal.appwidget.IAppWidgetService
import com.melnetec.todolist.activity.MainActivity
import com.melnetec.todolist.widget.TaskListRemoteViewsService
import com.melnetec.todolist.widget.TaskListWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    /**
     * These are getters, so every read uses the current test's Application. today is computed
     * again on each read.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)
    private val today get() = LocalDate.now()
    /** Calls the app made to the system's widget service (method name, arguments). */
    private val sent = mutableListOf<Pair<String, Array<Any?>>>()

    @Before
    fun setUp() {
        TestApp.reset()
        // Robolectric's AppWidgetManager has no service, so partial updates and list reloads would go nowhere: record them.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppWidgetService::class.java)) { _, m, args -> sent += m.name to args; null }
        // Only this manager instance is rewired, so calls through it land in sent.
        AppWidgetManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager, service)
    }

    @After
    fun tearDown() = TestApp.finish()

    /**
     * Unlocks the widget by storing the entitlement flag directly. commit makes it readable at
     * once by the next factory built.
     */
    private fun unlock() = PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hasWidgetEntitlement", true).commit()

    /**
     * Callers give each Item a list id of 0, and onEach overwrites that length value with the new
     * list's id before inserting.
     */
    private fun addList(date: LocalDate, vararg tasks: Item) = TestApp.onDb {
        taskListQueries.insertAll(TaskList(date = date))
        val listId = taskListQueries.findByDate(date).id
        taskListItemDao.insertAll(tasks.onEach { it.length = listId }.toList())
    }

    private fun addWidgets(n: Int) = shadowOf(manager).createWidgets(TaskListWidgetProvider::class.java, R.layout.task_list_widget, n)

    private fun widgetView(id: Int) = shadowOf(manager).getViewFor(id)

    /**
     * onCreate runs first, as the platform calls it. onDataSetChanged reads the database, so it
     * runs on the repository thread, off the main thread.
     */
    private fun factory(): RemoteViewsFactory = Robolectric.buildService(TaskListRemoteViewsService::class.java).create().get()
        .onGetViewFactory(Intent(app, TaskListRemoteViewsService::class.java)).apply { onCreate(); TestApp.onDb { onDataSetChanged() } }

    /**
     * Keeps only the list-view reloads. args[1] holds the widget ids and args[2] the view id. The
     * ids are flattened in call order, so one call for [3, 4] gives 3, 4.
     */
    private fun reloadsOfTheList() = sent.filter { it.first == "notifyAppWidgetViewDataChanged" && it.second[2] == R.id.widgetListView }
        .flatMap { (it.second[1] as IntArray).toList() }

    /** The factory's rows shown in a widget's list as the home screen shows them, so that their taps use the list's template. */
    private fun showRows(list: ListView, factory: RemoteViewsFactory): List<View> {
        // The collection-child flag makes a row's click handler fill in the list's pending-intent
        // template instead of firing its own intent.
        val rows = (0 until factory.count).map { factory.getViewAt(it).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, list) }
        // A plain adapter over the already inflated rows puts them into the widget's ListView,
        // where their taps can reach its template.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(position: Int) = rows[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = rows[position]
        }
        // Layout attaches the rows to the list as children, which their click handling needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return rows
    }

    @Test
    fun unlockedListShowsTodaysTasksInDisplayOrderWithTheirCheckState() {
        // The tasks are inserted out of order, so the expected first, second, third order must
        // come from count. The other day's list must not appear.
        addList(today, Item("second", "UNSPECIFIED", 0, 1, true), Item("first", "UNSPECIFIED", 0, 0, false), Item("third", "UNSPECIFIED", 0, 2, false))
        addList(today.minusDays(1), Item("yesterday's", "UNSPECIFIED", 0, 0, false))
        // Without the entitlement flag the factory has no rows, even though today's list has
        // tasks.
        assertEquals("locked: no rows", 0, factory().count)

        unlock()
        val factory = factory()
        // The rows are inflated into a plain FrameLayout only to read their views.
        val rows = (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
        assertEquals(listOf("first" to false, "second" to true, "third" to false), rows.map { row ->
            val description = row.findViewById<TextView>(R.id.widgetTaskDescription)
            val checked = row.findViewById<View>(R.id.widgetTaskCheckboxChecked).visibility == View.VISIBLE
            // Exactly one of the two checkbox images is visible in each row.
            assertEquals(!checked, row.findViewById<View>(R.id.widgetTaskCheckboxUnchecked).visibility == View.VISIBLE)
            // A row shows strike-through text exactly when its task is complete.
            assertEquals(checked, description.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
            description.text.toString() to checked
        })
    }

    @Test
    fun tappingACheckBoxStoresTheTasksNewStateAndReloadsTheList() {
        unlock()
        addList(today, Item("open", "UNSPECIFIED", 0, 0, false), Item("done", "UNSPECIFIED", 0, 1, true))
        val id = addWidgets(1)[0]
        val rows = showRows(widgetView(id).findViewById(R.id.widgetListView), factory())

        // Each tap flips its task's stored state, and each is expected to request one reload of
        // this widget's list.
        rows[0].findViewById<View>(R.id.widgetTaskCheckboxUnchecked).performClick()
        rows[1].findViewById<View>(R.id.widgetTaskCheckboxChecked).performClick()
        // Waits for both database writes and for two reloads aimed at this widget.
        TestApp.await { TestApp.tasksOn(today).map { it.label to it.enabled } == listOf("open" to true, "done" to false) && reloadsOfTheList().count { it == id } == 2 }
    }

    @Test
    fun refreshButtonRebuildsEveryWidget() {
        val ids = addWidgets(2)
        unlock()
        widgetView(ids[0]).findViewById<View>(R.id.refreshWidgetButton).performClick()
        // Runs the work the refresh tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // Partial updates reach only the recording proxy, so each is reapplied by hand to
        // Robolectric's view of its widget. single requires each call to target exactly one
        // widget.
        for ((_, args) in sent.filter { it.first == "partiallyUpdateAppWidgetIds" }) {
            (args[2] as RemoteViews).reapply(app, widgetView((args[1] as IntArray).single()))
        }
        for (id in ids) {
            // The widgets are unlocked but today has no tasks, so each one shows the empty
            // message.
            assertEquals(app.getString(R.string.task_list_widget_empty_message), widgetView(id).findViewById<TextView>(R.id.emptyWidgetListView).text.toString())
        }
        // One reload per widget, in id order.
        assertEquals(ids.toList(), reloadsOfTheList())
    }

    @Test
    fun lockedWidgetShowsTheLockedTextAndItsTapOpensTheGetTheWidgetDialog() {
        // No entitlement is stored, so the widget shows the locked message.
        val locked = widgetView(addWidgets(1)[0]).findViewById<TextView>(R.id.emptyWidgetListView)
        assertEquals(app.getString(R.string.task_list_widget_locked_message), locked.text.toString())
        assertEquals(View.VISIBLE, locked.visibility)

        locked.performClick()
        val launch = shadowOf(app).nextStartedActivity
        // The tap's intent carries the flag that MainActivity uses to open the dialog.
        assertTrue(launch.getBooleanExtra("launchGetTheWidgetFlow", false))
        val activity = TestApp.start(MainActivity::class.java, launch).get()
        // The dialog is found by its tag and must be showing.
        assertTrue((activity.supportFragmentManager.findFragmentByTag("GetTheWidgetDialog") as DialogFragment).dialog!!.isShowing)
    }

    @Test
    fun movingTheAppToTheBackgroundReloadsTheWidgets() {
        val ids = addWidgets(2)
        val main = TestApp.start(MainActivity::class.java)
        // Starting the app requests no reload.
        assertEquals(emptyList<Int>(), reloadsOfTheList())

        main.pause().stop()
        // ProcessLifecycleOwner reports the app stopped only after a short delay, so the looper is
        // advanced one second before the reloads are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ids.toList(), reloadsOfTheList())
    }
}
