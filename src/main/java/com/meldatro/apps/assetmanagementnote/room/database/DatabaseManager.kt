/*
 * Room database that exposes the group, note and time DAOs through a lazily built, process-wide
 * singleton. The first getDatabase call with a non-null context builds the database, and later
 * calls return that same instance whatever context they pass. On first creation the Room callback
 * writes a default group row straight through the raw SQLite handle. Queries are allowed on the
 * main thread, and a schema version change with no migration drops and recreates the tables,
 * losing their data along with the default group until onCreate runs again.
 */
package com.meldatro.apps.assetmanagementnote.room.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.group.GroupDao
import app.group.NoteDao
import app.group.TimeDao
import entity.GroupInfo
import log.Logger

abstract class DatabaseManager : RoomDatabase() {
    abstract fun getGroupDao(): GroupDao
    abstract fun getNoteDao(): NoteDao
    abstract fun getTimeDao(): TimeDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unlocked null check
         * that other threads perform.
         */
        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * Returns null only if no instance exists yet and the context is null, because nothing can
         * be built without one; once built, the context argument is ignored.
         */
        fun getDatabase(context: Context?): DatabaseManager? {
            if (instance == null) {
                synchronized(DatabaseManager::class) {
                    // Checked again under the lock, so a second caller keeps the first one's database.
                    instance = instance ?: context?.let {
                        Room.databaseBuilder(it, DatabaseManager::class.java, "asset-management-note.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .addCallback(object : RoomDatabase.Callback() {
                                // Runs only when the database file is first created, not on later
                                // opens, so the default group is inserted once per fresh database.
                                override fun onCreate(db: SupportSQLiteDatabase) {
                                    super.onCreate(db)
                                    Logger.d("asset-management-note.db onCreate")

                                    insertDefaultGroup(db)

                                }

                                override fun onOpen(db: SupportSQLiteDatabase) {
                                    super.onOpen(db)
                                }
                            })
                            .build()
                    }
                }
            }
            return instance
        }

        fun insertDefaultGroup(db: SupportSQLiteDatabase) {
            val item = GroupInfo()
            // The row is written through the database that is being created, inside its creation,
            // so the first query already sees the default group. Its result is only logged.
            item.setName("text_for_default_group")
            item.setType(1)
            item.setSortOrder(0)
            item.setAvailableEdit(0)

            // Keys are the raw column names of groups_info, so renaming a column in the entity
            // also requires changing these strings.
            val values = ContentValues()
            values.put("name", item.name)
            values.put("available_edit", item.availableEdit)
            values.put("sort", item.sort)
            values.put("timestamp", item.timestamp.time)
            values.put("selected", item.selected)
            values.put("memo_total_count", item.memoTotalCount)
            // CONFLICT_ABORT makes a clash with an existing row abort this insert rather than
            // replace that row.
            val id = db.insert("groups_info", SQLiteDatabase.CONFLICT_ABORT, values)
            Logger.d("id : $id")
        }
    }
}
