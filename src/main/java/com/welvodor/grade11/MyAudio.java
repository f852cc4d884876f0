/*
 * As the Application, one instance holds the only MediaPlayer for every screen, reached by casting
 * getApplication(). The network probe takes a Handler from the caller because its answer comes
 * back from another thread.
 */
package com.welvodor.grade11;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The application: plays one raw sound at a time and probes the network for the screens.
 */
public class MyAudio extends Application {
	private MediaPlayer mediaPlayer;

	/**
	 * Stops the sound before and plays the raw sound rawId; 0, or a sound the device can't play
	 * (MediaPlayer.create gives null), plays nothing.
	 */
	public void methodStartingPlayback(int rawId) {
		if (mediaPlayer != null) {
			// release frees the native player, and clearing the field means a failed create below
			// leaves no stale reference.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (rawId != 0) {
			mediaPlayer = MediaPlayer.create(this, rawId);
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	}

	/**
	 * Probes the site on a worker thread and sends what=1 to the handler on HTTP 200, else what=0.
	 */
	public void isNetworkAvailable(final Handler handler, final int timeout) {
		new Thread() {
			public void run() {
				int what = 0;
				try {
					HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.appmaker.example/").openConnection());
					urlc.setRequestProperty("Connection", "close");
					// The caller's timeout, in milliseconds, bounds both connecting and reading.
					urlc.setConnectTimeout(timeout);
					urlc.setReadTimeout(timeout);
					if (urlc.getResponseCode() == 200) {
						what = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Always sent, even after an exception, so the handler gets exactly one reply per
				// probe, delivered on the handler's own looper.
				handler.sendEmptyMessage(what);
			}
		}.start();
	}
}
