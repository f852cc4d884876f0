/*
 * Adapts a list of RowItem objects for a ListView. getView reuses a recycled row view when one is
 * given, or inflates list_tem otherwise. It then fills the row's icon, its title, and its unit
 * title, which is parsed as HTML; both text views use the Zawgyi font asset.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends BaseAdapter{
 
	Context context;
    List<RowItem> rowItems;
    
    CustomAdapter (Context context, List<RowItem> rowItems){
        this.context = context;
        this.rowItems = rowItems;
    }

  @Override
    public int getCount() {
        return rowItems.size();
    }
 
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // indexOf finds the first element equal to this item, so items that compare equal share
        // the id of the first one's position.
        return rowItems.indexOf(getItem(position));
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface tf = null;

        // A recycled view already has the list_tem structure, so it is inflated only when none is
        // supplied.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_tem, null);
        }
        
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        TextView txtUnitTitle = (TextView) convertView.findViewById(R.id.unit_title);
        
        try {
			
			Typeface.createFromAsset(context.getAssets(), "A_TYPE.TTF");
			// The font is loaded from assets on every getView call. If loading fails, tf stays
			// null and is passed to setTypeface.
			tf = Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        RowItem row = rowItems.get(position);
 
        imageView.setImageResource(row.getIcon());
        txtTitle.setText(row.getTitle());
        txtTitle.setTypeface(tf);
        // Unit titles may contain HTML markup, which Html.fromHtml renders as styled text.
        txtUnitTitle.setText(Html.fromHtml(row.getUnitTitle()));
        txtUnitTitle.setTypeface(tf);
        
        return convertView;
    }
}
