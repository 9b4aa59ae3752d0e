/*
 * A LinkedHashMap that refuses null keys and values and can be frozen: each mutating override
 * first calls checkMutable, which hands off to Errors.onImmutableWrite when the mutable flag is
 * false. Hashing treats byte array keys and values by content, and equality does so for values.
 * mutableCopy yields a writable copy, and EMPTY is a shared frozen instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GuardedLinkedHashMap extends LinkedHashMap {
   /**
    * Public, so callers may flip it directly; only the no-arg constructor sets it true.
    */
   public boolean mutable;
   
   public GuardedLinkedHashMap() {
      this.mutable = true;
   }
   
   // Copies are created immutable unless the caller marks them mutable.
   public GuardedLinkedHashMap(Map map) {
      super(map);
   }
   
   public void checkMutable() {
      if(!this.mutable) Errors.onImmutableWrite();
   }
   
   public Object put(Object k1, Object v1) {
      // The guard runs before the null checks, so a write to a frozen map reaches onImmutableWrite
      // even with null arguments.
      this.checkMutable();
      
      Charset charset = Charsets.DEFAULT;
      // Null keys and values are rejected.
      Objects.requireNonNull(k1);
      Objects.requireNonNull(v1);
      return super.put(k1, v1);
   }
   
   public void clear() {
      this.checkMutable();
      super.clear();
   }
   
   public Object remove(Object k1) {
      this.checkMutable();
      return super.remove(k1);
   }
   
   public void putAll(Map from) {
      this.checkMutable();
      // Every key and value is checked before super.putAll, so a null anywhere throws
      // NullPointerException before any entry is inserted.
      Iterator iterator = from.keySet().iterator();
      
      while(iterator.hasNext()) {
         Object k1 = iterator.next();
         Charset charset = Charsets.DEFAULT;
         Objects.requireNonNull(k1);
         Objects.requireNonNull(from.get(k1));
      }
      
      super.putAll(from);
   }
   
   public Set entrySet() {
      // An empty map returns the shared immutable empty set rather than a live view.
      return (Set)(this.isEmpty() ? Collections.EMPTY_SET : super.entrySet());
   }
   
   // Byte array keys and values are hashed by content.
   public int hashCode() {
      int result = 0;
      
      for(Iterator iterator = this.entrySet().iterator(); iterator.hasNext(); ) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Object key = entry.getKey();
         int keyHash;
         if(key instanceof byte[]) {
            byte[] keyBytes = (byte[])key;
            Charset charset = Charsets.DEFAULT;
            // Seeded with the length and folded with 31 per byte, so {1, 2} gives 2, then 63, then
            // 1955; a zero result becomes 1.
            int hash = keyBytes.length;

            for(int i = 0; i < keyBytes.length; ++i) {
               hash = hash * 31 + keyBytes[i];
            }

            keyHash = hash != 0 ? hash : 1;
         } else {
            keyHash = key.hashCode();
         }

         Object value = entry.getValue();
         int valueHash;
         if(value instanceof byte[]) {
            byte[] valueBytes = (byte[])value;
            Charset charset = Charsets.DEFAULT;
            int hashx = valueBytes.length;

            for(int i = 0; i < valueBytes.length; ++i) {
               hashx = hashx * 31 + valueBytes[i];
            }

            valueHash = hashx != 0 ? hashx : 1;
         } else {
            valueHash = value.hashCode();
         }
         // Summing key XOR value per entry makes the result independent of iteration order.
         result += keyHash ^ valueHash;
      }
      return result;
   }
   
   // Byte array values are compared by content.
   public boolean equals(Object other) {
      if(!(other instanceof Map)) {
         return false;
      } else if(this == other) {
         return true;
      } else if(this.size() != ((Map)other).size()) {
         return false;
      } else {
         Map otherMap = (Map)other;
         Iterator iterator = this.entrySet().iterator();
         
         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(!otherMap.containsKey(entry.getKey())) {
               return false;
            }
            
            Object thisValue = entry.getValue();
            Object otherValue = otherMap.get(entry.getKey());
            // Content comparison applies only when both values are byte arrays; otherwise
            // thisValue.equals decides, so an array against a non-array falls back to the array's
            // identity equals.
            if(thisValue instanceof byte[] && otherValue instanceof byte[]) {
               if(!Arrays.equals((byte[])thisValue, (byte[])otherValue)) {
                  return false;
               }
            } else if(!thisValue.equals(otherValue)) {
               return false;
            }
         }
         
         return true;
      }
   }
   
   public GuardedLinkedHashMap mutableCopy() {
      GuardedLinkedHashMap copy;
      // An empty source yields a fresh map made mutable by the no-arg constructor; otherwise the
      // copying constructor leaves the flag false, so it is set explicitly.
      if(this.isEmpty()) {
         copy = new GuardedLinkedHashMap();
      } else {
         copy = new GuardedLinkedHashMap(this);
         copy.mutable = true;
      }
      
      return copy;
   }
   
   public static final GuardedLinkedHashMap EMPTY = new GuardedLinkedHashMap();
   
   static {
      // Frozen here because the no-arg constructor made it mutable.
      EMPTY.mutable = false;
   }
}
