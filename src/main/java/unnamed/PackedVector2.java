package unnamed;

/**
 * x sits in the high 32 bits and y in the low 32, stored as raw float bits.
 */
public final class PackedVector2 {
   public final long packed;
   
   public PackedVector2(long lll) {
      this.packed = lll;
   }
   
   // Bit 1 of the mask keeps the packed x, bit 2 keeps the packed y.
   public static long packFloats(long packedVector, float x, float y, int mask) {
      float xx = (mask & 1) != 0 ? getX(packedVector) : x;
      float yy = (mask & 2) != 0 ? getY(packedVector) : y;
      // The low-word mask stops a negative y's sign-extended bits from overwriting x in the high
      // word. x = 1.0f, y = 2.0f packs to 0x3F80000040000000.
      return (long)Float.floatToRawIntBits(xx) << 32 | (long)Float.floatToRawIntBits(yy) & 4294967295L;
   }
   
   public static final float getX(long lll) {
      return Float.intBitsToFloat((int)(lll >> 32));
   }
   
   public static final float getY(long lll) {
      return Float.intBitsToFloat((int)(lll & 4294967295L));
   }
   
   public static final long minus(long lll, long lll2) {
      float x = getX(lll) - getX(lll2);
      float y = getY(lll) - getY(lll2);
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static final long plus(long lll, long lll2) {
      float x = getX(lll2) + getX(lll);
      float y = getY(lll2) + getY(lll);
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static final long scale(float s, long lll)  {
      float x = getX(lll) * s;
      float y = getY(lll) * s;
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
   
   public static String format(long lll) {
      return "(" + getX(lll) + ", " + getY(lll) + ") px/sec";
   }
   
   public String toString() {
      return format(this.packed);
   }
   
   public int hashCode() {
      return Long.hashCode(this.packed);
   }
   
   /**
    * Compares raw bits, so 0.0 and -0.0 differ and identical NaN bit patterns match.
    */
   public boolean equals(Object v) {
      if (v instanceof PackedVector2) {
         long v1 = ((PackedVector2)(v)).packed;
         return this.packed == v1;
      } else {
         return false;
      }
   }
}
