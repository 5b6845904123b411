/*
 * Intercepts URLs met by the in-app shop browser and sends them to the app's own screens or to
 * outside apps. `filter` runs the product/cart, search and user-centre checks in that order,
 * threading one boolean through them. Each later check acts only while that flag is still false,
 * so at most one native page is opened per URL. `filterPay` and `filterOther` hand URLs to
 * whatever installed activity can view them, and `filterHomeTab` passes a query-stripped URL to
 * the application's tab handler.
 */
package com.alsavo.shop.youzan.youzan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.commons.control.DDController;
import com.alsavo.dduri.DDUriController;

import java.util.Arrays;
import java.util.List;

public class DDYouzanFilter {

	private static final String YOUZAN_DETAIL_URL_1 = "https://h5.youzan.com/v2/goods/";
	private static final String YOUZAN_DETAIL_URL_2 = "https://h5.koudaitong.com/v2/goods";
	private static final String YOUZAN_DETAIL_URL_3 = "https://h5.youzan.com/v2/showcase/goods";
	private static final String YOUZAN_DETAIL_URL_4 = "http://detail.youzan.com/show/goods";
	private static final String YOUZAN_DETAIL_URL_5 = "https://h5.youzan.com/v2/ump/paidcontent";
	public static String QUES = "q";
	public static final String ALIAS = "alias";
	private static final String YOUZAN_SEARCH_URL = "https://h5.youzan.com/v2/search";
	private static final List<String> DETAIL_URLS = Arrays.asList(
			YOUZAN_DETAIL_URL_1, YOUZAN_DETAIL_URL_2, YOUZAN_DETAIL_URL_3,
			YOUZAN_DETAIL_URL_4, YOUZAN_DETAIL_URL_5);
	private static final String[] YOUZAN_USERCENTER_URLS = new String[] { "https://h5.youzan.com/v2/showcase/usercenter" };
	private static final String[] YOUZAN_CART_URLS = new String[] { "https://h5.youzan.com/v2/cart",
			"https://h5.youzan.com/v2/trade/cart" };
	private static final String YOUZAN_DETAIL_URI = "alsavo://youzan_product_detail/module?alias=%s";

	/**
	 * Empty input returns false before any parsing. The result is true once the product, cart,
	 * search or user-centre check has opened the app's own page.
	 */
	public static boolean filter(DDYouzanBrowser browser, String url) {
		Context context = browser.getContext();
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		// Starts from false, so the first check decides purely from the URL.
		boolean filtered = isDetailOrCartFilter(browser, url, context, false, uri);
		filtered = isQuesFilter(url, context, filtered, uri);
		filtered = isUserCenterFilter(url, context, filtered);

		return filtered;
	}

	/**
	 * Returns true for a payment-scheme URL even when no installed activity resolves it, so the
	 * browser does not load it either way. The two prefix groups cannot both match one URL.
	 */
	public static boolean filterPay(Context context, String url) {
		boolean filtered = false;
		if (!TextUtils.isEmpty(url) && (url
				.startsWith("weixin://wap/pay?"))) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
			filtered = true;
		}
		if (!TextUtils.isEmpty(url) && (url.startsWith("alipays:")
				|| url.startsWith("alipay"))) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
			filtered = true;
		}
		return filtered;
	}

	/**
	 * Returns false whether or not an external activity was started.
	 */
	public static boolean filterOther(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
		return false;
	}

	/**
	 * Tests all five product prefixes, while `isDetailOrCartFilter` extracts an alias only for the
	 * first two.
	 */
	public static boolean isDetail(String url) {
		for (int i = 0; i < DETAIL_URLS.size(); i++) {
			if (url.startsWith(DETAIL_URLS.get(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isDetailOrCartFilter(DDYouzanBrowser browser, String url,
			Context context, boolean filtered, Uri uri) {
		String alias = "";
		// For the first prefix the alias is the last path segment, so ".../v2/goods/abc" gives
		// "abc".
		if (url.startsWith(YOUZAN_DETAIL_URL_1)) {
			alias = uri.getLastPathSegment();
		} else if (url.startsWith(YOUZAN_DETAIL_URL_2)) {
			// For the second prefix the alias comes from the "alias" query parameter; it may be
			// null, which `isEmpty` treats as empty.
			alias = uri.getQueryParameter(ALIAS);
		}

		if (!TextUtils.isEmpty(alias)) {
			Uri detailUri = Uri.parse(String.format(YOUZAN_DETAIL_URI, alias));
			if (detailUri != null) {
				DDUriController.openUri(context, detailUri);
				return true;
			}
		} else {
			// Cart URLs are checked only when no alias was found, and they open the cart for the
			// current member id.
			for (String cartUrl : YOUZAN_CART_URLS) {
				if (url.startsWith(cartUrl)) {
					DDController.goToShoppingCartModule(context, new Intent(),
							DDMemberManager.getMemberId());
					return true;
				}
			}
		}
		// Hands back the incoming flag unchanged when nothing matched.
		return filtered;
	}

	private static boolean isQuesFilter(String url, Context context, boolean filtered, Uri uri) {
		if ((!filtered) && url.startsWith(YOUZAN_SEARCH_URL)) {
			// The "q" parameter may be absent; the null value is then logged and passed on as is.
			String queryParameter = uri.getQueryParameter(QUES);
			DDLog.e("ques", queryParameter);
			DDUriController.openUri(context,
					Uri.parse("alsavo://customsearch"), queryParameter);
			filtered = true;
		}
		return filtered;
	}

	
	/**
	 * 有赞拦截跳转，去掉查询参数后交给应用的有赞标签处理
	 */
	public static boolean filterHomeTab(String url) {
		return DDUIApplication.handleYouzanTab(Uri.parse(url).buildUpon()
				.clearQuery().build().toString());

	}
	
	private static boolean isUserCenterFilter(String url, Context context,
			boolean filtered) {
		for (String userCenterUrl : YOUZAN_USERCENTER_URLS) {
			// The flag guard stops a second user-centre match from reopening the page.
			if ((!filtered) && url.startsWith(userCenterUrl)) {
				DDUriController.openUri(context, Uri.parse("alsavo://usercenter"));
				filtered = true;
			}
		}
		return filtered;
	}
}
