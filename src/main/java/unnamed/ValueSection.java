package unnamed;

import java.util.List;

/** A JSON array without objects: its formatted values. */
public final class ValueSection extends Section {
    public final String title;
    public final List values;

    public ValueSection(String title, List values) {
        this.title = title;
        this.values = values;
    }
}
