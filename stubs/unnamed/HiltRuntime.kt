// Stands in for Hilt's runtime: GeneratedComponentManager (ComponentSource), the application's lazy
// component manager, ActivityComponentManager, ActivityRetainedComponentManager with its view model
// and factory, SavedStateHandleHolder, EntryPoints.get, HiltViewModelFactory and its key set.
package unnamed

import com.elrevo.app.MainActivity
import java.util.function.Supplier

interface ComponentSource {
    fun component(): Any
}

/** The app's component, built by the supplier on first use and then kept. */
class LazyComponent(private val supplier: Supplier<Any>) {
    @Volatile private var built: Any? = null

    fun component(): Any = built ?: synchronized(this) { built ?: supplier.get().also { built = it } }
}

class ActivityComponents(activity: MainActivity) {
    @JvmField var stateHandleHolder: StateHandleHolder? = null
    @JvmField val retainedManager = RetainedComponents(activity, activity)
    @JvmField val owner = activity
    private var built: Any? = null

    /** The activity component, built once from the app component and the retained component. */
    fun component(): Any = built ?: synchronized(this) {
        built ?: ActivityComponentImpl(
            MultiResultHandler.castComponent(AppComponentHandle::class.java, owner.application) as AppComponentImpl,
            retainedManager.retained(),
            owner,
        ).also { built = it }
    }
}

class RetainedComponents(@JvmField val storeOwner: BaseActivity, @JvmField val hostActivity: MainActivity) {
    /** The retained model in the store under the default key, made by RetainedFactory when missing. */
    fun retained(): RetainedModel {
        val type = ClassRefs.of(RetainedModel::class.java)
        return ProviderBuilder(storeOwner.viewModelStore(), RetainedFactory(hostActivity, 0), ExtrasSource.defaultExtras(storeOwner))
            .get(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + type.qualifiedName()) as RetainedModel
    }
}

class RetainedFactory(private val host: MainActivity, kind: Byte) : ModelFactory {
    override fun create(type: Class<*>, extras: CreationExtras): Any = RetainedModel(StateHandleHolder(extras))
}

/** Lives in the view-model store, so the holder (and what the retained scope keeps) outlives a configuration change. */
class RetainedModel(@JvmField val stateHandleHolder: StateHandleHolder)

class StateHandleHolder(@JvmField var extras: CreationExtras?) {
    @JvmField val componentActivity = extras != null
}

interface FactoryEntryPoint

/** Names of the view models the component injects. */
class KeySet(@JvmField val names: Set<String>)

/** HiltViewModelFactory: an injected model through the component builder, any other through the default factory. */
class InjectingFactory(private val keys: KeySet, private val delegate: ModelFactory, private val builder: ComponentBuilderRef) : ModelFactory {
    override fun create(type: Class<*>, extras: CreationExtras): Any =
        if (type.name in keys.names) builder.create(type) else delegate.create(type, extras)
}
