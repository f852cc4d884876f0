/*
 * Builds the whole screen in code as one centred 18sp TextView with two lines: the app_name
 * string, then "v " and the installed versionName.
 */
package com.welvodor.grade11;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The about screen: the app's name and version.
 */
public class AboutUs extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("About");

		String versionName;
		// NameNotFoundException is checked, so the lookup needs a catch; when it throws, the
		// screen reads "v not available" instead of failing.
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "not available";
		}
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setText(getString(R.string.app_name) + "\nv " + versionName);
		setContentView(tv);
	}
}
