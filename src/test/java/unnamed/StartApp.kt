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
 * The start: the stand-in server with an index and two screens, MainActivity launched on it; the
 * screen's text is printed signed out, then the callsign and password are typed into the form and
 * its button tapped, the screen is printed signed in, and the window is written to target/start.png. Run: mvn -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StandInServer().start()
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        server.addAccount("ace", "ace@example.org", "secret")
        server.index = json("""{"schema": "vf-ui/1", "name": "Vanguard Front",
            "welcome": {"title": "Vanguard Front", "subtitle": "Hold the line"},
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base"},
                        {"id": "fleet", "title": "Fleet", "endpoint": "/api/v1/game/fleet"}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}, {"id": "fleet", "title": "Fleet", "screens": ["fleet"]}]}""")
        server.screens["/api/v1/game/base"] = json("""{"planet": "Kepler IV", "population": 1200,
            "buildings": [{"name": "Metal mine", "level": 4}, {"name": "Shipyard", "level": 2, "status": "upgrading"}]}""")
        server.screens["/api/v1/game/fleet"] = json("""{"ships": [{"name": "Corvette", "count": 12}]}""")

        val app = AppDriver(server)
        println("--- signed out ---\n" + app.waitFor("Callsign or email"))
        app.type("Callsign or email", "ace")
        app.type("Password", "secret")
        app.tap("[Sign in]")
        println("--- signed in ---\n" + app.waitFor("Metal mine"))

        val view = app.activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }.also { view.draw(it) }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to target/start.png")
        server.stop()
    }

    private fun json(text: String) = AppDriver.json(text)
}
