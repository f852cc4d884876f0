/*
 * Lists the question blocks of one unit and opens the chosen block. onCreate reads the unit
 * number, title, description and database name from the launching intent. It then queries tbl_Main
 * joined with tbl_QuestionType and fills three parallel static lists, one entry per block code,
 * ordered by question-type serial number. The nested ArrayListFragment reads those static lists to
 * draw its rows and to build the intent for Unit_1. This only works if onCreate fills the lists
 * before the fragment's onActivityCreated runs.
 */
package com.welvodor.grade11;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity{

	/**
	 * These three lists share one index per block: the block code, its query type and its numbered
	 * description.
	 */
	static ArrayList<String> Description;
	static ArrayList<String> BlockCode;
	static ArrayList<String> QueryType;
	static String dbName = "";
	static String unit_desc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		Description = new ArrayList<String>();
		QueryType = new ArrayList<String>();
		BlockCode = new ArrayList<String>();
		String unit_id = getIntent().getStringExtra("unit_no");
		String unit_title = getIntent().getStringExtra("unit_title");
		dbName = getIntent().getStringExtra("DBName");
		unit_desc = getIntent().getStringExtra("unit_desc");
		this.setTitle(unit_title + " " + unit_desc);
		Cursor cursor = null;
		DataBaseHelper dfg = new DataBaseHelper(this, dbName);
		DataBaseHelper myDb = new DataBaseHelper(this, dbName);
		try {
			myDb.openDataBase(dbName);
			SQLiteDatabase db = myDb.getReadableDatabase();
			int id = 1;
			// Grouping by BKL_Code yields one row per block. Column 3 is the block code, column 2
			// the query type and column 8 the description text.
			cursor = db
					.rawQuery(
							"select * from tbl_Main Join tbl_QuestionType on tbl_Main.QuaryType = tbl_QuestionType.ShortCode where tbl_Main.Unit_no = ?"
									+ " group by tbl_Main.BKL_Code order by tbl_QuestionType.SerialNo ASC",
							new String[] { String.valueOf(unit_id) });
			while (cursor.moveToNext()) {
				
				BlockCode.add(cursor.getString(3));
				QueryType.add(cursor.getString(2));
				// Entries are numbered from 1 in query order, e.g. "1. " followed by the
				// description.
				Description.add(id + ". " + cursor.getString(8));
				id++;
			}

		} catch (SQLException sqle) {

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// A fragment is added only when the container is empty, so a recreated activity does not
		// stack a second list on top of the restored one.
		if (getFragmentManager().findFragmentById(R.id.container) == null) {
			
			ListFragment list = new ArrayListFragment();
			getFragmentManager().beginTransaction().add(R.id.container, list).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.our_apps) {
			Intent intent = new Intent();
			intent.setClass(this, AdvertiseActivity.class);
			startActivity(intent);
			return true;
		}else if(id == R.id.about)
		{
			Intent intent = new Intent();
			intent.setClass(this, AboutUs.class);
			startActivity(intent);
			return true;
		}else{
		// Returning false for an item with a submenu lets the system open the submenu; any other
		// unhandled item only shows its title as a toast.
		if (item.hasSubMenu()) {
			return false;
		} else {
			Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
			return true;
		}
		}
	}

	public static class ArrayListFragment extends ListFragment {

		Context myContext;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// The adapter is backed by BlockCode, so getItem returns a block code, while getView
			// shows Description at the same position.
			setListAdapter(new MyArrayAdapter(getActivity(), android.R.id.text1, android.R.layout.simple_list_item_1,
					BlockCode));

		}

		@Override
		public void onListItemClick(ListView list, View v, int position, long id) {
			
			String blockCode = (String) getListAdapter().getItem(position);
			// The position indexes QueryType directly, which relies on BlockCode and QueryType
			// having been filled together.
			String queryType = QueryType.get(position);
			Intent intent = new Intent();
			intent.putExtra("block_code_no", blockCode);
			intent.putExtra("unit_desc", unit_desc);
			intent.putExtra("DBName", dbName);
			intent.putExtra("QueryType", QueryType.get(position));
			// Every block is opened with the same fixed unit title, whatever the unit.
			intent.putExtra("unit_title", "Unit 1 - THE WHEEL");
			intent.setClass(getActivity(), Unit_1.class);
			startActivity(intent);
		}

		private class MyArrayAdapter extends ArrayAdapter<String> {

			public MyArrayAdapter(Context context, int textViewResourceId, int listItemLayoutResourceId,
					ArrayList<String> arrayList) {
				super(context, textViewResourceId, listItemLayoutResourceId, arrayList);
				// The context is kept in the enclosing fragment's field so getView can obtain an
				// inflater.
				myContext = context;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// A new row is inflated on every call; the recycled view passed in is not reused.
				View rowView = inflater.inflate(R.layout.home_list_item_2, parent, false);
				ImageView logoView = (ImageView) rowView.findViewById(R.id.imageView1);
				TextView textTxt = (TextView) rowView.findViewById(R.id.tv_english);
				textTxt.setText(Description.get(position));
				
				logoView.setImageResource(R.drawable.icon10);
				return rowView;
			}


		}
	}

}
