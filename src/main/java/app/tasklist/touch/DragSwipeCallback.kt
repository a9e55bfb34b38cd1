/*
 * ItemTouchHelper callback allowing vertical drags only, with long-press dragging and swiping
 * turned off, so drags must be started through ItemTouchHelper.startDrag. While a drag runs,
 * onMove reorders the adapter's tasks list one step at a time and notifies the adapter. When the
 * drag ends, clearView reaches the owning fragment through the holder's listener and hands a copy
 * of the list to its view model to save. onChildDrawOver draws lines around the dragged row in
 * colours resolved from the theme in init.
 */
package app.tasklist.touch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.tasklist.adapter.TaskListBaseAdapter
import app.tasklist.dialog.TaskListItemListener
import app.ui.ids.ViewIds
import app.ui.tasks.TaskViewHolder
import com.melnetec.todolist.R

/**
 * Allows tasks to be dragged up and down, draws borders around the dragged task
 * and saves the new order when a drag ends.
 */
open class DragSwipeCallback constructor(
    private val adapter: TaskListBaseAdapter,
    context: Context
) : ItemTouchHelper.Callback() {
    /**
     * Colour comes from the theme's dragBorder attribute.
     */
    private val borderPaint: Paint = Paint()
    /**
     * Uses the window background colour to paint a strip below the dragged row.
     */
    private val backgroundPaint: Paint = Paint()
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // Force the item view to lay out again
        viewHolder.itemView.requestLayout()
        // The casts assume a TaskViewHolder whose listener is a TaskListItemListener; any other
        // type throws ClassCastException.
        val listener = (viewHolder as TaskViewHolder).taskListener
        val taskList = (listener as TaskListItemListener).fragment
        val listView: RecyclerView = taskList.requireView().findViewById(ViewIds.taskListRecyclerView)
        val adapter: TaskListBaseAdapter = listView.adapter as TaskListBaseAdapter
        // A copy is passed so later in-place moves do not change the list being saved; with no
        // view model, nothing is saved.
        taskList.viewModel?.reorderTasks(ArrayList(adapter.tasks))
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // A swipe flag of 0 means onSwiped is never called.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {
        // Only task rows move, never past the Add row.
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // The add row and NO_POSITION have no task, so a drag onto or from them is refused.
        if (adapter.getTask(from) == null || adapter.getTask(to) == null) return false
        // For from 1 and to 3, the task is removed at index 1 and inserted at index 3, so it ends
        // at the target's position.
        adapter.tasks.add(to, adapter.tasks.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
    override fun onChildDrawOver(
        canvas: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Delegates to the default onChildDraw, which moves the item view by the drag offset.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val itemView = viewHolder.itemView
            val lineWidth = 1f
            val top = itemView.top.toFloat()
            val left = itemView.left.toFloat()
            val right = itemView.measuredWidth.toFloat()
            val bottom = itemView.bottom.toFloat()
            // save and restore keep the translation from affecting anything drawn after this row.
            canvas.save()
            // itemView.top and bottom are layout positions, so the canvas is shifted by the drag
            // offset to keep the lines on the moved row.
            canvas.translate(dX, dY)
            // Two-pixel background strip under the row, reaching the view's right edge.
            canvas.drawRect(
                left,
                bottom,
                itemView.right.toFloat(),
                bottom + lineWidth * 2,
                backgroundPaint
            )
            // Border lines sit just above and just below the row, the lower one drawn over the
            // background strip.
            canvas.drawRect(left, top, right, top - lineWidth * 2, borderPaint)
            canvas.drawRect(left, bottom, right, bottom + lineWidth * 2, borderPaint)
            canvas.restore()
        }
    }

    init {
        val typedValue = TypedValue()
        // Passing true resolves references, so data holds the colour value itself.
        context.theme.resolveAttribute(R.attr.dragBorder, typedValue, true)
        borderPaint.color = typedValue.data
        borderPaint.strokeWidth = 1.0f
        borderPaint.style = Paint.Style.FILL
        val typedValue2 = TypedValue()
        context.theme.resolveAttribute(android.R.attr.windowBackground, typedValue2, true)
        backgroundPaint.color = typedValue2.data
        backgroundPaint.strokeWidth = 1.0f
        backgroundPaint.style = Paint.Style.FILL
    }
}
