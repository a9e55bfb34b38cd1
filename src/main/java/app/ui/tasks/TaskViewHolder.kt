/*
 * Holds one task row and wires its controls to listeners that call back into this holder. The drag
 * button starts a drag. The checkbox and the Options button share TaskClickListener, each with a
 * different first argument. The description field saves edits and toggles the Options button on
 * focus changes. task is null until it is set, and the listeners read it with !!, so it must be
 * assigned before the user can interact with the row.
 */
package app.ui.tasks

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.Item
import app.tasklist.touch.DragListener
import app.tasklist.touch.TaskItemListener
import com.melnetec.todolist.R

class TaskViewHolder(
        itemView: View,
        val taskListener: TaskItemListener,
        internal val dragListener: DragListener) : RecyclerView.ViewHolder(itemView) {

    internal val taskCompleteCheckBox: CheckBox = itemView.findViewById(R.id.taskIsCompleteCheckBox)
    internal val descriptionEditText: AppCompatEditText = itemView.findViewById(R.id.taskDescriptionEditText)
    internal val actionsMenuButton = itemView.findViewById<ImageButton>(R.id.actionsMenuButton)
    private val dragButton: ImageButton = itemView.findViewById(R.id.dragButton)
    /**
     * When true, TaskTextWatcher discards description edits instead of forwarding them.
     */
    internal var suppressSave = false
    var task: Item? = null

    internal var popupMenu: MenuBuilder? = null

    init {

        // "Drag to Reorder" button
        with (dragButton) {
            setOnTouchListener(DragStartTouchListener(this@TaskViewHolder))
        }

        // Complete checkbox
        with (taskCompleteCheckBox) {
            setOnClickListener(TaskClickListener(0, this@TaskViewHolder))
        }

        // Description text editor
        with (descriptionEditText) {
            // The 500 is passed through as the watcher's minDelay.
            addTextChangedListener(TaskTextWatcher(
                    this@TaskViewHolder, this,500))
            onFocusChangeListener = TaskFocusListener(this@TaskViewHolder)
        }

        // "Options" button
        with (actionsMenuButton) {
            setOnClickListener(TaskClickListener(1, this@TaskViewHolder))
        }
    }

    //--- Support methods ----------------------------------------------------

    /** Show or hide the "Options" button according to current status */
    internal fun updateActionsMenuVisibility() {
        // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not shift when
        // focus changes.
        actionsMenuButton.visibility =
            if (descriptionEditText.hasFocus()) View.VISIBLE else View.INVISIBLE
    }
}
