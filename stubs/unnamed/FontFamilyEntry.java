package unnamed;

/** Stands in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry (a type only). */
public class FontFamilyEntry {}
