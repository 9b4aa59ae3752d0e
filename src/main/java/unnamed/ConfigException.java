package unnamed;

/** Thrown when the server's index cannot describe an app (TypefaceSupport.parseAppIndex). */
public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
