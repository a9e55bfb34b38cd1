package app.tasks.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.cache.model.Item;
import app.cache.model.TaskList;
import app.cache.model.TaskListWithTasks;

import e.r.g_2;
import e.r.i;
import e.r.k;
import e.u.w;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Loads a task_list row together with its task_list_item rows in two queries. The first reads the
 * list row, and the second reads all items whose task_list_id is that row's id.
 */
@SuppressWarnings("unchecked")
public final class TaskWithItemsDaoImpl implements DateTaskDao {
  public final i __db;

  public TaskWithItemsDaoImpl(i __db) {
    this.__db = __db;
  }

  @Override
  public TaskListWithTasks findByDateWithItems(final g.a.a.e_2 date) {
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, _tmp);
    }
    __db.b();
    __db.c();
    try {
      final Cursor _cursor = e.r.q.b.a(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = d.a.a.a.a.b(_cursor, "id");
        final int _cursorIndexOfDate = d.a.a.a.a.b(_cursor, "date");
        final int _cursorIndexOfType = d.a.a.a.a.b(_cursor, "type");
        // Keyed by list id. The first pass puts an empty list under each id, and the item fill
        // later adds only to keys already present here.
        final e.e.e_2<ArrayList<Item>> _collectionTasks = new e.e.e_2<ArrayList<Item>>(10);
        while(_cursor.moveToNext()) {
          // A NULL id adds no key, so such a row gets no items.
          if(!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Item> _tmpTasksCollection = _collectionTasks.a(_tmpKey);
            if (_tmpTasksCollection == null) {
              _tmpTasksCollection = new ArrayList<Item>();
              _collectionTasks.c(_tmpKey, _tmpTasksCollection);
            }
          }
        }
        // After the key pass, this puts the cursor back before the first row, ready for the read
        // below.
        _cursor.moveToPosition(-1);
        // The item lists must be filled before TaskListWithTasks is built from them.
        __fetchRelationshipItemAstTaskItemsItem(_collectionTasks);
        final TaskListWithTasks _result;
        if(_cursor.moveToFirst()) {
          final TaskList _tmpTaskList;
          // Only a row with id, date and type all NULL gives a null TaskList. Any other row builds
          // one.
          if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfType))) {
            _tmpTaskList = null;
          } else {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final g.a.a.e_2 _tmpDate;
            _tmpDate = g.a.a.e_2.a(_cursor.getString(_cursorIndexOfDate));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _tmpTaskList = new TaskList(_tmpId,_tmpDate,_tmpType);
          }
          final ArrayList<Item> _tmpTasksCollection_1;
          if (! _cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpTasksCollection_1 = _collectionTasks.a(_tmpKey_1);
          } else {
            _tmpTasksCollection_1 = null;
          }
          ArrayList<Item> _tmpTasks = _tmpTasksCollection_1;
          // A NULL id or a key without an entry still gives an empty item list, never null.
          if (_tmpTasks == null) {
            _tmpTasks = new ArrayList<Item>();
          }
          _result = new TaskListWithTasks(_tmpTaskList,_tmpTasks);
        } else {
          _result = null;
        }
        __db.n();
        return _result;
      } finally {
        _cursor.close();
        _statement.b();
      }
    } finally {
      __db.f();
    }
  }

  /**
   * Same read as findByDateWithItems, but performed inside a callable that may run many times.
   * _statement is shared by every run, so call() only closes its cursor and leaves _statement.b()
   * to finalize.
   */
  @Override
  public LiveData<TaskListWithTasks> observeByDate(final g.a.a.e_2 date) {
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, _tmp);
    }
    final g_2 _tracker = __db.h();
    // Both tables are listed because the result depends on rows from each. A change to either one
    // is relevant to the observed value.
    final String[] _tableNames = new String[]{"task_list_item","task_list"};
    final Callable<TaskListWithTasks> _callable = new Callable<TaskListWithTasks>() {
      @Override
      public TaskListWithTasks call() {
        __db.c();
        try {
          final Cursor _cursor = e.r.q.b.a(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = d.a.a.a.a.b(_cursor, "id");
            final int _cursorIndexOfDate = d.a.a.a.a.b(_cursor, "date");
            final int _cursorIndexOfType = d.a.a.a.a.b(_cursor, "type");
            final e.e.e_2<ArrayList<Item>> _collectionTasks = new e.e.e_2<ArrayList<Item>>(10);
            while(_cursor.moveToNext()) {
              if(!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Item> _tmpTasksCollection = _collectionTasks.a(_tmpKey);
                if (_tmpTasksCollection == null) {
                  _tmpTasksCollection = new ArrayList<Item>();
                  _collectionTasks.c(_tmpKey, _tmpTasksCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipItemAstTaskItemsItem(_collectionTasks);
            final TaskListWithTasks _result;
            if(_cursor.moveToFirst()) {
              final TaskList _tmpTaskList;
              if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfType))) {
                _tmpTaskList = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final g.a.a.e_2 _tmpDate;
                _tmpDate = g.a.a.e_2.a(_cursor.getString(_cursorIndexOfDate));
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _tmpTaskList = new TaskList(_tmpId,_tmpDate,_tmpType);
              }
              final ArrayList<Item> _tmpTasksCollection_1;
              if (! _cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpTasksCollection_1 = _collectionTasks.a(_tmpKey_1);
              } else {
                _tmpTasksCollection_1 = null;
              }
              ArrayList<Item> _tmpTasks = _tmpTasksCollection_1;
              if (_tmpTasks == null) {
                _tmpTasks = new ArrayList<Item>();
              }
              _result = new TaskListWithTasks(_tmpTaskList,_tmpTasks);
            } else {
              _result = null;
            }
            __db.n();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.f();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    };
    final e.r.f_2 _container = _tracker.i;
    final String[] _resolvedTables = _tracker.b(_tableNames);
    // every observed table must be known to the invalidation tracker
    for (String _table : _resolvedTables) {
      // Names are lowercased with Locale.US so the check does not depend on the device locale. In
      // a Turkish locale, for example, "I" would not lower to "i".
      if (!_tracker.a_4.containsKey(_table.toLowerCase(Locale.US))) {
        throw new IllegalArgumentException(c.b.b.a.a.a("There is no table with name ", _table));
      }
    }
    return _container.a(_resolvedTables, true, _callable);
  }

  /**
   * Adds to each list in _map the task_list_item rows whose task_list_id equals that key. Rows
   * with a NULL or unknown task_list_id are skipped, and keys with no items keep their empty list.
   */
  public final void __fetchRelationshipItemAstTaskItemsItem(final e.e.e_2<ArrayList<Item>> _map) {
    // An empty map means there is nothing to look up, so no query is run.
    if (_map.c() == 0) {
      return;
    }
    // query in batches of at most 999 keys
    if (_map.c() > 999) {
      // Each key becomes one ? parameter, and 999 is SQLite's long-standing default cap on
      // parameters per statement. For example, 2500 keys run as batches of 999, 999 and 502.
      e.e.e_2<ArrayList<Item>> _tmpInnerMap = new e.e.e_2<ArrayList<Item>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.c();
      while(_mapIndex < _limit) {
        _tmpInnerMap.c(_map.a(_mapIndex), _map.b(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipItemAstTaskItemsItem(_tmpInnerMap);
          _tmpInnerMap = new e.e.e_2<ArrayList<Item>>(999);
          _tmpIndex = 0;
        }
      }
      // Runs the last partial batch, if one is left over.
      if (_tmpIndex > 0) {
        __fetchRelationshipItemAstTaskItemsItem(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`description`,`is_complete`,`type`,`task_list_id`,`display_order` FROM `task_list_item` WHERE `task_list_id` IN (");
    final int _inputSize = _map.c();
    // Writes one ? per key, so 3 keys give IN (?,?,?). The loop below binds the keys in the same
    // order.
    for (int i = 0; i < _inputSize; i++) {
      _stringBuilder.append("?");
      if (i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final k _stmt = k.a(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.c(); i++) {
      long _item = _map.a(i);
      _stmt.a(_argIndex, _item);
      _argIndex++;
    }
    Cursor _cursor = e.r.q.b.a(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = d.a.a.a.a.a(_cursor, "task_list_id");
      // If the task_list_id index is -1, no row can be matched to a key, and nothing is added.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = d.a.a.a.a.a(_cursor, "id");
      final int _cursorIndexOfDescription = d.a.a.a.a.a(_cursor, "description");
      final int _cursorIndexOfIsComplete = d.a.a.a.a.a(_cursor, "is_complete");
      final int _cursorIndexOfType = d.a.a.a.a.a(_cursor, "type");
      final int _cursorIndexOfTaskListId = d.a.a.a.a.a(_cursor, "task_list_id");
      final int _cursorIndexOfDisplayOrder = d.a.a.a.a.a(_cursor, "display_order");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Item> _tmpRelation = _map.a(_tmpKey);
          // Rows whose key is not in _map are skipped.
          if (_tmpRelation != null) {
            final Item _item_1;
            _item_1 = new Item();
            // Each field is set only when its column index is not -1. Otherwise the Item keeps its
            // default value.
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.sequence = _tmpId;
            }
            if (_cursorIndexOfDescription != -1) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item_1.label = _tmpDescription;
            }
            if (_cursorIndexOfIsComplete != -1) {
              final boolean _tmpIsComplete;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
              _tmpIsComplete = _tmp != 0;
              _item_1.enabled = _tmpIsComplete;
            }
            if (_cursorIndexOfType != -1) {
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              _item_1.source = _tmpType;
            }
            if (_cursorIndexOfTaskListId != -1) {
              final long _tmpTaskListId;
              _tmpTaskListId = _cursor.getLong(_cursorIndexOfTaskListId);
              _item_1.length = _tmpTaskListId;
            }
            if (_cursorIndexOfDisplayOrder != -1) {
              final int _tmpDisplayOrder;
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
              _item_1.count = _tmpDisplayOrder;
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
