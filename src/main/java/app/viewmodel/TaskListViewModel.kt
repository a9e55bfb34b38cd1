package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.cache.model.Item
import app.cache.model.TaskListWithTasks
import app.cache.tasks.CopyTasksCallable
import app.cache.tasks.UpdateTaskRunnable
import app.cache.tasks.ClearTasksRunnable
import app.cache.tasks.InitDateRunnable
import app.cache.tasks.AddBlankTaskRunnable
import app.cache.tasks.RemoveTaskRunnable
import app.cache.tasks.SaveTasksRunnable
import app.cache.tasks.TaskRepository
import app.tasks.dao.TaskWithItemsDaoImpl
import org.threeten.bp.LocalDate
import java.util.concurrent.Future

/**
 * Every write is handed to the repository executor, so these methods return before the work
 * completes.
 */
class TaskListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Follows selectedDate through switchMap: each new date drops the previous source and loads
     * that date's list.
     */
    val tasks: LiveData<TaskListWithTasks>
    private val repository: TaskRepository = TaskRepository.getInstance(application)
    private val selectedDate = MutableLiveData<LocalDate>()

    init {
        // Get task items reactively. Whenever the selected date changes, the source
        // for tasks discards the old one and returns the new data.
        tasks = Transformations.switchMap(selectedDate) { date ->
            repository.taskWithItemsDao.observeByDate(date)
        }
    }

    /** Select the date whose task list is loaded */
    fun setSelectedDate(date: LocalDate?) {
        selectedDate.value = date
    }

    fun createTaskListIfMissing(date: LocalDate, type: String) {
        repository.executorService.execute(InitDateRunnable(repository, date))
    }

    fun addBlankTask(date: LocalDate) {
        repository.executorService.execute(AddBlankTaskRunnable(repository, date))
    }

    fun copyTasks(
        fromDate: LocalDate,
        toDate: LocalDate,
        skipCompletedTasks: Boolean?,
        isMove: Boolean?,
        taskId: Long?
    ): Future<Int> {
        // Null flags count as false before reaching the callable.
        // The only call that returns a Future, so the caller can wait for the Int result.
        return repository.executorService.submit(CopyTasksCallable(repository, fromDate, toDate, skipCompletedTasks ?: false, isMove ?: false, taskId))
    }

    fun deleteTask(task: Item) {
        repository.executorService.execute(RemoveTaskRunnable(repository, task))
    }

    fun reorderTasks(reorderedTasks: List<Item>) {
        repository.executorService.execute(SaveTasksRunnable(repository, reorderedTasks))
    }

    /**
     * The date may be null and is passed through unchanged.
     */
    fun clearTasks(date: LocalDate?, completedOnly: Boolean) {
        repository.executorService.execute(ClearTasksRunnable(repository, date, completedOnly))
    }

    fun updateTask(task: Item) {
        repository.executorService.execute(UpdateTaskRunnable(repository, task))
    }
}
