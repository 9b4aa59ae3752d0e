// Stand-in for AndroidX navigation's destinations and navigate options (NavDestination as
// Destination with its id in info, NavGraph as DestinationGraph with its start destination,
// NavController as NavigationController, NavOptionsBuilder as OptionsBuilder with its anim builder
// TransitionSpec), NavDestination.hierarchy (DestinationUtil), generateSequence (SequenceUtil) and
// the start-destination step (ParentStep).
package unnamed

open class Destination(id: Int) {
    class Info(@JvmField val id: Int)

    @JvmField val info = Info(id)
    @JvmField var parent: DestinationGraph? = null

    companion object {
        @JvmField val TYPE_ID = 0
    }
}

class DestinationGraph(id: Int) : Destination(id) {
    @JvmField var startDestination: Destination? = null

    /** Adds [child] under this graph; the first one added is the start destination. */
    fun add(child: Destination) = child.also {
        it.parent = this
        if (startDestination == null) startDestination = it
    }

    companion object {
        @JvmField val GRAPH_TYPE_ID = 1
    }
}

class NavigationController(@JvmField val graph: DestinationGraph?) {
    @JvmField var current: Destination? = null

    fun getCurrentDestination() = current
}

class TransitionSpec {
    @JvmField var enter = -1
    @JvmField var exit = -1
}

class OptionsBuilder {
    @JvmField val transition = TransitionSpec()
    @JvmField var popUpToId = -1
    @JvmField var inclusive = false
}

object DestinationUtil {
    /** The destination, then its parents up to the root graph. */
    @JvmStatic
    fun hierarchy(destination: Destination): Iterable<Destination> = generateSequence(destination) { it.parent }.asIterable()
}

object SequenceUtil {
    @JvmStatic
    fun generate(seed: Any?, next: (Any?) -> Any?): Iterable<Any> = generateSequence(seed) { next(it) }.asIterable()
}

/** A sequence step (kind 4: a graph's start destination, else the end). */
class ParentStep(@JvmField val kind: Byte) : Callback {
    override fun invoke(destination: Any?): Any? = (destination as? DestinationGraph)?.startDestination
}
