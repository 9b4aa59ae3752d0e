package unnamed;

/** Stands in for material3's MotionSchemeKeyTokens; each token is its own (clockless) animation spec. */
public enum MotionToken implements FiniteSpec {
    FastSpatial,
    FastEffects,
    SlowEffects
}
