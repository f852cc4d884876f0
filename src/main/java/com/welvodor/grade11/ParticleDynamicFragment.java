/*
 * The view is a single TextView built in code, and playback starts every time the view is created,
 * through the player the MyAudio application holds.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The Song tab: shows the song's name and plays the raw sound named by "audio_mp3".
 */
public class ParticleDynamicFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String audio_mp3 = getArguments().getString("audio_mp3");
		TextView songTitle = new TextView(getActivity());
		songTitle.setGravity(Gravity.CENTER);
		songTitle.setTextSize(18);
		songTitle.setPadding(20, 40, 20, 40);
		songTitle.setText("Song: " + audio_mp3);
		// getIdentifier gives 0 when no raw resource has the name; a null argument becomes the
		// name "null", and 0 makes the player only stop the current sound.
		int resID = getResources().getIdentifier(String.valueOf(audio_mp3), "raw", getActivity().getPackageName());
		((MyAudio) getActivity().getApplication()).methodStartingPlayback(resID);
		return songTitle;
	}
}
