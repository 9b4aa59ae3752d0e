package unnamed;

/** Texts of the signed-out welcome screen. */
public final class WelcomeSpec {
    public final String title;
    public final String subtitle;
    public final String tagline;
    public final String heroImage;
    public final String banner;
    public final String footer;
    public final String loginLabel;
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
}
