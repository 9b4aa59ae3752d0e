// Stand-in for Compose animation-core's float Animatable (SpringFloatSpec) in the call forms the app
// uses, and the thumb state of a Material toggle (SliderController) that animates with it. There is
// no animation clock: moving the animatable sets its value at once.
package unnamed

import kotlin.coroutines.Continuation

class SpringFloatSpec(initial: Float) {
    /** The Animatable constructor as compiled: (initial, converter, visibility threshold, default mask). */
    @Suppress("UNUSED_PARAMETER")
    constructor(initial: Float?, converter: Any?, threshold: Float?, mask: Int) : this(initial ?: 0f)

    var value = initial
        private set
    val running: MutableState = StateFactory.mutableStateOf(false)

    /** animateTo in its compiled form: the continuation first; ends at once, so it never suspends. */
    @Suppress("UNUSED_PARAMETER")
    fun moveTo(continuation: Continuation<*>, target: Float): Any? {
        value = target
        return Unit
    }
}

/** The animation of a toggle's thumb. */
class ThumbAnimation {
    val animatable = SpringFloatSpec(0f)
}

/** Where the thumb was dragged to. */
class ThumbOffset(var value: Float) {
    fun current() = value
}

/** A toggle's thumb: whether it is checked, where it was dragged, and the length of its track. */
class SliderController(var checked: Boolean, val offset: ThumbOffset, private val length: Float) {
    val animation = ThumbAnimation()

    fun trackLength() = length
}
