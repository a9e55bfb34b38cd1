/*
 * Hosts a date-tabbed task list in a ViewPager and runs the move, copy, clear and carry-over
 * actions on it. Menu items and dialog callbacks build a TaskListActionInfo, which moves through
 * promptDestination and promptTaskSelection and ends in performTaskAction. performTaskAction runs
 * the copy in TaskListViewModel and then jumps to the destination tab. The dates activityDate,
 * selectedDate and selectedTabDate survive recreation through the saved-state bundle. Carry-over
 * bookkeeping lives in default shared preferences, which carryOverTasksIfNeeded reads and
 * saveCarryOverState writes.
 */
package com.melnetec.todolist.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.ui.ids.DateTitle
import app.billing.ui.TabPageChangeListener
import app.billing.ui.CancelOnClickListener
import app.billing.ui.ThemedBillingActivity
import app.dialog.DialogInfo
import app.ui.datepicker.DatePickerDialogWrapper
import app.tasklist.adapter.DateFragmentAdapter
import app.tasklist.dialog.ActionDialogFragment
import app.tasklist.dialog.TaskListActionInfo
import app.tasklist.touch.TaskListItemCallbacks
import app.viewmodel.TaskListViewModel
import com.melnetec.todolist.R
import com.google.android.material.tabs.TabLayout
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.util.HashMap
import java.util.concurrent.TimeUnit

class MainActivity : ThemedBillingActivity(useActionBar = false), TaskListItemCallbacks, DatePickerDialogWrapper.DateSelectionListener {

    private lateinit var taskListViewModel: TaskListViewModel

    /**
     * Recomputed on every read, so it turns true once the device date passes the date this
     * instance was set up for.
     */
    val isActivityDateOutdated: Boolean
        get() {
            return activityDate != LocalDate.now()
        }
    /**
     * Carries incomplete tasks from the last day the list was viewed into today, at most once per
     * day. Because a manual carry can be saved with a future destination, a list already carried
     * to tomorrow yesterday counts as done today.
     */
    fun carryOverTasksIfNeeded() {
        if(!shouldCarryOverTasks())
            return
        val today = LocalDate.now()
        // An empty or unparseable stored value is treated as never having carried over.
        val lastDateCarriedOverTo = getDefaultSharedPref().getString("lastDateCarriedOverTo", null)?.let { try { if(it.isNotEmpty()) LocalDate.parse(it) else null } catch (e: Exception) { null } }
        // Any destination of today or later counts as done. For example, a manual carry saved for
        // the 6th blocks the automatic carry on the 6th.
        val hasAlreadyCarriedOverTasks = lastDateCarriedOverTo == today || (lastDateCarriedOverTo != null && lastDateCarriedOverTo.isAfter(today))
        val lastTodayDateViewed = getDefaultSharedPref().getString("lastTodayDateViewed", null)?.let { try { if(it.isNotEmpty()) LocalDate.parse(it) else null } catch (e: Exception) { null } }
        if(hasAlreadyCarriedOverTasks) {
            // Notify about an earlier manual carry over only once per day.
            if(lastTodayDateViewed != today) {
                if(getDefaultSharedPref().getBoolean("wasLastCarryOverManual", false)) {
                    showToast("Looks like you've already carried over yesterday's tasks, so we're not going carry them over again.")
                }
                getDefaultSharedPref().edit().putString("lastTodayDateViewed", today.toString()).apply()
            }
            return
        }
        // With lastTodayDateViewed two days back, the source is two days ago and the toast in
        // performTaskAction reads "2 days ago".
        performTaskAction(TaskListActionInfo("Carry Over", sourceDate = lastTodayDateViewed, destinationDate = today, shouldSkipCompletedTasks = true, isManual = false))
    }

