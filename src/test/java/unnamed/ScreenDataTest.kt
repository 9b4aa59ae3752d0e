/*
 * Drives MainActivity through AppDriver against a StandInServer holding one account, a one-screen
 * index and that screen's data, and checks what the screen shows after a refresh and after a
 * restart with the server down.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A screen's data through the feed and the cache, read off MainActivity on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ScreenDataTest {
    private val server = StandInServer().start().apply {
        addAccount("ace", "ace@example.org", "secret")
        index = AppDriver.json("""{"schema": "vf-ui/1", "name": "Front",
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base"}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}]}""")
        screens["/api/v1/game/base"] = AppDriver.json("""{"planet": "Kepler IV"}""")
    }

    @After
    fun tearDown() {
        AppDriver.closeAll()
        server.stop()
    }

    private fun signedIn(): AppDriver = AppDriver(server).apply {
        signIn()
        waitFor("Planet: Kepler IV")
    }

    @Test
    fun aRefreshShowsWhatChangedOnTheServer() {
        val app = signedIn()
        app.tap("[Refresh]")
        // The data is unchanged, so the first refresh is answered not-modified and the old text
        // stays.
        app.until { server.notModified.get() > 0 }
        assertTrue(app.screen().contains("Planet: Kepler IV"))
        server.screens["/api/v1/game/base"] = AppDriver.json("""{"planet": "Tau Ceti"}""")
        app.tap("[Refresh]")
        app.waitFor("Planet: Tau Ceti")
    }

    @Test
    fun aNewStartWithTheServerStoppedShowsTheSavedData() {
        // Finishing the signed-in activity keeps its saved data; the new start must show it with
        // the offline note and without the sign-in form, whose labels include Callsign.
        signedIn().activity.finish()
        server.stop()
        val offline = AppDriver(server)
        val screen = offline.waitFor("Planet: Kepler IV")
        assertTrue(screen, screen.contains("Saved data: the server could not be reached."))
        assertFalse(screen.contains("Callsign"))
    }
}
