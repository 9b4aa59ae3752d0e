package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenClaimUpdaterTest {
    private val server = StandInServer().start()
    private val store = SessionStore(null)
    private var refreshed = 0
    private val repository: FormRepository
    private val amount = FormField("amount", "Amount", FieldType.INTEGER, true, emptyList<Any>(), null, 1.0, 10.0, false)
    private val note = FormField("note", "Note", FieldType.STRING, false, emptyList<Any>(), null, null, null, false)
    private val request = FormRequest("POST", "/api/v1/actions/claim", listOf(amount, note), "X-Session", true)

    init {
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        server.addAccount("ace", "ace@example.org", "secret")
        server.sessions["tok"] = "ace"
        store.save(Session("tok", "ace", emptySet()))
        repository = FormRepository(ApiService.create(store), store, Signals()) { refreshed++ }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(UrlPolicy.BASE_URL_PROPERTY)
    }

    @Suppress("UNCHECKED_CAST")
    private fun submit(action: String, vararg values: Pair<String, Any?>): SubmitResult {
        var result: SubmitResult? = null
        repository.pending.add("key")
        val updater = TokenClaimUpdater(
            repository, request, linkedMapOf<Any?, Any?>(*values), AccountInfo(null), "req-1", "key",
            { result = it }, action, null,
        )
        runBlocking { (updater as suspend (CoroutineScope) -> Any?).invoke(this) }
        return result!!
    }

    @Test
    fun missingFieldFailsWithoutCallAndGoodFormPostsAndCounts() {
        val refused = submit("claim", "note" to JsonPrimitive("hi"))
        assertEquals("Amount is required." to ErrorKind.CLIENT, refused.message to refused.errorKind)
        assertTrue(server.submissions.isEmpty())
        assertEquals("Amount is required.", repository.state.value.message)

        val claimed = submit("claim", "amount" to JsonPrimitive(3))
        assertTrue(claimed.success)
        assertEquals("Done (1).", claimed.message)
        val sent = server.submissions.single()
        assertEquals("{\"amount\":3}", sent.body.toString())
        assertEquals("tok", sent.headers["x-session"])
        assertEquals("req-1", sent.headers["x-request-id"])
        submit("upgrade", "amount" to "4")
        val state = repository.state.value
        assertEquals(listOf(1, 1, 2), listOf(state.claimCount, state.submitCount, refreshed))
        assertTrue(repository.pending.isEmpty())
    }

    @Test
    fun validationChecksNumbersRangesAndChoices() {
        val choice = FormField("ship", "Ship", FieldType.ENUM, false, listOf(FieldOption("scout", "Scout")), null, null, null, false)
        val fields = listOf<Any?>(amount, choice)
        assertEquals("Amount must be a number.", Validation.firstError(fields, mapOf("amount" to "2.5")))
        assertEquals("Amount must be at most 10.", Validation.firstError(fields, mapOf("amount" to "11")))
        assertEquals("Ship must be one of the choices.", Validation.firstError(fields, mapOf("amount" to "2", "ship" to "tank")))
        assertNull(Validation.firstError(fields, mapOf("amount" to "1", "ship" to "scout")))
    }
}
