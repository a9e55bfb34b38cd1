/*
 * Holds the database handles shared by the task Runnables and Callables, and inserts items into a
 * list in order. One instance per process comes from getInstance, which locks only while no
 * instance exists yet. insertTasks gives new items counts after the list's current maximum, and
 * reorder renumbers a list while keeping each position's source.
 */
package app.cache.tasks

import android.app.Application
import app.cache.model.Item
import app.cache.model.TaskList
import com.melnetec.todolist.data.database.TaskListRoomDatabase
import org.threeten.bp.LocalDate
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskRepository(internal val database: TaskListRoomDatabase) {

    internal val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    internal val taskListItemDao = database.taskListItemDao()
    internal val taskWithItemsDao = database.taskWithItemsDao()
    internal val taskListQueries = database.taskListDao()

    companion object {
        @Volatile
        private var INSTANCE: TaskRepository? = null
        fun getInstance(application: Application): TaskRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: TaskRepository(
                    TaskListRoomDatabase.getDatabase(application)
                ).also { INSTANCE = it }
            }

        val isBlankDescription: (Item) -> Boolean =
            { task -> task.label.isBlank() }

        // For example, the new order [B(count 1, source y), A(count 0, source x)] yields B with
        // count 0 and source x, then A with count 1 and source y. The final sort keeps that order
        // because the counts run upward from 0.
        fun reorder(reorderedTasks: List<Item>): List<Item> {
            var count = 0
            return reorderedTasks
                .zip(reorderedTasks.sortedWith(PositionComparator<Item> { t -> t.count }))
                .map {
                    val first = Item(it.first)
                    first.count = count++
                    first.source = it.second.source
                    first
                }
                .sortedWith(PositionComparator<Item> { t -> t.count })
        }

        internal fun createInfiniteListInTransaction(taskRepository: TaskRepository, date: LocalDate) {
            taskRepository.database.runInTransaction(CreateInfiniteListRunnable(taskRepository, date))
        }

        // compareValues orders a null selector result before any number.
        internal class PositionComparator<T>(val selector: (T) -> Int?) : Comparator<T> {
            override fun compare(a: T, b: T): Int {
                return compareValues(selector(a), selector(b))
            }
        }
    }

    internal fun insertTasks(taskList: TaskList, tasks: List<Item>) {
        // Counts start one past the highest existing count, or at 0 for an empty list, so existing
        // counts 0, 1 and 4 give three new items the counts 5, 6 and 7.
        val lastCount = (taskListItemDao.findByTaskListId(taskList.id).maxByOrNull { it.count }?.count?.plus(1)
            ?: 0)
        taskListItemDao.insertAll(tasks
            .sortedWith(ByPositionComparator())
            .mapIndexed { index, task ->
                Item(task.label, "UNSPECIFIED", taskList.id, lastCount + index, task.enabled)
            })
    }

    internal fun insertBlankItems(taskList: TaskList, n: Int) {
        insertTasks(taskList, (0 until n).map { Item("", "UNSPECIFIED", taskList.id, it) })
    }

    internal class ByPositionComparator : Comparator<Item> {
        override fun compare(a: Item, b: Item): Int {
            return compareValues(a.count, b.count)
        }
    }
}
