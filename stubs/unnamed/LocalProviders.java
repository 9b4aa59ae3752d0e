package unnamed;

import kotlin.jdk7.AutoCloseableKt;

/**
 * Stands in for Compose runtime's CompositionLocalProvider (content runs with the value provided in
 * the composer's locals) and Kotlin's AutoCloseable.closeFinally, merged under one name.
 */
public final class LocalProviders {
    private LocalProviders() {}

    public static void provide(ProvidedValue provided, Function2 content, UiComposer composer, int changed) {
        LocalMap outer = composer.locals;
        composer.locals = outer.with(provided.local, scope -> provided.value);
        try {
            content.invoke(composer, changed >> 3 & 0xe);
        } finally {
            composer.locals = outer;
        }
    }

    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }
}
