package unnamed

/** One of the app's composable blocks, picked by [kind]. */
class ByteFunction(kind: Byte)
