/*
 * Robolectric tests for NetworkCodeUtil.getNetworkCode. Each case sets the shadowed subscriber ID
 * and network type, then checks the integer code. Pairs of IMSI prefix and radio type map to codes
 * 1 to 5. An unknown type, an unknown or too-short IMSI, a missing permission or a Wi-Fi address
 * all give 0.
 */
package com.lanvezo.sdk.b;

import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkCodeUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Both shadow values are set before each call, so the helper can be called several times in
	 * one test with different inputs.
	 */
	private int code(String imsi, int networkType) {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setNetworkType(networkType);
		return NetworkCodeUtil.getNetworkCode(app);
	}

	@Test
	public void mobileOn2gGivesOne() {
		assertEquals(1, code("460001234567890", NETWORK_TYPE_GPRS));
	}

	@Test
	public void eachOperatorAndTypePair() {
		// Each assertion pairs an IMSI prefix with a network type and expects a distinct code, so
		// the operator and the radio type together pick the result.
		assertEquals(1, code("460011234567890", NETWORK_TYPE_GPRS));
		assertEquals(2, code("460031234567890", NETWORK_TYPE_CDMA));
		assertEquals(3, code("460031234567890", NETWORK_TYPE_EVDO_0));
		assertEquals(4, code("460011234567890", NETWORK_TYPE_HSPA));
		assertEquals(5, code("460071234567890", NETWORK_TYPE_UMTS));
	}

	@Test
	public void zeroWhenNothingIsRecognised() throws Exception {
		// LTE is not among the recognised types, so even a prefix that gives 1 on GPRS gives 0
		// here.
		assertEquals(0, code("460001234567890", NETWORK_TYPE_LTE));
		assertEquals(0, code("310001234567890", NETWORK_TYPE_GPRS));
		// A five-character IMSI holds only a prefix and is still expected to give 0.
		assertEquals(0, code("46000", NETWORK_TYPE_GPRS));

		// Emptying the requested-permissions list is expected to yield 0 for the same input that
		// gave 1 in mobileOn2gGivesOne.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(
				app.getPackageName()).requestedPermissions = new String[0];
		assertEquals(0, code("460001234567890", NETWORK_TYPE_GPRS));
	}

	@Test
	public void zeroWithWifiAddress() throws Exception {
		// A Wi-Fi connection with an address set makes the result 0, even for a prefix and type
		// that would otherwise give 1.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals(0, code("460001234567890", NETWORK_TYPE_GPRS));
	}
}
