package unnamed;

/** Stands in for kotlin.jvm.functions.Function1 (it is one): a lambda with a receiver, as drawBehind's and semantics' blocks. */
public interface Callback extends kotlin.jvm.functions.Function1<Object, Object> {
}
