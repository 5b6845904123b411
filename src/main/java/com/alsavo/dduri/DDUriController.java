/*
 * Starts whatever activity handles a URI, using a view intent that can carry one string extra.
 */
package com.alsavo.dduri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DDUriController {

	public static final String EXTRA_PARAM = "param";

	public static void openUri(Context context, Uri uri) {
		openUri(context, uri, null);
	}

	/**
	 * The extra is always put, even when it is null, which is what the two-argument overload
	 * passes.
	 */
	public static void openUri(Context context, Uri uri, String param) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).putExtra(EXTRA_PARAM, param));
	}
}
