/*
 * Shows option codes as rows in a dialog list. Each row inflates R.layout.mytesting, and its
 * mytitle text shows msg_line_3 for code "3" or msg_line_4 for code "4". The text uses the
 * activity's asset font at size 16. G_StateDivisionActivity's long-press dialog builds this
 * adapter with the codes "3" and "4".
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

class DownloadChoiceAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final String[] values;
	  G_StateDivisionActivity activity;

	  public DownloadChoiceAdapter(G_StateDivisionActivity activity, Context context, int textViewResourceId, String[] objects) {
	    // The superclass gets -1 as its layout, and textViewResourceId is ignored, because getView
	    // inflates its own row and never calls the superclass getView.
	    super(context, -1, objects);
	    this.activity = activity;
	    this.context = context;
	    this.values = objects;
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.mytesting, parent, false);
	    
	    TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
	    
	    // Any other code leaves the title as the layout defines it.
	    if(TextUtils.equals(values[position], "3"))
	    {
	    	textView.setText(activity.getResources().getString(R.string.msg_line_3));
	    }
	    else if(TextUtils.equals(values[position], "4"))
	    {
	    	textView.setText(activity.getResources().getString(R.string.msg_line_4));
	    }
	    
	    
    	textView.setTypeface(Typeface.createFromAsset(activity.getAssets(),"ZAWGYI-ONE-20051130.TTF"));
    	textView.setTextSize(16);
	    
	    return rowView;
	  }
	}
