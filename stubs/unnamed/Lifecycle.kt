// Stand-in for AndroidX lifecycle and savedstate pieces: CreationExtras and its keys, Lifecycle and
// its State (LifecycleRegistry in ActivityHost.kt extends it), the SavedStateRegistry and its owner, ViewModelStore(Owner), ViewModelProvider and its Factory, the
// SavedStateHandle machinery (provider, view model, factory, attacher) and core's bundleOf.
package unnamed

import android.os.Bundle
import kotlin.reflect.KClass

open class ExtrasKey(val name: String) {
    override fun toString() = name
}

class KeyObject(kind: Byte) : ExtrasKey(if (kind.toInt() == 18) "DEFAULT_ARGS_KEY" else "SAVED_STATE_REGISTRY_OWNER_KEY")

class KeyValue(@Suppress("UNUSED_PARAMETER") kind: Byte) : ExtrasKey("VIEW_MODEL_STORE_OWNER_KEY")

object ViewModelKeys {
    @JvmField
    val VIEW_MODEL_KEY = ExtrasKey("VIEW_MODEL_KEY")
}

/** Values handed to a view model factory, by key. */
open class CreationExtras(private val values: Map<out Any, Any?> = emptyMap()) {
    fun get(key: Any): Any? = values[key]
}

object CreationExtrasUtils {
    /** The owner's default extras: the stand-in owners have none. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun defaultExtras(owner: ViewModelStoreOwner) = CreationExtras()
}

enum class LifecycleState { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

fun interface LifecycleObserver {
    fun onStateChanged(state: LifecycleState)
}

open class Lifecycle(initial: LifecycleState = LifecycleState.INITIALIZED) {
    private val observers = ArrayList<LifecycleObserver>()
    @JvmField var state = initial

    var currentState: LifecycleState
        get() = state
        set(value) {
            state = value
            observers.toList().forEach { it.onStateChanged(value) }
        }

    fun addObserver(observer: LifecycleObserver) {
        observers += observer
    }

    fun removeObserver(observer: LifecycleObserver) {
        observers -= observer
    }
}

fun interface SavedStateProvider {
    fun saveState(): Bundle
}

/** Providers of saved state by key, and the state restored for each key until it is consumed. */
open class SavedStateRegistry(private var restored: Bundle? = null) {
    private val providers = LinkedHashMap<String, SavedStateProvider>()

    fun getSavedStateProvider(key: String): SavedStateProvider? = providers[key]

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        require(providers.putIfAbsent(key, provider) == null) { "SavedStateProvider with the given key is already registered" }
    }

    /** Each provider's bundle, under its key, into outState. */
    fun save(outState: Bundle) {
        val saved = Bundle()
        for ((key, provider) in providers) saved.putBundle(key, provider.saveState())
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", saved)
    }

    fun consumeRestoredStateForKey(key: String): Bundle? {
        val state = restored?.getBundle(key)
        restored?.remove(key)
        return state
    }
}

interface SavedStateRegistryOwner {
    val savedStateRegistry: SavedStateRegistry
    val lifecycle: Lifecycle
}

open class ViewModelStore {
    val viewModels = HashMap<String, Any>()

    /** Closes each model that can be closed and forgets them all. */
    fun clear() {
        for (model in viewModels.values) (model as? AutoCloseable)?.close()
        viewModels.clear()
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

open class ViewModelProvider(private val store: ViewModelStore, private val factory: ModelFactory, private val extras: CreationExtras) {
    /** The store's view model under [key], made by the factory the first time. */
    fun get(modelClass: KClass<*>, key: String): Any = store.viewModels.getOrPut(key) { factory.create(modelClass.java, extras) }
}

/** ViewModelProvider.Factory. */
fun interface ModelFactory {
    fun create(type: Class<*>, extras: CreationExtras): Any
}

class SavedStateHandle(initial: Map<String, Any?> = emptyMap()) {
    val values = LinkedHashMap(initial)

    fun get(key: String): Any? = values[key]
}

class SavedStateHandlesVM {
    @JvmField
    val handles = LinkedHashMap<String, SavedStateHandle>()
}

class SavedStateHandlesFactory : ModelFactory {
    override fun create(type: Class<*>, extras: CreationExtras): Any = SavedStateHandlesVM()
}

/** Saves the handles of a view model store; restores their state once, on first use. */
class SavedStateHandlesProvider(private val registry: SavedStateRegistry, private val owner: ViewModelStoreOwner) : SavedStateProvider {
    private var restored = false
    @JvmField
    var restoredState: Bundle? = null

    fun performRestore() {
        if (!restored) {
            val consumed = registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            restoredState = Bundle().apply {
                restoredState?.let { putAll(it) }
                consumed?.let { putAll(it) }
            }
            restored = true
        }
    }

    override fun saveState(): Bundle {
        val out = Bundle()
        restoredState?.let { out.putAll(it) }
        val model = owner.viewModelStore.viewModels["androidx.lifecycle.internal.SavedStateHandlesVM"] as SavedStateHandlesVM?
        model?.handles?.forEach { (key, handle) -> out.putBundle(key, BundleUtils.bundleOf(handle.values.map { KeyValuePair(it.key, it.value) }.toTypedArray())) }
        restoredState = null
        return out
    }
}

/** Restores the handles' state when the owner is created. */
class SavedStateHandleAttacher(private val provider: SavedStateHandlesProvider, @Suppress("UNUSED_PARAMETER") kind: Byte) : LifecycleObserver {
    override fun onStateChanged(state: LifecycleState) {
        if (state == LifecycleState.CREATED) provider.performRestore()
    }
}

class KeyValuePair(val first: String, val second: Any?)

object BundleUtils {
    @JvmStatic
    fun bundleOf(pairs: Array<KeyValuePair>): Bundle {
        val bundle = Bundle(pairs.size)
        for (pair in pairs) {
            when (val value = pair.second) {
                null -> bundle.putString(pair.first, null)
                is String -> bundle.putString(pair.first, value)
                is Int -> bundle.putInt(pair.first, value)
                is Long -> bundle.putLong(pair.first, value)
                is Boolean -> bundle.putBoolean(pair.first, value)
                is Bundle -> bundle.putBundle(pair.first, value)
                is java.io.Serializable -> bundle.putSerializable(pair.first, value)
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"${pair.first}\"")
            }
        }
        return bundle
    }
}

class MapBuilder(capacity: Int) : LinkedHashMap<String, Any?>(capacity) {
    fun build(): MapBuilder = this
}
