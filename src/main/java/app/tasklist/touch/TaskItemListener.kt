package app.tasklist.touch

/**
 * Receives the edits made in a task row. The rows hand it on to TaskListItemListener.
 */
interface TaskItemListener
