package unnamed;

/** Stands in for the Compose ui modifier node that keeps one function (FunctionElement makes it). */
public final class FunctionNode extends Node {
    public Transform function;
}
