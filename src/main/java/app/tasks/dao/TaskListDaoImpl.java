package app.tasks.dao;

import android.database.Cursor;

import app.cache.model.TaskList;

import e.r.i;
import e.r.k;
import e.r.n;
import e.u.w;

/**
 * Reads and writes the task_list table as TaskList. Both finders return at most one row and return
 * null when nothing matches.
 */
@SuppressWarnings("unchecked")
public final class TaskListDaoImpl implements TaskListDao {
  public final i __db;

  public final e.r.c_2<TaskList> __insertionAdapterOfTaskList;

  public TaskListDaoImpl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskList = new e.r.c_2<TaskList>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) stores an id of 0 as NULL, so 0 means no id chosen yet. Any other id is
        // inserted as given, and OR ABORT stops the statement if it breaks a constraint.
        return "INSERT OR ABORT INTO `task_list` (`id`,`date`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void a(e.t.a.f_2 stmt, TaskList value) {
        stmt.a(1, value.id);
        final String tmp = w.a(value.getDate());
        if (tmp == null) {
          stmt.a(2);
        } else {
          stmt.a(2, tmp);
        }
        if (value.type == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.type);
        }
      }
    };
    new e.r.b<TaskList>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `task_list` WHERE `id` = ?";
      }

      @Override
      public void a(e.t.a.f_2 stmt, TaskList value) {
        stmt.a(1, value.id);
      }
    };
    new e.r.b<TaskList>(__db) {
      @Override
      public String c() {
        // Parameter 4 is the WHERE key and repeats the id from parameter 1. The row is found by
        // its own id, and its id stays unchanged.
        return "UPDATE OR ABORT `task_list` SET `id` = ?,`date` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void a(e.t.a.f_2 stmt, TaskList value) {
        stmt.a(1, value.id);
        final String tmp = w.a(value.getDate());
        if (tmp == null) {
          stmt.a(2);
        } else {
          stmt.a(2, tmp);
        }
        if (value.type == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.type);
        }
        stmt.a(4, value.id);
      }
    };
    new n(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM task_list";
        return _query;
      }
    };
  }

  public TaskList findById(final long id) {
    // LIMIT 1 keeps only the first match if several rows share a value.
    final String _sql = "SELECT * FROM task_list WHERE id IS ? LIMIT 1";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, id);
    this.__db.b();
    final Cursor _cursor = e.r.q.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = d.a.a.a.a.b(_cursor, "id");
      final int _cursorIndexOfDate = d.a.a.a.a.b(_cursor, "date");
      final int _cursorIndexOfType = d.a.a.a.a.b(_cursor, "type");
      final TaskList _result;
      // With no matching row the result is null, so callers must handle a missing list.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final g.a.a.e_2 _tmpDate;
        _tmpDate = g.a.a.e_2.a(_cursor.getString(_cursorIndexOfDate));
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new TaskList(_tmpId,_tmpDate,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  public TaskList findByDate(g.a.a.e_2 date) {
    // With IS, a null date matches rows whose date is NULL. With =, a null date would match
    // nothing.
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, _tmp);
    }
    this.__db.b();
    final Cursor _cursor = e.r.q.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = d.a.a.a.a.b(_cursor, "id");
      final int _cursorIndexOfDate = d.a.a.a.a.b(_cursor, "date");
      final int _cursorIndexOfType = d.a.a.a.a.b(_cursor, "type");
      final TaskList _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final g.a.a.e_2 _tmpDate;
        _tmpDate = g.a.a.e_2.a(_cursor.getString(_cursorIndexOfDate));
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new TaskList(_tmpId,_tmpDate,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
