/*
 * Starts an item drag through the fragment's ItemTouchHelper when the drag button is pressed down;
 * the holder's dragListener must be a FragmentTaskCallbacks.
 */
package app.ui.tasks

import android.view.MotionEvent
import android.view.View
import app.tasklist.dialog.FragmentTaskCallbacks

/** Start dragging when the "Drag to Reorder" button is pressed */
class DragStartTouchListener(val holder: TaskViewHolder) : View.OnTouchListener {

    override fun onTouch(
            v: View?,
            event: MotionEvent?): Boolean {

        // Only the touch-down starts a drag, and a null event fails this comparison.
        if (MotionEvent.ACTION_DOWN== event?.actionMasked) {
            (holder.dragListener as FragmentTaskCallbacks).fragment.itemTouchHelper?.let {
                it.startDrag(holder)
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling
        // continues.
        return false
    }

}
