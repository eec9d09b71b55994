package com.dortedex.lib.multiview.webpage

import com.dortedex.lib.multiview.ViewItemResource

/**
 * A view item whose content is the web page at webPageUrl.
 */
interface WebPageResource : ViewItemResource {

    /**
     * The url of the embedded web page.
     *
     * @return Current url of the embedded web page
     */
    val webPageUrl: String
}
