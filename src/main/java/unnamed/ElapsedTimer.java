/*
 * Value record carrying one mutable millisecond time field.
 */
package unnamed;

public final class ElapsedTimer extends ValueRecord {
    public long timeMillis;
}
