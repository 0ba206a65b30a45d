/*
 * Static helpers for storage paths, whole-file reads and writes, fixed-width byte-to-text
 * conversion, and symmetric encryption of byte data. Read and write failures are printed and
 * turned into null or nothing, and the two public crypto entry points share one private routine
 * that differs only in cipher mode.
 */
package com.lanvezo.sdk.a;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 存储、编码与加解密工具
 */
public final class c {

	/** 存储卡是否挂载 */
	public static boolean b() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** 存储卡根目录，以'/'结尾 */
	public static String c() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/";
	}

	/** 内部存储files目录，以'/'结尾 */
	public static String a(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	/** 读取文件全部内容，失败时为null */
	public static byte[] a(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 写文件（覆盖），目录由调用方创建 */
	public static void a(String path, byte[] data) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 相对路径的目录部分，含最后的'/' */
	public static String b(String path) {
		// With no '/' in the path, lastIndexOf gives -1 and the result is the empty string;
		// "sdk/data/device" gives "sdk/data/".
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/** 字节按进制转为文本，每字节位数相同（16进制两位） */
	public static String a(byte[] data, int radix) {
		// The width is the digit count of 255 in the radix, so radix 16 gives 2 and radix 2 gives
		// 8.
		int width = Integer.toString(0xff, radix).length();
		StringBuilder sb = new StringBuilder();
		for (byte d : data) {
			// Masking with 0xff keeps negative bytes positive, so (byte) -1 becomes "ff" and 0x0a
			// is padded to "0a".
			String digits = Integer.toString(d & 0xff, radix);
			for (int i = digits.length(); i < width; i++) {
				sb.append('0');
			}
			sb.append(digits);
		}
		return sb.toString();
	}

	/** 加密文本 */
	public static byte[] a(String text, String key) {
		// getBytes uses the platform default charset, so decrypting with new String(bytes)
		// round-trips only under that same charset.
		return a(Cipher.ENCRYPT_MODE, text.getBytes(), key);
	}

	/** 解密数据，无法解密时为空数组 */
	public static byte[] a(byte[] data, String key) {
		return a(Cipher.DECRYPT_MODE, data, key);
	}

	// AES，密钥为key的MD5
	private static byte[] a(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The MD5 digest is always 16 bytes, so any key string yields a 128-bit AES key.
			cipher.init(mode, new SecretKeySpec(MessageDigest
					.getInstance("MD5").digest(key.getBytes()), "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Any cipher failure, such as input whose length is not a multiple of the block size,
			// comes back as an empty array rather than an exception.
			return new byte[0];
		}
	}
}
