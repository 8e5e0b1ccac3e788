/*
 * Prints the current call stack by throwing an exception and catching it at once, then printing
 * its trace without stopping the caller.
 */
package com.ralbenex.sheets.util

fun printStack() {
    try {
        throw IllegalArgumentException("Print Stack:")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
