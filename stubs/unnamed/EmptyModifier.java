package unnamed;

import java.util.List;

/** Stands in for Compose ui's Modifier companion, the empty modifier. */
public final class EmptyModifier implements UiModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public void collect(List<Modifier> out) {
    }
}
