package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Compose ui's Modifier: an element, or a chain of elements made by then.
 * UiModifier is the same under the name ExpandedPanelContent uses.
 */
public interface Modifier {
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : this == EmptyModifier.INSTANCE ? other : new ModifierChain(this, other);
    }

    /** Adds this modifier's elements, outermost first. */
    default void collect(List<Modifier> out) {
        out.add(this);
    }

    default List<Modifier> elements() {
        List<Modifier> out = new ArrayList<>();
        collect(out);
        return out;
    }

    /** Two modifiers joined by then. */
    final class ModifierChain implements UiModifier {
        final Modifier outer;
        final Modifier inner;

        ModifierChain(Modifier outer, Modifier inner) {
            this.outer = outer;
            this.inner = inner;
        }

        @Override
        public void collect(List<Modifier> out) {
            this.outer.collect(out);
            this.inner.collect(out);
        }
    }
}
