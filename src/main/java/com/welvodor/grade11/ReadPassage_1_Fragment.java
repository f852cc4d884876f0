/*
 * Builds a reading-passage screen from rows of an SQLite table: a title and its paragraphs, then
 * two groups of numbered questions, each with an answer that starts hidden. onCreateView reads the
 * database name and block code from the fragment arguments. It runs one query each for the PARA,
 * QUESA, ANSA, QUESB and ANSB row types, decrypts each row's text into parallel lists, and closes
 * the database before any view is made. It then appends views to linearLayout1 of the inflated
 * layout in a fixed order: title, paragraphs, first group header and rows, then second group
 * header and rows. Each question row stores its own id as a tag, and its click listener uses that
 * id to find the answer row and toggle icon by fixed offsets, so ids, tags and offsets must stay
 * in step.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * All work happens in onCreateView, which queries the database and rebuilds the whole view tree
 * every time it runs.
 */
public class ReadPassage_1_Fragment extends Fragment 
{
	private TextView LanguageDes;
	private ImageView LanguageImage;
	private LinearLayout FirstLInearLayout;
	private LinearLayout AnswerLInearLayout;
	/**
	 * Re-fetched as linearLayout1 of the inflated view before use; every generated row is appended
	 * to it.
	 */
	private LinearLayout myLInearLayout;
	private LinearLayout QuestionTagLInearLayout;
	private LinearLayout LanguageHelpLInearLayout;
	private TextView QuestionTag;
	private TextView QuestionTitle_1;
	private TextView AnswerTextView_1;
	
	private TextView MainTitle;
	private TextView QuestionTitle_2;
	private TextView QuestionTitle_3;
	/**
	 * These view fields are scratch references reassigned on every loop pass, so after
	 * onCreateView they point only at the views of the last row built.
	 */
	private TextViewEx firstValueEx;
	private TextView firstValue;
	private TextView secondValue;

	private Button valueB;
	private ImageView myImage;
	static int unit_section_resID;
    String BeginStr = "<![CDATA[";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		// Held in a final local so the click listeners below can capture it; they search it for
		// linearLayout1 at click time, once the returned view has been placed in this container.
		final ViewGroup cntnr=container;
		
		
		// Parallel lists, one entry per matching row in cursor order: text lists hold decrypted
		// content, LAB lists the label column and MARKS lists the marks column.
		ArrayList<String>  text_PARA  	= new ArrayList<String>();
		ArrayList<String>  text_LAB_PARA  	= new ArrayList<String>();
		
		ArrayList<String>  text_QUESTION_1 	= new ArrayList<String>();
		ArrayList<String>  text_ANSWER_1  	= new ArrayList<String>();
	
		
		ArrayList<String>  text_ANSWER_2  	= new ArrayList<String>();
		ArrayList<String>  text_QUESTION_2  	= new ArrayList<String>();
		
		ArrayList<String>  text_LAB_QUESTION_1 	= new ArrayList<String>();
		
		ArrayList<String>  text_MARKS_QUESTION_1 	= new ArrayList<String>();
		
		ArrayList<String>  text_LAB_QUESTION_2 	= new ArrayList<String>();
		
		ArrayList<String>  text_MARKS_QUESTION_2 	= new ArrayList<String>();
		
		
		// The arguments must hold DBName and block_code_no, since getArguments() is dereferenced
		// directly.
		String dbName = getArguments().getString("DBName");
		new DataBaseHelper(getActivity(),dbName);	
		DataBaseHelper dbHelper = new DataBaseHelper(getActivity(), dbName);
		
