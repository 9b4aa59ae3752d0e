/*
 * Holds the welcome screen's texts, each nullable. Equality and hash cover all eight fields.
 * SignInScreen reads the title and both labels from it.
 */
package unnamed;

import java.util.Objects;

/** Texts of the signed-out welcome screen. */
public final class WelcomeSpec {
    public final String title;
    public final String subtitle;
    public final String tagline;
    public final String heroImage;
    public final String banner;
    public final String footer;
    /**
     * SignInScreen uses this label twice: on the sign-in submit button and on the register form's
     * button that switches back to sign-in.
     */
    public final String loginLabel;
    /**
     * SignInScreen uses this label on the button that sets the model's registering flag and so
     * opens the register form.
     */
    public final String registerLabel;

    public WelcomeSpec(String title, String subtitle, String tagline, String heroImage, String banner, String footer, String loginLabel, String registerLabel) {
        this.title = title;
        this.subtitle = subtitle;
        this.tagline = tagline;
        this.heroImage = heroImage;
        this.banner = banner;
        this.footer = footer;
        this.loginLabel = loginLabel;
        this.registerLabel = registerLabel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WelcomeSpec)) {
            return false;
        }
        WelcomeSpec other = (WelcomeSpec) obj;
        // Each text is compared with Objects.equals, so two missing texts count as equal.
        return Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(tagline, other.tagline)
                && Objects.equals(heroImage, other.heroImage)
                && Objects.equals(banner, other.banner)
                && Objects.equals(footer, other.footer)
                && Objects.equals(loginLabel, other.loginLabel)
                && Objects.equals(registerLabel, other.registerLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, subtitle, tagline, heroImage, banner, footer, loginLabel, registerLabel);
    }
}
