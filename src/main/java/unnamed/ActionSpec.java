package unnamed;

import java.util.List;
/** A form action posted to the server. */
public final class ActionSpec {
    public final String id;
    public final String title;
    public final String method;
    public final String endpoint;
    public final boolean confirm;
    public final boolean planetScoped;
    public final List fields;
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
}
