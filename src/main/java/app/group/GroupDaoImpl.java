package app.group;

import N0.h_2;
import N0.i_2;
import N0.q_2;
import N0.t_2;
import N0.w_2;

import P0.a_2;
import P0.b_2;

import R0.k_2;

import android.database.Cursor;

import entity.GroupInfo;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write opens its own transaction and marks it successful only after the statement runs. If
 * the statement throws, the finally block ends the transaction without committing.
 */
public final class GroupDaoImpl implements GroupDao {
  public final q_2 __db;

  public final DateConverter __dateConverter=new DateConverter();

  public final i_2<GroupInfo> __insertionAdapterOfGroupInfo;

  public final h_2<GroupInfo> __deletionAdapterOfGroupInfo;

  public final h_2<GroupInfo> __updateAdapterOfGroupInfo;

  public final w_2 __preparedStmtOfMoveNotesToDefaultGroup;

  public final w_2 __preparedStmtOfDeleteNotesByGroupId;

  public final w_2 __preparedStmtOfResetGroups;

  public final w_2 __preparedStmtOfDeleteNonDefaultGroups;

  public final w_2 __preparedStmtOfDeleteOrphanNotes;

  public GroupDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new i_2<GroupInfo>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. An entity with
        // id 5 keeps 5, and a duplicate id aborts the insert.
        return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`color`,`available_edit`,`sort`,`timestamp`,`selected`,`memo_total_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final GroupInfo entity) {
        statement.Q(1, entity.getId());
        if (entity.getName() == null) {
          statement.p0(2);
        } else {
          statement.y(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.p0(3);
        } else {
          statement.y(3, entity.getColor());
        }
        statement.Q(4, entity.getAvailableEdit());
        statement.Q(5, entity.getSort());
        // A null timestamp is stored as SQL NULL instead of failing the bind.
        final Long _tmp = __dateConverter.toTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.p0(6);
        } else {
          statement.Q(6, _tmp);
        }
        statement.Q(7, entity.getSelected());
        // memo_total_count is written as the entity holds it. The read queries below derive it
        // from note_info each time.
        statement.Q(8, entity.getMemoTotalCount());
      }
    };
    this.__deletionAdapterOfGroupInfo = new h_2<GroupInfo>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `groups_info` WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final GroupInfo entity) {
        statement.Q(1, entity.getId());
      }
    };
    this.__updateAdapterOfGroupInfo = new h_2<GroupInfo>(__db) {
      @Override
      public String e() {
        // id is both the SET target and the WHERE key, bound to the same value, so the row keeps
        // its id. A row with no match updates nothing.
        return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`color` = ?,`available_edit` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`memo_total_count` = ? WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final GroupInfo entity) {
        statement.Q(1, entity.getId());
        if (entity.getName() == null) {
          statement.p0(2);
        } else {
          statement.y(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.p0(3);
        } else {
          statement.y(3, entity.getColor());
        }
        statement.Q(4, entity.getAvailableEdit());
        statement.Q(5, entity.getSort());
        final Long _tmp = __dateConverter.toTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.p0(6);
        } else {
          statement.Q(6, _tmp);
        }
        statement.Q(7, entity.getSelected());
        statement.Q(8, entity.getMemoTotalCount());
        statement.Q(9, entity.getId());
      }
    };
    this.__preparedStmtOfMoveNotesToDefaultGroup = new w_2(__db) {
      @Override
      public String e() {
        // Moves the notes to group_id 1, resets their sort to 0 and stamps update_at with the
        // current time.
        final String _query = "update note_info set group_id = 1, sort = 0, update_at = DATETIME('NOW') where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotesByGroupId = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM note_info where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetGroups = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM groups_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonDefaultGroups = new w_2(__db) {
      @Override
      public String e() {
        // Groups whose name is NULL are kept as well, since NULL != text gives NULL in SQL.
        final String _query = "DELETE FROM groups_info where name != 'text_for_default_group'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphanNotes = new w_2(__db) {
      @Override
      public String e() {
        // If no group has the default name, the subquery yields NULL and the comparison is never
        // true, so no note is deleted. If several groups have that name, only the first row the
        // subquery returns is used.
        final String _query = "DELETE FROM note_info where group_id != (select id from groups_info where name = 'text_for_default_group')";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public GroupInfo getSelectedGroup() {
    // If no row or several rows have selected = 1, the subquery picks at most one id. With none,
    // the result is null.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = (select id from groups_info where selected = 1)";
    final t_2 _statement = t_2.f(_sql, 0);
    __db.d();
    // The default reads run without a transaction, and no cancellation signal is passed.
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfColor = a_2.e(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = a_2.e(_cursor, "available_edit");
      final int _cursorIndexOfSort = a_2.e(_cursor, "sort");
      final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfSelected = a_2.e(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = a_2.e(_cursor, "memo_total_count");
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
        // The count comes from the correlated subquery. For a group with 3 notes this gives 3,
        // whatever value the stored column holds.
        _result.setMemoTotalCount(_cursor.getInt(_cursorIndexOfMemoTotalCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is always closed and the statement released, even when mapping throws.
      _cursor.close();
      _statement.u();
    }
  }

  @Override
  public void deleteGroup(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfGroupInfo.j(groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void resetGroups() {
    // This method calls no d() before e(), unlike the single-statement writes. Both deletes share
    // this one transaction.
    __db.e();
    try {
      GroupDaoTransactions.resetGroupsTx(GroupDaoImpl.this);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteNonDefaultGroups() {
    __db.d();
    // The statement is acquired from the shared holder and must always be returned through h(),
    // which the outer finally ensures.
    final k_2 _stmt = __preparedStmtOfDeleteNonDefaultGroups.b();
    try {
      __db.e();
      try {
        _stmt.D();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteNonDefaultGroups.h(_stmt);
    }
  }

  @Override
  public void updateGroup(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfGroupInfo.j(groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteOrphanNotes() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteOrphanNotes.b();
    try {
      __db.e();
      try {
        _stmt.D();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteOrphanNotes.h(_stmt);
    }
  }

  @Override
  public void deleteGroupWithNotes(final GroupInfo groupInfo) {
    // Notes and the group are deleted atomically. If deleting the group throws, the deleted notes
    // come back.
    __db.e();
    try {
      GroupDaoTransactions.deleteGroupWithNotesTx(GroupDaoImpl.this, groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteNotesByGroupId(final long groupId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteNotesByGroupId.b();
    // The argument is bound before the transaction begins. Only the execution is inside it.
    int _argIndex = 1;
    _stmt.Q(_argIndex, groupId);
    try {
      __db.e();
      try {
        _stmt.D();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteNotesByGroupId.h(_stmt);
    }
  }

  @Override
  public Long insertGroup(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      // Returns the new row id, including the id SQLite assigned when the given id was 0.
      final Long _result = __insertionAdapterOfGroupInfo.k(groupInfo);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public List<GroupInfo> getAllGroups() {
    // Higher sort values come first. Ties are ordered oldest timestamp first, and NULL timestamps
    // sort first under SQLite's ascending order.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info order by sort desc, timestamp asc";
    final t_2 _statement = t_2.f(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfColor = a_2.e(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = a_2.e(_cursor, "available_edit");
      final int _cursorIndexOfSort = a_2.e(_cursor, "sort");
      final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfSelected = a_2.e(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = a_2.e(_cursor, "memo_total_count");
      // Sizes the list to the row count. An empty table returns an empty list, never null.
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
      _statement.u();
    }
  }

  @Override
  public void updateGroups(final List<GroupInfo> list) {
    __db.d();
    __db.e();
    try {
      // The whole list is updated in one transaction. If one row fails, the earlier rows are
      // rolled back too.
      __updateAdapterOfGroupInfo.k(list);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public GroupInfo getGroupById(final long id) {
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = ?";
    // Declares one bind argument to match the single ? in the query.
    final t_2 _statement = t_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, id);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfColor = a_2.e(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = a_2.e(_cursor, "available_edit");
      final int _cursorIndexOfSort = a_2.e(_cursor, "sort");
      final int _cursorIndexOfTimestamp = a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfSelected = a_2.e(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = a_2.e(_cursor, "memo_total_count");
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
      _statement.u();
    }
  }

  @Override
  public Long getSelectedGroupId() {
    // If several groups are selected, the first row returned wins. With none, the result is null.
    final String _sql = "select id from groups_info where selected = 1";
    final t_2 _statement = t_2.f(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is id. A NULL there maps to null rather than 0.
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
      _statement.u();
    }
  }
}
