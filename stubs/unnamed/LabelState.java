package unnamed;

/** Stands in for material3's TextFieldLabelScope implementation handed to a text field's label slot. */
public final class LabelState {}
