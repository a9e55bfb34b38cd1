/*
 * Holds one shared Room database for task lists and their items, reached through three DAOs;
 * getDatabase builds it lazily on first call and returns that same instance afterwards.
 */
package com.melnetec.todolist.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.tasks.dao.TaskWithItemsDao
import app.tasks.dao.TaskListItemDao
import app.tasks.dao.TaskListDao

public abstract class TaskListRoomDatabase : RoomDatabase() {
    abstract fun taskListDao(): TaskListDao

    abstract fun taskListItemDao(): TaskListItemDao

    abstract fun taskWithItemsDao(): TaskWithItemsDao

    companion object {
        @Volatile
        private var INSTANCE: TaskListRoomDatabase? = null
        
        private fun buildDatabase(context: Context): TaskListRoomDatabase {
            return Room
                .databaseBuilder(context.applicationContext, 
                                 TaskListRoomDatabase::class.java,
                                 "task_list_database")
                .build()
        }

        fun getDatabase(context: Context): TaskListRoomDatabase {
            return (INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            })
        }
    }
}
