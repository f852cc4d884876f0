/*
 * Screen with two action-bar tabs, Vocabulary and Song, that swap a fragment into one container.
 * The table1 and audio_mp3 intent extras are read in onCreate and passed to the fragment as
 * arguments each time a tab is selected. The selected tab index is saved under "onetab" and
 * selected again after recreation. The options menu opens other screens.
 */
package com.welvodor.grade11;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class ParticleActivity extends ActionBarActivity implements ActionBar.TabListener
{
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CustomAdapter2 adapter;
	private List<RowItem2> rowItems;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	LinearLayout container;
	
	ParticleDynamicFragment songFragment;
	KrVocabularyControlFragment vocabularyFragment;
	/**
	 * Copied from the launching intent in onCreate; the Song tab passes both on, while the
	 * Vocabulary tab reads table1 from the intent again.
	 */
	String dbID,audio_mp3;
	 int arr_resID=0;
	 String[] UnitArray2 = null;
	 String[] unittitles;
	 String[] menutitles;
	 TypedArray menuIcons;
	 /**
	  * A new transaction is begun on every tab switch, because a FragmentTransaction can be
	  * committed only once.
	  */
	 FragmentTransaction fragmentTransaction=null;
	
	 @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consonant_sound);
		
		dbID=getIntent().getStringExtra("table1");
		audio_mp3=getIntent().getStringExtra("audio_mp3");
		
		  try {
		
		container = (LinearLayout)findViewById(R.id.fragment_container);

		fragmentTransaction = getFragmentManager().beginTransaction();
		
		ActionBar actionbar = getSupportActionBar();
       
         // Adding a tab as selected calls onTabSelected at once, so container must already be set.
         // After recreation the tabs are added unselected and the saved index is selected below,
         // so only that tab's fragment is built. Both tabs go in at position 0, so Song ends up
         // first, at index 0.
         if(savedInstanceState==null){
        	 actionbar.addTab(actionbar.newTab().setText("Vocabulary").setTabListener(this),0, true);
        	 actionbar.addTab(actionbar.newTab().setText("Song").setTabListener(this),0, true);
		
	         } else
	        {
				actionbar.addTab(actionbar.newTab().setText("Vocabulary").setTabListener(this),0, false);
				actionbar.addTab(actionbar.newTab().setText("Song").setTabListener(this),0, false);
	        }
         actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
         actionbar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
         actionbar.setDisplayShowHomeEnabled(true);
         actionbar.setDisplayShowTitleEnabled(true);
       
         actionbar.show();
         if (savedInstanceState != null) {
             int selectedTab=savedInstanceState.getInt("onetab", 0);
 			
 			actionbar.setSelectedNavigationItem(selectedTab);
         }
         
         }catch (Exception e) {
     		e.getMessage();
     	}
         
	}
		
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Remember the selected tab
	    int x=getSupportActionBar().getSelectedNavigationIndex();
	    // Index into the tab bar (Song 0, Vocabulary 1), read back in onCreate.
	    outState.putInt("onetab", x);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	} 
	
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
		
		
		
		
		// Tabs are told apart by their label text, so renaming a tab in onCreate must be matched
		// here.
		if(tab.getText().equals("Song"))
		{
			try {
				container.removeAllViews();
			} catch (Exception e) {
				
			}
  
			
			// A new fragment is built on every selection, so nothing shown in it is kept between
			// tab switches.
			songFragment = new ParticleDynamicFragment();
			Bundle bundle = new Bundle();
	        bundle.putString("table1",dbID);
	        bundle.putString("audio_mp3",audio_mp3);
	        songFragment.setArguments(bundle);
	        fragmentTransaction.addToBackStack(null);
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(container.getId(),songFragment);	
			fragmentTransaction.commit();
		}
		else if(tab.getText().equals("Vocabulary")){
			
				try {
					container.removeAllViews();
				} catch (Exception e) {

				}
			
			vocabularyFragment=new KrVocabularyControlFragment();
			
			Bundle bundle = new Bundle();
	        bundle.putString("table1", getIntent().getStringExtra("table1"));
	        vocabularyFragment.setArguments(bundle);
        	fragmentTransaction.addToBackStack(null);
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(container.getId(),vocabularyFragment);
			fragmentTransaction.commit();
			
			

		}
		
		
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  int id = item.getItemId();
    	switch (id) {
		case R.id.our_apps:
	    	Intent intent= new Intent();
			intent.setClass(this,AdvertiseSplash.class);
			startActivity(intent);
	    	return true;
		case R.id.about:
	    	Intent intent2= new Intent();
			intent2.setClass(this,AboutUs.class);
			startActivity(intent2);
	    	return true;
			}

		// Pass the event to ActionBarDrawerToggle, if there is one; if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return false;
	}
	
	@Override
	public void onBackPressed() {

		// Back closes the whole screen through finish(), whichever tab is showing.
		finish();
		super.onBackPressed();
	}

}
