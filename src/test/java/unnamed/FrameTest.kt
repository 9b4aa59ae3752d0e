/*
 * Drives MainActivity through AppDriver against a StandInServer. The server's index lists three
 * screens and three tabs, a header fed by the fleet screen, and a planet choice built from the
 * fleet screen's planets. signedIn signs in and waits until the base screen and the planet list
 * show; each test then taps labels and waits for text in the screen dump. A test can change
 * server.index before a driver starts, for example to offer an update. tearDown calls
 * AppDriver.closeAll before stopping the server.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import com.elrevo.app.VanguardApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The signed-in frame on MainActivity and the stand-in server: bar and menu, tabs, badges, header, planet, update notice, paywall. */
@RunWith(RobolectricTestRunner::class)
class FrameTest {
    private val server = StandInServer().start().apply {
        addAccount("ace", "ace@example.org", "secret")
        index = index("")
        screens["/base"] = AppDriver.json("""{"site": "No planet"}""")
        screens["/base?planet_id=2"] = AppDriver.json("""{"site": "Tau Ceti outpost"}""")
        screens["/fleet"] = AppDriver.json("""{"metal": 100, "rate": 36000000, "cap": 150, "unread": 2,
            "planets": [{"id": 1, "name": "Kepler"}, {"id": 2, "name": "Tau Ceti"}]}""")
        screens["/mail"] = AppDriver.json("""{"note": "Welcome"}""")
    }

    /**
     * The update fragment is spliced in just before screens, so a non-empty fragment must end with
     * a comma, as the callers' fragments do.
     */
    private fun index(update: String) = AppDriver.json("""{"schema": "vf-ui/1", $update
        "screens": [{"id": "base", "title": "Home base", "endpoint": "/base", "planet_scoped": true},
            {"id": "fleet", "title": "Hangar", "endpoint": "/fleet"}, {"id": "mail", "title": "Inbox", "endpoint": "/mail"}],
        "tabs": [{"id": "base", "title": "Base", "screens": ["base"], "badge": {"screen": "fleet", "when": "$.unread == 0"}},
            {"id": "fleet", "title": "Fleet", "screens": ["fleet"], "badge": {"when": "$.unread"}},
            {"id": "mail", "title": "Mail", "screens": ["mail"], "placement": "menu"}],
        "header": {"from_screen": "fleet", "items": [{"label": "Metal", "value": "$.metal", "rate": "$.rate", "cap": "$.cap", "of": "$.cap"}]},
        "context": {"planet": {"from_screen": "fleet", "path": "planets"}}}""")

    @After
    fun tearDown() {
        AppDriver.closeAll()
        server.stop()
    }

    private fun signedIn() = AppDriver(server).apply {
        signIn()
        waitFor("Site: No planet")
        waitFor("[Kepler]")
    }

    @Test
    fun aMenuPickShowsItsTabAndIsKeptForTheNextStart() {
        val app = signedIn()
        app.tap("[Menu]")
        app.tap("[Mail]")
        // After the menu pick, the dump opens with the Mail title, then the Menu button, then the
        // header.
        assertTrue(app.waitFor("Note: Welcome").startsWith("      Mail\n        [Menu]\n  Metal"))
        app.activity.finish()
        // A new driver started after the activity finishes comes back on Mail, with the tab row
        // still there.
        assertTrue(AppDriver(server).waitFor("Note: Welcome").contains("[Base]"))
    }

    @Test
    fun aTabsBadgeShowsWhileItsConditionHoldsOverItsScreensData() {
        val screen = signedIn().waitFor("[Fleet ●]")
        // • marks the selected tab, as it marks the picked planet in a later test. Base carries no
        // badge while unread is 2.
        assertTrue(screen, screen.contains("[• Base]\n"))
    }

    @Test
    fun theHeaderShowsItsValueGrownByItsRateUpToItsCap() {
        val app = signedIn()
        app.waitFor("Metal: ")
        Thread.sleep(10)
        app.tap("[Menu]")
        // The test relies on the rate carrying 100 past the cap of 150 within moments, so the
        // header shows the value held at the cap.
        app.waitFor("Metal: 150 / 150")
    }

    @Test
    fun aPlanetPickAsksThePlanetScopedScreenForThatPlanet() {
        val app = signedIn()
        app.tap("[Tau Ceti]")
        // Picking Tau Ceti sends the planet-scoped base screen the query planet_id=2, which the
        // server answers with the outpost.
        app.waitFor("Site: Tau Ceti outpost")
        assertTrue(app.screen().contains("[Kepler]\n  [• Tau Ceti]\n"))
    }

    @Test
    fun aNewerVersionIsOfferedWithItsNotesItsDownloadAndLaterUnlessRequired() {
        server.index = index(""""update": {"latest_code": 2, "latest_name": "1.1", "notes": ["Faster maps"], "url": "https://example.org/app.apk"},""")
        val app = signedIn()
        app.tap("[What's new]")
        app.waitFor("- Faster maps")
        app.tap("[Download]")
        // Download starts an activity whose data is the update's url.
        assertEquals("https://example.org/app.apk", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        app.tap("[Later]")
        // Later dismisses the notice, so the version name no longer shows.
        assertFalse(app.screen().contains("1.1"))

        // With a minimum of 2, the next start shows only the unsupported notice, with Download and
        // no Later.
        server.index = index(""""min_app_version": 2, "update": {"latest_code": 2, "latest_name": "1.1", "min_code": 2},""")
        app.activity.finish()
        val screen = AppDriver(server).waitFor("no longer supported")
        assertTrue(screen, screen.contains("[Download]") && !screen.contains("[Later]"))
    }

    @Test
    fun thePaywallEndsUnpaidAndOnlyWhatTheBillingSessionSyncsUnlocks() {
        val app = signedIn()
        app.tap("[Menu]")
        app.tap("[Unlock]")
        app.tap("[Buy]")
        app.tap("[Menu]")
        // Buying without a sync ends the paywall unpaid: the menu still offers Unlock, and the
        // locked text is gone.
        assertFalse(app.waitFor("[Unlock]").contains("The full game is locked."))

        val updates = ((RuntimeEnvironment.getApplication() as VanguardApp).component() as AppComponentImpl).billing.store().updates
        // The test waits for a subscriber before emitting, since without one the emission could
        // reach nobody.
        runBlocking { updates.subscriptionCount.first { it > 0 } }
        runBlocking { updates.emit(SyncResult(true)) }
        // Only the synced success removes Unlock.
        app.until { !app.host.dump().contains("[Unlock]") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPressedButtonIsHighlighted() {
        val app = signedIn()
        val top = app.host.topOf("[Kepler]").toInt()
        // Each call fills the canvas white, draws the host on it, and counts white pixels (-1
        // being 0xFFFFFFFF) in rows top + 2 to top + 10 of the Kepler button.
        fun white(): Int {
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
            app.host.draw(Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) })
            return ComposeHostViewTest.count(bitmap, -1, top + 2, top + 10)
        }
        val before = white()
        app.host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, top + 1f, 0))
        // Pressing just inside the button's top must cover more than half of those white pixels
        // with the highlight. Cancelling the press must restore exactly the same count.
        assertTrue(white() < before / 2)
        app.host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10f, top + 1f, 0))
        assertEquals(before, white())
    }
}
