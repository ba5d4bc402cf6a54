/*
 * Opens a simple in-app web page. start passes a title and a URL as extras, onCreate shows the
 * title in the toolbar and loads the URL, and Back steps through the page's own history before
 * closing.
 */
package com.my.carey.cm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.my.carey.cm.R

/**
 * Shows a title and loads a URL in a WebView; Back goes back in the page history first.
 */
class BrowserActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        webView = findViewById(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.webViewClient = WebViewClient()
        // A missing URL extra loads an empty string rather than passing null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"

        fun start(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, BrowserActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url))
        }
    }
}
