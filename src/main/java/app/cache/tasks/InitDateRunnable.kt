/*
 * Runnable that creates the list for a date inside one database transaction.
 */
package app.cache.tasks

import org.threeten.bp.LocalDate

internal class InitDateRunnable(
    private val taskRepository: TaskRepository,
    private val date: LocalDate
) : Runnable {
    override fun run() {
        TaskRepository.createInfiniteListInTransaction(taskRepository, date)
    }
}
