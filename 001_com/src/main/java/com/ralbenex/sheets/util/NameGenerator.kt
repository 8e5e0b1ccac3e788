/*
 * Picks names that don't clash with a given list by counting up from 1 until a candidate is free.
 */
package com.ralbenex.sheets.util

object NameGenerator {

    /** A new sheet name: the first "Sheet<n>" not in [existing] (after Sheet1..Sheet3 comes Sheet4). */
    fun generateNewName(existing: List<String>): String {
        var n = 1
        while ("Sheet$n" in existing) n++
        return "Sheet$n"
    }

    /** A name for a copy of [baseName]: the first "baseName(n)" not in [existing]. */
    fun generateNewName(existing: List<String>, baseName: String): String {
        var n = 1
        // Names are matched whole, so an existing plain "Data" doesn't count and the first copy is
        // still "Data(1)".
        while ("$baseName($n)" in existing) n++
        return "$baseName($n)"
    }
}
