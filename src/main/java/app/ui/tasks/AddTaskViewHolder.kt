package app.ui.tasks

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.icon.IconTinter
import app.tasklist.touch.TaskItemListener
import com.melnetec.todolist.R

/** Home for the "Add Task" button */
class AddTaskViewHolder(itemView: View, val taskListener: TaskItemListener):
        RecyclerView.ViewHolder(itemView) {
    /** Add an item to the task list for the current date */
    val addNewTaskButton: Button = itemView.findViewById(R.id.addNewTaskButton)
    private val context: Context = itemView.context

    init {
        addNewTaskButton.setOnClickListener(AddTaskClickListener(this))
        // The add icon is tinted from the theme's textColorMuted attribute, so it follows the
        // current theme.
        val tintedIcon = IconTinter.createIcon(context, R.drawable.ic_add, R.attr.textColorMuted)
        // Placed at the start edge at its intrinsic size.
        addNewTaskButton.setCompoundDrawablesWithIntrinsicBounds(tintedIcon, null, null, null)
    }
}
