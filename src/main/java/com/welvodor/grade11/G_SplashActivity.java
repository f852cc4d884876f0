/*
 * Shows the installed version name, checks that every database file listed in dbs_arrays exists in
 * the folder from MyUtilities, and reads the paid state. A background thread then waits three
 * seconds and, unless the activity is already finishing, opens G_Main_Content_Activity with the
 * existence flag and closes the splash.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class G_SplashActivity extends Activity {
	String status = "";
	boolean tempStatus = false;
	/**
	 * Starts true and turns false as soon as any listed database file is missing; an empty list
	 * leaves it true.
	 */
	boolean dbExist = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_main);

		Context context = getApplicationContext();
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		String versionName;
		try {
			versionName = pm.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When the package lookup fails, the label shows "v not available".
			versionName = "not available";
		}
		TextView versionView = (TextView) findViewById(R.id.txt_version);
		versionView.setText("v " + versionName);

		String[] dbArr = getResources().getStringArray(R.array.dbs_arrays);
		for (int i = 0; i < dbArr.length; i++) {
			// Each path is the folder path joined directly to the array entry, so the folder path
			// must end with a separator.
			File dbPath = new File(MyUtilities.getFolderPath(this) + dbArr[i]);

			if (!dbPath.exists()) {
				dbExist = false;
			}
		}

		MyUtilities my = new MyUtilities();
		status = my.getPaidState(this);
  
        tempStatus = false;

		// Call an asynchronous thread to timed
		Thread timerThread = new Thread() {
			public void run() {
				try {
					// The sleep runs on its own thread, so the splash stays responsive while it
					// waits.
					sleep(3000);
					// Back within the three seconds has finished the splash: then no main screen.
					if (isFinishing()) {
						return;
					}

					Intent mainIntent = new Intent(getBaseContext(),
							G_Main_Content_Activity.class);
					// dbExist was set on the UI thread before this thread started, so the value
					// passed on is the final result of the file checks.
					mainIntent.putExtra("dbExist", dbExist);
					startActivity(mainIntent);
					finish();
				} catch (Exception e) {
				}
			}
		};
		timerThread.start();

	}

	protected void onDestory() {
		super.onDestroy();
	}
}
