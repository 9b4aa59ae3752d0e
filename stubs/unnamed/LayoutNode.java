package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Compose ui's LayoutNode: a plain tree node keeping its measure policy, modifier,
 * locals, key hash, children and what the host shows (text, its colour).
 */
public final class LayoutNode {
    public LayoutNode parent;
    public final List<LayoutNode> children = new ArrayList<>();
    public Object measurePolicy;
    public Modifier modifier = EmptyModifier.INSTANCE;
    public final NodeChain nodes = new NodeChain();
    public LocalMap locals = LocalMap.EMPTY;
    public int keyHash;
    public String text;
    public long textColor = Color.Unspecified;
    /** Set by the host while the tree is shown; invalidations go to it. */
    public android.view.View owner;

    public LayoutNode getParent() {
        return this.parent;
    }

    /** Sets the modifier and makes the nodes of its NodeElements (the tree is new on each run). */
    public void setModifier(Modifier modifier) {
        this.modifier = modifier;
        this.nodes.clear();
        for (Modifier element : modifier.elements()) {
            if (element instanceof NodeElement) {
                Node node = ((NodeElement) element).create();
                node.layoutNode = this;
                this.nodes.add(node);
            }
        }
    }

    /** The value of the first element of this kind in the modifier, or null. */
    public Object element(byte kind) {
        for (Modifier element : this.modifier.elements()) {
            if (element instanceof UiElement && ((UiElement) element).kind == kind) {
                return ((UiElement) element).value;
            }
        }
        return null;
    }

    /** Stands in for LayoutNode.collapsedSemantics: what the semantics modifier nodes of the chain add, or null without any. */
    public SemanticsConfig collapsedConfig() {
        SemanticsConfig config = null;
        for (Node node : this.nodes) {
            if (node instanceof SemanticsModifier) {
                if (config == null) {
                    config = new SemanticsConfig();
                }
                ((SemanticsModifier) node).applySemantics(config);
            }
        }
        return config;
    }
}
