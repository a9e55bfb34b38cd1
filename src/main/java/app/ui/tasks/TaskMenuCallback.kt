/*
 * Handles the task row's popup menu actions on the task currently bound to the holder. Copy and
 * move both ask the hosting activity to prompt for a destination and differ only in the action
 * verb. Delete goes straight to the fragment's view model. Reset sends an updated Item through the
 * listener's onTaskChanged. Every branch expects a bound task and a TaskListItemListener, and any
 * unknown item id returns false so the menu can handle it elsewhere.
 */
package app.ui.tasks

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.cache.model.Item
import app.tasklist.dialog.TaskListActionInfo
import app.tasklist.dialog.TaskListItemListener
import app.tasklist.touch.TaskListItemCallbacks
import com.melnetec.todolist.R

class TaskMenuCallback(private val holder: TaskViewHolder): MenuBuilder.Callback {

    /** Handle context menu item clicks */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_copy_task -> {
                    // Throws if the holder has no bound task.
                    val task = holder.task!!
                    val fragment = (holder.taskListener as TaskListItemListener).fragment
                    // requireActivity throws when the fragment is not attached to an activity.
                    val activity = fragment.requireActivity()
                    // If the activity lacks TaskListItemCallbacks, no prompt appears, yet the
                    // click still counts as handled.
                    if (activity is TaskListItemCallbacks) {
                        activity.promptDestination(
                                TaskListActionInfo(
                                        actionVerb = "Copy",
                                        sourceTaskId = task.sequence))
                    }
                    true
                }

                R.id.action_delete_task -> {
                    val task = holder.task!!
                    val fragment = (holder.taskListener as TaskListItemListener).fragment
                    // Without a view model the delete is silently skipped.
                    fragment.viewModel?.deleteTask(task)
                    true
                }

                R.id.action_move_task -> {
                    val task = holder.task!!
                    val fragment = (holder.taskListener as TaskListItemListener).fragment
                    val activity = fragment.requireActivity()
                    if (activity is TaskListItemCallbacks) {
                        activity.promptDestination(
                                TaskListActionInfo(
                                        actionVerb = "Move",
                                        sourceTaskId = task.sequence))
                    }
                    true
                }

                R.id.action_reset_task -> {
                    val task = holder.task!!
                    // Changes go on a new Item built from the held task, not on the held task
                    // itself.
                    val updatedTask = Item(task)
                    updatedTask.enabled = false
                    updatedTask.label = ""
                    (holder.taskListener as TaskListItemListener).onTaskChanged(updatedTask)
                    true
                }

                else -> false
            }
        }

    override fun onMenuModeChange(menu: MenuBuilder) {

    }

}
