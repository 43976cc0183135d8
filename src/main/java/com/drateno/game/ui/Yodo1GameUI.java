/*
 * Starts the more-games and update-check screens. Each public call runs on the main thread, drops
 * repeats within a second, checks the network and then builds an intent kept in a field; the
 * loader captures that intent and fetches the response (more games may reuse a cached one), and
 * the open step stores the JSON in SDKUtils' saved objects under a key put in the intent, starts
 * the activity and clears the field. Failures reach the listener as numeric codes.
 */
package com.drateno.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.drateno.util.AppUtils;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.common.ui.ErrorPrompt;
import com.drateno.game.GameVersionInfo;
import com.drateno.game.Yodo1GameHelper;
import com.drateno.sdk.Build;
import com.drateno.sdk.MainThreadCallback;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKFinalBase;
import com.drateno.sdk.manage.Manageable;

import org.json.JSONObject;

/**
 * 游戏接口UI
 */
public class Yodo1GameUI implements Yodo1SDKFinalBase, Manageable {
	private static Yodo1GameUI instance;
	private Yodo1SDK sdk;
	private Context context;
	private Intent moreGamesIntent;
	/**
	 * The click stamps are static, so the one-second throttle outlives destroy and a new instance.
	 */
	private static long lastMoreGamesClickTime;
	private Intent appUpdateIntent;
	private static long lastAppUpdateClickTime;

	/**
	 * 获取游戏Manager的实例化对象
	 */
	public static final Yodo1GameUI getInstance() {
		if (instance == null) {
			instance = new Yodo1GameUI();
		}
		return instance;
	}

	private Yodo1GameHelper gameHelper;

	private Yodo1GameUI() {
		sdk = Yodo1SDK.getInstance();
		// The SDK context captured here, not the passed Activity, is used for toasts and to start
		// both activities.
		context = sdk.getContext();
		gameHelper = Yodo1GameHelper.getInstance();
		sdk.addManage(this);
	}

	/**
	 * 显示更多游戏界面
	 * 
	 * @param activity
	 *            上下文
	 * @param quietMode
	 *            静默模式（不显示提示和加载动画）
	 * @param listener
	 *            操作监听器
	 */
	public final void showMoreGames(final Activity activity, final boolean quietMode,
			final Yodo1MoreGamesListener listener) {
		sdk.runOnMainThread(new MainThreadCallback() {
			@Override
			public void execute(Message msg) {
				long curTime = System.currentTimeMillis();
				// A call under 1000 ms after the last accepted one is dropped silently and does
				// not move the stamp; calls at 10000, 10400 and 11000 ms run the first and third.
				if (curTime - lastMoreGamesClickTime < 1000) {
					if ((curTime - 1000) > lastMoreGamesClickTime) {
						lastMoreGamesClickTime = curTime - 1000;
					}
					return;
				} else {
					lastMoreGamesClickTime = curTime;
				}
                // Offline, nothing loads and the listener gets 3; the toast shows only outside
                // quiet mode.
                if(!AppUtils.isNetworkAvailable(context)){
                	if(!quietMode){
                		Toast.makeText(context, context.getString(UIUtils
    							.getResStringId(context, "drateno_network_unavailable")),
    							Toast.LENGTH_SHORT).show();
                	}
                    if (listener != null) {
                        listener.onMoreGamesResult(3);
                    }
                }else {
                    if (!quietMode) {
                        UIUtils.showLoadingDialog(activity);
                    }
                    // The intent is kept in a field for loadMoreGames, whose request keeps its own
                    // copy. openMoreGames clears it after launching.
                    moreGamesIntent = new Intent(context, Yodo1MoreGamesActivity.class);
                    moreGamesIntent.putExtra("is_quiet_mode", quietMode);
                    if (listener != null) {
                        // Only the listener's saved-object key travels in the intent; the activity
                        // looks the listener up by it.
                        moreGamesIntent.putExtra("listener", SDKUtils.saveObject(listener));
                    }
                    loadMoreGames(listener);
                }
			}

		});

	}

	/**
	 * 应用更新检查
	 * 
	 * @param activity
	 *            上下文
	 * @param channelId
	 *            传空则按照网站的默认渠道号
	 * @param showLoading
	 *            是否显示加载动画
	 * @param promptAllInfo
	 *            没有更新时是否也弹出提示框
	 * @param listener
	 *            操作监听器
	 */
	public final void checkAppUpdate(final Activity activity, final String channelId,
			final boolean showLoading, final boolean promptAllInfo, final Yodo1AppUpdateListener listener) {
		sdk.runOnMainThread(new MainThreadCallback() {
			@Override
			public void execute(Message msg) {
				long curTime = System.currentTimeMillis();
				// Uses its own stamp, so a recent more-games call does not block an update check.
				if (curTime - lastAppUpdateClickTime < 1000) {
					if ((curTime - 1000) > lastAppUpdateClickTime) {
						lastAppUpdateClickTime = curTime - 1000;
					}
					return;
				} else {
					lastAppUpdateClickTime = curTime;
				}
                if(!AppUtils.isNetworkAvailable(context)){
                	if(showLoading){
	                		Toast.makeText(context, context.getString(UIUtils
	    							.getResStringId(context, "drateno_network_unavailable")),
	    							Toast.LENGTH_SHORT).show();
                		}
                    if (listener != null) {
                        // Offline, the listener gets 2 and no request is sent.
                        listener.onAppUpdateResult(2);
                    }
                    
                }else {
                    if (showLoading) {
                        UIUtils.showLoadingDialog(activity);
                    }
                    appUpdateIntent = new Intent(context, Yodo1AppUpdateActivity.class);
                    appUpdateIntent.putExtra("showLoading", showLoading);
                    appUpdateIntent.putExtra("promptAllInfo",
                            promptAllInfo);
                    appUpdateIntent.putExtra("channel_id", channelId);
                    if (listener != null) {
                        appUpdateIntent.putExtra("listener", SDKUtils.saveObject(listener));
                    }
                    loadAppVersionInfo(listener, showLoading, promptAllInfo);
                }
            }

		});
	}

