/*
 * Keeps the running application in a static field, so that static code can open the shop screen
 * without a Context of its own.
 */
package com.alsavo.baseui.context;

import android.app.Application;
import android.content.Intent;

import com.alsavo.shop.youzan.youzan.DDYouzanActivity;

public class DDUIApplication extends Application {

	public static final String YOUZAN_HOME_URL = "https://h5.youzan.com/v2/showcase/homepage";
	private static DDUIApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Only an exact match with the home URL starts the shop screen, so a URL with a query string
	 * returns false. onCreate must have run first so that instance is set. NEW_TASK is needed
	 * because the application is not an Activity.
	 */
	public static boolean handleYouzanTab(String url) {
		if (!YOUZAN_HOME_URL.equals(url)) {
			return false;
		}
		instance.startActivity(new Intent(instance, DDYouzanActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		return true;
	}
}
