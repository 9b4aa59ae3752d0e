// Stand-in for Compose ui's focus pieces that InternalUiUtils walks: FocusTargetNode with its
// FocusStateImpl (FocusTargetState), CustomDestinationResult (FocusState), FocusProperties
// (FocusTransactionManager), the Owner and FocusOwner, the node chain of a LayoutNode (NodeChain),
// DelegatingNode, MutableVector, the DelegatableNode helpers and FocusRequester.Default/Cancel.
package unnamed

enum class FocusTargetState { Active, ActiveParent, Captured, Inactive }

enum class FocusState { None, Cancelled, Redirected }

class FocusRequester

object FocusRequesterRefs {
    @JvmField
    val defaultRequester = FocusRequester()
    @JvmField
    val cancelRequester = FocusRequester()
}

/** What focus does on entering or leaving a target. */
class FocusTransactionManager {
    @JvmField
    var exitHandler: Any = FocusRequesterRefs.defaultRequester
    @JvmField
    var enterHandler: Any = FocusRequesterRefs.defaultRequester
}

class FocusTargetNode : Node() {
    @JvmField
    var isVisitingActive = false
    @JvmField
    var isVisitingRedirected = false
    /** The node itself, as DelegatableNode.node gives it. */
    @JvmField
    val node: Node = this
    private var state = FocusTargetState.Inactive
    private val properties = FocusTransactionManager()

    init {
        kindSet = 0x400
        aggregateChildKindSet = 0x400
    }

    fun getFocusState() = state

    fun getFocusTransactionManager() = properties

    /** Moves from [previous] to [next]; a node no longer in [previous] keeps its state. */
    fun updateFocusState(previous: FocusTargetState, next: FocusTargetState) {
        if (state == previous) state = next
    }
}

interface Owner {
    val focusOwner: Any
}

interface FocusOwner {
    val focusedNode: FocusTargetNode?
}

open class DelegatingNode : Node() {
    /** The first delegate; further ones follow through child. */
    @JvmField
    var delegate: Node? = null
}

/** The nodes of a layout node from head (outermost) to tail, linked through parent and child. */
class NodeChain : ArrayList<Node>() {
    @JvmField
    var head: Node? = null
    @JvmField
    var tail: Node? = null

    override fun add(element: Node): Boolean {
        element.parent = tail
        element.child = null
        tail?.child = element
        tail = element
        if (head == null) head = element
        element.isAttached = true
        element.aggregateChildKindSet = element.kindSet
        var node = element.parent
        while (node != null) {
            node.aggregateChildKindSet = node.aggregateChildKindSet or element.kindSet
            node = node.parent
        }
        return super.add(element)
    }

    override fun clear() {
        for (node in this) node.isAttached = false
        head = null
        tail = null
        super.clear()
    }
}

class MutableVector(initial: Array<Node?>) {
    private val items = ArrayList<Any?>(initial.size)

    fun add(item: Any?) = items.add(item)

    fun removeLastOrNull(): Any? = items.removeLastOrNull()
}

object NodeChainUtils {
    /** The owner of the tree the node's layout node is in. */
    @JvmStatic
    fun requireOwner(node: Node): Any {
        var layoutNode: LayoutNode? = requireLayoutNode(node)
        while (layoutNode != null) {
            (layoutNode.owner as? Owner)?.let { return it }
            layoutNode = layoutNode.parent
        }
        throw IllegalStateException("This node does not have an owner.")
    }

    @JvmStatic
    fun requireLayoutNode(node: Node): LayoutNode = node.layoutNode ?: throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")

    @JvmStatic
    fun pop(stack: MutableVector?): Node? = stack?.removeLastOrNull() as Node?
}


object FocusTraversalUtils {
    private fun isActive(node: Node) = node is FocusTargetNode && node.getFocusState() != FocusTargetState.Inactive

    /** The focus target below [node] that is active, an active parent or captured. */
    @JvmStatic
    fun getActiveChild(node: FocusTargetNode): FocusTargetNode? {
        var next = node.child
        while (next != null) {
            if (isActive(next)) return next as FocusTargetNode
            next = next.child
        }
        val pending = ArrayDeque(node.layoutNode?.children.orEmpty())
        while (pending.isNotEmpty()) {
            val layoutNode = pending.removeFirst()
            layoutNode.nodes.firstOrNull { isActive(it) }?.let { return it as FocusTargetNode }
            pending.addAll(layoutNode.children)
        }
        return null
    }

    @JvmStatic
    fun isEnabled(node: SemanticsNodeInfo) = node.unmergedConfig.props.get(SemanticsProperties.DISABLED) == null
}
