/*
 * Creates the list for a date with one blank item, and does nothing when that date already has a
 * list.
 */
package app.cache.tasks

import app.cache.model.TaskList
import org.threeten.bp.LocalDate

internal class CreateInfiniteListRunnable(private val taskRepository: TaskRepository,
                                          private val date: LocalDate) : Runnable {
    override fun run() {
        if(taskRepository.taskListQueries.findByDate(date) != null) return
        taskRepository.taskListQueries.insertAll(TaskList(date = date, type = "INFINITE_LIST"))
        // The list is read back after the insert so that the blank item is attached to the stored
        // row.
        val newList = taskRepository.taskListQueries.findByDate(date)
        taskRepository.insertBlankItems(newList,1)
    }
}
