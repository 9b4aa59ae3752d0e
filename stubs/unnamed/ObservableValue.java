package unnamed;

/** Stands in for Compose runtime's State (the name ExpandedPanelContent uses). */
public interface ObservableValue extends StateHolder {
}
