package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Stands in for Jetpack Compose runtime's Composer (androidx.compose.runtime.Composer). Plain:
 * composable bodies run directly, skipping is off (changed answers true), remembered values are kept
 * by the compound key of their group and their call position in it between runs (a group that a run
 * leaves out forgets them, telling each RememberObserver), emitted nodes form a fresh LayoutNode tree on each run, and a write
 * to a state read during a run re-runs the whole composition on the main looper.
 * Composer (the library's own name) and ComposeContext (two members under the names ActionDispatcher
 * uses) are the same composer as subclasses.
 */
public class UiComposer {
    /** The composer whose content is running now (main thread only); state reads register with it. */
    static UiComposer active;

    /** True on the first run of a composition: remembered values are written, not read. */
    public boolean inserting = true;
    public long compoundKeyHash;
    public LocalMap locals = LocalMap.EMPTY;
    /** Root of the node tree of the last run, and the node children are emitted into. */
    public LayoutNode root = new LayoutNode();
    public LayoutNode current = root;
    /** Called on the main looper after each re-run (the host redraws). */
    public Runnable onRecomposed;

    /** Remembered values by the compound key of their group, in call order within it. */
    final HashMap<Long, ArrayList<Object>> slots = new HashMap<>();
    private final HashMap<Long, Integer> slotCounts = new HashMap<>();
    private ArrayList<Object> lastGroup;
    private int lastSlot;
    private boolean readPending;
    int runs;
    final ArrayList<Long> keys = new ArrayList<>();
    Function2 content;
    boolean scheduled;
    /** The change-list writer, slot reader, node-count overrides and provider updates of a recomposition. */
    public ApplyState applyState = new ApplyState();
    public SlotSnapshot snapshot;
    public int[] groupIndices;
    public InvalidationMap invalidations;

    /** Runs content as a new composition (first run) into a fresh tree. */
    public final void compose(Function2 content) {
        this.content = content;
        this.inserting = this.runs++ == 0;
        this.slotCounts.clear();
        this.keys.clear();
        this.compoundKeyHash = 0;
        this.locals = LocalMap.EMPTY;
        LayoutNode tree = new LayoutNode();
        this.current = tree;
        UiComposer previous = active;
        active = this;
        try {
            content.invoke(this, 0);
        } finally {
            active = previous;
        }
        for (Long key : new ArrayList<>(this.slots.keySet())) {
            if (!this.slotCounts.containsKey(key)) {
                forget(this.slots.remove(key));
            }
        }
        this.root = tree;
        this.current = tree;
    }

    /** The composition ends: what it remembered is forgotten (effects are disposed, their coroutines cancelled). */
    public void dispose() {
        for (ArrayList<Object> group : this.slots.values()) {
            forget(group);
        }
        this.slots.clear();
        this.content = null;
    }

    private static void forget(ArrayList<Object> values) {
        for (Object value : values) {
            if (value instanceof RememberObserver) {
                ((RememberObserver) value).onForgotten();
            }
        }
    }

    /** Runs the content again (the stand-in recomposes whole). */
    public void recompose(Object invalidations, Object shouldPause) {
        if (this.content != null) {
            compose(this.content);
        }
    }

    /** A state this composition read has changed: re-run it once on the main looper. */
    final void invalidate() {
        if (this.scheduled || this.content == null) {
            return;
        }
        this.scheduled = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            this.scheduled = false;
            if (this.content == null) {
                return;
            }
            compose(this.content);
            if (this.onRecomposed != null) {
                this.onRecomposed.run();
            }
        });
    }

    private void push(int key) {
        this.keys.add(this.compoundKeyHash);
        this.compoundKeyHash = Long.rotateLeft(this.compoundKeyHash, 3) ^ key;
    }

    private void pop() {
        if (!this.keys.isEmpty()) {
            this.compoundKeyHash = this.keys.remove(this.keys.size() - 1);
        }
    }

    public UiComposer startRestartGroup(int key) {
        push(key);
        return this;
    }

    public RestartScope endRestartGroup() {
        pop();
        return new RestartScope();
    }

    public void startReplaceGroup(int key) {
        push(key);
    }

    /** Ends a replace group, or with isNode the node emitted last. */
    public void endGroup(boolean isNode) {
        pop();
        if (isNode) {
            this.current = this.current.parent;
        }
    }

    public void startNode() {
        push(125);
    }

    /** The tree is rebuilt on every run, so creating and reusing both add a node here. */
    public void createNode(Object factory) {
        emit((LayoutNode) ((Lambda0) factory).invoke());
    }

    public void useNode() {
        emit(new LayoutNode());
    }

    private void emit(LayoutNode node) {
        node.parent = this.current;
        this.current.children.add(node);
        this.current = node;
    }

    public LocalMap currentLocals() {
        return this.locals;
    }

    public Object consume(Object local) {
        return this.locals.read(local);
    }

    public boolean changed(Object value) {
        return true;
    }

    public boolean changed(long value) {
        return true;
    }

    /** Skipping is off: every body runs. */
    public boolean shouldExecute(int flags, boolean changed) {
        return true;
    }

    public void skipToGroupEnd() {
    }

    public Object rememberedValue() {
        this.lastSlot = this.slotCounts.merge(this.compoundKeyHash, 1, Integer::sum) - 1;
        this.lastGroup = this.slots.computeIfAbsent(this.compoundKeyHash, key -> new ArrayList<>());
        this.readPending = true;
        return this.lastSlot < this.lastGroup.size() ? this.lastGroup.get(this.lastSlot) : Slots.EMPTY;
    }

    /** Replaces the value just read, or, with none read, takes the next position. */
    public void updateRememberedValue(Object value) {
        if (!this.readPending) {
            rememberedValue();
        }
        this.readPending = false;
        while (this.lastGroup.size() <= this.lastSlot) {
            this.lastGroup.add(Slots.EMPTY);
        }
        Object old = this.lastGroup.set(this.lastSlot, value);
        if (old != value && old instanceof RememberObserver) {
            ((RememberObserver) old).onForgotten();
        }
    }

    /** Keeps the readers of a state; used by SnapshotState. */
    static final class Readers {
        final Set<UiComposer> composers = new HashSet<>();

        void read() {
            if (active != null) {
                this.composers.add(active);
            }
        }

        void changed(Object old, Object now) {
            if (!Objects.equals(old, now)) {
                for (UiComposer composer : new ArrayList<>(this.composers)) {
                    composer.invalidate();
                }
            }
        }
    }
}
