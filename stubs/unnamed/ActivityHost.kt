// Stands in for AndroidX activity's ComponentActivity (context-available, configuration and
// new-intent listeners, view-model store, creation extras), lifecycle's LifecycleRegistry (over Lifecycle.kt's Lifecycle)
// with the lifecycleScope slot, lifecycle-viewmodel's ViewModelStore/ViewModelProvider/
// CreationExtras under the names MainActivity uses (subclasses of those in Lifecycle.kt), loader's LoaderViewModel, savedstate's SavedStateRegistry (as StateRegistry), the view-tree owner lookups and activity-compose's
// default content layout params. Hands on to android.app.Activity and kotlinx.coroutines.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.function.Supplier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** androidx OnContextAvailableListener. */
fun interface ContextAvailableListener {
    fun onContextAvailable(context: Context)
}

open class BaseActivity : Activity(), LifecycleHost {
    @JvmField val lifecycleHolder = LifecycleHolder(LifecycleRegistryImpl(this, true))
    /** As a LifecycleOwner (the composition's LocalLifecycleOwner): the registry its own callbacks move. */
    override val lifecycle: Lifecycle get() = lifecycleHolder.registry
    @JvmField val savedStateController = SavedStateController()
    @JvmField val configurationListeners = ArrayList<Consumer<Any?>>()
    @JvmField val newIntentListeners = ArrayList<Consumer<Any?>>()
    @JvmField val defaultFactory: Lazy<ModelFactory> = lazy { ModelFactory { type, _ -> type.getDeclaredConstructor().newInstance() } }
    private val contextListeners = ArrayList<ContextAvailableListener>()
    private var store: ModelStore? = null

    fun addContextListener(listener: ContextAvailableListener) {
        contextListeners.add(listener)
    }

    /** The store outlives a configuration change (handed to the next instance as the non-config instance). */
    fun viewModelStore(): ModelStore =
        store ?: ((lastNonConfigurationInstance as? ModelStore) ?: ModelStore()).also { store = it }

    open fun defaultViewModelFactory(): ModelFactory = defaultFactory.value

    fun creationExtras(): CreationData =
        CreationData(mapOf("application" to application, "owner" to this, "args" to intent?.extras))

    override fun onRetainNonConfigurationInstance(): Any? = store

    override fun onCreate(savedInstanceState: Bundle?) {
        for (listener in contextListeners.toList()) listener.onContextAvailable(this)
        super.onCreate(savedInstanceState)
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_CREATE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedStateController.registry.save(outState)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleHolder.registry.handleEvent(LifecycleEvent.ON_DESTROY)
        super.onDestroy()
        if (!isChangingConfigurations) store?.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        for (listener in configurationListeners) listener.accept(newConfig)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        for (listener in newIntentListeners) listener.accept(intent)
    }
}

enum class LifecycleEvent(@JvmField val target: LifecycleState) {
    ON_CREATE(LifecycleState.CREATED), ON_START(LifecycleState.STARTED), ON_RESUME(LifecycleState.RESUMED),
    ON_PAUSE(LifecycleState.STARTED), ON_STOP(LifecycleState.CREATED), ON_DESTROY(LifecycleState.DESTROYED)
}

/** LifecycleRegistry: moves one step at a time and tells the event observers each event (and Lifecycle's each state). */
class LifecycleRegistryImpl(owner: Any, private val enforceMainThread: Boolean) : Lifecycle() {
    private val eventObservers = ArrayList<Consumer<LifecycleEvent>>()

    fun addObserver(observer: Consumer<LifecycleEvent>) = eventObservers.add(observer)

    fun removeObserver(observer: Consumer<LifecycleEvent>) = eventObservers.remove(observer)

    fun handleEvent(event: LifecycleEvent) = setState(event.target)

