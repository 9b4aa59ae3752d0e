// Stands in for AndroidX fragment's FragmentController, FragmentActivity.HostCallbacks,
// FragmentManager (state moves, saved/stopped marks, layout-inflater factory, dump), Fragment and the
// FragmentActivity init lambdas (state-not-saved, attach-host, the "android:support:lifecycle"
// saved-state provider).
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.elrevo.app.MainActivity
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.function.Consumer
import java.util.function.Supplier

class FragmentHostController(@JvmField val host: Any, kind: Byte) {
    fun noteStateNotSaved() = (host as ActivityFragmentHost).fragmentManager.noteStateNotSaved()

    fun attachHost(parent: HostedFragment?) = (host as ActivityFragmentHost).let { it.fragmentManager.attach(it) }
}

class ActivityFragmentHost(activity: MainActivity) {
    @JvmField val fragmentManager = FragmentManagerCore()
    @JvmField val owner: Any? = activity
}

class FragmentStore {
    private val added = ArrayList<HostedFragment>()

    fun fragments(): List<HostedFragment> = added
}

class FragmentManagerState {
    @JvmField var stateSaved = false
}

/** FragmentLayoutInflaterFactory: only <fragment> tags are its own; this app's views have none, so it leaves every view to the platform. */
class FragmentLayoutFactory {
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): Any? = null
}

/** States: -1 initializing, 0 attached, 1 created, 4 activity created, 5 started, 7 resumed. */
class FragmentManagerCore {
    @JvmField val store = FragmentStore()
    @JvmField var stateSaved = false
    @JvmField var stopped = false
    @JvmField val managerState = FragmentManagerState()
    @JvmField val layoutFactory = FragmentLayoutFactory()
    @JvmField var curState = -1
    private var host: ActivityFragmentHost? = null

    fun attach(host: ActivityFragmentHost) {
        check(this.host == null) { "Already attached" }
        this.host = host
        curState = 0
    }

    fun noteStateNotSaved() {
        stateSaved = false
        stopped = false
        managerState.stateSaved = false
    }

    /** Each fragment's lifecycle follows the manager's state, nested managers too. */
    fun moveToState(newState: Int) {
        curState = newState
        val stage = when {
            newState >= 7 -> LifecycleState.RESUMED
            newState >= 5 -> LifecycleState.STARTED
            newState >= 1 -> LifecycleState.CREATED
            else -> LifecycleState.DESTROYED
        }
        for (fragment in store.fragments()) {
            fragment.childManager().moveToState(newState)
            fragment.lifecycle.setState(stage)
        }
    }

    /** No fragment transaction is ever queued (the app adds no fragments), so nothing is pending. */
    fun executePendingActions(force: Boolean): Boolean = false

    fun dispatchDestroy() {
        moveToState(-1)
        host = null
    }

    /** No hosted fragment has a context menu. */
    fun contextItemSelected(): Boolean = false

    fun dump(prefix: String, descriptor: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {
        writer.println("${prefix}FragmentManager curState=$curState stateSaved=$stateSaved stopped=$stopped")
        writer.println("$prefix  Added Fragments: ${store.fragments().size}")
    }
}

class HostedFragment {
    @JvmField var host: ActivityFragmentHost? = null
    @JvmField val lifecycle = LifecycleRegistryImpl(this, false)
    private val children = FragmentManagerCore()

    fun childManager() = children
}

/** A view made by the fragment layout factory. */
open class InflatedView(context: Context) : View(context)

/** FragmentActivity's configuration (0) and new-intent (1) listeners: the fragment state counts as not saved. */
class StateNotSavedListener(private val activity: MainActivity, kind: Byte) : Consumer<Any?> {
    override fun accept(value: Any?) = activity.hostController.noteStateNotSaved()
}

class AttachHostListener(private val activity: MainActivity, kind: Byte) : ContextAvailableListener {
    override fun onContextAvailable(context: Context) = activity.hostController.attachHost(null)
}

/** The "android:support:lifecycle" provider: on save, every fragment drops to CREATED and ON_STOP is sent. */
class LifecycleStateSaver(private val activity: MainActivity, kind: Byte) : Supplier<Bundle> {
    override fun get(): Bundle {
        while (MainActivity.stopFragments((activity.hostController.host as ActivityFragmentHost).fragmentManager)) Unit
        activity.lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP)
        return Bundle()
    }
}
