/*
 * Keeps entries in access order and, before a new key would exceed maxSize, evicts the least
 * recently used entry.
 */
package com.lt.data_structure.lru

/**
 * lru算法实现，用实现的方式防止超过最大容量
 */
class LruMap<K, V>(
    val maxSize: Int,
    loadFactor: Float = 0.75F
) : LinkedHashMap<K, V>(16, loadFactor, true) {
    init {
        if (maxSize <= 1) {
            throw IllegalArgumentException("Illegal max size: $maxSize")
        }
    }

    override fun put(key: K, value: V): V? {
        // Replacing an existing key does not grow the map, so only new keys evict.
        if (maxSize <= size && !containsKey(key)) {
            removeOldest()
        }
        return super.put(key, value)
    }

    private fun removeOldest() {
        // Because access order is on, the first key is the least recently read or written.
        remove(keys.first())
    }

}
