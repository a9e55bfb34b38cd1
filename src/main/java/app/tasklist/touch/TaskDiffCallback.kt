/*
 * Tells DiffUtil how two Item lists differ: rows count as the same item when their sequence
 * matches, and as unchanged when enabled, label, source and count all match. For changed rows,
 * getChangePayload returns a Bundle holding only the fields that changed, or null when none did.
 * TaskListBaseAdapter.updateTasks builds this callback from a snapshot of the old rows and the
 * sorted new list.
 */
package app.tasklist.touch

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.cache.model.Item

class TaskDiffCallback constructor(
    private val oldTaskList: List<Item>,
    private val newTaskList: List<Item>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldTaskList.size
    }

    override fun getNewListSize(): Int {
        return newTaskList.size
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame has already matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTask = oldTaskList[oldItemPosition]
        val newTask = newTaskList[newItemPosition]
        return oldTask.enabled == newTask.enabled &&
                oldTask.label == newTask.label &&
                oldTask.source == newTask.source &&
                oldTask.count == newTask.count
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTask = oldTaskList[oldItemPosition]
        val newTask = newTaskList[newItemPosition]
        return oldTask.sequence == newTask.sequence
    }

    /**
     * If only the label changed, the bundle holds just DESCRIPTION with the new label.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldTask = oldTaskList[oldItemPosition]
        val newTask = newTaskList[newItemPosition]
        val bundle = Bundle()
        if (oldTask.enabled != newTask.enabled) bundle.putBoolean("IS_COMPLETE", newTask.enabled)
        if (oldTask.label != newTask.label) bundle.putString("DESCRIPTION", newTask.label)
        if (oldTask.source != newTask.source) bundle.putString("TYPE", newTask.source)
        if (oldTask.count != newTask.count) bundle.putInt("DISPLAY_ORDER", newTask.count)
        // A null payload makes RecyclerView do a full rebind instead of a partial update.
        return if (bundle.size() == 0) null else bundle
    }

}
