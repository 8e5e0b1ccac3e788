/*
 * Exposes one getter that returns the fixed string "Desktop" on each read.
 */
package com.ralbenex.sheets.util

object StringRetriever {
	val stringTest: String
		get() = "Desktop"
}
