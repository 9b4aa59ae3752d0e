package unnamed;

/** Stands in for Compose ui's PainterNode: keeps the painter, its tint, filter and alpha. */
public final class PainterNode extends Node {
    public long color;
    public ColorFilter colorFilter;
    public float alpha;
    public Painter painter;
    public long cachedSize;
}
