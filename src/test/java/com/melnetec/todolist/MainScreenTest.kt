/*
 * Drives MainActivity's task list for today's tab under Robolectric and checks that each action on
 * the screen reaches the database. Each test resets the app's singletons, may seed today's list,
 * and then start waits for the RecyclerView to hold the expected number of tasks. Actions are
 * performed on view holders. TestApp.await then runs the repository thread and the main looper
 * until the stored tasks match. TestApp.finish closes the started activities so their observers
 * stop before the next test.
 */
package com.melnetec.todolist

import android.os.Looper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.AddTaskViewHolder
import app.ui.tasks.TaskViewHolder
import com.melnetec.todolist.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * TestApp.taskList picks the fragment whose taskListDate equals this value, and its first call
     * throws when no page matches.
     */
    private val today = LocalDate.now()
    private lateinit var list: RecyclerView

    @Before
    fun setUp() = TestApp.reset()

    @After
    fun tearDown() = TestApp.finish()

    /** Starts the app on today's tab and waits until its list shows [count] tasks. */
    private fun start(count: Int) {
        // count is the number of task rows, not adapter items: the add-task row sits after them,
        // which is why position 1 holds it when there is one task.
        list = TestApp.taskList(TestApp.start(MainActivity::class.java).get(), today, count)
    }

    /**
     * The cast fails when the position holds another holder type, and also when no holder is laid
     * out there, since the lookup then gives null.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as TaskViewHolder

    /**
     * This read is queued on the repository thread, so it sees every write queued before it.
     */
    private fun labels() = TestApp.tasksOn(today).map { it.label }

    @Test
    fun addTaskShowsAndStoresANewRow() {
        start(1)
        (list.findViewHolderForAdapterPosition(1) as AddTaskViewHolder).addNewTaskButton.performClick()
        // The three items are the two tasks plus the add-task row.
        TestApp.await { list.adapter!!.itemCount == 3 }
        // The opening blank task and the added one are both stored with empty labels.
        assertEquals(listOf("", ""), labels())
    }

    @Test
    fun typedTextIsStoredAfterTheDelay() {
        start(1)
        row(0).descriptionEditText.apply { requestFocus(); setText("Buy milk") }
        // Nothing is stored right after typing, because the write waits on a delay run by the main
        // looper.
        assertEquals(listOf(""), labels())
        // Advancing the main looper by 500 ms runs the delayed save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("Buy milk"), labels())
    }

    @Test
    fun tickingATaskStoresItComplete() {
        TestApp.seed(today, "a" to false)
        start(1)
        row(0).taskCompleteCheckBox.performClick()
        // enabled is the stored completion flag, and the checkbox write lands in the background,
        // so it is polled for.
        TestApp.await { TestApp.tasksOn(today)[0].enabled }
    }

    @Test
    fun resetAndDeleteFromTheTaskMenu() {
        TestApp.seed(today, "a" to true, "b" to false)
        start(2)
        row(0).actionsMenuButton.performClick()
        // popupMenu exists only after the click above. performItemAction runs the menu handler as
        // a tap would.
        row(0).popupMenu!!.let { it.performItemAction(it.findItem(R.id.action_reset_task), 0) }
        // A reset task keeps its row but loses its label and its completion.
        TestApp.await { TestApp.tasksOn(today)[0].let { it.label == "" && !it.enabled } }
        row(1).actionsMenuButton.performClick()
        row(1).popupMenu!!.let { it.performItemAction(it.findItem(R.id.action_delete_task), 0) }
        // After b is deleted, only the reset task remains, with an empty label.
        TestApp.await { labels() == listOf("") }
    }

    @Test
    fun draggingATaskStoresTheNewOrder() {
        TestApp.seed(today, "a" to false, "b" to false)
        start(2)
        // The fragment's ItemTouchHelper keeps its callback in a private field, which is read by
        // reflection so onMove and clearView can be called without faking touch events.
        val fragment = (row(0).taskListener as app.tasklist.dialog.TaskListItemListener).fragment
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(fragment.itemTouchHelper) as ItemTouchHelper.Callback
        val dragged = row(0)
        // With two tasks, position 2 is the add-task row, and the callback refuses a move onto it.
        assertEquals(false, callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!))
        assertEquals(true, callback.onMove(list, dragged, row(1)))
        // clearView ends the drag, and only after it is the new order b, a awaited in storage.
        callback.clearView(list, dragged)
        TestApp.await { labels() == listOf("b", "a") }
    }
}
