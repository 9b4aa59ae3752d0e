/*
 * A brush reporting type name solidColor whose draw does nothing and whose item list is always
 * empty.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SolidColorBrush extends BaseBrush implements BrushSpec {
   
   @Override
   public void draw(DrawTarget scope) {
   }
   
   @Override
   public List getItems() {
      List emptyList = Collections.emptyList();
      return emptyList;
   }
   
   @Override
   public String getTypeName() {
      return "solidColor";
   }
}
