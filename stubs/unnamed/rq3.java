package unnamed;

/** Stands in for the Kotlin compiler's WhenMappings of InputPhase (ur3): ordinal to when-branch
 * number; the when names only Focused, every other phase takes the else branch (0). */
public final class rq3 {
    public static final int[] $SwitchMap$unnamed$ur3 = new int[InputPhase.values().length];

    static {
        $SwitchMap$unnamed$ur3[InputPhase.Focused.ordinal()] = 1;
    }

    private rq3() {}
}
