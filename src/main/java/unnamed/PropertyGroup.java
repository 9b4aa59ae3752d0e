package unnamed;

import java.util.List;

/** Label/value rows of a JSON object's scalars. */
public final class PropertyGroup extends Section {
    public final List properties;

    public PropertyGroup(List properties) {
        this.properties = properties;
    }
}