    fun setState(target: LifecycleState) {
        check(!enforceMainThread || Looper.myLooper() == Looper.getMainLooper()) { "setState must be called on the main thread" }
        if (state == LifecycleState.INITIALIZED && target == LifecycleState.DESTROYED) state = target
        while (state != target) {
            val event = when (state) {
                LifecycleState.INITIALIZED -> LifecycleEvent.ON_CREATE
                LifecycleState.CREATED -> if (target > state) LifecycleEvent.ON_START else LifecycleEvent.ON_DESTROY
                LifecycleState.STARTED -> if (target > state) LifecycleEvent.ON_RESUME else LifecycleEvent.ON_STOP
                else -> LifecycleEvent.ON_PAUSE
            }
            currentState = event.target
            for (observer in eventObservers.toList()) observer.accept(event)
        }
    }
}

/** Lifecycle as lifecycleScope sees it: the registry and the slot the scope is kept in. */
class LifecycleHolder(@JvmField val registry: LifecycleRegistryImpl) {
    @JvmField val state = ScopeState()
}

class ScopeState {
    @JvmField val scopeRef = AtomicReference<Any?>(null)
}

/** LifecycleCoroutineScopeImpl: cancelled when its lifecycle is destroyed. */
class ActivityScope(@JvmField val holder: LifecycleHolder, context: Any) : CoroutineScope, Consumer<LifecycleEvent> {
    override val coroutineContext = context as CoroutineContext

    init {
        if (holder.registry.state == LifecycleState.DESTROYED) coroutineContext.cancel()
    }

    override fun accept(event: LifecycleEvent) {
        if (holder.registry.state <= LifecycleState.DESTROYED) {
            holder.registry.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

/** The scope's register() block: observe the lifecycle while it is alive, else cancel. */
class ScopeTask(private val scope: ActivityScope, continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(ignored: CoroutineScope) {
        if (scope.holder.registry.state >= LifecycleState.INITIALIZED) scope.holder.registry.addObserver(scope)
        else scope.coroutineContext.cancel()
    }
}

/** ViewModelStore under the name the activity uses. */
class ModelStore : ViewModelStore()

/** CreationExtras under the names the activity uses (MutableCreationExtras, CreationExtras.Empty). */
open class ModelExtras(values: Map<String, Any?>) : CreationExtras(values)

class CreationData(values: Map<String, Any?>) : ModelExtras(values)

object EmptyExtras : ModelExtras(emptyMap())

object ExtrasSource {
    @JvmStatic
    fun defaultExtras(owner: BaseActivity): ModelExtras = owner.creationExtras()
}

/** ViewModelProvider under the name the activity uses; get takes the class as a ClassRef. */
class ProviderBuilder(store: ModelStore, factory: ModelFactory, extras: ModelExtras) : ViewModelProvider(store, factory, extras) {
    fun get(type: ClassRef, key: String): Any = get(type.kClass, key)
}

class ClassRef(@JvmField val kClass: kotlin.reflect.KClass<*>) {
    fun qualifiedName(): String? = kClass.qualifiedName
}

object ClassRefs {
    @JvmStatic
    fun of(type: Class<*>) = ClassRef(type.kotlin)
}

class SavedStateController {
    @JvmField val registry = StateRegistry()
}

/** SavedStateRegistry under the name the activity uses; registerProvider takes a Supplier. */
class StateRegistry : SavedStateRegistry() {
    fun registerProvider(key: String, provider: Supplier<Bundle>) = registerSavedStateProvider(key, provider::get)
}

/** ViewTreeViewModelStoreOwner and the other owner lookups: the nearest view up the tree with the tag. */
object ViewTreeLookup {
    @JvmStatic
    fun findViewModelStoreOwner(view: View): Any? = find(view, online.elrevo.app.R.id.view_tree_view_model_store_owner)

    @JvmStatic
    fun find(view: View, tag: Int): Any? {
        var current: View? = view
        while (current != null) {
            current.getTag(tag)?.let { return it }
            current = current.parent as? View
        }
        return null
    }
}

object ComposeDefaults {
    @JvmField val LAYOUT_PARAMS = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** androidx.loader's LoaderViewModel: the activity's loaders by id (this app starts none). */
class LoaderModel {
    @JvmField val loaders = LoaderArray()

    companion object {
        @JvmField val FACTORY = ModelFactory { _, _ -> LoaderModel() }
    }
}

class LoaderArray : android.util.SparseArray<Any?>()

object LoaderInfoErrors {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException("Loader dump is not supported")
}
