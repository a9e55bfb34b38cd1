package app.cache.tasks

import g.a.a.e_2

class FilterTasksRunnable(
        private val repository: TaskRepository,
        private val date: e_2,
        private val filterCompleted: Boolean
) : Runnable {
    override fun run() {
        // If no list exists for this date, there is nothing to filter, so it returns.
        val taskList = repository.taskListQueries.findByDate(date) ?: return

        val tasksInList = repository.taskListDao.findByTaskListId(taskList.id)
        // When filterCompleted is false, every task is kept.
        val filteredTasks = tasksInList.filter { if (filterCompleted) it.enabled else true }

        repository.taskListDao.insertAll(filteredTasks)

        // updateTaskList gets 1 only when filtering removed no task, e.g. 5 of 5 kept.
        if (tasksInList.size == filteredTasks.size) {
            repository.updateTaskList(taskList, 1)
        }
    }
}
