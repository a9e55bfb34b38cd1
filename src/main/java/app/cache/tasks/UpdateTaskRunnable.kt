package app.cache.tasks

import app.cache.model.Item

class UpdateTaskRunnable(
        private val repository: TaskRepository,
        private val task: Item
) : Runnable {
    override fun run() {
        // Hands the task to taskListItemDao.update on whichever thread calls run().
        repository.taskListItemDao.update(task)
    }
}
