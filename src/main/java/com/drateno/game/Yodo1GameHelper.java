/*
 * Sends the game service requests. Each net method fills a parameter map, encodes it into a query
 * string or a body argument, tags the RequestInfo with a type code and a GameResponseParser, and
 * passes it to the inherited sendRequest; the listener receives the response. One shared instance
 * registers with the SDK, and destroy drops the static reference so the next getInstance builds a
 * new one.
 */
package com.drateno.game;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.drateno.util.AppUtils;
import com.drateno.android.net.ParamsEncoder;
import com.drateno.android.net.RequestInfo;
import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKBase;
import com.drateno.sdk.manage.Manageable;
import com.drateno.sdk.net.RequestHelper;

import java.util.HashMap;

/**
 * 游戏接口助手
 */
public class Yodo1GameHelper extends RequestHelper implements SDKKeys, Yodo1SDKBase,
		Manageable {
	/**
	 * 日志开关
	 */
	public static final boolean VERBOSE = true;
	/**
	 * 日志tag
	 */
	public static final String TAG = "GameHelper";

	public static final int MESSAGE_GET_MOREGAMES_SUCCESS = -16514815;

	public static final int MESSAGE_GET_MOREGAMES_FAILED = -16514559;

	public static final int MESSAGE_GET_GAMEVERSION_INFO_SUCCESS = -16514814;

	public static final int MESSAGE_GET_GAMEVERSION_INFO_FAILED = -16514558;

	public static final int MESSAGE_LIKE_SUCCESS = -16514813;

	public static final int MESSAGE_LIKE_FAILED = -16514557;

	public static final int MESSAGE_GET_LIKECOUNTS_SUCCESS = -16514812;

	public static final int MESSAGE_GET_LIKECOUNTS_FAILED = -16514556;

	private static Yodo1GameHelper instance;

	private Yodo1GameHelper() {
		Yodo1SDK.getInstance().addManage(this);
	}

	public static Yodo1GameHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1GameHelper();
		}
		return instance;
	}

	private HashMap<String, Object> newParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	public void netGetMoreGames(Yodo1RequestListener listener) {
		HashMap<String, Object> params = newParams();
		params.put("platform", "android");
		RequestInfo request = new RequestInfo(ApiUrls.moreGamesUrl + "?"
				+ ParamsEncoder.encode(params));
		request.configure(20101, new GameResponseParser(), listener);
		sendRequest(request);
	}

	public void netGetAppVersionInfo(String channelId, Yodo1RequestListener listener) {
		HashMap<String, Object> params = newParams();
		params.put("os", "android");
		// An empty or null channel id is left out of the query.
		if (!TextUtils.isEmpty(channelId)) {
			params.put("channel_id", channelId);
		}
		RequestInfo request = new RequestInfo(ApiUrls.checkUpdatesUrl + "?"
				+ ParamsEncoder.encode(params));
		request.configure(20201, new GameResponseParser(), listener);
		sendRequest(request);
	}

	public void netLike(Yodo1RequestListener listener) {
		HashMap<String, Object> params = newParams();
		params.put("client_id", AppUtils.getClientId());
		// Here the encoded parameters go as a second constructor argument instead of being
		// appended to the URL.
		RequestInfo request = new RequestInfo(ApiUrls.likeUrl,
				ParamsEncoder.encode(params));
		// GameResponseParser has no case for 20301 or 20302, so these requests carry no parsed
		// object.
		request.configure(20301, new GameResponseParser(), listener);
		sendRequest(request);
	}

	public void netGetLikeCounts(Yodo1RequestListener listener) {
		HashMap<String, Object> params = newParams();
		RequestInfo request = new RequestInfo(ApiUrls.likeCountsUrl + "?"
				+ ParamsEncoder.encode(params));
		request.configure(20302, new GameResponseParser(), listener);
		sendRequest(request);
	}

	public static Bitmap getViewBitmap(View viewNeedToGet) {
		// The view must already be laid out with a nonzero size, or getDrawingCache can return
		// null; the drawing cache is left enabled afterwards.
		viewNeedToGet.setDrawingCacheEnabled(true);
		viewNeedToGet.buildDrawingCache();
		Bitmap cacheBitmap = viewNeedToGet.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		return bitmap;
	}

	@Override
	public void destroy() {
		// Only the static reference is cleared, which lets the SDK's teardown force a fresh,
		// re-registered helper.
		instance = null;
	}

}
