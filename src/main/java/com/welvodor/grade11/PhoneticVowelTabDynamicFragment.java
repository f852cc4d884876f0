/*
 * Resolves five resource names from the fragment arguments into one row-layout id and four
 * string-array ids, then places a nested list fragment in R.id.container. The ids live in static
 * fields that the nested fragment and its adapter read, so onCreateView must run before the list's
 * onActivityCreated, and every instance shares and overwrites them. Each row holds a speaker image
 * and three text views, filled from the four arrays at the same position. Tapping the speaker
 * turns its tag into a raw resource id and passes it to the application's MyAudio for playback.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PhoneticVowelTabDynamicFragment extends Fragment{
	/**
	 * Static so that the nested static ListFragment can read them without a reference to this
	 * fragment; getIdentifier stores 0 for any name it cannot resolve.
	 */
	static int resID_1;
	static int resID_2;
	static int resID_3;
	static int resID_4;
	static int resID_lay;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String tempStr_lay;
		String tempStr_1;
		String tempStr_2;
		String tempStr_3;
		String tempStr_4;		
		tempStr_lay = getArguments().getString("mykey_lay");
		tempStr_1 = getArguments().getString("mykey1");
		tempStr_2 = getArguments().getString("mykey2");
		tempStr_3 = getArguments().getString("mykey3");
		tempStr_4 = getArguments().getString("mykey4");
		// The layout id is resolved here but used only by the adapter to inflate each row; the
		// fragment's own view uses a fixed layout.
		resID_lay = getActivity().getApplicationContext().getResources().getIdentifier(tempStr_lay, "layout", getActivity().getApplicationContext().getPackageName());
		resID_1 = getActivity().getApplicationContext().getResources().getIdentifier(tempStr_1, "array", getActivity().getApplicationContext().getPackageName());
		resID_2 = getActivity().getApplicationContext().getResources().getIdentifier(tempStr_2, "array", getActivity().getApplicationContext().getPackageName());
		resID_3 = getActivity().getApplicationContext().getResources().getIdentifier(tempStr_3, "array", getActivity().getApplicationContext().getPackageName());
		resID_4 = getActivity().getApplicationContext().getResources().getIdentifier(tempStr_4, "array", getActivity().getApplicationContext().getPackageName());
		View v = inflater.inflate(R.layout.partical_dynamic_fragment, null);
		ArrayListFragment2 newFragment = new ArrayListFragment2();
		
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // commit only schedules the replace, so the list fragment is attached after this view is
        // returned.
        transaction.replace(R.id.container, newFragment).commit();
		return v;
	}
	public static class ArrayListFragment2 extends ListFragment  {
		Context myContext;
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			getListView().setDivider(null);
			getListView().setDividerHeight(0);
			// The list has one row per entry of the resID_1 array.
			setListAdapter(new MyArrayAdapter(
					getActivity(), 
					android.R.id.text1, 
					android.R.layout.simple_list_item_1, getResources().getStringArray(resID_1)));
		}
		private class MyArrayAdapter extends ArrayAdapter<String>{
			
			public MyArrayAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
				super(context, resource, textViewResourceId, objects);
				// The context is kept on the enclosing list fragment so that the click listener
				// can resolve raw resources.
				myContext = context;
				
			}
			/**
			 * Reporting every row as disabled stops the list's own row clicks and highlighting,
			 * while the speaker image's listener still fires.
			 */
			public boolean areAllItemsEnabled() { return false; }
			public boolean isEnabled(int position) { return false; }
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Typeface mm_typeface = null;
				if(convertView == null){
					// A recycled row is reused as it is; the views below are overwritten on every
					// call, so stale values never remain.
					convertView = LayoutInflater.from(getContext()).inflate(resID_lay, null, false);
				}
				
				try{
					// The font is loaded again on every getView call; if loading fails, the
					// typeface stays null and setTypeface(null) falls back to the default.
					mm_typeface = Typeface.createFromAsset(getActivity().getAssets(), "WININNWA.TTF");
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// The arrays are reloaded for each row and indexed by the list position, so arrays
				// 2 to 4 need at least as many entries as array 1.
				String[] soundNames = getResources().getStringArray(resID_1);
				String[] en = getResources().getStringArray(resID_2);
				String[] myan = getResources().getStringArray(resID_3);
				String[] abbEn = getResources().getStringArray(resID_4);
				
				// the speaker image carries the name of the raw sound resource to play
				final ImageView imgspeaker = (ImageView)convertView.findViewById(R.id.imageView1);
				imgspeaker.setTag(soundNames[position]);
				imgspeaker.setOnClickListener(new DynamicOnClickListener(position));
				TextView englishText = (TextView)convertView.findViewById(R.id.txtEnglish);
				englishText.setText(Html.fromHtml(en[position]));
				
				TextView myanmarText = (TextView)convertView.findViewById(R.id.txtMyanmar);
				myanmarText.setTypeface(mm_typeface);
				myanmarText.setText((myan[position]));
				
				TextView abbEnText = (TextView)convertView.findViewById(R.id.txtEnglishMeaning);
				abbEnText.setText((abbEn[position]));
				return convertView;
			}
			/**
			 * The stored position is never used in onClick; the sound comes from the clicked
			 * view's tag.
			 */
			public class DynamicOnClickListener implements View.OnClickListener{
				int position;
				public DynamicOnClickListener(int position){
					this.position = position;
				}
				public int getPosition(){
					return this.position;
				}
				@Override
				public void onClick(View view) {
					
					int resID;
					// The clicked view is the speaker image, and findViewById on a view whose own
					// id matches returns that view itself.
					ImageView imgspeaker = (ImageView) view.findViewById(R.id.imageView1);
					resID = myContext.getResources().getIdentifier(imgspeaker.getTag().toString(),
				                        "raw", myContext.getPackageName());	
					// Fails with ClassCastException unless the application class is MyAudio.
					MyAudio myAudio = (MyAudio) getActivity().getApplication();
					myAudio.methodStartingPlayback(resID);
				}
			};
		}
	}	
}
