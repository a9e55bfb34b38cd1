/*
 * Supplies the rows of a home-screen collection widget. The widget host calls onCreate to open the
 * task repository, onDataSetChanged to rebuild the row list, getViewAt for each position, and
 * onDestroy to clear the rows and close the repository. The rows are today's tasks, taken from the
 * task list found for the current date and sorted by TaskOrderComparator. The list is empty when
 * w.a(context) is false, no list exists for today, or that list has no tasks. Each row is drawn
 * checked or unchecked from the task's enabled flag, with theme colors, and its checkboxes carry
 * fill-in intents from TaskListWidgetProvider.
 */
package app.widget.tasklist

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.cache.model.Item
import app.cache.tasks.TaskRepository2
import app.ui.ids.ThemeHelper
import com.melnetec.todolist.R
import com.melnetec.todolist.widget.TaskListWidgetProvider
import e.u.w
import org.threeten.bp.LocalDate

class TaskListWidgetFactory(
        private val application: Application,
        intent: Intent)
    : RemoteViewsService.RemoteViewsFactory {

    private val context: Context = application.applicationContext
    /**
     * Set in onCreate; reading it before then throws, so the host's call order matters.
     */
    private lateinit var taskListRepo: TaskRepository2
    private var items: List<TaskListItem> = emptyList()

    private fun getItem(position: Int): TaskListItem? = items.getOrNull(position)

    override fun getCount(): Int = items.size

    /**
     * The task's sequence is the row id. A row without a task gets Long.MAX_VALUE minus its
     * position, so position 2 gives Long.MAX_VALUE - 2. A position past the end of the list gets
     * -1.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.let { it.task?.sequence ?: (Long.MAX_VALUE - position) } ?: -1L

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewAt(position: Int): RemoteViews {
        // A position outside items yields a bare header layout instead of throwing.
        val item = getItem(position) ?: return RemoteViews(application.packageName, R.layout.task_list_widget_item_header)

        return if (item.type == "HEADER") {
            // Header
            val views = RemoteViews(application.packageName, R.layout.task_list_widget_item_header)
            // Header rows must carry a headerTitle; a null title throws here.
            views.setTextViewText(R.id.widgetTaskTypeHeader, item.headerTitle!!)
            val colorHeading = TypedValue()
            context.theme.resolveAttribute(R.attr.textColorHeading, colorHeading, true)
            views.setTextColor(R.id.widgetTaskDescription, colorHeading.data)
            views
        } else {
            // Task item
            val task = item.task!!
            val views = RemoteViews(application.packageName, R.layout.task_list_widget_item)
            views.setTextViewText(R.id.widgetTaskDescription, task.label)
            val colorEditTextBackground = TypedValue()
            context.theme.resolveAttribute(R.attr.editTextUnderlineColor, colorEditTextBackground, true)
            views.setInt(R.id.widgetTaskDescriptionUnderline, "setBackgroundColor", colorEditTextBackground.data)

            // Enabled tasks are drawn as checked: muted, struck-through text.
            if (task.enabled) {
                views.setViewVisibility(R.id.widgetTaskCheckboxChecked, View.VISIBLE)
                views.setViewVisibility(R.id.widgetTaskCheckboxUnchecked, View.GONE)
                // setPaintFlags replaces the whole flag set, so the base flags are listed again
                // with strike-through added.
                views.setInt(R.id.widgetTaskDescription, "setPaintFlags", Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or
                        Paint.DEV_KERN_TEXT_FLAG or Paint.EMBEDDED_BITMAP_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG)

                val colorTextMuted = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorMuted, colorTextMuted, true)
                views.setTextColor(R.id.widgetTaskDescription, colorTextMuted.data)

                val taskCheckboxColor = TypedValue()
                context.theme.resolveAttribute(R.attr.taskCheckboxColor, taskCheckboxColor, true)
                views.setInt(R.id.widgetTaskCheckboxChecked, "setColorFilter", taskCheckboxColor.data)
            } else {
                views.setViewVisibility(R.id.widgetTaskCheckboxChecked, View.GONE)
                views.setViewVisibility(R.id.widgetTaskCheckboxUnchecked, View.VISIBLE)
                // same paint flags without strike-through
                views.setInt(R.id.widgetTaskDescription, "setPaintFlags", Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or
                        Paint.DEV_KERN_TEXT_FLAG or Paint.EMBEDDED_BITMAP_TEXT_FLAG)

                val colorText = TypedValue()
                context.theme.resolveAttribute(R.attr.textColor, colorText, true)
                views.setTextColor(R.id.widgetTaskDescription, colorText.data)

                val taskCheckboxUnCheckedColor = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorMuted, taskCheckboxUnCheckedColor, true)
                views.setInt(R.id.widgetTaskCheckboxUnchecked, "setColorFilter", taskCheckboxUnCheckedColor.data)
            }

            // Intent for toggle-checkbox action buttons
            views.setOnClickFillInIntent(R.id.widgetTaskCheckboxUnchecked, TaskListWidgetProvider.checkUncheckIntent(context, task.sequence, true))
            // The checked box sends false and the unchecked box true, each with the task's
            // sequence; fill-in intents only act once merged into a pending-intent template on the
            // collection view.
            views.setOnClickFillInIntent(R.id.widgetTaskCheckboxChecked, TaskListWidgetProvider.checkUncheckIntent(context, task.sequence, false))

            views
        }
    }

    /**
     * One layout for header rows and one for task rows.
     */
    override fun getViewTypeCount(): Int = 2

    override fun hasStableIds(): Boolean = true

    override fun onCreate() {
        this.taskListRepo = TaskRepository2.create(this.application)
    }

    override fun onDataSetChanged() {
        // Applied before the rows are rebuilt; getViewAt reads every row color from context.theme
        // attributes.
        ThemeHelper.applyTheme(context)

        // update items
        val today = LocalDate.now()
        if (w.a(context)) {
            val taskList = taskListRepo.listDao.findByDate(today)
            // No list for today gives an empty task list, which in turn gives no rows.
            val tasks = taskList?.run { taskListRepo.taskDao.findByTaskListId(this.id) } ?: listOf()
            items = if (tasks.isEmpty()) {
                listOf()
            } else {
                // Sorts by each Item's count, ascending; sortedWith is stable, so tasks with equal
                // counts keep the order the DAO returned.
                val comparator = TaskOrderComparator<Item>()
                val newSortedList = tasks.sortedWith(comparator)
                newSortedList.map { item -> TaskListItem(item) }.toList()
            }
        } else {
            items = listOf()
        }
    }

    /**
     * Relies on onCreate having set taskListRepo; the rows are cleared before the repository is
     * closed.
     */
    override fun onDestroy() {
        items = listOf()
        taskListRepo.close()
    }
}
