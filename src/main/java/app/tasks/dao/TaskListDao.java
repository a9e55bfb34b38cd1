package app.tasks.dao;

import app.cache.model.TaskList;

import org.threeten.bp.LocalDate;

/**
 * The task_list table. Both finders return at most one row and return null when nothing matches.
 */
public interface TaskListDao {
  void insertAll(TaskList taskList);

  TaskList findById(long id);

  TaskList findByDate(LocalDate date);
}
