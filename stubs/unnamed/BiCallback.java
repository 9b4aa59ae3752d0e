package unnamed;

/** Stands in for a composable lambda typed kotlin Function2 (composer, changed); hands on to Function2. */
public interface BiCallback extends Function2 {
}
