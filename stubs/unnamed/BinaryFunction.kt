package unnamed

/** Stands in for kotlin.jvm.functions.Function2 (it is one). */
typealias BinaryFunction = (Any?, Any?) -> Any?
