package com.ralbenex.sheets.util

import java.awt.Desktop
import java.net.URI
import java.util.Locale

object UrlUtils {
	/**
	 * 协议
	 */
	var userLink: String = "https://privacy.vendor.example/app/userAgreement?name=biaoge&os=android"
	/**
	 * 隐私
	 */
	var privateLink: String = "https://privacy.vendor.example/app/privacy?name=biaoge&os=android"

	var personalLink: String = "https://privacy.vendor.example/app/userInfo?name=biaoge&os=android"

	var thirdPartLink: String = "https://privacy.vendor.example/app/thirdSDK?name=biaoge&os=android"
	/**
	 * Always returns the same literal, never null.
	 */
	val channelData: String?
		get() = "UMENG_CHANNEL"

	val language: String
		get() = if (Locale.getDefault().language == Locale.ENGLISH.language) "en" else "zh"

	/** Opens an address in the system browser (replaceable, so a test can see the address). */
	var browse: (URI) -> Unit = { Desktop.getDesktop().browse(it) }

}
