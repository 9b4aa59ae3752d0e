package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

/** Stands in for Compose runtime-saveable's rememberSaveableStateHolder and rememberSaveable. */
public final class SaveableHelpers {
    private SaveableHelpers() {}

    public static SaveableHolder rememberHolder(UiComposer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = new SaveableHolder() {};
            composer.updateRememberedValue(remembered);
        }
        return (SaveableHolder) remembered;
    }

    /**
     * The value remembered with these inputs. It is made anew when the inputs change: restored
     * through the saver from the parent registry when that holds a value under this position's key,
     * else by init.
     */
    public static Object rememberSaveable(Object[] inputs, SaverImpl saver, Function0 init, UiComposer composer, int changed) {
        SaveableRegistry registry = (SaveableRegistry) composer.consume(SaveableRegistries.local);
        String key = Long.toString(composer.compoundKeyHash, 36);
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY || !Arrays.equals((Object[]) ((Object[]) remembered)[0], inputs)) {
            Object restored = registry == null ? null : registry.consumeRestored(key);
            Object value = restored != null ? saver.restore.invoke(restored) : init.invoke();
            remembered = new Object[] {inputs.clone(), value};
            composer.updateRememberedValue(remembered);
        }
        return ((Object[]) remembered)[1];
    }
}
