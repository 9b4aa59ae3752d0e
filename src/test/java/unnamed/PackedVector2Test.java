/*
 * PackedVector2 holds two floats in one long. Its packFloats takes a mask that chooses which of x
 * and y are replaced, and the tests also check plus, minus, scale, toString and equality. Every
 * expected value is built with the same pack helper, so results are compared as raw longs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PackedVector2Test {
   private static long pack(float x, float y) {
      // Mask 0 replaces both halves, so the previous value 0L has no effect.
      return PackedVector2.packFloats(0L, x, y, 0);
   }

   @Test
   public void packsCopiesAndComputesVelocities() {
      long v = pack(1f, 2f);
      // x's float bits fill the high 32 bits and y's fill the low 32.
      assertEquals(0x3F80000040000000L, v);
      // A negative y must not spill into x.
      long n = pack(3f, -4f);
      assertEquals(3f, PackedVector2.getX(n), 0f);
      assertEquals(-4f, PackedVector2.getY(n), 0f);
      // The mask keeps the packed parts.
      assertEquals(pack(1f, 9f), PackedVector2.packFloats(v, 7f, 9f, 1));
      assertEquals(pack(7f, 2f), PackedVector2.packFloats(v, 7f, 9f, 2));
      assertEquals(v, PackedVector2.packFloats(v, 7f, 9f, 3));

      assertEquals(pack(4f, -2f), PackedVector2.plus(v, n));
      assertEquals(pack(2f, -6f), PackedVector2.minus(n, v));
      assertEquals(pack(2.5f, 5f), PackedVector2.scale(2.5f, v));
      assertEquals("(1.0, 2.0) px/sec", new PackedVector2(v).toString());
      assertEquals(new PackedVector2(v), new PackedVector2(pack(1f, 2f)));
      // Equality goes by the packed bits, so 0 and -0 differ.
      assertNotEquals(new PackedVector2(pack(0f, 0f)), new PackedVector2(pack(-0f, 0f)));
   }
}
