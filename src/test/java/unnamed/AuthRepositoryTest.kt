/*
 * Builds an AuthRepository against a StandInServer with two accounts, a SessionStore over
 * Robolectric shared preferences and an EntryDatabase. It checks sign-in when the server cannot be
 * reached, what sign-out clears on the server and locally, and how abilities are refreshed.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    private val server = StandInServer().start()
    private lateinit var prefs: SharedPreferences
    private lateinit var store: SessionStore
    private lateinit var database: EntryDatabase
    private lateinit var auth: AuthRepository

    @Before
    fun setUp() {
        // The base URL property is set before ApiService.create; tearDown clears it so later tests
        // do not see it.
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        server.addAccount("ace", "ace@example.org", "secret")
        server.addAccount("wing", "wing@example.org", "hunter2", twoFactorCode = "123456")
        val context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
        store = SessionStore(prefs)
        database = EntryDatabase(context, null)
        val endpoints = AuthEndpoints(
            "/api/v1/auth/login", "/api/v1/auth/register", "/api/v1/auth/social/exchange",
            "/api/v1/auth/refresh", "/api/v1/auth/logout",
        )
        // ExpiredEntryRemover wraps an EntryStore over the same database that the sign-out test
        // queries directly.
        auth = AuthRepository(ApiService.create(store), store, ApiEndpoints(endpoints), ExpiredEntryRemover(EntryStore(database)))
    }

    @After
    fun tearDown() {
        server.stop()
        database.openHelper.close()
        System.clearProperty(UrlPolicy.BASE_URL_PROPERTY)
    }

    /**
     * associate and LinkedHashMap keep the order given, so the fields go out as listed.
     */
    private fun fields(vararg pairs: Pair<String, String>) =
        LinkedHashMap<String, JsonElement>(pairs.associate { (k, v) -> k to JsonPrimitive(v) })

    private fun signIn(login: String, password: String) = runBlocking { auth.logIn(fields("login" to login, "password" to password)) }

    @Test
    fun unreachableServerIsOffline() {
        // Starting and then stopping a server yields a base URL where nothing listens.
        val closed = StandInServer().start().also { it.stop() }
        // auth was built while the live server's URL was set, so the expected OFFLINE result shows
        // the URL is read when the request is made.
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, closed.baseUrl)
        assertEquals(UiResult.Failure(FailureKind.OFFLINE, "You need a connection to sign in."), signIn("ace", "secret"))
    }

    @Test
    fun signOutTellsServerClearsSessionAndCleansStore() {
        signIn("ace", "secret")
        val now = System.currentTimeMillis()
        val db = database.openHelper.writableDatabase
        val insert = "INSERT INTO cached_resource (key, body, etag, fetchedAt) VALUES (?, '{}', NULL, ?)"
        // The old row is 31 days old. Then 0..KEEP inserts KEEP + 1 rows one millisecond apart,
        // one more than are kept.
        db.execSQL(insert, arrayOf("old", now - 31L * 86_400_000L))
        for (i in 0..StoreStatement.KEEP) db.execSQL(insert, arrayOf("k$i", now - i))
        runBlocking { auth.logOut() }
        assertTrue(server.sessions.isEmpty())
        assertNull(store.current())
        // A new SessionStore on the same preferences finds nothing either, so the session is gone
        // from the preferences too.
        assertNull(SessionStore(prefs).current())
        db.rawQuery("SELECT COUNT(*), MIN(fetchedAt) FROM cached_resource", null).use {
            it.moveToFirst()
            assertEquals(StoreStatement.KEEP, it.getLong(0))
            // KEEP rows remain and the oldest is now - KEEP + 1, so the old row and the oldest
            // fresh one, index KEEP, were removed.
            assertEquals(now - StoreStatement.KEEP + 1, it.getLong(1))
        }
    }

    @Test
    fun abilitiesRefreshFromVerify() {
        signIn("ace", "secret")
        // ace's abilities on the server change only after sign-in, so the new set can come only
        // from fetchAbilities.
        server.accounts.getValue("ace").abilities.apply { clear(); addAll(listOf("chat", "trade")) }
        runBlocking { auth.fetchAbilities() }
        assertEquals(setOf("chat", "trade"), store.current()!!.abilities)
        // A new SessionStore reading the same preferences sees the set too, so it was persisted.
        assertEquals(setOf("chat", "trade"), SessionStore(prefs).current()!!.abilities)
    }
}
