package unnamed

/** A cached answer of the server: its body and etag under its key, and when it was fetched. */
class CachedResource(@JvmField val key: String, @JvmField val body: String, @JvmField val etag: String?, @JvmField val fetchedAt: Long)

/** Inserts a cached_resource row; a row with the same key makes the insert fail. */
class InsertAdapter {
    fun insert(connection: DbConnection, resource: CachedResource) {
        connection.prepare("INSERT INTO `cached_resource` (`key`,`body`,`etag`,`fetchedAt`) VALUES (?,?,?,?)").use { statement ->
            statement.bindText(1, resource.key)
            statement.bindText(2, resource.body)
            if (resource.etag == null) statement.bindNull(3) else statement.bindText(3, resource.etag)
            statement.bindLong(4, resource.fetchedAt)
            statement.step()
        }
    }
}

/** The cache's statements (Room-generated): upsert runs DispatchLambda kind 12 in a transaction; find reads a row. */
class CacheDao(private val database: RoomDatabase) {
    @JvmField val insertAdapter = InsertAdapter()

    suspend fun find(key: String): CachedResource? = DbRunner.perform(database, true, false) { connection ->
        connection.prepare("SELECT `body`, `etag`, `fetchedAt` FROM `cached_resource` WHERE `key` = ?").use { statement ->
            statement.bindText(1, key)
            if (statement.step()) CachedResource(key, statement.getText(0), if (statement.isNull(1)) null else statement.getText(1), statement.getLong(2)) else null
        }
    }

    suspend fun upsert(resource: CachedResource) {
        DbRunner.perform(database, false, true) { connection -> DispatchLambda(this, resource, 12).invoke(connection) }
    }
}
