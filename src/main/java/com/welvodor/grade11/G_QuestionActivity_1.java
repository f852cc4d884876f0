/*
 * Lists question types from the database named by the launching intent, shows how many entries are
 * stored in a private bookDetails table, and opens G_QuestionActivity_2 for the tapped type.
 * onCreate first fills four static parallel lists from a join query, then collects bookDetails
 * rows into Question, which is used only for the count shown under the title. The adapter and the
 * click listener both index the parallel lists by row position, so those lists must match in
 * length and order. The access extra from the incoming intent is passed on unchanged.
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

public class G_QuestionActivity_1 extends ActionBarActivity {
	int id = 1;
	Typeface typeFace = null;
	private List<RowItem2> rowItems;
	private CustomAdapter2 adapter2;
	private NotificationManager mNotifyManager;
	private android.support.v4.app.NotificationCompat.Builder mBuilder;

	ProgressDialog mProgressDialog;

	/**
	 * Description, Numbering, BlockCode and QueryType are parallel lists indexed by list row;
	 * Question is separate and only its size is shown.
	 */
	static ArrayList<String> Description;
	static ArrayList<String> Numbering;
	static ArrayList<String> BlockCode;
	static ArrayList<String> QueryType;
	static ArrayList<String> Question;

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
	 * Static and shared by all instances; onCreate assigns it and onDestroy uses it.
	 */
	static CustomListAdapter adapter;

	AlertDialog levelDialog = null;

	RSSFeed feed = null;
	String DownloadUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Maps the values "1", "2" and "3" to to_download string resources on rows built from
		// mytesting; any other value leaves the inflated text in place.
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
				// TextUtils.equals handles null values without throwing, so a null entry just
				// matches none of the branches.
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
		// Uses the same layout as G_MainMenuActivity_3, so it relies on the same tv_title, tv_desc
		// and listView ids.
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
		logoText2.setText("GRADE 11 - by Question");
		logoText2.setTextColor(Color.BLACK);
		// The custom view replaces the default title, which is then hidden.
		getSupportActionBar().setCustomView(customActionBarView2, params2);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// All five lists are replaced on each onCreate, so counts and rows never carry over from
		// an earlier launch.
		Description = new ArrayList<String>();
		QueryType = new ArrayList<String>();

		BlockCode = new ArrayList<String>();
		Numbering = new ArrayList<String>();

		Question = new ArrayList<String>();

		Intent i = getIntent();
		// FULL_VERSION_ACCESS is captured by the click listener and forwarded as is, including
		// null when the extra is absent.
		String FULL_VERSION_ACCESS = i.getStringExtra("FULL_VERSION_ACCESS");
		String Q_Count = i.getStringExtra("Q_Count");
		String L_Location = i.getStringExtra("L_Location");
		String dbName = i.getStringExtra("DBName");
		DataBaseHelper dbHelper5 = new DataBaseHelper(this, dbName);
		DataBaseHelper dbHelper = new DataBaseHelper(this, dbName);
		// Both queries share one try, so a failure in the first skips the second; Question then
		// stays empty and the count reads 0.
		try {
			dbHelper.openDataBase(dbName);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Joins tbl_Main to tbl_Type, leaves out serial numbers 5 and 9, keeps one row per
			// ShortCode and orders by SerialNo, giving one list row per question type.
			String typeQuery = "select * from tbl_Main Join tbl_Type on tbl_Main.QuaryType = tbl_Type.ShortCode Where tbl_Type.SerialNo != 5 And tbl_Type.SerialNo != 9  Group by tbl_Type.ShortCode order by tbl_Type.SerialNo";
			Cursor cursor = db.rawQuery(typeQuery, null);

			while (cursor.moveToNext()) {
				// Indices run across tbl_Main's columns followed by tbl_Type's, since the query
				// uses select * over a join; a change to either table's columns shifts these
				// fields.
				BlockCode.add(cursor.getString(2));

				QueryType.add(cursor.getString(1));

				Numbering.add(cursor.getString(10));

				Description.add(cursor.getString(11));

			}
			cursor.close();
			db.close();
			
			SQLiteDatabase mydb; 
		    // Opens or creates a private database named by the app_id string, separate from the
		    // one named by dbName.
		    mydb = openOrCreateDatabase(getResources().getString(R.string.app_id),Context.MODE_PRIVATE,null);
		    // Creating bookDetails when it is missing lets the select below run on a first launch
		    // and return zero rows instead of failing.
		    mydb.execSQL("CREATE TABLE IF NOT " +
                    "EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
		    
		    // Rows whose bookID is 1000 are left out of the count; for example, 12 rows with 2 of
		    // them at 1000 give 10.
		    Cursor cursor1 = mydb.rawQuery("select * from bookDetails Where bookID != 1000 Order by categoryID", null);

			while (cursor1.moveToNext()) {
				// Only the first column is kept, because the list serves just for its size.
				Question.add(cursor1.getString(0));

			}
			cursor1.close();
			mydb.close();
		    
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		catch (java.sql.SQLException sqle) {
			sqle.printStackTrace();
		}

		try {
			// On failure typeFace stays null and the text views keep their default font.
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

		titleView
				.setText(getResources().getString(
								R.string.question_part_6));

		TextView descView = (TextView) findViewById(R.id.tv_desc);
		descView
				.setTypeface(typeFace);
		// Shows the number of collected bookDetails rows, a space, then the question_part_2
		// string.
		descView.setText(Question.size() + " " + getResources().getString(
				R.string.question_part_2));

		lv = (ListView) findViewById(R.id.listView);
		lv.setVerticalFadingEdgeEnabled(true);

		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The tapped position reads the same parallel lists the adapter used to draw that
				// row.
				intent.putExtra("Numbering", Numbering.get(position));
				intent.putExtra("QuestionTitle", Description.get(position));
				intent.putExtra("QueryType", QueryType.get(position));

				intent.putExtra("BlockCode", BlockCode.get(position));

				intent.putExtra("FULL_VERSION_ACCESS",
						FULL_VERSION_ACCESS);
				// The target screen gets the number, title, type and block code of the tapped row
				// plus the access value.
				intent.setClass(view.getContext(), G_QuestionActivity_2.class);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Notifies the shared static adapter and ignores any exception it throws.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	/**
	 * Holds a row's text views on the row itself so they are looked up only once per inflated row.
	 */
	private static class ViewHolder {
		TextView tv_description;
		TextView tv_counter;
		TextView tv_question;
	}

	class CustomListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		public ImageLoader imageLoader;

		/**
		 * Chosen by onCreate's call with this activity, as the more specific overload than the
		 * Context one.
		 */
		public CustomListAdapter(G_QuestionActivity_1 activity) {
			layoutInflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		}

		public CustomListAdapter(Context context) {

		}

		/**
		 * Row count comes from Description, so the other parallel lists must hold at least as many
		 * entries.
		 */
		public int getCount() {
			return Description.size();
		}

		/**
		 * Returns the position number, not row data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row and holder are made only when no recycled view is offered; a recycled row
			// returns its holder from the tag.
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
			holder.tv_counter.setText(Numbering.get(position));
			// The colour is applied on every bind, together with the text and font, so a recycled
			// row never keeps settings from an earlier position.
			holder.tv_counter.setTextColor(getResources().getColorStateList(R.color.title_color));

			holder.tv_question.setText(Description.get(position));
			holder.tv_question.setTypeface(typeFace);
			holder.tv_counter.setTypeface(typeFace);
			return convertView;
		}

	}

}
