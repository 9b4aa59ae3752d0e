package unnamed;

import java.util.List;
/** The sign-in form, with the second-factor field and the key the device name is sent under. */
public final class LoginSpec {
    public final String title;
    public final String forgotPath;
    public final List fields;
    public final FormField codeField;
    public final String deviceNameKey;

    public LoginSpec(String title, String forgotPath, List fields, FormField codeField, String deviceNameKey) {
        this.title = title;
        this.forgotPath = forgotPath;
        this.fields = fields;
        this.codeField = codeField;
        this.deviceNameKey = deviceNameKey;
    }
}
