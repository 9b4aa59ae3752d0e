/*
 * Bundles many small callbacks into one Callback class: the kind byte picks a branch of invoke,
 * and target and argument are the two captured values that branch casts to its own types. The
 * parameter of invoke is the event value, such as a completion Throwable, a lifecycle event, a
 * draw scope, a form value map or a database connection. Branches return Unit for plain side
 * effects, a disposable or handle when a setup must be undone later, or a new object built from
 * the captures. A kind outside 0 to 28 runs the navigation options branch.
 */
package unnamed;

import android.database.SQLException;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jdk7.AutoCloseableKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class DispatchLambda implements Callback {
    /**
     * Selects the invoke branch; it must match the runtime types of target and argument, or the
     * casts in that branch throw ClassCastException.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * The flag and the three strings are not stored; kind is fixed at 20, so invoke builds the
     * click semantics for this target and state.
     */
    public DispatchLambda(boolean flag, String text, String secondText, String thirdText, ClickTarget target, ClickState argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }

    public DispatchLambda(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Set handles = (Set) this.target;
                Job handle = (Job) this.argument;
                Throwable e = (Throwable) o;
                // Drops the finished job from the shared set of live handles; the completion cause
                // is not looked at.
                handles.remove(handle);
                return unit;
            }
            case 1: {
                AccessibilityStateTracker tracker = (AccessibilityStateTracker) this.target;
                AccessibilityManager manager = (AccessibilityManager) this.argument;
                // Only ON_RESUME does work here; each state is read from the manager before its
                // listener is added, so the tracked value is current even if no change event
                // follows.
                if ((LifecycleEvent) o == LifecycleEvent.ON_RESUME) {
                    boolean enabled = manager.isEnabled();
                    tracker.enabledState.setValue(enabled);
                    manager.addAccessibilityStateChangeListener(tracker);
                    TouchExplorationTracker touchTracker = tracker.touchExplorationTracker;
                    if (touchTracker != null) {
                        boolean touchExplorationEnabled = manager.isTouchExplorationEnabled();
                        touchTracker.enabledState.setValue(touchExplorationEnabled);
                        manager.addTouchExplorationStateChangeListener(touchTracker);
                    }
                    // The services state and its listener need API level 33 or newer; older
                    // devices skip them.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ServicesStateTracker servicesTracker = tracker.servicesTracker;
                        if (servicesTracker != null) {
                            boolean primary = AccessibilityStateTracker.readPrimaryState(manager);
                            servicesTracker.primaryState.setValue(primary);
                            boolean secondary = AccessibilityStateTracker.readSecondaryState(manager);
                            servicesTracker.secondaryState.setValue(secondary);
                            AccessibilityApi33.addServicesListener(manager, ListenerAdapters.toServicesListener(servicesTracker));
                        }
                    }
                }
                return unit;
            }
            case 2: {
                EffectOwner owner = (EffectOwner) this.target;
                EffectCallback callback = (EffectCallback) this.argument;
                CoroutineScope effect = (CoroutineScope) o;
                // The coroutine scope is not used; the returned handle ties the callback to the
                // owner.
                return new EffectHandle(owner, new BoundAction(callback, (byte) 0));
            }
            case 3: {
                PopupLayout popup = (PopupLayout) this.target;
                PositionProvider provider = (PositionProvider) this.argument;
                DisposableScope disposable = (DisposableScope) o;
                // The provider is set before updatePosition so the position is computed with the
                // new provider.
                popup.setPositionProvider(provider);
                popup.updatePosition();
                return new EmptyDisposable((byte) 0);
            }
            case 4: {
                kotlin.jvm.functions.Function2 onChange = (kotlin.jvm.functions.Function2) this.target;
                FieldEntry entry = (FieldEntry) this.argument;
                String key = (String) o;
                // Forwards the entry's id together with the changed string.
                onChange.invoke(entry.id, key);
                return unit;
            }
            case 5: {
                SignInViewModel model = (SignInViewModel) this.target;
                FormScreen screen = (FormScreen) this.argument;
                Map values = (Map) o;
                // Ignored while a submission is in flight, so repeated taps do nothing until
                // submitting is reset.
                if (!(Boolean) model.submitting.getValue()) {
                    LoginSpec spec = screen.spec;
                    FormField codeField = spec.codeField;
                    // With a pending challenge only the code is checked and verified; the other
                    // fields are not validated again.
                    if (model.getChallenge() != null) {
                        String code = "";
                        if (codeField != null) {
                            String key = codeField.key;
                            if (key != null) {
                                // The code is the JSON value stored under the code field's key,
                                // turned into a string and trimmed; a missing field or key leaves
                                // it empty.
                                code = Strings.trim(JsonHelpersKt.jsonString((JsonElement) values.get(key))).toString();
                            }
                        }
                        if (code.length() == 0) {
                            model.setError("Enter the code from your authenticator app.");
                        } else {
                            model.verifyCode(code);
                        }
                    } else {
                        List fields = spec.fields;
                        // The code field joins validation only while a code is required; otherwise
                        // only the spec's fields are checked.
                        if (!(Boolean) model.codeRequired.getValue()) {
                            codeField = null;
                        }
                        ArrayList allFields = ListUtils.plus(fields, codeField != null ? ListUtils.listOf(codeField) : NoItems.INSTANCE);
                        // Copies the values so the device name added below does not change the
                        // caller's map.
                        Map submitted = new LinkedHashMap<>(values);
                        // Validation stops at the first error, which is shown instead of
                        // submitting.
                        String error = Validation.INSTANCE.firstError(allFields, submitted);
                        if (error != null) {
                            model.setError(error);
                        } else {
                            // Device name sent with the form, trimmed to 60 characters
                            submitted.put(spec.deviceNameKey,
                                    JsonElementKt.JsonPrimitive(Strings.take(Strings.trim(Build.MANUFACTURER + " " + Build.MODEL).toString(), 60)));
                            // Submitting is set before launching so the check above blocks a
                            // second submission, and old error and notice texts are cleared.
                            model.setSubmitting(true);
                            model.setError(null);
                            model.notice.setValue(null);
                            // The background task gets the copied map including the device name.
                            ViewModelsKt.launchCompiled(ViewModelsKt.scopeOf(model), null, new SuspendTask(model, submitted, null, (byte) 18), 3);
                        }
                    }
                }
                return unit;
            }
            case 6: {
                RequestRunner runner = (RequestRunner) this.target;
                RequestState state = (RequestState) this.argument;
                CancelSignal signal = (CancelSignal) o;
                Job task = runner.task;
                // Cancels any running request and clears the reference so a later run starts
                // fresh.
                if (task != null) {
                    task.cancel(null);
                }
                runner.task = null;
                CompletableDeferred completer = state.completer;
                if (completer != null) {
                    // Completes the waiting deferred with Unit so anything awaiting it resumes,
                    // then clears it so a second cancel does not complete it twice.
                    completer.complete(unit);
                }
                state.completer = null;
                return unit;
            }
            case 7: {
                AttachTarget attach = (AttachTarget) this.target;
                Attachment attachment = (Attachment) this.argument;
                DisposableScope disposable = (DisposableScope) o;
                NodeList parentList = attach.parentList;
                // A node with a parent list is added to that list; otherwise a new entry is
                // registered with the owner and added under its root.
                if (parentList != null) {
                    NodeList.add(parentList, attachment.node);
                } else {
                    NodeOwner owner = attach.owner;
                    if (owner == null) {
                        // Having neither a parent list nor an owner is reported as an illegal
                        // state.
                        Errors.illegalState("Unreachable");
                        return null;
                    }
                    EntryOwner entryOwner = attachment.entryOwner;
                    EntryState entryState = new EntryState(entryOwner, null);
                    EntryHandle entry = new EntryHandle(entryOwner, entryState);
                    entryOwner.entries.add(entry);
                    NodeList.add(owner.getRoot().children, entry);
                }
                // The returned action receives both captures so disposal can undo this attach.
                return new DisposeAction(attach, attachment, (byte) 0);
            }
            case 8: {
                ShapeSpec spec = (ShapeSpec) this.target;
                ShapeStyle style = (ShapeStyle) this.argument;
                ShapePainter.paint((ShapePainter) o, spec, style.outline);
                return unit;
            }
            case 9: {
                ShapePath path = (ShapePath) this.target;
                Brush brush = (Brush) this.argument;
                ContentDrawScope scope = (ContentDrawScope) o;
                // Content is drawn first so the path lands on top of it.
                scope.drawContent();
                PaintScope.drawPath(scope, path, brush, 0.0F, null, 60);
                return unit;
            }
            case 10: {
                ShapeHolder holder = (ShapeHolder) this.target;
                Brush brush = (Brush) this.argument;
                ContentDrawScope scope = (ContentDrawScope) o;
                scope.drawContent();
                // Same as kind 9, but the path is read from the holder when the draw runs.
                PaintScope.drawPath(scope, holder.path, brush, 0.0F, null, 60);
                return unit;
            }
            case 11: {
                SubscriptionOwner owner = (SubscriptionOwner) this.target;
                Subscription subscription = (Subscription) this.argument;
                Throwable ex = (Throwable) o;
                // The finished subscription leaves the owner's registry; the cause is not looked
                // at.
                owner.registry.remove(subscription);
                return unit;
            }
            case 12: {
                CacheDao dao = (CacheDao) this.target;
                CachedResource resource = (CachedResource) this.argument;
                DbConnection connection = (DbConnection) o;
                InsertAdapter adapter = dao.insertAdapter;
                try {
                    // Tries a plain insert first; a failure whose message is null is rethrown
                    // unchanged.
                    adapter.insert(connection, resource);
                } catch (SQLException e) {
                    String message = e.getMessage();
                    if (message == null) {
                        throw e;
                    }
                    // Only a unique-constraint failure falls back to updating the existing row
                    if (!Strings.hasMatch(message, "unique", true) && !Strings.hasMatch(message, "2067", false)
                            && !Strings.hasMatch(message, "1555", false)) {
                        throw e;
                    }
                    // Updates the row found by the resource key; the key is bound twice, once as
                    // the new value and once in the WHERE clause.
                    DbStatement stmt = connection.prepare("UPDATE `cached_resource` SET `key` = ?,`body` = ?,`etag` = ?,`fetchedAt` = ? WHERE `key` = ?");
                    try {
                        String key = resource.key;
                        stmt.bindText(1, key);
                        stmt.bindText(2, resource.body);
                        String eTag = resource.etag;
                        // A missing etag is stored as SQL NULL rather than as text.
                        if (eTag == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindText(3, eTag);
                        }
                        stmt.bindLong(4, resource.fetchedAt);
                        stmt.bindText(5, key);
                        stmt.step();
                    } catch (Throwable it) {
                        // On failure the statement is closed with the error attached and the error
                        // is rethrown.
                        try {
                            throw it;
                        } finally {
                            AutoCloseableKt.closeFinally(stmt, it);
                        }
                    }
                    // Closes the statement after a successful step.
                    AutoCloseableKt.closeFinally(stmt, null);
                    // Runs SELECT changes() on the same connection after the update, closing it
                    // the same way.
                    DbStatement changesStmt = connection.prepare("SELECT changes()");
                    try {
                        changesStmt.step();
                        changesStmt.getLong(0);
                    } catch (Throwable it) {
                        try {
                            throw it;
                        } finally {
                            AutoCloseableKt.closeFinally(changesStmt, it);
                        }
                    }
                    AutoCloseableKt.closeFinally(changesStmt, null);
                }
                return unit;
            }
            case 13: {
                SpringFloatSpec progress = (SpringFloatSpec) this.target;
                Iterable particles = (List) this.argument;
                PaintScope canvas = (PaintScope) o;
                // Fraction is the animated progress; the sparks move out, fall and fade as it
                // rises.
                float fraction = ((Number) progress.getValue()).floatValue();
                // The size packs width in the high 32 bits and height in the low 32 bits as float
                // bits; the burst center is at half the width and 42% of the height.
                float centerX = Float.intBitsToFloat((int) (canvas.getSize() >> 32)) / 2.0F;
                float centerY = Float.intBitsToFloat((int) (canvas.getSize() & 0xffffffffL)) * 0.42F;
                // Ring radius eases out: with fraction 0.5 inward is 0.5 and the radius is 0.75
                // times spread times maxDistance; if SizeUtils.minDim gives 400, spread 0.5 puts
                // the spark 135 from the center.
                float maxDistance = SizeUtils.minDim(canvas.getSize()) * 0.9F;
                for (Particle p : (Iterable<Particle>) particles) {
                    float spread = p.distance;
                    float sparkSize = p.size;
                    float angle = p.angle;
                    float inward = 1.0F - fraction;
                    float ringRadius = (1.0F - inward * inward) * (spread * maxDistance);
                    double theta = angle;
                    float px = (float) Math.cos(theta) * ringRadius + centerX;
                    float baseY = (float) Math.sin(theta) * ringRadius + centerY;
                    // Adds a fall that grows with the square of the fraction: on an 800-high
                    // canvas at fraction 0.5 the spark drops 800 * 0.35 * 0.25 = 70.
                    float py = Float.intBitsToFloat((int) (canvas.getSize() & 0xffffffffL)) * 0.35F * fraction
                            * fraction + baseY;
                    // Alpha is the clamped inward value, so a spark is opaque at the start and
                    // transparent at fraction 1.
                    long sparkColor = Color.withAlpha(MathUtils.clamp(inward, 0.0F, 1.0F), p.color);
                    float sparkScale = p.scale * fraction;
                    // The pivot packs px and py the same way as the size, so scaling grows the
                    // spark around its own center.
                    long pivot = (long) Float.floatToRawIntBits(px) << 32
                            | Float.floatToRawIntBits(py) & 0xffffffffL;
                    DrawContext context = canvas.getDrawContext();
                    long savedSize = context.getSize();
                    // Saves the canvas before scaling so each spark's scale does not carry over to
                    // the next one; the finally block restores it even if drawing throws.
                    context.getCanvas().save();
                    try {
                        context.delegate.scale(sparkScale, pivot);
                        if (p.square) {
                            // A square spark is a rect sparkSize wide and twice as tall, with its
                            // top-left at px minus half the width and py minus sparkSize, so it is
                            // centered on the point.
                            PaintScope.drawRect(canvas, sparkColor,
                                    (long) Float.floatToRawIntBits(px - sparkSize / 2.0F) << 32
                                    | Float.floatToRawIntBits(py - sparkSize) & 0xffffffffL,
                                    (long) Float.floatToRawIntBits(sparkSize) << 32
                                    | Float.floatToRawIntBits(sparkSize * 2.0F) & 0xffffffffL, 120);
                        } else {
                            // A round spark is a circle of diameter sparkSize centered on the
                            // point.
                            PaintScope.drawCircle(canvas, sparkColor, sparkSize / 2.0F,
                                    (long) Float.floatToRawIntBits(px) << 32
                                    | Float.floatToRawIntBits(py) & 0xffffffffL, null, 120);
                        }
                    } finally {
                        PathUtils.restoreState(context, savedSize);
                    }
                }
                return unit;
            }
            case 14: {
                LifecycleHost host = (LifecycleHost) this.target;
                ChatViewModel ui = (ChatViewModel) this.argument;
                StateObserver capture = new StateObserver(ui, (byte) 1);
                host.getLifecycle().addObserver(capture);
                // The observer is added first, and the view model is marked active right away when
                // the lifecycle is already at STARTED or later.
                if (host.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) >= 0) {
                    ui.setActive(true);
                }
                // The returned handle holds host, observer and view model so disposal can remove
                // the observer.
                return new ObserverRemoval(host, capture, ui, (byte) 2);
            }
            case 15: {
                ChatViewModel ui = (ChatViewModel) this.target;
                MutableState state = (MutableState) this.argument;
                ItemListScope holder = (ItemListScope) o;
                MessageItemContent header = new MessageItemContent(ui, (byte) 4);
                // A header item comes first, then one item per message with its own key and
                // content type.
                ItemListScope.item(holder, null, new ComposableBlock(-969785287, true, header), 3);
                List messages = ((ChatState) state.getValue()).messages;
                KeyLambda keyOf = new KeyLambda((byte) 4);
                int size = messages.size();
                IndexedKey key = new IndexedKey(keyOf, messages, (byte) 3);
                ContentTypeLambda contentType = new ContentTypeLambda(messages, (byte) 0);
                MessageItemContent content = new MessageItemContent(messages, ui, state, (byte) 0);
                holder.items(size, key, contentType, new ComposableBlock(802480018, true, content));
                return unit;
            }
            case 16: {
                ObservableValue chatState = (MutableState) this.target;
                MutableState input = (MutableState) this.argument;
                String text = (String) o;
                // Accepts text up to 50 characters past the limit; with maxLength 200 a
                // 250-character text is stored and a 251-character one is dropped, leaving the old
                // value.
                if (text.length() <= ((ChatState) chatState.getValue()).maxLength + 50) {
                    input.setValue(text);
                }
                return unit;
            }
            case 17: {
                FormValues form = (FormValues) this.target;
                FormField field = (FormField) this.argument;
                Map values = form.values;
                String key = field.key;
                String text = null;
                if (o != null) {
                    text = o.toString();
                }
                // A null value is stored as an empty string under the field key.
                values.put(key, text != null ? text : "");
                return unit;
            }
            case 18: {
                Callback onChange = (Callback) this.target;
                FormField field = (FormField) this.argument;
                String raw = (String) o;
                // Only integer fields are filtered; other types pass the raw text through.
                if (field.type == FieldType.INTEGER) {
                    // Keep only digits and minus signs, at most 12 characters
                    StringBuilder builder = new StringBuilder();
                    int length = raw.length();
                    for (int i = 0; i < length; i++) {
                        char c = raw.charAt(i);
                        if (Character.isDigit(c) || c == '-') {
                            builder.append(c);
                        }
                    }
                    // For example "-12a3" becomes "-123"; a minus sign is kept at any position, so
                    // "1-2" also passes.
                    raw = Strings.take(builder.toString(), 12);
                }
                onChange.invoke(raw);
                return unit;
            }
            case 19: {
                HighlightState highlight = (HighlightState) this.target;
                Brush brush = (Brush) this.argument;
                ContentDrawScope scope = (ContentDrawScope) o;
                scope.drawContent();
                // The brush overlay covers the whole area, drawn over the content only while
                // pressed or focused.
                if ((Boolean) highlight.pressed.getValue() || (Boolean) highlight.focused.getValue()) {
                    PaintScope.fillRect(scope, brush, 0L, 0L, 0.0F, null, 126);
                }
                return unit;
            }
            case 20: {
                ClickTarget cache = (ClickTarget) this.target;
                ClickState token = (ClickState) this.argument;
                SemanticsConfig scope = (SemanticsConfig) o;
                // Sets role 6 and a click action bound to the captured target and state.
                SemanticsUtil.setRole(scope, 6);
                BoundAction owner = new BoundAction(cache, token);
                scope.set(SemanticsKeys.ACTION, new SemanticAction(null, owner));
                return unit;
            }
            case 21: {
                View view = (View) this.target;
                Lambda0 callback = (Lambda0) this.argument;
                DisposableScope disposable = (DisposableScope) o;
                ViewListener observer = new ViewListener(view, callback);
                // Wraps the listener in a disposable built with kind 7; the scope parameter is not
                // used.
                return new ListenerDisposable(observer, (byte) 7);
            }
            case 22: {
                Set handles = (Set) this.target;
                Deferred load = (Deferred) this.argument;
                Throwable e = (Throwable) o;
                // The finished deferred leaves the set of live loads.
                handles.remove(load);
                return unit;
            }
            case 23: {
                ConfigDefaults config = (ConfigDefaults) this.target;
                DelayedTask writeJob = (DelayedTask) this.argument;
                Throwable error = (Throwable) o;
                // When the job ends, any pending post of the write task is removed from the
                // handler.
                config.handler.removeCallbacks(writeJob);
                return unit;
            }
            case 24: {
                SlidingWindowCounter counter = (SlidingWindowCounter) this.target;
                SlidingWindowCounter requestCount = (SlidingWindowCounter) this.argument;
                RegexMatch response = (RegexMatch) o;
                // A value of -1 marks the start as unset, so only the first match's start is kept;
                // the end moves on with each match.
                if (counter.value == -1) {
                    counter.value = response.getRange().first;
                }
                // Stores one past the last index of the match; matches at 2..4 and then 7..9 leave
                // counter 2 and requestCount 10.
                requestCount.value = response.getRange().last + 1;
                return "";
            }
            case 25: {
                LazyApply handler = (LazyApply) this.target;
                ContentObserverWrapper observer = (ContentObserverWrapper) this.argument;
                DisposableScope disposable = (DisposableScope) o;
                // Registers the observer and marks the handler active; the returned action gets
                // both so it can undo this.
                handler.registry.register(observer);
                handler.active.setValue(Boolean.TRUE);
                return new DisposeAction(handler, observer, (byte) 2);
            }
            case 26: {
                KeyedStateHolder holder = (KeyedStateHolder) this.target;
                DisposableScope disposable = (DisposableScope) o;
                // The argument leaves the previously composed keys while it is composed; the
                // returned dispose action adds it back.
                holder.keys.remove(this.argument);
                return new DisposeAction(holder, this.argument, (byte) 3);
            }
            case 27: {
                StateSaver saver = (StateSaver) this.target;
                SaveCondition condition = (SaveCondition) this.argument;
                Map map = (Map) o;
                // Builds a holder from the saver, the map passed in and the save condition.
                return new KeyedStateHolder(saver, map, condition);
            }
            case 28: {
                EventBuffer distributor = (EventBuffer) this.target;
                ResumeHandle watcher = (ResumeHandle) this.argument;
                // Queues the value with its resume handle for later delivery.
                distributor.pending.add(new QueuedItem(o, watcher));
                return unit;
            }
            default: {
                Destination destination = (Destination) this.target;
                NavigationController controller = ((NavigationHost) this.argument).controller;
                OptionsBuilder options = (OptionsBuilder) o;
                TransitionSpec transition = options.transition;
                // Enter and exit transitions are turned off for this navigation.
                transition.enter = 0;
                transition.exit = 0;
                // Non-graph destinations only get the transitions cleared.
                if (destination instanceof DestinationGraph) {
                    int typeId = Destination.TYPE_ID;
                    // Walks the destination and its ancestors until one equals the parent of the
                    // current destination; if one matches, no pop target is set.
                    Iterator iterator = DestinationUtil.hierarchy(destination).iterator();
                    Destination ancestor;
                    Destination current;
                    do {
                        if (!iterator.hasNext()) {
                            // Pop up to the outermost graph when the current destination is not inside this one
                            int graphTypeId = DestinationGraph.GRAPH_TYPE_ID;
                            DestinationGraph graph = controller.graph;
                            if (graph != null) {
                                // Follows parents from the controller's graph and keeps the last
                                // one, the outermost graph, as an inclusive pop target.
                                Iterator parents = SequenceUtil.generate(graph, new ParentStep((byte) 4)).iterator();
                                if (parents.hasNext()) {
                                    Object last = parents.next();
                                    while (parents.hasNext()) {
                                        last = parents.next();
                                    }
                                    options.popUpToId = ((Destination) last).info.id;
                                    options.inclusive = true;
                                    break;
                                }
                                DetachHandle.fail("Sequence is empty.");
                                return null;
                            }
                            // Reaching here means the controller has no graph set.
                            Errors.illegalState("You must call setGraph() before calling getGraph()");
                            return null;
                        }
                        ancestor = (Destination) iterator.next();
                        current = controller.getCurrentDestination();
                    } while (!ListUtils.areEqual(ancestor, current != null ? current.parent : null));
                }
                return unit;
            }
        }
    }
}
