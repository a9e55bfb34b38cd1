/*
 * Loads a task_list row for a date together with its task_list_item rows, either once or as
 * LiveData that reloads. Each read runs inside a transaction and first queries the parent row. It
 * records the parent's id as a key in a LongSparseArray mapped to an empty list, then calls
 * __fetchRelationshipItemAstTaskItemsItem to fill that list from task_list_item. Finally it wraps
 * the parent and its list in a TaskListWithTasks. The helper depends on the caller having already
 * put every wanted key into the map, and it adds items only to those keys.
 */
package app.tasks.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.cache.model.Item;
import app.cache.model.TaskList;
import app.cache.model.TaskListWithTasks;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import e.u.w;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TaskWithItemsDaoImpl implements TaskWithItemsDao {
  /**
   * This database is the class's only state, and every query and transaction goes through it.
   */
  public final RoomDatabase __db;

  public TaskWithItemsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public TaskListWithTasks findByDateWithItems(final LocalDate date) {
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null result from w.a is bound as NULL, and date IS NULL then matches a row with a NULL
    // date.
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // The parent query and the helper's child query share this transaction, so the item list is
    // read in the same transaction as the parent it belongs to.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Keys are parent ids and values are the lists the helper appends items to. The 10 is only
        // an initial capacity.
        final LongSparseArray<ArrayList<Item>> _collectionTasks = new LongSparseArray<ArrayList<Item>>(10);
        // This first pass over the parent cursor registers each non-null id with an empty list.
        // With LIMIT 1 there is at most one key, for example {7: []} for a list whose id is 7.
        while(_cursor.moveToNext()) {
          if(!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Item> _tmpTasksCollection = _collectionTasks.get(_tmpKey);
            if (_tmpTasksCollection == null) {
              _tmpTasksCollection = new ArrayList<Item>();
              _collectionTasks.put(_tmpKey, _tmpTasksCollection);
            }
          }
        }
        // Rewinds the cursor to before the first row, because the first pass left it past the end.
        _cursor.moveToPosition(-1);
        // The helper fills the lists in place, so for {7: []} it adds every task_list_item whose
        // task_list_id is 7. When no row matched the date, the map is empty and the helper returns
        // without querying.
        __fetchRelationshipItemAstTaskItemsItem(_collectionTasks);
        final TaskListWithTasks _result;
        if(_cursor.moveToFirst()) {
          final TaskList _tmpTaskList;
          // A row whose three columns are all NULL gives a null TaskList instead of one built from
          // NULLs.
          if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfType))) {
            _tmpTaskList = null;
          } else {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDate _tmpDate;
            _tmpDate = LocalDate.parse(_cursor.getString(_cursorIndexOfDate));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _tmpTaskList = new TaskList(_tmpId,_tmpDate,_tmpType);
          }
          final ArrayList<Item> _tmpTasksCollection_1;
          if (! _cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpTasksCollection_1 = _collectionTasks.get(_tmpKey_1);
          } else {
            _tmpTasksCollection_1 = null;
          }
          // A non-null id always has an entry from the first pass, and a NULL id falls back to a
          // fresh empty list, so the tasks list is never null.
          ArrayList<Item> _tmpTasks = _tmpTasksCollection_1;
          if (_tmpTasks == null) {
            _tmpTasks = new ArrayList<Item>();
          }
          _result = new TaskListWithTasks(_tmpTaskList,_tmpTasks);
        } else {
          // With no row for the date the whole result is null, not a wrapper holding a null
          // TaskList.
          _result = null;
        }
        // Marking the transaction successful before returning lets endTransaction commit rather
        // than roll back. Nothing in this read writes to the database.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same read as findByDateWithItems, but performed inside a callable that may run many times.
   * _statement is shared by every run, so call() only closes its cursor and leaves _statement.release()
   * to finalize.
   */
  @Override
  public LiveData<TaskListWithTasks> observeByDate(final LocalDate date) {
    final String _sql = "SELECT * FROM task_list WHERE date IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = w.a(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // A change to either table invalidates the LiveData and reruns the callable, so edits to items
    // as well as to the list itself refresh observers.
    final String[] _tableNames = new String[]{"task_list_item","task_list"};
    final Callable<TaskListWithTasks> _callable = new Callable<TaskListWithTasks>() {
      @Override
      public TaskListWithTasks call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final LongSparseArray<ArrayList<Item>> _collectionTasks = new LongSparseArray<ArrayList<Item>>(10);
            while(_cursor.moveToNext()) {
              if(!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Item> _tmpTasksCollection = _collectionTasks.get(_tmpKey);
                if (_tmpTasksCollection == null) {
                  _tmpTasksCollection = new ArrayList<Item>();
                  _collectionTasks.put(_tmpKey, _tmpTasksCollection);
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
                final LocalDate _tmpDate;
                _tmpDate = LocalDate.parse(_cursor.getString(_cursorIndexOfDate));
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _tmpTaskList = new TaskList(_tmpId,_tmpDate,_tmpType);
              }
              final ArrayList<Item> _tmpTasksCollection_1;
              if (! _cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpTasksCollection_1 = _collectionTasks.get(_tmpKey_1);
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
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // true makes Room run the callable on its transaction executor, which matches the
    // beginTransaction inside call(). The callable runs while the LiveData is active and again
    // after the listed tables are invalidated.
    return __db.getInvalidationTracker().createLiveData(_tableNames, true, _callable);
  }

  /**
   * Appends to each list in _map the task_list_item rows whose task_list_id equals that list's
   * key. It does not clear the lists first and does not open its own transaction, so both callers
   * above wrap it in theirs. Example: with 2000 keys the batching below sends 999, 999 and then 2
   * keys. Each batch map holds the same ArrayList objects as _map, so filling a batch fills the
   * caller's lists. Every recursive call has 999 keys or fewer and takes the single-query path.
   */
  public final void __fetchRelationshipItemAstTaskItemsItem(final LongSparseArray<ArrayList<Item>> _map) {
    if (_map.size() == 0) {
      return;
    }
    // query in batches of at most 999 keys
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Item>> _tmpInnerMap = new LongSparseArray<ArrayList<Item>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipItemAstTaskItemsItem(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Item>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipItemAstTaskItemsItem(_tmpInnerMap);
      }
      return;
    }
    // One placeholder is written per key. For three keys the clause ends in IN (?,?,?) and
    // _argCount is 3.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`description`,`is_complete`,`type`,`task_list_id`,`display_order` FROM `task_list_item` WHERE `task_list_id` IN (");
    final int _inputSize = _map.size();
    for (int i = 0; i < _inputSize; i++) {
      _stringBuilder.append("?");
      if (i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own key order, matching the placeholders one for one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without task_list_id no row can be matched
      // to a list, so the method returns early, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "task_list_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndex(_cursor, "is_complete");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfTaskListId = CursorUtil.getColumnIndex(_cursor, "task_list_id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "display_order");
      while (_cursor.moveToNext()) {
        // Rows with a NULL task_list_id, or with a key that is not in _map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Item> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Item _item_1;
            _item_1 = new Item();
            // Each field is set only when its column was found. Otherwise the new Item keeps its
            // default for that field.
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
