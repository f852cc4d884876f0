/*
 * Forwards to MyUtilities.PutCodeInTheApp, reordering the arguments, and returns its reply
 * unchanged.
 */
package com.welvodor.grade11;

import android.content.Context;

/**
 * Stores an activation code in the app, as EnterRegCode does.
 */
public class InsertCode {
	public String PutCode(String code, Context context) {
		return new MyUtilities().PutCodeInTheApp(context, code);
	}
}
