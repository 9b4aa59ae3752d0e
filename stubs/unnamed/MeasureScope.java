package unnamed;

/** Stands in for Compose ui's IntrinsicMeasureScope. */
public interface MeasureScope {
}
