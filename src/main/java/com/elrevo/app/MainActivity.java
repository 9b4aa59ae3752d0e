/*
 * Hosts the app's single fragment manager through hostController and mirrors every activity
 * callback into both lifecycleRegistry and that manager. The perform methods run the steps in a
 * fixed order: performCreate, performStart, onResume and onPostResume, onPause, performStop, then
 * performDestroy. onCreate starts the splash, obtains the retained state holder, passes the launch
 * intent to authLinks and the tab opener, installs system bar styling through a hidden overlay
 * view, launches a task in the lifecycle scope and sets composable content. The component graph is
 * built lazily once per activity under lock, and callbacks that read authLinks, appLock or appNav
 * throw when the field is still null.
 */
package com.elrevo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import online.elrevo.app.R;

import unnamed.ActivityComponentImpl;
import unnamed.ActivityComponents;
import unnamed.ActivityFragmentHost;
import unnamed.ActivityScope;
import unnamed.ActivityTask;
import unnamed.AppLock;
import unnamed.AppNav;
import unnamed.AppServices;
import unnamed.AttachHostListener;
import unnamed.AuthLinks;
import unnamed.BarStyle;
import unnamed.BarsImpl;
import unnamed.BarsImpl28;
import unnamed.BarsImpl29;
import unnamed.BarsImpl30;
import unnamed.BarsImpl35;
import unnamed.BarsOverlayView;
import unnamed.BarsUpdater;
import unnamed.BaseActivity;
import unnamed.ChatUtils;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.ComponentBuilderRef;
import unnamed.ComponentSource;
import unnamed.ComposableContent;
import unnamed.ComposeDefaults;
import unnamed.ComposeHostView;
import unnamed.ContextCallback;
import unnamed.ContextMath;
import unnamed.CoroutineStarter;
import unnamed.CreationData;
import unnamed.DarkModeDetector;
import unnamed.DispatcherPool;
import unnamed.EdgeToEdgeConfig;
import unnamed.EmptyExtras;
import unnamed.ExtrasSource;
import unnamed.FactoryEntryPoint;
import unnamed.Failures;
import unnamed.FragmentHostController;
import unnamed.FragmentManagerCore;
import unnamed.HostedFragment;
import unnamed.InflatedView;
import unnamed.InjectingFactory;
import unnamed.InjectionListener;
import unnamed.JobFactory;
import unnamed.KeySet;
import unnamed.LifecycleEvent;
import unnamed.LifecycleHolder;
import unnamed.LifecycleRegistryImpl;
import unnamed.LifecycleState;
import unnamed.LifecycleStateSaver;
import unnamed.ListUtils;
import unnamed.LoaderArray;
import unnamed.LoaderInfoErrors;
import unnamed.LoaderModel;
import unnamed.MainDispatcher;
import unnamed.MathUtils;
import unnamed.ModelExtras;
import unnamed.ModelFactory;
import unnamed.ModelStore;
import unnamed.MultiResultHandler;
import unnamed.ParentJob;
import unnamed.PoolDispatcher;
import unnamed.ProviderBuilder;
import unnamed.RetainedComponents;
import unnamed.RetainedFactory;
import unnamed.RetainedModel;
import unnamed.ScopeState;
import unnamed.ScopeTask;
import unnamed.SetUtils;
import unnamed.SplashApi31;
import unnamed.StateHandleHolder;
import unnamed.StateNotSavedListener;
import unnamed.StateRegistry;
import unnamed.StringUtils;
import unnamed.ViewTreeLookup;

public final class MainActivity extends BaseActivity implements ComponentSource {
    /**
     * Owns the ActivityFragmentHost; each lifecycle method reaches the fragment manager through
     * host.fragmentManager.
     */
    public final FragmentHostController hostController;
    /**
     * Receives ON_CREATE through ON_DESTROY from the perform methods and from onPause and
     * onPostResume, always after the matching super call.
     */
    public final LifecycleRegistryImpl lifecycleRegistry;
    /**
     * Set by the first performStart only, so the extra move of fragments to state 4 happens once
     * per activity instance.
     */
    public boolean created;
    public boolean resumed;
    public boolean stopped;
    /**
     * Volatile so the unlocked first check in getCachedComponent sees a fully built object that
     * another thread published.
     */
    public volatile ActivityComponents cachedComponent;
    public final Object lock;
    public boolean pendingFlag;
    /**
     * These fields must be set before the callbacks that read them; each read checks for null and
     * throws through ListUtils.throwUninitialized.
     */
    public AuthLinks authLinks;
    public AppLock appLock;
    public AppNav appNav;
    public AppServices appServices;

