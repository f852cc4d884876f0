/*
 * Draws the rows of the long-press menu in G_MainMenuActivity_2, where each value code selects a
 * text from the activity's string resources.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MySimpleArrayAdapter extends ArrayAdapter<String> {
	 final G_MainMenuActivity_2 activity;
	  private final Context context;
	  private final String[] values;
	   
	  public MySimpleArrayAdapter(final G_MainMenuActivity_2 activity, Context context, int resourceID, String[] values) {
	   // The superclass gets -1 and resourceID is dropped, because getView inflates
	   // R.layout.mytesting itself for every row without reusing convertView.
	   super(context, -1,values);
	   this.activity = activity;
	   this.context = context;
	   this.values = values;
	  }
	   
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	   LayoutInflater inflater = (LayoutInflater) context
	     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   View rowView = inflater.inflate(R.layout.mytesting, parent, false);
	   TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
	   
	   // Codes other than "3" and "4" keep the layout's own text. Every row gets the asset font at
	   // size 16, loaded again on each call.
	   if(TextUtils.equals(values[position],"3")) {
		   textView.setText(activity.getResources().getString(R.string.msg_line_3));
	   }
	   else if(TextUtils.equals(values[position],"4")){
		   textView.setText(activity.getResources().getString(R.string.msg_line_4));
	   }
	   
	   textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "ZAWGYI-ONE-20051130.TTF"));
	   textView.setTextSize(16);
	   return rowView;
	 }
}
