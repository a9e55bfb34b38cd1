/*
 * Declares the actions a host must handle for a task list, each receiving a TaskListActionInfo;
 * pickDate also takes a DatePickerDialogWrapper.DateSelectionListener alongside it.
 */
package app.tasklist.touch

import app.tasklist.dialog.TaskListActionInfo
import app.ui.datepicker.DatePickerDialogWrapper

/**
 * Receives actions triggered on a task list.
 */
interface TaskListItemCallbacks {
    fun promptDestination(actionInfo: TaskListActionInfo)

    fun pickDate(
        actionInfo: TaskListActionInfo,
        listener: DatePickerDialogWrapper.DateSelectionListener
    )

    fun promptTaskSelection(actionInfo: TaskListActionInfo)

    fun onTaskActionConfirmed(actionInfo: TaskListActionInfo)

    fun onTaskActionRequested(actionInfo: TaskListActionInfo)
}
