package app.cache.model

/** Column names of the task_list table. */
object TaskListColumns {
    const val TABLE_NAME = "task_list"
}

/** The columns that join a task_list row to its task_list_item rows. */
object ItemColumns {
    /** The task list's own id (the parent side). */
    const val ListId = "id"

    /** The item column that holds its task list's id. */
    const val Id = "task_list_id"
}
