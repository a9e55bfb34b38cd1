/*
 * Reads and writes rows of the task_list table through Room. The constructor prepares an insert
 * adapter whose SQL and column bindings are fixed, and insertAll runs that adapter inside a
 * transaction. Each finder runs a one-parameter query against the RoomDatabase passed in at
 * construction and turns the first row, if there is one, into a TaskList.
 */
package app.tasks.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.model.TaskList;

import e.u.w;

import org.threeten.bp.LocalDate;

@SuppressWarnings("unchecked")
public final class TaskListDaoImpl implements TaskListDao {
  /**
   * Every statement in this class runs against this database, including the adapter's insert and
   * both finders.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TaskList> __insertionAdapterOfTaskList;

  public TaskListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles this INSERT once and reuses it. nullif sends a bound id of 0 as NULL,
    // so a TaskList whose id is still 0 is stored without an explicit id, and any other id is
    // written as given. OR ABORT makes a constraint conflict throw instead of replacing the row.
    this.__insertionAdapterOfTaskList = new EntityInsertionAdapter<TaskList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `task_list` (`id`,`date`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskList value) {
        stmt.bindLong(1, value.id);
        // The date column gets whatever text w.a returns for the date, and a null result is stored
        // as SQL NULL rather than as a string.
        final String tmp = w.a(value.getDate());
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TaskList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskList value) {
        stmt.bindLong(1, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<TaskList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task_list` SET `id` = ?,`date` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskList value) {
        stmt.bindLong(1, value.id);
        final String tmp = w.a(value.getDate());
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        stmt.bindLong(4, value.id);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM task_list";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final TaskList taskList) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back, so the table is left as it was.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskList.insert(taskList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TaskList findById(final long id) {
    final String _sql = "SELECT * FROM task_list WHERE id IS ? LIMIT 1";
    // The query object comes from Room's shared pool and must be handed back with release(), which
    // the finally block does even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    // false tells DBUtil.query not to copy the cursor, and null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final TaskList _result;
      // moveToFirst is false on an empty result, which is how an unknown id becomes a null return.
      // Because of LIMIT 1, at most one row is ever read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final LocalDate _tmpDate;
        _tmpDate = LocalDate.parse(_cursor.getString(_cursorIndexOfDate));
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new TaskList(_tmpId,_tmpDate,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskList findByDate(LocalDate date) {
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // When w.a yields null, the parameter is bound as NULL. Because the WHERE clause uses IS
    // rather than =, it then matches a row whose date is NULL instead of matching nothing.
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final TaskList _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final LocalDate _tmpDate;
        _tmpDate = LocalDate.parse(_cursor.getString(_cursorIndexOfDate));
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new TaskList(_tmpId,_tmpDate,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
