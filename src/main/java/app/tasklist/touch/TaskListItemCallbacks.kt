package app.tasklist.touch

import app.tasklist.dialog.TaskListActionInfo
import app.ui.datepicker.DateSelectionListener

/**
 * Receives actions triggered on a task list.
 */
interface TaskListItemCallbacks {
    fun onDateChanged(actionInfo: TaskListActionInfo)

    /**
     * The listener receives the date chosen in the picker.
     */
    fun onDatePick(
        actionInfo: TaskListActionInfo,
        listener: DateSelectionListener
    )

    fun onClearTasks(actionInfo: TaskListActionInfo)

    fun onDeleteTasks(actionInfo: TaskListActionInfo)

    fun onSetAllComplete(actionInfo: TaskListActionInfo)
}
