/*
 * Starts the main activity under Robolectric and checks its opening state. The tabs must read
 * Yesterday, Today, Tomorrow and Someday, today must be selected in both the tab bar and the
 * pager, and the title must show today's date.
 */
package com.melnetec.todolist

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melnetec.todolist.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() = TestApp.reset()

    @After
    fun tearDown() = TestApp.finish()

    @Test
    fun launcherShowsTheDateTabsWithTodaySelected() {
        val activity = TestApp.start(MainActivity::class.java).get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Yesterday", "Today", "Tomorrow", "Someday"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(1, activity.findViewById<ViewPager>(R.id.tabPager).currentItem)
        // The title pattern gives the full weekday name, the short month name and the day of the
        // month.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("eeee, LLL d")), activity.title.toString())
    }
}
