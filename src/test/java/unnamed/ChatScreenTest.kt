/*
 * Drives the chat through AppDriver against a StandInServer with two accounts, a Lobby and a Guild
 * room, and one question from wing in Guild. Tests open the chat by an open_tab intent or from the
 * menu, then read rooms, send and reply. They use the author's card for friend requests and direct
 * rooms, and recover from server errors. Each checks the screen against the messages, rooms,
 * requests and polls the server recorded.
 */
package unnamed

import android.content.Intent
import com.elrevo.app.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat on MainActivity against the stand-in server: its rooms and messages, sending, replies, the user card. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val server = StandInServer().start().apply {
        addAccount("ace", "ace@example.org", "secret")
        addAccount("wing", "wing@example.org", "hunter2")
        index = AppDriver.json("""{"schema": "vf-ui/1", "name": "Front",
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base"}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}]}""")
        screens["/api/v1/game/base"] = AppDriver.json("""{"planet": "Kepler IV"}""")
    }
    /**
     * These initializers run in order after server is built, so the question is said in a room
     * that already exists.
     */
    private val lobby = server.addRoom("Lobby")
    private val guild = server.addRoom("Guild", "guild")
    private val question = server.say("wing", guild.id, "who is in?")

    init {
        // A 50 ms poll interval brings new messages and state changes to the screen within the
        // driver's waits; the polling-stop test counts on it.
        ChatPollLoop.intervalMillis = 50
    }

    @After
    fun tearDown() {
        AppDriver.closeAll()
        server.stop()
    }

    /** Signed in as ace; on the chat (opened by an open_tab of "chat") when [chat]. */
    private fun signedIn(chat: Boolean = true): AppDriver {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("open_tab", "chat")
        // With chat false the intent is null and the app opens on the base tab, so the wait is for
        // the planet text instead.
        return AppDriver(server, intent.takeIf { chat }).apply {
            signIn()
            waitFor(if (chat) "who is in?" else "Kepler IV")
        }
    }

    private fun AppDriver.send(text: String) {
        type("Message", text)
        tap("[Send]")
    }

    @Test
    fun theMenuOpensTheChatOnTheRoomWithUnreadAndLeavingItStopsPolling() {
        server.say("wing", lobby.id, "hello")
        val app = signedIn(chat = false)
        app.tap("[Menu]")
        app.tap("[Chat]")
        val screen = app.waitFor("[• Guild (0)]")
        // Lobby counts wing's hello as one unread, while Guild is the room shown, with its
        // question.
        assertTrue(screen, screen.contains("[Lobby (1)]") && screen.contains("[wing]") && screen.contains("who is in?"))
        app.waitFor("1 online")
        app.tap("[Lobby")
        app.waitFor("hello")
        assertFalse(app.screen().contains("who is in?"))
        app.tap("[Base]")
        app.waitFor("Kepler IV")
        // After leaving for Base, polls are counted at 200 ms and again 300 ms later. At 50 ms per
        // poll a running loop would add about six, so an unchanged count means polling stopped.
        Thread.sleep(200)
        val polls = server.pollQueries.size
        Thread.sleep(300)
        assertEquals(polls, server.pollQueries.size)
    }

    @Test
    fun aTypedMessageIsSentAndShown() {
        val app = signedIn()
        app.send("all here")
        // An empty Message field shows the message went out and the input was cleared.
        val screen = app.waitFor("Message: \n")
        assertTrue(screen, screen.lines().any { it.trim() == "all here" } && screen.contains("[ace]"))
        assertEquals("all here" to "ace", server.messages.last().let { it.body to it.author })
    }

    @Test
    fun aReplyGoesWithTheMessage() {
        val app = signedIn()
        app.tap("[↩ Reply]")
        app.waitFor("↩ wing: who is in?")
        app.send("me")
        app.waitFor("Message: \n")
        // The reply carries the id of the message it answers, and the reply banner is gone once it
        // is sent.
        assertEquals(question.id, server.messages.last().replyTo)
        assertFalse(app.screen().contains("↩ wing:"))
    }

    @Test
    fun theAuthorsCardSendsAFriendRequest() {
        val app = signedIn()
        app.tap("[wing]")
        app.tap("[➕ Add friend]")
        app.waitFor("Friend request sent.")
        app.waitFor("[⏳ Request sent (cancel)]")
        // The server records each request as a sender and recipient pair.
        assertTrue(("ace" to "wing") in server.friendRequests)
    }

    @Test
    fun theAuthorsCardOpensTheDirectRoom() {
        val app = signedIn()
        app.tap("[wing]")
        app.tap("[💬 Message]")
        val screen = app.waitFor("[• wing (0)]")
        // The direct room is shown in place of Guild, and the card has closed.
        assertFalse(screen, screen.contains("who is in?") || screen.contains("[Close]"))
        assertEquals(setOf("ace", "wing"), server.rooms.values.single { it.kind == "dm" }.members)
    }

    @Test
    fun theCardOffersWhatItsStateAllowsAndItsNoticeAndItCloses() {
        // A pending request from wing to ace is what makes the card offer Accept.
        server.friendRequests.add("wing" to "ace")
        val app = signedIn()
        app.tap("[wing]")
        app.tap("[✅ Accept friend request]")
        app.waitFor("You are now friends.")
        app.tap("[💔 Remove friend]")
        app.waitFor("Removed.")
        app.waitFor("[➕ Add friend]")
        // The first Close dismisses the notice and the second closes the card.
        app.tap("[Close]")
        assertFalse(app.screen().contains("Removed."))
        app.tap("[Close]")
        assertFalse(app.screen().contains("[➕ Add friend]"))
    }

    @Test
    fun errorsOfferRetryOrTryAgainTheInputIsCappedAndReadOnlyRoomsHaveNone() {
        server.messageLimit = 3
        val app = signedIn(chat = false)
        // Sessions are copied and then cleared, so the chat's first load is refused; they are
        // restored before Retry.
        val sessions = HashMap(server.sessions)
        server.sessions.clear()
        app.tap("[Menu]")
        app.tap("[Chat]")
        app.waitFor("Unauthenticated.")
        server.sessions.putAll(sessions)
        app.tap("[Retry]")
        app.waitFor("who is in?")
        // After a 54-character entry, the field still reads empty.
        app.type("Message", "x".repeat(54))
        assertTrue(app.screen().contains("Message: \n"))
        // A 60-second slow mode lets one message through and refuses the next; clearing it lets
        // Try again resend two.
        guild.slowSeconds = 60
        app.send("one")
        app.waitFor("Message: \n")
        app.send("two")
        app.waitFor("Slow down.")
        guild.slowSeconds = 0
        app.tap("[Try again]")
        app.waitFor("Message: \n")
        assertEquals("two", server.messages.last().body)
        // Polling picks up the mute for ace in Guild, which removes the message input.
        guild.mutedUntil["ace"] = "2099-01-01"
        app.waitFor("You are muted here.")
        assertFalse(app.screen().contains("Message:"))
    }
}
