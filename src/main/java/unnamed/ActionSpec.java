/*
 * Holds one action from the server's index, as ActionPanel reads it. The title labels the form and
 * its button, and confirm routes the send through a ConfirmPrompt. The method, endpoint, id and
 * planet settings shape the post. Equality and hashing cover all eight fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** A form action posted to the server. */
public final class ActionSpec {
    public final String id;
    public final String title;
    public final String method;
    public final String endpoint;
    /**
     * When true, ActionPanel.take opens the form even if no fields are asked, so the prompt can
     * come before the post.
     */
    public final boolean confirm;
    public final boolean planetScoped;
    /**
     * Raw list; ActionPanel keeps only its FormField elements as the fields it asks for.
     */
    public final List fields;
    /**
     * When null, the post uses the index's planet queryParam, and "planet_id" if that is also
     * missing.
     */
    public final String planetParam;

    public ActionSpec(String id, String title, String method, String endpoint, boolean confirm, boolean planetScoped, List fields, String planetParam) {
        this.id = id;
        this.title = title;
        this.method = method;
        this.endpoint = endpoint;
        this.confirm = confirm;
        this.planetScoped = planetScoped;
        this.fields = fields;
        this.planetParam = planetParam;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionSpec)) {
            return false;
        }
        ActionSpec other = (ActionSpec) obj;
        return Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(method, other.method)
                && Objects.equals(endpoint, other.endpoint)
                && confirm == other.confirm
                && planetScoped == other.planetScoped
                && Objects.equals(fields, other.fields)
                && Objects.equals(planetParam, other.planetParam);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, method, endpoint, confirm, planetScoped, fields, planetParam);
    }
}
