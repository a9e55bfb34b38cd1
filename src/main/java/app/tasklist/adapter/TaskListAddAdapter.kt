/*
 * Adds an optional trailing add row after the task rows of the base adapter. With showAddItem set,
 * the count grows by one, the last position reports ADD_VIEW_TYPE and id -1, and it is inflated as
 * an AddTaskViewHolder, while all other positions behave as in the base adapter.
 */
package app.tasklist.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tasklist.touch.DragListener
import app.tasklist.touch.TaskItemListener
import app.ui.tasks.AddTaskViewHolder
import app.ui.tasks.TaskViewHolder
import com.melnetec.todolist.R

class TaskListAddAdapter(
    context: Context,
    taskListItemListener: TaskItemListener,
    dragListener: DragListener,
    private val showAddItem: Boolean = true
) : TaskListBaseAdapter(context, taskListItemListener, dragListener) {
    override fun getItemCount(): Int {
        // With 3 tasks and the add row shown, the count is 4 and position 3 is the add row.
        return super.getItemCount() + if (showAddItem) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TASK_VIEW_TYPE produces the add row.
        return if (viewType != TASK_VIEW_TYPE) {
            val itemView = inflater.inflate(R.layout.task_list_item_add, parent, false)
            AddTaskViewHolder(itemView, taskListItemListener)
        } else {
            val itemView = inflater.inflate(R.layout.task_list_item, parent, false)
            TaskViewHolder(itemView, taskListItemListener, dragListener)
        }
    }

    override fun getItemId(position: Int): Long {
        // The base adapter also returns -1 for positions outside tasks, so the add row's id
        // matches that fallback.
        return if (position == addItemPosition) -1 else super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == addItemPosition) ADD_VIEW_TYPE else TASK_VIEW_TYPE
    }

    // Last position when the add item is shown, -1 otherwise
    private val addItemPosition: Int
        /**
         * Uses itemCount, which already includes the add row, so with 3 tasks this gives 3; -1
         * never matches a real position.
         */
        private get() = if (showAddItem) itemCount - 1 else -1

    companion object {
        private const val TASK_VIEW_TYPE = 0
        private const val ADD_VIEW_TYPE = 1
    }
}
