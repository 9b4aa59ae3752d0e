package unnamed;

/** Keys of an item's progress: a percent, a value and goal, or start and end times. */
public final class ProgressSpec {
    public final String percent;
    public final String current;
    public final String total;
    public final String start;
    public final String end;

    public ProgressSpec(String percent, String current, String total, String start, String end) {
        this.percent = percent;
        this.current = current;
        this.total = total;
        this.start = start;
        this.end = end;
    }
}
