package unnamed;

import java.util.List;

/** The sections of a nested JSON object, under the object's label. */
public final class SubSection extends Section {
    public final String title;
    public final List sections;

    public SubSection(String title, List sections) {
        this.title = title;
        this.sections = sections;
    }
}
