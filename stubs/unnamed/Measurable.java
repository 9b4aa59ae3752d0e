package unnamed;

/** Stands in for Compose ui's IntrinsicMeasurable. */
public interface Measurable {
    int minIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int maxIntrinsicWidth(int height);

    int maxIntrinsicHeight(int width);
}