    /**
     * The title is singular when a single task is acted on, e.g. "Move task to:", and plural for
     * the whole list. The source is always the currently shown tab.
     */
    override fun promptDestination(actionInfo: TaskListActionInfo) {
        val dialog = DialogInfo(getActionIcon(actionInfo.actionVerb), title = "${actionInfo.actionVerb} task${if(actionInfo.sourceTaskId != null) "" else "s"} to:")
        actionInfo.actionStage = "PICK_DESTINATION"
        actionInfo.sourceDate = selectedTabDate
        ActionDialogFragment.newInstance(dialog, actionInfo).show(supportFragmentManager, "")
    }

    /**
     * A single task skips the skip-completed dialog and runs at once with completed tasks
     * included. A whole list asks which tasks to skip first.
     */
    override fun promptTaskSelection(actionInfo: TaskListActionInfo) {
        val dialog = DialogInfo(getActionIcon(actionInfo.actionVerb), title = "${actionInfo.actionVerb} tasks:", message = "Which tasks do you want to ${actionInfo.actionVerb?.toLowerCase()}?")
        if(actionInfo.sourceTaskId != null) {
            actionInfo.shouldSkipCompletedTasks = false
            onTaskActionRequested(actionInfo)
        } else {
            actionInfo.actionStage = "PICK_TASKS_TO_SKIP"
            ActionDialogFragment.newInstance(dialog, actionInfo).show(supportFragmentManager, "")
        }
    }

    /**
     * Only Move and Copy have icons, so Carry Over and unknown verbs get null.
     */
    fun getActionIcon(action: String?) : Int? {
        return when(action) {
            "Move" -> R.drawable.ic_move
            "Copy" -> R.drawable.ic_copy
            else   -> null
        }
    }

