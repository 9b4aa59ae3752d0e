/*
 * Builds a full scenario end to end, prints each stage's screen text, then renders the activity's
 * window into a PNG. The index ties the screens together: the base screen's buildings get badges,
 * progress and an Upgrade item action, while the fleet screen feeds the header, the tab badge and
 * the planet context.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the stand-in server with an index (frame, cards, actions), three screens, a chat room and one account,
 * and MainActivity launched on it. The screen is printed signed out; then the callsign and password are typed into
 * the form and its button tapped, and the screen is printed signed in, after an item action is taken and in the chat;
 * the window is written to target/start.png. Run: mvn -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StandInServer().start()
        server.addAccount("ace", "ace@example.org", "secret")
        server.addAccount("wing", "wing@example.org", "hunter2")
        // The second account posts one message to a new room, which the chat shows at the end.
        server.say("wing", server.addRoom("Global").id, "Hold the line")
        // The upgrade action needs a required int levels and a confirmation; its item action fills
        // building from each item's name, asks for levels and takes its maximum from the item's
        // max.
        server.index = AppDriver.json("""{"schema": "vf-ui/1", "name": "Vanguard Front",
            "welcome": {"title": "Vanguard Front", "subtitle": "Hold the line"},
            "actions": [{"id": "upgrade", "title": "Upgrade", "endpoint": "/api/v1/actions/upgrade", "confirm": true,
                "fields": [{"name": "levels", "label": "Levels", "type": "int", "required": true}]}],
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base", "planet_scoped": true,
                    "summary": {"label": "Built", "done": "built", "total": "slots"},
                    "lists": {"buildings": {"title": "name", "badges": [{"field": "tier", "label": "Tier"}], "progress": {"value": "done", "goal": "goal"},
                        "item_actions": [{"action": "upgrade", "label": "Upgrade", "params": {"building": "${'$'}.name"}, "ask": ["levels"], "max_from": {"levels": "${'$'}.max"}}]}}},
                {"id": "fleet", "title": "Fleet", "endpoint": "/api/v1/game/fleet"}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}, {"id": "fleet", "title": "Fleet", "screens": ["fleet"], "badge": {"when": "${'$'}.alerts"}}],
            "header": {"from_screen": "fleet", "items": [{"label": "Ships", "value": "${'$'}.count"}]},
            "context": {"planet": {"from_screen": "fleet", "path": "planets"}}}""")
        // Metal mine has max 3, which Max puts into the levels field; Shipyard has neither done
        // nor goal.
        server.screens["/api/v1/game/base"] = AppDriver.json("""{"planet": "Kepler IV", "built": 2, "slots": 6,
            "buildings": [{"name": "Metal mine", "tier": "gold", "done": 1, "goal": 4, "max": 3}, {"name": "Shipyard", "status": "upgrading"}]}""")
        // alerts true sets the fleet tab's badge, count 12 fills the header's Ships item, and
        // planets feeds the planet context.
        server.screens["/api/v1/game/fleet"] = AppDriver.json("""{"count": 12, "alerts": true, "planets": [{"id": 1, "name": "Kepler IV"}, {"id": 2, "name": "Tau Ceti"}],
            "ships": [{"name": "Corvette", "count": 12}]}""")

        val app = AppDriver(server)
        println("--- signed out ---\n" + app.waitFor("Callsign or email"))
        app.signIn("ace", "secret")
        println("--- signed in ---\n" + app.waitFor("Metal mine"))
        app.tap("[Upgrade]")
        app.tap("[Max]")
        app.tap("[Upgrade]")
        app.tap("[Upgrade]")
        println("--- after Upgrade, Max, Upgrade and its confirmation ---\n" + app.waitFor("Done (1)."))
        app.tap("[Menu]")
        app.tap("[Chat]")
        println("--- chat ---\n" + app.waitFor("Hold the line"))

        val view = app.activity.window.decorView
        // Measuring and laying out at exactly 480 by 800 gives the view the bitmap's size before
        // it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        // The canvas is filled white first, so transparent parts of the window come out white;
        // native graphics mode makes the drawing produce real pixels.
        Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }.also { view.draw(it) }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to target/start.png")
        // The apps are closed before the server stops.
        AppDriver.closeAll()
        server.stop()
    }
}
