package unnamed;

/** Stands in for material3's TextFieldLabelPosition: where a text field's label is placed. */
public class LabelPosition {}
