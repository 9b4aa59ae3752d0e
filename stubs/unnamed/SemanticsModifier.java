package unnamed;

/** Stands in for Compose ui's SemanticsModifierNode: a modifier node that adds properties to its layout node's semantics. */
public interface SemanticsModifier {
    void applySemantics(SemanticsConfig config);
}
