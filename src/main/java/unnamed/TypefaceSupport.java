/*
 * Static helpers and an abstract typeface factory. The helpers cover several areas: finding an
 * activity's declared parent for up navigation, last-element math for integer progressions, small
 * coroutine Job helpers, and parsing a server's JSON index into an AppConfig. They also include
 * pointer-position math on packed float pairs, composable functions for a text field decoration
 * and value providers, a semantics node lookup, SQL execution, and text layout line lookup.
 * Parsing runs top-down: parseAppIndex reads the root object and hands each screen to parseScreen
 * and each form field to parseField, with malformed entries dropped instead of failing. The static
 * helpers share no mutable state of their own. The instance side is a typeface factory whose
 * abstract methods subclasses implement.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.text.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * Instances are typeface factories: subclasses supply the four abstract creators, while the
 * inherited fallback creator throws unless overridden. All other members are static and
 * independent of any instance.
 */
public abstract class TypefaceSupport {
    /**
     * Public mutable static slots; no method in this class reads or assigns them, so whatever
     * fills them lives elsewhere.
     */
    public static SharedEntry firstEntry;
    public static SharedEntry secondEntry;

    /**
     * Public integer constants exposed for other code; none of the methods in this class reads
     * them.
     */
    public static final int durationDefault = 9;
    public static final int spacingDefault = 6;
    public static final int paddingDefault = 10;
    public static final int emptyListLimit = 5;
    public static final int maxLengthDefault = 15;
    public static final int maxCountDefault = 48;

    public TypefaceSupport() {
        new ConcurrentHashMap<>();
    }

    public TypefaceSupport(int unused) {}

    /**
     * Resolves the parent activity class name for a component. The platform attribute
     * parentActivityName is preferred; otherwise the support-library meta-data key is used. If
     * neither is present the result is null. A value starting with '.' is expanded against the
     * calling context's package, so ".Main" in package "a.b" becomes "a.b.Main". Any throwable
     * from the lookup escapes unchanged through rethrow, even checked ones.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) {
        try {
            // The flag mask gains extra bits on API 29 and later. getActivityInfo throws
            // PackageManager.NameNotFoundException for an unknown component, and the catch below
            // passes it on unchanged.
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 787072 | ((Build.VERSION.SDK_INT >= 29) ? 269222528 : 0));
            String parentName = activityInfo.parentActivityName;
            if (parentName != null) {
                return parentName;
            }
            // Checked only after parentActivityName is null, so the attribute always wins over
            // meta-data when both are declared.
            BaseBundle metaData = activityInfo.metaData;
            if (metaData == null) {
                return null;
            }
            // Fallback path for activities that declare their parent through meta-data rather than
            // the manifest attribute.
            String string = metaData.getString("android.support.PARENT_ACTIVITY");
            if (string == null) {
                return null;
            }
            // A leading dot marks a name relative to the application package, so the package name
            // is prefixed; any other value is taken as fully qualified.
            if (string.charAt(0) == '.') {
                return context.getPackageName() + string;
            }
            return string;
        } catch (Throwable th) {
            // rethrow never returns normally; writing throw here only tells the compiler the
            // method ends on this path.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, without
        // wrapping. The RuntimeException return type exists only so callers can write throw
        // rethrow(th).
        throw (T) thrown;
    }

    /**
     * Builds an Intent for navigating up from a component. It returns null when no parent is
     * declared. The parent is assumed to be in the same package as the child. If the parent has no
     * parent of its own, it is treated as a root and given a main-activity intent; otherwise it
     * gets a plain explicit intent.
     */
    public static Intent getParentIntent(Context context, ComponentName componentName) {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        // A second lookup, now on the parent. It also throws if the parent component does not
        // exist, because getParentActivityName rethrows lookup failures.
        if (getParentActivityName(context, parentComponent) == null) {
            // Intent.makeMainActivity adds the main action and launcher category, marking the
            // parent as a task root.
            return Intent.makeMainActivity(parentComponent);
        }
        // The parent itself has a parent, so only the component is set, with no action or
        // category.
        return new Intent().setComponent(parentComponent);
    }

