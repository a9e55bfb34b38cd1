/*
 * Forwards the edited description to the task listener as a new Item carrying the field's text,
 * unless the holder has saving suppressed. minDelay is handed to DelayedTextWatcher unchanged.
 */
package app.ui.tasks

import android.text.Editable
import android.widget.EditText
import app.cache.model.Item
import app.tasklist.dialog.TaskListItemListener
import app.text.DelayedTextWatcher

/**
 * Handle text changes to the task description field
 */
class TaskTextWatcher(private val viewHolder: TaskViewHolder,
        text: EditText,
        minDelay: Long) : DelayedTextWatcher<EditText>(text, minDelay) {

    override fun onDelayedTextChanged(
            text: EditText,
            editable: Editable) {

        // While the flag is set, edits are dropped, not queued for later.
        if (viewHolder.suppressSave) return

        val updatedTask = Item(viewHolder.task!!)
        updatedTask.label = text.text.toString()
        (viewHolder.taskListener as TaskListItemListener).onTaskChanged(updatedTask)
    }
}
