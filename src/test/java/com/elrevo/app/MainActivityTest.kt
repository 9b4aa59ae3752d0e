/*
 * Robolectric tests that build MainActivity and check it from outside. They cover index loading
 * and sign-in from a link against StandInServer, view-model injection, what the application sets
 * up at start, tab choice from the intent, locking after time in the background, state kept across
 * recreate, and fragment state with dump output. launch builds an activity controller, and each
 * test drives the lifecycle steps itself. waitFor keeps running main-thread work until a condition
 * on the rendered text holds, and host gets that text through the activity's ComposeHostView.
 */
package com.elrevo.app

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import android.view.ViewGroup
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityFragmentHost
import unnamed.AppComponentImpl
import unnamed.BarsOverlayView
import unnamed.ChatUtils
import unnamed.ComposeHostView
import unnamed.ChatViewModel
import unnamed.CrashHandler
import unnamed.CrossfadeFactory
import unnamed.EmptyExtras
import unnamed.LoaderModel
import unnamed.StandInServer
import unnamed.UrlPolicy

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setClassName changes the intent that is passed in and aims it at MainActivity in the app's
     * package. The controller creates nothing until a test calls setup.
     */
    private fun launch(intent: Intent = Intent()) =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClassName("online.elrevo.app", MainActivity::class.java.name))

    /**
     * Runs queued main-thread work every 20 ms until done() holds or 10 seconds pass. On timeout
     * it returns without error, and the assertion after it reports the failure with the dump as
     * its message.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The first child of the content view is the compose host. The !! and the cast throw if there
     * is no content view or the child is a different view.
     */
    private fun host(activity: MainActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeHostView

    @Test
    fun rootLoadsTheIndexSignsInFromALinkAndShowsTheTabOfTheIntent() {
        val server = StandInServer().start()
        // The property is set before any launch. UrlPolicy.baseUrl reads it on each call, so paths
        // resolve against this server.
        System.setProperty(UrlPolicy.BASE_URL_PROPERTY, server.baseUrl)
        server.addAccount("ace", "ace@example.org", "secret")
        server.index = Json.parseToJsonElement("""{"schema": "vf-ui/1", "name": "Front",
            "screens": [{"id": "base", "endpoint": "/base"}, {"id": "fleet", "title": "Hangar", "endpoint": "/fleet"}],
            "tabs": [{"id": "base", "screens": ["base"]}, {"id": "fleet", "title": "Fleet", "screens": ["fleet"]}]}""") as JsonObject
        server.screens["/fleet"] = Json.parseToJsonElement("""{"ships": [{"name": "Corvette"}]}""") as JsonObject
        // Launched without a link, the activity stays signed out and shows the sign-in form with
        // its identifier field once the index has loaded.
        val signedOut = launch().setup().get()
        waitFor { host(signedOut).dump().contains("Sign in") }
        assertTrue(host(signedOut).dump(), host(signedOut).dump().contains("Callsign or email"))

        // The link carries a code the server issued for the account added above, and open_tab asks
        // for the fleet tab.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("elrevo://auth?code=" + server.issueLinkCode("ace"))).putExtra("open_tab", "fleet")
        val activity = launch(link).setup().get()
        waitFor { host(activity).dump().contains("Corvette") }
        // The exact dump shows: the bar with the tab title and menu; both tabs, with the selected
        // one marked "•" and the untitled tab shown by its id; the screen's own title and a
        // refresh button; and the ships array as a heading followed by its one name.
        assertEquals("      Fleet\n        [Menu]\n  [base]\n  [• Fleet]\n  Hangar\n  [Refresh]\n  Ships\n  Corvette\n", host(activity).dump())
        server.stop()
    }

    @Test
    fun theViewModelFactoryInjectsTheAppsModelsAndLeavesOthersToTheDefault() {
        val activity = launch().setup().get()
        val factory = activity.defaultViewModelFactory()
        val chat = factory.create(ChatViewModel::class.java, EmptyExtras) as ChatViewModel
        // The chat model holds the same api instance as the app's component, so the factory passed
        // that instance in rather than building a new one.
        assertSame((RuntimeEnvironment.getApplication() as VanguardApp).let { (it.component() as AppComponentImpl).api }, chat.api)
        // A model the factory does not inject still comes back as its own type through the default
        // path.
        assertTrue(factory.create(LoaderModel::class.java, EmptyExtras) is LoaderModel)
    }

    @Test
    fun startUpMakesTheComponentOnceTheCrashHandlerTheFourChannelsAndTheImageLoader() {
        val app = RuntimeEnvironment.getApplication() as VanguardApp
        // Two calls return one instance, so the component is built only once.
        assertSame(app.component(), app.component())
        assertEquals(7, ChatUtils.level)
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.associate { it.id to it.importance }
        // The map is compared whole, so a missing or extra channel, or a changed importance, fails
        // the test.
        assertEquals(mapOf("message" to 3, "attack" to 4, "construction" to 3, "general" to 2), channels)

        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is CrashHandler)
        // The installed handler is called directly with a test exception. Its text must then
        // appear in last_crash.txt in the app's files directory.
        handler!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        assertTrue(File(app.filesDir, "last_crash.txt").readText().contains("boom"))

        val loader = app.buildImageLoader()
        // The counts are, in order: interceptors, mappers, keyers, fetcher factories and decoder
        // factories. Only one decoder factory is registered, so adding any component changes this
        // list.
        assertEquals(listOf(0, 0, 0, 0, 1), loader.components.let { listOf(it.interceptors, it.mappers, it.keyers, it.fetcherFactories, it.decoderFactories) }.map { it.size })
        assertEquals(100, (loader.defaults.transitionFactory as CrossfadeFactory).durationMillis)
    }

    @Test
    fun launchInjectsSetsUpTheScreenAndOpensTheTabOfTheIntent() {
        val controller = launch(Intent().putExtra("open_tab", "fleet")).setup()
        val activity = controller.get()
        val component = RuntimeEnvironment.getApplication().let { (it as VanguardApp).component() as AppComponentImpl }
        assertSame(component.appNav, activity.appNav)
        assertSame(component.appServices, activity.appServices)
        assertEquals("fleet", activity.appNav.navigator.tab.value)
        // The extra is removed once the tab has been applied.
        assertFalse(activity.intent.hasExtra("open_tab"))

        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is BarsOverlayView })
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is ComposeHostView)
        // The decor view carries the activity as its lifecycle owner tag.
        assertSame(activity, decor.getTag(online.elrevo.app.R.id.view_tree_lifecycle_owner))

        // A blank tab name is ignored and fleet stays selected, while a non-blank name switches
        // the tab.
        controller.newIntent(Intent().putExtra("open_tab", "  "))
        assertEquals("fleet", activity.appNav.navigator.tab.value)
        controller.newIntent(Intent().putExtra("open_tab", "chat"))
        assertEquals("chat", activity.appNav.navigator.tab.value)
    }

    @Test
    fun moreThanAMinuteInTheBackgroundLocks() {
        val controller = launch().setup()
        val lock = controller.get().appLock
        // A quick stop and restart leaves the app unlocked.
        controller.pause().stop().start()
        assertEquals(false, lock.locked.shown.value)
        controller.stop()
        // Moving the stop time back by 60 001 ms makes the next start see one millisecond more
        // than a minute in the background.
        lock.lastStoppedAt -= 60_001
        controller.start()
        assertEquals(true, lock.locked.shown.value)
        // Running the queued work lets the host redraw, so its dump shows the lock screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host(controller.get()).dump().contains("Locked"))
    }

    @Test
    fun theRetainedHolderOutlivesARecreateAndLosesItsExtrasOnDestroy() {
        val controller = launch().setup()
        val holder = controller.get().cachedComponent.stateHandleHolder!!
        assertNotNull(holder.extras)
        // recreate keeps the same holder instance, and only the final destroy clears its extras.
        controller.recreate()
        assertSame(holder, controller.get().cachedComponent.stateHandleHolder)
        controller.pause().stop().destroy()
        assertNull(holder.extras)
    }

    @Test
    fun fragmentStatesFollowTheActivityAndDumpPrintsThem() {
        val controller = launch().setup()
        val activity = controller.get()
        val manager = (activity.hostController.host as ActivityFragmentHost).fragmentManager
        // The fragment manager's state number follows the activity: 7 while resumed, 5 after pause
        // and 4 after stop.
        assertEquals(7, manager.curState)
        controller.pause()
        assertEquals(5, manager.curState)
        // Saving the instance state before stop is what sets the stateSaved flag checked below.
        controller.saveInstanceState(Bundle()).stop()
        assertEquals(4, manager.curState)
        assertTrue(manager.stopped && manager.managerState.stateSaved)

        val out = StringWriter()
        activity.dump("", null, PrintWriter(out), null)
        assertTrue(out.toString(), out.toString().contains("mCreated=true mResumed=false mStopped=true"))
        val skipped = StringWriter()
        // With "--autofill" as an argument, the dump leaves out the activity's state lines.
        activity.dump("", null, PrintWriter(skipped), arrayOf("--autofill"))
        assertFalse(skipped.toString().contains("mCreated"))
    }
}
