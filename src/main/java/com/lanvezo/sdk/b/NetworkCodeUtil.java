/*
 * Turns the current connection into a small integer code: 0 when Wi-Fi has an IP address or when
 * nothing matches, otherwise a value chosen from the SIM operator and the radio network type.
 * getNetworkCode first derives an OperatorType from MCC and MNC, then a NetworkType from
 * TelephonyManager.getNetworkType, and finally combines the two. Each telephony lookup runs only
 * when hasPhoneStatePermission reports that READ_PHONE_STATE is granted; otherwise it falls back
 * to its unknown value.
 */
package com.lanvezo.sdk.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class NetworkCodeUtil {

	public static final int getNetworkCode(Context context) {
		// This default is also what is returned when no operator and network pair matches in the
		// chain at the end.
		int code = 0; // 有wifi连接或无法识别时为0
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		// An IP address of 0 is taken to mean no Wi-Fi connection; any other value skips straight
		// to returning 0.
		if (connectionInfo.getIpAddress() == 0) { // 没有wifi连接时
			OperatorType operator;
			if (hasPhoneStatePermission(context)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberId = telephonyManager.getSubscriberId();
				// A null subscriber ID, or one shorter than 10 characters, leaves the operator
				// unknown, and the length check keeps both substring calls below in range.
				if (subscriberId != null && subscriberId.length() >= 10) {
					// Configuration values win, and only a 0 falls back to the subscriber ID. For
					// example, an ID starting "46000" gives MCC 460 from characters 0-2 and MNC 0
					// from the single character at index 4. A non-digit there makes
					// Integer.parseInt throw NumberFormatException out of this method.
					int mcc = context.getResources().getConfiguration().mcc;
					if (mcc == 0) {
						mcc = Integer.parseInt(subscriberId.substring(0, 3));
					}
					int mnc = context.getResources().getConfiguration().mnc;
					if (mnc == 0) {
						mnc = Integer.parseInt(subscriberId.substring(4, 5));
					}
					// Only MCC 460 is mapped. Within it, MNC 0, 2 and 7 give MOBILE, 1 gives
					// UNICOM, 3 gives TELECOM, and any other MNC gives UNKNOW.
					if (mcc == 460) {
						switch (mnc) {
						case 2:
						case 7:
						case 0: {
							operator = OperatorType.MOBILE;
							break;
						}
						case 1: {
							operator = OperatorType.UNICOM;
							break;
						}
						case 3: { // 中国电信
							operator = OperatorType.TELECOM;
							break;
						}
						default: {
							operator = OperatorType.UNKNOW;
							break;
						}
						}
					} else {
						operator = OperatorType.UNKNOW;
					}
				} else {
					operator = OperatorType.UNKNOW;
				}
			} else {
				operator = OperatorType.UNKNOW;
			}

			NetworkType netType;
			if (hasPhoneStatePermission(context)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = telephonyManager.getNetworkType();
				// 2G covers 1xRTT, CDMA, GPRS and EDGE, and 3G covers EVDO 0/A, HSDPA, HSPA,
				// HSUPA, HSPAP and UMTS. Every other type, LTE included, becomes TYPE_XX.
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT: // CDMA：Code Division
															// Multiple Access码分多址
				case TelephonyManager.NETWORK_TYPE_CDMA: // 2G 网络用来发送语音和数据
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE: {
					// GPRS是通用分组无线服务技术（General Packet Radio
					// Service）的简称
					// EDGE提高了GPRS的传输速率，可以看成为GPRS向第三代移动通信的过渡
					netType = NetworkType.TYPE_2G;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G (EVDO)全程演进—数据最优化，通过CDMA
															// 2000演进而来，速度更快
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA: // WCDMA高速下行分组接入技术（High
															// Speed Downlink
															// Packet
															// Access）
				case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA高速分组接入
				case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA高速上行分组接入
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				{
					netType = NetworkType.TYPE_3G;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_UMTS: {
					netType = NetworkType.TYPE_3G;
					break;
				}
				default: {
					netType = NetworkType.TYPE_XX;
				}
				}
			} else {
				netType = NetworkType.TYPE_XX;
			}

			// 2G gives 1 for MOBILE or UNICOM and 2 for TELECOM; 3G gives 5, 4 and 3 for MOBILE,
			// UNICOM and TELECOM. An UNKNOW operator or a TYPE_XX network leaves 0, so MCC 460 and
			// MNC 1 on HSPA yields 4.
			if (netType == NetworkType.TYPE_2G
					&& (operator == OperatorType.MOBILE || operator == OperatorType.UNICOM)) {
				code = 1;
			} else if (netType == NetworkType.TYPE_2G
					&& operator == OperatorType.TELECOM) {
				code = 2;
			} else if (netType == NetworkType.TYPE_3G
					&& operator == OperatorType.MOBILE) {
				code = 5;
			} else if (netType == NetworkType.TYPE_3G
					&& operator == OperatorType.UNICOM) {
				code = 4;
			} else if (netType == NetworkType.TYPE_3G
					&& operator == OperatorType.TELECOM) {
				code = 3;
			}
		}
		return code;
	}

	/**
	 * Asks PackageManager whether this package holds READ_PHONE_STATE; this gates both
	 * getSubscriberId and getNetworkType above.
	 */
	private static boolean hasPhoneStatePermission(Context context) {
		PackageManager pm = context.getPackageManager();
		int permission = pm.checkPermission(
				android.Manifest.permission.READ_PHONE_STATE,
				context.getPackageName());
		return PackageManager.PERMISSION_GRANTED == permission;
	}

}
