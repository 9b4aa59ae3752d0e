package unnamed;

/** Stands in for Compose ui's SubcomposeSlotReusePolicy. */
public interface ReusePolicy {
}
