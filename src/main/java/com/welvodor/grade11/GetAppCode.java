/*
 * Encrypts this device's registration code followed by the app_code string with a fixed key text;
 * a fresh IV makes each call's text differ, and every failure gives an empty string.
 */
package com.welvodor.grade11;

import android.content.Context;

/**
 * Makes this device's activation code, in the form MyUtilities.PutCodeInTheApp accepts. Reached
 * only after SMSReceiver has matched a payment confirmation.
 */
public class GetAppCode {
	public String getGeneratedCode(Context context) {
		try {
			return new EncryptDecrypt().Encrypt(new MyUtilities().getRegCode(context)
					+ context.getString(R.string.app_code), "REPLACE_WITH_DECRYPT_KEY");
		} catch (Exception e) {
			return "";
		}
	}
}
