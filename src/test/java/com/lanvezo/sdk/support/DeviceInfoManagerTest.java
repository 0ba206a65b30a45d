/*
 * Robolectric tests for DeviceInfoManager. The device ID is built from IMEI and screen size,
 * encoded to hex, saved to the card or to internal storage, and read back on later starts. The
 * tests also check that DeviceInfo is cached and refreshed on each request until release. Each
 * test resets the static ID through reflection, so init has to go back to the stored file.
 */
package com.lanvezo.sdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lanvezo.sdk.a.c;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		telephony = shadowOf(app.getSystemService(TelephonyManager.class));
		// Every test starts with IMEI "123", so expectedId("123") is the ID a fresh device gets.
		telephony.setDeviceId("123");
	}

	// As a new process would start: the static device ID is not kept
	private String init() throws Exception {
		java.lang.reflect.Field deviceId = DeviceInfoManager.class.getDeclaredField("deviceId");
		deviceId.setAccessible(true);
		// Setting the static field to null before init makes the manager behave as if no ID had
		// been loaded in this process.
		deviceId.set(null, null);
		DeviceInfoManager.init(app);
		return DeviceInfoManager.getDeviceId(app);
	}

	private String expectedId(String imei) {
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		String plain = imei + "-" + dm.widthPixels + "-" + dm.heightPixels;
		// The hex of the raw bytes, e.g. "123-480-800" gives "3132332d…"; the leading '1' (0x31)
		// means BigInteger drops no leading zero.
		return new BigInteger(1, plain.getBytes()).toString(16);
	}

	private File cardFile() {
		return new File(c.c() + ".bestv/sdk/data/device");
	}

	private File internalFile() {
		return new File(c.a(app) + "sdk/data/device");
	}

	@Test
	public void makesSavesAndReadsBackTheId() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(expectedId("123"), init());
		assertTrue(cardFile().exists());

		// Changing the IMEI and reinitialising still gives the old ID, which shows the ID was read
		// from the saved file and not rebuilt.
		telephony.setDeviceId("999");
		assertEquals(expectedId("123"), init());
	}

	@Test
	public void deviceInfoIsRefreshedAndReleased() {
		DeviceInfo info = DeviceInfoManager.getDeviceInfo(app);
		assertEquals("123", info.imei);
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, info.screenWidth);
		assertEquals(dm.heightPixels, info.screenHeight);

		telephony.setDeviceId("456");
		// The same object comes back, with its imei refreshed to the new value.
		assertSame(info, DeviceInfoManager.getDeviceInfo(app));
		assertEquals("456", info.imei);

		// After release a new DeviceInfo is built on the next request.
		DeviceInfoManager.release();
		assertNotSame(info, DeviceInfoManager.getDeviceInfo(app));
	}

	@Test
	public void unmountedCardKeepsTheIdInternally() throws Exception {
		// With the card removed, the ID is written only to internal storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(expectedId("123"), init());
		assertTrue(internalFile().exists());
		assertFalse(cardFile().exists());

		telephony.setDeviceId("999");
		assertEquals(expectedId("123"), init());
	}

	@Test
	public void cardFileIsNotReadWhileUnmounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		init();
		// The card file from the first init still exists but is not read while unmounted, so a new
		// ID is built from "999" and stored internally.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		telephony.setDeviceId("999");
		assertEquals(expectedId("999"), init());
		assertTrue(internalFile().exists());
	}

	@Test
	public void fileThatDoesNotDecryptGivesANewId() throws Exception {
		internalFile().getParentFile().mkdirs();
		// Five bytes are not a whole AES block, so c.a's decrypt returns an empty array and a new
		// ID is built from the current IMEI.
		Files.write(internalFile().toPath(), new byte[] { 1, 2, 3, 4, 5 });
		assertEquals(expectedId("123"), init());
	}
}
