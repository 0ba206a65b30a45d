/*
 * Application start-up that sets up the SDK's app configuration and then its device information.
 */
package com.lorvoza.RunningTwo;

import android.app.Application;

import com.lanvezo.sdk.executor.AppConfig;
import com.lanvezo.sdk.support.DeviceInfoManager;

/** 应用入口：启动SDK */
public class RunningTwoApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		DeviceInfoManager.init(this);
	}
}
