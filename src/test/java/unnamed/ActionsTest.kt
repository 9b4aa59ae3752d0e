/*
 * Runs MainActivity through AppDriver against a StandInServer whose index declares three actions,
 * a planet context and one screen. That screen lists buildings with cost, reasons, progress, a
 * check, badges and item actions. Each test signs in, waits for the summary and the Kepler chip,
 * then taps and types by on-screen text. It then checks the screen dump, the intents started, or
 * the bodies and statuses the server recorded.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen's cards and the actions a user takes on them, on MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ActionsTest {
    private val server = StandInServer().start().apply {
        addAccount("ace", "ace@example.org", "secret")
        // ${'$'} puts a literal dollar sign into the raw string, so the index carries $.field
        // paths that are evaluated against each building.
        index = AppDriver.json("""{"schema": "vf-ui/1", "name": "Front",
            "actions": [
                {"id": "upgrade", "title": "Upgrade", "endpoint": "/api/v1/actions/upgrade", "confirm": true,
                 "fields": [{"name": "levels", "label": "Levels", "type": "int", "required": true}, {"name": "building", "label": "Building", "required": true}]},
                {"id": "claim", "title": "Claim", "endpoint": "/api/v1/actions/claim"},
                {"id": "rename", "title": "Rename base", "endpoint": "/api/v1/actions/rename", "planet_scoped": true, "fields": [{"name": "name", "label": "New name", "required": true}]}],
            "context": {"planet": {"from_screen": "base", "path": "planets", "id": "id", "label": "name"}},
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base",
                "summary": {"label": "Built", "done": "built", "total": "slots"}, "search": {"param": "q", "label": "Find"}, "inputs": [{"name": "sort", "label": "Sort by"}],
                "toolbar": [{"link": "https://wiki.example.org/base", "label": "Wiki"}],
                "lists": {"buildings": {"title": "name", "cost": {"field": "cost", "ok_when": "${'$'}.affordable"}, "reasons": [{"when": "${'$'}.busy", "text": "Busy"}],
                    "progress": {"value": "done", "goal": "goal"}, "check": {"done": "finished", "claimed": "claimed"},
                    "badges": [{"field": "rarity", "label": "Rarity"}],
                    "item_actions": [
                        {"action": "upgrade", "label": "Upgrade", "params": {"building": "${'$'}.id"}, "ask": ["levels"], "max_from": {"levels": "${'$'}.max_levels"}, "when": "!${'$'}.busy"},
                        {"action": "claim", "label": "Claim", "params": {"building": "${'$'}.id"}, "when": "${'$'}.finished"},
                        {"link": "https://wiki.example.org/mine", "label": "Read more"}]}}}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}]}""")
        // Metal mine is finished and has no busy flag, Shipyard is busy, and Depot has neither id
        // nor flags; the tests rely on these three cases.
        screens["/api/v1/game/base"] = AppDriver.json("""{"built": 2, "slots": 5, "planets": [{"id": "p1", "name": "Kepler"}], "buildings": [
            {"id": "mine", "name": "Metal mine", "rarity": "epic", "cost": {"metal": 100}, "affordable": false, "done": 3, "goal": 4,
             "max_levels": 3, "finished": true, "claimed": false, "notes": {"a": {"b": 1}}},
            {"id": "yard", "name": "Shipyard", "busy": true},
            {"name": "Depot"}]}""")
    }

    @After
    fun tearDown() {
        AppDriver.closeAll()
        server.stop()
    }

    private fun signedIn(): AppDriver = AppDriver(server).apply {
        signIn()
        // Built: 2 / 5 comes from the summary's built and slots fields, and [Kepler] from the
        // planets list named by the context, so both show the base screen has loaded.
        waitFor("Built: 2 / 5")
        waitFor("[Kepler]")
    }

    @Test
    fun eachPartOfACardShowsAndItsLinkOpens() {
        val app = signedIn()
        val screen = app.screen()
        // Progress: 75% is done 3 of goal 4, and ✓ Done shows because the mine is finished but not
        // claimed.
        for (part in listOf("[▸ Metal mine]", "Rarity: epic", "Cost: Metal", "Progress: 75%", "✓ Done", "Busy", "[Read more]", "Find: ")) {
            assertTrue("$part in\n$screen", screen.contains(part))
        }
        // The upgrade item action runs only when $.busy is false, so Metal mine and Depot show it
        // and Shipyard does not.
        assertEquals(2, Regex("\\[Upgrade]").findAll(screen).count())
        app.tap("[▸ Metal mine]")
        app.waitFor("Notes")
        app.tap("[Read more]")
        // A link leaves the app as a started activity, so its URI is read from the intent
        // Robolectric recorded rather than from the screen.
        assertEquals("https://wiki.example.org/mine", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        app.tap("[⋮]")
        app.tap("[Wiki]")
        assertEquals("https://wiki.example.org/base", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // The key holds both query parameters, q before sort, so the new total shows only once a
        // request carrying both typed values is served.
        server.screens["/api/v1/game/base?q=mine&sort=level"] = AppDriver.json("""{"built": 1, "slots": 5}""")
        app.type("Find", "mine")
        app.type("Sort by", "level")
        app.waitFor("Built: 1 / 5")
    }

    @Test
    fun anActionAsksItsFieldConfirmsPostsWhatWasTypedAndShowsTheAnswer() {
        val app = signedIn()
        app.tap("[Upgrade]")
        // Max fills levels from the mine's max_levels, 3, before the typed 2 replaces it.
        app.tap("[Max]")
        app.waitFor("Levels: 3")
        app.type("Levels", "2")
        app.tap("[Upgrade]")
        // Because upgrade sets confirm, the first submit only asks. The screen data is swapped
        // before the confirming tap, so the reload after success shows the new total.
        app.waitFor("Upgrade: Metal mine?")
        server.screens["/api/v1/game/base"] = AppDriver.json("""{"built": 3, "slots": 5}""")
        app.tap("[Upgrade]")
        app.waitFor("Done (1).")
        app.waitFor("Built: 3 / 5")
        val sent = server.submissions.single()
        // building comes from the mine's $.id through params, and levels is posted as the typed
        // string, not as a number.
        assertEquals("""{"building":"mine","levels":"2"}""", sent.body.toString())
        assertFalse(app.screen().contains("Levels:"))
    }

    @Test
    fun aFailingActionShowsItsErrorAndLeavesTheScreenAsItWas() {
        val app = signedIn()
        val before = app.screen()
        app.tap("[Upgrade]")
        app.tap("[Cancel]")
        assertEquals(before, app.screen())
        // Ruin has no id, so the building param has nothing to resolve and the server answers the
        // post with 422.
        server.screens["/api/v1/game/base"] = AppDriver.json("""{"built": 2, "slots": 5, "buildings": [{"name": "Ruin", "max_levels": 1}]}""")
        app.tap("[Refresh]")
        app.waitFor("Ruin")
        app.tap("[Upgrade]")
        app.type("Levels", "1")
        app.tap("[Upgrade]")
        // One tap submits the form and the next confirms it.
        app.tap("[Upgrade]")
        app.waitFor("The Building field is required.")
        // After the failure the form stays open and keeps what was typed.
        assertTrue(app.screen().contains("Levels: 1"))
        assertEquals(422, server.submissions.single().status)
    }

    @Test
    fun aClaimPostsAtOnceAndCelebrates() {
        val app = signedIn()
        // Claim has no fields and no confirm, so a single tap posts it.
        app.tap("[Claim]")
        app.waitFor("Done (1).")
        // Drawing the host onto a 400 by 2000 bitmap runs a full draw pass while the result is on
        // screen.
        app.host.draw(Canvas(Bitmap.createBitmap(400, 2000, Bitmap.Config.ARGB_8888)))
        app.tap("[Close]")
        assertFalse(app.screen().contains("Done (1)."))
    }

    @Test
    fun anIndexActionFromTheMenuPostsItsForm() {
        val app = signedIn()
        // Choosing the Kepler chip sets the planet context, which the planet-scoped rename action
        // adds to its body.
        app.tap("[Kepler]")
        app.tap("[Menu]")
        app.tap("[Rename base]")
        app.type("New name", "Outpost")
        app.tap("[Rename base]")
        app.waitFor("Done (1).")
        // planet_id is the chosen planet's id, p1, and it follows the typed name.
        assertEquals("""{"name":"Outpost","planet_id":"p1"}""", server.submissions.single().body.toString())
    }
}
