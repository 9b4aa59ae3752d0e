/*
 * Types and taps through MainActivity with AppDriver against a StandInServer holding two accounts,
 * one needing a six-digit code, and an index declaring a forgot-password path, a code field of
 * type int and a social provider. Each test checks the screen text and, where it matters, the
 * server's sessions or the intents the app starts.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in, its second factor, registration and sign-out, typed and tapped on MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = StandInServer().start().apply {
        addAccount("ace", "ace@example.org", "secret")
        addAccount("wing", "wing@example.org", "hunter2", twoFactorCode = "123456")
        index = AppDriver.json("""{"schema": "vf-ui/1", "name": "Vanguard Front",
            "login": {"forgot_path": "/password/forgot", "two_factor_field": {"name": "two_factor_code", "label": "Authenticator code", "type": "int"}},
            "social": [{"provider": "guild", "label": "Sign in with Guild", "url": "https://guild.example.org/oauth"}],
            "screens": [{"id": "base", "title": "Home base", "endpoint": "/api/v1/game/base"}],
            "tabs": [{"id": "base", "title": "Base", "screens": ["base"]}]}""")
        screens["/api/v1/game/base"] = AppDriver.json("""{"planet": "Kepler IV"}""")
    }

    @After
    fun tearDown() {
        AppDriver.closeAll()
        server.stop()
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneShowsTheTabs() {
        val app = AppDriver(server)
        // An empty form gets the required-field message rather than a server refusal.
        app.tap("[Sign in]")
        app.waitFor("Callsign or email is required.")
        app.signIn("ace", "wrong")
        app.waitFor("Sign-in was refused.")
        // The refused password stays typed but masked, one bullet per character of wrong.
        assertTrue(app.screen(), app.screen().contains("Password: •••••"))
        app.type("Password", "secret")
        app.tap("[Sign in]")
        app.waitFor("Home base")
        // Only the successful attempt left a session.
        assertEquals(1, server.sessions.size)
    }

    @Test
    fun aSecondFactorAccountGetsTheCodeFieldAndItsCodeSignsIn() {
        val app = AppDriver(server)
        app.signIn("wing", "hunter2")
        app.waitFor("Enter the code from your authenticator app.")
        // The field is typed int, so the letter is dropped and only the digits remain.
        app.type("Authenticator code", "12a3456")
        assertTrue(app.screen(), app.screen().contains("Authenticator code: 123456"))
        app.tap("[Sign in]")
        app.waitFor("Home base")
    }

    @Test
    fun aSignInLinkThatNeedsASecondFactorEndsWithTheCode() {
        // The link carries a code issued for the second-factor account, so the app opens straight
        // at the code step, without the callsign field.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("elrevo://signin?code=" + server.issueLinkCode("wing")))
        val app = AppDriver(server, link)
        app.waitFor("Enter the code from your authenticator app.")
        assertFalse(app.screen().contains("Callsign or email"))
        app.type("Authenticator code", "999999")
        app.tap("[Sign in]")
        app.waitFor("The two-factor code is not valid.")
        // Two deletes take 99 off the end and four digits are appended: 9999 plus 3456 gives
        // 99993456.
        for (key in listOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6)) {
            app.host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            app.screen()
        }
        assertTrue(app.screen(), app.screen().contains("Authenticator code: 99993456"))
        app.type("Authenticator code", "123456")
        app.tap("[Sign in]")
        app.waitFor("Home base")
    }

    @Test
    fun registeringANewCallsignEndsAsTheServerSays() {
        val app = AppDriver(server)
        app.tap("[Create an account]")
        app.waitFor("Repeat password")
        for ((label, text) in listOf("Callsign" to "ace", "Email address" to "nova@example.org", "Password" to "pw1", "Repeat password" to "pw1")) {
            app.type(label, text)
        }
        app.tap("[Create account]")
        // The callsign ace already exists, so the server refuses the form with its message; only
        // the callsign is changed for the retry.
        app.waitFor("The name has already been taken.")
        app.type("Callsign", "Nova")
        app.tap("[Create account]")
        app.waitFor("Welcome aboard, Nova.")
        // The account was created as Nova, and signing in as lower-case nova succeeds.
        app.signIn("nova", "pw1")
        app.waitFor("Home base")
    }

    @Test
    fun signOutReturnsToTheForm() {
        val app = AppDriver(server)
        app.signIn("ace", "secret")
        app.tap("[Menu]")
        app.tap("[Sign out]")
        app.waitFor("Callsign or email")
        // Signing out also ends the server session, not just the form.
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun forgotPasswordAndSocialSignInOpenTheirAddresses() {
        val app = AppDriver(server)
        app.tap("[Forgot your password?]")
        // Robolectric's shadow application records the VIEW intents the taps start, read back in
        // order with nextStartedActivity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The leading slash of the forgot path is not doubled onto the base address.
        assertEquals(server.baseUrl + "password/forgot", started.dataString)
        app.tap("[Sign in with Guild]")
        assertEquals("https://guild.example.org/oauth", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
