package unnamed

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import com.elrevo.app.MainActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives MainActivity on the stand-in server as a user does: reads the screen, taps its lines and types into the focused field. */
class AppDriver(val server: StandInServer, intent: Intent? = null) {
    val activity: MainActivity
    val host: ComposeHostView

    init {
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        launched += controller
        activity = controller.get()
        host = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeHostView
    }

    fun screen(): String {
        idle()
        return host.dump()
    }

    /** Waits until the screen shows [text]; returns the screen. */
    fun waitFor(text: String): String {
        until("The screen never showed \"$text\"") { screen().contains(text) }
        return host.dump()
    }

    /** Waits, the screen running, until [done] holds; fails after ten seconds, saying [what] was waited for. */
    fun until(what: String = "Waited in vain", done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > until) fail("$what:\n${host.dump()}")
            screen()
            Thread.sleep(10)
        }
    }

    /** Taps the first line that shows [text]. */
    fun tap(text: String) {
        waitFor(text)
        val y = host.topOf(text) + 1f
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, y, 0))
        idle()
    }

    /** Types [login] and [password] into the sign-in form and taps its button. */
    fun signIn(login: String = "ace", password: String = "secret") {
        type("Callsign or email", login)
        type("Password", password)
        tap("[Sign in]")
    }

    /** Taps the field labelled [label], deletes what it holds and types [text] into it. */
    fun type(label: String, text: String) {
        tap("$label:")
        host.onCreateInputConnection(EditorInfo()).deleteSurroundingText(Int.MAX_VALUE, 0)
        idle()
        host.onCreateInputConnection(EditorInfo()).commitText(text, 1)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        private val launched = ArrayList<ActivityController<MainActivity>>()

        fun json(text: String) = Json.parseToJsonElement(text) as JsonObject

        /** Destroys the activities launched, so that nothing of theirs runs on after the test. */
        fun closeAll() {
            for (controller in launched) controller.pause().stop().destroy()
            launched.clear()
        }
    }
}
