/*
 * onCreate either fills the layout with year rows itself or maps the type code to one fragment,
 * placed in layout_id_2 once per creation. Year rows come from a grouped query on the local book
 * table, and each opens the paper list for its year with the count. A QueryType that matches none
 * of the codes leaves the layout empty.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hosts the screen named by the QueryType extra: a question block's fragment, the
 * state/division cards, or the list of exam years ("YearBlock"). The intent's extras are the
 * fragment's arguments.
 */
public class Unit_1 extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before showYears looks up layout_id_2 and before a fragment is
		// placed in it.
		setContentView(R.layout.unit_layout_default);
		setTitle(getIntent().getStringExtra("unit_desc"));

		String queryType = getIntent().getStringExtra("QueryType");
		// Returns early so no fragment is placed over the year rows.
		if (TextUtils.equals(queryType, "YearBlock")) {
			showYears();
			return;
		}

		Fragment fragment = null;
		if (TextUtils.equals(queryType, "PUN")) {
			fragment = new PunctuationFragment();
		} else if (TextUtils.equals(queryType, "SOM")) {
			fragment = new SaySomethingFragment();
		} else if (TextUtils.equals(queryType, "GRM")) {
			fragment = new GrammerFragment();
		} else if (TextUtils.equals(queryType, "RP_1")) {
			fragment = new ReadPassage_1_Fragment();
		} else if (TextUtils.equals(queryType, "RP_2")) {
			fragment = new ReadPassage_2_Fragment();
		} else if (TextUtils.equals(queryType, "PROM")) {
			fragment = new PromptsFragment();
		} else if (TextUtils.equals(queryType, "FIB")) {
			fragment = new FillTheBlankFragment();
		} else if (TextUtils.equals(queryType, "AW")) {
			fragment = new ApproprirateWordFragment();
		} else if (TextUtils.equals(queryType, "GCA")) {
			fragment = new GiveCompleteAnswerFragment();
		} else if (TextUtils.equals(queryType, "LW")) {
			fragment = new LetterWritingFragment();
		} else if (TextUtils.equals(queryType, "WE")) {
			fragment = new WritingEsseyFragment();
		} else if (TextUtils.equals(queryType, "StateDivisionBlock")) {
			fragment = new G_StateDivisionFragment();
		}
		// After recreation the FragmentManager restores the fragment it had, so a new one is
		// placed only on first creation; replacing again would throw away the restored fragment
		// and its state.
		if (fragment != null && savedInstanceState == null) {
			fragment.setArguments(getIntent().getExtras());
			FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
			fragmentTran.replace(R.id.layout_id_2, fragment);
			fragmentTran.commit();
		}
	}

	/**
	 * Lists each exam year of the book list with its number of papers; a year opens
	 * G_MainMenuActivity_2.
	 */
	private void showYears() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_id_2);
		// The app_id string names the local database; creating the table when absent lets a first
		// run show an empty list instead of failing on a missing table.
		SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.app_id), MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
		// Counts papers per year, leaving out rows whose bookID is 1000. PubDate is text, so DESC
		// orders by characters, which keeps four-digit years newest first: three 2010 rows and two
		// 2009 rows give "2010 (3)" then "2009 (2)".
		Cursor cursor = db.rawQuery("select PubDate, count(PubDate) from bookDetails Where bookID != 1000 Group by PubDate Order By PubDate DESC", null);
		while (cursor.moveToNext()) {
			// Copied into finals so each row's listener keeps its own year and count.
			final String year = cursor.getString(0);
			final String count = cursor.getString(1);
			TextView tv = new TextView(this);
			tv.setText(year + " (" + count + ")");
			tv.setTextSize(20);
			tv.setPadding(30, 25, 30, 25);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getBaseContext(), G_MainMenuActivity_2.class);
					intent.putExtra("G_Year", year);
					// The count travels as the text the cursor read, not as a number.
					intent.putExtra("Q_Count", count);
					startActivity(intent);
				}
			});
			layout.addView(tv);
		}
		cursor.close();
	}
}
