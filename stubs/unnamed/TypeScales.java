package unnamed;

/** Stands in for material3's LocalTypography; the default styles leave the colour unspecified. */
public final class TypeScales {
    public static final ProvidableLocal local = new ProvidableLocal(
            new TypeScale(new TextStyleSpec(Color.Unspecified), new TextStyleSpec(Color.Unspecified)));

    private TypeScales() {}
}
