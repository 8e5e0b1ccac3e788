/*
 * Returns the JVMKVHelper singleton as this platform's KVHelper.
 */
package com.ralbenex.sheets.util

fun getKVHelper():KVHelper{
    return JVMKVHelper
}
