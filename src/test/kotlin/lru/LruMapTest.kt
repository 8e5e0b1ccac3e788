/*
 * Checks LruMap with capacity 3: a read refreshes an entry, the least recently used entry goes on
 * overflow, and overwriting an existing key evicts nothing.
 */
package lru

import com.lt.data_structure.lru.LruMap
import kotlin.test.Test
import kotlin.test.assertEquals

class LruMapTest {
    @Test
    fun keepsTheMostRecentlyUsedEntries() {
        val map = LruMap<String, Int>(3)
        map["a"] = 1; map["b"] = 2; map["c"] = 3
        map["a"]                      // a is now the most recently used
        map["d"] = 4                  // drops b, the least recently used
        assertEquals(listOf("c", "a", "d"), map.keys.toList())
        map["c"] = 30                 // already present: nothing is dropped
        assertEquals(mapOf("a" to 1, "d" to 4, "c" to 30), map)
    }
}
