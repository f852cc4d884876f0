/*
 * Shows one unit screen: it takes the unit's title, English and Myanmar descriptions, number,
 * database name, table key and block code from the launching intent. It uses the title for the
 * action bar and forwards every value in a Bundle to a PunctuationFragment placed in the
 * layout_id_2 container. The fragment does the content work. The activity itself only handles the
 * menu, opening AboutUs for the about item and echoing other leaf items in a toast.
 */
package com.welvodor.grade11;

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
import android.widget.Toast;

import java.util.List;

public class Unit_12 extends ActionBarActivity {

    public static int scrollY;
    public static int scrollX;

    public Unit_12() {
        super();
    }

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    // nav drawer title
    private CharSequence mDrawerTitle;

    // used to store app title
    private CharSequence mTitle;

    // slide menu items
    String[] unittitles;
    String[] menutitles;
    TypedArray menuIcons;

    private List<RowItem2> rowItems;
    private CustomAdapter2 adapter;
    private ListView mDrawerList;

    MediaPlayer mediaPlayer = null;

    ScrollView scrollView = null;
    static String dbID;
    int arr_resID = 0;
    String[] UnitArray2 = null;

    @Override
    public void onCreate(Bundle savedInstanceState){

            super.onCreate(savedInstanceState);

            setContentView(R.layout.unit_layout_default);

          // Static, so the value from the most recent onCreate is what every instance, and any
          // other reader of Unit_12.dbID, sees.
          dbID = getIntent().getStringExtra("table1");

    //Unit Layout Part

         scrollView = (ScrollView)findViewById(R.id.myScroll);

            String unit_chap_items = getIntent().getStringExtra("unit_chap_items");
            String unit_eng_desc = getIntent().getStringExtra("unit_eng_desc");
            String unit_myan_desc = getIntent().getStringExtra("unit_myan_desc");
            String unit_no = getIntent().getStringExtra("unit_no");
            String dbName = getIntent().getStringExtra("DBName");

            setTitle(unit_chap_items);

        // Any failure while setting up the action bar is caught here, so the fragment below is
        // still attached.
        try{
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.show();
            // On recreation the stored "onetab" index, defaulting to 0, is reselected as the
            // navigation item.
            if (savedInstanceState != null) {
                actionBar.setSelectedNavigationItem(savedInstanceState.getInt("onetab", 0));
            }
        }catch (Exception ex){
            ex.getMessage();
        }

        FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
        PunctuationFragment pf = new PunctuationFragment();

        Bundle bundle = new Bundle();

        bundle.putString("DBName", dbName);
        bundle.putString("table1", dbID);
        bundle.putString("unit_chap_items", unit_chap_items);
        bundle.putString("unit_eng_desc", unit_eng_desc);
        bundle.putString("unit_myan_desc", unit_myan_desc);
        bundle.putString("unit_no", unit_no);
        bundle.putString("block_code_no", getIntent().getStringExtra("block_code_no"));
        pf.setArguments(bundle);

        // replace rather than add, so whatever fragment already sits in the container is removed
        // first and only one PunctuationFragment is shown.
        fragmentTran.replace(R.id.layout_id_2, pf);
        fragmentTran.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.about) {
            android.content.Intent intent = new android.content.Intent();
            intent.setClass(this, AboutUs.class);
            startActivity(intent);
            return true;
        }
        // An item with a submenu falls through to return false, leaving the framework to open the
        // submenu.
        if (item.hasSubMenu()) {


        } else {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }
}
