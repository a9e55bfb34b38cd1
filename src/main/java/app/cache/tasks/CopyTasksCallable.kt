/*
 * Copies items from one date's list onto another date's list, creating the destination list when
 * it is missing. The call returns 0 on success, 1 when the source date has no list, and 2 when the
 * destination still has none after creation. When isMove is set, the copied items are then deleted
 * from the source.
 */
package app.cache.tasks

import app.cache.model.Item
import org.threeten.bp.LocalDate
import java.util.concurrent.Callable

class CopyTasksCallable(
    private val taskRepository : TaskRepository,
    private val sourceDate: LocalDate,
    private val destinationDate: LocalDate,
    private val hideCompletedItems: Boolean,
    private val isMove: Boolean,
    private val itemKey: Long?)
    : Callable<Int> {
    override fun call(): Int {
        val currentListWithTasks = taskRepository.taskWithItemsDao.findByDateWithItems(sourceDate) ?: return 1
        val currentList = currentListWithTasks.taskList ?: return 1
        var nextListWithTasks = taskRepository.taskWithItemsDao.findByDateWithItems(destinationDate)
        if(nextListWithTasks?.taskList == null) {
            taskRepository.database.runInTransaction(CreateInfiniteListRunnable(taskRepository, destinationDate))
            nextListWithTasks = taskRepository.taskWithItemsDao.findByDateWithItems(destinationDate)
        }
        val nextList = nextListWithTasks?.taskList ?: return 2
        // Trailing blank-labelled items are removed first, so insertTasks numbers the copies
        // directly after the last real item.
        taskRepository.taskListItemDao.deleteAll(
            nextListWithTasks.tasks.takeLastWhile(TaskRepository.isBlankDescription)
        )
        val tasks = currentListWithTasks.tasks.let {
            // Without a key, empty labels are skipped, but whitespace-only labels are still copied
            // because isBlankDescription is not used here.
            if(itemKey == null)
                it
                    .filter { task -> !task.label.isEmpty() }
                    .filterNot { task -> hideCompletedItems && task.enabled }
                    .sortedWith(TaskRepository.Companion.PositionComparator<Item> { t -> t.count })
            else
                it.filter { task -> task.sequence == itemKey }
        }
        // A blank item is appended after the copies and insertTasks renumbers all of them: with
        // destination counts 0 to 2 and two copies, the counts become 3 and 4, and the blank gets
        // 5.
        taskRepository.insertTasks(
            nextList,
            tasks + Item("", "UNSPECIFIED", currentList.id, (tasks.lastOrNull()?.count ?: 0) + 1))
        if(isMove)
            taskRepository.taskListItemDao.deleteAll(tasks)
        return 0
    }
}
