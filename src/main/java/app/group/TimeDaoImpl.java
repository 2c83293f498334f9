/*
 * Asks SQLite for its current local date and time as text through one query on the given
 * RoomDatabase, and always closes the cursor and releases the pooled query.
 */
package app.group;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeDaoImpl implements TimeDao {
  public final RoomDatabase __db;

  public TimeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public String getCurrentDateTime() {
    // SQLite formats the result as YYYY-MM-DD HH:MM:SS in local time.
    final String _sql = "select datetime('now','localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A null return comes only from an empty cursor or a NULL value.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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
