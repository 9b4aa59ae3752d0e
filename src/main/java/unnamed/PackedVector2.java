/*
 * Packs two floats into one long, x in the upper 32 bits and y in the lower 32, and offers static
 * arithmetic on such longs plus a small wrapper that compares by raw bits.
 */
package unnamed;

public final class PackedVector2 {
   public final long packed;
   
   public PackedVector2(long packed) {
      this.packed = packed;
   }
   
   // Bit 1 of the mask keeps the packed x, bit 2 keeps the packed y.
   public static long packFloats(long packedVector, float x, float y, int mask) {
      float xx = (mask & 1) != 0 ? getX(packedVector) : x;
      float yy = (mask & 2) != 0 ? getY(packedVector) : y;
      // The y bits are masked to 32 so a negative int does not sign-extend over x.
      return (long)Float.floatToRawIntBits(xx) << 32 | (long)Float.floatToRawIntBits(yy) & 4294967295L;
   }
   
   public static final float getX(long packed) {
      return Float.intBitsToFloat((int)(packed >> 32));
   }
   
   public static final float getY(long packed) {
      return Float.intBitsToFloat((int)(packed & 4294967295L));
   }
   
   public static final long minus(long a, long b) {
      float x = getX(a) - getX(b);
      float y = getY(a) - getY(b);
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static final long plus(long a, long b) {
      // Adds componentwise; swapping the operands gives the same result.
      float x = getX(b) + getX(a);
      float y = getY(b) + getY(a);
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static final long scale(float s, long packed)  {
      float x = getX(packed) * s;
      float y = getY(packed) * s;
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static String format(long packed) {
      // Renders with a px/sec suffix, e.g. (1.5, -2.0) px/sec.
      return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
   }
   
   public String toString() {
      return format(this.packed);
   }
   
   public int hashCode() {
      return Long.hashCode(this.packed);
   }
   
   public boolean equals(Object v) {
      if (v instanceof PackedVector2) {
         // Equality is on raw bits, so components of 0.0 and -0.0 make two vectors unequal.
         return this.packed == ((PackedVector2)(v)).packed;
      } else {
         return false;
      }
   }
}
