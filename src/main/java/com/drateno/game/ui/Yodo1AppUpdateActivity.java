/*
 * Shows the update prompt on a transparent, title-less window. onCreate reads the flags, the
 * stored listener and the stored response JSON from the launching intent, rebuilds a
 * GameVersionInfo and compares it with the installed version code; showUpdateInfo then either
 * finishes at once or fills the layout with update, exit or already-latest text. The buttons and
 * Back all end through finishWithResult, which reports a code to the listener before finishing.
 */
package com.drateno.game.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.game.GameVersionInfo;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;

import org.json.JSONObject;

/**
 * 应用更新
 */
public class Yodo1AppUpdateActivity extends Yodo1BaseActivity
		implements Handler.Callback, View.OnClickListener {
	/**
	 * 附加 开关 是否弹出提示更新
	 */
	public static final String EXTRA_PROMPT_NOUPDATE = "pormpt_noupdate";
	/**
	 * 返回值
	 */
	public static final String EXTRA_RESULT = "result";
	/**
	 * 自动等待
	 */
	public static final String EXTRA_SHOWLOADING = "show_loading";
	/**
	 * 应用有更新
	 */
	public static final int AU_RESULT_OK = 0;
	/**
	 * 已经是最新版本
	 */
	public static final int AU_RESULT_NOUPDATE = 1;
	/**
	 * 退出游戏
	 */
	public static final int AU_RESULT_FORCEEXIT = 2;

	/**
	 * Looked up from SDKUtils' saved objects by the key in the intent; stays null when the caller
	 * gave none.
	 */
	private Yodo1AppUpdateListener listener;
	private boolean showLoading;
	private boolean promptAllInfo;
	/**
	 * hasUpdate and forceUpdate are set in showUpdateInfo and pick the code that every button and
	 * Back reports.
	 */
	private boolean hasUpdate;
	private boolean forceUpdate;
	private String downloadUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置窗口背景为透明
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The window feature request must come before setContentView, which happens later in
		// showUpdateInfo.
		super.onCreate(savedInstanceState);

		SDKUtils.sdkInit();

		Intent intent = getIntent();
		showLoading = intent.getBooleanExtra("showLoading", false);
		promptAllInfo = intent.getBooleanExtra("promptAllInfo", false);
		String listenerKey = intent.getStringExtra("listener");
		if (listenerKey != null) {
			listener = (Yodo1AppUpdateListener) SDKUtils.getSavedObject(listenerKey, true);
		}
		// The "data" key comes from Yodo1GameUI and refers to the raw response; if no object is
		// found, parse fails inside its own catch and leaves both version codes 0, so no update is
		// detected.
		JSONObject data = (JSONObject) SDKUtils
				.getSavedObject(intent.getStringExtra("data"), true);
		GameVersionInfo info = GameVersionInfo.createFromJSON(data);

		showUpdateInfo(info);
	}

	@Override
	public void onDestroy() {
		UIUtils.hideLoadingDialog();
		listener = null;
		super.onDestroy();
	}

	private void showUpdateInfo(GameVersionInfo info) {
		try {
			downloadUrl = info.downloadUrl;

			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);

			int appVer = pi.versionCode;
			String appName = (String) pi.applicationInfo.loadLabel(pm);

			setContentView(UIUtils.getResLayout(this, "drateno_appupdate"));
			if (Build.isLogEnabled()) {
				Log.v("Yodo1AppUpdateActivity", "appVer= " + appVer + ",info.versionCode="
						+ info.versionCode);
			}
			// For example, installed code 5 with versionCode 7 and minVersionCode 6 sets both
			// flags; with minVersionCode 5 only hasUpdate is set.
			hasUpdate = appVer < info.versionCode;
			forceUpdate = appVer < info.minVersionCode;

			// When there is nothing new and the caller did not ask for every outcome, the screen
			// closes at once with AU_RESULT_NOUPDATE.
			if (!promptAllInfo && !hasUpdate) {
				finishWithResult(AU_RESULT_NOUPDATE, null);
			} else {

				setContentView(UIUtils.getResLayout(this, "drateno_appupdate"));

				TextView tvUpdate = (TextView) findViewById(UIUtils.getResId(this,
						"drateno_appupdate_update"));
				tvUpdate.setOnClickListener(this);
				TextView tvCancel = (TextView) findViewById(UIUtils.getResId(this,
						"drateno_appupdate_cancel"));
				tvCancel.setOnClickListener(this);

				if (forceUpdate) {
					tvCancel.setText(UIUtils.getResString(this, "drateno_exit"));
				}
				String description;
				if (hasUpdate) {
					// The chosen format string receives the app label and then the new version
					// name.
					description = String.format(getString(forceUpdate ? UIUtils.getResStringId(
							this, "drateno_version_udpate_force") : UIUtils.getResStringId(this,
							"drateno_version_udpate")), appName, info.versionName);
					((TextView) findViewById(UIUtils.getResId(this, "drateno_appupdate_description")))
							.setText(description);
				} else {
					// Without an update only one button stays, relabelled OK, and it reports
					// AU_RESULT_NOUPDATE.
					tvUpdate.setVisibility(View.GONE);
					tvCancel.setText(UIUtils.getResString(this, "drateno_ok"));
					((TextView) findViewById(UIUtils.getResId(this, "drateno_appupdate_description")))
							.setText(UIUtils.getResString(this, "drateno_newest_version_already_installed"));
				}

			}
		} catch (Exception e) {
			// A failure such as a package lookup error is only logged, and the screen stays open.
			if (Build.isLogEnabled()) {
				Log.e("Yodo1AppUpdateActivity", "", e);
			}
		}
	}

	private void finishWithResult(int result, String message) {
		if (showLoading && message != null) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		// The listener hears the result before finish, and is then cleared in onDestroy.
		if (listener != null) {
			listener.onAppUpdateResult(result);
		}
		finish();
	}

	// 强制升级时返回3
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == UIUtils.getResId(this, "drateno_appupdate_close")) {
			finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK)
					: AU_RESULT_NOUPDATE, null);
		} else if (id == UIUtils.getResId(this, "drateno_appupdate_cancel")) {
			finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK)
					: AU_RESULT_NOUPDATE, null);
		} else if (id == UIUtils.getResId(this, "drateno_appupdate_update")) {
			// A null address skips opening the viewer, but the dialog still reports and closes.
			if (downloadUrl != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(downloadUrl));
				startActivity(intent);
			}
			finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK)
					: AU_RESULT_NOUPDATE, null);
		}
	}

	/**
	 * Back closes the dialog as cancel does, so the listener hears the same result and a forced
	 * update still reports 3.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult(hasUpdate ? (forceUpdate ? 3 : AU_RESULT_OK)
				: AU_RESULT_NOUPDATE, null);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
