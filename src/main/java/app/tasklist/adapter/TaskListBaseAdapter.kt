/*
 * Shows a mutable list of Item rows in a RecyclerView, binding each into a TaskViewHolder with
 * stable ids taken from sequence. updateTasks sorts the incoming list by count, then either swaps
 * it in with a full refresh on first load or diffs it against a snapshot of the old rows through
 * TaskDiffCallback and dispatches batched notifications. DragSwipeCallback also reorders tasks in
 * place during drags, so both paths work on the same list.
 */
package app.tasklist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.Item
import app.tasklist.touch.DragListener
import app.tasklist.touch.TaskDiffCallback
import app.tasklist.touch.TaskItemListener
import app.ui.tasks.TaskViewHolder
import com.melnetec.todolist.R

open class TaskListBaseAdapter constructor(
    context: Context, protected val taskListItemListener: TaskItemListener,
    protected val dragListener: DragListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared with subclasses for inflating their own row layouts.
     */
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * updateTasks stores the caller's list itself rather than a copy.
     */
    var tasks: MutableList<Item> = ArrayList()

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.task_list_item, parent, false)
        return TaskViewHolder(itemView, taskListItemListener, dragListener)
    }

    /**
     * Shows the task in its row. suppressSave is set while the text is filled, so binding saves
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions without a task, such as a subclass's add row, are left unbound here.
        val task = getTask(position) ?: return
        if (holder !is TaskViewHolder) return
        holder.task = task
        // The holder's task is set first so any listener fired during the text change refers to
        // the right task.
        holder.suppressSave = true
        // setText runs only when the text differs, so a row whose text already matches keeps its
        // current editing state.
        if (holder.descriptionEditText.text.toString() != task.label) {
            holder.descriptionEditText.setText(task.label)
        }
        holder.suppressSave = false
        holder.taskCompleteCheckBox.isChecked = task.enabled
    }

    /**
     * Returns null for NO_POSITION (-1) or any position at or past the end.
     */
    fun getTask(position: Int): Item? {
        return if (position in tasks.indices) tasks[position] else null
    }

    override fun getItemId(position: Int): Long {
        return getTask(position)?.sequence ?: -1
    }

    fun updateTasks(newTasks: MutableList<Item>) {
        // Sorts the caller's list in place; an empty or single-item list needs no sorting.
        if (newTasks.size > 1) newTasks.sortWith(DisplayOrderComparator())
        // With nothing shown yet there is nothing to diff against, so a full refresh is used.
        if (tasks.isEmpty()) {
            tasks = newTasks
            notifyDataSetChanged()
        } else {
            val oldTasks = ArrayList(tasks)

            // Find changes
            val diffResult =
                DiffUtil.calculateDiff(TaskDiffCallback(oldTasks, newTasks), true)
            // tasks is replaced before dispatching so rebinding triggered by the notifications
            // reads from the new list.
            tasks = newTasks

            // Inform list adapter of updated data
            diffResult.dispatchUpdatesTo(BatchingListUpdateCallback(AdapterListUpdateCallback(this)))
        }
    }

    /**
     * Compares current display order. Used to sort tasks when updating UI.
     */
    class DisplayOrderComparator : Comparator<Item> {
        override fun compare(first: Item, second: Item): Int {
            // Ascending by count; sortWith is stable, so tasks with equal counts keep their
            // incoming order.
            return compareValues(first.count, second.count)
        }
    }

    init {
        // Stable ids let RecyclerView track rows across updates by sequence.
        setHasStableIds(true)
    }
}
