package unnamed;

import java.util.List;

/** A brush description: its type name, its items and how it draws. */
public interface BrushSpec {
    void draw(DrawTarget scope);

    List getItems();

    String getTypeName();
}
