package unnamed;

/** Stands in for Compose ui-graphics' Painter: draws itself into a DrawScope. */
public abstract class Painter {
    public abstract void draw(DrawScope scope, float alpha, ColorFilter colorFilter);
}
