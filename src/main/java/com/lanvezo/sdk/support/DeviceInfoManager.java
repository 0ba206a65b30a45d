/*
 * Keeps a device ID and a cached DeviceInfo in static fields. init first reads a stored device
 * file under c.c(), falling back to one under c.a(context), and passes its bytes with the key
 * constant through c.a. If no ID results, it builds one from the IMEI and screen size and writes
 * the processed bytes back. getDeviceId returns only what init stored, so it is null before init
 * runs.
 */
package com.lanvezo.sdk.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.sdk.a.c;

import java.io.File;

public class DeviceInfoManager {

	protected static final String TAG = "DeviceInfoManage";
	private static DeviceInfo deviceInfo;

	private static String deviceId; // 基于deviceinfo计算出来
	// 设备信息加密密钥
	private static final String ENCRYPTION_DEVICE_INFO_DATA_KEY_PROPERTY = "<DEVICE_DATA_KEY>";

	// 返回init中得到的设备ID
	public static String getDeviceId(Context ctx) {

		return deviceId;
	}

	/**
	 * The first call builds the DeviceInfo; later calls reuse that instance and re-run init and
	 * check on it with the new context.
	 */
	public static synchronized DeviceInfo getDeviceInfo(Context ctx) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(ctx);
		} else {
			deviceInfo.init(ctx);
			deviceInfo.check();
		}
		return deviceInfo;
	}

	// 初始化 --》 获取device info
	public static void init(Context context) {

		byte[] device = null;
		String fileSDPath = ".bestv/sdk/data/" + "device";

		File file = new File(c.c() + fileSDPath);
		// The c.c() file takes priority, and the c.a(context) copy is read only when that file
		// does not exist. If it exists but c.b() is false, nothing is read.
		if (file.exists()) {
			// 获取存储 字符 byte[] 并解密 sd
			if (!c.b()) {
				Log.e("ResourceUtil", "read bytes fail as sdCard not exist");
			} else {
				device = c.a(file);
			}

		} else {
			String fileInsidePath = "sdk/data/" + "device";

			File fileInside = new File(c.a(context)
					+ fileInsidePath);
			if (fileInside.exists()) {
				// 获取存储 字符 byte[] 并解密 内部存储
				device = c.a(fileInside);
			}
		}


		// Missing or empty bytes leave deviceId as it was, so a new ID is generated below when it
		// is empty.
		if (device != null && device.length > 0) {
			deviceId = new String(c.a(device,
					ENCRYPTION_DEVICE_INFO_DATA_KEY_PROPERTY));
		}
		deviceInfo = getDeviceInfo(context);

		// 未读到设备ID时根据deviceinfo生成并保存
		if (!TextUtils.isEmpty(deviceId)) {
			return;
		}
		// For example, IMEI 123 on a 1080x1920 screen gives "123-1080-1920" before c.a turns its
		// bytes into the ID.
		deviceId = String.format("%s-%d-%d", deviceInfo.imei,
				deviceInfo.screenWidth, deviceInfo.screenHeight);

		// 将设备信息编码为设备ID
		deviceId = c.a(deviceId.getBytes(), 16);

		// 加密数据
		byte[] data = c.a(deviceId,
				ENCRYPTION_DEVICE_INFO_DATA_KEY_PROPERTY);

		// 将数据写到sd存在情况; sd不存在时内部保存文件；初始化时读取：读sd，读内部；
		if (c.b()) {

			String path = c.b(fileSDPath);
			String pathAll = c.c() + path;
			// 查看SD目录是否存在
			File fileSD = new File(pathAll);
			if (!fileSD.exists()) {
				fileSD.mkdirs();
			}
			//写到sd卡
			if (!c.b()) {
				Log.e("ResourceUtil", "save bytes to sdCard fail as sdCard not exist");
			} else {
				c.a(c.c() + fileSDPath, data);
			}
		} else { // 写到data目录下 device
			String fileInsidePath = "sdk/data/" + "device";
			String path = c.b(fileInsidePath);
			String pathAll = c.a(context) + path;
			// 查看内部目录是否存在
			File fileInside = new File(pathAll);
			if (!fileInside.exists()) {
				fileInside.mkdirs();
			}

			// 保存data到 sdk/data/ 目录device文件
			c.a(c.a(context) + fileInsidePath, data);
		}

	}

	/**
	 * Clears only the cached DeviceInfo; deviceId keeps its value.
	 */
	public static void release() {
		deviceInfo = null;
	}

}
