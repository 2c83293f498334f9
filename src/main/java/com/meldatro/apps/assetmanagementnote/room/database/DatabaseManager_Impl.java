/*
 * Builds the Room database at version 1 with two tables, note_info and groups_info, and hands out
 * the note, group and time DAOs. Room calls createOpenHelper to get an open helper whose delegate
 * creates, validates, drops and opens the schema. onOpen then stores the database and starts the
 * invalidation tracker, which watches both tables. clearAllTables empties both tables in one
 * transaction. Each of the three DAO getters builds its DAO lazily, once, against this database.
 */
package com.meldatro.apps.assetmanagementnote.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.group.GroupDao;
import app.group.GroupDaoImpl;
import app.group.NoteDao;
import app.group.NoteDaoImpl;
import app.group.TimeDao;
import app.group.TimeDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseManager_Impl extends DatabaseManager {
  // Volatile, so the unlocked null check in getNoteDao sees a fully built DAO once another thread
  // has set it; the same holds for the two fields below.
  public volatile NoteDao noteInfoDao;

  public volatile GroupDao groupInfoDao;

  public volatile TimeDao timeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) is the schema version. The first hash passed at the end must equal the one
    // written to room_master_table in createAllTables, because RoomOpenHelper compares them on
    // open to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The NOT NULL columns and defaults here must match the flags in onValidateSchema, or
        // every opened database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `assetType` TEXT, `name` TEXT, `unitPrice` REAL NOT NULL, `quantity` REAL NOT NULL, `price` REAL NOT NULL, `rateOfReturn` REAL NOT NULL, `resultJson` TEXT, `description` TEXT, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `color` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `available_edit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `memo_total_count` INTEGER NOT NULL)");
        // The identity hash is kept in a row with a fixed id, so INSERT OR REPLACE overwrites that
        // row instead of adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2a884a952f22ddba1f143b24d586e9b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two data tables are dropped, and each registered callback gets
        // onDestructiveMigration after both drops.
        db.execSQL("DROP TABLE IF EXISTS `note_info`");
        db.execSQL("DROP TABLE IF EXISTS `groups_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker set up before any registered
        // callback's onOpen runs, so callbacks see both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected layout of note_info. In each Column the third argument is NOT NULL and the
        // fourth is the primary-key position, so only id has 1. create_at and update_at also
        // expect the CURRENT_TIMESTAMP default.
        final HashMap<String, TableInfo.Column> _columnsNoteInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsNoteInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNoteInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsNoteInfo.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("unitPrice", new TableInfo.Column("unitPrice", "REAL", true, 0, null, 1));
        _columnsNoteInfo.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, 1));
        _columnsNoteInfo.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsNoteInfo.put("rateOfReturn", new TableInfo.Column("rateOfReturn", "REAL", true, 0, null, 1));
        _columnsNoteInfo.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsNoteInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsNoteInfo.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsNoteInfo.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsNoteInfo.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, 1));
        _columnsNoteInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteInfo = new TableInfo("note_info", _columnsNoteInfo, _foreignKeysNoteInfo, _indicesNoteInfo);
        // TableInfo.read inspects the live table, and any difference in columns, keys or indices
        // fails validation with both layouts in the message.
        final TableInfo _existingNoteInfo = TableInfo.read(db, "note_info");
        if (!_infoNoteInfo.equals(_existingNoteInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "note_info(com.meldatro.apps.assetmanagementnote.room.entity.NoteInfo).\n"
                  + " Expected:\n" + _infoNoteInfo + "\n"
                  + " Found:\n" + _existingNoteInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupsInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsGroupsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGroupsInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGroupsInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsGroupsInfo.put("available_edit", new TableInfo.Column("available_edit", "INTEGER", true, 0, null, 1));
        _columnsGroupsInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsGroupsInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsGroupsInfo.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsGroupsInfo.put("memo_total_count", new TableInfo.Column("memo_total_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupsInfo = new TableInfo("groups_info", _columnsGroupsInfo, _foreignKeysGroupsInfo, _indicesGroupsInfo);
        final TableInfo _existingGroupsInfo = TableInfo.read(db, "groups_info");
        if (!_infoGroupsInfo.equals(_existingGroupsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "groups_info(com.meldatro.apps.assetmanagementnote.room.entity.GroupInfo).\n"
                  + " Expected:\n" + _infoGroupsInfo + "\n"
                  + " Found:\n" + _existingGroupsInfo);
        }
        // Both tables matched, so the database may be used as it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c2a884a952f22ddba1f143b24d586e9b", "e8b50beef9f603e11552f3a6bd3e1322");
    // The factory builds the helper from this configuration, which takes the file name from config
    // and uses the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `note_info`");
      _db.execSQL("DELETE FROM `groups_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it runs even if a delete throws. A full WAL checkpoint writes the
      // log back into the database file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open, and then the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and only note_info and groups_info are observed for
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "note_info","groups_info");
  }

  @Override
  public Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type converter classes its implementation declares, so Room
    // can check that they were supplied.
    _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TimeDao.class, TimeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto migrations are declared, so this set and the list below stay empty.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public NoteDao getNoteDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. Inside the lock
    // the check repeats, so two racing threads build only one NoteDaoImpl. The group and time
    // getters follow the same pattern.
    if (noteInfoDao != null) {
      return noteInfoDao;
    } else {
      synchronized(this) {
        if(noteInfoDao == null) {
          noteInfoDao = new NoteDaoImpl(this);
        }
        return noteInfoDao;
      }
    }
  }

  @Override
  public GroupDao getGroupDao() {
    if (groupInfoDao != null) {
      return groupInfoDao;
    } else {
      synchronized(this) {
        if(groupInfoDao == null) {
          groupInfoDao = new GroupDaoImpl(this);
        }
        return groupInfoDao;
      }
    }
  }

  @Override
  public TimeDao getTimeDao() {
    if (timeDao != null) {
      return timeDao;
    } else {
      synchronized(this) {
        if(timeDao == null) {
          timeDao = new TimeDaoImpl(this);
        }
        return timeDao;
      }
    }
  }
}
