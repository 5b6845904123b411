/*
 * Activity whose whole content is one shop browser view, which loads the shop home page as soon as
 * the activity is created.
 */
package com.alsavo.shop.youzan.youzan;

import android.app.Activity;
import android.os.Bundle;

import com.alsavo.baseui.context.DDUIApplication;

public class DDYouzanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DDYouzanBrowser browser = new DDYouzanBrowser(this);
		setContentView(browser);
		browser.loadUrl(DDUIApplication.YOUZAN_HOME_URL);
	}
}
