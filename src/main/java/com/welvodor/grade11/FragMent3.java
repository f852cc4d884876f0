/*
 * Returns a new ImageView with no image set as the fragment's whole view, sized with
 * RelativeLayout parameters to match its parent in both directions.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FragMent3 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		view.setLayoutParams(new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
}
