package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.elrevo.app.MainActivity
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the stand-in server with an index and two screens, MainActivity launched on it; the
 * screen's text is printed signed out and after signing in, and the window is written to
 * target/start.png. Run: mvn -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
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

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val services = activity.appServices
        val host = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeHostView
        waitFor { services.index.value != null || services.message.value != null }
        println("--- signed out ---\n" + host.dump())
        services.signIn("ace", "secret")
        waitFor { services.signedIn.value != null && host.dump().contains("Metal mine") || services.message.value != null }
        println("--- signed in ---\n" + host.dump())

        val view = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }.also { view.draw(it) }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to target/start.png")
        server.stop()
    }

    private fun json(text: String) = Json.parseToJsonElement(text) as JsonObject

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
