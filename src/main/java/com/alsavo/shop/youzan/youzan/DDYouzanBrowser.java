/*
 * WebView that passes each link the page tries to follow to three filters in turn, and blocks the
 * link when any filter claims it.
 */
package com.alsavo.shop.youzan.youzan;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DDYouzanBrowser extends WebView {

	public DDYouzanBrowser(Context context) {
		super(context);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Order matters: payment links are checked first, then the home tab, and the
				// general filter sees only what the first two let through.
				return DDYouzanFilter.filterPay(getContext(), url) || DDYouzanFilter.filterHomeTab(url)
						|| DDYouzanFilter.filter(DDYouzanBrowser.this, url);
			}
		});
	}
}
