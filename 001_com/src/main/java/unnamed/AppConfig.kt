/*
 * Gives the JVM answers for language and distribution channel, and this build never reports the
 * Google channel.
 */
package unnamed

import java.util.Locale

interface IAppConfig {
    /** English texts: every language but Chinese (as Res.string falls back to English). */
    fun isLanguageEn(): Boolean

    /** Whether this build is the Google Play one. */
    fun isGoogleChannel(): Boolean
}

object JvmAppConfig : IAppConfig {
    /**
     * Only the language code is compared, so every Chinese locale counts as not English.
     */
    override fun isLanguageEn(): Boolean = Locale.getDefault().language != "zh"

    override fun isGoogleChannel(): Boolean = false
}