    /**
     * Returns the last value actually reached when stepping from start toward end by step, so that
     * the result is at most end. Example: start 1, end 10, step 4 gives endMod 2 and startMod 1,
     * so diff is 1 and the result is 9 (1, 5, 9). With a negative step the result is at least end.
     * If the progression is empty or has one element, end itself is returned.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Java's % keeps the sign of the dividend, so each residue is shifted into [0,
                // step). For example, -3 % 4 is -3, which becomes 1.
                int endMod = end % step;
                int endPositive = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                // Equals (end - start) mod step, computed from two residues in [0, step). Their
                // difference cannot overflow, whereas end - start could for widely separated ints.
                int diff = (endPositive - (startMod < 0 ? startMod + step : startMod)) % step;
                // Steps back from end by the overshoot so that the result lies on the start +
                // k*step grid.
                return end - (diff < 0 ? diff + step : diff);
            }
        } else {
            // Here step is at most zero, so step >= 0 means exactly zero, which is an invalid
            // step. The 0 is returned only if the failure call returns.
            if (step >= 0) {
                Failures.illegalArgument("Step is zero.");
                return 0;
            }
            // Mirror of the positive case. Example: start 10, end 1, step -4 gives negatedStep 4,
            // startMod 2 and endMod 1, so diff is 1 and the result is 1 + 1 = 2 (10, 6, 2).
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                int startPositive = startMod < 0 ? startMod + negatedStep : startMod;
                int endMod = end % negatedStep;
                int diff = (startPositive - (endMod < 0 ? endMod + negatedStep : endMod)) % negatedStep;
                return (diff < 0 ? diff + negatedStep : diff) + end;
            }
        }
        // Reached when the direction is already exhausted, for example start >= end with a
        // positive step. The progression is then empty or a single element, and end is returned
        // unchanged.
        return end;
    }

    /**
     * Registers node to run when job completes. A CoroutineJobImpl takes the node directly through
     * attachNode. Any other Job gets node's invoke(Throwable) wrapped as a function reference and
     * passed to the three-argument invokeOnCompletion. In that case node.onCancelling() decides
     * whether it fires at cancellation rather than final completion.
     */
    public static final DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, CompletionNode node) {
        if (job instanceof CoroutineJobImpl) {
            return ((CoroutineJobImpl) job).attachNode(invokeImmediately, node);
        }
        return job.invokeOnCompletion(node.onCancelling(), invokeImmediately, new FunctionReferenceAdapter(1, node, CompletionNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, (byte) 2));
    }

    /**
     * A context with no Job counts as active, so code without a job is never seen as cancelled.
     */
    public static final boolean isActive(CoroutineContext context) {
        Job job = (Job) context.get(Job.Key);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    /**
     * Builds an AppConfig from the server's index JSON. Only three conditions throw
     * ConfigException: a root that is not an object, a schema without the "vf-ui/" prefix, and an
     * index with no usable screen. Every other section is optional, and missing or blank values
     * fall back to fixed defaults. Screens are parsed first because tab screen lists are filtered
     * against the set of parsed screen ids. Malformed list entries are skipped one by one rather
     * than rejecting the index.
     */
    public static AppConfig parseAppIndex(String json) throws ConfigException {
        ObjectNode root = NodeValues.asObject(NodeValues.parse(json));
        if (root == null) {
            throw new ConfigException("The server's index is not a JSON object.");
        }
        // A missing schema reads as "", which fails the prefix check below, so a schema is
        // mandatory in practice.
        String schema = NodeValues.getString(root, "schema", "");
        if (!StringUtils.startsWith(schema, "vf-ui/", false)) {
            throw new ConfigException("This server does not describe an app interface.");
        }
        ArrayNode screensArray = NodeValues.asArray((JsonNode) root.get("screens"));
        NoItems noItems = NoItems.INSTANCE;
        // A missing or non-array "screens" becomes an empty list; that ends in the no-screens
        // exception below rather than a null dereference.
        ArrayNode screenNodes = screensArray == null ? new ArrayNode(noItems) : screensArray;
        ArrayList screens = new ArrayList<>();
        Iterator iterator = screenNodes.items.iterator();
        while (iterator.hasNext()) {
            ObjectNode screenObject = NodeValues.asObject((JsonNode) iterator.next());
            ViewSpec screen = null;
            if (screenObject != null) {
                // parseScreen returns null when the screen id is blank, so such entries and
                // non-object entries both drop out here.
                screen = parseScreen(screenObject);
            }
            if (screen != null) {
                screens.add(screen);
            }
        }
        // Raised after filtering, so an array whose every entry was malformed is rejected the same
        // way as an empty one.
        if (screens.isEmpty()) {
            throw new ConfigException("The server's index lists no screens.");
        }
        // Only ids are needed to check tab membership. Duplicate screen ids collapse in the set,
        // while the screens list keeps every parsed screen.
        ArrayList screenIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(screens, 10));
        for (Object screen : screens) {
            screenIds.add(((ViewSpec) screen).id);
        }
        Set knownScreenIds = CollectionUtils.toSet(screenIds);

        // Tabs are parsed in two passes: non-object entries are dropped first, then entries with a
        // blank id are dropped.
        ArrayNode tabsArray = NodeValues.asArray((JsonNode) root.get("tabs"));
        ArrayNode tabNodes = tabsArray == null ? new ArrayNode(noItems) : tabsArray;
        ArrayList tabObjects = new ArrayList<>();
        for (JsonNode node : (List<JsonNode>) tabNodes.items) {
            ObjectNode tabObject = NodeValues.asObject(node);
            if (tabObject != null) {
                tabObjects.add(tabObject);
            }
        }
        ArrayList tabs = new ArrayList<>();
        for (Object item : tabObjects) {
            ObjectNode tabObject = (ObjectNode) item;
            String tabId = NodeValues.getString(tabObject, "id", "");
            TabSpec tab;
            if (StringUtils.isBlank(tabId)) {
                tab = null;
            } else {
                // The tab title falls back to the tab id; the icon falls back to "".
                String tabTitle = NodeValues.getString(tabObject, "title", tabId);
                String tabIcon = NodeValues.getString(tabObject, "icon", "");
                ArrayNode tabScreens = NodeValues.asArray((JsonNode) tabObject.get("screens"));
                if (tabScreens == null) {
                    tabScreens = new ArrayNode(noItems);
                }
                ArrayList tabScreenIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(tabScreens, 10));
                for (JsonNode node : (List<JsonNode>) tabScreens.items) {
                    tabScreenIds.add(NodeValues.asString(node));
                }
                ArrayList knownTabScreens = new ArrayList<>();
                // Keeps only ids that name a parsed screen, in the tab's own order. For example, a
                // tab listing ["home", "x"] when only "home" was parsed keeps ["home"].
                for (Object screenId : tabScreenIds) {
                    if (knownScreenIds.contains((String) screenId)) {
                        knownTabScreens.add(screenId);
                    }
                }
                // inMenu is true only when placement equals "menu"; absent or any other value
                // means false.
                boolean inMenu = ListUtils.areEqual(NodeValues.getString(tabObject, "placement", ""), "menu");
                ObjectNode badgeObject = NodeValues.getObject(tabObject, "badge");
                BadgeSpec badge;
                // A badge needs a non-blank "when"; without one the whole badge is null. Its
                // "screen" may still be empty.
                if (badgeObject != null) {
                    String badgeWhen = NodeValues.getString(badgeObject, "when", "");
                    if (StringUtils.isBlank(badgeWhen)) {
                        badgeWhen = null;
                    }
                    if (badgeWhen != null) {
                        String badgeScreen = NodeValues.getString(badgeObject, "screen", "");
                        badge = new BadgeSpec(badgeScreen, badgeWhen);
                    } else {
                        badge = null;
                    }
                } else {
                    badge = null;
                }
                tab = new TabSpec(tabId, tabTitle, tabIcon, knownTabScreens, inMenu, badge);
            }
            if (tab != null) {
                tabs.add(tab);
            }
        }
        // Tabs left with no known screens after filtering are hidden. visibleTabs starts as this
        // filtered list and is replaced only when the list ends up empty.
        ArrayList nonEmptyTabs = new ArrayList<>();
        List visibleTabs = nonEmptyTabs;
        for (Object item : tabs) {
            if (!((TabSpec) item).screens.isEmpty()) {
                nonEmptyTabs.add(item);
            }
        }
        // When no tab survives, one synthetic tab with id "all" is built. It is titled with the
        // app name and lists every parsed screen in index order, so the app always has at least
        // one tab.
        if (nonEmptyTabs.isEmpty()) {
            String appName = NodeValues.getString(root, "name", "App");
            ArrayList allScreenIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(screens, 10));
            for (Object screen : screens) {
                allScreenIds.add(((ViewSpec) screen).id);
            }
            visibleTabs = ListUtils.listOf(new TabSpec("all", appName, "menu", allScreenIds, false, null));
        }
        ObjectNode loginObject = NodeValues.getObject(root, "login");
        ObjectNode welcomeObject = NodeValues.getObject(root, "welcome");
        ObjectNode registerObject = NodeValues.getObject(root, "register");
        ObjectNode endpointsObject = NodeValues.getObject(root, "endpoints");
        String appName = NodeValues.getString(root, "name", "App");
        // min_app_version defaults to 1 when absent.
        int minAppVersion = NodeValues.getInt(root, "min_app_version", 1);
        ObjectNode updateObject = NodeValues.getObject(root, "update");

        UpdateSpec updateSpec;
        // The update block is optional. If it is absent, updateSpec is null. If it is present,
        // latest_code defaults to 0, min_code to 1, and url, sha256 and latest_name to "".
        if (updateObject != null) {
            int latestCode = NodeValues.getInt(updateObject, "latest_code", 0);
            String latestName = NodeValues.getString(updateObject, "latest_name", "");
            int minCode = NodeValues.getInt(updateObject, "min_code", 1);
            ArrayNode notesArray = NodeValues.asArray((JsonNode) updateObject.get("notes"));
            if (notesArray == null) {
                notesArray = new ArrayNode(noItems);
            }
            ArrayList noteTexts = new ArrayList<>(ListUtils.collectionSizeOrDefault(notesArray, 10));
            for (JsonNode node : (List<JsonNode>) notesArray.items) {
                noteTexts.add(NodeValues.asString(node));
            }
            // Notes are read as strings, blank notes are discarded, and take keeps at most the
            // first 8. For example, 10 non-blank notes yield 8.
            ArrayList notes = new ArrayList<>();
            for (Object note : noteTexts) {
                if (!StringUtils.isBlank((String) note)) {
                    notes.add(note);
                }
            }
            List shownNotes = CollectionUtils.take(notes, 8);
            String url = NodeValues.getString(updateObject, "url", "");
            String sha256 = NodeValues.getString(updateObject, "sha256", "");
            // size is read through getInt and widened to long for UpdateSpec.
            long size = NodeValues.getInt(updateObject, "size", 0);
            updateSpec = new UpdateSpec(latestCode, latestName, minCode, shownNotes, url, sha256, size);
        } else {
            updateSpec = null;
        }
        ObjectNode themeObject = NodeValues.getObject(root, "theme");
        // Default theme used when the index has no "theme" object; the fields below override it
        // all at once when the object exists.
        ThemeSpec themeSpec = new ThemeSpec();

        if (themeObject != null) {
            String mode = NodeValues.getString(themeObject, "mode", "dark");
            Locale locale = Locale.ROOT;
            String lowerMode = mode.toLowerCase(locale);
            // Every mode other than "light" (after lower-casing) selects dark, including unknown
            // values. "Light" gives light, while "auto" or "" gives dark. A missing key reads as
            // "dark".
            boolean dark = !lowerMode.equals("light");
            // Each colour key is read as a string, defaulting to "". The second argument is the
            // fallback colour handed to Labels.parseColor for that slot.
            long primary = Labels.parseColor(NodeValues.getString(themeObject, "primary", ""), 4280472558L);
            long secondary = Labels.parseColor(NodeValues.getString(themeObject, "secondary", ""), 4281652121L);
            long tertiary = Labels.parseColor(NodeValues.getString(themeObject, "tertiary", ""), 4289170426L);
            long background = Labels.parseColor(NodeValues.getString(themeObject, "background", ""), 4278322711L);
            long surface = Labels.parseColor(NodeValues.getString(themeObject, "surface", ""), 4279179050L);
            long surfaceVariant = Labels.parseColor(NodeValues.getString(themeObject, "surface_variant", ""), 4280166715L);
            long onSurface = Labels.parseColor(NodeValues.getString(themeObject, "on_surface", ""), 4293060848L);
            long onPrimary = Labels.parseColor(NodeValues.getString(themeObject, "on_primary", ""), 4278592299L);
            long error = Labels.parseColor(NodeValues.getString(themeObject, "error", ""), 4294668677L);
            long outline = Labels.parseColor(NodeValues.getString(themeObject, "outline", ""), 4281549141L);
            // The corner radius defaults to 14 and is clamped to [0, 32]. For example, 40 becomes
            // 32 and -5 becomes 0.
            int cornerRadius = MathUtils.coerceIn(NodeValues.getInt(themeObject, "corner_radius", 14), 0, 32);
            String lowerCase = NodeValues.getString(themeObject, "font", "hud").toLowerCase(locale);

            // The font name is lower-cased and kept only if it is one of hud, mono or sans;
            // anything else, including absence, gives "hud".
            themeSpec = new ThemeSpec(dark, primary, secondary, tertiary, background, surface, surfaceVariant, onSurface, onPrimary, error, outline, cornerRadius, ArrayUtils.setOf(new String[]{"hud", "mono", "sans"}).contains(lowerCase) ? lowerCase : "hud");
        }
        // Each endpoint follows the same pattern: a missing "endpoints" object yields null, null
        // becomes "", and a blank value is replaced by a fixed default path.
        String loginPath = endpointsObject != null ? NodeValues.getString(endpointsObject, "login", "") : null;
        if (loginPath == null) {
            loginPath = "";
        }
        String loginEndpoint;
        if (StringUtils.isBlank(loginPath)) {
            loginEndpoint = "/api/v1/auth/login";
        } else {
            loginEndpoint = loginPath;
        }

        // The register endpoint comes from the "register" object's own "endpoint" key, not from
        // the "endpoints" object used for the other routes.
        String registerPath = registerObject != null ? NodeValues.getString(registerObject, "endpoint", "") : null;
        if (registerPath == null) {
            registerPath = "";
        }
        String registerEndpoint;
        if (StringUtils.isBlank(registerPath)) {
            registerEndpoint = "/api/v1/auth/register";
        } else {
            registerEndpoint = registerPath;
        }

        String socialPath = endpointsObject != null ? NodeValues.getString(endpointsObject, "social_exchange", "") : null;
        if (socialPath == null) {
            socialPath = "";
        }
        String socialEndpoint;
        if (StringUtils.isBlank(socialPath)) {
            socialEndpoint = "/api/v1/auth/social/exchange";
        } else {
            socialEndpoint = socialPath;
        }

        String refreshPath = endpointsObject != null ? NodeValues.getString(endpointsObject, "refresh", "") : null;
        if (refreshPath == null) {
            refreshPath = "";
        }
        String refreshEndpoint;
        if (StringUtils.isBlank(refreshPath)) {
            refreshEndpoint = "/api/v1/auth/refresh";
        } else {
            refreshEndpoint = refreshPath;
        }

        String logoutPath = endpointsObject != null ? NodeValues.getString(endpointsObject, "logout", "") : null;
        if (logoutPath == null) {
            logoutPath = "";
        }

        // The logout path uses the same blank-to-default rule, written inline.
        AuthEndpoints authEndpoints = new AuthEndpoints(loginEndpoint, registerEndpoint, socialEndpoint, refreshEndpoint, StringUtils.isBlank(logoutPath) ? "/api/v1/auth/logout" : logoutPath);
        // Social providers are parsed like tabs: non-object entries are dropped first, then each
        // remaining entry is validated.
        ArrayNode socialArray = NodeValues.asArray((JsonNode) root.get("social"));
        ArrayNode socialNodes = socialArray == null ? new ArrayNode(noItems) : socialArray;
        ArrayList socialObjects = new ArrayList<>();
        for (JsonNode node : (List<JsonNode>) socialNodes.items) {
            ObjectNode socialObject = NodeValues.asObject(node);
            if (socialObject != null) {
                socialObjects.add(socialObject);
            }
        }
        ArrayList socialProviders = new ArrayList<>();
        for (Object item : socialObjects) {
            ObjectNode socialObject = (ObjectNode) item;
            String url = NodeValues.getString(socialObject, "url", "");
            SocialProvider socialProvider = null;
            // A provider is kept only when "provider" is non-blank and TextUtils.parseUrl accepts
            // the url. The label defaults to the humanized provider name, and the colour to "".
            if (!StringUtils.isBlank(NodeValues.getString(socialObject, "provider", "")) && TextUtils.parseUrl(url) != null) {
                socialProvider = new SocialProvider(NodeValues.getString(socialObject, "provider", ""), NodeValues.getString(socialObject, "label", Labels.humanize(NodeValues.getString(socialObject, "provider", ""))), NodeValues.getString(socialObject, "color", ""), url);
            }
            if (socialProvider != null) {
                socialProviders.add(socialProvider);
            }
        }
        // Each welcome value becomes "" when the welcome object is missing, so later blank checks
        // treat absence and blank the same way.
        String welcomeTitle = welcomeObject != null ? NodeValues.getString(welcomeObject, "title", "") : null;
        if (welcomeTitle == null) {
            welcomeTitle = "";
        }

        // A blank welcome title falls back to the app "name". That lookup defaults to "Welcome"
        // here, while the appName read above defaults to "App".
        String title = (StringUtils.isBlank(welcomeTitle) ? NodeValues.getString(root, "name", "Welcome") : welcomeTitle);
        String tagline = welcomeObject != null ? NodeValues.getString(welcomeObject, "tagline", "") : null;
        if (tagline == null) {
            tagline = "";
        }
        String subtitle = welcomeObject != null ?
                NodeValues.getString(welcomeObject, "subtitle", "") : null;
        if (subtitle == null) {
            subtitle = "";
        }
        String heroImagePath = welcomeObject != null ? NodeValues.getString(welcomeObject, "hero_image", "") : null;
        if (heroImagePath == null) {
            heroImagePath = "";
        }
        // The hero image becomes null when blank, unlike banner and footer, which stay as "".
        String heroImage = StringUtils.isBlank(heroImagePath) ? null : heroImagePath;
        String banner = welcomeObject != null ? NodeValues.getString(welcomeObject, "banner", "") : null;
        if (banner == null) {
            banner = "";
        }
        String footer = welcomeObject != null ? NodeValues.getString(welcomeObject, "footer", "") : null;
        if (footer == null) {
            footer = "";
        }
        String loginLabelText = welcomeObject != null ? NodeValues.getString(welcomeObject, "login_label", "") : null;
        if (loginLabelText == null) {
            loginLabelText = "";
        }
        // The button labels fall back to "Sign in" and "Create an account" when blank or missing.
        String loginLabel = StringUtils.isBlank(loginLabelText) ? "Sign in" : loginLabelText;
        String registerLabelText = welcomeObject != null ? NodeValues.getString(welcomeObject, "register_label", "") : null;
        if (registerLabelText == null) {
            registerLabelText = "";
        }
        String registerLabel = StringUtils.isBlank(registerLabelText) ? "Create an account" : registerLabelText;
        WelcomeSpec welcomeSpec = new WelcomeSpec(title, subtitle, tagline, heroImage, banner, footer, loginLabel, registerLabel);
        String registerTitleText = registerObject != null ? NodeValues.getString(registerObject, "title", "") : null;
        if (registerTitleText == null) {
            registerTitleText = "";
        }
        // The register form title defaults to "Create an account", and its submit label defaults
        // to "Create account".
        String registerTitle = StringUtils.isBlank(registerTitleText) ? "Create an account" : registerTitleText;

        String submitText = registerObject != null ?
                NodeValues.getString(registerObject, "submit", "") : null;
        if (submitText == null) {
            submitText = "";
        }

        String submitLabel = StringUtils.isBlank(submitText) ? "Create account" : submitText;
        ArrayNode registerFieldNodes;
        // The assignment inside the condition runs only when registerObject is non-null. A missing
        // register object and a non-array "fields" both lead to an empty list.
        if (registerObject == null || (registerFieldNodes = NodeValues.asArray((JsonNode) registerObject.get("fields"))) == null) {
            registerFieldNodes = new ArrayNode(noItems);
        }
        ArrayList registerFieldList = new ArrayList();
        for (JsonNode node : (List<JsonNode>) registerFieldNodes.items) {
            ObjectNode fieldObject = NodeValues.asObject(node);
            FormField field;
            if (fieldObject != null) {
                field = parseField(fieldObject);
            } else field = null;
            if (field != null) registerFieldList.add(field);
        }
        // Used as the max bound of the default name field: a callsign of at most 24.
        Double callsignMaxLength = 24.0;
        // Only when no register field parses, a fixed four-field form is used: name, email,
        // password and password confirmation, all required. Any single valid field from the server
        // replaces all four defaults.
        List registerFields = registerFieldList.isEmpty() ? ListUtils.listOfArray(new FormField[]{new FormField("name", "Callsign", FieldType.STRING,
                true, noItems, null, null, callsignMaxLength,
                false), new FormField("email", "Email address", FieldType.STRING, true,
                noItems, null, null, null,
                false), new FormField("password", "Password", FieldType.PASSWORD, true,
                noItems, null, null, null,
                false), new FormField("password_confirmation", "Repeat password", FieldType.PASSWORD, true,
                noItems, null, null, null, false)})
                : registerFieldList;
        FormSpec formSpec = new FormSpec(registerTitle, submitLabel, registerFields);
        // "Sign in" is the default for a missing key; an explicitly blank title is caught by the
        // blank check that follows.
        String loginTitleText = loginObject != null ? NodeValues.getString(loginObject, "title", "Sign in") : null;
        if (loginTitleText == null) {
            loginTitleText = "";
        }
        String loginTitle = StringUtils.isBlank(loginTitleText) ? "Sign in" : loginTitleText;
        String forgotPathText = loginObject != null ?
                NodeValues.getString(loginObject, "forgot_path", "") : null;
        if (forgotPathText == null) {
            forgotPathText = "";
        }
        // forgotPath becomes null when blank or missing, so callers can test for presence.
        String forgotPath = StringUtils.isBlank(forgotPathText) ? null : forgotPathText;
        ArrayNode loginFieldNodes;
        if (loginObject == null || (loginFieldNodes = NodeValues.asArray((JsonNode) loginObject.get("fields"))) == null) {
            loginFieldNodes = new ArrayNode(noItems);
        }
        ArrayList loginFieldList = new ArrayList();
        for (JsonNode node : (List<JsonNode>) loginFieldNodes.items) {
            ObjectNode fieldObject = NodeValues.asObject(node);
            FormField field;
            if (fieldObject != null) {
                field = parseField(fieldObject);
            } else field = null;
            if (field != null) loginFieldList.add(field);
        }
        // Default login form when no field parses: a required login field (callsign or email) and
        // a required password.
        List loginFields = loginFieldList.isEmpty() ? ListUtils.listOfArray(new FormField[]{new FormField("login", "Callsign or email", FieldType.STRING, true, noItems, null, null, null, false), new FormField("password", "Password", FieldType.PASSWORD, true, noItems, null, null, null, false)}) : loginFieldList;
        ObjectNode twoFactorObject;
        FormField twoFactorField;
        // The two-factor field is optional. It stays null when the login object, its
        // "two_factor_field" object, or that object's "name" is missing or blank, since parseField
        // returns null for a blank name.
        if (loginObject != null && (twoFactorObject = NodeValues.getObject(loginObject, "two_factor_field")) != null) {
            twoFactorField = parseField(twoFactorObject);
        } else {
            twoFactorField = null;
        }
        String deviceFieldText = loginObject == null ? null : NodeValues.getString(loginObject, "device_field", "device_name");
        if (deviceFieldText == null) deviceFieldText = "";
        // The device field name defaults to "device_name", both when missing and when given blank.
        String deviceField = StringUtils.isBlank(deviceFieldText) ? "device_name" : deviceFieldText;
        LoginSpec loginSpec = new LoginSpec(loginTitle, forgotPath, loginFields, twoFactorField, deviceField);
        ObjectNode contextObject = NodeValues.getObject(root, "context");
        PlanetSpec planetSpec = null;
        // The planet context is built only when both "from_screen" and "path" are non-blank. The
        // spec is constructed first and then dropped when either is blank, so planetSpec ends null
        // in that case. id, label and query_param default to "id", "name" and "planet_id".
        if (contextObject != null) {
            ObjectNode planetObject = NodeValues.getObject(contextObject, "planet");
            planetSpec = null;
            if (planetObject != null) {
                String fromScreen = NodeValues.getString(planetObject, "from_screen", "");
                String path = NodeValues.getString(planetObject, "path", "");
                String idKey = NodeValues.getString(planetObject, "id", "id");
                String labelKey = NodeValues.getString(planetObject, "label", "name");
                String queryParam = NodeValues.getString(planetObject, "query_param", "planet_id");
                planetSpec = new PlanetSpec(fromScreen, path, idKey, labelKey, queryParam);
                if (StringUtils.isBlank(fromScreen) || StringUtils.isBlank(path)) planetSpec = null;
            }
        }
        ObjectNode headerObject = NodeValues.getObject(root, "header");
        String headerScreenText = headerObject == null ? null : NodeValues.getString(headerObject, "from_screen", "");
        // headerScreen is null when the header object is missing or its "from_screen" is blank.
        String headerScreen = headerScreenText == null ? null : StringUtils.isBlank(headerScreenText) ? null : headerScreenText;
        // The same "header" object is looked up again to read its items array.
        ObjectNode headerItemsObject = NodeValues.getObject(root, "header");
        ArrayNode headerItemNodes;
        if (headerItemsObject == null || (headerItemNodes = NodeValues.asArray((JsonNode) headerItemsObject.get("items"))) == null) {
            headerItemNodes = new ArrayNode(noItems);
        }
        ArrayList headerObjects = new ArrayList();
        for (JsonNode node : (List<JsonNode>) headerItemNodes.items) {
            ObjectNode itemObject = NodeValues.asObject(node);
            if (itemObject != null) {
                headerObjects.add(itemObject);
            }
        }
        List headerItems = new ArrayList();
        for (Object item : headerObjects) {
            ObjectNode itemObject = (ObjectNode) item;
            // A header item requires a non-blank "value". Its label may be "", and rate, cap and
            // of become null when blank.
            String valueText = NodeValues.getString(itemObject, "value", "");
            String value = StringUtils.isBlank(valueText) ? null : valueText;
            HeaderItem headerItem = null;
            if (value != null) {
                String label = NodeValues.getString(itemObject, "label", "");
                String rateText = NodeValues.getString(itemObject, "rate", "");
                String rate = StringUtils.isBlank(rateText) ? null : rateText;
                String capText = NodeValues.getString(itemObject, "cap", "");
                String cap = StringUtils.isBlank(capText) ? null : capText;
                String ofText = NodeValues.getString(itemObject, "of", "");
                String of = StringUtils.isBlank(ofText) ? null : ofText;
                headerItem = new HeaderItem(label, value, rate, cap, of);
            }
            if (headerItem != null) headerItems.add(headerItem);
        }
        // Hidden keys are read as strings; blank ones are dropped and duplicates collapse in the
        // resulting set.
        ArrayNode hiddenKeyNodes = NodeValues.asArray((JsonNode) root.get("hidden_keys"));
        if (hiddenKeyNodes == null) hiddenKeyNodes = new ArrayNode(noItems);
        ArrayList hiddenKeyTexts = new ArrayList(ListUtils.collectionSizeOrDefault(hiddenKeyNodes, 10));
        for (JsonNode node : (List<JsonNode>) hiddenKeyNodes.items) {
            hiddenKeyTexts.add(NodeValues.asString(node));
        }
        List hiddenKeyList = new ArrayList();
        for (Object key : hiddenKeyTexts) {
            if (!StringUtils.isBlank((String) key)) hiddenKeyList.add(key);
        }
        Set hiddenKeys = CollectionUtils.toSet(hiddenKeyList);
        ArrayNode actionsArray = NodeValues.asArray((JsonNode) root.get("actions"));
        ArrayNode actionNodes = actionsArray == null ? new ArrayNode(noItems) : actionsArray;
        ArrayList actions = new ArrayList();
        // An action needs an object with non-blank "id" and "endpoint"; otherwise it is skipped.
        // Its title defaults to the humanized id.
        for (JsonNode node : (List<JsonNode>) actionNodes.items) {
            ObjectNode actionObject = NodeValues.asObject(node);
            ActionSpec action;
            if (actionObject != null) {
                String actionId = NodeValues.getString(actionObject, "id", "");
                if (!StringUtils.isBlank(actionId)) {
                    String endpoint = NodeValues.getString(actionObject, "endpoint", "");
                    if (!StringUtils.isBlank(endpoint)) {
                        String actionTitle = NodeValues.getString(actionObject, "title", Labels.humanize(actionId));
                        // The method is upper-cased and must be POST, PUT, PATCH or DELETE;
                        // anything else becomes POST. For example, "get" becomes "GET", which is
                        // not allowed, so the method becomes POST.
                        String uppercase = NodeValues.getString(actionObject, "method", "POST").toUpperCase(Locale.ROOT);
                        String method = ArrayUtils.setOf(new String[]{
                                "POST",
                                "PUT",
                                "PATCH",
                                "DELETE"
                        }).contains(uppercase) ? uppercase : "POST";
                        boolean confirm = NodeValues.getBoolean(actionObject, "confirm");
                        boolean planetScoped = NodeValues.getBoolean(actionObject, "planet_scoped");
                        String planetParamText = NodeValues.getString(actionObject, "planet_param", "");
                        // planet_param becomes null when blank, while confirm and planet_scoped
                        // come from getBoolean.
                        String planetParam = StringUtils.isBlank(planetParamText) ? null : planetParamText;
                        ArrayNode fieldNodes = NodeValues.asArray((JsonNode) actionObject.get("fields"));
                        if (fieldNodes == null) {
                            fieldNodes = new ArrayNode(noItems);
                        }
                        ArrayList actionFields = new ArrayList();
                        // Action fields go through parseField; non-object entries and entries with
                        // a blank name are dropped.
                        for (JsonNode fieldNode : (List<JsonNode>) fieldNodes.items) {
                            ObjectNode fieldObject = NodeValues.asObject(fieldNode);
                            FormField field;
                            if (fieldObject != null) {
                                field = parseField(fieldObject);
                            } else {
                                field = null;
                            }
                            if (field != null) {
                                actionFields.add(field);
                            }
                        }
                        action = new ActionSpec(actionId, actionTitle, method, endpoint, confirm, planetScoped, actionFields, planetParam);
                    } else {
                        action = null;
                    }
                } else {
                    action = null;
                }
            } else {
                action = null;
            }
            if (action != null) {
                actions.add(action);
            }
        }
        // Every section resolved above is handed to AppConfig in a single constructor call, so the
        // result is built only after all parsing has succeeded.
        return new AppConfig(schema, appName, minAppVersion, themeSpec, authEndpoints, welcomeSpec, socialProviders, formSpec, loginSpec, planetSpec, headerScreen, headerItems, hiddenKeys, visibleTabs, screens, actions, updateSpec);
    }

    /**
     * Returns how far the pointer moved since the previous event, as a packed pair of float bits:
     * x in the high 32 bits, y in the low 32 bits. With an axis, positionAlongAxis projects the
     * current position, and the block below applies the same projection to the previous one. A
     * consumed change returns 0L, which packs two +0.0 floats, unless ignoreConsumed is set.
     */
    public static final long positionChange(PointerChange change, Orientation axis, PointerMode mode, boolean ignoreConsumed) {
        long previous = change.previousPosition;
        // The labelled block lets mode values other than 1 or 2 break out and keep the unprojected
        // previous position, matching what positionAlongAxis does for the current position.
        projection: {
            if (axis != null) {
                int kind = mode.value;
                float component;
                // Mode 1 takes the high float (x) and mode 2 the low float (y).
                if (kind == 1) {
                    component = Float.intBitsToFloat((int) (previous >> 32));
                } else {
                    if (kind != 2) {
                        break projection;
                    }
                    component = Float.intBitsToFloat((int) (previous & 0xffffffffL));
                }
                long low;
                long high;
                // The chosen component goes into the x slot for Horizontal and into the y slot
                // otherwise, and the other slot is set to zero bits.
                if (axis == Orientation.Horizontal) {
                    long bits = Float.floatToRawIntBits(component);
                    low = Float.floatToRawIntBits(0.0F);
                    high = bits << 32;
                } else {
                    long bits = Float.floatToRawIntBits(0.0F);
                    low = Float.floatToRawIntBits(component);
                    high = bits << 32;
                }
                // The low half is masked to 32 bits because a negative float's raw bits
                // sign-extend when widened to long. Without the mask, those extra bits would
                // overwrite the high half.
                previous = high | low & 0xffffffffL;
            }
        }
        long delta = PackedVector2.minus(positionAlongAxis(change, axis, mode), previous);
        // The consumed check comes after the delta is computed. A consumed change gives a zero
        // vector unless ignoreConsumed asks for the raw movement.
        if (!ignoreConsumed && change.consumed) {
            return 0L;
        }
        return delta;
    }

    /**
     * Projects the current position onto an axis using the same packing as positionChange. A null
     * axis, or a mode other than 1 or 2, returns change.position unchanged.
     */
    public static final long positionAlongAxis(PointerChange change, Orientation axis, PointerMode mode) {
        if (axis == null) {
            return change.position;
        }
        int kind = mode.value;
        float component;
        if (kind == 1) {
            component = Float.intBitsToFloat((int) (change.position >> 32));
        } else {
            if (kind != 2) {
                return change.position;
            }
            component = Float.intBitsToFloat((int) (change.position & 0xffffffffL));
        }
        long low;
        long high;
        if (axis == Orientation.Horizontal) {
            long bits = Float.floatToRawIntBits(component);
            low = Float.floatToRawIntBits(0.0F);
            high = bits << 32;
        } else {
            long bits = Float.floatToRawIntBits(0.0F);
            low = Float.floatToRawIntBits(component);
            high = bits << 32;
        }
        // Same masking as in positionChange, so a negative low component cannot spill into the
        // high half.
        return high | 0xffffffffL & low;
    }

    /**
     * Parses one screen object into a ViewSpec, or returns null when the screen id is blank. The
     * "lists" object becomes a map from list key to FieldSpec, built from each entry whose value
     * is an object. Then title, layout, polling, inputs, toolbar, hero, summary and search are
     * read. Optional sub-objects become null when absent or when their key field is blank, and
     * malformed array entries are skipped individually.
     */
    public static ViewSpec parseScreen(ObjectNode screenObject) {
        String id = NodeValues.getString(screenObject, "id", "");
        if (StringUtils.isBlank(id)) {
            return null;
        }
        ObjectNode listsObject = NodeValues.getObject(screenObject, "lists");
        NoEntries noEntries = NoEntries.INSTANCE;
        // A missing "lists" is replaced by an empty object, so the loop runs zero times. Entries
        // are visited in the object's own entry order.
        Iterable listEntries = (Iterable) (listsObject == null ? new ObjectNode(noEntries) : listsObject).content.entrySet();
        ArrayList listPairs = new ArrayList<>();
        NoItems noItems = NoItems.INSTANCE;

        for (Object obj : listEntries) {
            Map.Entry entry = (Map.Entry) obj;
            String key = (String) entry.getKey();
            // Non-object list values yield no pair and are skipped.
            ObjectNode listObject = NodeValues.asObject((JsonNode) entry.getValue());
            Pair pair = null;

            if (listObject != null) {
                String titleText = NodeValues.getString(listObject, "title", "");
                // Each optional text of a list becomes null when blank, so presence can be tested
                // with a null check.
                String listTitle = StringUtils.isBlank(titleText) ? null : titleText;

                String subtitleText = NodeValues.getString(listObject, "subtitle", "");
                String listSubtitle = StringUtils.isBlank(subtitleText) ? null : subtitleText;

                String imageText = NodeValues.getString(listObject, "image", "");
                String listImage = StringUtils.isBlank(imageText) ? null : imageText;

                String itemIdText = NodeValues.getString(listObject, "id", "");
                String itemIdKey = StringUtils.isBlank(itemIdText) ? null : itemIdText;

                ArrayNode hideNodes = NodeValues.asArray((JsonNode) listObject.get("hide"));
                if (hideNodes == null) {
                    hideNodes = new ArrayNode(noItems);
                }

                ArrayList hideTexts = new ArrayList(ListUtils.collectionSizeOrDefault(hideNodes, 10));
                for (JsonNode node : (List<JsonNode>) hideNodes.items) {
                    hideTexts.add(NodeValues.asString(node));
                }

                ArrayList hideKeys = new ArrayList();
                for (Object hideText : hideTexts) {
                    if (!StringUtils.isBlank((String) hideText)) {
                        hideKeys.add(hideText);
                    }
                }

                // The hide array keeps its non-blank strings as a set; duplicates collapse.
                Set hidden = CollectionUtils.toSet(hideKeys);
                ObjectNode costObject = NodeValues.getObject(listObject, "cost");
                LinkSpec cost = null;

                // cost needs a non-blank "field" to exist, while ok_when is optional and becomes
                // null when blank.
                if (costObject != null) {
                    String costField = NodeValues.getString(costObject, "field", "");
                    if (StringUtils.isBlank(costField)) {
                        costField = null;
                    }
                    if (costField != null) {
                        String okWhen = NodeValues.getString(costObject, "ok_when", "");
                        if (StringUtils.isBlank(okWhen)) {
                            okWhen = null;
                        }
                        cost = new LinkSpec(costField, okWhen);
                    }
                }

                String durationText = NodeValues.getString(listObject, "duration", "");
                String duration = StringUtils.isBlank(durationText) ? null : durationText;

                ArrayNode reasonNodes = NodeValues.asArray((JsonNode) listObject.get("reasons"));
                if (reasonNodes == null) {
                    reasonNodes = new ArrayNode(noItems);
                }

                ArrayList reasonObjects = new ArrayList();
                for (JsonNode node : (List<JsonNode>) reasonNodes.items) {
                    ObjectNode reasonObject = NodeValues.asObject(node);
                    if (reasonObject != null) {
                        reasonObjects.add(reasonObject);
                    }
                }

                // A reason needs a non-blank "when"; its text may be "".
                ArrayList conditions = new ArrayList();
                for (Object item : reasonObjects) {
                    ObjectNode reasonObject = (ObjectNode) item;
                    String when = NodeValues.getString(reasonObject, "when", "");
                    if (StringUtils.isBlank(when)) {
                        when = null;
                    }

                    Condition condition = null;
                    if (when != null) {
                        condition = new Condition(when, NodeValues.getString(reasonObject, "text", ""));
                    }

                    if (condition != null) {
                        conditions.add(condition);
                    }
                }

                ObjectNode progressObject = NodeValues.getObject(listObject, "progress");
                ProgressSpec progress = null;

                // A present progress object always yields a ProgressSpec, even if all five values
                // end up null.
                if (progressObject != null) {
                    String percentText = NodeValues.getString(progressObject, "percent", "");
                    String percent = StringUtils.isBlank(percentText) ? null : percentText;

                    String valueText = NodeValues.getString(progressObject, "value", "");
                    String value = StringUtils.isBlank(valueText) ? null : valueText;

                    String goalText = NodeValues.getString(progressObject, "goal", "");
                    String goal = StringUtils.isBlank(goalText) ? null : goalText;

                    String fromText = NodeValues.getString(progressObject, "from", "");
                    String from = StringUtils.isBlank(fromText) ? null : fromText;

                    String toText = NodeValues.getString(progressObject, "to", "");
                    String to = StringUtils.isBlank(toText) ? null : toText;

                    progress = new ProgressSpec(percent, value, goal, from, to);
                }

                ObjectNode checkObject = NodeValues.getObject(listObject, "check");
                RangeSpec check = null;

                // check needs a non-blank "done"; claimed is optional.
                if (checkObject != null) {
                    String done = NodeValues.getString(checkObject, "done", "");
                    if (StringUtils.isBlank(done)) {
                        done = null;
                    }
                    if (done != null) {
                        String claimed = NodeValues.getString(checkObject, "claimed", "");
                        if (StringUtils.isBlank(claimed)) {
                            claimed = null;
                        }
                        check = new RangeSpec(done, claimed);
                    }
                }

                ArrayNode badgeNodes = NodeValues.asArray((JsonNode) listObject.get("badges"));
                if (badgeNodes == null) {
                    badgeNodes = new ArrayNode(noItems);
                }

                ArrayList badgeObjects = new ArrayList();
                for (JsonNode node : (List<JsonNode>) badgeNodes.items) {
                    ObjectNode badgeObject = NodeValues.asObject(node);
                    if (badgeObject != null) {
                        badgeObjects.add(badgeObject);
                    }
                }

                ArrayList badges = new ArrayList();
                for (Object item : badgeObjects) {
                    ObjectNode badgeObject = (ObjectNode) item;
                    String field = NodeValues.getString(badgeObject, "field", "");
                    if (StringUtils.isBlank(field)) {
                        field = null;
                    }

                    OptionSpec option = null;
                    // A badge needs a non-blank "field"; its label may be "".
                    if (field != null) {
                        option = new OptionSpec(field, NodeValues.getString(badgeObject, "label", ""));
                    }

                    if (option != null) {
                        badges.add(option);
                    }
                }

                ArrayNode itemActionNodes = NodeValues.asArray((JsonNode) listObject.get("item_actions"));
                if (itemActionNodes == null) {
                    itemActionNodes = new ArrayNode(noItems);
                }

                ArrayList itemActionObjects = new ArrayList();
                for (JsonNode node : (List<JsonNode>) itemActionNodes.items) {
                    ObjectNode itemActionObject = NodeValues.asObject(node);
                    if (itemActionObject != null) {
                        itemActionObjects.add(itemActionObject);
                    }
                }

                ArrayList itemActions = new ArrayList();
                for (Object item : itemActionObjects) {
                    ObjectNode itemActionObject = (ObjectNode) item;
                    String link = NodeValues.getString(itemActionObject, "link", "");
                    if (StringUtils.isBlank(link)) {
                        link = null;
                    }
                    // The link survives only when it is non-blank and TextUtils.parseUrl accepts
                    // it; otherwise it is null.
                    if (link == null || TextUtils.parseUrl(link) == null) {
                        link = null;
                    }

                    String action = NodeValues.getString(itemActionObject, "action", "");
                    GroupSpec groupSpec;
                    // The labelled block builds one item action. Without an action and without a
                    // valid link it breaks out with null. With only a link, action becomes "", and
                    // the label also defaults to "" because it falls back to action.
                    build: {
                        if (StringUtils.isBlank(action)) {
                            if (link == null) {
                                groupSpec = null;
                                break build;
                            }
                            action = "";
                        }
                        String label = NodeValues.getString(itemActionObject, "label", action);
                        ObjectNode params = NodeValues.getObject(itemActionObject, "params");
                        if (params == null) {
                            params = new ObjectNode(noEntries);
                        }

                        // A missing params object becomes an empty object, so the map is empty
                        // rather than null. max_from below follows the same rule.
                        Map mapParams = MapUtils.toStringMap(params);
                        String whenText = NodeValues.getString(itemActionObject, "when", "");
                        String when = StringUtils.isBlank(whenText) ? null : whenText;
                        boolean confirm = NodeValues.getBoolean(itemActionObject, "confirm");
                        ArrayNode askNodes = NodeValues.asArray((JsonNode) itemActionObject.get("ask"));
                        if (askNodes == null) {
                            askNodes = new ArrayNode(noItems);
                        }

                        ArrayList askTexts = new ArrayList(ListUtils.collectionSizeOrDefault(askNodes, 10));
                        for (JsonNode node : (List<JsonNode>) askNodes.items) {
                            askTexts.add(NodeValues.asString(node));
                        }

                        // The ask array is reduced to its non-blank strings, with order and
                        // duplicates kept, since it stays a list.
                        ArrayList askStrings = new ArrayList();
                        for (Object askText : askTexts) {
                            if (!StringUtils.isBlank((String) askText)) {
                                askStrings.add(askText);
                            }
                        }

                        ObjectNode maxFrom = NodeValues.getObject(itemActionObject, "max_from");
                        if (maxFrom == null) {
                            maxFrom = new ObjectNode(noEntries);
                        }

                        Map maxFromMap = MapUtils.toStringMap(maxFrom);
                        groupSpec = new GroupSpec(action, label, mapParams, when, confirm, askStrings, link, maxFromMap);
                    }

                    if (groupSpec != null) {
                        itemActions.add(groupSpec);
                    }
                }

                // Each list is stored under its JSON key, and the pair carries the same key.
                FieldSpec fieldSpec = new FieldSpec(key, listTitle, listSubtitle, listImage, itemIdKey, badges, itemActions, hidden, cost, duration, conditions, progress, check);
                pair = new Pair(key, fieldSpec);
            }

            if (pair != null) {
                listPairs.add(pair);
            }
        }

        // Collects the key and FieldSpec pairs into the screen's lists map.
        Map lists = MapUtils.toMap(listPairs);

        // The screen title falls back to the id, the icon to "", and a blank endpoint becomes
        // null.
        String screenTitle = NodeValues.getString(screenObject, "title", id);
        String icon = NodeValues.getString(screenObject, "icon", "");
        String endpointText = NodeValues.getString(screenObject, "endpoint", "");
        String endpoint = StringUtils.isBlank(endpointText) ? null : endpointText;

        String layout = "auto";
        // The layout is lower-cased and kept only if it is auto, list, grid, form or tiles;
        // otherwise "auto".
        String lowerCase = NodeValues.getString(screenObject, "layout", "auto").toLowerCase(Locale.ROOT);
        if (ArrayUtils.setOf(
                new String[]{"auto", "list", "grid", "form", "tiles"}
        ).contains(lowerCase)) {
            layout = lowerCase;
        }

        boolean planetScoped = NodeValues.getBoolean(screenObject, "planet_scoped");
        // The poll interval defaults to 0 and is clamped to [0, 3600]. For example, 7200 becomes
        // 3600 and -1 becomes 0.
        int pollSeconds = MathUtils.coerceIn(
                NodeValues.getInt(screenObject, "poll_seconds", 0),
                0,
                3600
        );
        // auth defaults to true when the key is absent.
        boolean auth = NodeValues.asBoolean((JsonNode) screenObject.get("auth"), true);

        String screenAction = NodeValues.getString(screenObject, "action", "");
        if (StringUtils.isBlank(screenAction)) {
            screenAction = null;
        }

        ArrayNode inputsArray = NodeValues.asArray((JsonNode) screenObject.get("inputs"));
        ArrayNode inputNodes = inputsArray == null ? new ArrayNode(noItems) : inputsArray;

        // Inputs go through parseField; entries without a valid name are dropped.
        ArrayList inputs = new ArrayList();
        for (JsonNode node : (List<JsonNode>) inputNodes.items) {
            ObjectNode inputObject = NodeValues.asObject(node);
            FormField input = null;
            if (inputObject != null) {
                input = parseField(inputObject);
            }
            if (input != null) {
                inputs.add(input);
            }
        }

        ArrayNode toolbarArray = NodeValues.asArray((JsonNode) screenObject.get("toolbar"));
        ArrayNode toolbarNodes = toolbarArray == null ? new ArrayNode(noItems) : toolbarArray;

        ArrayList toolbarObjects = new ArrayList();
        for (JsonNode node : (List<JsonNode>) toolbarNodes.items) {
            ObjectNode toolbarObject = NodeValues.asObject(node);
            if (toolbarObject != null) {
                toolbarObjects.add(toolbarObject);
            }
        }

        ArrayList toolbar = new ArrayList();
        for (Object item : toolbarObjects) {
            ObjectNode toolbarObject = (ObjectNode) item;
            String toolbarAction = NodeValues.getString(toolbarObject, "action", "");
            if (StringUtils.isBlank(toolbarAction)) {
                toolbarAction = null;
            }
            String toolbarLink = NodeValues.getString(toolbarObject, "link", "");
            if (StringUtils.isBlank(toolbarLink)) {
                toolbarLink = null;
            }
            ToolbarItem toolbarItem;
            // A toolbar item needs an action or a link that parseUrl accepts. When an action is
            // present, the link is stored as given without the URL check.
            if (toolbarAction == null && (toolbarLink == null || TextUtils.parseUrl(toolbarLink) == null)) {
                toolbarItem = null;
            } else {
                String defaultLabel;
                // The label defaults to the action name, or to "Open" for link-only items.
                if (toolbarAction == null) {
                    defaultLabel = "Open";
                } else {
                    defaultLabel = toolbarAction;
                }
                String toolbarLabel = NodeValues.getString(toolbarObject, "label", defaultLabel);
                ObjectNode params = NodeValues.getObject(toolbarObject, "params");
                toolbarItem = new ToolbarItem(toolbarAction, toolbarLink, toolbarLabel,
                        MapUtils.toStringMap(params == null ? new ObjectNode(noEntries) : params));
            }

            if (toolbarItem != null) {
                toolbar.add(toolbarItem);
            }
        }

        boolean filter = NodeValues.getBoolean(screenObject, "filter");
        String shortTitle = NodeValues.getString(screenObject, "short_title", "");
        if (StringUtils.isBlank(shortTitle)) {
            shortTitle = null;
        }
        // The hero block is optional. Its image becomes null when blank, while title and subtitle
        // stay "" when missing.
        ObjectNode heroObject = NodeValues.getObject(screenObject, "hero");
        HeroSpec hero;
        if (heroObject != null) {
            String heroTitle = NodeValues.getString(heroObject, "title", "");
            String heroSubtitle = NodeValues.getString(heroObject, "subtitle", "");
            String heroImageText = NodeValues.getString(heroObject, "image", "");
            String heroImage = StringUtils.isBlank(heroImageText) ? null : heroImageText;
            ArrayNode barsArray = NodeValues.asArray((JsonNode) heroObject.get("bars"));
            ArrayNode barNodes = barsArray == null ? new ArrayNode(noItems) : barsArray;
            ArrayList barObjects = new ArrayList();

            for (JsonNode node : (List<JsonNode>) barNodes.items) {
                ObjectNode barObject = NodeValues.asObject(node);
                if (barObject != null) {
                    barObjects.add(barObject);
                }
            }
            ArrayList bars = new ArrayList();
            for (Object item : barObjects) {
                ObjectNode barObject = (ObjectNode) item;
                String barValue = NodeValues.getString(barObject, "value", "");
                if (StringUtils.isBlank(barValue)) {
                    barValue = null;
                }
                BarSpec barSpec;
                // A bar needs a non-blank value. cap and rate become null when blank, and the
                // colour defaults to "primary".
                if (barValue != null) {
                    String barLabel = NodeValues.getString(barObject, "label", "");
                    String capText = NodeValues.getString(barObject, "cap", "");
                    String cap = StringUtils.isBlank(capText) ? null : capText;
                    String rateText = NodeValues.getString(barObject, "rate", "");
                    String rate = StringUtils.isBlank(rateText) ? null : rateText;
                    String color = NodeValues.getString(barObject, "color", "primary");
                    barSpec = new BarSpec(barLabel, barValue, cap, rate, color);
                } else {
                    barSpec = null;
                }
                if (barSpec != null) {
                    bars.add(barSpec);
                }
            }
            ArrayNode queuesArray = NodeValues.asArray((JsonNode) heroObject.get("queues"));
            ArrayNode queueNodes = queuesArray == null ? new ArrayNode(noItems) : queuesArray;
            ArrayList queueObjects = new ArrayList();

            for (JsonNode node : (List<JsonNode>) queueNodes.items) {
                ObjectNode queueObject = NodeValues.asObject(node);
                if (queueObject != null) {
                    queueObjects.add(queueObject);
                }
            }
            ArrayList queues = new ArrayList();

            for (Object item : queueObjects) {
                ObjectNode queueObject = (ObjectNode) item;
                String path = NodeValues.getString(queueObject, "path", "");
                if (StringUtils.isBlank(path)) {
                    path = null;
                }
                QueueSpec queueSpec;
                // A queue needs a non-blank path. The name key defaults to "name", and the start
                // and completion keys default to "starts_at" and "completes_at"; level is null
                // when blank.
                if (path != null) {
                    String queueTitle = NodeValues.getString(queueObject, "title", "");
                    String nameKey = NodeValues.getString(queueObject, "name", "name");
                    String levelText = NodeValues.getString(queueObject, "level", "");
                    String level = StringUtils.isBlank(levelText) ? null : levelText;
                    String starts = NodeValues.getString(queueObject, "starts", "starts_at");
                    String completes = NodeValues.getString(queueObject, "completes", "completes_at");
                    queueSpec = new QueueSpec(queueTitle, path, nameKey, level, starts, completes);
                } else {
                    queueSpec = null;
                }
                if (queueSpec != null) {
                    queues.add(queueSpec);
                }
            }
            String goalTitleText = NodeValues.getString(heroObject, "goal_title", "");
            String goalTitle = StringUtils.isBlank(goalTitleText) ? null : goalTitleText;
            String goalDetailText = NodeValues.getString(heroObject, "goal_detail", "");
            String goalDetail = StringUtils.isBlank(goalDetailText) ? null : goalDetailText;
            String orbText = NodeValues.getString(heroObject, "orb", "");
            String orb = StringUtils.isBlank(orbText) ? null : orbText;
            ArrayNode consumeNodes = NodeValues.asArray((JsonNode) heroObject.get("consume"));
            if (consumeNodes == null) {
                consumeNodes = new ArrayNode(noItems);
            }
            ArrayList consumeTexts = new ArrayList(ListUtils.collectionSizeOrDefault(consumeNodes, 10));
            for (JsonNode node : (List<JsonNode>) consumeNodes.items) {
                consumeTexts.add(NodeValues.asString(node));
            }
            ArrayList consumeKeys = new ArrayList();
            for (Object consumeText : consumeTexts) {
                if (!StringUtils.isBlank((String) consumeText)) {
                    consumeKeys.add(consumeText);
                }
            }

            // Consume keys keep only non-blank strings, as a set.
            Set consume = CollectionUtils.toSet(consumeKeys);
            hero = new HeroSpec(heroTitle, heroSubtitle, heroImage, bars, queues, goalTitle, goalDetail, consume, orb);
        } else {
            hero = null;
        }

        ObjectNode summaryObject = NodeValues.getObject(screenObject, "summary");
        // summary is null when absent; otherwise label defaults to "", done to "done" and total to
        // "total".
        SummarySpec summarySpec = (summaryObject == null) ? null : new SummarySpec(NodeValues.getString(summaryObject, "label", ""), NodeValues.getString(summaryObject, "done", "done"), NodeValues.getString(summaryObject, "total", "total"));
        ObjectNode searchObject = NodeValues.getObject(screenObject, "search");
        SearchSpec searchSpec;
        if (searchObject != null) {
            String param = NodeValues.getString(searchObject, "param", "");
            if (StringUtils.isBlank(param)) {
                param = null;
            }
            // search needs a non-blank "param"; its label defaults to "Search".
            searchSpec = param != null ? new SearchSpec(param, NodeValues.getString(searchObject, "label", "Search")) : null;
        } else {
            searchSpec = null;
        }

        return new ViewSpec(id, screenTitle, icon, endpoint, layout, planetScoped, pollSeconds, auth, lists, screenAction, searchSpec, inputs, toolbar, filter, shortTitle, hero, summarySpec);
    }

    /**
     * Always throws android.database.SQLException, an unchecked exception. The text is the result
     * of ErrorCodes.withNumber for the code, followed by ", message: " and the message.
     */
    public static final void throwSqlException(final String message, final int code) {
        final String msg = ErrorCodes.withNumber("Error code: ", code).
                concat(", message: ".concat(message));
        throw new SQLException(msg);
    }

    /**
     * For example, 3 gives "PointerId(value=3)".
     */
    public static String pointerIdToString(long value) {
        return "PointerId(value=" + value + ")";
    }

    /**
     * Inserts '+' before the flag whenever the builder already holds text. Appending "A" and then
     * "B" to an empty builder gives "A+B". A builder that starts non-empty gets a leading '+'
     * before the first flag.
     */
    public static final void appendFlag(StringBuilder builder, String flag) {
        if (builder.length() > 0) {
            builder.append('+');
        }
        builder.append(flag);
    }

    /**
     * Composable text field decoration. The input phase is Focused when focused, else
     * UnfocusedEmpty or UnfocusedNotEmpty depending on the value. Across phase transitions, four
     * values animate: label progress, placeholder opacity, affix opacity and label colour. Slot
     * lambdas for label, placeholder, trailing icon, supporting text and container go to
     * DecorationLayouts.layout. changed and changed1 carry the caller's per-parameter change bits;
     * dirty and dirty1 add the bits the caller left unknown. The body is skipped when nothing
     * changed.
     */
    public static final void DecorationBox(CharSequence value, Function2 innerTextField, LabelPosition labelPosition,
            Function3 label, Function2 placeholder, Function2 trailingIcon, Function2 supportingText,
            boolean singleLine, boolean enabled, Interactions interactionSource, ContentPadding contentPadding,
            FieldColors colors, RememberedLambda container, UiComposer composer, int changed, int changed1) {
        // The restart group opened here is closed by endRestartGroup at the end. Its scope then
        // receives an updater that re-invokes this function with the same arguments.
        composer.startRestartGroup(546805032);
        int dirty;
        // Each parameter has a 3-bit slot in changed. When the slot's low bits are zero, the
        // composer is asked and the slot gets 0b100 if the value changed, else 0b010. For example,
        // value uses mask 0x30 and adds 32 or 16. Slots filled by comparing constants (1, null,
        // false) keep later parameters at fixed bit offsets.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(1) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(value) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(innerTextField) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(labelPosition) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(label) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(placeholder) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(null) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(trailingIcon) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(null) ? 536870912 : 268435456;
        }
        int dirty1;
        // Same scheme for the second word: supportingText takes the first slot of changed1, and
        // later parameters follow at 3-bit intervals.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(supportingText) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changed(singleLine) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changed(enabled) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changed(false) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changed(interactionSource) ? 16384 : 8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.changed(contentPadding) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composer.changed(colors) ? 1048576 : 524288;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1 |= composer.changed(container) ? 8388608 : 4194304;
        }
        // Each comparand is its mask with bit 0 cleared, for example 0x12492493 against
        // 0x12492492. So the test is true when any slot reports something other than the unchanged
        // pattern 0b010. shouldExecute combines this with bit 0 of dirty; otherwise the group is
        // skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            // dirty1 >> 12 & 0xe moves interactionSource's slot bits into the first slot position
            // expected by the focus collector.
            boolean focused = (Boolean) FocusStates.collectIsFocused(interactionSource, composer, dirty1 >> 12 & 0xe).getValue();
            InputPhase unfocusedNotEmpty = InputPhase.UnfocusedNotEmpty;
            InputPhase unfocusedEmpty = InputPhase.UnfocusedEmpty;
            InputPhase focusedPhase = InputPhase.Focused;
            // Focus takes priority: a focused field is Focused even with text. Only unfocused
            // fields look at whether the value is empty.
            InputPhase inputPhase = focused ? focusedPhase : value.length() == 0 ? unfocusedEmpty : unfocusedNotEmpty;
            long labelColor;
            // A disabled field uses the disabled label colour regardless of focus.
            if (!enabled) {
                labelColor = colors.labelDisabled;
            } else if (focused) {
                labelColor = colors.labelFocused;
            } else {
                labelColor = colors.labelUnfocused;
            }
            TypeScale typeScale = (TypeScale) composer.consume(TypeScales.local);
            TextStyleSpec largeStyle = typeScale.largeStyle;
            TextStyleSpec smallStyle = typeScale.smallStyle;
            long largeStyleColor = largeStyle.color();
            long unspecified = Color.Unspecified;
            // Only one of the two styles sets a color.
            boolean overrideLabelColor;
            // overrideLabelColor is true when exactly one of the two styles has an unspecified
            // colour; it is false when both are set or both unspecified.
            if (ColorEquality.equal(largeStyleColor, unspecified) && !ColorEquality.equal(smallStyle.color(), unspecified) || !ColorEquality.equal(largeStyle.color(), unspecified) && ColorEquality.equal(smallStyle.color(), unspecified)) {
                overrideLabelColor = true;
            } else {
                overrideLabelColor = false;
            }
            long smallLabelColor = smallStyle.color();
            // A colour read as 16L is replaced by labelColor, but only when overrideLabelColor
            // holds; other values pass through unchanged.
            if (overrideLabelColor && smallLabelColor == 16L) {
                smallLabelColor = labelColor;
            }
            long largeLabelColor = largeStyle.color();
            if (overrideLabelColor && largeLabelColor == 16L) {
                largeLabelColor = labelColor;
            }
            // hasLabel is 1 or 0; it decides the label and placeholder mappings below for the
            // middle ordinal.
            int hasLabel;
            if (label != null) {
                hasLabel = 1;
            } else {
                hasLabel = 0;
            }
            // The transition follows inputPhase. currentState supplies the starting phase and
            // targetState the target, and every animated value maps both phases through the same
            // rule.
            StateTransition transition = Transitions.updateTransition(inputPhase, "TextFieldInputState", composer, 48, 0);
            StateValue targetState = transition.targetState;
            MutableStateHolder currentState = transition.currentState;
            FiniteSpec spatialSpec = (FiniteSpec) ComposeOps.motionSpec(MotionToken.FastSpatial, composer);
            VectorConverter floatConverter = Converters.FLOAT_CONVERTER;
            InputPhase initialPhase = (InputPhase) currentState.get();
            composer.startReplaceGroup(-1436405362);
            int ordinal = initialPhase.ordinal();
            float affixTo = 0.0F;
            float labelFromValue;
            // Label progress by phase ordinal: ordinal 0 gives 1, ordinal 2 gives 1, and ordinal 1
            // gives 0 only when a label exists. Any other ordinal reports noBranchMatched and
            // returns.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    labelFromValue = 1.0F;
                } else if (hasLabel != 0) {
                    labelFromValue = 0.0F;
                } else {
                    labelFromValue = 1.0F;
                }
            } else {
                labelFromValue = 1.0F;
            }
            // Each mapping sits in its own replace group, and each group is closed immediately so
            // that group starts and ends stay paired.
            composer.endGroup(false);
            Float labelFrom = labelFromValue;
            InputPhase targetPhase = (InputPhase) targetState.getValue();
            composer.startReplaceGroup(-1436405362);
            int targetOrdinal = targetPhase.ordinal();
            float labelToValue;
            // The target mapping repeats the start mapping on the target phase, so from and to
            // stay consistent.
            if (targetOrdinal != 0) {
                if (targetOrdinal != 1) {
                    if (targetOrdinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    labelToValue = 1.0F;
                } else if (hasLabel != 0) {
                    labelToValue = 0.0F;
                } else {
                    labelToValue = 1.0F;
                }
            } else {
                labelToValue = 1.0F;
            }
            composer.endGroup(false);
            Float labelTo = labelToValue;
            transition.segment();
            composer.startReplaceGroup(-709912974);
            composer.endGroup(false);
            // Label progress animates with the fast spatial motion spec.
            AnimatedValue labelProgress = Transitions.animate(transition, labelFrom, labelTo, spatialSpec, floatConverter, composer, 196608);
            MotionToken fastEffects = MotionToken.FastEffects;
            FiniteSpec fastEffectsSpec = (FiniteSpec) ComposeOps.motionSpec(fastEffects, composer);
            FiniteSpec slowEffectsSpec = (FiniteSpec) ComposeOps.motionSpec(MotionToken.SlowEffects, composer);
            InputPhase placeholderInitial = (InputPhase) currentState.get();
            composer.startReplaceGroup(-1093194547);
            int placeholderOrdinal = placeholderInitial.ordinal();
            float placeholderFromValue;
            // Placeholder opacity by ordinal: ordinal 0 gives 1, ordinal 2 gives 0, and ordinal 1
            // gives 1 only when there is no label. A label therefore hides the placeholder in that
            // phase.
            if (placeholderOrdinal != 0) {
                if (placeholderOrdinal != 1) {
                    if (placeholderOrdinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    placeholderFromValue = 0.0F;
                } else if (hasLabel == 0) {
                    placeholderFromValue = 1.0F;
                } else {
                    placeholderFromValue = 0.0F;
                }
            } else {
                placeholderFromValue = 1.0F;
            }
            composer.endGroup(false);
            Float placeholderFrom = placeholderFromValue;
            InputPhase placeholderTarget = (InputPhase) targetState.getValue();
            composer.startReplaceGroup(-1093194547);
            int placeholderTargetOrdinal = placeholderTarget.ordinal();
            float placeholderToValue;
            if (placeholderTargetOrdinal != 0) {
                if (placeholderTargetOrdinal != 1) {
                    if (placeholderTargetOrdinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    placeholderToValue = 0.0F;
                } else if (hasLabel == 0) {
                    placeholderToValue = 1.0F;
                } else {
                    placeholderToValue = 0.0F;
                }
            } else {
                placeholderToValue = 1.0F;
            }
            composer.endGroup(false);
            Float placeholderTo = placeholderToValue;
            TransitionSegment segment = transition.segment();
            composer.startReplaceGroup(-984009111);
            // The slow effects spec is used only for UnfocusedEmpty to Focused and
            // UnfocusedNotEmpty to UnfocusedEmpty, unless Focused to UnfocusedEmpty is also in
            // progress. Every other segment uses the fast spec.
            FiniteSpec placeholderSpec = segment.isTransitioning(focusedPhase, unfocusedEmpty) || !segment.isTransitioning(unfocusedEmpty, focusedPhase) && !segment.isTransitioning(unfocusedNotEmpty, unfocusedEmpty) ? fastEffectsSpec : slowEffectsSpec;
            composer.endGroup(false);
            AnimatedValue placeholderOpacity = Transitions.animate(transition, placeholderFrom, placeholderTo, placeholderSpec, floatConverter, composer, 196608);
            InputPhase affixInitial = (InputPhase) currentState.get();
            composer.startReplaceGroup(-1258455321);
            int affixOrdinal = affixInitial.ordinal();
            float affixFromValue;
            // Affix opacity uses the label mapping: 1 for ordinals 0 and 2, and for ordinal 1 it
            // is 0 only when a label exists.
            if (affixOrdinal != 0) {
                if (affixOrdinal != 1) {
                    if (affixOrdinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    affixFromValue = 1.0F;
                } else if (hasLabel != 0) {
                    affixFromValue = 0.0F;
                } else {
                    affixFromValue = 1.0F;
                }
            } else {
                affixFromValue = 1.0F;
            }
            composer.endGroup(false);
            Float affixFrom = affixFromValue;
            InputPhase affixTarget = (InputPhase) targetState.getValue();
            composer.startReplaceGroup(-1258455321);
            int affixTargetOrdinal = affixTarget.ordinal();
            // affixTo was initialised to 0, so for ordinal 1 with a label no assignment is needed;
            // the other branches set 1.
            if (affixTargetOrdinal != 0) {
                if (affixTargetOrdinal != 1) {
                    if (affixTargetOrdinal != 2) {
                        Failures.noBranchMatched();
                        return;
                    }
                    affixTo = 1.0F;
                } else if (hasLabel == 0) {
                    affixTo = 1.0F;
                }
            } else {
                affixTo = 1.0F;
            }
            composer.endGroup(false);
            Float affixToBoxed = affixTo;
            transition.segment();
            composer.startReplaceGroup(2126293195);
            composer.endGroup(false);
            AnimatedValue affixOpacity = Transitions.animate(transition, affixFrom, affixToBoxed, fastEffectsSpec, floatConverter, composer, 196608);
            FiniteSpec colorSpec = (FiniteSpec) ComposeOps.motionSpec(fastEffects, composer);
            InputPhase colorTarget = (InputPhase) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            long targetColor;
            // The target colour is the small-style label colour when Focused, else the large-style
            // one.
            switch (colorTarget) {
                case Focused:
                    targetColor = smallLabelColor;
                    break;
                default:
                    targetColor = largeLabelColor;
                    break;
            }
            composer.endGroup(false);
            // The colour converter is remembered and rebuilt only when the target colour's space
            // changes or the slot is still empty.
            ColorSpaceRef targetSpace = ColorSpaceRef.of(targetColor);
            boolean spaceChanged = composer.changed(targetSpace);
            Object rememberedConverter = composer.rememberedValue();
            EmptySlot empty = Slots.EMPTY;
            if (spaceChanged || rememberedConverter == empty) {
                ColorToVector toVector = ColorToVector.INSTANCE;
                ColorFromVector fromVector = new ColorFromVector(targetSpace, (byte) 2);
                VectorConverter colorConverter = new VectorConverter(toVector, fromVector);
                composer.updateRememberedValue(colorConverter);
                rememberedConverter = colorConverter;
            }
            VectorConverter colorConverter = (VectorConverter) rememberedConverter;
            InputPhase colorInitial = (InputPhase) currentState.get();
            composer.startReplaceGroup(-12973394);
            long initialColor;
            switch (colorInitial) {
                case Focused:
                    initialColor = smallLabelColor;
                    break;
                default:
                    initialColor = largeLabelColor;
                    break;
            }
            composer.endGroup(false);
            Color colorFrom = new Color(initialColor);
            InputPhase colorTargetAgain = (InputPhase) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            // smallLabelColor is overwritten here to become the animation's end colour; it is not
            // read afterwards.
            switch (colorTargetAgain) {
                case Focused:
                    break;
                default:
                    smallLabelColor = largeLabelColor;
                    break;
            }
            composer.endGroup(false);
            Color colorTo = new Color(smallLabelColor);
            transition.segment();
            composer.startReplaceGroup(1954111929);
            composer.endGroup(false);
            AnimatedValue labelColorAnim = Transitions.animate(transition, colorFrom, colorTo, colorSpec, colorConverter, composer, 196608);
            targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            // The label text colour uses its own remembered converter, keyed on labelColor's
            // colour space. Both ends of its animation are labelColor.
            ColorSpaceRef labelSpace = ColorSpaceRef.of(labelColor);
            boolean labelSpaceChanged = composer.changed(labelSpace);
            Object rememberedLabelConverter = composer.rememberedValue();
            if (labelSpaceChanged || rememberedLabelConverter == empty) {
                ColorToVector toVector = ColorToVector.INSTANCE;
                ColorFromVector fromVector = new ColorFromVector(labelSpace, (byte) 2);
                VectorConverter labelConverter = new VectorConverter(toVector, fromVector);
                composer.updateRememberedValue(labelConverter);
                rememberedLabelConverter = labelConverter;
            }
            VectorConverter labelConverter = (VectorConverter) rememberedLabelConverter;
            transition.currentState.get();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            Color labelColorFrom = new Color(labelColor);
            targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            Color labelColorTo = new Color(labelColor);
            transition.segment();
            composer.startReplaceGroup(1190923886);
            composer.endGroup(false);
            AnimatedValue labelTextColor = Transitions.animate(transition, labelColorFrom, labelColorTo, colorSpec, labelConverter, composer, 196608);
            // LabelState is created once on the first composition and reused from the slot
            // afterwards.
            Object rememberedLabelState = composer.rememberedValue();
            if (rememberedLabelState == empty) {
                rememberedLabelState = new LabelState();
                composer.updateRememberedValue(rememberedLabelState);
            }
            LabelState labelState = (LabelState) rememberedLabelState;
            RememberedLambda labelSlot;
            TextStyleSpec expandedStyle;
            boolean matchFlag;
            // Without a label there is no label slot. With a label, the remembered lambda captures
            // both styles, the progress and colour animations, the override flag and LabelState.
            // expandedStyle is the large style in both branches, and matchFlag is true in both.
            if (label == null) {
                composer.startReplaceGroup(-1891724857);
                composer.endGroup(false);
                labelSlot = null;
                expandedStyle = largeStyle;
                matchFlag = true;
            } else {
                composer.startReplaceGroup(-1891724856);
                matchFlag = true;
                labelSlot = ComposableLambdas.remember(-1076580032, new LabelContent(expandedStyle = largeStyle, smallStyle, labelProgress, labelTextColor, overrideLabelColor, labelColorAnim, label, labelState), composer);
                composer.endGroup(false);
            }
            // The placeholder colour follows the same enabled, then focused, then unfocused
            // priority as the label colour.
            long placeholderColor = !enabled ? colors.placeholderDisabled : focused ? colors.placeholderFocused : colors.placeholderUnfocused;
            Object rememberedShowPlaceholder = composer.rememberedValue();
            // A derived state reading placeholderOpacity is created once and remembered; it
            // decides below whether the placeholder slot is composed.
            if (rememberedShowPlaceholder == empty) {
                DerivedPolicy derivedPolicy = SharedKeys.derivedPolicy;
                StateReader reader = new StateReader(placeholderOpacity, (byte) 7);
                SnapshotPolicy structuralPolicy = SnapshotPolicies.structural;
                DerivedStateImpl derived = new DerivedStateImpl(reader, derivedPolicy);
                composer.updateRememberedValue(derived);
                rememberedShowPlaceholder = derived;
            }
            StateHolder showPlaceholder = (StateHolder) rememberedShowPlaceholder;
            RememberedLambda placeholderSlot;
            // The placeholder is composed only when one is given, the value is empty, and the
            // derived state is true; otherwise its slot is null.
            if (placeholder != null && value.length() == 0 && (Boolean) showPlaceholder.getValue()) {
                composer.startReplaceGroup(-1890614312);
                placeholderSlot = ComposableLambdas.remember(1405547205, new PlaceholderContent(placeholderOpacity, placeholderColor, expandedStyle, placeholder), composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1890217110);
                composer.endGroup(false);
                placeholderSlot = null;
            }
            Object rememberedShowAffix = composer.rememberedValue();
            if (rememberedShowAffix == empty) {
                DerivedPolicy derivedPolicy = SharedKeys.derivedPolicy;
                StateReader reader = new StateReader(affixOpacity, (byte) 8);
                SnapshotPolicy structuralPolicy = SnapshotPolicies.structural;
                DerivedStateImpl derived = new DerivedStateImpl(reader, derivedPolicy);
                composer.updateRememberedValue(derived);
                rememberedShowAffix = derived;
            }
            StateHolder showAffix = (StateHolder) rememberedShowAffix;
            composer.startReplaceGroup(-1889500886);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888924534);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888749663);
            composer.endGroup(false);
            // The trailing colour follows the same disabled, focused, unfocused priority.
            long trailingColor = !enabled ? colors.trailingDisabled : focused ? colors.trailingFocused : colors.trailingUnfocused;
            RememberedLambda trailingSlot;
            if (trailingIcon == null) {
                composer.startReplaceGroup(-1888469888);
                composer.endGroup(false);
                trailingSlot = null;
            } else {
                composer.startReplaceGroup(-1888469887);
                trailingSlot = ComposableLambdas.remember(1334518521, new TrailingIconContent(trailingColor, trailingIcon), composer);
                composer.endGroup(false);
            }
            // The supporting text gets the supporting colour and the small text style.
            long supportingColor = !enabled ? colors.supportingDisabled : focused ? colors.supportingFocused : colors.supportingUnfocused;
            RememberedLambda supportingSlot;
            if (supportingText == null) {
                composer.startReplaceGroup(-1888176380);
                composer.endGroup(false);
                supportingSlot = null;
            } else {
                composer.startReplaceGroup(-1888176379);
                supportingSlot = ComposableLambdas.remember(837168720, new StyledContent(supportingColor, smallStyle, supportingText, (byte) 1), composer);
                composer.endGroup(false);
            }
            composer.startReplaceGroup(-1886778186);
            Object rememberedSize = composer.rememberedValue();
            // The label size state starts at SizeBox(0L). It is shared by the container slot and
            // the placement callback, so the container sees the size the callback records.
            if (rememberedSize == empty) {
                rememberedSize = StateFactory.mutableStateOf(new SizeBox(0L));
                composer.updateRememberedValue(rememberedSize);
            }
            MutableState labelSize = (MutableState) rememberedSize;
            RememberedLambda containerSlot = ComposableLambdas.remember(528115858, new ContainerContent(labelSize, labelPosition, contentPadding, container), composer);
            PropertyReference progressReference = new PropertyReference(labelProgress, StateHolder.class, "value", "getValue()Ljava/lang/Object;", 0);
            LabelProgress progress = new LabelProgress(progressReference);
            // The callback is rebuilt when labelPosition's slot reads exactly 0b100 (changed),
            // since matchFlag is always true here, or when labelProgress differs. An empty slot
            // also forces creation.
            boolean callbackInvalid = ((dirty & 0x1c00) != 2048 ? false : matchFlag) | composer.changed(labelProgress);
            Object rememberedCallback = composer.rememberedValue();
            if (callbackInvalid || rememberedCallback == empty) {
                rememberedCallback = new LabelPlacementCallback(labelPosition, labelProgress, labelSize);
                composer.updateRememberedValue(rememberedCallback);
            }
            // Two flag words pass selected dirty bits on to the layout call. This includes
            // shifting the singleLine bits from dirty1 and the labelPosition bits from dirty into
            // the callee's slots.
            DecorationLayouts.layout(innerTextField, placeholderSlot, labelSlot, null, trailingSlot, null, null, singleLine, labelPosition, progress, (Function1) rememberedCallback, containerSlot, supportingSlot, contentPadding, composer,
                    dirty >> 3 & 0x70 | 6 | dirty1 << 21 & 0xe000000 | dirty << 18 & 0x70000000, 0xe000 & dirty1 >> 3 | 0x180);
            composer.endGroup(false);
        } else {
            // Nothing changed, so the composer skips the group and keeps the previously emitted
            // content.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no recomposition scope is needed; otherwise the scope
        // is given a restart lambda.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updater = new DecorationBoxRestart(value, innerTextField, labelPosition, label, placeholder, trailingIcon, supportingText, singleLine, enabled, interactionSource, contentPadding, colors, container, changed, changed1);
        }
    }

    /**
     * Provides a colour and a text style to content. color and style are always compared, while
     * content is compared only when its slot in changed is unset. The body runs unless every slot
     * reads unchanged; 146 is the mask 0x93 with bit 0 cleared.
     */
    public static final void ProvideColorAndStyle(long color, TextStyleSpec style, Function2 content, UiComposer composer, int changed) {
        composer.startRestartGroup(396611577);
        int dirty = (composer.changed(color) ? 4 : 2) | changed | (composer.changed(style) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // dirty & 0x3fe forwards the three parameter slots without bit 0.
            DecorationLayouts.provideColorAndStyle(color, style, content, composer, dirty & 0x3fe);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updater = new ColorStyleRestart(color, style, content, changed);
        }
    }

    /**
     * Provides color to content through ContentColors.local. Both arguments are always compared,
     * and the body is skipped when both read unchanged (0x13 masked against 18).
     */
    public static final void ProvideContentColor(long color, Function2 content, UiComposer composer, int changed) {
        composer.startRestartGroup(590397809);
        int dirty = (composer.changed(color) ? 4 : 2) | changed | (composer.changed(content) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            LocalProviders.provide(ContentColors.local.provides(new Color(color)), content, composer, dirty & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updater = new ContentColorRestart(color, content, changed);
        }
    }

    /**
     * Gives content a saveable-state registry layered over the parent one from
     * SaveableRegistries.local. The holder and saver are remembered here. The factory is recreated
     * whenever the parent registry or holder changes, and rememberSaveable is keyed on the parent
     * registry.
     */
    public static final void ProvideSaveableState(RememberedLambda content, UiComposer composer, int changed) {
        composer.startRestartGroup(-709502251);
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Object[] inputs = new Object[1];
            ProvidableLocal registryLocal = SaveableRegistries.local;
            SaveableRegistry parentRegistry = (SaveableRegistry) composer.consume(registryLocal);
            inputs[0] = parentRegistry;
            SaveableHolder holder = SaveableHelpers.rememberHolder(composer);
            SaveLambda save = new SaveLambda((byte) 16);
            RestoreLambda restore = new RestoreLambda(parentRegistry, holder, (byte) 27);
            SaverImpl saver = new SaverImpl(save, restore, (byte) 27);
            // Using | rather than || makes both changed calls run, so each records its comparison
            // in the composer.
            boolean invalid = composer.changed(parentRegistry) | composer.changed(holder);
            Object factory = composer.rememberedValue();
            if (invalid || factory == Slots.EMPTY) {
                factory = new RegistryFactory(parentRegistry, holder, (byte) 28);
                composer.updateRememberedValue(factory);
            }
            RegistryHolder registry = (RegistryHolder) SaveableHelpers.rememberSaveable(inputs, saver, (Function0) factory, composer, 0);
            // Content runs inside a provider that replaces registryLocal with the new registry, so
            // nested saveable state registers there.
            LocalProviders.provide(registryLocal.provides(registry), ComposableLambdas.remember(-412824043, new ProvidedContent(content, registry, (byte) 24), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updater = new SaveableStateRestart(content, changed, (byte) 2);
        }
    }

    /**
     * Builds bounds from a packed offset and size, each holding x or width in the high 32 bits and
     * y or height in the low. For example, offset (2, 3) with size (10, 5) gives left 2, top 3,
     * right 12, bottom 8.
     */
    public static final Bounds rectOf(long offset, long size) {
        int xBits = (int) (offset >> 32);
        float left = Float.intBitsToFloat(xBits);
        int yBits = (int) (offset & 0xffffffffL);
        float top = Float.intBitsToFloat(yBits);
        float leftAgain = Float.intBitsToFloat(xBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + leftAgain;
        float topAgain = Float.intBitsToFloat(yBits);
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + topAgain;
        return new Bounds(left, top, right, bottom);
    }

    /**
     * Finds the first semantics modifier of layoutNode and wraps it with the node's collapsed
     * config. aggregateChildKindSet is treated as covering a node and the nodes after it. The search is
     * therefore skipped when the head has no bit 8 in its aggregate, and it stops once the rest of
     * the chain has none.
     */
    public static final SemanticsNodeRef semanticsNodeOf(LayoutNode layoutNode, boolean mergingEnabled) {
        Node node = layoutNode.nodes.head;
        // Bit 8 in a kind set marks semantics nodes. A zero aggregate on the head means the whole
        // chain has none, so the search is skipped.
        int aggregate = node.aggregateChildKindSet & 8;
        Node found = null;
        if (aggregate != 0) {
            // Depth-first search for the first semantics node, following delegates.
            outer: for (; node != null; node = node.child) {
                if ((node.kindSet & 8) != 0) {
                    Node current = node;
                    // The stack is allocated lazily, only when a delegating node has two or more
                    // semantics delegates.
                    MutableVector stack = null;
                    while (current != null) {
                        if (current instanceof SemanticsModifier) {
                            found = current;
                            break outer;
                        }
                        if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                            Node delegate = ((DelegatingNode) current).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    // The first semantics delegate becomes current. From the
                                    // second on, current and every further match are pushed, and
                                    // current is cleared so that the next node comes from the
                                    // stack.
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new Node[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // With exactly one semantics delegate, the search continues into it
                            // directly without touching the stack.
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Otherwise, the next candidate is taken from the stack through
                        // NodeChainUtils.pop.
                        current = NodeChainUtils.pop(stack);
                    }
                }
                // Stops the walk along the chain once the remaining nodes' aggregate has no
                // semantics bit.
                if ((node.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        Node semanticsNode = found;
        SemanticsConfig config = layoutNode.collapsedConfig();
        // A node without a collapsed config gets an empty SemanticsConfig, so the result always
        // carries a config.
        SemanticsConfig resolvedConfig = config == null ? new SemanticsConfig() : config;
        return new SemanticsNodeRef(semanticsNode, mergingEnabled, layoutNode, resolvedConfig);
    }

    /**
     * Emits one layout node with an empty measure policy and the given modifier. While inserting,
     * a new node is created; otherwise the existing node at this position is reused. The measure
     * policy, locals, modifier and compound key hash are then written. endGroup(true) closes the
     * node group opened by startNode.
     */
    public static final void LayoutWithModifier(UiComposer composer, Modifier modifier) {
        EmptyMeasurePolicy policy = EmptyMeasurePolicy.INSTANCE;
        // The key hash is computed and the modifier materialized before startNode, against the
        // composer's state at the call site.
        int keyHash = Long.hashCode(composer.compoundKeyHash);
        Modifier materialized = ComposeHelpers.materialize(composer, modifier);
        LocalMap localMap = composer.currentLocals();
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(NodeFactories.CREATE);
        } else {
            composer.useNode();
        }
        Updaters.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
        Updaters.set(NodeSetters.SET_LOCAL_MAP, composer, localMap);
        ComposeSupport.initialize(composer);
        Updaters.set(NodeSetters.SET_MODIFIER, composer, materialized);
        Integer boxedHash = keyHash;
        Updaters.set(NodeSetters.SET_KEY_HASH, composer, boxedHash);
        composer.endGroup(true);
    }

    public static NullableBox emptyBox() {
        return new NullableBox(null);
    }

    /**
     * Packs first into the high 32 bits and second into the low 32. The low half is masked so that
     * a negative float's sign-extended bits cannot overwrite first.
     */
    public static final long packFloats(float first, float second) {
        long high = Float.floatToRawIntBits(first);
        return Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
    }

    /**
     * Without a Job in the context this does nothing.
     */
    public static final void cancel(CoroutineContext context, CancellationException cause) {
        Job job = (Job) context.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /**
     * True only on the event where the pointer goes from not pressed to pressed.
     */
    public static final boolean changedToDown(PointerChange change) {
        return !change.previousPressed && change.pressed;
    }

    /**
     * True only on the event where the pointer goes from pressed to released.
     */
    public static final boolean changedToUp(PointerChange change) {
        return change.previousPressed && !change.pressed;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Throws the job's own cancellation exception when the job is no longer active. A context
     * without a Job passes silently.
     */
    public static final void ensureActive(CoroutineContext context) {
        Job job = (Job) context.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static final boolean pointerIdEquals(long first, long second) {
        return first == second;
    }

    /**
     * Prepares sql and runs one step. The statement is closed in both outcomes: with the failure
     * passed to closeFinally when step throws, and with null on success.
     */
    public static final void execSql(DbConnection connection, String sql) {
        DbStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } catch (Throwable e) {
            try {
                // Rethrowing inside try makes the finally close the statement before the original
                // throwable propagates.
                throw e;
            } finally {
                LocalProviders.closeFinally(statement, e);
            }
        }
        LocalProviders.closeFinally(statement, null);
    }

    /**
     * Turns a field object into a FormField, or returns null when "name" is blank. The type is
     * lower-cased and mapped through a set of aliases, and unknown or missing types become STRING.
     * For example, "Dropdown" becomes "dropdown", which maps to ENUM. Options, default, min and
     * max are read afterwards, and a JSON null counts as absent for each of them.
     */
    public static FormField parseField(ObjectNode fieldObject) {
        String name = NodeValues.getString(fieldObject, "name", "");
        boolean blank = StringUtils.isBlank(name);
        Double max = null;
        if (blank) {
            return null;
        }
        // The aliases group as follows: double, number, float and decimal map to NUMBER; text,
        // multiline and textarea to TEXT; select, dropdown and enum to ENUM; bool, boolean and
        // switch to BOOLEAN; int and integer to INTEGER.
        String type = NodeValues.getString(fieldObject, "type", "string").toLowerCase(Locale.ROOT);
        FieldType fieldType;
        switch (type) {
            case "double":
                fieldType = FieldType.NUMBER;
                break;
            case "multiline":
                fieldType = FieldType.TEXT;
                break;
            case "number":
                fieldType = FieldType.NUMBER;
                break;
            case "textarea":
                fieldType = FieldType.TEXT;
                break;
            case "select":
                fieldType = FieldType.ENUM;
                break;
            case "switch":
                fieldType = FieldType.BOOLEAN;
                break;
            case "dropdown":
                fieldType = FieldType.ENUM;
                break;
            case "int":
                fieldType = FieldType.INTEGER;
                break;
            case "bool":
                fieldType = FieldType.BOOLEAN;
                break;
            case "enum":
                fieldType = FieldType.ENUM;
                break;
            case "text":
                fieldType = FieldType.TEXT;
                break;
            case "boolean":
                fieldType = FieldType.BOOLEAN;
                break;
            case "float":
                fieldType = FieldType.NUMBER;
                break;
            case "password":
                fieldType = FieldType.PASSWORD;
                break;
            case "decimal":
                fieldType = FieldType.NUMBER;
                break;
            case "integer":
                fieldType = FieldType.INTEGER;
                break;
            default:
                fieldType = FieldType.STRING;
                break;
        }
        String label = NodeValues.getString(fieldObject, "label", "");
        // A blank or missing label is derived from the field name through Labels.humanize.
        if (StringUtils.isBlank(label)) {
            label = Labels.humanize(name);
        }
        boolean required = NodeValues.getBoolean(fieldObject, "required");
        ArrayNode optionsArray = NodeValues.asArray((JsonNode) fieldObject.get("options"));
        ArrayNode optionNodes = optionsArray == null ? new ArrayNode(NoItems.INSTANCE) : optionsArray;
        ArrayList options = new ArrayList<>();
        for (JsonNode node : (List<JsonNode>) optionNodes.items) {
            FieldOption option;
            // Object options need a non-blank "value", and their label defaults to that value.
            // Scalar options are read as strings, and their label is the humanized value. Blank
            // values are dropped in both cases.
            if (node instanceof ObjectNode) {
                ObjectNode optionObject = (ObjectNode) node;
                String optionValue = NodeValues.getString(optionObject, "value", "");
                if (StringUtils.isBlank(optionValue)) {
                    optionValue = null;
                }
                if (optionValue != null) {
                    option = new FieldOption(optionValue, NodeValues.getString(optionObject, "label", optionValue));
                } else {
                    option = null;
                }
            } else {
                String optionValue = NodeValues.asString(node);
                if (StringUtils.isBlank(optionValue)) {
                    optionValue = null;
                }
                if (optionValue != null) {
                    option = new FieldOption(optionValue, Labels.humanize(optionValue));
                } else {
                    option = null;
                }
            }
            if (option != null) {
                options.add(option);
            }
        }
        JsonNode defaultValue = (JsonNode) fieldObject.get("default");
        // A JSON null default counts as no default, so it ends up as null.
        if (defaultValue == null || defaultValue instanceof NullNode) {
            defaultValue = null;
        }
        // min and max both treat a missing key and a JSON null the same way, as null. Any other
        // node is converted with asDouble.
        JsonNode minNode = (JsonNode) fieldObject.get("min");
        Double min;
        if (minNode != null) {
            if (minNode instanceof NullNode) {
                minNode = null;
            }
            if (minNode != null) {
                min = NodeValues.asDouble(minNode);
            } else {
                min = null;
            }
        } else {
            min = null;
        }
        JsonNode maxNode = (JsonNode) fieldObject.get("max");
        if (maxNode != null) {
            if (maxNode instanceof NullNode) {
                maxNode = null;
            }
            if (maxNode != null) {
                max = NodeValues.asDouble(maxNode);
            }
        }
        return new FormField(name, label, fieldType, required, options, defaultValue, min, max, false);
    }

    /**
     * Reports through Errors.illegalState when the context has no job. null is returned only if that
     * call returns.
     */
    public static final Job getJob(CoroutineContext context) {
        Job job = (Job) context.get(Job.Key);
        if (job != null) {
            return job;
        }
        Errors.illegalState("Current context doesn't contain Job in it: " + context);
        return null;
    }

    public static final int getLineForOffset(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int lineForOffset = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(lineForOffset);
        int lineEnd = layout.getLineEnd(lineForOffset);
        // A line change is possible only when the offset sits exactly on the found line's start or
        // end; interior offsets keep the found line.
        if (lineStart == offset || lineEnd == offset) {
            if (lineStart == offset) {
                if (upstream) {
                    lineForOffset--;
                    return lineForOffset;
                }
            } else if (!upstream) {
                lineForOffset++;
                return lineForOffset;
            }
        }
        return lineForOffset;
    }

    /**
     * Any non-null position gets the shared default alignment. null fails the instanceof check and
     * is reported through Errors.fail.
     */
    public static final AlignmentRef alignmentFor(LabelPosition position) {
        if (position instanceof LabelPosition) {
            return SharedKeys.defaultAlignment;
        }
        Errors.fail("Unknown position: " + position);
        return null;
    }

    /**
     * The base version always throws; only a subclass that overrides it can create typefaces
     * through this path.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List list, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Subclass hook that builds a typeface from a font family entry and resources for the
     * requested style.
     */
    public abstract Typeface createFromFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int style);

    /**
     * Subclass hook that builds a typeface from an array of font descriptions for the requested
     * style.
     */
    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

    /**
     * Subclass hook that builds a typeface from a font file packaged as a resource, identified by
     * resource id and path.
     */
    public abstract Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path);

    /**
     * Subclass hook that returns a Bounds object.
     */
    public abstract Bounds createLayoutMetrics();
}
