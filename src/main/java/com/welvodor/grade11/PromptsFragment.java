/*
 * Builds a question-and-answer screen for one block code from the SQLite database named in the
 * arguments. Rows of tbl_Main for that block with type QUESA fill questionList, labelList,
 * titleList and marksList, and rows with type ANSA fill answerList. Column 6 of each row is
 * decrypted, column 3 gives the label and title, and column 4 gives the marks. Entry 0 becomes a
 * header that shows the title, the question and the marks. Each later question becomes a row with
 * a label and HTML text, followed by a collapsed answer row that a tap expands or collapses, with
 * the views found again through numeric ids derived from the row's tag.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PromptsFragment extends Fragment{
	static int unit_section_resID;
	String BeginStr = "<![CDATA[";
	/**
	 * These view fields are reassigned for every row built in onCreateView, so once it returns
	 * they refer only to the last row's views.
	 */
	private ImageView myImage;
	private LinearLayout myLInearLayout;
	private LinearLayout FirstLInearLayout;
	private TextView firstValue;
	private TextViewEx firstValueEx;
	private TextView secondValue;
	private LinearLayout AnswerLInearLayout;
	private TextView QuestionTag;
	private LinearLayout QuestionTagLInearLayout;
	private TextView LanguageDes;
	private ImageView LanguageImage ;
	private TextView AnswerTextView_1;
	private LinearLayout LanguageHelpLInearLayout;
	private TextView QuestionTitle_1;
	private TextView QuestionTitle_2;
	private TextView QuestionTitle_3;
	private TextView MainTitle;
	private Button valueB;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ArrayList<String> questionList = new ArrayList<String>();
		ArrayList<String> answerList = new ArrayList<String>();
		ArrayList<String> After = new ArrayList<String>();
		ArrayList<String> labelList = new ArrayList<String>();
		ArrayList<String> titleList = new ArrayList<String>();
		ArrayList<String> marksList = new ArrayList<String>();
		ArrayList<String> ThirdMark = new ArrayList<String>();		
		String tempdb = getArguments().getString("DBName");
		
		DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(), tempdb);
		myDbHelper = new DataBaseHelper(getActivity(), tempdb);		
		// Bound as the single parameter of both queries; String.valueOf turns a missing argument
		// into the text "null", which then matches no rows.
		String topic_code_no = getArguments().getString("block_code_no");
		// If openDataBase throws java.sql.SQLException it is only printed. The lists then stay
		// empty and titleList.get(0) below throws IndexOutOfBoundsException.
		try{
			myDbHelper.openDataBase(tempdb);
			SQLiteDatabase db = myDbHelper.getReadableDatabase();	
			// No ORDER BY is given, so pairing questions with answers depends on the order in
			// which SQLite returns the rows.
			String QuaryQuestionA_First = "SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA' And QuaryType = 'PROM'";
			String QuaryAnswerA_First = "SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA' And QuaryType = 'PROM'";
			EncryptDecrypt encryptDecrypt = new EncryptDecrypt();
			Cursor cursor_QuestionA_First = db.rawQuery(QuaryQuestionA_First, new String[]{String.valueOf(topic_code_no)});		
			while (cursor_QuestionA_First.moveToNext()) {
				// A decrypt failure is swallowed and leaves data as "", so each cursor row still
				// adds exactly one entry, and questionList stays index-aligned with labelList,
				// titleList and marksList.
				try {
					String s = "ENCRYPTION_KEY_PLACEHOLDER";
					String data = "";
					try {

						data = encryptDecrypt.Decrypt(
								cursor_QuestionA_First.getString(6),
								s);

					} catch (Exception ex) {
						
					}
					

					questionList.add(data);				
				} catch (Exception ex) {
					questionList.add("");
				}	
				// Label and title read the same column; the header uses titleList and the body
				// rows use labelList.
				labelList.add(cursor_QuestionA_First.getString(3));
				titleList.add(cursor_QuestionA_First.getString(3));
				marksList.add(cursor_QuestionA_First.getString(4));
				
				
			}			
			cursor_QuestionA_First.close();
			Cursor cursor_AnswerA_First = db.rawQuery(QuaryAnswerA_First, new String[]{String.valueOf(topic_code_no)});		
							
			
			while (cursor_AnswerA_First.moveToNext()) {
				try {
					String s = "ENCRYPTION_KEY_PLACEHOLDER";
					String data = "";
					try {

						data = encryptDecrypt.Decrypt(
								cursor_AnswerA_First.getString(6),
								s);

					} catch (Exception ex) {
						
					}
					

					answerList.add(data);				
				} catch (Exception ex) {
					answerList.add("");
				}	
			}
			cursor_AnswerA_First.close();
			// All data has been copied into the lists, so the views below are built after the
			// database is closed.
			db.close();
			
		}catch (SQLException mSQLException) {
			// The Android SQLException is passed on, while the java.sql one from openDataBase is
			// only printed.
			throw mSQLException;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}	
		
		View v = inflater.inflate(R.layout.automatic_control, null);
		Typeface tf;
		try{
			// If the font cannot be loaded, tf stays null and each setTypeface(tf) call keeps the
			// default font.
			tf = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
		}catch(Exception ex){
			tf = null;
			ex.printStackTrace();
		}
		
		LinearLayout.LayoutParams itemText = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		itemText.leftMargin = 20;
		itemText.topMargin = 10;
		itemText.bottomMargin = 10;
		myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);
		myLInearLayout.setOrientation(LinearLayout.VERTICAL);
		// i numbers the rows; the header uses index 0 and the body rows start at i = 1.
		int i = 0;
		
			QuestionTagLInearLayout = new LinearLayout(getActivity());
			QuestionTagLInearLayout.setId(61);
			QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams itemText3a = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			QuestionTagLInearLayout.setLayoutParams(itemText3a);
			
			QuestionTitle_1 = new TextView(getActivity());
			QuestionTitle_1.setText(titleList.get(0));
			
			QuestionTitle_1.setId(2345);
			QuestionTitle_1.setLayoutParams(itemText);
			QuestionTitle_1.setTextSize(19);
			QuestionTitle_1.setPadding(5, 10, 5, 10);
			QuestionTitle_1.setTypeface(tf);		
			QuestionTitle_1.setTextColor(getResources().getColorStateList(R.color.title_color));	
			
			
			
			LanguageDes = new TextView(getActivity());
			// For example, question "Read the text" with marks "10" shows " Read the text (10
			// marks)".
			LanguageDes.setText(" "+questionList.get(0)+" ("+marksList.get(0)+" marks)");
			LanguageDes.setId(2345);
			LanguageDes.setLayoutParams(itemText);
			LanguageDes.setTextSize(19);
			LanguageDes.setPadding(0, 10, 5, 10);
			LanguageDes.setTypeface(tf);		
			LanguageDes.setTextColor(getResources().getColorStateList(R.color.title_color));	
			
			QuestionTagLInearLayout.addView(QuestionTitle_1);			
			QuestionTagLInearLayout.addView(LanguageDes);
			myLInearLayout.addView(QuestionTagLInearLayout);
		i = i+1;
		int count;
		// Starts at 1 because entry 0 became the header; with only one question, no body rows are
		// built.
		for(count = 1; count < questionList.size(); count++){
				// the answer row and the toggle image get ids derived from the question row id,
				// so the click handler can find them from the row's tag
				int listItemId = i + 1000;
				FirstLInearLayout = new LinearLayout(getActivity());
				FirstLInearLayout.setId(listItemId);
				FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams itemTextL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				FirstLInearLayout.setLayoutParams(itemTextL);
				FirstLInearLayout.setTag(listItemId);
				
				myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);
				LinearLayout.LayoutParams itemText2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				myLInearLayout.setOrientation(LinearLayout.VERTICAL);
				firstValue = new TextView(getActivity());
				firstValue.setText(Html.fromHtml(questionList.get(count)), TextView.BufferType.SPANNABLE);
				LinearLayout.LayoutParams itemText4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				firstValue.setId(234235);
				firstValue.setLayoutParams(itemText2);
				firstValue.setTextSize(18);
				firstValue.setPadding(15, 0, 15, 30);
				firstValue.setTypeface(tf);	
				firstValue.setTag(i);
			
				// A fixed label width keeps the question texts of all rows starting at the same
				// column.
				itemText4.width = 110;								
				secondValue= new TextView(getActivity());				
				secondValue.setText(labelList.get(count));				
				secondValue.setId(234325);
				secondValue.setLayoutParams(itemText4);
				secondValue.setTextSize(18);
				secondValue.setPadding(20, 0, 5, 30);
				secondValue.setTypeface(tf);
				
				
				
				// For the first body row (i = 1) the ids are row 1001, answer 2001 and image 3001.
				// The click handler uses the same +1000 and +2000 offsets, so both places must change
				// together.
				int answerItemId = listItemId + 1000;
				AnswerLInearLayout = new LinearLayout(getActivity());
				AnswerLInearLayout.setId(answerItemId);
				AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams itemTextA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemTextA.setMargins(120, 0, 0, 0);
				// A zero height together with INVISIBLE makes the answer row take no space until
				// it is tapped open.
				itemTextA.height = 0;
				AnswerLInearLayout.setLayoutParams(itemTextA);
				AnswerLInearLayout.setVisibility(LinearLayout.INVISIBLE);				
				AnswerLInearLayout.setTag(answerItemId);
				
				AnswerTextView_1 = new TextView(getActivity());
				// Question row count pairs with answer count-1, so answerList needs at least
				// questionList.size()-1 entries.
				AnswerTextView_1.setText(Html.fromHtml(answerList.get(count-1)), TextView.BufferType.SPANNABLE);
				AnswerTextView_1.setId(234235);
				AnswerTextView_1.setLayoutParams(itemText2);
				AnswerTextView_1.setTextSize(18);
				// Called before layout, so both widths are 0 here and the left padding comes out
				// as 0.
				AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);
				AnswerTextView_1.setTypeface(tf);	
				AnswerTextView_1.setTextColor(getResources().getColorStateList(R.color.title_color));	
				
				
				
				
				
				myImage = new ImageView(getActivity().getApplicationContext());
				LinearLayout.LayoutParams itemText5 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemText5.topMargin = 10;
				myImage.setLayoutParams(itemText5);				
				int imagItemId = listItemId + 2000;
				myImage.setImageResource(R.drawable.show_ans);
				myImage.setId(imagItemId);
				myImage.setPadding(35, 0, 0, 0);			
				myImage.setTag(imagItemId);
			// The first answer decides for every row: if it is empty, no row gets a click listener
			// and the toggle image is never added. An empty answerList throws here.
			if(TextUtils.equals(answerList.get(0),"")){
					myImage.setVisibility(View.INVISIBLE);
					
				}else{
					FirstLInearLayout.setOnClickListener(
							
							new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tag is the row's listItemId, set when the row was built,
								// from which the answer and image ids are derived.
								int rowId = (Integer) v.getTag();								
								LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								 
								// The lookup goes through the container passed to onCreateView,
								// which this listener captured.
								LinearLayout listLayout = (LinearLayout)container.findViewById(R.id.linearLayout1);
								
								LinearLayout answerLayout = (LinearLayout)listLayout.findViewById(rowId+1000);
								
								ImageView toggleImage = (ImageView) ((LinearLayout)listLayout.findViewById(rowId)).findViewById(rowId+2000);
								// A collapsed answer is restored to wrap-content height with the
								// show_ans2 image; an open one goes back to height 0 with
								// show_ans.
								if(answerLayout.getVisibility() == LinearLayout.INVISIBLE){
									
									answerParams.setMargins(120, 0, 0, 0);
									toggleImage.setImageResource(R.drawable.show_ans2);
									answerLayout.setLayoutParams(answerParams);
									answerLayout.setVisibility(LinearLayout.VISIBLE);
								}else {
									answerParams.height = 0;
									answerParams.setMargins(120, 0, 0, 0);
									answerLayout.setLayoutParams(answerParams);
									answerLayout.setVisibility(LinearLayout.INVISIBLE);
									toggleImage.setImageResource(R.drawable.show_ans);
								}								
								
							}
						});
					
					FirstLInearLayout.addView(myImage);
				}			
				FirstLInearLayout.addView(secondValue);
				FirstLInearLayout.addView(firstValue);
				AnswerLInearLayout.addView(AnswerTextView_1);
				// Each answer row is added directly after its question row, so it opens beneath
				// that question.
				myLInearLayout.addView(FirstLInearLayout);
				myLInearLayout.addView(AnswerLInearLayout);
				
				// For three body rows, the row ids are 1001 to 1003, the answer ids 2001 to 2003
				// and the image ids 3001 to 3003.
				i = i +1;	
				
			}	
		return v;
	}	
	
	
	
}
