package unnamed;

import java.util.Map;
import java.util.Set;

/** Settings of one screen build: the list specs by path, the keys never shown, grid layout. */
public final class RenderContext {
    public final Map specs;
    public final Set hiddenKeys;
    public final boolean grid;

    public RenderContext(Map specs, Set hiddenKeys, boolean grid) {
        this.specs = specs;
        this.hiddenKeys = hiddenKeys;
        this.grid = grid;
    }
}
