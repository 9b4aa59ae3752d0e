package unnamed;

/** Stands in for Compose ui's ContentDrawScope: a draw scope that can draw the node's own content. */
public interface ContentDrawScope extends PaintScope {
    void drawContent();
}
