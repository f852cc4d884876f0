/*
 * Hosts G_AutoFragment for one unit. It reads the unit title, serial number and two table names
 * from the starting intent, shows the title in a custom action bar view, and passes the other
 * three values to the fragment as arguments. The fragment reads the same "SerialNo", "Table1" and
 * "Table2" keys, so renaming a key on one side breaks the other.
 */
package com.welvodor.grade11;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class G_Fragment_Activity extends AppCompatActivity {
	
	String SerialNo;
	String table1, table2;
	String unitTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_layout_default);
		
		// unitTitle is used only for the window and bar titles; it is not handed to the fragment.
		table2 = getIntent().getStringExtra("Table2");
		table1 = getIntent().getStringExtra("Table1");
		unitTitle = getIntent().getStringExtra("unitTitle");
		SerialNo = getIntent().getStringExtra("SerialNo");
		
		
		setTitle(unitTitle);
		
		ActionBar ab = getSupportActionBar();
		
		LayoutInflater inflator = (LayoutInflater) this.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar, null);
				
		 ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams
			       (ActionBar.LayoutParams.WRAP_CONTENT, 
			       ActionBar.LayoutParams.WRAP_CONTENT, 
			       Gravity.LEFT);
		   
		   TextView pageTitle = (TextView) v.findViewById(R.id.title);
		   pageTitle.setText(unitTitle);
		   pageTitle.setTextColor(Color.BLACK);
		   	
		
		getSupportActionBar().setCustomView(v,layoutParams);
		ab.setDisplayShowTitleEnabled(false); // disable the default title element
		ab.setDisplayShowCustomEnabled(true);
   
		ImageButton tempImg1 = (ImageButton) v.findViewById(R.id.imageButton);
		
		// The action bar layout's image button is hidden on this screen.
		tempImg1.setVisibility(View.GONE);
		
		// replace runs on every onCreate, so after a recreation the restored fragment is swapped
		// for a fresh one built from the intent extras.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
	     
		  G_AutoFragment newFragment = new G_AutoFragment();
	     Bundle args = new Bundle();
	     
	     args.putString("SerialNo", SerialNo);
	     args.putString("Table2", table2);
	     args.putString("Table1", table1);
		  newFragment.setArguments(args);
		  transaction.replace(R.id.layout_id_2, newFragment);
		  transaction.commit();
		
		}

			
}
