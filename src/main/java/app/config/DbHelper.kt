package app.config

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.game.MainViewModel

/**
 * The game's data helper: the question database, and the switch that lets game sounds play. The
 * database is filled on creation from the data file assets/questions.tsv, one question a line:
 * level, picture file (or "null"), then the five content fields of
 * [QuestionContentParser.decrypt], all separated by tabs.
 */
class DbHelper internal constructor(private val application: Application, mainViewModel: MainViewModel) :
    SQLiteOpenHelper(application, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT never reuses an id while the table exists; a rebuild starts the ids over.
        db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER NOT NULL, content TEXT NOT NULL, img TEXT)")
        val insert = db.compileStatement("INSERT INTO $TABLE (level, content, img) VALUES (?, ?, ?)")
        var count = 0
        // One transaction covers the whole file: a bad line throws, endTransaction rolls back, and
        // no partial table stays behind.
        db.beginTransaction()
        try {
            // Blank lines are skipped. Each line splits at most twice, so the content keeps its
            // own tabs; a line with fewer than two tabs throws.
            application.assets.open(DATA_FILE).bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() }.forEach { line ->
                    val (level, img, content) = line.split('\t', limit = 3)
                    // The statement is compiled once and rebound for each line; clearing drops the
                    // previous line's values.
                    insert.clearBindings()
                    // trim allows spaces around the level; a level that is not a number throws
                    // NumberFormatException.
                    insert.bindLong(1, level.trim().toLong())
                    insert.bindString(2, content)
                    // The literal text "null" in the file is stored as SQL NULL.
                    if (img == "null") insert.bindNull(3) else insert.bindString(3, img)
                    insert.executeInsert()
                    count++
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        Log.i(AppConstants.sdLogTag, "Questions loaded: $count")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade rebuilds the table from the data file, replacing the rows rather than
        // migrating them.
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** Whether game sounds may play; the game screen holds them back while it sets up a level. */
    var isSoundOn = true
        private set

    fun setSoundEnabled(enabled: Boolean) {
        isSoundOn = enabled
    }

    /** Closes the database when the owning view model is cleared. */
    fun release() {
        close()
    }

    companion object {
        const val DB_NAME = "questions.db"
        const val DB_VERSION = 1
        const val TABLE = "questions"
        const val DATA_FILE = "questions.tsv"
    }
}
