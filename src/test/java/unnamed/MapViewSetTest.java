/*
 * MapViewSet is checked as the key view (mode 1) and entry view (mode 0) of a HashTrieMap, against
 * a HashMap holding the same pairs. The data includes two strings with the same hash, a null value
 * and 200 int keys, so the trie has deep nodes. Size, iteration and contains on both views must
 * match the reference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class MapViewSetTest {
    @Test
    public void listsTheKeysAndEntriesOfAHashTrieMap() {
        // "Aa" and "BB" share a hash; 200 keys make child nodes several levels deep.
        Map<Object, Object> expected = new HashMap<>();
        expected.put("Aa", 1);
        expected.put("BB", 2);
        expected.put("none", null);
        for (int i = 0; i < 200; i++) {
            // The multiplier is odd, so products wrap modulo 2^32 without repeating, giving 200
            // distinct int keys.
            expected.put(i * 0x9E3779B1, "v" + i);
        }
        HashTrieMap map = HashTrieMap.EMPTY;
        for (Map.Entry<Object, Object> e : expected.entrySet()) {
            map = map.put(e.getKey(), e.getValue());
        }
        // Putting an existing key with the same value again must not grow the map.
        map = map.put("Aa", 1);

        // The byte argument picks the view: 1 for keys, 0 for entries.
        MapViewSet keys = new MapViewSet(map, (byte) 1);
        MapViewSet entries = new MapViewSet(map, (byte) 0);
        assertEquals(expected.size(), keys.size());
        assertEquals(expected.keySet(), new HashSet<Object>(keys));
        assertEquals(expected.entrySet(), new HashSet<Object>(entries));

        assertTrue(keys.contains("BB"));
        assertFalse(keys.contains("Ab"));
        assertTrue(entries.contains(new AbstractMap.SimpleEntry<>("BB", 2)));
        // Entry membership checks the value too, so a matching key with another value, or a
        // non-entry object, is not contained.
        assertFalse(entries.contains(new AbstractMap.SimpleEntry<>("BB", 1)));
        // A null value matches only a present key.
        assertTrue(entries.contains(new AbstractMap.SimpleEntry<>("none", null)));
        assertFalse(entries.contains(new AbstractMap.SimpleEntry<>("absent", null)));
        assertFalse(entries.contains("BB"));
    }
}
