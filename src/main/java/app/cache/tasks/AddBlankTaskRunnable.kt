/*
 * Looks up the task list stored for one date and appends a single blank item after its existing
 * items.
 */
package app.cache.tasks

import org.threeten.bp.LocalDate

internal class AddBlankTaskRunnable(private val taskRepository: TaskRepository,
                                    private val date: LocalDate) : Runnable {
    override fun run() {
        val taskList = taskRepository.taskListQueries.findByDate(date)
        taskRepository.insertBlankItems(taskList, 1)
    }
}
