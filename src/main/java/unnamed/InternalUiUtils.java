/*
 * Static helpers for a UI runtime, grouped by task: focus-state resolution over a tree of focus
 * targets, slot-table and invalidation-list upkeep, JSON path, template and condition evaluation,
 * saved-state handle creation, byte XOR and concatenation, coroutine channel construction,
 * accessibility page actions, packed-float comparison, and shared constants. The four focus
 * methods call one another and read and set visiting flags on FocusTargetNode so that an enter or
 * exit pass does not run twice at once. enableSavedStateHandles must run on an owner before
 * createSavedStateHandle is called with extras naming that owner, since creation fails when the
 * provider it registers is absent. getArrowBackIcon caches its result in a static field on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.ClassReference;
import kotlin.text.Regex;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.serialization.SerializationException;

/**
 * Apart from the two abstract hooks and rethrowUnchecked at the end, every member is static and
 * reached through the class name.
 */
public abstract class InternalUiUtils {

    /**
     * Boxed, so it holds null until some caller assigns it.
     */
    public static Boolean cachedFlag;

    /**
     * Each infinite constant fills every component with the same infinity, so any finite component
     * compares below the positive ones and above the negative ones.
     */
    public static final CornerRadiusValue positiveInfiniteRadius = new CornerRadiusValue(Float.POSITIVE_INFINITY);
    public static final SizeValue positiveInfiniteSize = new SizeValue(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final VectorValue positiveInfiniteVector = new VectorValue(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    public static final RectValue positiveInfiniteRect = new RectValue(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY
    );
    public static final CornerRadiusValue negativeInfiniteRadius = new CornerRadiusValue(Float.NEGATIVE_INFINITY);
    public static final SizeValue negativeInfiniteSize = new SizeValue(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final VectorValue negativeInfiniteVector = new VectorValue(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static final RectValue negativeInfiniteRect = new RectValue(
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
    );
    /**
     * Process-wide static that stays null until something assigns it.
     */
    public static Context appContext;

    public static final ShapeType fullCornerShape = ShapeType.CornerFull;

    public static final float defaultStrokeWidth = 6.0f;

    /**
     * Built once at class load and shared; each block pairs a fixed integer key with a function
     * object chosen by its byte tag.
     */
    public static final ComposableBlock hashedSpecOne = new ComposableBlock(212521727, false,
            new ByteFunction((byte) 17));

    public static final ComposableBlock hashedSpecTwo = new ComposableBlock(1626483642, false,
            new ByteFunction((byte) 18));

    public static final ComposableBlock hashedSpecThree = new ComposableBlock(713656100, false,
            new ActionDispatcher((byte) 9));

    /**
     * Shared zero-length arrays let callers return an empty result without allocating; having no
     * elements, they cannot be changed.
     */
    public static final int[] emptyIntArray = new int[0];
    public static final long[] emptyLongArray = new long[0];
    public static final Object[] emptyObjectArray = new Object[0];

    public static final SpringSpec zeroSpring = new SpringSpec((byte) 2);
    public static final SpringSpec unitSpring = new SpringSpec((byte) 3);

    public static final ContextKey noOwnerKey = new ContextKey("NO_OWNER", (byte) 6);

    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    /**
     * These three keys are the lookups createSavedStateHandle uses to read the registry owner, the
     * view-model store owner and the default arguments from CreationExtras.
     */
    public static final KeyObject savedStateRegistryOwnerKey = new KeyObject((byte) 17);
    public static final KeyValue viewModelStoreOwnerKey = new KeyValue((byte) 17);
    public static final KeyObject defaultArgsKey = new KeyObject((byte) 18);

    public static final ColorRole primaryColor = ColorRole.Primary;
    public static final ColorRole onSurfaceColor = ColorRole.OnSurface;

    public static final float disabledAlpha = 0.38f;
    /**
     * The aliases resolve at class load: focusedColor and pressedColor both end up as OnSurface,
     * and defaultColor as Primary.
     */
    public static final ColorRole focusedColor = onSurfaceColor;
    public static final float hoverAlpha = 0.38f;
    public static final ColorRole pressedColor = focusedColor;
    public static final float focusAlpha = 0.12f;
    public static final ColorRole defaultColor = primaryColor;
    public static final float minTouchSize = 44.0f;
    public static final ShapeType defaultShape = fullCornerShape;
    public static final float elevationDp = 4.0f;
    public static final ColorRole secondaryContainerColor = ColorRole.SecondaryContainer;
    public static final float iconSizeDp = 16.0f;
    public static final float iconPaddingDp = 4.0f;

    /**
     * Filled by the first getArrowBackIcon call and returned as is from then on.
     */
    public static ImageVector arrowBackIcon;
    public static ImageVector secondaryIcon;

    public static final Object lockOne = new Object();
    public static final Object lockTwo = new Object();
    public static final Object lockThree = new Object();
    public static final Object lockFour = new Object();
    public static final Object lockFive = new Object();

    /**
     * Each of the three wrappers is appended to a modifier chain by the matching thenNullModifier
     * method.
     */
    public static final NullModifier nullModifierOne = new NullModifier((byte) 5);

    public static final NullModifier nullModifierTwo = new NullModifier((byte) 6);

    public static final NullModifier nullModifierThree = new NullModifier((byte) 7);

    /**
     * Switches on the ordinal of the node's focus state. Ordinals 0 and 3 give None, 2 gives
     * Cancelled, and 1 (the ActiveParent case, per the error text) recurses into the active child
     * and returns the child's result when it is not None. Only when the child yields None does the
     * node run its own exit pass. An ordinal above 3 reaches noWhenBranchMatched.
     */
    public static final FocusState getActiveFocusState(FocusTargetNode node) {
        int ordinal = node.getFocusState().ordinal();
        FocusState none = FocusState.None;
        if (ordinal != 0) {
            FocusState childResult = null;
            FocusState cancelled = FocusState.Cancelled;
            if (ordinal == 1) {
                FocusTargetNode activeChild = FocusTraversalUtils.getActiveChild(node);
                if (activeChild != null) {
                    FocusState childState = getActiveFocusState(activeChild);
                    if (childState != none) {
                        childResult = childState;
                    }
                    // Null here means the child reported None, so this node's exit handler decides
                    // the outcome instead.
                    if (childResult == null) {
                        // Guard against re-entering while the exit handler runs
                        if (!node.isVisitingActive) {
                            // Cleared in the finally block, so the flag resets even when the
                            // handler code throws.
                            node.isVisitingActive = true;
                            try {
                                FocusTransactionManager properties = node.getFocusTransactionManager();
                                FocusOwner focusOwner = (FocusOwner) ((Owner) NodeChainUtils.requireOwner(node)).getFocusOwner();
                                FocusTargetNode focusedBefore = focusOwner.getFocusedNode();
                                properties.exitHandler.getClass();
                                FocusTargetNode focusedAfter = focusOwner.getFocusedNode();
                                // Focus that did not move, or moved to nothing, counts as no
                                // redirection.
                                if (focusedBefore == focusedAfter || focusedAfter == null) {
                                    return none;
                                }
                                // Focus did move: it reads as Cancelled when the default requester
                                // is the cancel requester, and as Redirected otherwise.
                                if (FocusRequesterRefs.defaultRequester == FocusRequesterRefs.cancelRequester) {
                                    return cancelled;
                                }
                                return FocusState.Redirected;
                            } finally {
                                node.isVisitingActive = false;
                            }
                        }
                        // Reached when this node is already inside its exit pass, which ends the
                        // recursion with None.
                        return none;
                    }
                    return childResult;
                }
                Errors.fail("ActiveParent with no focused child");
                return null;
            }
            if (ordinal == 2) {
                return cancelled;
            }
            if (ordinal != 3) {
                Errors.noWhenBranchMatched();
                return null;
            }
        }
        return none;
    }

    /**
     * Mirrors the exit path in getActiveFocusState but runs the enter handler under the
     * isVisitingRedirected flag. It gives None when re-entered or when the focused node is
     * unchanged or null, and otherwise gives Cancelled or Redirected by the same requester
     * comparison.
     */
    public static final FocusState getRedirectedFocusState(FocusTargetNode node) {
        if (!node.isVisitingRedirected) {
            node.isVisitingRedirected = true;
            try {
                FocusTransactionManager properties = node.getFocusTransactionManager();
                FocusOwner focusOwner = (FocusOwner) ((Owner) NodeChainUtils.requireOwner(node)).getFocusOwner();
                FocusTargetNode focusedBefore = focusOwner.getFocusedNode();
                properties.enterHandler.getClass();
                FocusTargetNode focusedAfter = focusOwner.getFocusedNode();
                if (focusedBefore != focusedAfter && focusedAfter != null) {
                    if (FocusRequesterRefs.defaultRequester == FocusRequesterRefs.cancelRequester) {
                        return FocusState.Cancelled;
                    }
                    return FocusState.Redirected;
                }
            } finally {
                node.isVisitingRedirected = false;
            }
        }
        return FocusState.None;
    }

    /**
     * Unlike getActiveFocusState, ordinal 2 gives None here, not Cancelled. Ordinal 1 hands off to
     * getActiveFocusState on the active child. Ordinal 3 searches upward for the nearest enclosing
     * focus target and derives the result from that ancestor's state.
     */
    public static final FocusState getAncestorFocusState(FocusTargetNode node) {
        int ordinal = node.getFocusState().ordinal();
        FocusState none = FocusState.None;
        if (ordinal != 0) {
            FocusState ancestorResult = null;
            if (ordinal == 1) {
                FocusTargetNode activeChild = FocusTraversalUtils.getActiveChild(node);
                if (activeChild != null) {
                    return getActiveFocusState(activeChild);
                }
                Errors.fail("ActiveParent with no focused child");
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (!node.node.isAttached) {
                        Errors.illegalState("visitAncestors called on an unattached node");
                    }
                    // Walk up the node chains looking for the nearest focus target (kind mask 0x400)
                    Node current = node.node.parent;
                    LayoutNode layoutNode = NodeChainUtils.requireLayoutNode(node);
                    Node found;
                    search: while (true) {
                        if (layoutNode == null) {
                            found = null;
                            break;
                        }
                        // The aggregate kind set on the chain head lets a layout node with no
                        // focus-target bit (0x400) anywhere in its chain be skipped without
                        // walking it.
                        if ((layoutNode.nodes.head.aggregateChildKindSet & 0x400) != 0) {
                            for (; current != null; current = current.parent) {
                                if ((current.kindSet & 0x400) != 0) {
                                    found = current;
                                    MutableVector stack = null;
                                    // Descends through delegating nodes to reach an actual
                                    // FocusTargetNode; the first one reached ends the whole
                                    // labelled search.
                                    while (found != null) {
                                        if (found instanceof FocusTargetNode) {
                                            break search;
                                        }
                                        if ((found.kindSet & 0x400) != 0 && found instanceof DelegatingNode) {
                                            Node delegate = ((DelegatingNode) found).delegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 0x400) != 0) {
                                                    // The first matching delegate becomes the next
                                                    // candidate. From the second match on, that
                                                    // candidate and every later match are pushed so that
                                                    // none is lost.
                                                    if (++count == 1) {
                                                        found = delegate;
                                                    } else {
                                                        if (stack == null) {
                                                            stack = new MutableVector(new Node[16]);
                                                        }
                                                        if (found != null) {
                                                            stack.add(found);
                                                            found = null;
                                                        }
                                                        stack.add(delegate);
                                                    }
                                                }
                                            }
                                            // With exactly one matching delegate the loop
                                            // continues on it directly and leaves the stack
                                            // untouched.
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        // Takes the next saved candidate; once found is null the
                                        // inner loop ends and the walk resumes at current.parent.
                                        found = NodeChainUtils.pop(stack);
                                    }
                                }
                            }
                        }
                        // Moves to the parent layout node and restarts from the tail of its chain,
                        // so nodes nearer the end of a chain are checked first.
                        layoutNode = layoutNode.getParent();
                        if (layoutNode != null) {
                            NodeChain chain = layoutNode.nodes;
                            if (chain != null) {
                                current = chain.tail;
                                continue;
                            }
                        }
                        // A layout node without a chain leaves current null, so the next pass
                        // skips straight to its parent; a null layoutNode ends the search with
                        // found null.
                        current = null;
                    }
                    FocusTargetNode ancestor = (FocusTargetNode) found;
                    if (ancestor == null) {
                        return none;
                    }
                    // Ancestor ordinal 0 gives its redirected state, 1 recurses on the ancestor,
                    // and 2 gives Cancelled. Ordinal 3 recurses further up and falls back to the
                    // ancestor's redirected state when that yields None.
                    int ancestorOrdinal = ancestor.getFocusState().ordinal();
                    if (ancestorOrdinal != 0) {
                        if (ancestorOrdinal != 1) {
                            if (ancestorOrdinal != 2) {
                                if (ancestorOrdinal == 3) {
                                    FocusState ancestorState = getAncestorFocusState(ancestor);
                                    if (ancestorState != none) {
                                        ancestorResult = ancestorState;
                                    }
                                    if (ancestorResult == null) {
                                        return getRedirectedFocusState(ancestor);
                                    }
                                    return ancestorResult;
                                }
                                Errors.noWhenBranchMatched();
                                return null;
                            }
                            return FocusState.Cancelled;
                        }
                        return getAncestorFocusState(ancestor);
                    }
                    return getRedirectedFocusState(ancestor);
                }
                Errors.noWhenBranchMatched();
                return null;
            }
        }
        return none;
    }

    /**
     * Ordinals 0 and 3 report success with no change. Ordinal 2 leaves the state alone and returns
     * forced. Ordinal 1 first deactivates the active child, then moves this node from ActiveParent
     * to Inactive. For a chain A (ActiveParent) → B (ActiveParent) → C (ordinal 2) with forced
     * false, C returns false, so B and A both keep their state and A returns false.
     */
    public static final boolean deactivateActiveParent(FocusTargetNode node, boolean forced) {
        int ordinal = node.getFocusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusTargetNode activeChild = FocusTraversalUtils.getActiveChild(node);
                // A missing active child counts as success, so a parent with no child still
                // becomes Inactive.
                if (activeChild != null ? deactivateActiveParent(activeChild, forced) : true) {
                    node.updateFocusState(FocusTargetState.ActiveParent, FocusTargetState.Inactive);
                    return true;
                }
                return false;
            }
            if (ordinal == 2) {
                return forced;
            }
            if (ordinal != 3) {
                Errors.noWhenBranchMatched();
                return false;
            }
        }
        return true;
    }

    public static final void removeSlotData(SlotWriter writer, int index, Object expected) {
        // The slot is emptied before the check, so it stays cleared even when the identity
        // comparison fails and the error is raised.
        int address = writer.dataIndexToDataAddress(index);
        Object[] slots = writer.slots;
        Object previous = slots[address];
        slots[address] = Slots.EMPTY;
        if (expected == previous) {
            return;
        }
        Errors.illegalState("Slot table is out of sync (expected " + expected + ", got " + previous + ")");
    }

    /**
     * Needs the list sorted by ascending location. It removes every invalidation whose location
     * lies in [start, end). With locations [2, 5, 7, 9], start 4 and end 8, findLocation returns
     * -2; the next two lines turn that into index 1, and the loop removes 5 and 7 and stops at 9.
     */
    public static final void removeInvalidationRange(List list, int start, int end) {
        int index = findLocation(start, list);
        // A negative result is -(insertion point + 1); adding one and negating gives back the
        // insertion point.
        if (index < 0) {
            index++;
            index = -index;
        }
        while (index < list.size() && ((Invalidation) list.get(index)).location < end) {
            list.remove(index);
        }
    }

    /**
     * "$.a.b" is looked up as path "a.b" under the context and "$" alone returns the context
     * itself. Anything else, including "$x" with no dot, comes back as a literal string primitive.
     */
    public static JsonNode resolveValue(JsonNode context, String path) {
        if (StringUtils.startsWith(path, "$.", false)) {
            return JsonPaths.getAtPath(context, StringHelpers.removePrefix(path, "$."));
        }
        if (path.equals("$")) {
            return context;
        }
        return JsonPrimitives.of(path);
    }

    /**
     * This and the other two thenNullModifier methods each append a ModifierWrapperElement around
     * one of the shared NullModifier constants.
     */
    public static final Modifier thenNullModifierOne(Modifier modifier) {
        return modifier.then(new ModifierWrapperElement(nullModifierOne));
    }

    /**
     * Always ends by throwing SerializationException. A null serialName gives the
     * missing-discriminator message; otherwise the message names the subclass and the base class
     * and says what registration they need.
     */
    public static final void throwSubclassNotFound(ClassReference baseClass, String serialName) {
        String scope = "in the polymorphic scope of '" + baseClass.getSimpleName() + "'";
        String message;
        if (serialName == null) {
            message = "Class discriminator was missing and no default serializers were registered " + scope + ".";
        } else {
            StringBuilder builder = StringConcat.builderOf("Serializer for subclass '", serialName, "' is not found ", scope,
                    ".\nCheck if class with serial name '");
            StringConcat.appendAll(builder, serialName,
                    "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '",
                    serialName, "' has to be '@Serializable', and the base class '");
            message = builder.append(baseClass.getSimpleName()).append("' has to be sealed and '@Serializable'.").toString();
        }
        throw new SerializationException(message);
    }

    /**
     * The high 32 bits hold x and the low 32 bits hold y, both as raw float bits. Equal halves
     * print as circular. Because NaN never equals itself, NaN halves print as elliptical even when
     * their bits match.
     */
    public static String cornerRadiusToString(long packed) {
        int xBits = (int) (packed >> 32);
        float x = Float.intBitsToFloat(xBits);
        int yBits = (int) (packed & 0xffffffffL);
        if (x == Float.intBitsToFloat(yBits)) {
            return StringConcat.concat("CornerRadius.circular(", FloatFormat.format(Float.intBitsToFloat(xBits)), ")");
        }
        return TextConcat.concat("CornerRadius.elliptical(", FloatFormat.format(Float.intBitsToFloat(xBits)), ", ",
                FloatFormat.format(Float.intBitsToFloat(yBits)), ")");
    }

    public static final void setTraceCounter(String name, long value) {
        // Trace.setCounter exists only from API 29; on older platforms the call is skipped and the
        // counter is not recorded.
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(name, value);
        }
    }

    // Attaches a diagnostic exception as suppressed unless one is already attached.
    public static final boolean addSuppressedFromCoroutine(Throwable cause, Lambda0 provider) {
        // Any throwable, including checked ones from the reflective call, leaves through
        // rethrowUnchecked without being wrapped.
        try {
            Integer version = PlatformVersion.version;
            Throwable failure = null;
            List suppressedList;
            // Below version 19 the suppressed list is read through a reflective Method and falls
            // back to an empty list when the method or its result is null; a null version or 19
            // and above uses Throwable.getSuppressed directly.
            if (version != null && version.intValue() < 19) {
                Method getSuppressed = SuppressedSupport.getSuppressedMethod;
                if (getSuppressed != null) {
                    Object result = getSuppressed.invoke(cause, (Object[]) null);
                    if (result != null) {
                        suppressedList = Arrays.asList((Throwable[]) result);
                    } else {
                        suppressedList = NoItems.INSTANCE;
                    }
                } else {
                    suppressedList = NoItems.INSTANCE;
                }
            } else {
                Throwable[] suppressed = cause.getSuppressed();
                suppressedList = Arrays.asList(suppressed);
            }
            int size = suppressedList.size();
            boolean added = false;
            // A ConstraintException already in the suppressed list stops the method with false and
            // attaches nothing more.
            for (int i = 0; i < size; i++) {
                if ((Throwable) suppressedList.get(i) instanceof ConstraintException) {
                    return false;
                }
            }
            collect: {
                DiagnosticInfo info;
                lookup: {
                    boolean alreadyReported;
                    try {
                        // A null result breaks out of lookup with added still false, so nothing is
                        // attached and false is returned.
                        info = (DiagnosticInfo) provider.invoke();
                        if (info == null) {
                            break lookup;
                        }
                        alreadyReported = info.alreadyReported;
                    } catch (Throwable e) {
                        failure = e;
                        break collect;
                    }
                    List entries = info.entries;
                    try {
                        // When already reported, the entries are only touched with getClass, so a
                        // null entry throws NullPointerException, which is recorded as the failure
                        // and attached.
                        if (alreadyReported) {
                            int entryCount = entries.size();
                            for (int i = 0; i < entryCount; i++) {
                                ((DiagnosticEntry) entries.get(i)).getClass();
                            }
                        } else if (!entries.isEmpty()) {
                            // Only unreported info with at least one entry leads to a new
                            // ConstraintException and a true result.
                            added = true;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break collect;
                    }
                }
                try {
                    if (added) {
                        failure = new ConstraintException(Objects.requireNonNull(info));
                    }
                } catch (Throwable e) {
                    failure = e;
                }
            }
            // The attached throwable is either the new ConstraintException or whatever the
            // provider or the entry checks threw.
            if (failure != null) {
                RuntimeHelpers.addSuppressed(cause, failure);
            }
            return added;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Clamps f into [0, 1]. If clamping moved it by more than 1.05e-6 it stores NaN and returns 0;
     * otherwise it stores the clamped value and returns 1. For example 1.0000005 stores 1.0 and
     * returns 1, and 1.5 stores NaN and returns 0. A NaN input passes through every comparison
     * unchanged, so it stores NaN and returns 0.
     */
    public static final int clampAndStore(float f, float[] fArr, int i) {
        float clamped = 0.0F;
        if (!(f < 0.0F)) {
            clamped = f;
        }
        if (clamped > 1.0F) {
            clamped = 1.0F;
        }
        if (Math.abs(clamped - f) > 1.05e-06F) {
            clamped = Float.NaN;
        }
        fArr[i] = clamped;
        return !Float.isNaN(clamped) ? 1 : 0;
    }

    public static final void xorBuffers(ByteBuffer out, ByteBuffer x, ByteBuffer y, int length) {
        // All bounds are checked before the loop, so a failing call writes nothing. A successful
        // call advances the positions of all three buffers by length.
        if (length >= 0 && x.remaining() >= length && y.remaining() >= length && out.remaining() >= length) {
            for (int i = 0; i < length; i++) {
                out.put((byte) (x.get() ^ y.get()));
            }
            return;
        }
        Errors.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    public static final byte[] xorByteArrays(int xOffset, int yOffset, int length, byte[] x, byte[] y) {
        // The bounds are written as length subtractions rather than offset plus length, so they
        // cannot overflow int. For x.length 8 and length 5, xOffset 3 passes and 4 fails.
        if (length >= 0 && x.length - length >= xOffset && y.length - length >= yOffset) {
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                result[i] = (byte) (x[i + xOffset] ^ y[i + yOffset]);
            }
            return result;
        }
        Errors.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        return null;
    }

    /**
     * Equal lengths are required; the whole of each array is then XORed into a new array.
     */
    public static final byte[] xorArrays(byte[] x, byte[] y) {
        if (x.length == y.length) {
            return xorByteArrays(0, 0, x.length, x, y);
        }
        Errors.fail("The lengths of x and y should match.");
        return null;
    }

    public static SpringFloatSpec createSpringFloat(float f) {
        // The 0.01 argument is the threshold passed to SpringFloatSpec together with the float
        // converter.
        return new SpringFloatSpec(Float.valueOf(f), RuntimeHelpers.floatConverter, Float.valueOf(0.01F), 8);
    }

    // Bit 0 of mask selects the default capacity, bit 1 the default overflow policy.
    public static BufferedChannel createChannel(int capacity, int mask, BufferOverflow onBufferOverflow) {
        // Capacities follow the kotlinx.coroutines channel constants: -2 BUFFERED, -1 CONFLATED, 0
        // RENDEZVOUS, Integer.MAX_VALUE UNLIMITED. For example mask 3 forces capacity 0 and
        // SUSPEND, which yields BufferedChannel(0).
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        int overflowDefault = mask & 2;
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        if (overflowDefault != 0) {
            onBufferOverflow = suspend;
        }
        // Positive sizes suspend with a plain buffer or else use a conflated buffer with the given
        // policy. UNLIMITED ignores the policy.
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (onBufferOverflow == suspend) {
                            return new BufferedChannel(capacity);
                        }
                        return new ConflatedBufferedChannel(capacity, onBufferOverflow);
                    }
                    return new BufferedChannel(Integer.MAX_VALUE);
                }
                // A rendezvous request with a dropping policy becomes a one-slot conflated
                // channel, because it has no buffer to drop from.
                if (onBufferOverflow == suspend) {
                    return new BufferedChannel(0);
                }
                return new ConflatedBufferedChannel(1, onBufferOverflow);
            }
            // CONFLATED is accepted only with the default SUSPEND, which is turned into
            // DROP_OLDEST on a single slot.
            if (onBufferOverflow == suspend) {
                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new ConflatedBufferedChannel(1, dropOldest);
            }
            Errors.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (onBufferOverflow == suspend) {
            Object sentinel = BufferedChannel.sentinel;
            ChannelCompanion.INSTANCE.getClass();
            // BUFFERED with SUSPEND takes its size from the shared default capacity.
            int defaultCapacity = ChannelDefaults.defaultCapacity;
            return new BufferedChannel(defaultCapacity);
        }
        return new ConflatedBufferedChannel(1, onBufferOverflow);
    }

    /**
     * Adds nothing unless the node is enabled and its role value, when present, is not 8. Each of
     * the four page actions is added on its own, using the label from the semantics entry, so a
     * node may expose any subset.
     */
    public static final void addPageActions(AccessibilityNodeInfoWrapper info, SemanticsNodeInfo semanticsNode) {
        SemanticsConfig config = semanticsNode.unmergedConfig;
        PropertyMap props = config.props;
        SemanticsKey roleKey = SemanticsProperties.ROLE;
        Object roleValue = config.props.get(roleKey);
        RoleValue role = (RoleValue) (roleValue == null ? null : roleValue);
        if (FocusTraversalUtils.isEnabled(semanticsNode) && (role == null || role.value != 8)) {
            Object pageUpValue = props.get(SemanticsActions.PAGE_UP);
            AccessibilityActionInfo pageUp = (AccessibilityActionInfo) (pageUpValue == null ? null : pageUpValue);
            if (pageUp != null) {
                info.addAction(new AccessibilityActionWrapper(null, android.R.id.accessibilityActionPageUp, pageUp.label, null));
            }
            Object pageDownValue = props.get(SemanticsActions.PAGE_DOWN);
            AccessibilityActionInfo pageDown = (AccessibilityActionInfo) (pageDownValue == null ? null : pageDownValue);
            if (pageDown != null) {
                info.addAction(new AccessibilityActionWrapper(null, android.R.id.accessibilityActionPageDown, pageDown.label, null));
            }
            Object pageLeftValue = props.get(SemanticsActions.PAGE_LEFT);
            AccessibilityActionInfo pageLeft = (AccessibilityActionInfo) (pageLeftValue == null ? null : pageLeftValue);
            if (pageLeft != null) {
                info.addAction(new AccessibilityActionWrapper(null, android.R.id.accessibilityActionPageLeft, pageLeft.label, null));
            }
            Object pageRightValue = props.get(SemanticsActions.PAGE_RIGHT);
            AccessibilityActionInfo pageRight = (AccessibilityActionInfo) (pageRightValue == null ? null : pageRightValue);
            if (pageRight != null) {
                info.addAction(new AccessibilityActionWrapper(null, android.R.id.accessibilityActionPageRight, pageRight.label, null));
            }
        }
    }

    public static final int binarySearchInts(int size, int value, int[] values) {
        // Searches the first size entries, which must be sorted ascending. It returns a matching
        // index, or the bitwise complement of the insertion point. For [1, 3, 5] and value 4, low
        // ends at 2 and the result is ~2, which is -3. With duplicates, any matching index may be
        // returned.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The + binds before >>>, and the unsigned shift keeps the midpoint non-negative even
            // if low + high overflows int.
            int mid = low + high >>> 1;
            int midValue = values[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    public static final int binarySearchLongs(long[] values, int size, long value) {
        // Same search and result encoding as binarySearchInts, over long values.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = values[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    // Resolves "$..." references and "{name}" placeholders against the given JSON object.
    public static LinkedHashMap resolveValues(Map map, ObjectNode context) {
        LinkedHashMap result = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            JsonNode value = (JsonNode) entry.getValue();
            boolean isPrimitive = value instanceof ValueNode;
            ValueNode primitive;
            // A string starting with "$" is replaced by its resolved JSON value; objects, arrays
            // and non-string primitives pass through unchanged.
            if (isPrimitive && (primitive = (ValueNode) value).isString() && StringUtils.startsWith(primitive.getContent(), "$", false)) {
                value = resolveValue(context, primitive.getContent());
            } else if (isPrimitive) {
                ValueNode templated = (ValueNode) value;
                if (templated.isString() && StringHelpers.containsChar(templated.getContent(), '{')) {
                    // Only lowercase letters, digits, underscores and dots may appear between the
                    // braces, so "{Name}" stays as literal text while "{user.name}" is handed to
                    // TemplateReplacer.
                    value = JsonPrimitives.of(new Regex("\\{([a-z0-9_.]+)\\}").replace(templated.getContent(), new TemplateReplacer(context, (byte) 0)));
                }
            }
            // Null or NullNode results drop the key, so the result can have fewer entries than the
            // input. Input order is kept.
            if (value != null && !(value instanceof NullNode)) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Each group takes five ints in the groups array, and slot 3 holds the group's size including
     * itself. A node group is added and not descended into; any other group recurses into its
     * children. For group 2 of size 4, children are scanned from 3 up to 6, and a child at 3 of
     * size 2 makes the next child 5.
     */
    public static final void collectNodes(SlotReader reader, ArrayList list, int group) {
        boolean isNode = reader.isNode(group);
        int[] groups = reader.groups;
        if (isNode) {
            list.add(reader.node(group));
            return;
        }
        int end = groups[group * 5 + 3] + group;
        for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
            collectNodes(reader, list, child);
        }
    }

    /**
     * A set bit 0 always sorts first. Otherwise the unpacked floats decide by sign of their
     * difference, and a NaN difference gives 0. When both floats are non-negative and only one has
     * bit 1, that one sorts first whatever the values, so 5.0 with bit 1 sorts before 1.0 without
     * it.
     */
    public static final int comparePacked(long first, long second) {
        boolean firstFlag = hasFirstFlag(first);
        if (firstFlag != hasFirstFlag(second)) {
            if (firstFlag) {
                return -1;
            }
            return 1;
        }
        int sign = (int) Math.signum(unpackFloat(first) - unpackFloat(second));
        if (Math.min(unpackFloat(first), unpackFloat(second)) < 0.0F || hasSecondFlag(first) == hasSecondFlag(second)) {
            return sign;
        }
        if (hasSecondFlag(first)) {
            return -1;
        }
        return 1;
    }

    public static byte[] concatBytes(byte[]... arrays) {
        int total = 0;
        for (byte[] part : arrays) {
            // Checked before adding, so the running total can never overflow int.
            if (total > Integer.MAX_VALUE - part.length) {
                SecurityChecks.fail("exceeded size limit");
                return null;
            }
            total += part.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] chunk : arrays) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    public static Handler createAsyncHandler(Looper looper) {
        // From API 28 the platform's createAsync is used. Older versions reach the three-argument
        // Handler constructor by reflection with async true, and fall back to an ordinary Handler
        // with a logged warning when that constructor cannot be used.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
            return (Handler) Handler.class.getDeclaredConstructor(parameterTypes).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            // Errors thrown inside the constructor are unwrapped so callers see the original
            // RuntimeException or Error.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * Requires the registry owner, store owner and view-model key in the extras, and a provider
     * registered by enableSavedStateHandles. Handles are kept per key in the owner's
     * SavedStateHandlesVM, so a repeat call with the same key returns the same handle. Only a
     * first call builds one, from restored state when present and otherwise from the default
     * arguments.
     */
    public static final SavedStateHandle createSavedStateHandle(CreationExtras extras) {
        SavedStateRegistryOwner registryOwner = (SavedStateRegistryOwner) extras.get(InternalUiUtils.savedStateRegistryOwnerKey);
        Bundle restored = null;
        if (registryOwner != null) {
            ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) extras.get(InternalUiUtils.viewModelStoreOwnerKey);
            if (storeOwner != null) {
                Bundle defaultArgs = (Bundle) extras.get(defaultArgsKey);
                String key = (String) extras.get(ViewModelKeys.VIEW_MODEL_KEY);
                if (key != null) {
                    SavedStateProvider provider = registryOwner.getSavedStateRegistry().getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider");
                    SavedStateHandlesProvider handlesProvider;
                    if (provider instanceof SavedStateHandlesProvider) {
                        handlesProvider = (SavedStateHandlesProvider) provider;
                    } else {
                        handlesProvider = null;
                    }
                    if (handlesProvider != null) {
                        LinkedHashMap handles = getSavedStateHandlesVM(storeOwner).handles;
                        SavedStateHandle existing = (SavedStateHandle) handles.get(key);
                        if (existing == null) {
                            handlesProvider.performRestore();
                            Bundle restoredState = handlesProvider.restoredState;
                            if (restoredState != null && restoredState.containsKey(key)) {
                                restored = restoredState.getBundle(key);
                                if (restored == null) {
                                    // A key present with a null bundle still counts as restored
                                    // and becomes an empty bundle, which then replaces the default
                                    // arguments.
                                    restored = BundleUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                                }
                                // Consuming the key means the restored bundle feeds only one
                                // handle; the provider drops its map once the last key is taken.
                                restoredState.remove(key);
                                if (restoredState.isEmpty()) {
                                    handlesProvider.restoredState = null;
                                }
                            }
                            if (restored != null) {
                                defaultArgs = restored;
                            }
                            SavedStateHandle handle;
                            if (defaultArgs == null) {
                                handle = new SavedStateHandle();
                            } else {
                                ClassLoader classLoader = SavedStateHandle.class.getClassLoader();
                                // The class loader is set before the values are read so Parcelable
                                // entries unparcel with the loader of SavedStateHandle.
                                defaultArgs.setClassLoader(classLoader);
                                int size = defaultArgs.size();
                                MapBuilder builder = new MapBuilder(size);
                                for (String argKey : defaultArgs.keySet()) {
                                    builder.put(argKey, defaultArgs.get(argKey));
                                }
                                MapBuilder built = builder.build();
                                handle = new SavedStateHandle(built);
                            }
                            handles.put(key, handle);
                            return handle;
                        }
                        return existing;
                    }
                    Errors.failState("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                    return null;
                }
                Errors.fail("CreationExtras must have a value by `VIEW_MODEL_KEY`");
                return null;
            }
            Errors.fail("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }
        Errors.fail("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
        return null;
    }

    /**
     * Each of these three methods appends a different element type around the same callback.
     */
    public static final Modifier thenFirstCallback(Modifier modifier, Callback callback) {
        return modifier.then(new FirstCallbackElement(callback));
    }

    public static final Modifier thenSecondCallback(Modifier modifier, Callback callback) {
        return modifier.then(new SecondCallbackElement(callback));
    }

    public static final Modifier thenThirdCallback(Modifier modifier, Callback callback) {
        return modifier.then(new ThirdCallbackElement(callback));
    }

    /**
     * Must run while the lifecycle is INITIALIZED or CREATED. A second call finds the provider
     * already registered and does nothing. The owner is cast to ViewModelStoreOwner, so an owner
     * that is not one throws ClassCastException.
     */
    public static final void enableSavedStateHandles(SavedStateRegistryOwner owner) {
        LifecycleState state = owner.getLifecycle().getCurrentState();
        if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
            ErrorMessages.failWith("Failed to enable `SavedStateHandle` for `", owner,
                    "`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `", state,
                    "`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`.");
            return;
        }
        if (owner.getSavedStateRegistry().getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider") == null) {
            SavedStateHandlesProvider provider = new SavedStateHandlesProvider(owner.getSavedStateRegistry(), (ViewModelStoreOwner) owner);
            owner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider);
            owner.getLifecycle().addObserver(new SavedStateHandleAttacher(provider, (byte) 3));
        }
    }

    /**
     * Compares the raw packed bits, so packed NaN halves with identical bits are equal here even
     * though float == would say otherwise.
     */
    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    // Evaluates "||"-separated alternatives of "&&"-joined terms; a blank condition is true.
    public static boolean evaluateCondition(JsonNode context, String condition) {
        if (condition != null && !StringHelpers.isBlank(condition)) {
            // No parentheses are understood: "$.a && $.b || $.c" is evaluated as (a and b) or c,
            // and the first alternative whose every term holds gives true.
            List alternatives = StringHelpers.split(condition, new String[]{"||"});
            if (!alternatives.isEmpty()) {
                Iterator iterator = alternatives.iterator();
                nextAlternative: while (iterator.hasNext()) {
                    List terms = StringHelpers.split((String) iterator.next(), new String[]{"&&"});
                    // An alternative that splits into no terms counts as satisfied.
                    if (terms.isEmpty()) {
                        return true;
                    }
                    Iterator termIterator = terms.iterator();
                    while (termIterator.hasNext()) {
                        if (!evaluateTerm(context, StringHelpers.trim((String) termIterator.next()).toString())) {
                            continue nextAlternative;
                        }
                    }
                    return true;
                }
            }
            // Reached when no alternative passed.
            return false;
        }
        return true;
    }

    /**
     * Empty text and "true" (any case) give true, "false" gives false, and a leading "!" that is
     * not "!=" negates the trimmed remainder. Comparisons resolve the left side as a value and
     * compare its content with the right side after quote stripping, so "$.status == 'open'"
     * checks the status content against open.
     */
    public static boolean evaluateTerm(JsonNode context, String term) {
        int length = term.length();
        boolean truthy = true;
        if (length != 0 && !term.equalsIgnoreCase("true")) {
            if (!term.equalsIgnoreCase("false")) {
                if (StringUtils.startsWith(term, "!", false) && !StringUtils.startsWith(term, "!=", false)) {
                    return !evaluateTerm(context, StringHelpers.trim(term.substring(1)).toString());
                }
                int equalsIndex = StringHelpers.indexOf(term, "==", 0, false, 6);
                int notEqualsIndex = StringHelpers.indexOf(term, "!=", 0, false, 6);
                // An operator must come after at least one character, and "==" is checked first,
                // so a term with both operators is treated as an equality.
                if (equalsIndex > 0) {
                    return ObjectUtils.areEqual(JsonPaths.contentOrNull(resolveValue(context, StringHelpers.trim(term.substring(0, equalsIndex)).toString())),
                            StringHelpers.trimChars(StringHelpers.trim(term.substring(equalsIndex + 2)).toString(), '"', '\''));
                }
                // A "!=" term whose two sides match falls through to the final false.
                if (notEqualsIndex > 0) {
                    if (!ObjectUtils.areEqual(JsonPaths.contentOrNull(resolveValue(context, StringHelpers.trim(term.substring(0, notEqualsIndex)).toString())),
                            StringHelpers.trimChars(StringHelpers.trim(term.substring(notEqualsIndex + 2)).toString(), '"', '\''))) {
                        return true;
                    }
                } else {
                    // Text without "$" resolves to a literal string primitive, so a bare word goes
                    // through the primitive branch below.
                    JsonNode resolved = resolveValue(context, term);
                    if (resolved != null && !(resolved instanceof NullNode)) {
                        if (resolved instanceof ValueNode) {
                            ValueNode primitive = (ValueNode) resolved;
                            // The default handed to booleanOrDefault is false for blank content or
                            // "0", and true for any other content.
                            return JsonPaths.booleanOrDefault(resolved, StringHelpers.isBlank(primitive.getContent()) || ObjectUtils.areEqual(primitive.getContent(), "0") ? false : truthy);
                        }
                        // Objects and arrays are true only when non-empty; NullNode and missing
                        // values are false.
                        if (resolved instanceof ObjectNode) {
                            if (!((Map) resolved).isEmpty()) {
                                return true;
                            }
                        } else {
                            ArrayNode array = JsonPaths.arrayOrNull(resolved);
                            if (array != null) {
                                return !array.items.isEmpty();
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Binary search over invalidations sorted by location. It returns the match index, or
     * -(insertion point + 1). For locations [2, 5, 7] and 6, low ends at 2 and the result is -3,
     * which removeInvalidationRange turns back into 2.
     */
    public static final int findLocation(int location, List list) {
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int comparison = ObjectUtils.compare(((Invalidation) list.get(mid)).location, location);
            if (comparison < 0) {
                low = mid + 1;
                continue;
            }
            if (comparison <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        low++;
        return -low;
    }

    /**
     * Builds the icon once and caches it in arrowBackIcon; later calls return that same instance.
     */
    public static final ImageVector getArrowBackIcon() {
        ImageVector cached = arrowBackIcon;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
        int fillType = VectorDefaults.defaultFillType;
        SolidColor fill = new SolidColor(Color.Black);
        PathBuilder path = new PathBuilder((byte) 1);
        // The outline starts at (20, 11), runs left to the arrow neck at x 7.83, draws the upper
        // edge of the head to (12, 4) and its point at (4, 12), then returns along the lower edge
        // and the bottom of the shaft to close.
        path.moveTo(20.0F, 11.0F);
        path.horizontalLineTo(7.83F);
        path.lineToRelative(5.59F, -5.59F);
        path.lineTo(12.0F, 4.0F);
        path.lineToRelative(-8.0F, 8.0F);
        path.lineToRelative(8.0F, 8.0F);
        path.lineToRelative(1.41F, -1.41F);
        path.lineTo(7.83F, 13.0F);
        path.horizontalLineTo(20.0F);
        path.verticalLineToRelative(-2.0F);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, fill);
        return arrowBackIcon = builder.build();
    }

    // The high 32 bits hold a float value.
    public static final float unpackFloat(long packed) {
        // The arithmetic shift then the int cast keeps exactly the high 32 bits; the low bits are
        // left for the flags read by hasFirstFlag and hasSecondFlag.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /**
     * Uses the fixed key string with the owner's own store, so every call for the same store
     * returns the same SavedStateHandlesVM once created.
     */
    public static final SavedStateHandlesVM getSavedStateHandlesVM(ViewModelStoreOwner owner) {
        SavedStateHandlesFactory factory = new SavedStateHandlesFactory();
        CreationExtras extras = CreationExtrasUtils.defaultExtras(owner);
        ViewModelStore store = owner.getViewModelStore();
        return (SavedStateHandlesVM) new ViewModelProvider(store, factory, extras).get(Reflection.getOrCreateKotlinClass(SavedStateHandlesVM.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    public static final Modifier thenNullModifierTwo(Modifier modifier) {
        return modifier.then(new ModifierWrapperElement(nullModifierTwo));
    }

    /**
     * Bit 1 of the packed value; comparePacked uses it only as a tiebreak between non-negative
     * values.
     */
    public static final boolean hasSecondFlag(long packed) {
        return (packed & 2L) != 0L;
    }

    /**
     * Bit 0 of the packed value; comparePacked sorts any value with it set ahead of one without
     * it.
     */
    public static final boolean hasFirstFlag(long packed) {
        return (packed & 1L) != 0L;
    }

    public static final Modifier thenNullModifierThree(Modifier modifier) {
        return modifier.then(new ModifierWrapperElement(nullModifierThree));
    }

    public abstract void handleError(Throwable error);

    public abstract void handleProvider(ViewModelProvider provider);

    /**
     * The cast to T is erased at run time, so any throwable, checked or not, leaves without being
     * declared. The return type only lets callers write throw before the call, since the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
