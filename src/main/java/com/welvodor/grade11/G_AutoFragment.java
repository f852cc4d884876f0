/*
 * Builds a scrolling reading view for one unit. onCreateView reads the unit's rows from the table
 * named by the Table1 argument, then adds one block of views per row to linearLayout1. Each block
 * is a right-aligned bar of three image buttons (speak the paragraph, stop speech, open
 * vocabulary), then the numbered paragraph rendered from HTML, then a hidden zero-height answer
 * row. Every speak and stop button shares the one TextToSpeech field, which onInit sets to English
 * and onDestroyView shuts down. The vocabulary button passes SerialNo, the row's paragraph number
 * and Table2 on to G_Voc_Activity.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class G_AutoFragment extends Fragment implements TextToSpeech.OnInitListener{

	/**
	 * These widget fields are reassigned on every loop pass, so after onCreateView they point at
	 * the last block's views; the click listeners read their data from the clicked view's tag, not
	 * from these fields.
	 */
	private TextView LanguageDes,AnswerTextView_1,QuestionTitle_3,QuestionTitle_2,QuestionTitle_1,firstValue,secondValue,MainTitle;
	private LinearLayout myLInearLayout, FirstLInearLayout,QuestionTagLInearLayout,AnswerLInearLayout,LanguageHelpLInearLayout;
	private ImageView myImage,myImage2,myImage3,LanguageImage;
	private TextViewEx firstValueEx;
	String SerialNo;
	String Table1,Table2;
	static int unit_section_resID;
	private TextView QuestionTag;
	private Button valueB;
	String BeginStr="<![CDATA[";
	
	TextToSpeech tts = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Created before the views so the engine can finish initialising in the background; onInit
		// sets the language once it reports success. onDestroyView shuts it down.
		tts = new TextToSpeech(
				getActivity(), this);
		
		// Both lists are filled from the same cursor row on each step, so paragraphTexts.get(i)
		// and paragraphNumbers.get(i) always describe the same paragraph.
		final List<String> paragraphTexts = new ArrayList<String>();
		final List<String> paragraphNumbers = new ArrayList<String>();
		
		// Opens the first database named in the dbs_arrays resource.
		DataBaseHelper3 dbHelper = new DataBaseHelper3(getActivity(), getResources().getStringArray(R.array.dbs_arrays)[0]);
		
		// G_Fragment_Activity puts the arguments under these exact keys; a fragment created
		// without arguments gets null here and fails on the next line.
		Bundle arguments = getArguments();
        SerialNo = arguments.getString("SerialNo");
        Table1 = arguments.getString("Table1");
        Table2 = arguments.getString("Table2");

           
        try {
	    	   {
	     		    SQLiteDatabase db=dbHelper.getReadableDatabase();
	     		    EncryptDecrypt encryptDecrypt = new EncryptDecrypt();
	     		    
	    	  
	    	  // The table name is concatenated into the SQL because SQLite can't bind identifiers
	    	  // as parameters; only the unit number goes in through the ? placeholder.
	    	  String myStr = "SELECT * FROM " + Table1 + " Where Unit_No = ?";
	    		Cursor myCursor =  db.rawQuery(myStr, new String[] { String.valueOf(SerialNo) });
		    	while(myCursor.moveToNext()){
		    		
		    		// Columns are picked by position in SELECT *, with column 4 as the paragraph's
		    		// HTML text and column 3 as its paragraph number, so reordering the table's
		    		// columns changes what is shown.
		    		paragraphTexts.add(myCursor.getString(4));
		    		
		    		paragraphNumbers.add(myCursor.getString(3));
		    		}
		    	// The cursor and database are closed before any view is built, because the two
		    	// lists already hold everything the views need.
		    	myCursor.close();
		    	db.close();
		    		
	    	      }
	    	}catch (SQLException sqle) {
				throw sqle;
			}
	     
	     
	     View view=inflater.inflate(R.layout.automatic_control, null);
	     
	     Typeface typeFace = null;
	     
	     // If the font asset can't be loaded, typeFace stays null and each setTypeface(null) below
	     // leaves the default font in place.
	     try {

				typeFace = Typeface.createFromAsset(getActivity()
						.getAssets(), "ZAWGYI-ONE-20051130.TTF");
			} catch (Exception e) {
				e.printStackTrace();
			}
	     
	    myLInearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
	    myLInearLayout.setOrientation(LinearLayout.VERTICAL);
	     
	    QuestionTitle_1 = new TextView(getActivity());
		QuestionTitle_1.setText("");
		QuestionTitle_1.setId(2345);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 20;
		params2.topMargin = 10;
		params2.bottomMargin = 10;
		QuestionTitle_1.setLayoutParams(params2);
		QuestionTitle_1.setTextSize(10);
		QuestionTitle_1.setTypeface(typeFace);
		QuestionTitle_1.setTextColor(getResources().getColorStateList(
				R.color.title_color));
		
		
		LanguageDes = new TextView(getActivity());
		LanguageDes.setText("Test 2");
		LanguageDes.setId(2345);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params5.leftMargin = 20;
		params5.topMargin = 10;
		params5.bottomMargin = 10;
		LanguageDes.setLayoutParams(params5);
		LanguageDes.setTextSize(19);
		LanguageDes.setPadding(0, 10, 5, 10);
		LanguageDes.setTypeface(typeFace);
		LanguageDes.setTextColor(getResources().getColorStateList(
				R.color.title_color));
		
	   // Starts at index 1, so the first row read gets no block and the bracketed numbering begins
	   // at (1) for the second row; with fewer than two rows nothing is added to the column.
	   for(int i=1;i< paragraphTexts.size();i++)
	    {
		   QuestionTagLInearLayout = new LinearLayout(getActivity());
		   QuestionTagLInearLayout.setId(61);
		   QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		   LinearLayout.LayoutParams FirstLayoutTag = 
	    	        new LinearLayout.LayoutParams(
	    	        		LayoutParams.FILL_PARENT, 
	    	        		LayoutParams.WRAP_CONTENT);
		   QuestionTagLInearLayout.setLayoutParams(FirstLayoutTag);
		   QuestionTagLInearLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		   
		   // Per-row ids are offsets from the row index: for i = 3 the paragraph row gets 1003,
		   // the answer row 1003 + 15 = 1018, and the speaker button 1003 + 30 = 1033.
		   int myId = i+1000;
		   FirstLInearLayout = new LinearLayout(getActivity());
		   FirstLInearLayout.setId(myId);
		   FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		   LinearLayout.LayoutParams FirstLayout = 
	    	        new LinearLayout.LayoutParams(
	    	        		LayoutParams.WRAP_CONTENT, 
	    	        		LayoutParams.WRAP_CONTENT);
		   
	       FirstLInearLayout.setLayoutParams(FirstLayout);
	       FirstLInearLayout.setTag(myId); 
	       
		   // Each pass fetches linearLayout1 again, which returns the same container the loop adds
		   // every block to.
		   myLInearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);		
		   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		   myLInearLayout.setOrientation(LinearLayout.VERTICAL); 
		   
		   firstValue = new TextView(getActivity());
		   // Html.fromHtml turns the stored markup into styled spans; the number shown beside the
		   // text is the list index, not the value from column 3.
		   firstValue.setText(Html.fromHtml(paragraphTexts.get(i)), TextView.BufferType.SPANNABLE);
		   firstValue.setId(234235);
		   firstValue.setLayoutParams(params);
		   firstValue.setTextSize(18);
		   firstValue.setPadding(15, 0, 15, 30);
		   firstValue.setTypeface(typeFace);
		   firstValue.setTag(i);
		   
		   secondValue = new TextView(getActivity());
		   secondValue.setText("("+String.valueOf(i)+")");
		   secondValue.setId(234325);
		   secondValue.setLayoutParams(params);
		   secondValue.setTextSize(18);
		   secondValue.setPadding(20, 0, 5, 30);
		   secondValue.setTypeface(typeFace);
		   
		   int myItemID = myId+ 15;
		   
		   AnswerLInearLayout = new LinearLayout(getActivity());
		   AnswerLInearLayout.setId(myItemID);
		   AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		   LinearLayout.LayoutParams AnswerLinearParam = 
	    	        new LinearLayout.LayoutParams(
	    	        		LayoutParams.WRAP_CONTENT, 
	    	        		LayoutParams.WRAP_CONTENT);
		   // With zero height and INVISIBLE, the answer row stays out of sight and takes no
		   // vertical space in the column.
		   AnswerLinearParam.setMargins(120, 0, 0, 0);
		   AnswerLinearParam.height=0;
	       
		   AnswerLInearLayout.setLayoutParams(AnswerLinearParam);
		   AnswerLInearLayout.setVisibility(View.INVISIBLE);
		   AnswerLInearLayout.setTag(myItemID);
		   
		   AnswerTextView_1 = new TextView(getActivity());
		   AnswerTextView_1.setText("Test 3");
		   AnswerTextView_1.setId(234235);
		   AnswerTextView_1.setLayoutParams(params);
		   AnswerTextView_1.setTextSize(18);
		   AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);
		   AnswerTextView_1.setTypeface(typeFace);
		   AnswerTextView_1.setTextColor(getResources().getColorStateList(
							R.color.title_color));
		   
		   myImage = new ImageView(getActivity().getApplicationContext());			
		   LinearLayout.LayoutParams Img1 = new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT,
				   LayoutParams.WRAP_CONTENT);
		   
		   myImage.setLayoutParams(Img1);
	       
		   int myId4 = myId + 30;
		   myImage.setBackgroundResource(R.drawable.speaker_button);
		   myImage.setId(myId4);
		   myImage.setPadding(0,0,35,0);
		   myImage.setTag(myId4);
		   // This second setTag replaces the id set just above. The speak listener reads the tag,
		   // so it speaks the paragraph string as stored, markup included, not the rendered spans.
		   myImage.setTag(paragraphTexts.get(i));
		   myImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String mytext = v.getTag().toString();
					// QUEUE_FLUSH drops whatever is still being spoken, so pressing another
					// paragraph's speaker switches straight to it.
					tts.speak(mytext, TextToSpeech.QUEUE_FLUSH, null);
				}
			});
		   
		   myImage2 = new ImageView(getActivity().getApplicationContext());			
		   LinearLayout.LayoutParams Img2 = new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT,
				   LayoutParams.WRAP_CONTENT);
		   Img2.leftMargin = 40;
		   myImage2.setLayoutParams(Img2);
	       
		   myImage2.setBackgroundResource(R.drawable.stop_btn_pressed);
		   myImage2.setPadding(105,0,0,0);
		   myImage2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Stops whichever paragraph is speaking, since every stop button shares the
					// one engine.
					tts.stop();
				}
			});
		   
		   
		   myImage3 = new ImageView(getActivity().getApplicationContext());			
		   LinearLayout.LayoutParams Img3 = new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT,
				   LayoutParams.WRAP_CONTENT);
		   Img3.leftMargin = 30;
		   Img3.rightMargin = 30;
		   myImage3.setLayoutParams(Img3);
	       
		   myImage3.setBackgroundResource(R.drawable.voc_btn_pressed);
		   // The tag carries this row's column-3 paragraph number to the listener, which sends it
		   // as ParaNum.
		   myImage3.setTag(paragraphNumbers.get(i));
		   myImage3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					Intent mInten = new Intent();
	   				mInten.setClass(v.getContext(), G_Voc_Activity.class);
	   				mInten.putExtra("UnitNo", SerialNo);
	   				mInten.putExtra("ParaNum", v.getTag().toString());
	   				mInten.putExtra("Table", Table2);
	   				startActivity(mInten);
				}
			});
		   
		   
		   // Each row adds its views in this order: button bar, numbered paragraph, hidden answer.
		   // The column therefore repeats that triple once per row.
		   QuestionTagLInearLayout.addView(myImage);
		   QuestionTagLInearLayout.addView(myImage2);
		   QuestionTagLInearLayout.addView(myImage3);
		   
		   
		   FirstLInearLayout.addView(secondValue);
		   FirstLInearLayout.addView(firstValue);
		   
		   	      
		   AnswerLInearLayout.addView(AnswerTextView_1);
		   
		   myLInearLayout.addView(QuestionTagLInearLayout);
		   myLInearLayout.addView(FirstLInearLayout);
		   myLInearLayout.addView(AnswerLInearLayout);
		  
	   }
	    
	return view;
	}

	@Override
	public void onInit(int status) {
		// English is set only when the engine reports success; on any other status nothing is
		// changed.
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.ENGLISH);
		}
	}

	@Override
	public void onDestroyView() {
		// The engine made with this view goes with it; a new view makes a new one.
		tts.shutdown();
		super.onDestroyView();
	}
	
	
}
