/*
 * Encrypt and Decrypt are inverses only when given the same key text, since both build the AES key
 * through getKey, and Encrypt's Base64 output is exactly the input Decrypt expects. The ANO pair
 * wraps them with the device key and swallows every exception, so their callers test for an empty
 * string instead of catching.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own text cipher: AES-128/GCM with a key taken from SHA-256 of the key text, a random
 * IV put before the cipher text, and Base64 text out; a wrong key always fails. The ANO pair keys
 * on the device's ANDROID_ID.
 */
public class EncryptDecrypt {

	public String Encrypt(String text, String key) throws Exception {
		// A fresh random IV per call makes the same text encrypt differently every time; Decrypt
		// reads it back from the first 12 bytes.
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		// Layout is IV, then cipher text with its 16-byte tag: 5 bytes of UTF-8 text give 12 + 5 +
		// 16 = 33 bytes, which is 44 Base64 characters.
		byte[] output = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, output, 0, iv.length);
		System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
		return Base64.encodeToString(output, Base64.NO_WRAP);
	}

	public String Decrypt(String text, String key) throws Exception {
		// Input shorter than 12 bytes, or whose tag does not verify, throws here rather than
		// giving garbage text.
		byte[] input = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, getKey(key), new GCMParameterSpec(128, input, 0, 12));
		// GCM checks the tag inside doFinal, so altered text fails before any String is built.
		return new String(cipher.doFinal(input, 12, input.length - 12), "UTF-8");
	}

	/**
	 * Encrypts with this device's ANDROID_ID as the key; gives "" when that fails.
	 */
	public String ANOencrypt(String text, Context context) {
		try {
			return Encrypt(text, getDeviceKey(context));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gives "" for "" or for text this device can't decrypt, never null.
	 */
	public String ANOdecrypt(String text, Context context) {
		try {
			return Decrypt(text, getDeviceKey(context));
		} catch (Exception e) {
			return "";
		}
	}

	private static String getDeviceKey(Context context) {
		// String.valueOf turns a null ANDROID_ID into the text "null", so the key text is never
		// null.
		return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static SecretKeySpec getKey(String key) throws Exception {
		// Only the first 16 of the 32 hash bytes are kept, giving an AES-128 key; key text of any
		// length maps to a key of the right size.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
