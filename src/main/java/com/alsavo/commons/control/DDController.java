/*
 * Opens the shopping cart screen by sending a view intent with a fixed app-scheme URI.
 */
package com.alsavo.commons.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DDController {

	public static final String EXTRA_MEMBER_ID = "memberId";

	/**
	 * The caller's intent is reused, so its other extras and flags are kept, but its action and
	 * data are overwritten.
	 */
	public static void goToShoppingCartModule(Context context, Intent intent, String memberId) {
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("alsavo://shoppingcart"));
		context.startActivity(intent.putExtra(EXTRA_MEMBER_ID, memberId));
	}
}