	private void loadMoreGames(final Yodo1MoreGamesListener listener) {
		// A later showMoreGames sets a new intent while this request may still be pending.
		final Intent intent = moreGamesIntent;
		try {
			String mgStr = SDKUtils.loadSavedResponse(context, "more_games");
			if (Build.isLogEnabled()) {
				Log.v("Yodo1Game", "mgStr = " + mgStr);
			}
			// The cached response is reused until its expiration stamp passes; a missing stamp
			// reads as 0, so such an entry always refreshes.
			boolean needRefresh = mgStr == null;

			if (!needRefresh) {
				// Unparsable cached text throws here and ends in the catch below with code 4,
				// without a network retry.
				JSONObject obj = new JSONObject(mgStr);
				if (System.currentTimeMillis() > obj.optLong("expiration")) {
					needRefresh = true;
				} else {
					openMoreGames(intent, obj);
				}
			}

			if (needRefresh) {
				gameHelper.netGetMoreGames(new Yodo1RequestListener() {

					@Override
					public void onYodo1RequestComplete(Yodo1SDKResponse result) {
						UIUtils.hideLoadingDialog();
						int mgRet = ResponseStatusMapper.resolveResultCode(result);

						if (result.isSuccess()) {
							if (mgRet == 0) {
								try {
									JSONObject obj = result.getResponse();
									// The stamp is now plus 30 * 60 * 1000 = 1,800,000 ms, written
									// into the same object that is then opened; a failed save is
									// ignored and the screen still opens.
									obj.put("expiration",
											System.currentTimeMillis() + (30 * 60 * 1000));
									SDKUtils.saveResponse(context, "more_games", obj.toString());
								} catch (Exception e) {
								}
								openMoreGames(intent, result.getResponse());
							} else {
								if (listener != null) {
									listener.onMoreGamesResult(mgRet);
								}
							}
						} else {
							// Quiet mode is read from the captured intent, so it belongs to the
							// call that started this request.
							boolean quiet = intent.getBooleanExtra("is_quiet_mode", false);
							if (!quiet) {
								ErrorPrompt.show(context, result);
							}
							if (listener != null) {
								listener.onMoreGamesResult(mgRet);
							}
						}
					}
				});
			}

		} catch (Exception e) {
			if (Build.isLogEnabled()) {
				Log.e("Yodo1Game", "", e);
			}
			if (listener != null) {
				listener.onMoreGamesResult(4);
			}
		}
	}

	private void openMoreGames(Intent intent, JSONObject data) {
		UIUtils.hideLoadingDialog();
		// Runs for cached and fresh data alike; the activity reads the JSON back through the key
		// under "data".
		intent.putExtra("data", SDKUtils.saveObject(data));
		context.startActivity(intent);
		// Clearing the field after launch leaves the next showMoreGames to build a fresh intent.
		moreGamesIntent = null;
	}

	private void loadAppVersionInfo(final Yodo1AppUpdateListener listener, final boolean showLoading,
			final boolean promptAllInfo) {
		// A later checkAppUpdate sets a new intent while this request may still be pending.
		final Intent intent = appUpdateIntent;
		String channelId = intent
				.getStringExtra("channel_id");

		gameHelper.netGetAppVersionInfo(channelId, new Yodo1RequestListener() {

			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse result) {
				UIUtils.hideLoadingDialog();
				if (result.isSuccess()) {
					GameVersionInfo info = (GameVersionInfo) result.getParseObj();

					// The installed version comes from AppUtils here; the activity reads it again
					// from the package manager.
					int appVer = AppUtils.getVersionCode();
					boolean hasUpdate = appVer < info.versionCode;
					boolean forceUpdate = appVer < info.minVersionCode;

					// With nothing new and no request to show every outcome, only the listener
					// hears. hasUpdate is false here, so installed 5 with versionCode 5 and
					// minVersionCode 6 gives 3, and minVersionCode 5 gives 1.
					if (!hasUpdate && !promptAllInfo) {
						if (listener != null) {
							listener.onAppUpdateResult(forceUpdate ? 3 : hasUpdate ? 0 : 1);
						}
					} else {
						// The raw response, not the parsed info, is passed on; the activity parses
						// it again and reports its own result.
						openAppUpdate(intent, result.getResponse());
					}

				} else {
					if (listener != null) {
						// A failed request reports 4, and the error prompt appears only when
						// loading was shown.
						listener.onAppUpdateResult(4);
					}
					if (showLoading) {
						ErrorPrompt.show(context, result);
					}
				}
			}
		});
	}

	private void openAppUpdate(Intent intent, JSONObject data) {
		UIUtils.hideLoadingDialog();
		intent.putExtra("data", SDKUtils.saveObject(data));
		context.startActivity(intent);
		appUpdateIntent = null;
	}

	@Override
	public void destroy() {
		instance = null;
	}
}
