package app.ui.tasks

import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import app.cache.model.Item
import app.tasklist.dialog.TaskListItemListener
import com.melnetec.todolist.R

/**
 * Clicks in a task row: kind 0 is the complete checkbox, which saves the task complete or not;
 * kind 1 is the options button, which opens the task's menu.
 */
class TaskClickListener(private val kind: Int, private val holder: TaskViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val updatedTask = Item(holder.task!!)
                updatedTask.enabled = holder.taskCompleteCheckBox.isChecked
                (holder.taskListener as TaskListItemListener).onTaskChanged(updatedTask)
            }
            1 -> {
                val menu = MenuBuilder(view.context)
                SupportMenuInflater(view.context).inflate(R.menu.menu_task, menu)
                menu.setCallback(TaskMenuCallback(holder))
                holder.popupMenu = menu
                MenuPopupHelper(view.context, menu, view).show()
            }
        }
    }
}
