/*
 * Maps Item objects to rows of the task_list_item table and back. The constructor builds three
 * adapters once, holding the insert, delete-by-id and update-by-id statements. The write methods
 * each wrap one of these adapters in its own transaction, while findById and findByTaskListId run
 * queries and copy each row into a new Item. The field-to-column mapping is the same throughout:
 * sequence is id, label is description, enabled is is_complete, source is type, length is
 * task_list_id and count is display_order.
 */
package app.tasks.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.model.Item;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TaskListItemDaoImpl implements TaskListItemDao {
  public final RoomDatabase __db;

  /**
   * insertAll reuses this insert statement for every item in the list.
   */
  public final EntityInsertionAdapter<Item> __insertionAdapterOfTaskListItem;

  /**
   * This delete-by-id statement is shared by delete and deleteAll.
   */
  public final EntityDeletionOrUpdateAdapter<Item> __deletionAdapterOfTaskListItem;

  /**
   * This update-by-id statement is shared by both update overloads.
   */
  public final EntityDeletionOrUpdateAdapter<Item> __updateAdapterOfTaskListItem;

  public TaskListItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskListItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `task_list_item` (`id`,`description`,`is_complete`,`type`,`task_list_id`,`display_order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // An Item whose sequence is 0 is inserted with a NULL id through nullif, and any other
        // sequence becomes the row's id as is.
        stmt.bindLong(1, value.sequence);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final int _tmp;
        // is_complete is stored as 1 for true and 0 for false. The readers below treat any nonzero
        // value as true.
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.source);
        }
        // length fills task_list_id and count fills display_order. Both are bound as numbers, so
        // this path never writes NULL into those columns.
        stmt.bindLong(5, value.length);
        stmt.bindLong(6, value.count);
      }
    };
    this.__deletionAdapterOfTaskListItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_list_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        stmt.bindLong(1, value.sequence);
      }
    };
    this.__updateAdapterOfTaskListItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task_list_item` SET `id` = ?,`description` = ?,`is_complete` = ?,`type` = ?,`task_list_id` = ?,`display_order` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        stmt.bindLong(1, value.sequence);
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.source);
        }
        stmt.bindLong(5, value.length);
        stmt.bindLong(6, value.count);
        // The seventh parameter is the WHERE key, so the row whose id equals sequence is
        // overwritten. The first parameter carries the same value, so the id itself stays
        // unchanged. If no row matches, zero rows change and no error is raised.
        stmt.bindLong(7, value.sequence);
      }
    };
  }

  @Override
  public void insertAll(final List<Item> tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted inside one transaction, so a single aborting conflict also rolls
      // back the items already inserted. An empty list inserts nothing.
      __insertionAdapterOfTaskListItem.insert(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Item findById(final long id) {
    final String _sql = "SELECT * FROM task_list_item WHERE id IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTaskListId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_list_id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final Item _result;
      // An unknown id gives a null result, not an empty Item.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpIsComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Any nonzero is_complete reads as true, so a stored 1 and a stored 2 both set enabled.
        _tmpIsComplete = _tmp != 0;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTaskListId;
        _tmpTaskListId = _cursor.getLong(_cursorIndexOfTaskListId);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        // Item is built empty and then filled field by field, whereas TaskList takes its values as
        // constructor arguments.
        _result = new Item();
        _result.sequence = _tmpId;
        _result.label = _tmpDescription;
        _result.enabled = _tmpIsComplete;
        _result.source = _tmpType;
        _result.length = _tmpTaskListId;
        _result.count = _tmpDisplayOrder;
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
  public void update(final Item task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is dropped here, so a caller cannot tell whether the item
      // existed.
      __updateAdapterOfTaskListItem.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Item> tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per item inside this single transaction. The whole
      // list is therefore applied, or, if one update throws, none of it is.
      __updateAdapterOfTaskListItem.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Item task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only sequence is bound, so the other fields of the passed Item play no part in choosing
      // the row to delete.
      __deletionAdapterOfTaskListItem.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Item> tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item's row is deleted in the same transaction. An item whose id no longer exists
      // simply deletes nothing.
      __deletionAdapterOfTaskListItem.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Item> findByTaskListId(final long id) {
    // There is no ORDER BY, so items come back in whatever order SQLite returns them.
    // display_order is read into count but is not used for sorting here.
    final String _sql = "SELECT * FROM task_list_item WHERE task_list_id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTaskListId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_list_id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      // The list is sized from the row count up front. With no matching rows the result is an
      // empty list, never null.
      final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Item _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpIsComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp != 0;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTaskListId;
        _tmpTaskListId = _cursor.getLong(_cursorIndexOfTaskListId);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item = new Item();
        _item.sequence = _tmpId;
        _item.label = _tmpDescription;
        _item.enabled = _tmpIsComplete;
        _item.source = _tmpType;
        _item.length = _tmpTaskListId;
        _item.count = _tmpDisplayOrder;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
