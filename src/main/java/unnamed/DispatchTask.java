/*
 * Bundles up to three captured objects with a kind byte and, when invoked, runs the one action
 * that kind selects. The actions include closing dialogs and forwarding selections, restoring the
 * saved tab, releasing a frame slot from a shared counter, bringing bounds into view, swapping
 * composer state around a recomposition, refreshing layer outlines, rebuilding text segments,
 * starting a purchase prompt and detaching a view listener. The constructors decide which slot
 * holds which object, and invoke casts each slot back to the type its branch expects. A slot that
 * holds the wrong type therefore surfaces as a ClassCastException when the task runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.elrevo.app.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class DispatchTask implements Thunk {
    /**
     * Selects the branch of invoke: values 0 to 18 have their own case, and any other value runs
     * the detach branch.
     */
    public final byte kind;
    /**
     * The three captured slots have no fixed meaning; their types depend on kind, and each branch
     * casts them back before use.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds kind 11, the composer swap; the tag argument only picks this overload and is
     * not stored.
     */
    public DispatchTask(UiComposer composer, ChangeList changes, SlotSnapshot snapshot, OverloadTag tag) {
        kind = 11;
        this.first = composer;
        this.second = changes;
        this.third = snapshot;
    }

    @Override
    public final Object invoke() {
        // The outer catch exists only to hand throwables to sneakyThrow, so nothing is wrapped or
        // swallowed.
        try {
            byte kind = this.kind;
            // Set to 1 in the layer-outline branch when the clip flag differs from the last
            // recorded one.
            int clipChanged = 0;
            // Return value for branches that may produce nothing; kind 5 returns null when no
            // local bounds exist.
            Object result = null;
            kotlin.Unit done = kotlin.Unit.INSTANCE;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0: {
                    Callback onSelect = (Callback) first;
                    TabSpec game = (TabSpec) second;
                    ((MutableState) third).setValue(Boolean.FALSE);
                    // The dialog state is cleared before the chosen tab id reaches the callback.
                    onSelect.invoke(game.id);
                    return done;
                }
                case 1: {
                    MainModel model = (MainModel) first;
                    SelectionEvent event = (SelectionEvent) second;
                    MutableState show = (MutableState) third;
                    String value = event.value;
                    Router router = model.router;
                    // Opens the selected value with a null first argument, then hides the picker.
                    router.open(null, value);
                    show.setValue(Boolean.FALSE);
                    return done;
                }
                case 2: {
                    CoroutineScope scope = (CoroutineScope) first;
                    MainModel model = (MainModel) second;
                    MutableState show = (MutableState) third;
                    // Launches the model task in the given scope and clears the shown state right
                    // away, without waiting for the task to finish.
                    ViewModelsKt.launchCompiled(scope, null, new ModelTask((byte) 0, model, null), 3);
                    show.setValue(null);
                    return done;
                }
                case 3: {
                    MainModel model = (MainModel) first;
                    List allGames = (List) second;
                    AppConfig manifest = (AppConfig) third;
                    SharedPreferences prefs = model.storage.prefs;
                    String saved = "";
                    // Reads the tab id stored under the "tab" key and defaults to an empty string
                    // when none is stored.
                    String string = prefs.getString("tab", "");
                    if (string != null) {
                        saved = string;
                    }
                    List tabs = manifest.tabs;
                    // Keeps the saved id only if the manifest still lists a tab with that id; e.g.
                    // a saved "news" with manifest tabs [home, news] yields "news", while an id no
                    // longer listed leaves result null.
                    if (!tabs.isEmpty()) {
                        Iterator iterator = tabs.iterator();
                        while (iterator.hasNext()) {
                            if (((TabSpec) iterator.next()).id.equals(saved)) {
                                result = saved;
                                break;
                            }
                        }
                    }
                    // Without a matching saved id, the first entry of allGames supplies the
                    // initial tab; CollectionsKt.first throws NoSuchElementException when that
                    // list is empty.
                    return StateFactory.mutableStateOf(result == null ? ((TabSpec) CollectionsKt.first(allGames)).id : result);
                }
                case 4: {
                    SendToken tcrSend = (SendToken) first;
                    FragmentSender sender = (FragmentSender) second;
                    Frame frame = (Frame) third;
                    // Completes the send token before releasing the slot from the pending counter.
                    tcrSend.finish();
                    AtomicInteger counter = (FragmentCounter) sender.pending;
                    int slot = frame.slot;
                    int current;
                    // decrements only while bits 27..30 still hold this frame's slot
                    do {
                        current = counter.get();
                    } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == slot ? current - 1 : current));
                    return done;
                }
                case 5: {
                    ViewRequestNode node = (ViewRequestNode) first;
                    // Bounds of the request in the viewport's coordinates; when they are null the
                    // branch skips the translation and returns null.
                    Bounds bounds = ViewRequestNode.localBounds(node, (Coordinator) second, (BoundsSource) third);
                    if (bounds != null) {
                        ViewportNode viewport = node.viewport;
                        // A measured size equal to the -1L marker means the viewport has not been
                        // placed yet.
                        if (IntSizes.equal(viewport.measuredSize, -1L)) {
                            Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // flips the sign of both packed float halves of the offset
                        result = bounds.translate(viewport.offsetFor(bounds, viewport.containerSize(), 0L) ^ 0x8000000080000000L);
                    }
                    return result;
                }
                case 6: {
                    Scale scaleFactor = (Scale) first;
                    MutableState sp = (MutableState) third;
                    MutableState dp = (MutableState) second;
                    // Stores the new scale and clears the other state, matching the slot order set
                    // by the three-argument constructor.
                    sp.setValue(scaleFactor);
                    dp.setValue(null);
                    return done;
                }
                case 7: {
                    IntValue state = (IntValue) second;
                    Callback onCrop = (Callback) first;
                    WikiItem item = (WikiItem) third;
                    ((SnapshotIntValue) state).set(0);
                    // The int state is reset to 0 before the item is passed to the crop callback.
                    onCrop.invoke(item);
                    return done;
                }
                case 8: {
                    Callback usePhotoUri = (Callback) first;
                    PickedPhoto photo = (PickedPhoto) second;
                    MutableState showPicker = (MutableState) third;
                    // Forwards the picked photo's uri first, then closes the picker.
                    usePhotoUri.invoke(photo.uri);
                    showPicker.setValue(Boolean.FALSE);
                    return done;
                }
                case 9: {
                    ViewportNode viewport = (ViewportNode) first;
                    OffsetRef offset = (OffsetRef) second;
                    ScrollPass pass = (ScrollPass) third;
                    RequestQueue requests = viewport.requests;
                    // resumes queued requests from the newest one while their bounds are already visible
                    while (true) {
                        ItemVector items = requests.items;
                        int size = items.size;
                        // The loop also ends once every queued request has been resumed.
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            DetachHandle.fail("MutableVector is empty.");
                            return result;
                        }
                        size--;
                        // Peeks at the newest request, the last item, and asks it for its current
                        // bounds; a request whose bounds are null counts as visible and is
                        // resumed.
                        Bounds bounds = (Bounds) ((ViewRequest) items.content[size]).bounds.invoke();
                        boolean visible;
                        if (bounds == null) {
                            visible = true;
                        } else {
                            visible = ViewportNode.isVisible(viewport, bounds, 0L, 0L, 3);
                        }
                        if (!visible) {
                            // The first request still out of view stops the loop, leaving it and
                            // every older request queued.
                            break;
                        }
                        ItemVector current = requests.items;
                        ((ViewRequest) current.removeAt(current.size - 1)).continuation.resume(done);
                    }
                    // Focus tracking ends once isVisible accepts the focused bounds.
                    if (viewport.trackingFocus) {
                        Bounds focused = (Bounds) viewport.focusedBounds.invoke();
                        if (focused != null && ViewportNode.isVisible(viewport, focused, 0L, 0L, 3)) {
                            viewport.trackingFocus = false;
                        }
                    }
                    // The scroll delta for this pass goes into the caller's offset holder rather
                    // than the return value.
                    offset.value = viewport.scrollDelta(pass, 0L);
                    result = done;
                    return result;
                }
                case 10: {
                    Long startAtMillis = (Long) first;
                    Long endAtMillis = (Long) second;
                    ObservableValue animationClockMillis = (ObservableValue) third;
                    // Fraction of elapsed animation time, clamped to 0..1; e.g. start 1000, end
                    // 1500 and clock 1250 give 250 / 500 = 0.5, while a clock of 2000 gives 1.0.
                    return MathUtils.clamp((float) (((Number) animationClockMillis.getValue()).longValue() - startAtMillis) / (endAtMillis - startAtMillis), 0.0F, 1.0F);
                }
                case 11: {
                    UiComposer composer = (UiComposer) first;
                    ChangeList changes = (ChangeList) second;
                    SlotSnapshot snapshot = (SlotSnapshot) third;
                    // Saves the composer's change list, snapshot, group indices and invalidations,
                    // so the recomposition below runs against the given changes and snapshot, and
                    // then puts every saved value back.
                    ApplyState state = composer.applyState;
                    ChangeList previousChanges = state.changes;
                    SlotSnapshot previousSnapshot = composer.snapshot;
                    int[] previousIndices = composer.groupIndices;
                    InvalidationMap previousInvalidations = composer.invalidations;
                    try {
                        state.changes = changes;
                        composer.groupIndices = null;
                        composer.invalidations = null;
                        composer.snapshot = snapshot;
                        // Recomposition runs with active cleared. The inner catch restores active
                        // and the outer catch restores the other fields, so a throwing recompose
                        // still leaves the composer's saved fields as they were.
                        boolean wasActive = state.active;
                        state.active = false;
                        try {
                            composer.recompose(null, null);
                            // On success the fields are restored in the same order the catches
                            // use, with active first.
                            state.active = wasActive;
                            composer.snapshot = previousSnapshot;
                            composer.groupIndices = previousIndices;
                            composer.invalidations = previousInvalidations;
                            state.changes = previousChanges;
                            return done;
                        } catch (Throwable th) {
                            state.active = wasActive;
                            throw th;
                        }
                    } catch (Throwable failure) {
                        composer.snapshot = previousSnapshot;
                        composer.groupIndices = previousIndices;
                        composer.invalidations = previousInvalidations;
                        state.changes = previousChanges;
                        throw failure;
                    }
                }
                case 12: {
                    Lazy confirmRequest = (Lazy) first;
                    Effect effect = (Effect) second;
                    PostAction postAction = (PostAction) third;
                    // Forces the lazy request, then builds the confirm action from the effect
                    // holder's current target value.
                    Request request = (Request) confirmRequest.getValue();
                    ConfirmAction action = new ConfirmAction((TargetSpec) ((StateHolder) effect.holder.value).getValue(), request);
                    return new ConfirmPrompt(effect, request, postAction, action);
                }
                case 13: {
                    BiCallback block = (BiCallback) first;
                    Ref.ObjectRef holder = (Ref.ObjectRef) second;
                    EntryKey key = (EntryKey) third;
                    Registry registry = (Registry) holder.element;
                    HashScatterMap entries = registry.entries;
                    // Creates the entry map on first use and stores it on the registry, so later
                    // calls reuse it.
                    if (entries == null) {
                        long[] emptyBits = HashDefaults.EMPTY_BITS;
                        entries = new HashScatterMap();
                        registry.entries = entries;
                    }
                    Object entry = entries.get(key);
                    // Get-or-create: a missing key gets a new entry bound to this registry, and a
                    // key seen before reuses its existing entry.
                    if (entry == null) {
                        entry = new RegistryEntry(registry);
                        entries.set(key, entry);
                    }
                    RegistryEntry registryEntry = (RegistryEntry) entry;
                    // Marks the entry as in use before the block runs, so the block never sees it
                    // as stale.
                    registryEntry.stale = false;
                    block.invoke(registryEntry, key);
                    return done;
                }
                case 14: {
                    Callback onSizeChanged = (Callback) first;
                    Coordinator coordinator = (Coordinator) second;
                    Ref.BooleanRef remeasure = (Ref.BooleanRef) third;
                    // The scope object is shared rather than per coordinator; the callback fills
                    // it and this branch reads it right away.
                    LayerScope scope = Coordinator.sharedScope;
                    onSizeChanged.invoke(scope);
                    boolean sameShape = Helpers.equal(coordinator.lastShape, scope.shape);
                    if (coordinator.lastClip != scope.clip) {
                        clipChanged = 1;
                    }
                    // Rebuilds the outline from the scope's shape, size, direction and density and
                    // keeps it on the scope.
                    ShapeOutline outline = scope.outline = scope.shape.createOutline(scope.size, scope.direction, scope.density);
                    boolean sameBounds = Helpers.equal(coordinator.lastBounds, outline.bounds());
                    // Remeasure is requested only when the outline bounds changed; a shape or clip
                    // change alone leaves it false.
                    remeasure.element = !sameBounds;
                    if (!sameShape || clipChanged != 0 || !sameBounds) {
                        coordinator.lastShape = scope.shape;
                        coordinator.lastClip = scope.clip;
                        ShapeOutline current = scope.outline;
                        Bounds rounded = Bounds.ZERO;
                        Bounds bounds;
                        // With no outline or no outline bounds, the stored bounds fall back to
                        // Bounds.ZERO.
                        if (current == null || (bounds = current.bounds()) == null) {
                            bounds = rounded;
                        }
                        coordinator.lastBounds = bounds;
                        ShapeOutline latest = scope.outline;
                        if (latest != null) {
                            Bounds latestBounds = latest.bounds();
                            if (latestBounds != null) {
                                // Also stores the outline bounds after IntBounds rounding,
                                // converted back to float bounds, or Bounds.ZERO when there are
                                // none.
                                IntBounds intBounds = IntBounds.round(latestBounds);
                                rounded = new Bounds(intBounds.left, intBounds.top, intBounds.right, intBounds.bottom);
                            }
                        }
                        coordinator.lastIntBounds = rounded;
                        // Semantics are never invalidated on the first pass; later they are
                        // invalidated when clip toggled, or when clipping is on and the shape
                        // changed.
                        if (coordinator.initialized && (clipChanged != 0 || coordinator.lastClip && !sameShape)) {
                            coordinator.layoutNode.invalidateSemantics();
                        }
                    }
                    // Set after every pass, so the semantics check above skips only the first
                    // call.
                    coordinator.initialized = true;
                    return done;
                }
                case 15: {
                    Anchor anchor = (Anchor) first;
                    TextBuffer buffer = (TextBuffer) second;
                    SegmentMap map = (SegmentMap) third;
                    if (anchor != null) {
                        // Moves the cursor by its distance to the anchor's position, so it lands
                        // on the anchor.
                        buffer.moveBy(buffer.positionOf(anchor) - buffer.cursor);
                    }
                    // Segments before the cursor; the style of the last of them carries over into
                    // the segments taken from the map.
                    List before = TextBuffer.segmentsUpTo(buffer, null, buffer.cursor, null);
                    Segment last = (Segment) CollectionsKt.lastOrNull(before);
                    Integer style;
                    if (last != null) {
                        style = last.style;
                    } else {
                        style = null;
                    }
                    List segments = map.segmentsFor(style);
                    // When a style carries over, the first following segment is rebuilt from its
                    // start and source info plus that style, and the remaining segments are kept
                    // as they are.
                    if (style != null && !segments.isEmpty()) {
                        Segment head = (Segment) CollectionsKt.first(segments);
                        List rest = CollectionsKt.drop(segments, 1);
                        int start = head.start;
                        segments = CollectionsKt.plus(CollectionsKt.listOf(new Segment(start, head.sourceInfo, style)), rest);
                    }
                    // The result joins the earlier and the adjusted segments and records the map's
                    // version.
                    return new SegmentList(CollectionsKt.plus(before, segments), map.version());
                }
                case 16: {
                    IntValue state = (IntValue) first;
                    WikiViewModel imageSliderTimer = (WikiViewModel) second;
                    PageCounter page = (PageCounter) third;
                    // Advances one page, sets the int state to 16 and restarts the slider timer.
                    page.setPage(page.page() + 1);
                    ((SnapshotIntValue) state).set(16);
                    imageSliderTimer.restartTimer();
                    return done;
                }
                case 17: {
                    WikiViewModel model = (WikiViewModel) first;
                    WikiItem wiki = (WikiItem) second;
                    SheetHolder sheetState = (SheetHolder) third;
                    // Shows the chosen wiki item, then clears the sheet selection.
                    WikiViewModel.showWiki(model, wiki, null, 6);
                    sheetState.selection.setValue(null);
                    return done;
                }
                case 18: {
                    MutableState showPayPrompt = (MutableState) third;
                    MainActivity activity = (MainActivity) first;
                    PaywallModel vm = (PaywallModel) second;
                    // The prompt is cleared first. With no activity nothing else happens;
                    // otherwise the purchase flow starts with an unlock action on the paywall
                    // model and a dismiss action bound to the same prompt state.
                    showPayPrompt.setValue(null);
                    if (activity != null) {
                        PaywallActions onUnlock = new PaywallActions(vm, (byte) 1);
                        ValueLambdas onDismiss = new ValueLambdas(showPayPrompt, (byte) 7);
                        Billing.promptPurchase(activity, "Unlock Vanguard Front", onUnlock, onDismiss);
                    }
                    return done;
                }
                default: {
                    // Every kind outside 0 to 18 lands here: unregisters the attach listener from
                    // the view and drops the handle from the view's tag holder.
                    View view = (ComposeHostView) first;
                    View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener) second;
                    DetachHandle handle = (DetachHandle) third;
                    view.removeOnAttachStateChangeListener(listener);
                    ViewTags.holderOf(view).handles.remove(handle);
                    return done;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mind the slot order: dp goes into second and sp into third, which branch 6 relies on.
     */
    public DispatchTask(Scale scaleFactor, MutableState sp, MutableState dp) {
        kind = 6;
        this.first = scaleFactor;
        this.third = sp;
        this.second = dp;
    }

    /**
     * The state goes into second and the callback into first, as branch 7 expects.
     */
    public DispatchTask(IntValue state, Callback onCrop, WikiItem item) {
        kind = 7;
        this.second = state;
        this.first = onCrop;
        this.third = item;
    }

    /**
     * The prompt state goes into third, the activity into first and the model into second, as
     * branch 18 expects.
     */
    public DispatchTask(MutableState showPayPrompt, MainActivity activity, PaywallModel vm) {
        kind = 18;
        this.third = showPayPrompt;
        this.first = activity;
        this.second = vm;
    }

    /**
     * General constructor: the caller must pass objects whose types match the casts in the chosen
     * kind's branch.
     */
    public DispatchTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
