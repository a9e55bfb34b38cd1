/*
 * Creates and opens the SQLite database behind the task DAOs. createOpenHelper gives Room a
 * delegate that creates the two tables and the identity record on first open and drops the tables
 * when asked. On each open, the delegate stores the database and starts the invalidation tracker
 * before it runs the registered callbacks. The tracker watches both tables so that observed
 * queries are rerun after writes, and each DAO is built on its first request and then reused.
 */
package com.melnetec.todolist.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tasks.dao.TaskWithItemsDao;
import app.tasks.dao.TaskListItemDao;
import app.tasks.dao.TaskListDao;
import app.tasks.dao.TaskListDaoImpl;
import app.tasks.dao.TaskListItemDaoImpl;
import app.tasks.dao.TaskWithItemsDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * The database class that Room.databaseBuilder loads, written by hand in the form Room's
 * annotation processor generates: the schema of task_list and task_list_item, the invalidation
 * tracker over both tables and the three DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskListRoomDatabase_Impl extends TaskListRoomDatabase {
  private static final String IDENTITY_HASH = "task-list-v1";

  private volatile TaskListDao _taskListDao;

  private volatile TaskListItemDao _taskItemQueries;

  private volatile TaskWithItemsDao _dateTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1; the two IDENTITY_HASH arguments are the hash that
    // RoomOpenHelper expects to find in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `type` TEXT NOT NULL)");
        // An item refers to its list only through the task_list_id value, and the completion flag
        // is stored as an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_list_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `is_complete` INTEGER NOT NULL, `type` TEXT, `task_list_id` INTEGER NOT NULL, `display_order` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row where Room keeps the identity hash that it checks on later
        // opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `task_list`");
        _db.execSQL("DROP TABLE IF EXISTS `task_list_item`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // the callbacks see an initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Naming both tables lets observed queries such as observeByDate rerun when either table
    // changes; the empty maps mean there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_list", "task_list_item");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because deleting the rows and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `task_list`");
      _db.execSQL("DELETE FROM `task_list_item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite cannot VACUUM
      // inside a transaction; the inTransaction check skips VACUUM when an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TaskListDao taskListDao() {
    // This is double-checked locking: the volatile read avoids the lock once the DAO exists, and
    // the second check inside the lock keeps two threads from building two instances. The other
    // two getters follow the same pattern.
    if (_taskListDao != null) {
      return _taskListDao;
    }
    synchronized (this) {
      if (_taskListDao == null) {
        _taskListDao = new TaskListDaoImpl(this);
      }
      return _taskListDao;
    }
  }

  @Override
  public TaskListItemDao taskListItemDao() {
    if (_taskItemQueries != null) {
      return _taskItemQueries;
    }
    synchronized (this) {
      if (_taskItemQueries == null) {
        _taskItemQueries = new TaskListItemDaoImpl(this);
      }
      return _taskItemQueries;
    }
  }

  @Override
  public TaskWithItemsDao taskWithItemsDao() {
    if (_dateTaskDao != null) {
      return _dateTaskDao;
    }
    synchronized (this) {
      if (_dateTaskDao == null) {
        _dateTaskDao = new TaskWithItemsDaoImpl(this);
      }
      return _dateTaskDao;
    }
  }
}
