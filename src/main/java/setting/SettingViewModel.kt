package setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import common.utils.AppInfoUtils
import common.utils.JsonUtils
import entity.GroupInfo
import entity.Note
import java.io.File

/**
 * State of the settings screen: the name of the chosen theme (pref "THEME": 0 system, 1 light,
 * 2 dark), and the backup of every group and note to a JSON file in the app's files.
 */
class SettingViewModel(application: Application) : BaseViewModel(application) {
    private val themeNameData = MutableLiveData(themeName(AppInfoUtils.getPrefInt(application, "THEME", 0)))

    fun getThemeName(): LiveData<String> = themeNameData

    fun setTheme(index: Int) {
        AppInfoUtils.putPrefInt(getApplication(), "THEME", index)
        themeNameData.value = themeName(index)
    }

    /**
     * index must be within theme_names, or this throws. A stored value outside that range fails
     * when the model is built.
     */
    private fun themeName(index: Int): String =
        getApplication<Application>().resources.getStringArray(R.array.theme_names)[index]

    private val backupFile get() = File(getApplication<Application>().filesDir, "backup.json")

    /** Writes every group and note to the backup file; returns the database's time of the backup. */
    fun backup(): String? {
        val db = DatabaseManager.getDatabase(getApplication()) ?: return null
        val groups = db.getGroupDao().getAllGroups()
        // Notes are gathered per stored group, so a note whose group is gone is left out.
        val backup = BackupData(
            db.getTimeDao().getCurrentDateTime(),
            groups,
            groups.flatMap { db.getNoteDao().getNotesByGroupId(it.id) }
        )
        // Overwrites any earlier backup file.
        backupFile.writeText(JsonUtils.getInstance()!!.toJson(backup))
        return backup.time
    }

    /** Replaces every group and note with the backup's; returns its time, or null without a backup. */
    fun restore(): String? {
        if (!backupFile.exists()) {
            return null
        }
        val backup = JsonUtils.getInstance()!!.fromJson(backupFile.readText(), object : TypeReference<BackupData>() {})
        val db = DatabaseManager.getDatabase(getApplication()) ?: return null
        // One transaction: if an insert fails, the deletions roll back and the old data stays.
        db.runInTransaction {
            db.getGroupDao().getAllGroups().forEach { db.getGroupDao().deleteGroupWithNotes(it) }
            // Groups go in before their notes, which refer to them by groupId.
            backup.groups.forEach { db.getGroupDao().insertGroup(it) }
            backup.notes.forEach { db.getNoteDao().insertNote(it) }
        }
        return backup.time
    }

    /**
     * All-default parameters give Jackson a no-argument constructor. A file lacking a key gets an
     * empty list.
     */
    class BackupData(var time: String? = null, var groups: List<GroupInfo> = listOf(), var notes: List<Note> = listOf())
}
