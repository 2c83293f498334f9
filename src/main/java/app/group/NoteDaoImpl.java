/*
 * Maps Note objects to and from rows of the note_info table through a RoomDatabase, and keeps no
 * data between calls. Writes go through three adapters built once in the constructor: one for
 * insert, one for delete by id and one for full-row update. Each write method wraps its adapter
 * call in a transaction that commits only if the call returns normally. Each read builds a pooled
 * query, runs it, and turns every row into a new Note by looking up columns by name, then closes
 * its cursor and releases its query. Several queries filter or sort against groups_info, in
 * particular the group whose selected flag is 1. Date fields pass through one shared DateConverter
 * in both directions.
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

import converter.DateConverter;
import entity.Note;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
  // One converter instance serves every bind and every read. It turns the create and update values
  // into the nullable Long stored in create_at and update_at, and back again.
  public final DateConverter __dateConverter = new DateConverter();

  // Every adapter, shared statement and query in this class runs against this database, and each
  // method opens its own transaction or cursor on it.
  public final RoomDatabase __db;

  // Built once in the constructor and reused across calls, so the INSERT text is compiled only
  // when Room first acquires the statement.
  public final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  // Deletes by the id column alone; no other field of the passed Note takes part.
  public final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  // Writes all seventeen columns of the row that has the Note's id.
  public final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  // When bound, takes favorite at position 1 and id at position 2.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  // Holds the DELETE used by deleteAllNotes; it is acquired and released around each call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllByGroup;

  // Only stores the database and builds the statement holders; no SQL runs until a DAO method is
  // called.
  public NoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Note whose id is still 0 is inserted
        // without an explicit id, while any other id is stored as given. OR ABORT makes a
        // constraint conflict throw, so insertNote skips its success mark and its transaction
        // rolls back.
        return "INSERT OR ABORT INTO `note_info` (`id`,`group_id`,`assetType`,`name`,`unitPrice`,`quantity`,`price`,`rateOfReturn`,`resultJson`,`description`,`favorite`,`sort`,`create_at`,`update_at`,`mode`,`etc`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note entity) {
        // Positions 1 to 17 follow the column list of the INSERT above one for one; reordering
        // either side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGroupId());
        // Nullable strings need an explicit bindNull because bindString cannot take a Java null;
        // the numeric fields are bound directly and are never written as NULL here.
        if (entity.getAssetType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAssetType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        statement.bindDouble(5, entity.getUnitPrice());
        statement.bindDouble(6, entity.getQuantity());
        statement.bindDouble(7, entity.getPrice());
        statement.bindDouble(8, entity.getRateOfReturn());
        if (entity.getResultJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getResultJson());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        statement.bindLong(11, entity.getFavorite());
        statement.bindLong(12, entity.getSort());
        // Dates go through the converter first, and a null result is stored as SQL NULL rather
        // than 0.
        final Long _tmp = __dateConverter.toTimestamp(entity.getCreateAt());
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getUpdateAt());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getMode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMode());
        }
        if (entity.getEtc() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEtc());
        }
        if (entity.getColor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getColor());
        }
      }
    };
    this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound. A Note whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `note_info` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      protected String createQuery() {
        // The id appears twice. Position 1 rewrites it with the same value and position 18 picks
        // the row, so an update never moves a row to a new id. A Note whose id has no row changes
        // nothing.
        return "UPDATE OR ABORT `note_info` SET `id` = ?,`group_id` = ?,`assetType` = ?,`name` = ?,`unitPrice` = ?,`quantity` = ?,`price` = ?,`rateOfReturn` = ?,`resultJson` = ?,`description` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`mode` = ?,`etc` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note entity) {
        // The first seventeen bindings match the insert adapter in the order of the SET list.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGroupId());
        if (entity.getAssetType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAssetType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        statement.bindDouble(5, entity.getUnitPrice());
        statement.bindDouble(6, entity.getQuantity());
        statement.bindDouble(7, entity.getPrice());
        statement.bindDouble(8, entity.getRateOfReturn());
        if (entity.getResultJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getResultJson());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        statement.bindLong(11, entity.getFavorite());
        statement.bindLong(12, entity.getSort());
        final Long _tmp = __dateConverter.toTimestamp(entity.getCreateAt());
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getUpdateAt());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getMode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMode());
        }
        if (entity.getEtc() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEtc());
        }
        if (entity.getColor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getColor());
        }
        // This fills the WHERE key, so it has to stay the eighteenth and last binding.
        statement.bindLong(18, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update note_info set favorite = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The scalar subquery yields the first id whose selected flag is 1. With no such group it
        // yields NULL, the comparison is never true, and nothing is deleted.
        final String _query = "DELETE FROM note_info where group_id = (select id from groups_info where selected = 1)";
        return _query;
      }
    };
  }

  // Returns an empty list because the only converter in use is created by this class itself, so
  // none has to be supplied when the database is built.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insertNote(final Note note) {
    // The insert runs in its own transaction. The returned Long is the row id SQLite reports for
    // the new row, for example the key it assigned when the Note's id was 0.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfNote.insertAndReturnId(note);
      // Marking success before endTransaction is what commits. If the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Note> getAllNotes() {
    // Returns notes outside the group named by the literal. If no group has that name, the
    // subquery is NULL, != NULL is never true, and the result is empty rather than every note.
    final String _sql = "select * from note_info where group_id != (select id from groups_info where name = 'text_for_default_group')";
    // Pooled query with no arguments; the finally block releases it once the cursor has closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name, so column order in the SELECT does not matter, but a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfRateOfReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOfReturn");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // Sized to the row count. An empty result gives an empty list, never null.
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once and an empty cursor
      // ends the loop at once.
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        // Android cursors return 0 for NULL in getLong and getDouble, so the numeric columns read
        // a NULL as 0 without an isNull check.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _item.setAssetType(null);
        } else {
          _item.setAssetType(_cursor.getString(_cursorIndexOfAssetType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        _item.setUnitPrice(_cursor.getDouble(_cursorIndexOfUnitPrice));
        _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
        _item.setRateOfReturn(_cursor.getDouble(_cursorIndexOfRateOfReturn));
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _item.setResultJson(null);
        } else {
          _item.setResultJson(_cursor.getString(_cursorIndexOfResultJson));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        _item.setFavorite(_cursor.getLong(_cursorIndexOfFavorite));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        // The isNull check keeps a NULL timestamp from reaching the converter as 0, which would
        // look like a real time value.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(__dateConverter.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _item.setMode(null);
        } else {
          _item.setMode(_cursor.getString(_cursorIndexOfMode));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query goes back to the pool, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNotes(final List<Note> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Note is deleted by id in turn inside one transaction, so an exception part way
      // through also undoes the earlier deletes. An empty list commits an empty transaction.
      __deletionAdapterOfNote.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotes(final List<Note> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as deleteNotes: either every Note is updated or, on an exception,
      // none are.
      __updateAdapterOfNote.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNote(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-row form of deleteNotes; the affected-row count returned by handle is dropped.
      __deletionAdapterOfNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Note> searchNotes(final String query, final int sort) {
    // A row matches when the query text occurs in name or description. SQLite LIKE ignores ASCII
    // case and treats % and _ in the text as wildcards. The LEFT JOIN keeps notes whose group_id
    // matches no group. The favorite and sort keys always apply. Each CASE key is NULL for every
    // row unless its number equals sort, so it adds no order. Example: sort 5 orders by favorite
    // desc, sort desc, then name ascending. A sort outside 0 to 11 leaves only the first two keys.
    final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.name LIKE '%' || ? || '%' or note_info.description LIKE '%' || ? || '%' order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc, case when ? = 6 then note_info.unitPrice end desc, case when ? = 7 then note_info.unitPrice end asc, case when ? = 8 then note_info.quantity end desc, case when ? = 9 then note_info.quantity end asc, case when ? = 10 then note_info.price end desc, case when ? = 11 then note_info.price end asc";
    // There are 14 placeholders: two for the text and twelve for the sort switches. Each ? is a
    // separate parameter, so the same value is bound at every position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 14);
    // A null query makes both LIKE patterns NULL, so no row matches and the list is empty. An
    // empty string matches every non-null name or description.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    // Positions 3 to 14 feed the twelve CASE keys in order, for cases 0 through 11.
    _statement.bindLong(3, sort);
    _statement.bindLong(4, sort);
    _statement.bindLong(5, sort);
    _statement.bindLong(6, sort);
    _statement.bindLong(7, sort);
    _statement.bindLong(8, sort);
    _statement.bindLong(9, sort);
    _statement.bindLong(10, sort);
    _statement.bindLong(11, sort);
    _statement.bindLong(12, sort);
    _statement.bindLong(13, sort);
    _statement.bindLong(14, sort);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfRateOfReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOfReturn");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        // Each row becomes a Note the same way as in getAllNotes, field for field.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _item.setAssetType(null);
        } else {
          _item.setAssetType(_cursor.getString(_cursorIndexOfAssetType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        _item.setUnitPrice(_cursor.getDouble(_cursorIndexOfUnitPrice));
        _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
        _item.setRateOfReturn(_cursor.getDouble(_cursorIndexOfRateOfReturn));
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _item.setResultJson(null);
        } else {
          _item.setResultJson(_cursor.getString(_cursorIndexOfResultJson));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        _item.setFavorite(_cursor.getLong(_cursorIndexOfFavorite));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(__dateConverter.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _item.setMode(null);
        } else {
          _item.setMode(_cursor.getString(_cursorIndexOfMode));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllNotes() {
    // Removes only the notes of the group whose selected flag is 1, not every row of the table.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared holder even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByGroup.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllByGroup.release(_stmt);
    }
  }

  @Override
  public void updateNote(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every column is written from the passed Note, so a partly filled Note overwrites the
      // stored values with whatever its fields hold.
      __updateAdapterOfNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Note> getSelectedGroupNotes(final int sort, final int type) {
    // Two filters apply: the note's group must be the one whose selected flag is 1, and type picks
    // the asset filter. Each CASE is NULL unless its number equals type. Type 0 keeps rows with a
    // non-empty assetType, 1 keeps 'stock', and 2 keeps 'cryptocurrency'. Any other type returns
    // nothing, and a NULL assetType never matches. With no selected group the list is empty.
    // Ordering uses the same sort switches as searchNotes.
    final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where group_id = (select id from groups_info where selected = 1) and (CASE WHEN ? = 0 then note_info.assetType <> '' end or CASE WHEN ? = 1 then note_info.assetType = 'stock' end or CASE WHEN ? = 2 then note_info.assetType = 'cryptocurrency' end) order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc, case when ? = 6 then note_info.unitPrice end desc, case when ? = 7 then note_info.unitPrice end asc, case when ? = 8 then note_info.quantity end desc, case when ? = 9 then note_info.quantity end asc, case when ? = 10 then note_info.price end desc, case when ? = 11 then note_info.price end asc";
    // There are 15 placeholders: positions 1 to 3 take type for cases 0 to 2, and positions 4 to
    // 15 take sort for cases 0 to 11.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 15);
    _statement.bindLong(1, type);
    _statement.bindLong(2, type);
    _statement.bindLong(3, type);
    _statement.bindLong(4, sort);
    _statement.bindLong(5, sort);
    _statement.bindLong(6, sort);
    _statement.bindLong(7, sort);
    _statement.bindLong(8, sort);
    _statement.bindLong(9, sort);
    _statement.bindLong(10, sort);
    _statement.bindLong(11, sort);
    _statement.bindLong(12, sort);
    _statement.bindLong(13, sort);
    _statement.bindLong(14, sort);
    _statement.bindLong(15, sort);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfRateOfReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOfReturn");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _item.setAssetType(null);
        } else {
          _item.setAssetType(_cursor.getString(_cursorIndexOfAssetType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        _item.setUnitPrice(_cursor.getDouble(_cursorIndexOfUnitPrice));
        _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
        _item.setRateOfReturn(_cursor.getDouble(_cursorIndexOfRateOfReturn));
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _item.setResultJson(null);
        } else {
          _item.setResultJson(_cursor.getString(_cursorIndexOfResultJson));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        _item.setFavorite(_cursor.getLong(_cursorIndexOfFavorite));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(__dateConverter.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _item.setMode(null);
        } else {
          _item.setMode(_cursor.getString(_cursorIndexOfMode));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Note> getNotesByGroupId(final long groupId) {
    // Plain match on group_id with no join. An id with no notes yields an empty list.
    final String _sql = "select * from note_info where group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfRateOfReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "rateOfReturn");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _item.setAssetType(null);
        } else {
          _item.setAssetType(_cursor.getString(_cursorIndexOfAssetType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        _item.setUnitPrice(_cursor.getDouble(_cursorIndexOfUnitPrice));
        _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
        _item.setRateOfReturn(_cursor.getDouble(_cursorIndexOfRateOfReturn));
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _item.setResultJson(null);
        } else {
          _item.setResultJson(_cursor.getString(_cursorIndexOfResultJson));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        _item.setFavorite(_cursor.getLong(_cursorIndexOfFavorite));
        _item.setSort(_cursor.getLong(_cursorIndexOfSort));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(__dateConverter.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(__dateConverter.fromTimestamp(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _item.setMode(null);
        } else {
          _item.setMode(_cursor.getString(_cursorIndexOfMode));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
