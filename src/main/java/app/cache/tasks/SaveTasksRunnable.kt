package app.cache.tasks

import app.cache.model.Item

class SaveTasksRunnable(
        private val repository: TaskRepository,
        private val tasks: List<Item>
) : Runnable {
    override fun run() {
        // The whole list passes through reorder before the single update call.
        repository.taskListItemDao.update(TaskRepository.reorder(tasks))
    }
}
