// Stand-in for Compose ui's semantics (SemanticsNode, SemanticsConfiguration and its property map,
// SemanticsPropertyKey, SemanticsProperties, SemanticsActions, Role, AccessibilityAction) and AndroidX
// core's AccessibilityNodeInfoCompat and AccessibilityActionCompat, handing on to the platform's
// AccessibilityNodeInfo.
package unnamed

import android.view.accessibility.AccessibilityNodeInfo

class SemanticsKey(val name: String) {
    override fun toString() = name
}

object SemanticsProperties {
    @JvmField
    val ROLE = SemanticsKey("Role")
    @JvmField
    val DISABLED = SemanticsKey("Disabled")
}

object SemanticsActions {
    @JvmField
    val PAGE_UP = SemanticsKey("PageUp")
    @JvmField
    val PAGE_DOWN = SemanticsKey("PageDown")
    @JvmField
    val PAGE_LEFT = SemanticsKey("PageLeft")
    @JvmField
    val PAGE_RIGHT = SemanticsKey("PageRight")
}

class RoleValue(@JvmField val value: Int)

class AccessibilityActionInfo(@JvmField val label: String?)

class PropertyMap : HashMap<Any, Any?>()

class SemanticsConfig {
    @JvmField
    val props = PropertyMap()
}

class SemanticsNodeInfo(@JvmField val unmergedConfig: SemanticsConfig)

/** An accessibility action: the platform action with [id] and [label]. */
@Suppress("UNUSED_PARAMETER")
class AccessibilityActionWrapper(action: Any?, id: Int, label: Any?, command: Any?) {
    val action = AccessibilityNodeInfo.AccessibilityAction(id, label as CharSequence?)
}

class AccessibilityNodeInfoWrapper(val info: AccessibilityNodeInfo) {
    fun addAction(action: AccessibilityActionWrapper) = info.addAction(action.action)
}
