package unnamed;

/** Stands in for Material3's MotionSchemeKeyTokens; without an animation clock each token is its own animation spec. */
public enum MotionToken implements FiniteSpec {
    DefaultEffects,
    FastSpatial,
    FastEffects,
    SlowEffects
}