    public MainActivity() {
        ActivityFragmentHost host = new ActivityFragmentHost(this);
        this.hostController = new FragmentHostController(host, (byte) 29);
        this.lifecycleRegistry = new LifecycleRegistryImpl(this, true);
        // Starts true because no start has happened yet; performStart clears it and performStop
        // sets it again, and dump prints it.
        this.stopped = true;
        ((StateRegistry) this.savedStateController.registry).registerProvider("android:support:lifecycle", new LifecycleStateSaver(this, (byte) 1));
        this.configurationListeners.add(
                new StateNotSavedListener(
                        this,
                        (byte) 0
                )
        );
        this.newIntentListeners.add(
                new StateNotSavedListener(
                        this,
                        (byte) 1
                )
        );
        // Both context listeners are added in the constructor, before any context is available, so
        // they run when the activity gets its context.
        this.addContextListener(
                new AttachHostListener(this, (byte) 1)
        );
        this.lock = new Object();
        this.pendingFlag = false;
        this.addContextListener(
                new InjectionListener(this)
        );
    }

    // Moves every started fragment, including nested ones, back to CREATED.
    public static boolean stopFragments(FragmentManagerCore fragmentManager) {
        // Becomes true when any fragment at any depth is moved down; performStop repeats the whole
        // pass until one pass changes nothing.
        boolean changed = false;
        Iterator iterator = (fragmentManager.store.fragments()).iterator();

        while (iterator.hasNext()) {
            HostedFragment fragment = (HostedFragment) iterator.next();

            if (fragment != null) {
                ActivityFragmentHost host = fragment.host;

                // Child managers are visited only for fragments whose host has an owner, and
                // children are handled before their parent's own state is checked.
                if ((host == null ? null : host.owner) != null) {
                    changed |= stopFragments(fragment.childManager());
                }

                // Example: a fragment at RESUMED compares at or above STARTED and drops to
                // CREATED, setting changed; a fragment already at CREATED is left alone.
                if (fragment.lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
                    fragment.lifecycle.setState(LifecycleState.CREATED);
                    changed = true;
                }
            }
        }

        return changed;
    }

    @Override
    public final Object component() {
        // Delegates to the lazily built ActivityComponents, so the first call here also creates
        // the cache.
        return this.getCachedComponent().component();
    }

