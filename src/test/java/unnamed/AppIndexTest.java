/*
 * Tests how TypefaceSupport turns the server's index JSON into an AppConfig. It checks which
 * entries survive, which values are clamped or defaulted, and which indexes are refused with a
 * ConfigException. parseScreen and parseField are also checked alone on NodeValues objects. A last
 * test fetches the index over HTTP from a StandInServer with OkHttp and parses the body.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class AppIndexTest {
    /**
     * INDEX mixes usable entries with broken ones: a blank screen id, a bare number among the
     * screens, a tab whose only screen does not exist, blank endpoint and device values, an action
     * with only an id, and a blank first note.
     */
    static final String INDEX = "{\"schema\":\"vf-ui/1\",\"name\":\"Vanguard\","
            + "\"screens\":[{\"id\":\"home\",\"layout\":\"GRID\",\"poll_seconds\":7200},{\"id\":\"chat\",\"auth\":false},{\"id\":\" \"},7],"
            + "\"tabs\":[{\"id\":\"main\",\"screens\":[\"home\",\"ghost\"]},{\"id\":\"lost\",\"screens\":[\"ghost\"]}],"
            + "\"theme\":{\"mode\":\"Light\",\"primary\":\"#102030\",\"error\":\"red\",\"corner_radius\":40,\"font\":\"MONO\"},"
            + "\"endpoints\":{\"login\":\"/custom/login\",\"refresh\":\" \"},"
            + "\"login\":{\"two_factor_field\":{\"name\":\"code\",\"type\":\"int\"},\"device_field\":\" \"},"
            + "\"actions\":[{\"id\":\"claim\",\"endpoint\":\"/x\",\"method\":\"get\"},{\"id\":\"drop\",\"endpoint\":\"/y\",\"method\":\"delete\"},{\"id\":\"none\"}],"
            + "\"update\":{\"notes\":[\" \",\"n1\",\"n2\",\"n3\",\"n4\",\"n5\",\"n6\",\"n7\",\"n8\",\"n9\"]}}";

    /**
     * Casts each element to FormField and collects its key in order, so field lists compare as
     * plain strings.
     */
    static List<String> keys(List fields) {
        List<String> keys = new ArrayList<>();
        for (Object field : fields) {
            keys.add(((FormField) field).key);
        }
        return keys;
    }

    @Test
    public void parsesTheServersIndex() throws ConfigException {
        AppConfig config = TypefaceSupport.parseAppIndex(INDEX);
        // Of the four screen entries, the blank id and the number 7 are dropped.
        assertEquals(2, config.screens.size());
        ViewSpec home = (ViewSpec) config.screens.get(0);
        assertEquals("grid", home.layout);
        // A poll_seconds of 7200 comes back as 3600. home gives no auth flag, yet auth is still
        // true.
        assertEquals(3600, home.pollSeconds);
        assertTrue(home.auth);
        assertFalse(((ViewSpec) config.screens.get(1)).auth);
        // main keeps home and loses ghost; lost has no screen left and is dropped.
        assertEquals(1, config.tabs.size());
        assertEquals(Arrays.asList("home"), ((TabSpec) config.tabs.get(0)).screens);

        assertFalse(config.theme.dark);
        // #102030 gains a full alpha byte, and the colour name red comes back as 0xFFFB7185.
        assertEquals(0xFF102030L, config.theme.primary);
        assertEquals(0xFFFB7185L, config.theme.error);
        // A corner radius of 40 comes back as 32, and MONO is lower-cased.
        assertEquals(32, config.theme.cornerRadius);
        assertEquals("mono", config.theme.font);

        assertEquals("/custom/login", config.endpoints.login);
        assertEquals("/api/v1/auth/register", config.endpoints.register);
        assertEquals("/api/v1/auth/social/exchange", config.endpoints.socialExchange);
        // Only login is given; the blank refresh falls back to its default just as the absent
        // endpoints do.
        assertEquals("/api/v1/auth/refresh", config.endpoints.refresh);
        assertEquals("/api/v1/auth/logout", config.endpoints.logout);

        assertEquals("Sign in", config.login.title);
        assertEquals(Arrays.asList("login", "password"), keys(config.login.fields));
        assertEquals(FieldType.INTEGER, config.login.codeField.type);
        // The blank device_field falls back to device_name. The login and register forms and the
        // welcome text take defaults, with the welcome title taken from the app's name.
        assertEquals("device_name", config.login.deviceNameKey);
        assertEquals("Create an account", config.register.title);
        assertEquals(Arrays.asList("name", "email", "password", "password_confirmation"), keys(config.register.fields));
        assertEquals(24.0, ((FormField) config.register.fields.get(0)).max, 0);
        assertEquals("Vanguard", config.welcome.title);
        assertEquals("Sign in", config.welcome.loginLabel);
        assertNull(config.welcome.heroImage);

        // The action with only an id is dropped; get comes back as POST and delete as DELETE.
        assertEquals(2, config.actions.size());
        assertEquals("POST", ((ActionSpec) config.actions.get(0)).method);
        assertEquals("DELETE", ((ActionSpec) config.actions.get(1)).method);
        // The blank note is dropped, and of the nine left only the first eight are kept.
        assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8"), config.update.notes);
    }

    @Test
    public void fallsBackToAnAllTabAndRefusesUnusableIndexes() throws ConfigException {
        // vf-ui/2 is accepted. The tab's only screen, c, is unknown, so no tab survives and an all
        // tab titled with the app name lists every screen in order.
        AppConfig config = TypefaceSupport.parseAppIndex("{\"schema\":\"vf-ui/2\",\"name\":\"V\",\"screens\":[{\"id\":\"a\"},{\"id\":\"b\"}],"
                + "\"tabs\":[{\"id\":\"t\",\"screens\":[\"c\"]}]}");
        TabSpec all = (TabSpec) config.tabs.get(0);
        assertEquals(1, config.tabs.size());
        assertEquals("all", all.id);
        assertEquals("V", all.title);
        assertEquals(Arrays.asList("a", "b"), all.screens);
        // With no theme given, the corner radius is 14.
        assertEquals(14, config.theme.cornerRadius);

        // Each case pairs an input with the exact message expected; screens whose id is empty or
        // missing count as no screens.
        String[][] cases = {
                {"[1]", "The server's index is not a JSON object."},
                {"not json", "The server's index is not a JSON object."},
                {"{\"schema\":\"other/1\",\"screens\":[{\"id\":\"a\"}]}", "This server does not describe an app interface."},
                {"{\"schema\":\"vf-ui/1\",\"screens\":[{\"id\":\"\"},{\"title\":\"x\"}]}", "The server's index lists no screens."}};
        for (String[] c : cases) {
            try {
                TypefaceSupport.parseAppIndex(c[0]);
                // Reached only if parsing succeeds, which fails the case with its input as the
                // message.
                fail(c[0]);
            } catch (ConfigException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }

    @Test
    public void parseScreenKeepsKnownLayoutsAndClampsPolling() {
        ViewSpec screen = TypefaceSupport.parseScreen((ObjectNode) NodeValues.parse(
                "{\"id\":\"s\",\"layout\":\"carousel\",\"poll_seconds\":-5,\"lists\":{\"items\":{\"title\":\"name\",\"cost\":{\"field\":\"price\"}},\"bad\":1}}"));
        // An unknown layout becomes auto and a negative poll becomes 0. The title defaults to the
        // id, and the non-object list bad is dropped.
        assertEquals("auto", screen.layout);
        assertEquals(0, screen.pollSeconds);
        assertEquals("s", screen.title);
        assertEquals(1, screen.grid.size());
        FieldSpec items = (FieldSpec) screen.grid.get("items");
        assertEquals("name", items.title);
        // The cost's field ends up in link.key.
        assertEquals("price", items.link.key);
        // Known layouts match regardless of case, so Tiles becomes tiles.
        assertEquals("tiles", TypefaceSupport.parseScreen((ObjectNode) NodeValues.parse("{\"id\":\"s\",\"layout\":\"Tiles\"}")).layout);
        // A blank id makes parseScreen return null rather than throw.
        assertNull(TypefaceSupport.parseScreen((ObjectNode) NodeValues.parse("{\"id\":\" \"}")));
    }

    @Test
    public void parseFieldMapsTypeAliasesAndTreatsNullAsAbsent() {
        String[][] aliases = {{"float", "NUMBER"}, {"Textarea", "TEXT"}, {"select", "ENUM"}, {"switch", "BOOLEAN"}, {"int", "INTEGER"},
                {"password", "PASSWORD"}, {"color", "STRING"}};
        for (String[] a : aliases) {
            FormField field = TypefaceSupport.parseField((ObjectNode) NodeValues.parse("{\"name\":\"f\",\"type\":\"" + a[0] + "\"}"));
            // The alias is the assertion message, naming whichever one failed; Textarea is matched
            // despite its capital.
            assertEquals(a[0], FieldType.valueOf(a[1]), field.type);
        }
        FormField field = TypefaceSupport.parseField((ObjectNode) NodeValues.parse(
                "{\"name\":\"planet_id\",\"default\":null,\"min\":null,\"max\":9,\"required\":true,\"options\":[{\"value\":\"a\"},\"b_c\",\" \",{\"label\":\"x\"}]}"));
        // The label is derived from the name: the underscore becomes a space and the first letter
        // is capitalised.
        assertEquals("Planet id", field.label);
        assertTrue(field.required);
        assertNull(field.defaultValue);
        assertNull(field.min);
        assertEquals(9.0, field.max, 0);
        // Of four options, {value: a} takes its value as label and b_c is labelled the way a name
        // is. The blank string and the object without a value are dropped.
        assertEquals(2, field.options.size());
        assertEquals("a", ((FieldOption) field.options.get(0)).label);
        assertEquals("B c", ((FieldOption) field.options.get(1)).label);
        // A blank name makes parseField return null.
        assertNull(TypefaceSupport.parseField((ObjectNode) NodeValues.parse("{\"name\":\" \"}")));
    }

    @Test
    public void theStandInServerServesTheIndex() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            server.setIndex((JsonObject) Json.Default.parseToJsonElement(INDEX));
            // The base URL ends with a slash, so the path is appended without one.
            Request request = new Request.Builder().url(server.getBaseUrl() + "api/v1/index").build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                AppConfig config = TypefaceSupport.parseAppIndex(response.body().string());
                assertEquals("Vanguard", config.name);
                assertEquals(2, config.screens.size());
            }
        } finally {
            // The server stops even when the request or an assertion fails.
            server.stop();
        }
    }
}
