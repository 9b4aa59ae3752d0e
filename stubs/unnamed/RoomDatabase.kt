// Stands in for Room's runtime (RoomDatabase, DBUtil.performSuspending) and androidx.sqlite's
// connection and statement: one SQLite database through android.database.sqlite; the app's
// subclass creates its schema.
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class RoomDatabase(context: Context, name: String?, version: Int) {
    val openHelper: SQLiteOpenHelper = object : SQLiteOpenHelper(context, name, null, version) {
        override fun onCreate(db: SQLiteDatabase) = createAllTables(db)

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    protected abstract fun createAllTables(db: SQLiteDatabase)
}

class DbConnection(val db: SQLiteDatabase) {
    fun prepare(sql: String): DbStatement = DbStatement(db.compileStatement(sql), sql, db)
}

/** A prepared statement; a SELECT steps through its rows (read with the bound values as text). */
class DbStatement(private val statement: SQLiteStatement, private val sql: String = "", private val db: SQLiteDatabase? = null) : AutoCloseable {
    private val args = HashMap<Int, String>()
    private var rows: Cursor? = null

    fun bindLong(index: Int, value: Long) = statement.bindLong(index, value).also { args[index] = value.toString() }

    fun bindText(index: Int, value: String) = statement.bindString(index, value).also { args[index] = value }

    fun bindNull(index: Int) = statement.bindNull(index)

    /** Runs the statement: a SELECT moves to its next row (false past the last), anything else returns no rows. */
    fun step(): Boolean {
        if (sql.trimStart().startsWith("SELECT", ignoreCase = true)) {
            val cursor = rows ?: db!!.rawQuery(sql, Array(args.size) { args.getValue(it + 1) }).also { rows = it }
            return cursor.moveToNext()
        }
        statement.execute()
        return false
    }

    fun getLong(column: Int): Long = rows!!.getLong(column)

    fun getText(column: Int): String = rows!!.getString(column)

    fun isNull(column: Int): Boolean = rows!!.isNull(column)

    override fun close() {
        rows?.close()
        statement.close()
    }
}

object DbRunner {
    suspend fun <R> perform(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (DbConnection) -> R): R =
        withContext(Dispatchers.IO) {
            val sqlite = if (readOnly) db.openHelper.readableDatabase else db.openHelper.writableDatabase
            if (!inTransaction) {
                block(DbConnection(sqlite))
            } else {
                sqlite.beginTransaction()
                try {
                    block(DbConnection(sqlite)).also { sqlite.setTransactionSuccessful() }
                } finally {
                    sqlite.endTransaction()
                }
            }
        }
}
