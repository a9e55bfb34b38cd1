/*
 * Builds the dialog for one stage of a copy or move from the TaskListActionInfo stored in its
 * arguments, and hands each answer to the hosting activity through TaskListItemCallbacks. At the
 * destination stage, picking a listed date sets destinationDate and calls promptTaskSelection for
 * the next stage, while the last entry opens the date picker, whose DestinationListener makes that
 * same call. At the skip stage, either button sets shouldSkipCompletedTasks and calls
 * onTaskActionConfirmed. The same actionInfo object is filled in along the way, so each later
 * stage sees the choices made before it.
 */
package app.tasklist.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.viewpager.widget.ViewPager
import app.dialog.BaseDialogFragment
import app.dialog.DialogInfo
import app.tasklist.adapter.DateFragmentAdapter
import app.tasklist.touch.TaskListItemCallbacks
import app.ui.datepicker.DatePickerDialogWrapper
import app.ui.ids.DateTitle
import com.melnetec.todolist.R
import org.threeten.bp.LocalDate

/**
 * One stage of a copy or move: PICK_DESTINATION offers the dates to copy or move to,
 * PICK_TASKS_TO_SKIP asks whether completed tasks go too. Each answer goes back to the activity.
 */
class ActionDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createDialogBuilder()
        // Both casts throw when the argument is missing or the activity does not implement
        // TaskListItemCallbacks, so the fragment must come from newInstance and sit in such a
        // host.
        val actionInfo = arguments?.getSerializable(ARG_ACTION_INFO) as TaskListActionInfo
        val callbacks = activity as TaskListItemCallbacks
        when (actionInfo.actionStage) {
            "PICK_DESTINATION" -> {
                // The pager's own dates are used when its adapter is a DateFragmentAdapter, so the
                // choices match the visible tabs; otherwise DateTitle.getDateTitles() supplies
                // them.
                val tabs = (activity?.findViewById<ViewPager>(R.id.tabPager)?.adapter as? DateFragmentAdapter)?.dates
                    ?: DateTitle.getDateTitles()
                val destinations = tabs.filter { it.date != actionInfo.sourceDate }
                // The extra entry sits at index destinations.size: with four tabs of which one is
                // the source date, indexes 0 to 2 pick a date and index 3 opens the date picker.
                val labels = destinations.map { it.title } + "Pick a date…"
                builder.setItems(labels.toTypedArray()) { _, which ->
                    if (which < destinations.size) {
                        actionInfo.destinationDate = destinations[which].date
                        callbacks.promptTaskSelection(actionInfo)
                    } else {
                        callbacks.pickDate(actionInfo, DestinationListener(actionInfo, callbacks))
                    }
                }
            }
            "PICK_TASKS_TO_SKIP" -> {
                builder.setPositiveButton("All Tasks") { _, _ ->
                    actionInfo.shouldSkipCompletedTasks = false
                    callbacks.onTaskActionConfirmed(actionInfo)
                }
                builder.setNegativeButton("Incomplete Tasks") { _, _ ->
                    actionInfo.shouldSkipCompletedTasks = true
                    callbacks.onTaskActionConfirmed(actionInfo)
                }
            }
        }
        return builder.create()
    }

    /** Takes a date picked in the date picker as the destination. */
    private class DestinationListener(
        private val actionInfo: TaskListActionInfo,
        private val callbacks: TaskListItemCallbacks
    ) : DatePickerDialogWrapper.DateSelectionListener {
        override fun onDateSelected(datePicker: DatePicker?, date: LocalDate) {
            actionInfo.destinationDate = date
            callbacks.promptTaskSelection(actionInfo)
        }
    }

    companion object {
        private const val ARG_ACTION_INFO = "actionInfo"

        /**
         * The icon id and color are put only when set, so an absent key means the dialog has no
         * such value.
         */
        fun newInstance(dialogInfo: DialogInfo, actionInfo: TaskListActionInfo) = ActionDialogFragment().apply {
            arguments = Bundle().apply {
                dialogInfo.iconResourceId?.let { putInt(DialogInfo.iconResourceIdKey, it) }
                dialogInfo.iconColor?.let { putInt(DialogInfo.iconColorKey, it) }
                putString(DialogInfo.titleKey, dialogInfo.title)
                putString(DialogInfo.messageKey, dialogInfo.message)
                putString(DialogInfo.hexKey, dialogInfo.hexColor)
                putBoolean(DialogInfo.showDismissButtonKey, dialogInfo.showDismissButton)
                putString(DialogInfo.dismissButtonTextKey, dialogInfo.dismissButtonText)
                putSerializable(ARG_ACTION_INFO, actionInfo)
            }
        }
    }
}
