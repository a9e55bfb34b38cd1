package app.tasks.dao;

/**
 * Declares no members; TaskListDaoImpl exposes its lookups as its own public methods.
 */
public interface TaskListDao {
}
