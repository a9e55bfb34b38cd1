package app.billing.ui

import app.text.SimplePageChangeListener
import com.melnetec.todolist.activity.MainActivity

/**
 * Selects the tab of the page that the pager moved to.
 */
class TabPageChangeListener(private val parent: MainActivity): SimplePageChangeListener() {
    override fun onPageSelected(position: Int) {
        parent.selectTab(position)
    }
}
