package unnamed;

/** Stands in for androidx.core's FontsContractCompat.FontInfo (a type only). */
public class FontInfo {}
