package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/** The app's SQLite store: the cache of fetched answers, one row per key. */
class EntryDatabase(context: Context, name: String?) : RoomDatabase(context, name, 1) {
    override fun createAllTables(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `cached_resource` (`key` TEXT NOT NULL, `body` TEXT NOT NULL, " +
                "`etag` TEXT, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))"
        )
    }
}

/** The store's statements run on [database]. */
class EntryStore(val database: RoomDatabase)

/** Keeps only the [KEEP] most recently fetched entries. */
class StoreStatement(@Suppress("UNUSED_PARAMETER") kind: Int) : (DbConnection) -> Unit {
    override fun invoke(connection: DbConnection) {
        connection.prepare(
            "DELETE FROM `cached_resource` WHERE `key` NOT IN " +
                "(SELECT `key` FROM `cached_resource` ORDER BY `fetchedAt` DESC LIMIT ?)"
        ).use { statement ->
            statement.bindLong(1, KEEP)
            statement.step()
        }
    }

    companion object {
        const val KEEP = 200L
    }
}

/** Removes the entries fetched before [cutoff] (milliseconds since the epoch). */
class TimedStoreStatement(val cutoff: Long, @Suppress("UNUSED_PARAMETER") kind: Int) : (DbConnection) -> Unit {
    override fun invoke(connection: DbConnection) {
        connection.prepare("DELETE FROM `cached_resource` WHERE `fetchedAt` < ?").use { statement ->
            statement.bindLong(1, cutoff)
            statement.step()
        }
    }
}
