/*
 * Static helpers for hex and MD5 digests, Android permission and version checks, and
 * DES/CBC/PKCS5Padding encryption and decryption with a fixed eight-byte IV, plus a routine that
 * decrypts and then inflates a payload. desEncrypt and desDecrypt share the static iv, so output
 * from one decrypts with the other under the same key; decryptInflate builds the same IV bytes
 * locally. md5, desEncrypt and desDecrypt return null on failure, while decryptInflate passes
 * every exception to its caller.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {
	// 单线程执行器
	private static final ExecutorService executor = Executors
			.newSingleThreadExecutor();
	public static boolean enabled = true;

	// 二进制转十六进制字符
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		// b & 0xff turns the signed byte into 0..255, and values under 16 get a leading zero so
		// each byte yields exactly two characters: byte -1 gives "ff", byte 10 gives "0a".
		for (byte b : bytes) {
			int i = b & 0xff;
			if (i < 16)
				sb.append('0');
			sb.append(Integer.toHexString(i));
		}
		return sb.toString();
	}

	// 当前系统的SDK版本是否不低于指定版本
	public static boolean isSdkAtLeast(int target) {
		return Build.VERSION.SDK_INT >= target;
	}

	/**
	 * 检查权限
	 */
	public static boolean hasPermission(Context context, String name) {
		// A result of 0 is PackageManager.PERMISSION_GRANTED; any other result gives false.
		return context.checkCallingOrSelfPermission(name) == 0;
	}

	/**
	 * 对字符串去空格,判断null
	 */
	public static final boolean isBlank(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * Both DES methods read these bytes, so they must stay identical for desDecrypt to undo
	 * desEncrypt; CBC mode with DES needs exactly eight IV bytes.
	 */
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final byte base64Alphabet[] = { 65, 66, 67, 68, 69, 70, 71,
			72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88,
			89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108,
			109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121,
			122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };

	/**
	 * DESKeySpec needs at least eight key bytes and uses the first eight; doFinal throws when the
	 * input length is not a multiple of eight or the padding is wrong.
	 */
	public static byte[] decryptInflate(byte[] key, byte[] data)
			throws IOException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		byte divPre[] = { 1, 2, 3, 4, 5, 6, 7, 8 };
		IvParameterSpec divPreParam = new IvParameterSpec(divPre);
		cipher.init(Cipher.DECRYPT_MODE, securekey, divPreParam, sr);
		byte[] decryptData = cipher.doFinal(data);
		// The decrypted bytes must be zlib-deflated data, otherwise reading throws an IOException.
		InflaterInputStream infs = new InflaterInputStream(
				new ByteArrayInputStream(decryptData));
		ByteArrayOutputStream decOs = new ByteArrayOutputStream();
		try {
			int c;
			// Copies one byte at a time until end of stream; the finally closes the stream even
			// when inflating fails.
			while ((c = infs.read()) != -1) {
				decOs.write(c);
			}
		} finally {
			infs.close();
		}
		byte[] result = decOs.toByteArray();
		return result;
	}

	/**
	 * Overwrites both arrays in place and needs vector.length and the constant string's length to
	 * be at least data.length, otherwise an index exception is thrown. For data {1,2} and vector
	 * {3,4}, step 0 computes 1*4 - 2*6... no: 1*4 - 2*3 = -2, then adds the first character's
	 * code.
	 */
	public static byte[] mixArrays(int[] data, int vector[]) {
		// Length of the constant string, used to index its characters from the end.
		int tag = "kiG9w0BAQUFADCBqjELMAkGA0JFSUpJTkcxEDAOBgNVBAcMB0JFSUpJTkcxFjAUBgNVB"
				.length();
		for (int i = 0; i < data.length; i++) {
			// Updates happen in place, so from the middle onward the mirrored data element read
			// here already holds its new value, and the vector update below uses the freshly
			// written data[i].
			data[i] = data[i]
					* vector[vector.length - 1 - i]
					- data[data.length - i - 1]
					* vector[i]
					+ "kiG9w0BAQUFADCBqjELMAkGA0JFSUpJTkcxEDAOBgNVBAcMB0JFSUpJTkcxFjAUBgNVB"
							.charAt(i);

			vector[i] = vector[i]
					* data[data.length - i - 1]
					+ vector[vector.length - 1 - i]
					* data[i]
					- "kiG9w0BAQUFADCBqjELMAkGA0JFSUpJTkcxEDAOBgNVBAcMB0JFSUpJTkcxFjAUBgNVB"
							.charAt(tag - 1 - i);
		}
		// Text form of the mixed data array followed by the decimal hash of vector, encoded with
		// the platform default charset.
		String result = Arrays.toString(data) + Arrays.hashCode(vector) + "";
		return result.getBytes();
	}

	/**
	 * Returns 32 lowercase hex characters, or null when str is null, because the resulting
	 * NullPointerException is caught, or when hashing fails.
	 */
	public static String md5(String str) {
		String strMd5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] byteres = md.digest(str.getBytes("UTF-8"));
			strMd5 = toHex(byteres);
		} catch (Exception e) {
		}
		return strMd5;
	}

	/**
	 * Returns null on any failure, such as a key shorter than eight bytes, so callers must check
	 * the result.
	 */
	public static byte[] desEncrypt(byte[] input, byte[] key) {
		byte[] cipherByte = null;
		try {
			DESKeySpec desKey = new DESKeySpec(key);
			SecretKey securekey = SecretKeyFactory.getInstance("DES")
					.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(iv));
			// PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes and 8
			// input bytes give 16.
			cipherByte = cipher.doFinal(input);
		} catch (Exception e) {
		}
		return cipherByte;
	}

	public static byte[] desDecrypt(byte[] input, byte[] key) {
		byte[] clearByte = null;
		try {
			DESKeySpec desKey = new DESKeySpec(key);
			SecretKey securekey = SecretKeyFactory.getInstance("DES")
					.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, securekey,
					new IvParameterSpec(iv));
			clearByte = cipher.doFinal(input);
		} catch (Exception e) {
			// Unlike desEncrypt, the failure is printed before null is returned, for example for
			// input whose length is not a multiple of eight.
			e.printStackTrace();
		}
		return clearByte;
	}

}
