// Stands in for AndroidX activity's enableEdgeToEdge pieces (SystemBarStyle, the per-API bar
// set-ups, the re-apply runnable and view, the default scrims), core-splashscreen's Impl31 and
// kotlinx coroutines' launch/SupervisorJob/Dispatchers names as MainActivity calls them. Hands on to
// android.view.Window and kotlinx.coroutines.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The default detector: the configuration is in night mode. */
class DarkModeDetector(kind: Byte) : (Resources) -> Boolean {
    override fun invoke(resources: Resources) =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/** A bar style: its scrim on a dark and on a light background. */
class BarStyle(@JvmField val darkScrim: Int, @JvmField val lightScrim: Int, @JvmField val detectDarkMode: (Resources) -> Boolean) {
    fun scrim(dark: Boolean) = if (dark) darkScrim else lightScrim
}

object EdgeToEdgeConfig {
    @JvmField var darkNavColor = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    @JvmField var lightNavColor = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    @JvmField var instance: BarsImpl? = null
}

/** API 26-27: content behind the bars through the layout flags, bar colours from the scrims. */
open class BarsImpl {
    @Suppress("DEPRECATION")
    open fun setUp(status: BarStyle, nav: BarStyle, window: Window, view: View, statusDark: Boolean, navDark: Boolean) {
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or (if (statusDark) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
            (if (navDark) 0 else View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        window.statusBarColor = status.scrim(statusDark)
        window.navigationBarColor = nav.scrim(navDark)
    }

    open fun adjust(window: Window) {}
}

open class BarsImpl28 : BarsImpl() {
    override fun adjust(window: Window) {
        window.attributes = window.attributes.apply { layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
    }
}

/** API 29: transparent bars, the platform keeps the navigation bar readable. */
open class BarsImpl29 : BarsImpl28() {
    override fun setUp(status: BarStyle, nav: BarStyle, window: Window, view: View, statusDark: Boolean, navDark: Boolean) {
        super.setUp(status, nav, window, view, statusDark, navDark)
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
    }
}

/** API 30 and later: the window stops fitting the bars; light bars through the insets controller. */
open class BarsImpl30 : BarsImpl29() {
    override fun setUp(status: BarStyle, nav: BarStyle, window: Window, view: View, statusDark: Boolean, navDark: Boolean) {
        window.setDecorFitsSystemWindows(false)
        window.statusBarColor = status.scrim(statusDark)
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        val wanted = (if (statusDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) or
            (if (navDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        window.insetsController?.setSystemBarsAppearance(wanted, light)
    }

    override fun adjust(window: Window) {
        window.attributes = window.attributes.apply { layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS }
    }
}

open class BarsImpl35 : BarsImpl30()

class BarsUpdater(
    private val impl: BarsImpl,
    private val status: BarStyle,
    private val nav: BarStyle,
    private val activity: Activity,
    private val view: View,
) : Runnable {
    override fun run() {
        val resources = view.resources
        impl.setUp(status, nav, activity.window, view, status.detectDarkMode(resources), nav.detectDarkMode(resources))
    }
}

/** The hidden view that applies the bar styles again when the configuration (night mode) changes. */
class BarsOverlayView(private val updater: BarsUpdater, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updater.run()
    }
}

/** SplashScreen Impl31: the platform shows its own splash; this app sets no post-splash theme, so nothing is applied. */
class SplashApi31(activity: Activity) : ContextCallback(activity, 22.toByte())

class ParentJob(@JvmField val job: CompletableJob)

object JobFactory {
    @JvmStatic
    fun newJob() = ParentJob(SupervisorJob())
}

object ContextMath {
    @JvmStatic
    fun plus(job: ParentJob, context: Any): Any = job.job + context as CoroutineContext
}

class PoolDispatcher(@JvmField val dispatcher: CoroutineDispatcher)

object DispatcherPool {
    @JvmField val DEFAULT = PoolDispatcher(Dispatchers.Default)
}

/** Dispatchers.Main on the main looper; the immediate one runs at once when already on it. */
class HandlerDispatcher(private val isImmediate: Boolean) : CoroutineDispatcher() {
    private val handler = Handler(Looper.getMainLooper())
    @JvmField val immediate: HandlerDispatcher = if (isImmediate) this else HandlerDispatcher(true)

    override fun isDispatchNeeded(context: CoroutineContext) = !isImmediate || Looper.myLooper() != Looper.getMainLooper()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

object MainDispatcher {
    @JvmField val loaded = HandlerDispatcher(false)
}

object CoroutineStarter {
    /** launch with defaults: bit 0 of mask leaves the context out. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: Any?, block: suspend CoroutineScope.() -> Unit, mask: Int): Any =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context as CoroutineContext, block = block)
}
