package app.cache.tasks

import org.threeten.bp.LocalDate

class ClearTasksRunnable(
        private val repository: TaskRepository,
        private val date: LocalDate?,
        private val filterCompleted: Boolean
) : Runnable {
    override fun run() {
        // If no list exists for this date, there is nothing to filter, so it returns.
        val taskList = repository.taskListQueries.findByDate(date) ?: return

        val tasksInList = repository.taskListItemDao.findByTaskListId(taskList.id)
        // These are the tasks to clear: the completed ones, or every task when filterCompleted is
        // false.
        val filteredTasks = tasksInList.filter { if (filterCompleted) it.enabled else true }

        repository.taskListItemDao.deleteAll(filteredTasks)

        // A list that was cleared of every task gets one blank task back.
        if (tasksInList.size == filteredTasks.size) {
            repository.insertBlankItems(taskList, 1)
        }
    }
}
