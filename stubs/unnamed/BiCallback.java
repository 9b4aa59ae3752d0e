package unnamed;

/** Stands in for a composable lambda typed kotlin Function2 (composer, changed). */
public interface BiCallback extends Function2 {
}
