/*
 * Opens the personal link in a browser, with language and channelNo parameters appended.
 */
package com.ralbenex.sheets.ui.mine

import com.ralbenex.sheets.util.UrlUtils

import java.net.URI

internal data object MineContentOpenPersonalLink : () -> Unit {
    override fun invoke() {
        // The parameters are joined with '&' and no '?'. URI() throws URISyntaxException if the
        // joined string is malformed.
        UrlUtils
            .browse(
                URI(
                    UrlUtils.personalLink + "&language=" + UrlUtils.language + "&channelNo=" + UrlUtils.channelData
                )
            )
    }
}
