package unnamed;

/** Stands in for the outlined string concatenation of androidx.sqlite's throwSQLiteException. */
public final class ErrorCodes {
    private ErrorCodes() {}

    public static String withNumber(String prefix, int code) {
        return prefix + code;
    }
}