    /**
     * Formats tab titles as a full weekday, a short standalone month and a day, e.g. "Tuesday, Mar
     * 4".
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("eeee, LLL d")
    val todayTabIndex = 1

    lateinit var activityDate: LocalDate
    lateinit var selectedDate: LocalDate
    lateinit var selectedTabDate: LocalDate

    /**
     * Sets the toolbar title and selectedTabDate from the adapter's date at position. The Someday
     * entry also flags the adapter to scroll and refreshes it.
     */
    fun selectTab(position: Int) {
        val date = (findViewById<ViewPager>(R.id.tabPager).adapter as? DateFragmentAdapter)?.dates?.get(position)!!
        if(date.isSomeday) {
            title = "Someday"
            (findViewById<ViewPager>(R.id.tabPager).adapter as? DateFragmentAdapter)?.apply {
                needsScroll = true
                notifyDataSetChanged()
            }
        } else {
            title = date.date.format(dateFormatter)
        }
        selectedTabDate = date.date
    }
    /**
     * Hides the keyboard and clears focus first so any in-progress edit is dropped before tasks
     * are copied. It then blocks the UI thread for up to 10 seconds waiting on the view model. A
     * nonzero result counts as failure.
     */
    fun performTaskAction(actionInfo: TaskListActionInfo) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
        currentFocus?.let { it.clearFocus() }
        val isMove = actionInfo.actionVerb == "Move"
        val result = taskListViewModel.copyTasks(actionInfo.sourceDate!!, actionInfo.destinationDate!!, actionInfo.shouldSkipCompletedTasks, isMove, actionInfo.sourceTaskId).get(10, TimeUnit.SECONDS)
        if(result != 0) {
            showToast("Something went wrong! Please restart the app and try again.")
        } else {
            if(actionInfo.actionVerb == "Carry Over") {
                // Counts whole days between source and destination, so yesterday to today gives 1,
                // worded as "yesterday".
                val daysDiff = ChronoUnit.DAYS.between(actionInfo.sourceDate!!, actionInfo.destinationDate!!)
                showToast("Incomplete tasks from ${if(daysDiff == 1L) "yesterday" else "$daysDiff days ago"} have been carried over.")
                saveCarryOverState(actionInfo.destinationDate!!, false)
            } else if(shouldCarryOverTasks() && actionInfo.sourceTaskId == null) {
                // A whole-list action from today to tomorrow is saved as a manual carry over.
                val today = LocalDate.now()
                val nextDay = today.plusDays(1)
                val isStateForTasksViewedToday = (actionInfo.sourceDate == today)
                val isActionDestinationNextDay = (actionInfo.destinationDate == nextDay)
                if(isStateForTasksViewedToday && isActionDestinationNextDay) {
                    saveCarryOverState(nextDay, true)
                }
            }
            // The pager switches only when the destination date is among the adapter's current
            // tabs; otherwise the view stays put.
            val index = (findViewById<ViewPager>(R.id.tabPager).adapter as? DateFragmentAdapter)?.indexOfDate(actionInfo.destinationDate) ?: -1
            if(index != -1)
                findViewById<ViewPager>(R.id.tabPager).currentItem = index
        }
    }

    /**
     * Activity Lifecycle
     */

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize Stateful Vars
        activityDate = savedInstanceState?.getString("activityDate", null)?.let { try { LocalDate.parse(it) } catch (e: Exception) { null } } ?: LocalDate.now()
        selectedDate = savedInstanceState?.getString("selectedDate", null)?.let { try { LocalDate.parse(it) } catch (e: Exception) { null } } ?: activityDate
        selectedTabDate = savedInstanceState?.getString("selectedTabDate", null)?.let { try { LocalDate.parse(it) } catch (e: Exception) { null } } ?: selectedDate

        // Handle activity date source going outdated.
        if(isActivityDateOutdated) {
            // A restored bundle from an earlier day makes this instance stale. Relaunching with
            // the same intent starts a new instance with no saved bundle, so all three dates begin
            // at today.
            val intent = getIntent()
            finish()
            startActivity(intent)
            return
        }

        // Initialize View Models
        taskListViewModel = ViewModelProviders.of(this).get(TaskListViewModel::class.java)

        // Set Tab Pager Adapter
        val dateFragmentAdapter = DateFragmentAdapter(supportFragmentManager, dateView = selectedDate)
        findViewById<ViewPager>(R.id.tabPager).adapter = dateFragmentAdapter
        // Keeps three pages on each side of the current one alive.
        findViewById<ViewPager>(R.id.tabPager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.tabPager).addOnPageChangeListener(TabPageChangeListener(this))

        // Set Active Tab
        val dateIndex = dateFragmentAdapter.indexOfDate(selectedTabDate)
        // Sets the title and selectedTabDate before the pager moves, since the page listener is
        // added before this.
        selectTab(dateIndex)
        findViewById<ViewPager>(R.id.tabPager).currentItem = dateIndex

        // Binds the tabs only after the adapter is set, so the tab titles come from it.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.tabPager))

        // Carry Over Logic
        carryOverTasksIfNeeded()

        // Set Custom Toolbar
        supportActionBar?.setElevation(0f)
        setSupportActionBar(findViewById(R.id.toolbar))

        // Respond to Toolbar Actions
        findViewById<Toolbar>(R.id.toolbar).setOnClickListener({
            // Opens the date picker with today and the current selectedDate. A choice comes back
            // through onDateSelected.
            DatePickerDialogWrapper(this, this, LocalDate.now(), selectedDate).show()
        })

        // Respond to Intent **Only On Creation**
        if(intent?.extras?.getBoolean("launchGetTheWidgetFlow") == true) {
            showDialog()
        }

    }

    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_unlock_widget).apply {
            // Hides the unlock entry once the widget entitlement is owned.
            isVisible = !hasWidgetEntitlement()
        }
        return super.onCreateOptionsMenu(menu)
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_move -> {
                promptDestination(TaskListActionInfo("Move"))
                true
            }
            R.id.action_copy -> {
                promptDestination(TaskListActionInfo("Copy"))
                true
            }
            R.id.action_delete -> {
                // The dialog is built once and reused. Both clear buttons act on the selected tab's
                // date, read when the button is pressed.
                if(clearTasksDialog == null) {
                    clearTasksDialog = AlertDialog.Builder(this).run {
                        setTitle(R.string.clear_tasks_title)
                        setMessage("Which tasks do you want to clear for the current list?")
                        setPositiveButton("Completed Tasks", { _, _ -> taskListViewModel.clearTasks(selectedTabDate, true) })
                        setNegativeButton("All Tasks", { _, _ -> taskListViewModel.clearTasks(selectedTabDate, false) })
                        setNeutralButton("Cancel", CancelOnClickListener)
                        create()
                    }
                }
                clearTasksDialog?.show()
                true
            }
            R.id.action_info -> {
                startActivity(Intent(this, InfoActivity::class.java))
                true
            }
            R.id.action_unlock_widget -> {
                showDialog()
                true
            }
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Handle activity date source going outdated.
        if(isActivityDateOutdated) {
            // Covers the day rolling over while the activity stayed alive. It rebuilds the tabs
            // around the new day and then tries the automatic carry-over.
            activityDate = LocalDate.now()
            setSelectedDate(activityDate)
            carryOverTasksIfNeeded()
        }
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        // Dates are stored as ISO strings, which LocalDate.parse in onCreate reads back.
        outState.putString("activityDate", activityDate.toString())
        outState.putString("selectedDate", selectedDate.toString())
        outState.putString("selectedTabDate", selectedTabDate.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onTaskActionConfirmed(actionInfo: TaskListActionInfo) {
        performTaskAction(actionInfo)
    }

    /**
     * Requests from a single-task path and confirmations from dialogs both end in
     * performTaskAction.
     */
    override fun onTaskActionRequested(actionInfo: TaskListActionInfo) {
        performTaskAction(actionInfo)
    }

    /**
     * Date Picking
     */

    override fun onDateSelected(view: DatePicker?, date: LocalDate) {
        setSelectedDate(date)
    }
    /**
     * Java callers see this method as showTabsAround. It replaces the adapter's dates with titles
     * built around date, then selects the fixed tab index.
     */
    @JvmName("showTabsAround")
    fun setSelectedDate(date: LocalDate) {
        (findViewById<ViewPager>(R.id.tabPager).adapter as? DateFragmentAdapter)?.apply {
            this.dates = DateTitle.createDateTitlesFor(date)
            notifyDataSetChanged()
        }
        selectedDate = date
        // Select today's tab after changing the date.
        selectTab(todayTabIndex)
        findViewById<ViewPager>(R.id.tabPager).currentItem = todayTabIndex
    }

    override fun pickDate(actionInfo: TaskListActionInfo, dateSetListener: DatePickerDialogWrapper.DateSelectionListener) {
        // When the shown tab is today, the picker opens on the date the tabs were built around;
        // otherwise it opens on the shown tab.
        val initialDate = if(selectedTabDate == LocalDate.now()) selectedDate else selectedTabDate
        DatePickerDialogWrapper(this, dateSetListener, LocalDate.now(), initialDate).show()
    }

    /**
     * Created on first use by the clear-tasks menu item and reused afterwards.
     */
    private var clearTasksDialog: AlertDialog? = null

    /**
     * Automatic Task Carry Over
     */

    fun saveCarryOverState(date: LocalDate, isManual: Boolean) {
        getDefaultSharedPref().edit()
            .putString("lastDateCarriedOverTo", date.toString())
            .putString("lastTodayDateViewed", (LocalDate.now()).toString())
            .putBoolean("wasLastCarryOverManual", isManual)
            .apply()
    }

    /**
     * Generic Helper Functions
     */

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * View Caching
     */

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Memoizes findViewById per id. A lookup that returns null is not stored, so it is retried on
     * the next call.
     */
    fun getCachedView(id: Int) : View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        if(viewCache!![id] == null) {
            viewCache!![id] = findViewById<View>(id)
        }
        return viewCache!![id]
    }

}
