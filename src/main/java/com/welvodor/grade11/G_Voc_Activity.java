/*
 * Shows one vocabulary list, for a unit and paragraph passed in the launching intent, read from a
 * SQLite table whose name also comes from the intent. onCreate fills five static parallel lists
 * from the query and then attaches a list fragment. Each row of that fragment shows two of those
 * columns and has a speaker button that reads the word aloud through TextToSpeech. The lists,
 * typeface and speech engine are static so the static nested fragment can reach them, so onCreate
 * must fill them before the fragment's adapter is built. Helper methods keep registration ids in
 * the activity's private preferences, one tied to the app's versionCode.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Locale;

public class G_Voc_Activity extends AppCompatActivity implements
		TextToSpeech.OnInitListener {
	private static final String APP_VERSION = "appVersion";
	public static final String REG_ID = "regId";
	private CustomAdapter adapter;
	/**
	 * Static, so the nested static fragment can use them; each onCreate overwrites them for the
	 * newest instance.
	 */
	static SharedPreferences prefs;
	static Typeface typeFace;
	static TextToSpeech tts;
	String TableName, paraNum, UnitNo;

	/**
	 * Parallel lists: index i in each list comes from the same cursor row, so all five always have
	 * the same length.
	 */
	static ArrayList<String> table1Items, table2Items, chaptersItems,
			serialnoItems, bulletItems;
	static String dbID;

	ShareExternalServer appUtil;
	GoogleCloudMessaging gcm;
	String regId, regId2;
	AsyncTask<Void, Void, String> registerBackGround, shareRegidTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_main_activity);
		// This activity is the init listener, so onInit runs once the engine reports its status.
		tts = new TextToSpeech(this, this);
		// A missing extra stays null; String.valueOf later turns it into the text "null" for the
		// query and the table name.
		TableName = getIntent().getStringExtra("Table");
		paraNum = getIntent().getStringExtra("ParaNum");
		UnitNo = getIntent().getStringExtra("UnitNo");

		prefs = getSharedPreferences(
				G_Voc_Activity.class.getSimpleName(), Context.MODE_PRIVATE);

		// A failed load is only printed, and typeFace keeps its previous static value, which is
		// null on first use.
		try {
			typeFace = Typeface.createFromAsset(getAssets(),
					"ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {

			e.printStackTrace();
		}
		LayoutInflater myinflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myLayout = myinflater.inflate(R.layout.action_bar, null);
		// The custom action bar view is sized to its content and left-aligned, and it replaces the
		// default title.
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		TextView tvTitle = (TextView) myLayout.findViewById(R.id.title);
		tvTitle.setText("Vocabulary");
		tvTitle.setTextColor(Color.BLACK);
		getSupportActionBar().setCustomView(myLayout, layout);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		ImageButton ibMenu = (ImageButton) myLayout
				.findViewById(R.id.imageButton);
		// The menu button is hidden, so its dialog opens only if something makes the button
		// visible again.
		ibMenu.setVisibility(View.GONE);
		ibMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog rows are drawn from itemCodes, but clicks are matched against items at the same
				// index. Both arrays must keep the same length and order.
				CharSequence[] items = { "MoreApps", "CheckUpdate",
						"ShareThisApp" };
				// The adapter turns these codes into the strings to_do_2 to to_do_4 for display.
				String itemCodes[] = { "2", "3", "4" };
				MySimpleArrayAdapter3 adapter = new MySimpleArrayAdapter3(
						v.getContext(),
						android.R.layout.simple_list_item_1, itemCodes);
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setTitle("Select to do");
				builder.setIcon(R.drawable.main_bullet2);
				// A final copy that the anonymous click listener below can capture.
				final CharSequence[] items2 = items;
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// which is the row index, so row 0 gives "MoreApps" and opens
								// AdvertiseActivity, and row 2 gives "ShareThisApp".
								if (TextUtils.equals("Info", items2[which])) {
									Intent intent = new Intent();
									intent.setClass(v.getContext(),
											InformationForm.class);
									startActivity(intent);
								} else if (TextUtils.equals("MoreApps",
										items2[which])) {
									Intent intent = new Intent();
									intent.setClass(v.getContext(),
											AdvertiseActivity.class);
									startActivity(intent);
								} else if (TextUtils.equals("CheckUpdate",
										items2[which])) {
									// Update check has no action here
								} else if (TextUtils.equals("ShareThisApp",
										items2[which])) {
									// Plain-text share of the app's store page, sent through a
									// chooser so the user picks the target app.
									Intent i = new Intent();
									i.setAction(Intent.ACTION_SEND);
									i.setType("text/plain");
									i.putExtra(
											Intent.EXTRA_TEXT,
											"https://play.google.com/store/apps/details?id="
													+ "com.welvodor.grade11");
									startActivity(Intent.createChooser(i,
											"Share"));
								} else if (TextUtils.equals("Aboutus",
										items2[which])) {
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											AboutUs.class);
									startActivity(intent);
								}
							}
						});

				AlertDialog alert11 = builder.create();
				alert11.show();
			}

		});
		setTitle(getIntent().getStringExtra("law_title"));
		// The platform title view is looked up by name; the null check covers windows that have no
		// such view.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title",
				"id", "android");
		TextView titleView = (TextView) getWindow()
				.findViewById(titleId);
		// Unlike the guarded load above, a failure here is not caught and ends onCreate.
		Typeface typeFace2 = Typeface.createFromAsset(getAssets(),
				"ZAWGYI-ONE-20051130.TTF");
		if (titleView != null)
			titleView.setTypeface(typeFace2);

		// commit writes synchronously, so "1" is stored under LANGUAGE_SHOW_HIDE before the rest
		// of setup runs.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LANGUAGE_SHOW_HIDE", "1");
		editor.commit();

		// New lists on each create, so rows from an earlier instance never mix with this query's
		// rows.
		table2Items = new ArrayList<String>();
		table1Items = new ArrayList<String>();
		chaptersItems = new ArrayList<String>();
		serialnoItems = new ArrayList<String>();
		bulletItems = new ArrayList<String>();

		// The database file name is the first entry of the dbs_arrays resource.
		DataBaseHelper3 myDbHelper = new DataBaseHelper3(
				G_Voc_Activity.this, getResources().getStringArray(
						R.array.dbs_arrays)[0]);
		SQLiteDatabase db = null;
		try {

			db = myDbHelper.OpenMyReadableDatabase();

			// A table name cannot be a bind parameter, so it is quoted into the SQL, while unit
			// and paragraph are bound as strings.
			Cursor cursor = db.rawQuery("select * from " + quoteIdentifier(TableName)
					+ " Where Unit_No = ? And "
					+ "Paragraph_Number = ?", new String[] {
					String.valueOf(UnitNo), String.valueOf(paraNum) });
			// select * makes these positions follow the table's column order: 0 serial number, 1
			// chapter, 2 bullet, 3 word, 4 translation.
			while (cursor.moveToNext()) {
				table2Items.add(cursor.getString(4));
				table1Items.add(cursor.getString(3));

				bulletItems.add(cursor.getString(2));
				chaptersItems.add(cursor.getString(1));
				serialnoItems.add(cursor.getString(0));
			}
			cursor.close();
			db.close();

		} catch (SQLException mSQLException) {
			// Rethrown unchanged, so a failed open or query ends onCreate with the original
			// exception.
			throw mSQLException;
		}

		// After recreation the fragment manager restores the existing list fragment, and adding
		// another would stack a second list.
		if (getFragmentManager().findFragmentById(R.id.container_) == null) {
			ArrayListFragment list = new ArrayListFragment();
			getFragmentManager().beginTransaction()
					.add(R.id.container_, list).commit();
		}
	}

	private static String quoteIdentifier(String name) {
		// Embedded quotes are doubled, so my"tab becomes "my""tab", and a null name becomes
		// "null".
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	/**
	 * The current versionCode is saved next to the id so getRegistrationId can reject the id after
	 * an upgrade.
	 */
	private void storeRegistrationId(Context context, String regId) {
		SharedPreferences prefs = getSharedPreferences(
				G_Voc_Activity.class.getSimpleName(), Context.MODE_PRIVATE);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REG_ID, regId);
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Saved without a version, so getRegistrationId2 returns it whatever the app version.
	 */
	private void storeRegistrationId2(Context context, String regId) {
		SharedPreferences.Editor editor = getSharedPreferences(
				G_Voc_Activity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
		editor.putString("REG_ID2", regId);
		editor.commit();
	}

	// Empty when nothing is stored or the stored id belongs to another app version
	private String getRegistrationId(Context context) {
		SharedPreferences prefs = getSharedPreferences(
				G_Voc_Activity.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString(REG_ID, "");
		if (registrationId.isEmpty()) {
			return "";
		}
		// The Integer.MIN_VALUE default makes a missing stored version count as a mismatch.
		if (prefs.getInt(APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
			return "";
		}
		return registrationId;
	}

	private String getRegistrationId2(Context context) {
		String registrationId = getSharedPreferences(
				G_Voc_Activity.class.getSimpleName(), Context.MODE_PRIVATE).getString("REG_ID2", "");
		if (registrationId.isEmpty()) {
			return "";
		}
		return registrationId;
	}

	/**
	 * Looks up this app's own package, so a NameNotFoundException is wrapped and rethrown as
	 * unchecked.
	 */
	private static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("RegisterActivity",
					"I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maps codes "1" to "5" to string resources; any other code leaves the row text as the layout
	 * defines it.
	 */
	class MySimpleArrayAdapter3 extends ArrayAdapter<String> {

		private final Context context;
		private final String[] values;

		public MySimpleArrayAdapter3(Context context, int textViewResourceId,
				String[] values) {
			// The layout id passed to super is not used, because getView inflates
			// R.layout.mytesting itself.
			super(context, -1, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.mytesting, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
			ImageView imageView = (ImageView) rowView
					.findViewById(R.id.imageView1);

			if (TextUtils.equals(values[position], "1")) {
				textView.setText(getResources().getString(R.string.to_do_1));
			} else if (TextUtils.equals(values[position], "2")) {
				textView.setText(getResources().getString(R.string.to_do_2));
			} else if (TextUtils.equals(values[position], "3")) {
				textView.setText(getResources().getString(R.string.to_do_3));
			} else if (TextUtils.equals(values[position], "4")) {
				textView.setText(getResources().getString(R.string.to_do_4));
			} else if (TextUtils.equals(values[position], "5")) {
				textView.setText(getResources().getString(R.string.to_do_5));
			}

			// The font asset is loaded again for every row drawn.
			Typeface TypeFace = Typeface.createFromAsset(getAssets(),
					"ZAWGYI-ONE-20051130.TTF");
			textView.setTypeface(TypeFace);
			textView.setTextSize(16);
			imageView.setPadding(20, 0, 0, 0);
			imageView.setImageResource(R.drawable.ok);

			return rowView;
		}
	}

	/**
	 * Static, so the system can recreate it without a reference to the activity; it reads the
	 * outer static lists.
	 */
	public static class ArrayListFragment extends ListFragment {
		Context myContext;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// serialnoItems sets the row count, and getView reads table1Items and table2Items at
			// the same position.
			MyArrayAdapter adapter = new MyArrayAdapter(getActivity(),
					android.R.id.text1, android.R.layout.simple_list_item_1,
					serialnoItems);

			setListAdapter(adapter);
		}

		/*----- Re-creating the standard array adapter ----*/
		private class MyArrayAdapter extends ArrayAdapter<String> {

			public MyArrayAdapter(Context context, int textViewResourceId,
					int textViewResourceId2, ArrayList<String> aDataArray) {

				super(context, textViewResourceId, textViewResourceId2,
						aDataArray);
				// Stores the context in the fragment's field, which getView uses to get the
				// inflater.
				ArrayListFragment.this.myContext = context;

			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call; convertView is not reused.
				View rowView = inflater.inflate(R.layout.home_list_item3,
						parent, false);
				ImageView imageView = (ImageView) rowView
						.findViewById(R.id.imageView1);
				TextView text = (TextView) rowView.findViewById(R.id.tv_unitno);
				TextView text2 = (TextView) rowView.findViewById(R.id.tv_english);
				text.setText(table1Items.get(position));

				imageView.setBackgroundResource(R.drawable.speaker_button);
				// The tag carries the row's word, so the shared listener speaks the word of the
				// button that was tapped.
				imageView.setTag(table1Items.get(position));
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// QUEUE_FLUSH drops any speech still playing, so the newest tap is heard
						// at once.
						tts.speak(v.getTag().toString(), TextToSpeech.QUEUE_FLUSH,
								null);
					}
				});
				text2.setText(table2Items.get(position));
				text2.setTypeface(typeFace);
				text2.setTextSize(16);
				return rowView;
			}
		}

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// English is set only on success; on failure the engine is left as it is.
			tts.setLanguage(Locale.ENGLISH);
		}
	}

	@Override
	protected void onDestroy() {
		// The engine made in onCreate goes with this activity; a new create makes a new one.
		tts.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			Intent intent = new Intent();
			intent.setClass(this, AboutUs.class);
			startActivity(intent);
			return true;
		} else {
			// Any other item without a submenu shows its title and counts as handled; an item with
			// a submenu returns false so the system opens the submenu.
			if (!item.hasSubMenu()) {
				Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		}
		return false;
	}
}
