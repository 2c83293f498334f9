package com.meldatro.apps.assetmanagementnote.room.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.group.GroupDao
import app.group.NoteDao
import app.group.TimeDao
import entity.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger

abstract class DatabaseManager : RoomDatabase() {
    abstract fun getItemDao(): GroupDao
    abstract fun getCategoryDao(): NoteDao
    abstract fun getTagDao(): TimeDao

    companion object {
        private var instance: DatabaseManager? = null

        /**
         * Returns null when no instance exists yet and context is null. Once built, every later
         * call returns the same instance, whatever context is passed.
         */
        fun getDatabase(context: Context?): DatabaseManager? {
            if (instance == null) {
                synchronized(DatabaseManager::class) {
                    instance = context?.let {
                        Room.databaseBuilder(it, DatabaseManager::class.java, "asset-management-note.db")
                            .e()
                            .c()
                            .addCallback(object : RoomDatabase.Callback() {
                                override fun onCreate(db: SupportSQLiteDatabase) {
                                    super.onCreate(db)
                                    Logger.tree.debug("asset-management-note.db onCreate")

                                    // onCreate runs only when the database file is first created,
                                    // so the default group is inserted once per install, not on
                                    // every open.
                                    insertDefaultGroup(it)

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

        fun insertDefaultGroup(context: Context) {
            val item = GroupInfo()
            // Room rejects queries on the main thread, so the insert is launched on the IO
            // dispatcher. Its result is only logged.
            CoroutineScope(Dispatchers.IO).launch {
                item.setName("text_for_default_group")
                item.setType(1)
                item.setSortOrder(0)

                val id = getDatabase(context)?.getItemDao()?.insertGroup(item)
                Logger.tree.debug("id : $id")
            }
        }
    }
}
