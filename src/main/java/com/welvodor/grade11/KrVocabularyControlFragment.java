/*
 * Reads every row of tbl_Voc from the database named by the "table1" argument into four static
 * lists, then adds one horizontal row of four TextViews per entry to linearLayout1. The row number
 * shown comes from the loop index, not from column 0. Column widths are fractions of the screen
 * width, and the second column uses one asset font while the last two use another.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class KrVocabularyControlFragment extends Fragment {
	private TextView SerialNo;
	private TextView firstValue, secondValue, thirdValue;
	private LinearLayout myLInearLayout;
	private LinearLayout FirstLInearLayout, SecondLInearLayout,
			LanguageHelpLInearLayout;
	private ImageView myImage, LanguageImage;
	private TextView MainTitle, MainDes, LanguageDes;
	String BeginStr = "<![CDATA[";

	/**
	 * Static lists shared by all instances; each onCreateView replaces them with new empty lists
	 * before loading.
	 */
	static ArrayList<String> SerailItems;
	static ArrayList<String> KoreanItems;
	static ArrayList<String> MyanmarSpellItems;
	static ArrayList<String> MyanmarMeaningItems;
	private Button valueB;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Bundle bundle = this.getArguments();	
		// The arguments must carry "table1"; with no arguments bundle this call throws.
		String tableName=bundle.getString("table1");

		SerailItems = new ArrayList<String>();
		KoreanItems = new ArrayList<String>();			
		MyanmarSpellItems = new ArrayList<String>();
		MyanmarMeaningItems = new ArrayList<String>();
		
		DataBaseHelper myDbHelper=new DataBaseHelper(container.getContext(), tableName);
		
		// This second helper replaces the first one, and only this one is opened and queried.
		myDbHelper = new DataBaseHelper(container.getContext(),tableName);
 
 		try {
         	myDbHelper.openDataBase(tableName);

         	String query = "SELECT * FROM tbl_Voc";

        	// Columns are read by position 0 to 3, so tbl_Voc must have at least four columns in
        	// that order.
        	Cursor cursor =  myDbHelper.getReadableDatabase().rawQuery(query, null);
        	while( cursor.moveToNext() ){
        		SerailItems.add(cursor.getString(0));
				KoreanItems.add(cursor.getString(1));			
				MyanmarSpellItems.add(cursor.getString(2));
				MyanmarMeaningItems.add(cursor.getString(3));
         	}
        	cursor.close();
        	// getReadableDatabase is called again here to close the database after the cursor.
        	myDbHelper.getReadableDatabase().close();
 		}catch(SQLException sqle){
 			 // Android's unchecked SQLException is rethrown, while a java.sql.SQLException is only
 			 // printed; in that case the lists stay empty and no rows are drawn.
 			 throw sqle;
 		} catch (java.sql.SQLException e1) {
 			e1.printStackTrace();
 		}

		View rootView = inflater
				.inflate(R.layout.kr_vocabulary_control, null);
		// Either font stays null if its asset fails to load, and the views then use the default
		// typeface.
		Typeface myTypeface = null, korean_tf = null;
		try {
			myTypeface = Typeface.createFromAsset(getActivity().getAssets(),"ZAWGYI-ONE-20051130.TTF");
			korean_tf = Typeface.createFromAsset(getActivity().getAssets(),"malgun.ttf");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Find screen size
		myLInearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Builds one row per loaded entry, so an empty table leaves the container with no rows.
		for (int i = 0; i < KoreanItems.size(); i++) {			
			LinearLayout.LayoutParams myLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			myLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

			FirstLInearLayout = new LinearLayout(getActivity());
			FirstLInearLayout.setId(6);
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each row gets 25 px of space above and below.
			myLp.bottomMargin = 25;
			myLp.topMargin = 25;
			FirstLInearLayout.setLayoutParams(myLp);
			myLInearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);

			LinearLayout.LayoutParams mylinearlayoutParms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The container is switched to vertical here, overriding the horizontal setting above,
			// so the rows stack downward with a 20 px left margin.
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
			mylinearlayoutParms.leftMargin = 20;
			myLInearLayout.setLayoutParams(mylinearlayoutParms);

			SerialNo = new TextView(getActivity());
			// Shows index plus one, so the third entry reads "3.".
			SerialNo.setText(String.valueOf(i + 1) + ".");			
			SerialNo.setId(4);
			// On a 1080 px wide screen, the number column is 108 px wide and the next two columns
			// are 270 px each; the last column wraps its text.
			SerialNo.setLayoutParams(new ViewGroup.LayoutParams(width / 10,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			SerialNo.setTextSize(15);
			SerialNo.setPadding(5, 5, 5, 5);
			SerialNo.setTypeface(korean_tf);

			firstValue = new TextView(getActivity());
			firstValue.setText(KoreanItems.get(i));			
			firstValue.setId(5);
			firstValue.setLayoutParams(new ViewGroup.LayoutParams(width / 4,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			firstValue.setTextSize(15);
			firstValue.setPadding(5, 5, 5, 5);
			firstValue.setTypeface(korean_tf,Typeface.BOLD);
			
			secondValue = new TextView(getActivity());
			secondValue.setText(MyanmarSpellItems.get(i));
			secondValue.setId(6);
			secondValue	.setLayoutParams(new ViewGroup.LayoutParams(	width / 4,ViewGroup.LayoutParams.WRAP_CONTENT));
			secondValue.setTextSize(16);
			secondValue.setPadding(5, 5, 5, 5);
			secondValue.setTypeface(myTypeface);
			
			thirdValue = new TextView(getActivity());
			thirdValue.setText(MyanmarMeaningItems.get(i));			
			thirdValue.setId(9);
			thirdValue.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			thirdValue.setTextSize(16);
			thirdValue.setPadding(5, 5, 5, 5);
			thirdValue.setTypeface(myTypeface);

			FirstLInearLayout.addView(SerialNo);
			FirstLInearLayout.addView(firstValue);
			FirstLInearLayout.addView(secondValue);
			FirstLInearLayout.addView(thirdValue);

			myLInearLayout.addView(FirstLInearLayout);
		}

		return rootView;
	}

}
