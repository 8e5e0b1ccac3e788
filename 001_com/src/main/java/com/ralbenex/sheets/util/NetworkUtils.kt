/*
 * Reports connectivity from local interface state only, and any failure while listing interfaces
 * yields false.
 */
package com.ralbenex.sheets.util

import java.net.NetworkInterface

object NetworkUtils {
    /** True when a network interface other than loopback is up. */
    fun isConnected(): Boolean = runCatching {
        NetworkInterface.getNetworkInterfaces().asSequence().any { it.isUp && !it.isLoopback }
    }.getOrDefault(false)
}
