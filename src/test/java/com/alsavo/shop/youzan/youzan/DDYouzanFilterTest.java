/*
 * Robolectric tests that drive the browser's real WebViewClient and record which activity each
 * link started. Each test launches a fresh shop activity. It then calls shouldOverrideUrlLoading
 * or a filter method directly, and reads the next started intent from the activity's shadow.
 * registerApp has to run before any link that should find an installed handler app.
 */
package com.alsavo.shop.youzan.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.commons.control.DDController;
import com.alsavo.dduri.DDUriController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DDYouzanFilterTest {

	private DDYouzanActivity activity;
	private DDYouzanBrowser browser;
	private WebViewClient client;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(DDYouzanActivity.class);
		// The browser is the only child of the content frame, because the activity sets it as its
		// whole content view.
		browser = (DDYouzanBrowser) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Taking the installed client lets the tests run the same filter chain the page would use.
		client = shadowOf(browser).getWebViewClient();
	}

	private Intent started() {
		// Pops one intent from the shadow's queue, so each call returns the next started activity,
		// or null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent open(String url) {
		// Fails the test unless the link was intercepted, then returns whatever it launched, which
		// may be null.
		assertTrue(client.shouldOverrideUrlLoading(browser, url));
		return started();
	}

	/**
	 * Makes the shadow package manager resolve a view intent for this exact URL to a made-up
	 * activity.
	 */
	private void registerApp(String url) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "pay.app";
		info.activityInfo.name = "PayActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
	}

	@Test
	public void startLoadsShopHomePage() {
		assertTrue(activity.getApplication() instanceof DDUIApplication);
		assertEquals(DDUIApplication.YOUZAN_HOME_URL, shadowOf(browser).getLastLoadedUrl());
	}

	@Test
	public void payLinksGoToPaymentApp() {
		String weixin = "weixin://wap/pay?prepayid=1";
		registerApp(weixin);
		assertEquals(weixin, open(weixin).getDataString());
		// The alipays link is still intercepted, but it has no registered handler, so nothing
		// starts.
		assertNull(open("alipays://platformapi/startapp?x=1"));
	}

	@Test
	public void homePageBringsShopTabToFront() {
		// The query string means the application's exact-match check would fail, yet the link
		// still opens the shop screen with both flags.
		Intent intent = open(DDUIApplication.YOUZAN_HOME_URL + "?kdt_id=1");
		assertEquals(DDYouzanActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void filterOtherStartsAppButReturnsFalse() {
		String other = "tel:10086";
		registerApp(other);
		// filterOther launches the handler app but still reports the link as not handled.
		assertFalse(DDYouzanFilter.filterOther(activity, other));
		assertEquals(other, started().getDataString());
	}

	@Test
	public void isDetailMatchesByPrefix() {
		// A koudaitong URL counts as a detail page even with no slash after goods, while a search
		// page does not.
		assertTrue(DDYouzanFilter.isDetail("https://h5.koudaitong.com/v2/goodsXYZ"));
		assertFalse(DDYouzanFilter.isDetail("https://h5.youzan.com/v2/search?q=a"));
	}

	@Test
	public void shopLinksOpenAppPages() {
		// The alias is taken from the path segment here and from the alias parameter below; other
		// parameters are dropped.
		assertEquals("alsavo://youzan_product_detail/module?alias=a1",
				open("https://h5.youzan.com/v2/goods/a1?dc_ps=1").getDataString());
		assertEquals("alsavo://youzan_product_detail/module?alias=a2",
				open("https://h5.koudaitong.com/v2/goods?alias=a2").getDataString());
		// The member id is set before the cart link, so the cart intent carries it as its extra.
		DDMemberManager.setMemberId("m7");
		Intent cart = open("https://h5.youzan.com/v2/trade/cart?kdt_id=1");
		assertEquals("alsavo://shoppingcart", cart.getDataString());
		assertEquals("m7", cart.getStringExtra(DDController.EXTRA_MEMBER_ID));
		Intent search = open("https://h5.youzan.com/v2/search?q=shoes");
		assertEquals("alsavo://customsearch", search.getDataString());
		assertEquals("shoes", search.getStringExtra(DDUriController.EXTRA_PARAM));
		assertEquals("alsavo://usercenter", open("https://h5.youzan.com/v2/showcase/usercenter?kdt_id=1").getDataString());
		// Feature pages and empty URLs pass through all the filters and load in the browser; the
		// final null shows that they started nothing.
		assertFalse(client.shouldOverrideUrlLoading(browser, "https://h5.youzan.com/v2/showcase/feature?alias=f"));
		assertFalse(client.shouldOverrideUrlLoading(browser, ""));
		assertNull(started());
	}
}
