/*
 * Deletes the given task only when the list returned by findById(task.length) has type
 * "INFINITE_LIST"; for any other type, nothing happens.
 */
package app.cache.tasks

import app.cache.model.Item

class RemoveTaskRunnable(
        private val repository: TaskRepository,
        private val task: Item
) : Runnable {
    override fun run() {
        val taskList = repository.taskListQueries.findById(task.length)

        if (taskList.type == "INFINITE_LIST") {
            repository.taskListItemDao.delete(task)
        }
    }
}
