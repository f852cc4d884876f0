/*
 * Sets up the unit layout and the support action bar, then puts a reading fragment into the
 * content container. The action bar setup sits in a try block, so a failure there still lets the
 * fragment be added. Menu selections are left to default handling.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.List;

/**
 * Hosts ReadPassage_1_Fragment in R.id.layout_id_1 and passes the bookID, DBName and block_code_no
 * intent extras to it as arguments.
 */
public class BookDescriptionActivity extends ActionBarActivity {

	MediaPlayer mediaPlayer = null;
	ScrollView scrollView = null;
	int arr_resID = 0;
	String[] UnitArray2 = null;
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    TypedArray menuIcons;
    
    
       /**
        * Public static fields, so every instance and any other class share one pair of values.
        */
       public static int scrollX=0, scrollY=0;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    String[] unittitles;
    String[] menutitles;

    //Adapter
    private CustomAdapter2 adapter;
  
	private List<RowItem2> rowItems;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.unit_layout_default);

		
		
		
		scrollView = (ScrollView) findViewById(R.id.myScroll);
		String bookID = getIntent().getStringExtra("bookID");
		
			try{
	    	ActionBar ab = getSupportActionBar();
	        // Passing 0 with the title mask clears the title flag.
	        // setDisplayShowTitleEnabled(true) below sets it again, so the title ends up shown.
	        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
	        ab.setDisplayShowHomeEnabled(true);
	        ab.setDisplayShowTitleEnabled(true);
	        ab.show();
	     // restore previous selected tab
	        if (savedInstanceState != null)
	        ab.setSelectedNavigationItem(
	            savedInstanceState.getInt("onetab", 0));
	       
	        

	    	}catch(Exception ex)
	    	{
	    		 // Any exception here, such as getSupportActionBar returning null, is discarded,
	    		 // so the fragment setup below still runs.
	    		 ex.getMessage();
	    	}
			
			
	    		FragmentManager fm = getFragmentManager();
				 FragmentTransaction transaction = fm.beginTransaction();
				 Fragment fragment = new ReadPassage_1_Fragment();
				 
				 Bundle bundle = new Bundle();
				 bundle.putString("bookID", bookID);
				 bundle.putString("DBName", getIntent().getStringExtra("DBName"));
				 bundle.putString("block_code_no", getIntent().getStringExtra("block_code_no"));
				 
				 fragment.setArguments(bundle);
				
				 // replace removes whatever fragment the container already holds. On recreation
				 // onCreate adds a new fragment again, even when savedInstanceState is present.
				 transaction.replace(R.id.layout_id_1, fragment);
				
				 transaction.commit();		
	    	
	    	
	    
	}
	

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id is read and ignored. Returning false lets the system continue its default
		// handling of the item.
		item.getItemId();
	    return false;
	}
	
	
	
}