		String blockCode = getArguments().getString("block_code_no");
		// A null block code becomes the string "null" here and is bound as that text.
		String[] blockArgs = { String.valueOf(blockCode) };
		try
		{
	 		EncryptDecrypt ed = new EncryptDecrypt();
		
			dbHelper.openDataBase(dbName);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			// Columns are read by position in the SELECT * result: column 6 holds the encrypted
			// text and column 3 the label, so a change in the table's column order would shift
			// both.
			Cursor sql_PARA = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'PARA'  And QuaryType = 'RP_1'", blockArgs);
			
			while (sql_PARA.moveToNext()) {
					// A row whose text fails to decrypt still adds an empty string, so the text
					// and label lists keep the same length and stay index-aligned.
					try {
						text_PARA.add(ed.Decrypt(sql_PARA.getString(6),
								"DECRYPTION_KEY_PLACEHOLDER"));
					} catch (Exception e) {
						text_PARA.add("");
					}

					text_LAB_PARA.add(sql_PARA.getString(3));

				}
			sql_PARA.close();
			
			// Question rows also supply marks from column 4; row 0 of each question group later
			// becomes the group header, not a question.
			Cursor sql_QUESA = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA'  And QuaryType = 'RP_1'", blockArgs);
			
			
			while (sql_QUESA.moveToNext())
			{
				try
				{
					text_QUESTION_1.add(ed.Decrypt(sql_QUESA.getString(6), "DECRYPTION_KEY_PLACEHOLDER"));
				}
				catch (Exception e) {
					text_QUESTION_1.add("");
				}

				text_LAB_QUESTION_1.add(sql_QUESA.getString(3));
				text_MARKS_QUESTION_1.add(sql_QUESA.getString(4));
				
			}
			sql_QUESA.close();
			
			
			
			// Answer rows have no header row, so answer k-1 is shown under question k.
			Cursor sql_ANSA = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA' And QuaryType = 'RP_1'", blockArgs);
			
			
			while (sql_ANSA.moveToNext())
			{
				try
				{
					text_ANSWER_1.add(ed.Decrypt(sql_ANSA.getString(6), "DECRYPTION_KEY_PLACEHOLDER"));
				}
				catch (Exception e) {
					text_ANSWER_1.add("");
				}
			}
			sql_ANSA.close();
			
			
			
			
			
			
		    Cursor sql_QUESB = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESB' And QuaryType = 'RP_1'", blockArgs);
			
			
			while (sql_QUESB.moveToNext())
			{
				try
				{
					text_QUESTION_2.add(ed.Decrypt(sql_QUESB.getString(6), "DECRYPTION_KEY_PLACEHOLDER"));
				}
				catch (Exception e) {
					text_QUESTION_2.add("");
				}

				text_LAB_QUESTION_2.add(sql_QUESB.getString(3));
				
				text_MARKS_QUESTION_2.add(sql_QUESB.getString(4));

			}
			sql_QUESB.close();
			
			
			
			Cursor sql_ANSB = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSB' And QuaryType = 'RP_1'", blockArgs);

			while (sql_ANSB.moveToNext()) {

				try {
					text_ANSWER_2.add(ed.Decrypt(sql_ANSB.getString(6),
							"DECRYPTION_KEY_PLACEHOLDER"));
				} catch (Exception e) {
					text_ANSWER_2.add("");
				}
	
			}
			sql_ANSB.close();
			// The database is closed before any view is built; everything below works only from
			// the lists.
			db.close();
		
		
	}catch(android.database.SQLException sqlEx){
		throw sqlEx;
	}
	 catch (SQLException e) {
		e.printStackTrace();
	}

		
		
		
		// Inflated with no parent; the caller attaches the returned view to the container.
		View v = inflater.inflate(R.layout.automatic_control, null);
		Typeface tf = null;
		
		try{
			// If the font asset can't be loaded, tf stays null and is still passed to every
			// setTypeface call below.
			tf = Typeface.createFromAsset(getActivity().getAssets(),"ZAWGYI-ONE-20051130.TTF");
			
		
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		
		
		
		
		//Main Title
		
		LayoutParams myParas = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);	
		MainTitle = new TextView(getActivity());
		
		// Needs at least one PARA row, since get(0) throws on an empty list. Label and text are
		// joined by a space, so label "A" with text "The River" shows "A The River".
		MainTitle.setText(text_LAB_PARA.get(0)+" "+ text_PARA.get(0));
		
