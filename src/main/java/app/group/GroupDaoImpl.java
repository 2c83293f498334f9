/*
 * Implements GroupDao over a Room database, reading and writing the groups_info table and deleting
 * rows from note_info. Reads run fixed SQL through pooled RoomSQLiteQuery objects and copy each
 * cursor row into a GroupInfo, turning the stored timestamp number back into a date through the
 * shared DateConverter. Writes go either through entity adapters, which bind a GroupInfo's fields
 * in column order, or through reusable SharedSQLiteStatement objects holding fixed SQL. Every
 * write runs inside a transaction on the shared database. resetGroups and deleteGroupWithNotes
 * open an outer transaction and then call this instance's own single-statement methods, so those
 * inner transactions nest inside it and commit or roll back as one unit.
 */
package app.group;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import entity.GroupInfo;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupDaoImpl implements GroupDao {
  /**
   * Database that every query, statement and transaction in this class runs against; it is set
   * once by the constructor and shared by all methods.
   */
  public final RoomDatabase __db;

  /**
   * Single converter used in both directions: the insert and update binders turn a GroupInfo date
   * into a nullable Long for column 6, and the three readers turn that column back into a date.
   */
  public final DateConverter __dateConverter=new DateConverter();

  /**
   * Binds all eight columns of a GroupInfo for insertGroup; the id placeholder is wrapped so that
   * a zero id lets SQLite choose the key.
   */
  public final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  public final EntityDeletionOrUpdateAdapter<GroupInfo> __deletionAdapterOfGroupInfo;

  public final EntityDeletionOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  public final SharedSQLiteStatement __preparedStmtOfMoveNotesToDefaultGroup;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNotesByGroupId;

  public final SharedSQLiteStatement __preparedStmtOfResetGroups;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNonDefaultGroups;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanNotes;

  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a new row id; any other
        // id is inserted as given. OR ABORT makes a key or constraint conflict throw and undo only
        // this statement.
        return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`color`,`available_edit`,`sort`,`timestamp`,`selected`,`memo_total_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GroupInfo entity) {
        // Example: a new GroupInfo with id 0 binds 0 here, the SQL turns it into NULL, and
        // insertAndReturnId later reports the id SQLite generated.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        statement.bindLong(4, entity.getAvailableEdit());
        statement.bindLong(5, entity.getSort());
        // A date that the converter maps to null is stored as SQL NULL rather than as a number, so
        // the readers later see isNull on this column.
        final Long _tmp = __dateConverter.toTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindLong(8, entity.getMemoTotalCount());
      }
    };
    this.__deletionAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the passed GroupInfo play no part in
        // the delete.
        return "DELETE FROM `groups_info` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GroupInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // The id is both written and used as the key, with the same value bound to both
        // placeholders, so an update can never move a row to another id. If no row has that id,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`color` = ?,`available_edit` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`memo_total_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GroupInfo entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        statement.bindLong(4, entity.getAvailableEdit());
        statement.bindLong(5, entity.getSort());
        final Long _tmp = __dateConverter.toTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindLong(8, entity.getMemoTotalCount());
        // Placeholder 9 is the WHERE key; it must stay the same id as placeholder 1 so the row
        // keeps its key.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfMoveNotesToDefaultGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update note_info set group_id = 1, sort = 0, update_at = DATETIME('NOW') where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotesByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_info where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonDefaultGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL's != yields NULL for a NULL name, so groups with no name are kept along with the
        // group named 'text_for_default_group'.
        final String _query = "DELETE FROM groups_info where name != 'text_for_default_group'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphanNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no group has the name 'text_for_default_group', the subquery yields NULL and the
        // comparison matches nothing, so no notes are deleted. Notes whose group_id is NULL are
        // also kept for the same reason.
        final String _query = "DELETE FROM note_info where group_id != (select id from groups_info where name = 'text_for_default_group')";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; this class creates its own DateConverter in a field instead of taking
   * one from the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public GroupInfo getSelectedGroup() {
    // The inner select picks the id of a row with selected = 1. As a scalar subquery it uses only
    // the first such row, and if none exists it yields NULL and the outer query returns no rows.
    // The correlated subquery adds, under the name memo_total_count, the number of note_info rows
    // whose group_id equals the group's id.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = (select id from groups_info where selected = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy and null passes no cancellation signal; the
    // cursor must be closed before the pooled query is released, which the finally block does in
    // that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "available_edit");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memo_total_count");
      final GroupInfo _result;
      // Only the first row is read; an empty cursor gives null, so callers must handle the case
      // where no group is selected.
      if (_cursor.moveToFirst()) {
        _result = new GroupInfo();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        _result.setAvailableEdit(_cursor.getInt(_cursorIndexOfAvailableEdit));
        _result.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(__dateConverter.toDate(_tmp));
        _result.setSelected(_cursor.getInt(_cursorIndexOfSelected));
        _result.setMemoTotalCount(_cursor.getInt(_cursorIndexOfMemoTotalCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the delete-by-id adapter in its own transaction; the count of deleted rows is not
   * returned, so a missing id is silently ignored.
   */
  @Override
  public void deleteGroup(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupInfo.handle(groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetGroups() {
    // This method calls no assertNotSuspendingTransaction() before beginTransaction(), unlike the single-statement writes. Both deletes share
    // this one transaction.
    __db.beginTransaction();
    try {
      // Both deletes run on this same instance inside the outer transaction, so if the second
      // throws, the notes removed by the first are rolled back as well.
      GroupDaoTransactions.resetGroupsTx(GroupDaoImpl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNonDefaultGroups() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired from the shared holder and must always be returned through release(),
    // which the outer finally ensures.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonDefaultGroups.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded; when no row matches, the statement still
        // succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNonDefaultGroups.release(_stmt);
    }
  }

  @Override
  public void updateGroup(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates by id in its own transaction; a unique conflict on the new values aborts and
      // throws, and endTransaction then rolls the change back.
      __updateAdapterOfGroupInfo.handle(groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrphanNotes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphanNotes.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOrphanNotes.release(_stmt);
    }
  }

  @Override
  public void deleteGroupWithNotes(final GroupInfo groupInfo) {
    __db.beginTransaction();
    try {
      // Deletes the group's notes first, then the group itself. Each inner call opens its own
      // transaction nested in this one, so a failure in either undoes both. A null groupInfo
      // throws when its id is read, before anything is deleted.
      GroupDaoTransactions.deleteGroupWithNotesTx(GroupDaoImpl.this, groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotesByGroupId(final long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotesByGroupId.acquire();
    int _argIndex = 1;
    // Binds the single placeholder; for example groupId 5 removes every note_info row with
    // group_id 5, and an id with no notes removes nothing without error.
    _stmt.bindLong(_argIndex, groupId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotesByGroupId.release(_stmt);
    }
  }

  @Override
  public Long insertGroup(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row: the id the caller set, or the one SQLite generated
      // when the id was 0.
      final Long _result = __insertionAdapterOfGroupInfo.insertAndReturnId(groupInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupInfo> getAllGroups() {
    // Groups come out with the highest sort first; ties are broken by the smallest stored
    // timestamp first, and SQLite puts NULL timestamps before any number in ascending order.
    // Example: sorts 3, 1, 3 with timestamps 20, 5, 10 give the order (3,10), (3,20), (1,5).
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info order by sort desc, timestamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "available_edit");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memo_total_count");
      // The list is sized from the cursor count; when there are no groups the loop never runs and
      // an empty list, not null, is returned.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupInfo _item;
        _item = new GroupInfo();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        _item.setAvailableEdit(_cursor.getInt(_cursorIndexOfAvailableEdit));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(__dateConverter.toDate(_tmp));
        _item.setSelected(_cursor.getInt(_cursorIndexOfSelected));
        _item.setMemoTotalCount(_cursor.getInt(_cursorIndexOfMemoTotalCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateGroups(final List<GroupInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates run in one transaction: if any row's update throws, every earlier update in
      // the list is rolled back too. An empty list commits nothing.
      __updateAdapterOfGroupInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupInfo getGroupById(final long id) {
    // Same per-group note count as the other readers, limited to one id; an id with no matching
    // row makes the method return null.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "available_edit");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memo_total_count");
      final GroupInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new GroupInfo();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        _result.setAvailableEdit(_cursor.getInt(_cursorIndexOfAvailableEdit));
        _result.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(__dateConverter.toDate(_tmp));
        _result.setSelected(_cursor.getInt(_cursorIndexOfSelected));
        _result.setMemoTotalCount(_cursor.getInt(_cursorIndexOfMemoTotalCount));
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
  public Long getSelectedGroupId() {
    // If several rows have selected = 1, the first row the cursor returns is used, in an order the
    // SQL does not fix; with none, null is returned.
    final String _sql = "select id from groups_info where selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // The first column is checked for NULL so that a NULL id comes back as a null Long instead
        // of 0 from getLong.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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
