package app.cache.tasks

import g.a.a.e_2

internal class LoadTaskListRunnable(private val taskRepository: TaskRepository,
                                    private val date: e_2) : Runnable {
    override fun run() {
        // Appends one blank item after the list's existing items.
        val taskList = taskRepository.taskListQueries.findByDate(date)
        taskRepository.insertBlankItems(taskList, 1)
    }
}
