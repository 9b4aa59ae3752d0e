/*
 * Holds the provider id, label, colour and URL for one provider entry. equals and hashCode use all
 * four fields, so two entries built from the same values match in sets and maps.
 */
package unnamed;

import java.util.Objects;

/** A sign-in link to an outside provider. */
public final class SocialProvider {
    public final String provider;
    public final String label;
    public final String color;
    public final String url;

    public SocialProvider(String provider, String label, String color, String url) {
        this.provider = provider;
        this.label = label;
        this.color = color;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SocialProvider)) {
            return false;
        }
        SocialProvider other = (SocialProvider) obj;
        // Objects.equals counts two nulls as equal, so entries with the same missing values still
        // compare equal.
        return Objects.equals(provider, other.provider)
                && Objects.equals(label, other.label)
                && Objects.equals(color, other.color)
                && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(provider, label, color, url);
    }
}
