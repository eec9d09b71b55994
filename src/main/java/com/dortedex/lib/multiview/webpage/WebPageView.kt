package com.dortedex.lib.multiview.webpage

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.dortedex.lib.multiview.R

/**
 * A multiview cell showing a web page. The page loads in its own web view; clicks land on the
 * overlay above it.
 */
class WebPageView : RelativeLayout {

    private val webView: WebView by lazy { findViewById(R.id.web_view) }
    private var loadedUrl: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Loads the resource's page, unless this cell already shows it.
     */
    fun configure(resource: WebPageResource) {
        if (loadedUrl == resource.webPageUrl) {
            return
        }
        loadedUrl = resource.webPageUrl
        webView.webViewClient = WebViewClient()
        webView.loadUrl(resource.webPageUrl)
    }
}
