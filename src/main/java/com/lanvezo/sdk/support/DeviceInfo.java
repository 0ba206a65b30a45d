/*
 * Collects the IMEI and screen pixel size from a Context when it is built; init can be called
 * again to refresh the same object, and check then makes sure imei is never null.
 */
package com.lanvezo.sdk.support;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息：IMEI与屏幕尺寸（像素）
 */
public class DeviceInfo {

	public String imei;
	public int screenWidth;
	public int screenHeight;

	public DeviceInfo(Context ctx) {
		init(ctx);
		// check runs after init, so a missing or denied IMEI becomes "" rather than null.
		check();
	}

	public void init(Context ctx) {
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) { // 无权限时imei不变
			e.printStackTrace();
		}
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 参数检查
	 */
	public void check() {
		if (imei == null) {
			imei = "";
		}
	}
}
