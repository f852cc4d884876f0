/*
 * Builds a screen of complete-answer questions for one block of an SQLite database, with each
 * answer hidden until its question is tapped. The database name and block code come from the
 * fragment arguments. onCreateView runs two queries on tbl_Main, one for question rows and one for
 * answer rows, and decrypts each row's text into parallel lists. The first question row becomes a
 * heading with its label and marks. Each later question row i becomes a numbered tappable row,
 * with answer i-1 in a collapsed row beneath it. A click listener finds that pair again through
 * view ids derived from the row number.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

public class GiveCompleteAnswerFragment extends Fragment{
	/**
	 * Each loop pass below reassigns these fields, so once onCreateView returns they point at the
	 * last row built; the click handler does not use them and looks rows up by id instead.
	 */
	private LinearLayout myLInearLayout,FirstLInearLayout,LanguageHelpLInearLayout,AnswerLInearLayout,QuestionTagLInearLayout;
	private TextViewEx firstValueEx;
	private TextView firstValue,secondValue,QuestionTitle_1,QuestionTitle_2,QuestionTitle_3,AnswerTextView_1,MainTitle,QuestionTag,LanguageDes;
	private ImageView myImage,LanguageImage;
	private Button valueB;
	static int unit_section_resID;
	String BeginStr ="<![CDATA[";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// MyValue1 holds decrypted question texts and MyValue2 decrypted answer texts; lableList
		// and marksList stay index-aligned with MyValue1 because every question row adds exactly
		// one entry to each.
		ArrayList<String> MyValue1 = new ArrayList<String>(); 
		ArrayList<String> MyValue2 = new ArrayList<String>();
		ArrayList<String> MyValue3 = new ArrayList<String>();
		ArrayList<String> MyValue4 = new ArrayList<String>();
		ArrayList<Integer> value_list = new ArrayList<Integer>(); 
		ArrayList<String> lableList = new ArrayList<String>(); 
		ArrayList<String> marksList = new ArrayList<String>(); 
		
		// DBName selects the database file and block_code_no the block whose rows are shown.
		String DatabaseName = getArguments().getString("DBName");
		DataBaseHelper myDBHelper = new DataBaseHelper(getActivity(), DatabaseName);
		    
		myDBHelper = new DataBaseHelper(getActivity(), DatabaseName);
		String Unit_Db_Code = getArguments().getString("block_code_no");
		try {
			// The helper opens the named database before getReadableDatabase is asked for a
			// connection.
			myDBHelper.openDataBase(DatabaseName);
			SQLiteDatabase db = myDBHelper.getReadableDatabase();
			EncryptDecrypt MyEncryptDecrypt = new EncryptDecrypt();
			// The block code is bound as a parameter while the type filters are literals, so only
			// GCA question rows are read; with no ORDER BY, pairing questions with answers relies
			// on both queries returning rows in matching order.
			String Q_quary ="SELECT * FROM tbl_Main Where BKL_Code = ?"+" And Type = 'QUESA' And QuaryType = 'GCA'";
			Cursor c_with_condition = db.rawQuery(Q_quary, new String[]{String.valueOf(Unit_Db_Code)});
			while(c_with_condition.moveToNext()){
				// Positions follow the SELECT * column order of tbl_Main: index 3 is shown as the
				// label, 4 as the marks and 6 holds the encrypted body.
				String label =c_with_condition.getString(3);
				String marks =c_with_condition.getString(4);
				
				// A row that fails to decrypt still adds an empty string, so MyValue1 keeps one
				// entry per row and stays aligned with lableList and marksList.
				try {
					 MyValue1.add(MyEncryptDecrypt.Decrypt(c_with_condition.getString(6),"SEEmin2015"));
				 } catch (Exception e) {
					 MyValue1.add("");
				 }
				lableList.add(label);
				marksList.add(marks);
			}
			// Both cursors and the database are closed before any view is built; from here on
			// everything shown comes from the lists.
			c_with_condition.close();
			String Ans_quary ="SELECT * FROM tbl_Main Where BKL_Code = ?"+" And Type = 'ANSA' And QuaryType = 'GCA'";
			Cursor c_ans_with_condition = db.rawQuery(Ans_quary, new String[]{String.valueOf(Unit_Db_Code)});
			while(c_ans_with_condition.moveToNext()){
				try {
					// Same placeholder rule for answers, so that answer k stays at index k where
					// question row k+1 looks for it.
					MyValue2.add(MyEncryptDecrypt.Decrypt(c_ans_with_condition.getString(6),"SEEmin2015"));
				 } catch (Exception e) {
					 MyValue2.add("");
				 }
				
			}
			c_ans_with_condition.close();
			db.close();
				
		} catch (SQLException sqle) {

			// android.database.SQLException is unchecked and leaves onCreateView unchanged.
			throw sqle;

		}  catch (java.sql.SQLException e) {
			// A checked java.sql.SQLException is only printed, and view building goes on with
			// whatever the lists hold so far.
			e.printStackTrace();
		}
		View view = inflater.inflate(R.layout.automatic_control,
				null);
		Typeface Zeeri = null;
		try {
			// If the font asset cannot be loaded, the exception is printed and Zeeri stays null
			// for every setTypeface call below.
			Zeeri = Typeface.createFromAsset(getActivity().getAssets(),"ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Shared by both heading text views: full width, 20 left margin, 10 above and below.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT
			);
		layoutParams.leftMargin = 20;
		layoutParams.topMargin = 10;
		layoutParams.bottomMargin =10;
		
		myLInearLayout = (LinearLayout)view.findViewById(R.id.linearLayout1);			
		myLInearLayout.setOrientation(LinearLayout.VERTICAL);
		
		QuestionTagLInearLayout = new LinearLayout(getActivity());
		QuestionTagLInearLayout.setId(61);		
		QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams QuestionTagLInearLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		QuestionTagLInearLayout.setLayoutParams(QuestionTagLInearLayoutParams);
		
		QuestionTitle_1 = new TextView(getActivity());
		// At least one question row is required: with none, lableList.get(0) throws
		// IndexOutOfBoundsException. Row 0 is used only for this heading and never as a numbered
		// question.
		QuestionTitle_1.setText(lableList.get(0));
		QuestionTitle_1.setId(2345);
		QuestionTitle_1.setLayoutParams(layoutParams);
		QuestionTitle_1.setTextSize(19);
		QuestionTitle_1.setPadding(5, 10, 0, 10);
		QuestionTitle_1.setTypeface(Zeeri);
		QuestionTitle_1.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		LanguageDes = new TextView(getActivity());
		// The first question's text is used raw, not parsed as HTML, followed by its marks, e.g. "
		// text (5 marks)".
		LanguageDes.setText(" "+MyValue1.get(0)+" ("+ marksList.get(0)+" marks)");
		LanguageDes.setId(2345);
		LanguageDes.setLayoutParams(layoutParams);
		LanguageDes.setTextSize(19);
		LanguageDes.setPadding(0,10,5,10);
		LanguageDes.setTypeface(Zeeri);
		LanguageDes.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTitle_1);
		QuestionTagLInearLayout.addView(LanguageDes);
		myLInearLayout.addView(QuestionTagLInearLayout);
		
	
		// With n question rows this fills 1..n-1, so value_list.get(i-1) equals i; for n = 4 the
		// list is [1, 2, 3].
		for(int i=1;i<MyValue1.size();i++){
			value_list.add(i);
		}
		
		// Starts at 1 because row 0 is the heading; question i pairs with answer i-1, so MyValue2
		// needs at least n-1 entries or get(i-1) throws.
		for(int i =1;i<MyValue1.size();i++){				
			 final int position = value_list.get(i - 1);
				// The click handler depends on this id scheme: question k's row is 1000+k, its
				// answer row 2000+k and its image 3000+k. For question 2 these are 1002, 2002 and
				// 3002.
				final int click_id =position + 1000;

				FirstLInearLayout = new LinearLayout(getActivity());
				FirstLInearLayout.setId(click_id);		
				FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams FirstLinearLayoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT
				);
				FirstLInearLayout.setLayoutParams(FirstLinearLayoutParams);
				FirstLInearLayout.setTag(Integer.valueOf(click_id));
			
			myLInearLayout = (LinearLayout)view.findViewById(R.id.linearLayout1);			
			LayoutParams layoutParams_V = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT
			);		
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);	
			
			firstValue= new TextView(getActivity());
			
			// Decrypted question text is HTML, rendered here as styled spans.
			firstValue.setText(Html.fromHtml(MyValue1.get(i)), TextView.BufferType.SPANNABLE);
			firstValue.setId(234235);
			firstValue.setLayoutParams(layoutParams_V);
			firstValue.setTextSize(18);
			firstValue.setPadding(15, 0, 15, 30);
			firstValue.setTypeface(Zeeri);
			firstValue.setTag(Integer.valueOf(value_list.get(i-1))); 
				 
			secondValue = new TextView(getActivity());
			// The number is shown in parentheses, e.g. "(2)" for i = 2.
			secondValue.setText("("+String.valueOf(value_list.get(i-1))+")");
			secondValue.setId(234325);
			secondValue.setLayoutParams(layoutParams_V);
			secondValue.setTextSize(18);
			secondValue.setPadding(20, 0, 5, 30);			
			secondValue.setTypeface(Zeeri);
			// answer row id is question row id + 1000, toggle image id is question row id + 2000
			final int Ans_ID = click_id + 1000;
			AnswerLInearLayout = new LinearLayout(getActivity());
			AnswerLInearLayout.setId(Ans_ID);		
			AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams AnswerLinearLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			// Zero height plus INVISIBLE keeps the answer row from taking space until it is
			// tapped; the click handler tests INVISIBLE to choose between opening and closing.
			AnswerLinearLayoutParams.setMargins(120, 0, 0, 0);
			AnswerLinearLayoutParams.height = 0;
			AnswerLInearLayout.setLayoutParams(AnswerLinearLayoutParams);		      
			AnswerLInearLayout.setVisibility(View.INVISIBLE);
			AnswerLInearLayout.setTag(Integer.valueOf(Ans_ID));
					      			
			AnswerTextView_1 =new TextView(getActivity());
			AnswerTextView_1.setText(Html.fromHtml(MyValue2.get(i-1)), TextView.BufferType.SPANNABLE);
			AnswerTextView_1.setId(234235);
			AnswerTextView_1.setLayoutParams(layoutParams_V);
			AnswerTextView_1.setTextSize(18);				
			int padding = firstValue.getWidth()+ secondValue.getWidth();
			AnswerTextView_1.setPadding(padding, 0, 15, 30);
			AnswerTextView_1.setTypeface(Zeeri);
			AnswerTextView_1.setTextColor(getResources().getColorStateList(R.color.title_color));
			
			myImage = new ImageView(getActivity().getApplicationContext());
			LayoutParams ImagelayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			ImagelayoutParams.topMargin = 10;
			myImage.setLayoutParams(ImagelayoutParams);   
			
			final int Image_id = click_id + 2000;
			
			myImage.setImageResource(R.drawable.show_ans);
			myImage.setId(Image_id);
			myImage.setPadding(35, 0, 0, 0);
			myImage.setTag(Integer.valueOf(Image_id));
			
			
			// Only the first answer is tested, so all rows share one outcome: if it is empty,
			// every image stays hidden and unattached and no row gets a listener, leaving all
			// answers collapsed.
			if(TextUtils.equals(MyValue2.get(0), "")){
				myImage.setVisibility(View.INVISIBLE);
			}else{
				FirstLInearLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// shows or collapses the answer row of the tapped question
						int rowId = (Integer) v.getTag();

						LayoutParams AnswerLinearLayoutParams = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT
								);
						
													
						// Searches the container that the fragment view was attached to; e.g.
						// tapping row 1002 reaches answer row 2002 and, inside the tapped row,
						// image 3002.
						LinearLayout ParentLinearLayout_1 = (LinearLayout)container.findViewById(R.id.linearLayout1);
							final LinearLayout answerLayout= (LinearLayout)ParentLinearLayout_1.findViewById(rowId + 1000);
							LinearLayout FirstLayout= (LinearLayout)ParentLinearLayout_1.findViewById(rowId);					
							ImageView toggleImage = (ImageView)FirstLayout.findViewById(rowId+2000);
							
							// Opening installs fresh WRAP_CONTENT params so the answer takes its
							// natural height; closing sets height 0 again. The image swaps between
							// show_ans2 when open and show_ans when closed.
							if(answerLayout.getVisibility()==View.INVISIBLE){	
								AnswerLinearLayoutParams.setMargins(120, 0, 0, 0);
								toggleImage.setImageResource(R.drawable.show_ans2);
								answerLayout.setLayoutParams(AnswerLinearLayoutParams);		      
								answerLayout.setVisibility(View.VISIBLE);
																						
								}else{
									AnswerLinearLayoutParams.height =0; 
									AnswerLinearLayoutParams.setMargins(120, 0, 0, 0);
									toggleImage.setImageResource(R.drawable.show_ans);
									answerLayout.setLayoutParams(AnswerLinearLayoutParams);		      
									answerLayout.setVisibility(View.INVISIBLE);													
								}
							}
					});			
				// Added first, so the toggle image sits left of the number and the question text.
				FirstLInearLayout.addView(myImage);	
			}
			
			FirstLInearLayout.addView(secondValue);
			FirstLInearLayout.addView(firstValue);
			AnswerLInearLayout.addView(AnswerTextView_1);
			// The question row and its answer row are added in this order, so each answer appears
			// directly under its question.
			myLInearLayout.addView(FirstLInearLayout);
			myLInearLayout.addView(AnswerLInearLayout);
			}

		return view;
	}
}
