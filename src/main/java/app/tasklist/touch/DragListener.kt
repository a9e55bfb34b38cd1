package app.tasklist.touch

/**
 * Starts the drag of a task row. The rows hand it on to FragmentTaskCallbacks.
 */
interface DragListener
