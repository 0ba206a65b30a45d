/*
 * Robolectric tests for AppConfig.init. They check that it reads package, version, app ID and
 * channel from the manifest. They check that the channel falls back from one meta-data key to
 * another and that missing values become empty strings. They also check that debug mode needs both
 * a mounted card and a marker file on it.
 */
package com.lanvezo.sdk.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;

import com.lanvezo.sdk.a.c;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the package manager's own mutable PackageInfo, so changes to its metaData or
	 * versionName are seen by the next init call.
	 */
	private PackageInfo packageInfo() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(
				app.getPackageName());
	}

	@Test
	public void initReadsTheManifest() {
		// Setting other values first shows that init overwrites earlier settings instead of
		// keeping them.
		AppConfig.setAppId("other");
		AppConfig.setChannelId("other");
		AppConfig.init(app);
		assertEquals("com.lorvoza.RunningTwo", AppConfig.getPkgName());
		assertEquals("1.0", AppConfig.getVerName());
		assertEquals("1", AppConfig.getVerCode());
		assertEquals("runningtwo", AppConfig.getAppId());
		assertEquals("main", AppConfig.getChannelId());
		assertNull(AppConfig.getMainActivity());
	}

	@Test
	public void channelFallsBackAndCheckFillsDefaults() {
		Bundle metaData = packageInfo().applicationInfo.metaData;
		// With BESTV_CHANNEL_ID removed, init is expected to take the channel from channel_id
		// instead.
		metaData.remove("BESTV_CHANNEL_ID");
		metaData.putString("channel_id", "fallback");
		AppConfig.init(app);
		assertEquals("fallback", AppConfig.getChannelId());

		// An empty BESTV_CHANNEL_ID counts as absent, so the fallback still wins.
		metaData.putString("BESTV_CHANNEL_ID", "");
		AppConfig.init(app);
		assertEquals("fallback", AppConfig.getChannelId());

		metaData.remove("channel_id");
		// With both channel keys gone and a null versionName, both getters are expected to return
		// "" rather than null.
		packageInfo().versionName = null;
		AppConfig.init(app);
		assertEquals("", AppConfig.getChannelId());
		assertEquals("", AppConfig.getVerName());
	}

	@Test
	public void debugNeedsMountedCardAndMarker() throws Exception {
		// A mounted card alone is not enough, because the marker file does not exist yet.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.init(app);
		assertFalse(AppConfig.isDebug());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// c.c() still returns the card path while unmounted, so the marker can be created even
		// though debug stays off.
		assertTrue(new File(c.c() + "debug-platform-sdk").createNewFile());
		AppConfig.init(app);
		assertFalse(AppConfig.isDebug());

		// Only mounted plus marker present turns debug on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.init(app);
		assertTrue(AppConfig.isDebug());
	}
}
