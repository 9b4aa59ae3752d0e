/*
 * An element that builds a FunctionNode holding its Transform and, on update, points an existing
 * node at that Transform. Two elements are equal only when they hold the very same Transform
 * instance.
 */
package unnamed;

final class FunctionElement extends NodeElement {
    public final Transform function;

    public FunctionElement(Transform transform) {
        this.function = transform;
    }

    @Override
    public final Node create() {
        FunctionNode functionNode = new FunctionNode();
        functionNode.function = this.function;
        return functionNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionElement)) {
            return false;
        }
        return this.function == ((FunctionElement) obj).function;
    }

    /**
     * The node passed in must be a FunctionNode, or the cast throws ClassCastException.
     */
    @Override
    public final void update(Node node) {
        ((FunctionNode) node).function = this.function;
    }

    @Override
    public final int hashCode() {
        // Hashing on the Transform stays consistent with the identity check in equals, because
        // identical instances hash alike.
        return this.function.hashCode();
    }
}
