/*
 * Declares a float lookup by key with a supplied default value.
 */
package com.ralbenex.sheets.util

interface KVHelper {
    fun decodeFloat(key: String,defaultValue: Float ): Float
}
