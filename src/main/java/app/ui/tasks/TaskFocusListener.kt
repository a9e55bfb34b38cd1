/*
 * Re-evaluates the Options button's visibility whenever the task description gains or loses focus.
 */
package app.ui.tasks

import android.view.View

/**
 * Handle task description focus changes
 */
class TaskFocusListener(private val holder: TaskViewHolder): View.OnFocusChangeListener {

    override fun onFocusChange(
            view: View?,
            hasFocus: Boolean) {

        holder.updateActionsMenuVisibility()
    }
}
