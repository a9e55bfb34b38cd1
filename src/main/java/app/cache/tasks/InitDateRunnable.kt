package app.cache.tasks

import g.a.a.e_2

internal class InitDateRunnable(
    private val taskRepository: TaskRepository,
    private val date: e_2
) : Runnable {
    /**
     * Runs list creation as a single transaction on whatever thread executes this runnable.
     */
    override fun run() {
        TaskRepository.createInfiniteListInTransaction(taskRepository, date)
    }
}
