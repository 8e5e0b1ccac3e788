/*
 * JVM KVHelper whose decodeFloat returns 10f for any key or default.
 */
package com.ralbenex.sheets.util

object JVMKVHelper:KVHelper {
    override fun decodeFloat(key: String, defaultValue: Float): Float {
        return 10f
    }

}
