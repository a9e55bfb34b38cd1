package app.tasks.dao;

import androidx.lifecycle.LiveData;

import app.cache.model.TaskListWithTasks;

import org.threeten.bp.LocalDate;

/**
 * A date's task_list row together with its task_list_item rows.
 */
public interface TaskWithItemsDao {
  TaskListWithTasks findByDateWithItems(LocalDate date);

  LiveData<TaskListWithTasks> observeByDate(LocalDate date);
}
