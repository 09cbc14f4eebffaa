package com.obreren.common.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's web pages: a plain WebView that loads the "url" extra under the "title" extra.
 */
class X5WebActivity : AppCompatActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        title = intent.getStringExtra("title")
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
