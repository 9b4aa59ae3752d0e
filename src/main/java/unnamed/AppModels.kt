package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Where the app keeps its small settings (the last tab, under "tab"). */
class AppStorage(@JvmField val prefs: SharedPreferences)

/** Opens a link: a web address in the browser, anything else as the route of a screen of the app. */
class Router(private val context: Context?) {
    @JvmField val route: MutableState = StateFactory.mutableStateOf(null)

    fun open(options: Any?, target: String) {
        if (TextUtils.parseUrl(target) != null) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            route.setValue(target)
        }
    }
}

/** The main screen's model: its router, its settings, the id of the planet picked, and signing out. */
class MainModel(@JvmField val router: Router, @JvmField val storage: AppStorage, private val auth: AuthRepository?) : ViewModelBase() {
    @JvmField val planet: MutableState = StateFactory.mutableStateOf(null)

    suspend fun signOut() {
        auth?.logOut()
    }
}

/** A picked link (a route or an address). */
class SelectionEvent(@JvmField val value: String)

/** The main model's work as a compiled suspend lambda (kind 0: sign out). */
class ModelTask(kind: Byte, private val model: MainModel, completion: ContinuationHandle?) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = callSuspending(continuation as ContinuationHandle) { model.signOut() }
}

/** A text scale picked in the settings. */
class Scale(@JvmField val factor: Float)

class PickedPhoto(@JvmField val uri: Uri?)

class WikiItem(@JvmField val id: String, @JvmField val title: String)

/** The pager of the wiki's image slider. */
class PageCounter(private val count: Int) {
    private val page = StateFactory.mutableStateOf(0)

    fun page() = page.getValue() as Int

    /** Moves to [value], wrapping past the last page. */
    fun setPage(value: Int) {
        page.setValue(if (count > 0) value % count else 0)
    }
}

class SheetHolder {
    @JvmField val selection: MutableState = StateFactory.mutableStateOf(null)
}

/** The wiki: the item shown in its sheet and the slider timer's restarts. */
class WikiViewModel : ViewModelBase() {
    @JvmField val shown: MutableState = StateFactory.mutableStateOf(null)
    @JvmField var timerStarts = 0

    fun restartTimer() {
        timerStarts++
    }

    companion object {
        /** showWiki(item, section = null, fromSearch = false); mask bits 2 and 4 take the defaults. */
        @JvmStatic
        fun showWiki(model: WikiViewModel, item: WikiItem, section: String?, mask: Int) {
            model.shown.setValue(item)
        }
    }
}

/**
 * Whether the full game is unlocked: only what the billing session syncs says so. The session is started through
 * ConnectionRetryLoop: connect and sync (its second body), then its updates (the first body) into its state.
 */
class PaywallModel(private val session: SessionController) : ViewModelBase() {
    @JvmField val unlocked: MutableState = StateFactory.mutableStateOf(false)

    init {
        scopeOf(this).launch {
            sync().join()
            launch { session.state.collect { if (it is SyncResult) unlocked.setValue(it.paid) } }
            loop(0)
        }
    }

    /** Connects and syncs; a sync's answer is what [unlocked] shows. */
    fun sync() = scopeOf(this).launch { (loop(1) as? SyncResult)?.let { unlocked.setValue(it.paid) } }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loop(variant: Int) = coroutineScope { (ConnectionRetryLoop(session, null, variant.toByte()) as suspend (CoroutineScope) -> Any?)(this) }
}

/** The paywall's purchase callbacks (kind 1: a purchase went through, so the session syncs again). */
class PaywallActions(private val model: PaywallModel, kind: Byte) : Lambda0 {
    override fun invoke(): Any? {
        model.sync()
        return Unit
    }
}

/** A callback on a state (kind 7: the purchase prompt was dismissed, so its flag is cleared). */
class ValueLambdas(private val state: MutableState, kind: Byte) : Lambda0 {
    override fun invoke(): Any? {
        state.setValue(null)
        return Unit
    }
}

/** An item action's request, what it aims at, and the prompt that asks before it is sent. */
class Request(@JvmField val action: String)

class TargetSpec(@JvmField val label: String)

/** What runs once the prompt is confirmed. */
class PostAction(@JvmField val run: () -> Unit)

class ConfirmAction(@JvmField val target: TargetSpec, @JvmField val request: Request)

class Effect(@JvmField val holder: Holder) {
    /** Holds the state of the effect's target. */
    class Holder(@JvmField val value: Any?)
}

class ConfirmPrompt(@JvmField val effect: Effect, @JvmField val request: Request, @JvmField val after: PostAction?, @JvmField val action: ConfirmAction)
