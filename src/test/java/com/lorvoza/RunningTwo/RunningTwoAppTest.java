/*
 * Checks that starting the Robolectric application runs RunningTwoApp, which configures AppConfig
 * from the manifest and stores an encrypted device ID in internal storage.
 */
package com.lorvoza.RunningTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvezo.sdk.a.c;
import com.lanvezo.sdk.executor.AppConfig;
import com.lanvezo.sdk.support.DeviceInfoManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunningTwoAppTest {

	// A fresh process: no device ID kept from tests that ran before in this JVM
	@BeforeClass
	public static void freshProcess() throws Exception {
		Field deviceId = DeviceInfoManager.class.getDeclaredField("deviceId");
		deviceId.setAccessible(true);
		deviceId.set(null, null);
	}

	@Test
	public void startSetsTheSdkGoing() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof RunningTwoApp);
		assertEquals("com.lorvoza.RunningTwo", AppConfig.getPkgName());
		assertEquals("runningtwo", AppConfig.getAppId());
		assertEquals("main", AppConfig.getChannelId());
		assertEquals("1.0", AppConfig.getVerName());
		assertEquals("1", AppConfig.getVerCode());
		byte[] stored = c.a(new File(c.a(app) + "sdk/data/device"));
		// The internal device file, decrypted with this key, is expected to match the ID the
		// manager reports.
		assertEquals(new String(c.a(stored, "<DEVICE_DATA_KEY>")),
				DeviceInfoManager.getDeviceId(app));
		assertEquals("RunningTwo", app.getString(R.string.app_name));
		assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
	}
}
