/*
 * Robolectric tests run InternalUiUtils against real Android views, bundles and accessibility
 * nodes. They cover focus-state resolution along layout nodes, saved-state handles keyed by
 * view-model key, page accessibility actions, the cached back-arrow vector, and attaching
 * composition diagnostics as suppressed exceptions. Each test builds its own owners, nodes and
 * configs, so no test depends on another's state. Only values cached inside InternalUiUtils, such
 * as the arrow icon, can carry over between tests.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InternalUiUtilsPlatformTest {
    /**
     * Moves a new FocusTargetNode from Inactive into the requested state, so any starting state
     * needs just one call.
     */
    private fun target(state: FocusTargetState) = FocusTargetNode().also { it.updateFocusState(FocusTargetState.Inactive, state) }

    @Test
    fun resolvesAndClearsFocusDownTheChain() {
        val host = LayoutNode()
        // The owner is both a View and a FocusOwner with no focused node, which gives the host
        // layout node an attached owner for focus lookups.
        host.owner = object : View(RuntimeEnvironment.getApplication()), Owner, FocusOwner {
            override val focusOwner: Any get() = this
            override val focusedNode: FocusTargetNode? get() = null
        }
        val parent = target(FocusTargetState.ActiveParent)
        val child = target(FocusTargetState.Active)
        // Both targets sit on the same layout node, so the search down from the ActiveParent finds
        // the Active child.
        listOf(parent, child).forEach { it.layoutNode = host; host.nodes.add(it) }
        // An ActiveParent whose chain ends in an Active child resolves to None, while a Captured
        // target resolves to Cancelled.
        assertEquals(FocusState.None, InternalUiUtils.getActiveFocusState(parent))
        assertEquals(FocusState.Cancelled, InternalUiUtils.getActiveFocusState(target(FocusTargetState.Captured)))
        // Deactivating the ActiveParent returns true and leaves it Inactive. A Captured node
        // refuses, returns false and keeps its state.
        assertTrue(InternalUiUtils.deactivateActiveParent(parent, false))
        assertEquals(FocusTargetState.Inactive, parent.getFocusState())
        assertFalse(InternalUiUtils.deactivateActiveParent(target(FocusTargetState.Captured), false))
        // An inactive node below a captured ancestor in the parent layout node is cancelled.
        val inner = LayoutNode().also { it.parent = host }
        val below = target(FocusTargetState.Inactive).also { it.layoutNode = inner; inner.nodes.add(it) }
        // Clearing the host leaves the Captured node as the only target above the inner layout
        // node.
        host.nodes.clear()
        host.nodes.add(target(FocusTargetState.Captured).also { it.layoutNode = host })
        assertEquals(FocusState.Cancelled, InternalUiUtils.getAncestorFocusState(below))
        try {
            // An ActiveParent with no node under it holding focus is rejected with
            // IllegalArgumentException instead of resolving to a state.
            InternalUiUtils.getActiveFocusState(target(FocusTargetState.ActiveParent))
            fail()
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun createsOneSavedStateHandlePerKeyFromRestoredStateOrDefaults() {
        val restored = Bundle().apply {
            // Restored state nests one bundle per view-model key under the provider key, so only
            // vm1 has a restored value for "q".
            putBundle("androidx.lifecycle.internal.SavedStateHandlesProvider", Bundle().apply { putBundle("vm1", Bundle().apply { putString("q", "restored") }) })
        }
        val owner = object : SavedStateRegistryOwner, ViewModelStoreOwner {
            override val savedStateRegistry = SavedStateRegistry(restored)
            override val lifecycle = Lifecycle(LifecycleState.CREATED)
            override val viewModelStore = ViewModelStore()
        }
        // Enabling twice while the lifecycle is CREATED must not throw.
        InternalUiUtils.enableSavedStateHandles(owner)
        InternalUiUtils.enableSavedStateHandles(owner)
        fun extras(key: String) = CreationExtras(mapOf(
            InternalUiUtils.savedStateRegistryOwnerKey to owner, InternalUiUtils.viewModelStoreOwnerKey to owner,
            InternalUiUtils.defaultArgsKey to Bundle().apply { putString("q", "default") }, ViewModelKeys.VIEW_MODEL_KEY to key,
        ))
        // vm1 reads "restored" over the default argument. A second call with the same key returns
        // the same handle. vm2 has no restored entry, so it falls back to "default".
        val first = InternalUiUtils.createSavedStateHandle(extras("vm1"))
        assertEquals("restored", first.get("q"))
        assertSame(first, InternalUiUtils.createSavedStateHandle(extras("vm1")))
        assertEquals("default", InternalUiUtils.createSavedStateHandle(extras("vm2")).get("q"))
        // Once the lifecycle reaches STARTED, enabling again is refused with
        // IllegalArgumentException.
        owner.lifecycle.currentState = LifecycleState.STARTED
        try {
            InternalUiUtils.enableSavedStateHandles(owner)
            fail()
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun addsPageActionsUnlessDisabledOrACarousel() {
        // Builds a config holding PAGE_UP and PAGE_LEFT plus an optional role and disabled flag,
        // then returns the action ids added to a real node.
        fun actions(role: Int?, disabled: Boolean): List<Int> {
            val config = SemanticsConfig()
            config.props[SemanticsActions.PAGE_UP] = AccessibilityActionInfo("up")
            config.props[SemanticsActions.PAGE_LEFT] = AccessibilityActionInfo("left")
            role?.let { config.props[SemanticsProperties.ROLE] = RoleValue(it) }
            if (disabled) config.props[SemanticsProperties.DISABLED] = Unit
            val info = AccessibilityNodeInfo()
            InternalUiUtils.addPageActions(AccessibilityNodeInfoWrapper(info), SemanticsNodeInfo(config))
            return info.actionList.map { it.id }
        }
        // Role 1 keeps both actions in insertion order. Role 8, or a disabled node, gets no page
        // actions.
        assertEquals(listOf(android.R.id.accessibilityActionPageUp, android.R.id.accessibilityActionPageLeft), actions(1, false))
        assertEquals(emptyList<Int>(), actions(8, false))
        assertEquals(emptyList<Int>(), actions(null, true))
    }

    @Test
    fun buildsTheBackArrowOnceWithABlackFill() {
        val icon = InternalUiUtils.getArrowBackIcon()
        // A second call returns the same instance, so the icon is built once and cached.
        assertSame(icon, InternalUiUtils.getArrowBackIcon())
        assertEquals(listOf("AutoMirrored.Filled.ArrowBack", 24f, true), listOf(icon.name, icon.viewportWidth, icon.autoMirror))
        val path = icon.paths.single()
        assertEquals(Color.Black, (path.fill as SolidColor).value)
        // The path commands, joined with spaces, are compared literally, so any change in
        // coordinates or command case fails this check.
        assertEquals("M20.0,11.0 H7.83 l5.59,-5.59 L12.0,4.0 l-8.0,8.0 l8.0,8.0 l1.41,-1.41 L7.83,13.0 H20.0 v-2.0 Z", path.nodes.joinToString(" "))
    }

    @Test
    fun attachesOneCompositionDiagnosticAsSuppressed() {
        val cause = IllegalStateException("boom")
        val info = DiagnosticInfo(false, listOf(DiagnosticEntry("Screen.kt:12")))
        // The first attach returns true. The same diagnostic offered again returns false and adds
        // nothing, which leaves one suppressed entry.
        assertTrue(InternalUiUtils.addSuppressedFromCoroutine(cause) { info })
        assertFalse(InternalUiUtils.addSuppressedFromCoroutine(cause) { info })
        assertEquals(1, cause.suppressed.size)
        // A failing provider is attached instead of thrown.
        val other = IllegalStateException("other")
        // When the provider throws, the call returns false and the thrown exception becomes the
        // suppressed entry instead of escaping.
        assertFalse(InternalUiUtils.addSuppressedFromCoroutine(other) { throw UnsupportedOperationException() })
        assertTrue(other.suppressed.single() is UnsupportedOperationException)
        val looper = android.os.Looper.getMainLooper()
        // The handler runs on whatever looper it is given.
        assertSame(looper, InternalUiUtils.createAsyncHandler(looper).looper)
    }
}
