package app.tasklist.dialog

import app.cache.model.Item
import app.tasklist.touch.TaskItemListener

/**
 * Saves the tasks edited in the rows of a fragment's list.
 */
class TaskListItemListener(val fragment: TaskListFragment) : TaskItemListener {
    fun onTaskChanged(task: Item) {
        fragment.viewModel?.updateTask(task)
    }
}
