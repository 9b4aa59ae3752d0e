package unnamed;

/** Stands in for Compose animation's FiniteAnimationSpec (a type only: the stand-in has no animation clock). */
public interface FiniteSpec {}
