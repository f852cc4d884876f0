/*
 * Shows a fixed list of eight names, with repeats, in a ListView built in code; each entry becomes
 * one row using the platform's simple_list_item_1 layout, in array order.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragMent1 extends Fragment {
	
	private String arry[] = new String[] {"Jordan", "Blake", "Fragment", "Example","Jordan", "Blake", "Fragment", "Example"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView view = new ListView(getActivity());
		
		ArrayAdapter<String> adptr = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1);
		for(String s:arry)
			adptr.add(s);
		
		view.setAdapter(adptr);
		return view;
	}

}
