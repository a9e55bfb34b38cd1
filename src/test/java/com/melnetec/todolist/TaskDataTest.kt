/*
 * Exercises TaskListViewModel against the real Room database with no activity. setUp resets the
 * app singletons and builds a fresh view model on this test's Application. Each test seeds lists
 * through TestApp, calls one view-model method, and reads the stored tasks in count order through
 * TestApp.tasksOn. Most calls are checked straight after they return, because tasksOn queues its
 * read behind work already queued on the repository's executor. copyTasks returns a future whose
 * value is a result code.
 */
package com.melnetec.todolist

import androidx.lifecycle.Observer
import app.cache.model.Item
import app.cache.model.TaskListWithTasks
import app.viewmodel.TaskListViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class TaskDataTest {
    /**
     * A fixed date keeps the results independent of when the test runs.
     */
    private val today = LocalDate.of(2026, 3, 10)
    private val tomorrow = today.plusDays(1)
    private lateinit var viewModel: TaskListViewModel

    @Before
    fun setUp() {
        TestApp.reset()
        viewModel = TaskListViewModel(RuntimeEnvironment.getApplication())
    }

    private fun labels(date: LocalDate) = TestApp.tasksOn(date).map { it.label }

    @Test
    fun openingADateCreatesItsListOnceWithOneBlankTask() {
        viewModel.createTaskListIfMissing(today, "INFINITE_LIST")
        // The second call finds the existing list and adds nothing, so a duplicate call leaves one
        // list with one blank task.
        viewModel.createTaskListIfMissing(today, "INFINITE_LIST")
        assertEquals(listOf(""), labels(today))
        // task_list must hold exactly one row. The query runs on the repository thread.
        assertEquals(1, TestApp.onDb { database.query("SELECT * FROM task_list", null).use { it.count } })
    }

    @Test
    fun addTaskAppendsOneBlankTaskAfterTheLast() {
        TestApp.seed(today, "a" to false, "b" to false)
        viewModel.addBlankTask(today)
        // count is each task's position. The new task takes 2, one past the last seeded task.
        assertEquals(listOf(0, 1, 2), TestApp.tasksOn(today).map { it.count })
        assertEquals(listOf("a", "b", ""), labels(today))
    }

    @Test
    fun updateTaskSavesAndDeleteTaskDeletes() {
        TestApp.seed(today, "a" to false, "b" to false)
        val (a, b) = TestApp.tasksOn(today)
        // updateTask stores both the changed label and the completion flag.
        viewModel.updateTask(Item(a).apply { label = "a2"; enabled = true })
        viewModel.deleteTask(b)
        val stored = TestApp.tasksOn(today)
        assertEquals(listOf("a2"), stored.map { it.label })
        assertEquals(true, stored[0].enabled)
    }

    @Test
    fun reorderSavesTheGivenOrderRenumbered() {
        TestApp.seed(today, "a" to false, "b" to false, "c" to false)
        val (a, b, c) = TestApp.tasksOn(today)
        // Positions are rewritten from the given list's order, so c becomes 0, a 1 and b 2.
        viewModel.reorderTasks(listOf(c, a, b))
        assertEquals(listOf("c", "a", "b"), labels(today))
        assertEquals(listOf(0, 1, 2), TestApp.tasksOn(today).map { it.count })
    }

    @Test
    fun copyAppendsNonBlankTasksAfterTheDestinationsLastAndKeepsTheSource() {
        TestApp.seed(today, "a" to false, "" to false, "done" to true)
        TestApp.seed(tomorrow, "x" to false, "" to false, "" to false)
        // With both flags false, completed tasks are copied too and the source is kept. Result 0
        // means the copy ran.
        assertEquals(0, viewModel.copyTasks(today, tomorrow, false, false, null).get())
        // Tomorrow's blank tasks are dropped, x stays first, a and done follow, and one blank
        // closes the list. Today's blank task was not copied.
        assertEquals(listOf("x", "a", "done", ""), labels(tomorrow))
        assertEquals(listOf(0, 1, 2, 3), TestApp.tasksOn(tomorrow).map { it.count })
        assertEquals(listOf("a", "", "done"), labels(today))
    }

    @Test
    fun moveSkippingCompletedCreatesTheDestinationAndDeletesTheMovedSources() {
        TestApp.seed(today, "a" to false, "done" to true)
        assertEquals(0, viewModel.copyTasks(today, tomorrow, true, true, null).get())
        // Tomorrow had no list, so one is created holding a and a trailing blank. done is skipped
        // and stays in today's list, while the moved a is deleted there.
        assertEquals(listOf("a", ""), labels(tomorrow))
        assertEquals(listOf("done"), labels(today))
    }

    @Test
    fun oneTaskByIdGoesAloneEvenWhenCompleted() {
        TestApp.seed(today, "a" to false, "done" to true)
        val done = TestApp.tasksOn(today)[1]
        // When a sequence picks one task, it goes even though it is completed, and with the fourth
        // argument false the source keeps it.
        assertEquals(0, viewModel.copyTasks(today, tomorrow, true, false, done.sequence).get())
        assertEquals(listOf("done", ""), labels(tomorrow))
        assertEquals(true, TestApp.tasksOn(tomorrow)[0].enabled)
        assertEquals(listOf("a", "done"), labels(today))
    }

    @Test
    fun aSourceDateWithoutAListGivesOne() {
        // Result 1 means the source date has no list, and no list is created for the destination.
        assertEquals(1, viewModel.copyTasks(today, tomorrow, false, false, null).get())
        assertEquals(emptyList<String>(), labels(tomorrow))
    }

    @Test
    fun clearRemovesCompletedOrAllTasksAndLeavesABlankInAnEmptiedList() {
        TestApp.seed(today, "a" to false, "done" to true)
        // true removes only completed tasks. false then removes all of them, and the emptied list
        // gets one blank task.
        viewModel.clearTasks(today, true)
        assertEquals(listOf("a"), labels(today))
        viewModel.clearTasks(today, false)
        assertEquals(listOf(""), labels(today))
    }

    @Test
    fun observedTasksFollowChanges() {
        TestApp.seed(today, "a" to false)
        val seen = ArrayList<List<String>>()
        viewModel.tasks.observeForever(Observer<TaskListWithTasks> { seen.add(it.tasks.map { t -> t.label }) })
        // The observed tasks are emitted only once a date is selected.
        viewModel.setSelectedDate(today)
        TestApp.await { seen.isNotEmpty() }
        viewModel.addBlankTask(today)
        // Each stored change must emit again. await runs the looper until the latest emission
        // shows the appended blank.
        TestApp.await { seen.last() == listOf("a", "") }
    }
}
