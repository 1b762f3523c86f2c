/*
 * Checks MapV2's typed getters over string values: trimming, blank and "NULL" read as empty, and
 * when a default is used.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Settings maps read leniently: trimmed text, "null" as no value, flags and numbers from text. */
public class MapV2Test {

    @Test
    public void textIsTrimmedAndNullLikeValuesFallBack() {
        MapV2 map = new MapV2();
        map.put("name", "  HKEX ");
        map.put("blank", "   ");
        map.put("nullText", "NULL");

        assertEquals("HKEX", map.getString("name"));
        // Blank text and "NULL" both read as empty, the same as a missing key.
        assertEquals("", map.getString("blank"));
        assertEquals("", map.getString("nullText"));
        assertEquals("", map.getString("missing"));
        // The default applies to the null-like value, not only to a missing key.
        assertEquals("dflt", map.getString("nullText", "dflt"));
        // The prefix and suffix wrap the trimmed value.
        assertEquals("[HKEX]", map.getString("name", "[", "]"));
    }

    @Test
    public void flagsAndNumbersAreReadFromTextWithDefaultsOnlyForMissingValues() {
        MapV2 map = new MapV2();
        map.put("y", "y");
        map.put("yes", " Yes ");
        map.put("one", "1");
        map.put("no", "N");
        map.put("decimal", "12.9");
        map.put("word", "twelve");

        assertTrue(map.getBoolean("y"));
        // " Yes " passes after trimming and whatever its case, and "1" also counts as true.
        assertTrue(map.getBoolean("yes"));
        assertTrue(map.getBoolean("one"));
        assertFalse(map.getBoolean("no"));
        // An explicit "N" overrides the default of true.
        assertFalse(map.getBoolean("no", true));
        assertTrue(map.getBoolean("missing", true));
        // "12.9" truncates to 12 rather than rounding to 13.
        assertEquals(12, map.getInt("decimal"));
        assertEquals(0, map.getInt("word"));
        // Unparseable text gives 0 even with a default of 5; only a missing key returns 5.
        assertEquals(0, map.getInt("word", 5));
        assertEquals(5, map.getInt("missing", 5));
    }
}
