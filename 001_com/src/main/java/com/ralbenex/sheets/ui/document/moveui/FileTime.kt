/*
 * Formats timestamps that are kept as text, for display.
 */
package com.ralbenex.sheets.ui.document.moveui

import java.time.Instant
import java.time.ZoneId

/**
 * Uses the system time zone, so one value can show a different date on another machine.
 */
object FileTime {
    /** Epoch milliseconds (as text) to the local date, e.g. "2024-05-01"; other text comes back as it is. */
    fun longTimeToStringTime(time: String): String =
        time.toLongOrNull()?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate().toString() } ?: time
}
