/*
 * Stand-in for the libres library (io.github.skeptick.libres, not served by this package registry):
 * only the string types and getCurrentLanguageCode() that the strings/ files use.
 */
package io.github.skeptick.libres.strings

import java.util.Locale

/** A string with `%N$s` slots, filled by [format] with the N-th argument. */
class VoidFormattedString(private val value: String) {
    fun format(vararg args: String): String =
        Regex("%(\\d+)\\\$s").replace(value) { args.getOrNull(it.groupValues[1].toInt() - 1) ?: it.value }
}

class PluralForms(
    val zero: String? = null,
    val one: String? = null,
    val two: String? = null,
    val few: String? = null,
    val many: String? = null,
    val other: String? = null,
)

/** Picks the plural form of a count by the rule of [languageCode] (no plural forms in zh/ja/ko, else the English rule). */
class VoidPluralString(private val forms: PluralForms, private val languageCode: String) {
    fun format(number: Int): String {
        // Only the one and other forms are ever chosen here, so zero, two, few and many are never
        // picked; libres itself picks among all of them by each language's plural rules.
        val form = when (languageCode) {
            "zh", "ja", "ko" -> forms.other
            else -> if (number == 1) forms.one else forms.other
        }
        return form ?: forms.other ?: ""
    }
}

/** The language of the JVM's default locale ("en", "zh", ...). */
fun getCurrentLanguageCode(): String = Locale.getDefault().language
