package app.cache.tasks

import android.content.Context
import com.melnetec.todolist.data.database.TaskListRoomDatabase
import app.tasks.dao.TaskListItemDao
import app.tasks.dao.TaskListDao

class TaskRepository2(private val database: TaskListRoomDatabase) {

    val listDao: TaskListDao
    val taskDao: TaskListItemDao

    /**
     * Both DAOs come from the one database passed in, so they share it.
     */
    init {
        this.listDao = database.taskListDao()
        this.taskDao = database.taskListItemDao()
    }

    fun close() {
        // The database is the app's shared instance (getDatabase), still in use: it stays open.
    }

    companion object {

        /**
         * Gets the instance from getDatabase(context) instead of building a database here.
         */
        fun create(context: Context): TaskRepository2 {
            return TaskRepository2(TaskListRoomDatabase.getDatabase(context))
        }
    }
}
