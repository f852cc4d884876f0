/*
 * Builds a screen listing the exam entries of one category, read from the app's local SQLite
 * database, and lets the user open one of them. onCreateView reads the category and titles from
 * the fragment arguments, then pulls one value per matching row of bookDetails. For each value it
 * builds a tappable card with an image looked up by that value and puts the card into one of
 * thirty containers from the layout, in list order. Tapping a card builds a database file name
 * from the value and the category, checks the file with checkDataBase, and starts
 * G_MainMenuActivity_3 only if the check passes.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class G_StateDivisionFragment extends Fragment{
			
	/**
	 * Reassigned on every pass of the card loop, so once onCreateView returns this points at the
	 * last card's image container.
	 */
	private LinearLayout FirstLInearLayout, QuestionTagLInearLayout;
	/**
	 * Reassigned per card like FirstLInearLayout; it ends up holding the last card's label.
	 */
	private TextView firstValue;
	private TextViewEx firstValueEx;
	/**
	 * Static, so it is shared by every instance of this fragment; setColor renders it as HTML.
	 */
	static String stringValue = "";

	private TextView secondValue;
	
	private TextView QuestionTag;
	private Button valueB;
	private ImageView myImage;
	
	private LinearLayout AnswerLInearLayout;
	private TextView AnswerTextView_1;

	private TextView QuestionTitle_1;
	private TextView QuestionTitle_2;
	private TextView QuestionTitle_3;

		
	private LinearLayout LanguageHelpLInearLayout;
	private ImageView LanguageImage;
	private TextView LanguageDes;
	/**
	 * Static and reassigned in each onCreateView, so the most recently created instance decides
	 * which preferences object it points to.
	 */
	static SharedPreferences prefs2;
	String BeginStr = "<![CDATA[";
	
	
	static int unit_section_resID;
	private LinearLayout myLInearLayout;
	private TextView MainTitle;
	


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ArrayList<String> GlobalList_01 = new ArrayList<String>();
		ArrayList<String> GlobalList_02 = new ArrayList<String>();
		ArrayList<String> GlobalList_03 = new ArrayList<String>();

		// Opens the preferences file named after MenuMainActivity's simple class name, private to
		// the app.
		prefs2 = this.getActivity().getSharedPreferences(MenuMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		
		// The fragment must be created with an arguments bundle, because the getString calls below
		// dereference it without a check.
		Bundle bundle = getArguments();	
		String NumOfExam = bundle.getString("NumOfExam");		
		String StateOrDivision = bundle.getString("StateOrDivision");
		// Final so the click listeners created in the loop can capture it.
		final String CatID = bundle.getString("CatID");
	

		
		// The database name comes from the app_id string resource, so this opens the same private
		// database that other screens using that resource read.
		SQLiteDatabase db = getActivity().openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);  // create database
		// Creating the table if it is absent means a first run with an empty database reaches the
		// query below and simply gets no rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
		Cursor c1 = null;
		String GetPriceTag = "00000";
		try{
			
			// CatID is passed as a bound argument; if the bundle has no CatID, String.valueOf
			// turns the null into the text "null".
			c1 = db.rawQuery("select * from bookDetails Where bookID != 1000 And categoryID = ?", new String[]{String.valueOf(CatID)});			
			while(c1.moveToNext()){
				
				// Despite the variable's name, this reads column 0, which is bookSysID in the
				// CREATE TABLE order, not PriceTag. Rows whose first column is exactly "00000" are
				// skipped.
				GetPriceTag = c1.getString(0);
				
				if(!TextUtils.equals(GetPriceTag, "00000")){
					// Column 8 is PubDate. The same value goes into all three lists, so index i
					// refers to the same row in each of them.
					GlobalList_01.add(c1.getString(8));
					GlobalList_02.add(c1.getString(8));
					GlobalList_03.add(c1.getString(8));
				}
			}
			c1.close();
			
		}catch(SQLException e){}
		db.close();
		
		int count = 0;


		
		// Inflated without a parent; the fragment framework attaches the returned view.
		View view = inflater.inflate(R.layout.voc_fragment_a, null);


		Typeface myFont = null;
		
		try{
		
				// If the asset cannot be loaded, myFont stays null, and the setTypeface calls
				// below then fall back to the default typeface.
				myFont = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");  // Font in assets
			
		}catch(Exception e){
			e.printStackTrace();
		}
					
		LinearLayout.LayoutParams FirstLInearLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout MainlinearLayout1 = (LinearLayout) view.findViewById(R.id.MainlinearLayout1);
		
		
		
		MainTitle = new TextView(getActivity());
		// For example, a NumOfExam of "5" gives question_part_1 + " 5 " + question_part_2.
		MainTitle.setText(getActivity().getResources().getString(R.string.question_part_1) + " " + NumOfExam + " " + getActivity().getResources().getString(R.string.question_part_2));
		MainTitle.setId(2345);
		MainTitle.setLayoutParams(FirstLInearLayoutLP);
		MainTitle.setPadding(0, 30, 0, 0);
		MainTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		MainTitle.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		TextView MainTitle2 = new TextView(getActivity());
		MainTitle2.setText(StateOrDivision);
		MainTitle2.setId(2345);
		MainTitle2.setLayoutParams(FirstLInearLayoutLP);
		MainTitle2.setPadding(25, 0, 25, 30);
		MainTitle2.setGravity(Gravity.CENTER_HORIZONTAL);
		
		MainTitle.setTypeface(myFont);
		MainTitle2.setTypeface(myFont);	
		
		ImageView Topimage = new ImageView(getActivity().getApplicationContext());
		LinearLayout.LayoutParams TopimageLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TopimageLP.topMargin = 10;
		TopimageLP.gravity = Gravity.CENTER_HORIZONTAL;
		Topimage.setLayoutParams(TopimageLP);
		Topimage.setImageResource(R.drawable.open_b);
		
		
		MainlinearLayout1.addView(MainTitle);
		MainlinearLayout1.addView(MainTitle2);
		MainlinearLayout1.addView(Topimage);
			
		Boolean getState = false;
		String PaidState = new MyUtilities().getPaidState(getActivity());
		
		
		
		String full_version_access = bundle.getString("FULL_VERSION_ACCESS");
		if(TextUtils.equals(full_version_access, "GRANT")){
			
			getState = true;
		}else{

			getState = TextUtils.equals(PaidState, "Status_OK");
		}	
		
		// Builds one card per collected value. The loop index and count advance together, so entry
		// i is headed for container i+1.
		for(int i = 0; i < GlobalList_01.size(); i++){

			LinearLayout AnswerInnerAll = new LinearLayout(getActivity());
			AnswerInnerAll.setId(1001);
			AnswerInnerAll.setOrientation(LinearLayout.VERTICAL);
	
		
			LinearLayout.LayoutParams AnswerInnerAllLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			AnswerInnerAllLP.setMargins(20, 20, 20, 20);
			AnswerInnerAllLP.gravity = Gravity.CENTER_HORIZONTAL;

			// Both branches set the same background, so a value of "2009" looks the same as any
			// other.
			if(TextUtils.equals(GlobalList_01.get(i), "2009")){
				
				AnswerInnerAll.setBackgroundResource(R.drawable.btn_main_1_pressed);

			}else{
				
				AnswerInnerAll.setBackgroundResource(R.drawable.btn_main_1_pressed);
			}
			
			
			AnswerInnerAll.setLayoutParams(AnswerInnerAllLP);			
			AnswerInnerAll.setGravity(Gravity.CENTER_HORIZONTAL);
			
			// Tag holds "year|question count"
			AnswerInnerAll.setTag(GlobalList_01.get(i) + "|" + GlobalList_02.get(i));
			// The listener reads the year and count back from the view's tag rather than from the
			// loop variables, so every card carries its own data.
			AnswerInnerAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The pipe is escaped because split takes a regex. The value must be non-empty
					// and free of '|' for the split to yield exactly the two halves used below.
					String[] yearAndCount = v.getTag().toString().split("\\|");

					
					// For a value "2015" and CatID "3", the tag is "2015|2015" and the file
					// checked is "2015_3.dat". The second argument is passed as an empty string.
					if(checkDataBase(yearAndCount[1] + "_" + CatID + ".dat", "")){


						// The extras give the next screen the year, the count, the location title
						// from the arguments, and the same file name that was just checked.
						Intent intent = new Intent(v.getContext(), G_MainMenuActivity_3.class);
						intent.putExtra("G_Year", yearAndCount[0]);
						intent.putExtra("Q_Count", yearAndCount[1]);
						intent.putExtra("L_Location", StateOrDivision);
						intent.putExtra("DBName", yearAndCount[1] + "_" + CatID + ".dat");
						startActivity(intent);
					
					}else{
		
						// Shown when checkDataBase returns false, meaning the file could not be
						// opened or queried.
						Toast.makeText(v.getContext(), "File Not Found!", Toast.LENGTH_SHORT).show();
		
					}
				}
			});
			
			FirstLInearLayout = new LinearLayout(getActivity());
			FirstLInearLayout.setId(1001);
			FirstLInearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams FirstLInearLayoutLP2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			FirstLInearLayoutLP2.gravity = Gravity.CENTER_HORIZONTAL;

			FirstLInearLayout.setLayoutParams(FirstLInearLayoutLP2);		
			// Tagged with the raw value; the card itself carries the combined "year|count" tag
			// that the click handler reads.
			FirstLInearLayout.setTag(GlobalList_01.get(i));
		
			LinearLayout MyBTN2 = new LinearLayout(getActivity());
			MyBTN2.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams MyBTNLP2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			MyBTNLP2.gravity = Gravity.CENTER;
			MyBTN2.setLayoutParams(MyBTNLP2);			

			// These thirty containers come from voc_fragment_a and are looked up again on every
			// pass. Only one of them receives this pass's card.
			LinearLayout VoclinearLayout1 = (LinearLayout) view.findViewById(R.id.VoclinearLayout1);
			LinearLayout VoclinearLayout2 = (LinearLayout) view.findViewById(R.id.VoclinearLayout2);
			LinearLayout VoclinearLayout3 = (LinearLayout) view.findViewById(R.id.VoclinearLayout3);
			LinearLayout VoclinearLayout4 = (LinearLayout) view.findViewById(R.id.VoclinearLayout4);
			LinearLayout VoclinearLayout5 = (LinearLayout) view.findViewById(R.id.VoclinearLayout5);
			LinearLayout VoclinearLayout6 = (LinearLayout) view.findViewById(R.id.VoclinearLayout6);
			LinearLayout VoclinearLayout7 = (LinearLayout) view.findViewById(R.id.VoclinearLayout7);
			LinearLayout VoclinearLayout8 = (LinearLayout) view.findViewById(R.id.VoclinearLayout8);
			LinearLayout VoclinearLayout9 = (LinearLayout) view.findViewById(R.id.VoclinearLayout9);
			LinearLayout VoclinearLayout10 = (LinearLayout) view.findViewById(R.id.VoclinearLayout10);
			LinearLayout VoclinearLayout11= (LinearLayout) view.findViewById(R.id.VoclinearLayout11);
			LinearLayout VoclinearLayout12 = (LinearLayout) view.findViewById(R.id.VoclinearLayout12);
			LinearLayout VoclinearLayout13 = (LinearLayout) view.findViewById(R.id.VoclinearLayout13);
			LinearLayout VoclinearLayout14 = (LinearLayout) view.findViewById(R.id.VoclinearLayout14);
			LinearLayout VoclinearLayout15 = (LinearLayout) view.findViewById(R.id.VoclinearLayout15);
			LinearLayout VoclinearLayout16 = (LinearLayout) view.findViewById(R.id.VoclinearLayout16);
			LinearLayout VoclinearLayout17 = (LinearLayout) view.findViewById(R.id.VoclinearLayout17);
			LinearLayout VoclinearLayout18 = (LinearLayout) view.findViewById(R.id.VoclinearLayout18);
			LinearLayout VoclinearLayout19 = (LinearLayout) view.findViewById(R.id.VoclinearLayout19);
			LinearLayout VoclinearLayout20 = (LinearLayout) view.findViewById(R.id.VoclinearLayout20);
			LinearLayout VoclinearLayout21 = (LinearLayout) view.findViewById(R.id.VoclinearLayout21);
			LinearLayout VoclinearLayout22 = (LinearLayout) view.findViewById(R.id.VoclinearLayout22);
			LinearLayout VoclinearLayout23 = (LinearLayout) view.findViewById(R.id.VoclinearLayout23);
			LinearLayout VoclinearLayout24 = (LinearLayout) view.findViewById(R.id.VoclinearLayout24);
			LinearLayout VoclinearLayout25 = (LinearLayout) view.findViewById(R.id.VoclinearLayout25);
			LinearLayout VoclinearLayout26 = (LinearLayout) view.findViewById(R.id.VoclinearLayout26);
			LinearLayout VoclinearLayout27 = (LinearLayout) view.findViewById(R.id.VoclinearLayout27);
			LinearLayout VoclinearLayout28 = (LinearLayout) view.findViewById(R.id.VoclinearLayout28);
			LinearLayout VoclinearLayout29 = (LinearLayout) view.findViewById(R.id.VoclinearLayout29);
			LinearLayout VoclinearLayout30 = (LinearLayout) view.findViewById(R.id.VoclinearLayout30);
			
			
			LinearLayout.LayoutParams QuestionTitle_1LP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			firstValue = new TextView(getActivity());								
			
			// The value is parsed as HTML, so markup in the stored text is rendered, not shown
			// literally.
			firstValue.setText(Html.fromHtml(GlobalList_01.get(i)), TextView.BufferType.SPANNABLE);
			firstValue.setId(234235);					
			QuestionTitle_1LP.gravity = Gravity.CENTER_HORIZONTAL;
			firstValue.setLayoutParams(QuestionTitle_1LP);
			firstValue.setPadding(5, 60, 5, 0);
			firstValue.setTag(1);
				
			secondValue = new TextView(getActivity());								
				
			secondValue.setText(getActivity().getResources().getString(R.string.question_part_3) + " " + GlobalList_02.get(i) + " " + getActivity().getResources().getString(R.string.question_part_2));

			
			secondValue.setId(234235);					
			LinearLayout.LayoutParams ValueText2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ValueText2.gravity = Gravity.CENTER_HORIZONTAL;

			secondValue.setLayoutParams(ValueText2);
			secondValue.setGravity(Gravity.CENTER_HORIZONTAL);
			secondValue.setPadding(0, 0, 0, 0);
			secondValue.setTag(1);
			secondValue.setTypeface(myFont);
			
			
			// Looks up a drawable whose name is the lower-cased value. getIdentifier returns 0
			// when no drawable has that name.
			int imageInd = getActivity().getApplicationContext().getResources().getIdentifier(GlobalList_01.get(i).toLowerCase(), "drawable",
					getActivity().getApplicationContext().getPackageName());
			
			ImageView image = new ImageView(getActivity().getApplicationContext());

			LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageLP.topMargin = 10;
			imageLP.gravity = Gravity.CENTER_HORIZONTAL;
			image.setLayoutParams(imageLP);
			image.setPadding(0, 15 , 0, 15);
		
			image.setImageResource(imageInd);
			
			// An entry equal to "pic" adds only its image, directly under the header, and gets no
			// card or click handler. The count still advances afterwards, so that entry's
			// container stays empty.
			if(TextUtils.equals(GlobalList_01.get(i), "pic")){
			
				MainlinearLayout1.addView(image);
					
			}else{				
					
				FirstLInearLayout.addView(image);

				MyBTN2.addView(firstValue);

				
				AnswerInnerAll.addView(FirstLInearLayout);
				AnswerInnerAll.addView(MyBTN2);
				
				
				
				// Maps count 0 to 29 onto containers 1 to 30. A card at index 30 or above matches
				// no branch and is never attached.
				if(count == 0){
					
			
					VoclinearLayout1.addView(AnswerInnerAll);	

				}else if(count == 1){

					
					VoclinearLayout2.addView(AnswerInnerAll);
					
				}else if(count == 2){

					VoclinearLayout3.addView(AnswerInnerAll);
					
				}else if(count == 3){

					VoclinearLayout4.addView(AnswerInnerAll);
					
				}else if(count == 4){

					VoclinearLayout5.addView(AnswerInnerAll);
					
				}else if(count == 5){

					VoclinearLayout6.addView(AnswerInnerAll);
					
				}else if(count == 6){

					VoclinearLayout7.addView(AnswerInnerAll);
					
				}else if(count == 7){

					VoclinearLayout8.addView(AnswerInnerAll);
					
				}else if(count == 8){

					VoclinearLayout9.addView(AnswerInnerAll);
					
				}else if(count == 9){

					VoclinearLayout10.addView(AnswerInnerAll);
					
				}else if(count == 10){

					VoclinearLayout11.addView(AnswerInnerAll);
					
				}else if(count == 11){

					VoclinearLayout12.addView(AnswerInnerAll);
					
				}else if(count == 12){

					VoclinearLayout13.addView(AnswerInnerAll);
					
				}else if(count == 13){

					VoclinearLayout14.addView(AnswerInnerAll);
					
				}else if(count == 14){

					VoclinearLayout15.addView(AnswerInnerAll);
					
				}else if(count == 15){

					VoclinearLayout16.addView(AnswerInnerAll);
					
				}else if(count == 16){

					VoclinearLayout17.addView(AnswerInnerAll);
					
				}else if(count == 17){

					VoclinearLayout18.addView(AnswerInnerAll);
					
				}else if(count == 18){

					VoclinearLayout19.addView(AnswerInnerAll);
					
				}else if(count == 19){

					VoclinearLayout20.addView(AnswerInnerAll);
					
				}else if(count == 20){

					VoclinearLayout21.addView(AnswerInnerAll);
					
				}else if(count == 21){

					VoclinearLayout22.addView(AnswerInnerAll);
					
				}else if(count == 22){

					VoclinearLayout23.addView(AnswerInnerAll);
					
				}else if(count == 23){

					VoclinearLayout24.addView(AnswerInnerAll);
					
				}else if(count == 24){

					VoclinearLayout25.addView(AnswerInnerAll);
					
				}else if(count == 25){

					VoclinearLayout26.addView(AnswerInnerAll);
					
				}else if(count == 26){

					VoclinearLayout27.addView(AnswerInnerAll);
					
				}else if(count == 27){

					VoclinearLayout28.addView(AnswerInnerAll);
					
				}else if(count == 28){

					VoclinearLayout29.addView(AnswerInnerAll);
					
				}else if(count == 29){

					VoclinearLayout30.addView(AnswerInnerAll);
					
				}

			}		

			
			// Incremented for every entry, including "pic" entries.
			count++;
		}
		
		
		// Added after the loop, so the closing image always follows all the cards.
		ImageView Closeimage = new ImageView(getActivity().getApplicationContext());
		LinearLayout.LayoutParams CloseimageLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		CloseimageLP.topMargin = 10;
		CloseimageLP.gravity = Gravity.CENTER_HORIZONTAL;
		Closeimage.setLayoutParams(CloseimageLP);
		Closeimage.setImageResource(R.drawable.close_b);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.linearLayout1);
		ll.addView(Closeimage);
		
		
		
		
		
		return view;
	}


	
	/**
	 * Treats a database file as available when it opens and its tbl_Main table can be queried.
	 * Returns true on success. Returns false on android.database.SQLException, which includes
	 * SQLiteException for a missing table, and on java.sql.SQLException from openDataBase. Other
	 * runtime exceptions propagate to the click handler.
	 */
	private boolean checkDataBase(String DBName, String NumberOfSet) {
		
		
		DataBaseHelper myDbHelper1;
		myDbHelper1 = new DataBaseHelper(getActivity(), DBName);
		
		// Only this second helper is opened and queried below.
		DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(), DBName);

		try {
			
			// Declared to throw java.sql.SQLException, which is caught by the second handler
			// below.
			myDbHelper.openDataBase(DBName);

			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			
			Cursor c2 = null;

			c2 = db.rawQuery("SELECT * FROM tbl_Main", null);			
			
			// The loop body is empty; it only steps the cursor through every row of tbl_Main.
			while (c2.moveToNext()) {
				
			}
			c2.close();
			db.close();
				
			// Reached only if the open, the query and the stepping through the cursor all
			// completed without throwing.
			return true;
			
		} catch (SQLException sqle) {			

			return false;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	


	/**
	 * Replaces the view's text with stringValue parsed as HTML and colors characters 0 through 15.
	 * The parsed text must be at least 16 characters long, or setSpan throws
	 * IndexOutOfBoundsException.
	 */
	private void setColor(TextView view, String fulltext, String subtext, int color) {
	
		view.setText(Html.fromHtml(stringValue), TextView.BufferType.SPANNABLE);
		// The cast holds because the text was just set with BufferType.SPANNABLE.
		Spannable str = (Spannable) view.getText();
		str.setSpan(new ForegroundColorSpan(color), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	

	
}