    @Override
    public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
        // The activity's own dump always runs first; the block below only decides whether the
        // fragment state section follows.
        super.dump(prefix, descriptor, writer, args);
        // Arguments handled by the platform skip the fragment state dump.
        special:
        {
            if (args != null && args.length != 0) {
                // Dumpable arguments return only on SDK 33 or higher and otherwise fall through to
                // default, which prints fragment state. --translation returns on 31 or higher.
                // --autofill always returns. --contentcapture returns on 29 or higher, and on
                // older SDKs it leaves the switch and the dump continues. Example: args
                // {"--translation"} on SDK 30 prints the fragment state.
                switch (args[0]) {
                    case "--dump-dumpable":
                    case "--list-dumpables":
                        if (Build.VERSION.SDK_INT >= 33) {
                            return;
                        }
                    default:
                        break special;
                    case "--translation":
                        if (Build.VERSION.SDK_INT >= 31) {
                            return;
                        }

                        break special;
                    case "--autofill":
                        return;
                    case "--contentcapture":
                        if (Build.VERSION.SDK_INT >= 29) {
                            return;
                        }
                }
            }
        }

        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        // The identity hash, printed in hex, tells apart instances that have the same class name.
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(this.created);
        writer.print(" mResumed=");
        writer.print(this.resumed);
        writer.print(" mStopped=");
        writer.print(this.stopped);
        // The loader section needs an attached application, so it is skipped when getApplication
        // returns null.
        if (this.getApplication() != null) {
            ModelStore store = this.viewModelStore();
            store.getClass();
            EmptyExtras extras = EmptyExtras.INSTANCE;
            extras.getClass();
            // Looks up LoaderModel under the default key, built as the prefix plus the class's
            // qualified name, the same keying that initViewModel uses for RetainedModel.
            ProviderBuilder factory = new ProviderBuilder(store, LoaderModel.FACTORY, extras);
            ClassRef modelClass = ClassRefs.of(LoaderModel.class);
            String keyName = modelClass.qualifiedName();
            // A local or anonymous class has no qualified name to build the key from, so the
            // lookup stops with illegalArgument.
            if (keyName == null) {
                Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
                return;
            } else {
                LoaderModel loaderViewModel = (LoaderModel) factory.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(keyName));
                LoaderArray loaders = loaderViewModel.loaders;
                // The Loaders heading is printed only when the store holds at least one loader.
                if (loaders.size() > 0) {
                    writer.print(innerPrefix);
                    writer.println("Loaders:");
                    if (loaders.size() > 0) {
                        if (loaders.valueAt(0) != null) {
                            LoaderInfoErrors.fail();
                            return;
                        }

                        writer.print(innerPrefix);
                        writer.print("  #");
                        writer.print(loaders.keyAt(0));
                        writer.print(": ");
                        throw null;
                    }
                }
            }
        }

        ((ActivityFragmentHost) this.hostController.host).fragmentManager.dump(prefix, descriptor, writer, args);
    }

    @Override
    public final ModelFactory defaultViewModelFactory() {
        // Wraps the base factory taken from defaultFactory in an InjectingFactory. It passes the
        // view model keys and a builder bound to the singleton and retained components.
        // requireNonNull throws if the base value is null.
        ModelFactory value = (ModelFactory) defaultFactory.getValue();
        ActivityComponentImpl entryPoint = (ActivityComponentImpl) (FactoryEntryPoint) MultiResultHandler.castComponent(FactoryEntryPoint.class, this);
        KeySet keys = entryPoint.viewModelKeys();
        ComponentBuilderRef builder = new ComponentBuilderRef((byte) 18, entryPoint.singletonComponent, entryPoint.retainedComponent, false);
        return new InjectingFactory(keys, Objects.requireNonNull(value), builder);
    }

    /**
     * Double-checked locking: the second null test inside synchronized stops two threads that both
     * saw null from each building an ActivityComponents.
     */
    public final ActivityComponents getCachedComponent() {
        if (this.cachedComponent == null) {
            Object lockObject = this.lock;
            synchronized (lockObject) {
                if (this.cachedComponent == null) {
                    this.cachedComponent = new ActivityComponents(this);
                }
            }
        }

        return this.cachedComponent;
    }

    /**
     * Opens the tab named by the "open_tab" extra. A null intent, a missing extra or a value that
     * StringUtils.isBlank accepts does nothing. Removing the extra after opening means a second
     * pass over the same intent finds nothing and does not navigate again.
     */
    public final void handleOpenTab(Intent intent) {
        if (intent != null) {
            String tab = intent.getStringExtra("open_tab");
            if (tab != null) {
                String key = StringUtils.isBlank(tab) ? null : tab;
                if (key != null) {
                    AppNav nav = this.appNav;
                    if (nav == null) {
                        // Reached only when a tab key is present; throwUninitialized throws, so
                        // the throw null after it never runs.
                        ListUtils.throwUninitialized("appNav");
                        throw null;
                    } else {
                        nav.navigator.open(key);
                        intent.removeExtra("open_tab");
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks fragment state as not saved before super delivers the result.
        this.hostController.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= 31 ? new SplashApi31(this) : new ContextCallback(this, (byte) 22)).start();
        // initViewModel runs performCreate, which calls super.onCreate, before it touches the view
        // model store, so nothing below runs before the base creation.
        this.initViewModel(bundle);
        AuthLinks authLinksHandler = this.authLinks;
        if (authLinksHandler == null) {
            ListUtils.throwUninitialized("authLinks");
            throw null;
        } else {
            // The launch intent goes first to the auth link handler and then to the tab opener;
            // onNewIntent repeats the same two steps for later intents.
            authLinksHandler.handle(this.getIntent());
            this.handleOpenTab(this.getIntent());
            DarkModeDetector statusTransformer = new DarkModeDetector((byte) 29);
            // The status bar style uses 0 for both colors, while the navigation style takes its
            // dark and light colors from EdgeToEdgeConfig.
            BarStyle statusStyle = new BarStyle(0, 0, statusTransformer);
            int darkNavColor = EdgeToEdgeConfig.darkNavColor;
            int lightNavColor = EdgeToEdgeConfig.lightNavColor;
            DarkModeDetector decorTransformer = new DarkModeDetector((byte) 29);
            BarStyle navStyle = new BarStyle(darkNavColor, lightNavColor, decorTransformer);
            View view = this.getWindow().getDecorView();
            view.getClass();
            // The bars implementation is chosen once per process from the SDK level and cached in
            // a static field, so later activities reuse it. Example: SDK 33 fails the 35 test,
            // passes the 30 test and gets BarsImpl30.
            Object impl = EdgeToEdgeConfig.instance;
            if (impl == null) {
                if (Build.VERSION.SDK_INT >= 35) {
                    impl = new BarsImpl35();
                } else if (Build.VERSION.SDK_INT >= 30) {
                    impl = new BarsImpl30();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    impl = new BarsImpl29();
                } else if (Build.VERSION.SDK_INT >= 28) {
                    impl = new BarsImpl28();
                } else {
                    impl = new BarsImpl();
                }

                EdgeToEdgeConfig.instance = (BarsImpl) impl;
            }

            BarsUpdater layoutListener = new BarsUpdater((BarsImpl) impl, statusStyle, navStyle, this, view);
            ViewGroup parent = (ViewGroup) view;
            int index = 0;

            // Adds the hidden overlay view once, unless one is already attached.
            while (true) {
                // Reaching the end of the decor's children without meeting a tagged overlay means
                // none exists yet, so one is created and added.
                if (index >= parent.getChildCount()) {
                    Context context = parent.getContext();
                    View overlay = new BarsOverlayView(layoutListener, context);
                    // The tag marks this view as the overlay, so a later pass over the decor's
                    // children recognises it and does not add a second one.
                    overlay.setTag(impl);
                    overlay.setVisibility(8);
                    overlay.setWillNotDraw(true);
                    parent.addView(overlay);
                    break;
                }

                int nextIndex = index + 1;
                View existing = parent.getChildAt(index);
                // A null child at an index below getChildCount is treated as out of range.
                if (existing == null) {
                    throw new IndexOutOfBoundsException();
                }

                if (existing.getTag() instanceof BarsImpl) {
                    break;
                }

                index = nextIndex;
            }

            // Runs the updater once right away, so the styles apply without waiting for a layout
            // callback from the overlay.
            layoutListener.run();
            Window window = this.getWindow();
            window.getClass();
            ((BarsImpl) impl).adjust(window);
            LifecycleHolder holder = this.lifecycleHolder;
            holder.getClass();
            // The lifecycle scope lives in an AtomicReference shared through the holder's state,
            // so concurrent callers must agree on one instance.
            AtomicReference ref = (AtomicReference) ((ScopeState) holder.state).scopeRef;

            // Reuses the lifecycle scope or creates and registers a new one.
            ActivityScope job;
            resolve:
            while (true) {
                job = (ActivityScope) ref.get();
                if (job != null) {
                    break;
                }

                // A candidate scope joins a new parent job with the immediate main dispatcher.
                ParentJob parentJob = JobFactory.newJob();
                PoolDispatcher defaultDispatcher = DispatcherPool.DEFAULT;
                job = new ActivityScope(holder, ContextMath.plus(parentJob, MainDispatcher.loaded.immediate));
                do {
                    // Only the caller whose compareAndSet sees null publishes its scope and
                    // launches ScopeTask in it. If another thread stored first, the inner loop
                    // ends because get is non-null, and the outer loop then reads and uses the
                    // winner's scope, dropping this candidate.
                    if (ref.compareAndSet(null, job)) {
                        PoolDispatcher dispatcher = DispatcherPool.DEFAULT;
                        CoroutineStarter.launch(job, MainDispatcher.loaded.immediate, new ScopeTask(job, null, (byte) 4), 2);
                        break resolve;
                    }
                } while (ref.get() == null);
            }

            // The activity task runs in whichever scope was resolved above, so repeated creations
            // share one scope while its reference is set.
            CoroutineStarter.launch(job, null, new ActivityTask(this, null, (byte) 7), 3);
            ComposeHostView composeView = null;
            ComposableContent content = ChatUtils.defaultCallback;
            ViewGroup.LayoutParams params = ComposeDefaults.LAYOUT_PARAMS;
            // Reuses a ComposeHostView that is already the first child of the view found by this
            // id; otherwise a new one is built and set as the content view.
            View existing = ((ViewGroup) this.getWindow().getDecorView().findViewById(16908290)).getChildAt(0);
            if (existing instanceof ComposeHostView) {
                composeView = (ComposeHostView) existing;
            }

            if (composeView != null) {
                composeView.setParentCompositionContext(null);
                composeView.setContent(content);
            } else {
                ComposeHostView newComposeView = new ComposeHostView(this);
                newComposeView.setParentCompositionContext(null);
                newComposeView.setContent(content);
                View decorView = this.getWindow().getDecorView();
                // Each view tree owner is set on the decor only when a lookup finds none, so
                // owners placed there earlier are kept and the composed content can still find a
                // lifecycle, view model store and saved state owner.
                if (SetUtils.findLifecycleOwner(decorView) == null) {
                    decorView.setTag(R.id.view_tree_lifecycle_owner, this);
                }

                if (ViewTreeLookup.findViewModelStoreOwner(decorView) == null) {
                    decorView.setTag(R.id.view_tree_view_model_store_owner, this);
                }

                if (MathUtils.findSavedStateOwner(decorView) == null) {
                    decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
                }

                this.setContentView((View) newComposeView, ComposeDefaults.LAYOUT_PARAMS);
            }
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // The fragment manager's layout factory gets the first chance to inflate the tag; super is
        // used only when it returns null.
        InflatedView view = (InflatedView) ((ActivityFragmentHost) this.hostController.host).fragmentManager.layoutFactory.onCreateView(
                null,
                name,
                context,
                attrs
        );
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    public final void onDestroy() {
        this.performDestroy();
        // The holder sits in a retained view model that outlives the activity, so its extras are
        // cleared here. It is null when initViewModel stopped early.
        StateHandleHolder handle = this.getCachedComponent().stateHandleHolder;
        if (handle != null) {
            handle.extras = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Fragments are asked only when the activity did not handle the item and featureId is 6.
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        } else {
            return featureId == 6 ? ((ActivityFragmentHost) this.hostController.host).fragmentManager.contextItemSelected() : false;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass throws on a null intent before anything else runs.
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch intent.
        this.setIntent(intent);
        AuthLinks authLinksHandler = this.authLinks;
        if (authLinksHandler == null) {
            ListUtils.throwUninitialized("authLinks");
            throw null;
        } else {
            authLinksHandler.handle(intent);
            this.handleOpenTab(intent);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The resumed flag is cleared before fragments move to state 5, and ON_PAUSE is sent only
        // after fragments have left the resumed state.
        this.resumed = false;
        ((ActivityFragmentHost) this.hostController.host).fragmentManager.moveToState(5);
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_RESUME);
        FragmentManagerCore manager = ((ActivityFragmentHost) this.hostController.host).fragmentManager;
        // The saved and stopped flags are cleared before moving fragments to state 7, the same
        // reset that the create and start paths do before each move.
        manager.stateSaved = false;
        manager.stopped = false;
        manager.managerState.stateSaved = false;
        manager.moveToState(7);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Like onActivityResult, this marks fragment state as not saved before super delivers the
        // permission result.
        this.hostController.noteStateNotSaved();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        FragmentHostController controller = this.hostController;
        controller.noteStateNotSaved();
        super.onResume();
        // Resumed is set before pending fragment actions run, and the move to state 7 waits for
        // onPostResume.
        this.resumed = true;
        ((ActivityFragmentHost) controller.host).fragmentManager.executePendingActions(true);
    }

    @Override
    public final void onStart() {
        this.performStart();
        // The lock check runs after performStart. Example: stopped at time T and restarted at
        // T+90,000 ms; 90,000 is more than 60,000, so locked becomes true. A restart at exactly
        // T+60,000 does not lock, and a lastStoppedAt of 0, meaning never stopped, never locks.
        AppLock lock = this.appLock;
        if (lock == null) {
            ListUtils.throwUninitialized("appLock");
            throw null;
        } else {
            // Locks the app again after more than a minute in the background.
            if ((Boolean) lock.settings.store.lockEnabled.getValue()
                    && lock.lastStoppedAt > 0L
                    && System.currentTimeMillis() - lock.lastStoppedAt > 60_000L) {
                lock.locked.update(null, true);
            }
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        InflatedView view = (InflatedView) ((ActivityFragmentHost) this.hostController.host).fragmentManager.layoutFactory.onCreateView(
                parent,
                name,
                context,
                attrs
        );
        return view == null ? super.onCreateView(parent, name, context, attrs) : view;
    }

    @Override
    public final void onStateNotSaved() {
        this.hostController.noteStateNotSaved();
    }

    @Override
    public final void onStop() {
        AppLock lock = this.appLock;
        if (lock == null) {
            ListUtils.throwUninitialized("appLock");
            throw null;
        } else {
            // The timestamp is taken before performStop, and onStart compares the current time
            // against it.
            lock.lastStoppedAt = System.currentTimeMillis();
            this.performStop();
        }
    }

    public final void initViewModel(Bundle bundle) {
        // Base creation and the fragment move to state 1 come first, since the view model store is
        // read right after.
        this.performCreate(bundle);

        ActivityComponents state = this.getCachedComponent();

        RetainedComponents activity = state.retainedManager;

        BaseActivity owner = activity.storeOwner;
        MainActivity host = activity.hostActivity;
        // The retained model comes from the store owner that RetainedComponents names, using a
        // RetainedFactory bound to the activity, and is keyed the same way as in dump.
        RetainedFactory retainedFactory = new RetainedFactory(host, (byte) 0);
        ModelStore store = owner.viewModelStore();
        ModelExtras extras = ExtrasSource.defaultExtras(owner);
        extras.getClass();
        ProviderBuilder provider = new ProviderBuilder(store, retainedFactory, extras);
        ClassRef modelClass = ClassRefs.of(RetainedModel.class);
        String keyName = modelClass.qualifiedName();
        if (keyName == null) {
            Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }

        StateHandleHolder holder = ((RetainedModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + keyName))
                .stateHandleHolder;
        // The component keeps the holder so that onDestroy can clear its extras later.
        state.stateHandleHolder = holder;
        // Extras are filled only when empty. Because onDestroy nulls them, a recreated activity
        // fills them again from its own creation extras. A holder without componentActivity set
        // gets illegalState instead.
        if ((CreationData) holder.extras == null) {
            CreationData creationExtras = state.owner.creationExtras();
            if (holder.componentActivity) {
                holder.extras = creationExtras;
            } else {
                Failures.illegalState(
                        "setExtras should only be called for an Activity that extends ComponentActivity"
                );
            }
        }
    }

    public final void performCreate(Bundle bundle) {
        // super.onCreate runs before ON_CREATE is sent, and the manager's flags are reset before
        // fragments move to state 1.
        super.onCreate(bundle);
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_CREATE);
        FragmentManagerCore inner = ((ActivityFragmentHost) this.hostController.host).fragmentManager;
        inner.stateSaved = false;
        inner.stopped = false;
        inner.managerState.stateSaved = false;
        inner.moveToState(1);
    }

    public final void performDestroy() {
        super.onDestroy();
        ((ActivityFragmentHost) this.hostController.host).fragmentManager.dispatchDestroy();
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_DESTROY);
    }

    public final void performStart() {
        FragmentHostController controller = this.hostController;
        // Marks state as not saved before super.onStart, so fragment work that runs during the
        // start is not treated as after a save.
        controller.noteStateNotSaved();
        ActivityFragmentHost inner = (ActivityFragmentHost) controller.host;
        super.onStart();
        this.stopped = false;
        // Only the first start moves fragments to state 4 before pending actions run; every start
        // then sends ON_START and moves fragments to state 5.
        if (!this.created) {
            this.created = true;
            FragmentManagerCore manager = inner.fragmentManager;
            manager.stateSaved = false;
            manager.stopped = false;
            manager.managerState.stateSaved = false;
            manager.moveToState(4);
        }

        inner.fragmentManager.executePendingActions(true);
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_START);
        FragmentManagerCore manager = inner.fragmentManager;
        manager.stateSaved = false;
        manager.stopped = false;
        manager.managerState.stateSaved = false;
        manager.moveToState(5);
    }

    public final void performStop() {
        super.onStop();

        this.stopped = true;
        FragmentHostController controller;
        // Repeats until a full pass moves no fragment, so fragments added or reached only during a
        // pass are also brought down to CREATED.
        do {
            controller = this.hostController;
        } while (stopFragments(((ActivityFragmentHost) controller.host).fragmentManager));

        FragmentManagerCore manager = ((ActivityFragmentHost) controller.host).fragmentManager;
        // The manager is marked stopped and saved before it moves to state 4, and ON_STOP is sent
        // last.
        manager.stopped = true;
        manager.managerState.stateSaved = true;
        manager.moveToState(4);
        this.lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
    }
}
