/*
 * Drives the copy, move, clear, date-picking and carry-over features of the main activity through
 * its menus and dialogs under Robolectric, and checks the stored tasks through TestApp. Each test
 * resets TestApp, seeds task labels with their completion flags for chosen dates, and then starts
 * the activity. The helpers act on the toolbar menu, the latest dialog or the date picker, and
 * each follows its action with TestApp.await before the assertions read the results.
 */
package com.melnetec.todolist

import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.ui.tasks.TaskViewHolder
import com.google.android.material.tabs.TabLayout
import com.melnetec.todolist.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class DateActionsTest {
    private val today = LocalDate.now()
    private val tomorrow = today.plusDays(1)
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = TestApp.reset()

    @After
    fun tearDown() = TestApp.finish()

    private fun start() {
        activity = TestApp.start(MainActivity::class.java).get()
        TestApp.await { true }
    }

    private fun menu(item: Int) {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        TestApp.await { true }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks an entry of the destination list by its label. */
    private fun pick(label: String) {
        val items = dialog().listView.adapter
        // The row is found by its label rather than by index, so the test does not depend on which
        // dates the list offers; first throws if no row has that label.
        val position = (0 until items.count).first { items.getItem(it).toString() == label }
        dialog().listView.performItemClick(null, position, 0)
        TestApp.await { true }
    }

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        TestApp.await { true }
    }

    private fun pickInDatePicker(date: LocalDate) {
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // The date picker counts months from 0, so the LocalDate month is lowered by one.
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            getButton(BUTTON_POSITIVE).performClick()
        }
        TestApp.await { true }
    }

    private fun labels(date: LocalDate) = TestApp.tasksOn(date).map { it.label }

    private fun title(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("eeee, LLL d"))

    /**
     * The preferences enable carry-over but record today as both the last day viewed and the last
     * carry-over date, so starting the activity triggers no automatic carry-over. Moving every
     * task of today to tomorrow must then record tomorrow as the carry-over date and mark that
     * carry-over as manual. Tomorrow ends with the moved tasks plus one blank task, and the pager
     * moves to tab 2.
     */
    @Test
    fun moveAllOfTodayToTomorrowCountsAsTheCarryOver() {
        prefs.edit().putBoolean("shouldCarryOverTasks", true).putString("lastTodayDateViewed", today.toString())
            .putString("lastDateCarriedOverTo", today.toString()).commit()
        TestApp.seed(today, "a" to false, "done" to true)
        start()
        menu(R.id.action_move)
        assertEquals("Move tasks to:", dialog().findViewById<android.widget.TextView>(R.id.alertTitle)!!.text.toString())
        pick("Tomorrow")
        press(BUTTON_POSITIVE) // All Tasks
        assertEquals(listOf<String>(), labels(today))
        assertEquals(listOf("a", "done", ""), labels(tomorrow))
        assertEquals(2, activity.findViewById<ViewPager>(R.id.tabPager).currentItem)
        assertEquals(title(tomorrow), activity.title.toString())
        assertEquals(tomorrow.toString(), prefs.getString("lastDateCarriedOverTo", null))
        assertEquals(true, prefs.getBoolean("wasLastCarryOverManual", false))
    }

    @Test
    fun copyIncompleteTasksToAPickedDate() {
        val later = today.plusDays(5)
        TestApp.seed(today, "a" to false, "done" to true)
        start()
        menu(R.id.action_copy)
        pick("Pick a date…")
        pickInDatePicker(later)
        // The negative button is Incomplete Tasks, so "done" is left behind, and because this is a
        // copy, today keeps both tasks.
        press(BUTTON_NEGATIVE) // Incomplete Tasks
        assertEquals(listOf("a", ""), labels(later))
        assertEquals(listOf("a", "done"), labels(today))
    }

    /**
     * A single-task copy finishes as soon as the destination is picked, with no second dialog. The
     * completed task "b" is still copied, because a one-task copy skips the completed-task filter.
     */
    @Test
    fun copyOneTaskFromItsMenuSkipsTheSecondDialog() {
        TestApp.seed(today, "a" to false, "b" to true)
        start()
        val list = TestApp.taskList(activity, today, 2)
        val row = list.findViewHolderForAdapterPosition(1) as TaskViewHolder
        row.actionsMenuButton.performClick()
        row.popupMenu!!.let { it.performItemAction(it.findItem(R.id.action_copy_task), 0) }
        TestApp.await { true }
        assertEquals("Copy task to:", dialog().findViewById<android.widget.TextView>(R.id.alertTitle)!!.text.toString())
        pick("Tomorrow")
        assertEquals(listOf("b", ""), labels(tomorrow))
        assertEquals(listOf("a", "b"), labels(today))
    }

    @Test
    fun clearCompletedThenAllTasks() {
        TestApp.seed(today, "a" to false, "done" to true)
        TestApp.seed(tomorrow, "t" to false)
        start()
        menu(R.id.action_delete)
        press(BUTTON_POSITIVE) // Completed Tasks
        assertEquals(listOf("a"), labels(today))
        menu(R.id.action_delete)
        press(BUTTON_NEGATIVE) // All Tasks
        // Clearing every task leaves one blank task rather than an empty list.
        assertEquals(listOf(""), labels(today))
        // On another tab the clear takes that tab's list.
        activity.findViewById<ViewPager>(R.id.tabPager).currentItem = 2
        menu(R.id.action_delete)
        press(BUTTON_NEGATIVE)
        assertEquals(listOf(""), labels(tomorrow))
    }

    /**
     * Clicking the toolbar opens the date picker. The tabs are then rebuilt as the day before, the
     * picked day and the day after in short form, followed by Someday, with the picked day
     * selected. The last wait lasts until the picked day's new list holds a single blank task.
     */
    @Test
    fun pickingADateRebuildsTheTabsAroundIt() {
        val date = today.plusDays(10)
        start()
        activity.findViewById<Toolbar>(R.id.toolbar).performClick()
        pickInDatePicker(date)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val short = DateTimeFormatter.ofPattern("E, MMM d")
        assertEquals(listOf(date.minusDays(1).format(short), date.format(short), date.plusDays(1).format(short), "Someday"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(title(date), activity.title.toString())
        TestApp.await { labels(date) == listOf("") }
    }

    /**
     * Yesterday was the last day viewed, so the first start copies its incomplete task "a" to
     * today and shows a toast. The second start shows no toast and adds nothing, since today is
     * now recorded as the day carried over to.
     */
    @Test
    fun carryOverCopiesTheLastViewedDaysIncompleteTasksOnce() {
        val yesterday = today.minusDays(1)
        prefs.edit().putBoolean("shouldCarryOverTasks", true).putString("lastTodayDateViewed", yesterday.toString())
            .putString("lastDateCarriedOverTo", yesterday.toString()).commit()
        TestApp.seed(yesterday, "a" to false, "done" to true)
        start()
        assertEquals("Incomplete tasks from yesterday have been carried over.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a", ""), labels(today))
        ShadowToast.reset()
        start()
        assertNull(ShadowToast.getLatestToast())
        assertEquals(listOf("a", ""), labels(today))
    }
}
