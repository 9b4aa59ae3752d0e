package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Texts and numbers of a screen's hero card, read from the screen's JSON. */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    /**
     * The text for a config value: a value starting with "$" is resolved as InternalUiUtils.resolveValue does
     * ("$.path" is the content of the data's value there), "{path}" placeholders are filled from the data,
     * anything else is shown as written. Missing values give "".
     */
    public static String resolve(JsonNode data, String key) {
        if (key.startsWith("$")) {
            return NodeValues.asString(InternalUiUtils.resolveValue(data, key));
        }
        return FieldRules.fill(key, data);
    }

    /**
     * The value at valueKey grown by rateKey per hour since startTime, up to the value at maxKey
     * when that is positive. A value already past the cap stays as it is.
     */
    public static double computeValue(JsonNode data, String valueKey, String rateKey, String maxKey, long startTime, long now) {
        double value = NodeValues.toDouble(NodeValues.get(data, valueKey));
        double rate = rateKey != null ? NodeValues.toDouble(NodeValues.get(data, rateKey)) : 0.0;
        double max = maxKey != null ? NodeValues.toDouble(NodeValues.get(data, maxKey)) : 0.0;
        double grown = value + rate * Math.max(0L, now - startTime) / 3600000.0;
        if (max > 0.0 && value < max) {
            return Math.min(grown, max);
        }
        return max > 0.0 ? value : grown;
    }

    /** A number with at most one decimal and no trailing zero: 12.0 gives "12", 2.46 gives "2.5". */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
