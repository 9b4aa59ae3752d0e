/*
 * Exercises ChatViewModel against a StandInServer running in the test, with accounts ace and wing
 * and the rooms Lobby and Guild. Before each test, the base URL property points at the server, the
 * token t-ace is mapped to ace on the server and saved as the session, and the poll interval is
 * cut to 50 ms. The tests then either wait on the view model's state with a 5-second limit, or
 * call pollRoom directly to step through polls one by one. tearDown cancels the view model's scope
 * before it stops the server and clears the property.
 */
package unnamed

import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ChatViewModelTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a freshly started server with
     * its own accounts and rooms.
     */
    private val server = StandInServer().start()
    private val ace = server.addAccount("ace", "ace@example.org", "secret")
    private val wing = server.addAccount("wing", "wing@example.org", "hunter2")
    private val lobby = server.addRoom("Lobby")
    private val guild = server.addRoom("Guild", "guild")
    private lateinit var vm: ChatViewModel

    /**
     * This is a getter, not a stored value: each read takes the flow's current value, so the await
     * conditions below see new states.
     */
    private val state get() = vm.state.value

    @Before
    fun setUp() {
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        server.sessions["t-ace"] = "ace"
        ChatPollLoop.intervalMillis = 50
        vm = ChatViewModel(ApiService.create(SessionStore(null).apply { save(Session("t-ace", "ace", emptySet())) }))
    }

    @After
    fun tearDown() {
        // Work in the view model's scope is stopped before its server goes away.
        vm.viewModelScope.cancel()
        server.stop()
        System.clearProperty(UrlPolicy.BASE_URL_PROPERTY)
    }

    /**
     * Checks the condition every 10 ms for up to 5 seconds; on timeout, check throws
     * IllegalStateException with the current state in its message.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; state: $state" }
            Thread.sleep(10)
        }
    }

    private fun open(room: StandInServer.Room) {
        vm.setActiveRoom(room.id)
        // Waiting for both conditions means the room's load has finished, not merely that the id
        // was switched.
        await { !state.loading && state.activeRoomId == room.id }
    }

    private fun ids(messages: List<ChatMessage>) = messages.map { it.id }

    @Test
    fun withoutUnreadTheFirstRoomOpensUnlessPublicRoomsAreHidden() {
        vm.setActive(true)
        await { state.activeRoomId == lobby.id }
        // Once public rooms are hidden for ace, a second view model on the same ApiService opens
        // Guild instead of Lobby.
        server.hidesPublic.add("ace")
        val other = ChatViewModel(vm.api).apply { setActive(true) }
        await { other.state.value.activeRoomId == guild.id }
        // tearDown only cancels vm, so this extra view model is cancelled here.
        other.viewModelScope.cancel()
    }

    @Test
    fun pollingGoesOnWhileActiveAndStopsWhenInactive() {
        vm.setActive(true)
        await { state.activeRoomId == lobby.id && !state.loading }
        val later = server.say("wing", lobby.id, "still there?")
        // The list holding exactly this id shows that the message arrived by polling after the
        // room had loaded.
        await { ids(state.messages) == listOf(later.id) }
        vm.setActive(false)
        // The pause lets a poll already under way finish. The 300 ms after the next message cover
        // six 50 ms intervals, and the list must not change in that time.
        Thread.sleep(100)
        server.say("wing", lobby.id, "gone")
        Thread.sleep(300)
        assertEquals(listOf(later.id), ids(state.messages))
    }

    @Test
    fun incrementalPollsSendCursorsAppendApplyChangesAndAskForRoomsEveryFourth() = runBlocking {
        val first = server.say("wing", guild.id, "one")
        open(guild)
        val second = server.say("wing", guild.id, "two")
        // Two direct polls: the first fetches message two and the second finds nothing new, as the
        // cursors checked below show.
        vm.pollRoom(false)
        vm.pollRoom(false)
        assertEquals(listOf(first.id, second.id), ids(state.messages))
        // The third poll must drop the deleted first message even though its cursor is already
        // past it. The new room stays unlisted until the fourth poll.
        server.delete(first.id)
        val added = server.addRoom("Later")
        vm.pollRoom(false)
        assertEquals(listOf(second.id), ids(state.messages))
        assertFalse(state.rooms.any { it.id == added.id })
        vm.pollRoom(false)
        assertTrue(state.rooms.any { it.id == added.id })
        val queries = server.pollQueries
        // The query trace: the load at open asks only for rooms=1. The four polls send as after
        // the id of the newest message held, first once and then second three times. Only the
        // fourth poll adds rooms=1.
        assertEquals(mapOf("rooms" to "1"), queries[0])
        assertEquals(listOf(first.id, second.id, second.id, second.id), queries.drop(1).map { it.getValue("after").toLong() })
        val since = System.currentTimeMillis() / 1000 - 3
        // since must lie between now minus 5 and now minus 3, in Unix seconds.
        assertTrue(queries.drop(1).all { it.getValue("since").toLong() in since - 2..since })
        assertEquals(listOf(null, null, null, "1"), queries.drop(1).map { it["rooms"] })
    }

    @Test
    fun bannersAndErrorTexts() = runBlocking {
        open(guild)
        // Slow mode alone only sets a banner; input stays writable.
        guild.slowSeconds = 5
        vm.pollRoom(false)
        assertEquals("Slow mode: one message every 5 seconds." to false, state.banner to state.readOnly)
        guild.locked = true
        vm.pollRoom(false)
        assertEquals("This room is locked right now." to true, state.banner to state.readOnly)
        // The lock is still set. Making ace a moderator and muting ace far into the future shows
        // the mute banner, and input stays read-only.
        guild.mods.add("ace")
        guild.mutedUntil["ace"] = "2099-01-01"
        vm.pollRoom(false)
        assertEquals("You are muted here." to true, state.banner to state.readOnly)
        // This room's set names only wing. Opening it as ace gives the private banner, and the
        // refusal is the one error counted so far.
        open(server.addRoom("Secret", "dm", setOf("wing")))
        assertEquals("This room is private." to true, state.banner to state.readOnly)
        assertEquals(1, vm.errorCount)
        // errorMessage skips a blank error field and uses the message text. A null body with
        // status 0 means no connection. An empty body falls back to the generic text with the
        // status code.
        val body = JsonMap(mapOf("error" to JsonPrimitive(""), "message" to JsonPrimitive("Try later.")))
        assertEquals("Try later.", ChatViewModel.errorMessage(body, 500))
        assertEquals("No connection.", ChatViewModel.errorMessage(null, 0))
        assertEquals("Something went wrong (502).", ChatViewModel.errorMessage(JsonMap(emptyMap()), 502))
        // With the server stopped, a fresh view model's requests fail and its error reads No
        // connection.
        server.stop()
        ChatViewModel(vm.api).apply { setActive(true) }.state.let { offline ->
            await { offline.value.error != null }
            assertEquals("No connection.", offline.value.error)
        }
    }
}
