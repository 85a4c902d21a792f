/*
 * Turns input into a lowercase hexadecimal MD5 digest, 32 characters for the 16-byte digest.
 * md5String hashes the String's bytes in the platform default charset and formats each byte
 * itself, returning "" for null or empty input or a missing algorithm. md5Bytes hashes a byte
 * array and formats it through toHexString and bytesToHex, returning null on any failure. Each
 * method first asks PatchProxy.proxy and returns that result instead when it is marked supported.
 */
package com.velralio.android.hotelcontainer.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Passed with each method's fixed id to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Maps a 4-bit value from 0 to 15 to its lowercase hex digit for bytesToHex.
	 */
	public static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static final String charsetName = "UTF-8"; // utf-8
	
	private static String toHexString(byte[] b) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 2671, new Class[]{byte[].class}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		} else {
			return bytesToHex(b, 0, b.length);
		}
    }

    private static String bytesToHex(byte[] b, int off, int len) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b, new Integer(off), new Integer(len)}, null, changeQuickRedirect, true, 2672, new Class[]{byte[].class, int.class, int.class}, String.class);
    	if(proxyResult.isSupported){
    		return (String) proxyResult.result;
    	} else {
    		// The capacity is 2 * len because every byte yields exactly two digits.
    		StringBuffer s = new StringBuffer(2 * len);

            for (int i = off; i < (off + len); ++i) {
                // The byte is sign-extended to int, but masking with 0xF0 keeps 0 to 240 and the
                // shift gives 0 to 15. Byte -1 gives 'f' and 'f'; byte 10 gives '0' and 'a'.
                char highDigit = HEX_DIGITS[(b[i] & 0xF0) >> 4];
                char lowDigit = HEX_DIGITS[b[i] & 0x0F];
                s.append(highDigit);
                s.append(lowDigit);
            }

            return s.toString();
    	}
    }
	
	public static String md5String(String s) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 2669, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported){
			return (String) proxyResult.result;
		} else {
			if (TextUtils.isEmpty(s)) {
				return "";
			}

			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();
				StringBuilder hexString = new StringBuilder();
				for (byte aMessageDigest : messageDigest) {
					// Masking with 0xFF turns a negative byte into 0 to 255. toHexString drops
					// leading zeros, so byte 10 gives "a", which is padded to "0a" below.
					String h = Integer.toHexString(0xFF & aMessageDigest);
					if (h.length() == 1)
						h = "0" + h;
					hexString.append(h);
				}
				return hexString.toString();

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			return "";
		}
	}

	public static String md5Bytes(byte[] callName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callName}, null, changeQuickRedirect, true, 2670, new Class[]{byte[].class}, String.class);
		if (proxyResult.isSupported){
			return (String) proxyResult.result;
		} else {
			String md5 = null;
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(callName);
				byte[] bytes = md.digest();
				md5 = toHexString(bytes);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return md5;
		}
	} 
}
