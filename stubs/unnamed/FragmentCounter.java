package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Stands in for a frame sender's pending-fragment counter: bits 27..30 hold the slot of the frame it counts for. */
public final class FragmentCounter extends AtomicInteger {
    public FragmentCounter(int value) {
        super(value);
    }
}
