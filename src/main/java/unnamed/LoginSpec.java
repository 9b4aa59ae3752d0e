/*
 * Immutable description of the sign-in form: its title, the path behind the forgotten-password
 * link, the ordinary fields, a separate second-factor field and the key that carries the device
 * name. All five fields take part in equals and hashCode, so two specs with equal contents are
 * equal.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginSpec)) {
            return false;
        }
        LoginSpec other = (LoginSpec) obj;
        // fields compares with List.equals, element by element in order. A null in any field
        // matches only a null.
        return Objects.equals(title, other.title)
                && Objects.equals(forgotPath, other.forgotPath)
                && Objects.equals(fields, other.fields)
                && Objects.equals(codeField, other.codeField)
                && Objects.equals(deviceNameKey, other.deviceNameKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, forgotPath, fields, codeField, deviceNameKey);
    }
}
