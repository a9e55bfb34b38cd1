/*
 * Adds a blank task for the fragment's list date when the Add Task button is clicked; the holder's
 * listener must be a TaskListItemListener.
 */
package app.ui.tasks

import android.view.View
import app.tasklist.dialog.TaskListItemListener

/**
 * Listen for clicks on the "Add Task" button
 */
class AddTaskClickListener(private val holder: AddTaskViewHolder): View.OnClickListener {

    override fun onClick(view: View?) {
        holder.taskListener?.let { taskListener ->
            with (taskListener as TaskListItemListener) {
                // Nothing happens if there is no list date or no view model.
                this.fragment.taskListDate?.let { date ->
                    this.fragment.viewModel?.addBlankTask(date)
                }
            }
        }
    }
}
