/*
 * Holds process-wide app settings in static fields. init reads the package name, the version and
 * manifest meta-data, then check turns null package, version and channel values into empty
 * strings. The getters return whatever init or a setter last stored, and clientType is set only
 * through setClientType. When c.b() returns true, debug records whether a debug-platform-sdk file
 * exists under the c.c() path.
 */
package com.lanvezo.sdk.executor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvezo.sdk.a.c;

import java.io.File;

/**
 * APP相关信息，由调用App提供
 */
public class AppConfig {
	private static final String KEY_APP_ID = "BESTV_APP_ID";
	private static final String KEY_CHANNEL_ID = "BESTV_CHANNEL_ID";

	private static final String KEY_MAIN_ACTIVITY = "MAIN_ACTIVITY";

	/** APP唯一标识 */
	private static String appId;
	/** 渠道号 */
	private static String channelId;

	/** 版本名 */
	private static String verName;
	/** 版本号 */
	private static String verCode;

	/** 包名 */
	private static String pkgName;

	/**
	 * debug模式，存储卡目录下存在debug-platform-sdk时为true
	 */
	private static boolean debug = false;

	/** 当前App的MainActivity */
	private static String mainActivity;

	/**
	 * 参数检查
	 */
	public static void check() {
		// appId and mainActivity are not defaulted here, so they stay null when their meta-data
		// keys are absent.
		if (pkgName == null) {
			pkgName = "";
		}

		if (verName == null) {
			verName = "";
		}

		if (verCode == null) {
			verCode = "";
		}

		if (channelId == null) {
			channelId = "";
		}
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getClientType() {
		return clientType;
	}

	public static String getMainActivity() {
		return mainActivity;
	}

	private static String clientType;

	/**
	 * Returns null when the bundle is null or lacks the key. Any stored value is converted with
	 * String.valueOf, so an integer 123 becomes "123".
	 */
	private static String getMetaDataValue(Bundle bundle, String key) {
		String value = null;
		if (bundle != null) {
			if (bundle.containsKey(key)) {
				value = String.valueOf(bundle.get(key));
			}
		}
		return value;
	}

	public static String getPkgName() {
		return pkgName;
	}

	public static String getVerCode() {
		return verCode;
	}

	public static String getVerName() {
		return verName;
	}

	/**
	 * @param context 上下文环境
	 */
	public static void init(Context context) {
		try {
			pkgName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(pkgName, 0);
			verName = info.versionName;
			// versionCode is kept as a string, so 12 becomes "12".
			verCode = String.valueOf(info.versionCode);

			ApplicationInfo appInfo = pm.getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			appId = getMetaDataValue(bundle, KEY_APP_ID);

			channelId = getMetaDataValue(bundle, KEY_CHANNEL_ID);
			// A missing or empty BESTV_CHANNEL_ID falls back to the channel_id meta-data key.
			if (TextUtils.isEmpty(channelId)) {
				channelId = getMetaDataValue(bundle, "channel_id");
			}

			mainActivity = getMetaDataValue(bundle, KEY_MAIN_ACTIVITY);
			// check runs after every field is read, so null versionName or channel values become
			// empty strings.
			check();
			if (c.b()) {
				File debugFile = new File(c.c()
						+ "debug-platform-sdk");
				debug = debugFile.exists();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setAppId(String appId) {
		AppConfig.appId = appId;
	}

	public static void setChannelId(String channelId) {
		AppConfig.channelId = channelId;
	}

	public static void setClientType(String clientType) {
		AppConfig.clientType = clientType;
	}
}
