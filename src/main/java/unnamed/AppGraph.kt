package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.elrevo.app.MainActivity
import java.io.File
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The app component as VanguardApp's injector sees it. */
interface AppComponentHandle

/** The app's singletons, each made on first use. */
class AppComponentImpl(val app: Application) : AppComponentHandle {
    private val preferences by lazy { app.getSharedPreferences("vanguard", Context.MODE_PRIVATE) }
    val session by lazy { SessionStore(preferences) }
    val api by lazy { ApiService.create(session) }
    private val endpoints = ApiEndpoints(null)
    private val database by lazy { EntryDatabase(app, "entries.db") }
    private val entries by lazy { ExpiredEntryRemover(EntryStore(database)) }
    val auth by lazy { AuthRepository(api, session, endpoints, entries) }
    /** The screens' data and the index, through the cache, which is trimmed as it starts. */
    val repository by lazy {
        CoroutineScope(Dispatchers.IO).launch { entries.removeExpired() }
        CachedRepository(api, CacheDao(database))
    }
    val signals = Signals()
    val appServices by lazy { AppServices(endpoints, repository) }
    val authLinks by lazy { AuthLinks() }
    val appLock by lazy { AppLock(LockSettings(LockStore(preferences))) }
    val appNav by lazy { AppNav(Navigator()) }
    /** The billing session, one for the app. */
    val billing by lazy { SessionController() }
    private val crashReporter by lazy { CrashReporter(app) }
    @JvmField val crashReporterProvider = Supplier { crashReporter }

    /** What an injected view model's constructor asks for. */
    fun provide(type: Class<*>): Any = when (type) {
        ApiService::class.java -> api
        AuthRepository::class.java -> auth
        Router::class.java -> Router(app)
        AppStorage::class.java -> AppStorage(preferences)
        SessionController::class.java -> billing
        else -> error("No binding for ${type.name}")
    }
}

/**
 * Kind 2: Hilt_VanguardApp's component supplier (builds the app component). Kind 22: the splash
 * screen set-up before API 31, which has nothing to apply as the app sets no post-splash theme.
 */
open class ContextCallback(@JvmField val target: Any, @JvmField val kind: Byte) : Supplier<Any> {
    override fun get(): Any = AppComponentImpl(target as Application)

    open fun start() {}
}

class ActivityComponentImpl(
    @JvmField val singletonComponent: AppComponentImpl,
    @JvmField val retainedComponent: Any,
    activity: MainActivity,
) : FactoryEntryPoint {
    fun viewModelKeys() = KeySet(setOf("unnamed.ChatViewModel", "unnamed.SignInViewModel", "unnamed.MainModel", "unnamed.PaywallModel"))

    fun inject(activity: MainActivity) {
        activity.authLinks = singletonComponent.authLinks
        activity.appLock = singletonComponent.appLock
        activity.appNav = singletonComponent.appNav
        activity.appServices = singletonComponent.appServices
    }
}

/** The view-model component builder: makes an injected model with its constructor's bindings. */
class ComponentBuilderRef(kind: Byte, private val singletonComponent: AppComponentImpl, retainedComponent: Any, flag: Boolean) {
    fun create(type: Class<*>): Any {
        val constructor = type.constructors.single()
        return constructor.newInstance(*constructor.parameterTypes.map { singletonComponent.provide(it) }.toTypedArray())
    }
}

/** Hilt_MainActivity's injection, once, when the activity's context is available. */
class InjectionListener(private val activity: MainActivity) : ContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.pendingFlag) {
            activity.pendingFlag = true
            (activity.component() as ActivityComponentImpl).inject(activity)
        }
    }
}

/** Keeps the last crash in the app's files and the log. */
class CrashReporter(private val context: Context) {
    fun record(thread: Thread, error: Throwable) {
        Log.e("VanguardApp", "Crash on ${thread.name}", error)
        File(context.filesDir, "last_crash.txt").writeText(Log.getStackTraceString(error))
    }
}

class CrashHandler(private val reporter: CrashReporter, private val previous: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        runCatching { reporter.record(thread, error) }
        previous?.uncaughtException(thread, error)
    }
}

/** Keeps the code of a sign-in link (…?code=…) until the sign-in screen hands it to its SignInViewModel. */
class AuthLinks {
    @JvmField val code: MutableState = StateFactory.mutableStateOf(null)

    fun handle(intent: Intent?) {
        val code = intent?.data?.getQueryParameter("code")
        if (!code.isNullOrBlank()) this.code.setValue(code)
    }
}

class Navigator {
    /** The page asked for from outside the tabs (an intent's open_tab, the chat); null shows the tab picked last. */
    @JvmField val tab: MutableState = StateFactory.mutableStateOf(null)

    fun open(id: String) = tab.setValue(id)
}

class AppNav(@JvmField val navigator: Navigator)

class LockStore(preferences: android.content.SharedPreferences) {
    @JvmField val lockEnabled: StateFlow<Boolean> = MutableStateFlow(preferences.getBoolean("app_lock", true))
}

class LockSettings(@JvmField val store: LockStore)

class AppLock(@JvmField val settings: LockSettings) {
    @JvmField var lastStoppedAt = 0L
    @JvmField val locked = FlagState(false)
}

/** The lock flag, written as StateFlowImpl.updateState(null, value) (always with no expected value); readable by a composition. */
class FlagState(initial: Boolean) {
    @JvmField val shown: MutableState = StateFactory.mutableStateOf(initial)

    fun update(expected: Any?, value: Any): Boolean {
        shown.setValue(value)
        return true
    }
}

/** The body of MainActivity's lifecycleScope.launch: load the server's index. */
class ActivityTask(private val activity: MainActivity, continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.appServices.loadIndex()
}

/** What the root screen shows: the index through the cache (its auth paths go to [endpoints]), and the last message. */
class AppServices(private val endpoints: ApiEndpoints, private val repository: UpdateRepository) {
    @JvmField val index: MutableState = StateFactory.mutableStateOf(null)
    @JvmField val message: MutableState = StateFactory.mutableStateOf(null)

    suspend fun loadIndex() {
        val reply = repository.observe(RequestSpec(INDEX_PATH, false), RequestTarget(INDEX_PATH), "", emptyMap()).first() as FeedValue
        val config = try {
            TypefaceSupport.parseAppIndex(reply.body ?: throw ConfigException("The server's index could not be loaded: ${reply.error}"))
        } catch (e: ConfigException) {
            message.setValue(e.message)
            return
        }
        endpoints.endpoints = config.endpoints
        index.setValue(config)
    }

    companion object {
        const val INDEX_PATH = "/api/v1/index"
    }
}
