/*
 * Pages one TaskListFragment per entry in dates, handing each fragment its position and date and
 * using the entry's title as the page label. When the pager re-queries positions, getItemPosition
 * uses each fragment's index to realign its date with the current dates list, since the default
 * result keeps existing fragments. If needsScroll was set beforehand, the first someday page met
 * there gets its task list set up once, and the flag is then cleared.
 */
package app.tasklist.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.tasklist.dialog.TaskListFragment
import app.ui.ids.DateTitle
import org.threeten.bp.LocalDate

class DateFragmentAdapter(fragmentManager: FragmentManager, dateView: LocalDate) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Built from the given date; MainActivity sets new dates around a picked date.
     */
    var dates: List<DateTitle> = DateTitle.createDateTitlesFor(dateView)
    /**
     * One-shot flag read by getItemPosition; it is cleared as soon as a someday entry is checked,
     * whether or not any setup happened.
     */
    var needsScroll = false

    override fun getCount(): Int {
        return dates.size
    }

    override fun getItem(position: Int): Fragment {
        // The position is passed in so getItemPosition can later find this fragment's date by
        // index after dates is replaced.
        return TaskListFragment.newInstance(position, dates[position].date)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return dates[position].title
    }

    fun indexOfDate(date: LocalDate?): Int {
        return DateTitle.indexOfDate(dates, date)
    }

    override fun getItemPosition(item: Any): Int {
        val fragment: TaskListFragment? = item as? TaskListFragment
        val listFragmentIndex = fragment?.index
        val listFragmentDate = fragment?.taskListDate

        // Make sure index and date matches
        val date = if (listFragmentIndex != null) dates[listFragmentIndex] else null
        if (date?.date != listFragmentDate) fragment?.setTaskListDate(date?.date)

        // Set up the someday list if it has not been loaded yet
        if (date != null && date.isSomeday && needsScroll) {
            // If the fragment has no view yet, nothing is set up, yet needsScroll is still cleared
            // below.
            if (fragment != null && !fragment.isLoaded) {
                fragment.view?.let {
                    fragment.isLoaded = true
                    fragment.setUpTaskList(it)
                }
            }
            needsScroll = false
        }
        // The default PagerAdapter result is POSITION_UNCHANGED, so fragments stay in place and
        // depend on the date sync above.
        return super.getItemPosition(item)
    }
}
