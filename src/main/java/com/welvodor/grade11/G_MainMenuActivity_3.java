/*
 * Shows one list row per question type read from a database named by the launching intent, and
 * opens Unit_1 for the tapped row. onCreate fills four static parallel lists from one join query.
 * The list adapter reads Description and Numbering by row position, and the click listener reads
 * BlockCode, Numbering and QueryType at that same position, so all four lists must keep the same
 * length and order. Because the lists are static, every instance of this activity shares them, and
 * each onCreate replaces them.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.List;

public class G_MainMenuActivity_3 extends ActionBarActivity {
	int id = 1;
	Typeface typeFace = null;
	private List<RowItem2> rowItems;
	private CustomAdapter2 adapter2;
	private NotificationManager mNotifyManager;
	private android.support.v4.app.NotificationCompat.Builder mBuilder;

	ProgressDialog mProgressDialog;

	/**
	 * Description, Numbering, BlockCode and QueryType are parallel lists, where index n in each
	 * holds one field of list row n; only onCreate fills them.
	 */
	static ArrayList<String> Description;
	static ArrayList<String> Numbering;
	static ArrayList<String> BlockCode;
	static ArrayList<String> QueryType;

	static ArrayList<String> NewcategoryIDs;
	static ArrayList<String> NewcategoryNames;
	static ArrayList<String> NewcategoryValue;
	static ArrayList<String> categoryNames;

	String[] unittitles;

	TypedArray menuIcons;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;

	private CharSequence mTitle;

	String[] tempPicArr;
	static int picTotalCounter = 1;
	Context myContext;
	ShareExternalServer appUtil;
	String regId;
	AsyncTask<Void, Void, String> shareRegidTask;
	GoogleCloudMessaging gcm;
	public static final String REG_ID = "regId";
	private static final String APP_VERSION = "appVersion";
	Application myApp;

	String regId2;
	AsyncTask<Void, Void, String> registerBackGround;

	ListView lv;
	static int tempResetCounter = 0;
	static boolean b1000_bool = false;
	/**
	 * Static, assigned in onCreate and used again in onDestroy; a later onCreate replaces it for
	 * every instance.
	 */
	static CustomListAdapter adapter;

	AlertDialog levelDialog = null;

	RSSFeed feed = null;
	String DownloadUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds each row from the mytesting layout and maps the values "1", "2" and "3" to the
		// to_download string resources; any other value leaves the text as inflated.
		class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
			private final Context context;
			private final String[] values;

			public MySimpleArrayAdapter2(Context context, int resource,
					String[] values) {
				super(context, -1, values);
				this.context = context;
				this.values = values;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(R.layout.mytesting, parent,
						false);
				TextView textView = (TextView) rowView
						.findViewById(R.id.mytitle);
				// TextUtils.equals also accepts null on either side, so a null entry gives no
				// match instead of throwing; for example "2" shows to_download_2.
				if (TextUtils.equals(values[position], "1")) {
					textView.setText(getResources().getString(
							R.string.to_download_1));
				} else if (TextUtils.equals(values[position], "2")) {
					textView.setText(getResources().getString(
							R.string.to_download_2));
				} else if (TextUtils.equals(values[position], "3")) {
					textView.setText(getResources().getString(
							R.string.to_download_3));
				}
				textView.setTypeface(Typeface.createFromAsset(getAssets(),
						"ZAWGYI-ONE-20051130.TTF"));
				return rowView;
			}
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_main_menu_activity_3);

		LayoutInflater inflater2 = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View customActionBarView2 = inflater2.inflate(
				R.layout.action_bar_2, null);
		// show the given custom action bar view
		android.support.v7.app.ActionBar.LayoutParams params2 = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		TextView logoText2 = (TextView) customActionBarView2
				.findViewById(R.id.title);
		logoText2.setText("GRADE 11 - Exam Questions");
		logoText2.setTextColor(Color.BLACK);
		// The custom view is set first, then the default title is hidden and custom display turned
		// on, so only the custom title shows.
		getSupportActionBar().setCustomView(customActionBarView2, params2);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// New lists on each onCreate keep rows from an earlier database out of this screen.
		Description = new ArrayList<String>();
		QueryType = new ArrayList<String>();

		BlockCode = new ArrayList<String>();
		Numbering = new ArrayList<String>();

		Intent i = getIntent();
		String G_Year = i.getStringExtra("G_Year");
		String Q_Count = i.getStringExtra("Q_Count");
		String L_Location = i.getStringExtra("L_Location");
		String dbName = i.getStringExtra("DBName");
		DataBaseHelper dbHelper5 = new DataBaseHelper(this, dbName);
		DataBaseHelper dbHelper = new DataBaseHelper(this, dbName);
		// If opening or querying fails, the exception is dropped or printed and the lists keep any
		// rows already added, so the screen shows fewer or no rows instead of stopping.
		try {
			// The database is opened by name before getReadableDatabase is asked for a handle.
			dbHelper.openDataBase(dbName);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Joins tbl_Main to tbl_Type, leaves out type serial numbers 5 and 9, keeps one row
			// per ShortCode and orders by SerialNo, so each result row becomes one question type
			// in the list.
			String typeQuery = "select * from tbl_Main Join tbl_Type on tbl_Main.QuaryType = tbl_Type.ShortCode Where tbl_Type.SerialNo != 5 And tbl_Type.SerialNo != 9  Group by tbl_Type.ShortCode order by tbl_Type.SerialNo";
			Cursor cursor = db.rawQuery(typeQuery, null);
			while (cursor.moveToNext()) {
				// With select * over a join, the indices count across tbl_Main's columns and then
				// tbl_Type's, so adding or reordering columns in either table changes what lands
				// in each list.
				BlockCode.add(cursor.getString(2));

				QueryType.add(cursor.getString(1));

				Numbering.add(cursor.getString(10));

				Description.add(cursor.getString(11));
			}
			// Cursor and database are closed here; the adapter later reads only the in-memory
			// lists.
			cursor.close();
			db.close();
		} catch (SQLException sqle) {

		}

		catch (java.sql.SQLException sqle) {
			sqle.printStackTrace();
		}

		try {
			// If the asset cannot be loaded, typeFace stays null and the views below keep their
			// default font.
			typeFace = Typeface.createFromAsset(getAssets(),
					"ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView
				.setTypeface(typeFace, Typeface.BOLD);

		titleView
				.setPadding(0, 10, 0, 5);

		// The title is G_Year, a space, then the question_part_4 string.
		titleView
				.setText(G_Year
						+ " "
						+ getResources().getString(
								R.string.question_part_4));

		TextView descView = (TextView) findViewById(R.id.tv_desc);
		descView
				.setTypeface(typeFace);
		descView.setText(L_Location);

		lv = (ListView) findViewById(R.id.listView);
		lv.setVerticalFadingEdgeEnabled(true);

		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The tapped position indexes the same static lists the adapter drew the row from.
				intent.putExtra("block_code_no", BlockCode.get(position));
				// Dots are removed from the number, so a Numbering value of "3." becomes "Question
				// 3".
				intent.putExtra("unit_desc", "Question "
						+ Numbering.get(position).replace(".", ""));
				// dbName is captured from onCreate, so the next screen opens the same database.
				intent.putExtra("DBName", dbName);

				intent.putExtra("QueryType", QueryType.get(position));

				// This title is fixed and does not depend on the tapped row.
				intent.putExtra("unit_title", "Unit 1 - THE WHEEL");
				intent.setClass(view.getContext(), Unit_1.class);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Notifies the shared static adapter; any exception it throws is ignored.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	/**
	 * Caches the row's text views on the recycled row, so getView looks them up only when it
	 * inflates a row.
	 */
	private static class ViewHolder {
		TextView tv_description;
		TextView tv_counter;
		TextView tv_question;
	}

	/**
	 * Reads the activity's static lists directly and holds no data of its own.
	 */
	class CustomListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		public ImageLoader imageLoader;

		/**
		 * onCreate passes this activity, so Java picks this constructor over the Context one as
		 * the more specific match.
		 */
		public CustomListAdapter(G_MainMenuActivity_3 activity) {
			layoutInflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		}

		public CustomListAdapter(Context context) {

		}

		/**
		 * Row count follows Description alone, so the other lists must be at least as long.
		 */
		public int getCount() {
			return Description.size();
		}

		/**
		 * Returns the position number itself, not the row's data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A row is inflated and its holder created only when no recycled view is offered;
			// otherwise the holder comes back from the view's tag.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.question_list_item,
						parent, false);
				holder = new ViewHolder();
				holder.tv_question = (TextView) convertView
						.findViewById(R.id.tv_question);
				holder.tv_counter = (TextView) convertView
						.findViewById(R.id.tv_counter);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both texts and the font are set on every call, because a recycled row still shows
			// the data of its earlier position.
			holder.tv_counter.setText(Numbering.get(position));

			holder.tv_question.setText(Description
					.get(position));
			holder.tv_question.setTypeface(typeFace);
			holder.tv_counter.setTypeface(typeFace);

			return convertView;
		}

	}

}
