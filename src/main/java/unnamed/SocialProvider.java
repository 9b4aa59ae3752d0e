package unnamed;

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
}
