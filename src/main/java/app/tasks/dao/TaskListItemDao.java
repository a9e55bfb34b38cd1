package app.tasks.dao;

import app.cache.model.Item;

import java.util.List;

/**
 * The task_list_item table, read and written as Item.
 */
public interface TaskListItemDao {
  void insertAll(List<Item> tasks);

  void deleteAll(List<Item> tasks);

  void delete(Item task);

  void update(Item task);

  void update(List<Item> tasks);

  Item findById(long id);

  List<Item> findByTaskListId(long id);
}
