package unnamed;

import java.util.List;
/** The register form. */
public final class FormSpec {
    public final String title;
    public final String submitLabel;
    public final List fields;

    public FormSpec(String title, String submitLabel, List fields) {
        this.title = title;
        this.submitLabel = submitLabel;
        this.fields = fields;
    }
}
