package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.cache.model.Item
import app.cache.model.TaskListWithTasks
import app.cache.tasks.CreateTaskCallable
import app.cache.tasks.DeleteTaskRunnable
import app.cache.tasks.FilterTasksRunnable
import app.cache.tasks.InitDateRunnable
import app.cache.tasks.LoadTaskListRunnable
import app.cache.tasks.MoveTaskRunnable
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
            repository.taskItemDao.observeByDate(date)
        }
    }

    /** Select the date whose task list is loaded */
    fun setSelectedDate(date: LocalDate?) {
        selectedDate.value = date
    }

    fun clearTasksOn(date: LocalDate, type: String) {
        repository.executorService.execute(InitDateRunnable(repository, date))
    }

    fun deleteTasksOn(date: LocalDate) {
        repository.executorService.execute(LoadTaskListRunnable(repository, date))
    }

    fun createTaskList(
        fromDate: LocalDate,
        toDate: LocalDate,
        firstFlag: Boolean?,
        secondFlag: Boolean?,
        taskId: Long?
    ): Future<Int> {
        // Null flags count as false before reaching the callable.
        val firstValue = firstFlag ?: false
        val secondValue = secondFlag ?: false
        // The only call that returns a Future, so the caller can wait for the Int result.
        return repository.executorService.submit(CreateTaskCallable(repository, fromDate, toDate, firstValue, secondValue, taskId))
    }

    fun insertTask(task: Item) {
        repository.executorService.execute(MoveTaskRunnable(repository, task))
    }

    fun reorderTasks(reorderedTasks: List<Item>) {
        repository.executorService.execute(SaveTasksRunnable(repository, reorderedTasks))
    }

    /**
     * The date may be null and is passed through unchanged.
     */
    fun setAllComplete(date: LocalDate?, complete: Boolean) {
        repository.executorService.execute(FilterTasksRunnable(repository, date, complete))
    }

    fun updateTask(task: Item) {
        repository.executorService.execute(DeleteTaskRunnable(repository, task))
    }
}
