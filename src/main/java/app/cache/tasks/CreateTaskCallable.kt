package app.cache.tasks

import app.cache.model.Item
import org.threeten.bp.LocalDate
import java.util.concurrent.Callable

class CreateTaskCallable(
    private val taskRepository : TaskRepository,
    private val date: LocalDate,
    private val date2: LocalDate,
    private val hideCompletedItems: Boolean,
    private val backgroundUpdate: Boolean,
    private val itemKey: Long?)
    : Callable<Int> {
    override fun call(): Int {
        // Returns 1 when the source date has no list, and 2 when the target list is still missing
        // after creation.
        val currentWidgetEntity = taskRepository.taskItemDao.findByDateWithItems(date) ?: return 1
        val currentList = currentWidgetEntity.taskList ?: return 1
        var nextWidgetEntity = taskRepository.taskItemDao.findByDateWithItems(date2)
        if(nextWidgetEntity?.taskList == null) {
            taskRepository.database.runInTransaction(CreateInfiniteListRunnable(taskRepository, date2))
            nextWidgetEntity = taskRepository.taskItemDao.findByDateWithItems(date2)
        }
        val nextList = nextWidgetEntity?.taskList ?: return 2
        // Drops trailing blank rows in the target so repeated copies don't stack placeholders.
        taskRepository.taskListDao.deleteAll(
            nextWidgetEntity.tasks.takeLastWhile(TaskRepository.isBlankDescription)
        )
        val tasks = currentWidgetEntity.tasks.let {
            // A given itemKey moves just that item, skipping the empty-label and hidden-item
            // filters.
            if(itemKey == null)
                it
                    .filter { task -> !task.label.isEmpty() }
                    .filterNot { task -> hideCompletedItems && task.enabled }
                    .sortedWith(TaskRepository.Companion.PositionComparator<Item> { t -> t.count })
            else
                it.filter { task -> task.sequence == itemKey }
        }
        taskRepository.insertTasks(
            nextList,
            tasks + Item("", "UNSPECIFIED", currentList.id, (tasks.lastOrNull()?.count ?: 0) + 1))
        // Deleting the source rows turns the copy into a move.
        if(backgroundUpdate)
            taskRepository.taskListDao.deleteAll(tasks)
        return 0
    }
}