		// Id 2345 recurs on several views; the listeners only look up row, answer and icon ids, so
		// this one is never searched for.
		MainTitle.setId(2345);
		MainTitle.setLayoutParams(myParas);
		MainTitle.setTextSize(19);
		
		MainTitle.setPadding(25, 10, 5, 10);
		MainTitle.setTypeface(tf);
		MainTitle.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		myLInearLayout.addView(MainTitle);
		
		
		// Starts at 1 because PARA row 0 is the title; each later row becomes one paragraph
		// wrapped in its own horizontal layout.
		for (int i = 1; i < text_PARA.size(); i++)
		{
			FirstLInearLayout = new LinearLayout(getActivity());
			
			FirstLInearLayout.setId(2346);
			
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			
			
			
			 myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);	
			
			LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT);
			
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
			
			

			firstValueEx = new TextViewEx(getActivity());
			
		
			firstValueEx.setText(Html.fromHtml(text_PARA.get(i)),BufferType.SPANNABLE);

			firstValueEx.setId(2345);

			firstValueEx.setLayoutParams(params2);

			firstValueEx.setTextSize(18);
			firstValueEx.setPadding(15, 0, 15, 30);

			
			firstValueEx.setTypeface(tf);

		
			FirstLInearLayout.addView(firstValueEx);
		
		
			myLInearLayout.addView(FirstLInearLayout);
		
		}
		 
		
		// Header of the first question group: the label of QUESA row 0 beside that row's text and
		// marks.
		QuestionTagLInearLayout = new LinearLayout(getActivity());
		
		QuestionTagLInearLayout.setId(61);
		
		QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
		
		QuestionTagLInearLayout.setLayoutParams(params1);
				
		
		QuestionTag = new TextView(getActivity());
		
		
		QuestionTag.setText(text_LAB_QUESTION_1.get(0));
		
		QuestionTag.setId(2345);
		QuestionTag.setLayoutParams(myParas);
		QuestionTag.setTextSize(19);
		
		QuestionTag.setPadding(15, 10, 0, 10);
		QuestionTag.setTypeface(tf);
		QuestionTag.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTag);
		
		QuestionTitle_1 = new TextView(getActivity());

		// Needs at least one QUESA row. Text "Read and answer" with marks "10" shows " Read and
		// answer ( 10 marks )".
		QuestionTitle_1.setText(" "+text_QUESTION_1.get(0) +" ( "+ text_MARKS_QUESTION_1.get(0) + " marks )");

		QuestionTitle_1.setId(2345);
	
		QuestionTitle_1.setTextSize(19);
		
		QuestionTitle_1.setPadding(5, 10, 5, 10);
		QuestionTitle_1.setTypeface(tf);
		QuestionTitle_1.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTitle_1);
		
		
		myLInearLayout.addView(QuestionTagLInearLayout);
		
		
		int i = 0;
		int number = 1;
		
		// Starts at 1 because QUESA row 0 is the header, so rows 1 to n-1 become questions
		// numbered (1) to (n-1).
		for (int k = 1; k < text_QUESTION_1.size(); k++) {
			
			number = k;
			i = 1000;
			// Row ids are 1000 + k, so for k = 3 the row is 1003, the answer 11003 and the image
			// 21003.
			i = i + number;
			
			
			
			FirstLInearLayout = new LinearLayout(getActivity());

			FirstLInearLayout.setId(i);
			
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			FirstLInearLayout.setLayoutParams(params6);
		
			// The click handler receives only the clicked view and reads the row id back from this
			// tag.
			FirstLInearLayout.setTag(i);

			 myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);	

			LayoutParams params7 = new LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT);
			
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
			
			firstValue = new TextView(getActivity());

			firstValue.setText(Html.fromHtml(text_QUESTION_1.get(k)),BufferType.SPANNABLE);

			firstValue.setId(234235);

			firstValue.setLayoutParams(params7);

			firstValue.setTextSize(18);
			firstValue.setPadding(15, 0, 15, 30);

			firstValue.setTypeface(tf);

			firstValue.setTag(number);
			
			
			
			secondValue = new TextView(getActivity());

			// Shows the question number, so k = 3 displays "(3)".
			secondValue.setText("("+String.valueOf(number)+")");

			secondValue.setId(234325);

			secondValue.setLayoutParams(params7);

			secondValue.setTextSize(18);
			secondValue.setPadding(20, 0, 5, 30);

			secondValue.setTypeface(tf);
			
			
			
			// Answer row id is the question row id + 10000, its toggle image id is + 20000
			i = i + 10000;
			AnswerLInearLayout = new LinearLayout(getActivity());

			AnswerLInearLayout.setId(i);
			
			AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams Answerparams6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			// Height 0 together with INVISIBLE keeps the hidden answer from taking vertical space;
			// INVISIBLE alone would still reserve room for it. The 120-pixel left margin indents
			// the answer under its question.
			Answerparams6.setMargins(120, 0, 0, 0);
			Answerparams6.height=0;
			
			AnswerLInearLayout.setLayoutParams(Answerparams6);
			
			AnswerLInearLayout.setVisibility(View.INVISIBLE);
			AnswerLInearLayout.setTag(i);
			
			AnswerTextView_1 = new TextView(getActivity());

			// Requires at least k answer rows, because answer index k-1 pairs with question k;
			// QUESA row 1 shows ANSA row 0.
			AnswerTextView_1.setText(Html.fromHtml(text_ANSWER_1.get(k-1)),BufferType.SPANNABLE);

			AnswerTextView_1.setId(234235);

			AnswerTextView_1.setLayoutParams(params7);

			AnswerTextView_1.setTextSize(18);
			// Neither view has been laid out yet, so both widths are 0 here and the left padding
			// comes to 0.
			AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);

			AnswerTextView_1.setTypeface(tf);
			AnswerTextView_1.setTextColor(getResources().getColorStateList(R.color.title_color));
			
			
			myImage = new ImageView(getActivity().getApplicationContext());
			LayoutParams paramImage = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramImage.topMargin = 10;
			myImage.setLayoutParams(paramImage);
			myImage.setImageResource(R.drawable.show_ans);
			myImage.setId(i+10000);
			myImage.setPadding(35, 0, 0, 0);
			
			// Only the first answer is tested. If it is empty, including after a failed
			// decryption, no row in this group gets a click listener and the icon is left out of
			// the row, so none of these answers can be opened.
			if (TextUtils.equals(text_ANSWER_1.get(0), "")){
				myImage.setVisibility(View.INVISIBLE);
				
			}else{

			// Tapping a question row shows or hides its answer row
			FirstLInearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the row id, 1000 + k in the first group or 2000 + number in
					// the second. The answer row is tag + 10000 and the toggle image is tag + 20000.
					// For the first question, k = 1, that gives row 1001, answer 11001 and image 21001.
					int rowId = (int) v.getTag();
					
					// Fresh params are built on each click, and the 120-pixel left margin is
					// reapplied in both branches to keep the indent.
					LayoutParams tmpPara = new LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
					 // Searched through the captured container rather than v, because inside this
					 // method v is the clicked row.
					 LinearLayout myLInearLayout1 = (LinearLayout)cntnr.findViewById(R.id.linearLayout1);
					
					LinearLayout AnswerLInearLayout1 = (LinearLayout)myLInearLayout1.findViewById(rowId+10000);
					
										
					LinearLayout localLIn = (LinearLayout)myLInearLayout1.findViewById(rowId);
					
					// The icon is a child of the row, so it is looked up inside the row rather
					// than across the whole list.
					ImageView myImage1= (ImageView)localLIn.findViewById(rowId+20000);
					
		
					// Visibility alone decides the state: INVISIBLE opens the answer at
					// wrap-content height with the show_ans2 icon, and anything else collapses it
					// to height 0 with the show_ans icon.
					if (AnswerLInearLayout1.getVisibility() == View.INVISIBLE)
					{
						tmpPara.setMargins(120, 0, 0, 0);
						AnswerLInearLayout1.setVisibility(View.VISIBLE);
						AnswerLInearLayout1.setLayoutParams(tmpPara);
						
						myImage1.setImageResource(R.drawable.show_ans2);
					}
					else
					{
						tmpPara.height = 0;
						tmpPara.setMargins(120, 0, 0, 0);
						myImage1.setImageResource(R.drawable.show_ans);
						AnswerLInearLayout1.setLayoutParams(tmpPara);

						AnswerLInearLayout1.setVisibility(View.INVISIBLE);
					}

				}
			});
			
			// Added first so the icon sits to the left of the number and the question text.
			FirstLInearLayout.addView(myImage);
			}
			
			FirstLInearLayout.addView(secondValue);
			
			FirstLInearLayout.addView(firstValue);

			AnswerLInearLayout.addView(AnswerTextView_1);
			
			// Each question row is immediately followed by its answer row, so the two stay
			// adjacent in the vertical list.
			myLInearLayout.addView(FirstLInearLayout);
			
			
			myLInearLayout.addView(AnswerLInearLayout);
			
		}
		
		
		
		
		// Second group header, built like the first from QUESB row 0; QUESB needs at least one row
		// or get(0) throws.
		QuestionTagLInearLayout = new LinearLayout(getActivity());
		
		QuestionTagLInearLayout.setId(61);
		
		QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
		
		QuestionTagLInearLayout.setLayoutParams(params2);
		
		
		QuestionTitle_2 = new TextView(getActivity());

		QuestionTitle_2.setText(text_LAB_QUESTION_2.get(0));

		QuestionTitle_2.setId(5);
		QuestionTitle_2.setLayoutParams(myParas);
		QuestionTitle_2.setTextSize(19);
		QuestionTitle_2.setPadding(15, 10, 0, 10);
		QuestionTitle_2.setTypeface(tf);
		QuestionTitle_2.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTitle_2);


		QuestionTitle_3 = new TextView(getActivity());

		QuestionTitle_3.setText(" "+ text_QUESTION_2.get(0) +" ( "+text_MARKS_QUESTION_2.get(0) +" marks )");

		QuestionTitle_3.setId(5);
		QuestionTitle_3.setTextSize(19);
		QuestionTitle_3.setPadding(5, 10, 5, 10);
		QuestionTitle_3.setTypeface(tf);
		QuestionTitle_3.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTitle_3);

		myLInearLayout.addView(QuestionTagLInearLayout);
		
		
		
		i=0;
		// Numbering in the second group carries on from 6 and goes up by one per row. The first
		// row is id 2006 and shows "(6)", its answer is 12006 and its image 22006.
		number = 6;
		// Same row structure as the first group, but the displayed number and the 2000-based ids
		// come from number rather than k. The third row, k = 3, is number 8 with row 2008, answer
		// 12008 and icon 22008.
		for (int k = 1; k < text_QUESTION_2.size(); k++) {

			i = 2000;
			i = i + number;
			FirstLInearLayout = new LinearLayout(getActivity());

			FirstLInearLayout.setId(i);
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams params6 = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			FirstLInearLayout.setLayoutParams(params6);
		
			FirstLInearLayout.setTag(i);
			
		    myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);	

			LayoutParams params5 = new LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT);
			
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
			

			firstValue = new TextView(getActivity());

			firstValue.setText(Html.fromHtml(text_QUESTION_2.get(k)),BufferType.SPANNABLE);

			firstValue.setId(234235);

			firstValue.setLayoutParams(params5);

			firstValue.setTextSize(18);
			firstValue.setPadding(15, 0, 15, 30);

			firstValue.setTypeface(tf);

			firstValue.setTag(number);
			
			
			
			secondValue = new TextView(getActivity());

			secondValue.setText("("+String.valueOf(number)+")");

			secondValue.setId(234325);

			secondValue.setLayoutParams(params5);

			secondValue.setTextSize(18);
			secondValue.setPadding(20, 0, 5, 30);

			secondValue.setTypeface(tf);
			
			
			
			
			i = i + 10000;
			AnswerLInearLayout = new LinearLayout(getActivity());

			AnswerLInearLayout.setId(i);
			
			AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams Answerparams6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			Answerparams6.setMargins(120, 0, 0, 0);
			Answerparams6.height=0;
			
			AnswerLInearLayout.setLayoutParams(Answerparams6);
			
			AnswerLInearLayout.setVisibility(View.INVISIBLE);
			AnswerLInearLayout.setTag(i);
			
			AnswerTextView_1 = new TextView(getActivity());
			
			// As in the first group, answer k-1 goes under question k, so at least k ANSB rows are
			// required.
			AnswerTextView_1.setText(Html.fromHtml(text_ANSWER_2.get(k-1)),BufferType.SPANNABLE);

			AnswerTextView_1.setId(234235);

			AnswerTextView_1.setLayoutParams(params5);

			AnswerTextView_1.setTextSize(18);
			AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);


			AnswerTextView_1.setTypeface(tf);
			
			AnswerTextView_1.setTextColor(getResources().getColorStateList(R.color.title_color));
			
			
			
			myImage = new ImageView(getActivity().getApplicationContext());
			LayoutParams paramImage = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramImage.topMargin = 10;
			myImage.setLayoutParams(paramImage);
			myImage.setImageResource(R.drawable.show_ans);
			myImage.setId(i+10000);
			myImage.setPadding(35, 0, 0, 0);
			
			// Gated on the first ANSB entry only, as in the first group: an empty first answer
			// leaves the whole second group without icons or listeners.
			if (TextUtils.equals(text_ANSWER_2.get(0), "")){
				myImage.setVisibility(View.INVISIBLE);
				
			}else{
			
			FirstLInearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same toggle as the first group, driven by the 2000-based row id stored in
					// the tag.
					int rowId = (int) v.getTag();
					
					LayoutParams tmpPara = new LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
					 LinearLayout myLInearLayout1 = (LinearLayout)cntnr.findViewById(R.id.linearLayout1);
					
					LinearLayout AnswerLInearLayout1 = (LinearLayout)myLInearLayout1.findViewById(rowId+10000);
										
					LinearLayout localLIn = (LinearLayout)myLInearLayout1.findViewById(rowId);
					
					ImageView myImage1= (ImageView)localLIn.findViewById(rowId+20000);
					
					if (AnswerLInearLayout1.getVisibility() == View.INVISIBLE)
					{
						tmpPara.setMargins(120, 0, 0, 0);
						AnswerLInearLayout1.setVisibility(View.VISIBLE);
						AnswerLInearLayout1.setLayoutParams(tmpPara);
						
						myImage1.setImageResource(R.drawable.show_ans2);
					}
					else
					{
						tmpPara.height = 0;
						tmpPara.setMargins(120, 0, 0, 0);
						myImage1.setImageResource(R.drawable.show_ans);
						AnswerLInearLayout1.setLayoutParams(tmpPara);

						AnswerLInearLayout1.setVisibility(View.INVISIBLE);
					}

				}
			});
			
			
			FirstLInearLayout.addView(myImage);
			
			}
			
			FirstLInearLayout.addView(secondValue);
			FirstLInearLayout.addView(firstValue);
			AnswerLInearLayout.addView(AnswerTextView_1);

			myLInearLayout.addView(FirstLInearLayout);
			myLInearLayout.addView(AnswerLInearLayout);

			// Incremented only at the end of each pass, so the number shown and the ids built
			// above use the same value.
			number++;
		}
		
		// All generated rows already live inside linearLayout1 of this view.
		return v;

	}

}
