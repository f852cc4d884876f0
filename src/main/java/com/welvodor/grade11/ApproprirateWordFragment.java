/*
 * Builds one screen of questions and answers for a block. It reads rows of type QUESA and ANSA
 * with QuaryType AW from tbl_Main, filtered by the block code passed in the arguments, and
 * decrypts column 6 of each row. The first question row becomes a heading that shows its tag and
 * its marks. Each later question becomes a row with a number and text. Below it goes a hidden
 * answer row, taken from the answer list at one position earlier. When the first answer is
 * non-empty, clicking a question row toggles its answer and swaps the show/hide icon. The views
 * are linked only through numeric ids computed from the question number.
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

public class ApproprirateWordFragment extends Fragment {
	private LinearLayout AnswerLInearLayout,FirstLInearLayout,myLInearLayout,QuestionTagLInearLayout,LanguageHelpLInearLayout;
	private TextView firstValue,secondValue,AnswerTextView_1,LanguageDes,QuestionTag,QuestionTitle_1,QuestionTitle_2,QuestionTitle_3,MainTitle;
	private TextViewEx firstValueEx;
	private ImageView myImage,LanguageImage;
	 static int unit_section_resID = 0;
	private Button valueB;
	 String BeginStr = "<![CDATA[";
	 
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		
		
        
		ArrayList<String> word_a = new ArrayList<String>();
        ArrayList<String> word_b = new ArrayList<String>();
        ArrayList<String> marksList = new ArrayList<String>();
        ArrayList<String> title_tag = new ArrayList<String>();
        
        
        Bundle bundle = getArguments();
        String DBName = bundle.getString("DBName");    
		DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(), DBName);
		
		DataBaseHelper db = new DataBaseHelper(getActivity(), DBName);
		// Bound as a query parameter, so the code value is never spliced into the SQL text.
		String block_code_no = getArguments().getString("block_code_no");
		
		
		try {

			db.openDataBase(DBName);
			SQLiteDatabase dataBase = db.getReadableDatabase();
			EncryptDecrypt m_Encrypt = new EncryptDecrypt(); 
			 
			 // SELECT * means column positions 3 (title tag), 4 (marks) and 6 (encrypted text)
			 // depend on the table's column order. With no ORDER BY, questions and answers pair up
			 // in the order SQLite returns the rows.
			 Cursor c = dataBase.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA'  And QuaryType = 'AW'", new String[] { String.valueOf(block_code_no) });
					while (c.moveToNext()) {
	
					  	String myString = "";
						try {
							myString = m_Encrypt.Decrypt(c.getString(6), "SEEmin2015");
						} catch (Exception e) {
							 // An empty string on failure keeps word_a, title_tag and marksList
							 // aligned with the cursor rows, one entry per row.
							 myString = "";
						}
					   
						word_a.add(myString);
					  	
					  	title_tag.add(c.getString(3));
					     marksList.add(c.getString(4));
					}	
					c.close();
					
			
				Cursor c2 = dataBase.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA'  And QuaryType = 'AW'", new String[] { String.valueOf(block_code_no) });
				
				while (c2.moveToNext()) {
				
				
				 
   
               
     String myString = "";
		try {
			myString = m_Encrypt.Decrypt(c2.getString(6), "SEEmin2015");
		} catch (Exception e) {
			 // Failed answers become empty strings, so word_b keeps one entry per ANSA row and the
			 // index pairing with questions holds.
			 myString = "";
		}
	   
       word_b.add(myString);
					
				     
					}	
				c2.close();
				dataBase.close();

			} catch (SQLException mSQLException) {
				// The Android SQLException is rethrown. A java.sql.SQLException is only printed,
				// and the method goes on with whatever the lists hold so far.
				throw mSQLException;
				
			}catch (java.sql.SQLException mSQLException) {
				
				mSQLException.printStackTrace();	
			}	
		
		
		
		
		
		 View rootView = inflater.inflate(R.layout.automatic_control, null);
		 
		
		
		Typeface tf = null;
       try {
			
			// If the font asset fails to load, tf stays null and that null is passed to every
			// setTypeface call below.
			tf = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
       // These shared params give the title views full width with margins of 20 (left) and 10 (top
       // and bottom).
       LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       params1.leftMargin = 20;
		params1.topMargin = 10;
		params1.bottomMargin =10;
		
		 myLInearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
			
	     myLInearLayout.setOrientation(LinearLayout.VERTICAL);
	     
	     
	     QuestionTagLInearLayout = new LinearLayout(getActivity());
	     QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
	     LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 QuestionTagLInearLayout.setLayoutParams(params11);
	     
		 QuestionTitle_1 = new TextView(getActivity());
	     
		 // At least one QUESA row is required, because index 0 of title_tag, word_a and marksList
		 // is read unconditionally.
		 QuestionTitle_1.setText(title_tag.get(0));
	     
	     QuestionTitle_1.setLayoutParams(params1);
	     QuestionTitle_1.setTextSize(19);
	     QuestionTitle_1.setPadding(5, 10, 5, 10);
	     QuestionTitle_1.setTypeface(tf);
	     QuestionTitle_1.setTextColor(getResources().getColorStateList(
					R.color.title_color));
		 
	     
	     MainTitle = new TextView(getActivity());
	     // For example, a first question text "Choose" with marks "5" displays as "Choose(5
	     // marks)".
	     MainTitle.setText(word_a.get(0) + "(" + marksList.get(0) + " marks)");
	     
	     MainTitle.setLayoutParams(params1);
	     MainTitle.setTextSize(19);
	     MainTitle.setPadding(5, 10, 5, 10);
	     MainTitle.setTypeface(tf);
	     MainTitle.setTextColor(getResources().getColorStateList(
					R.color.title_color));
	     
	     
	     QuestionTagLInearLayout.addView(QuestionTitle_1);
	     QuestionTagLInearLayout.addView(MainTitle);
	     myLInearLayout.addView(QuestionTagLInearLayout);
	     
	  
	     
        int value = 1;
        // Index 0 is the heading, so numbered questions start at 1. Question i shows answer
        // word_b.get(i-1). word_b therefore needs at least word_a.size()-1 entries: with 4 QUESA
        // rows, 3 ANSA rows are needed.
        for (int i = 1; i < word_a.size(); i++){
        	
        	// Id scheme per question: the row id is value+1000, its answer row is +1000 and its icon
        	// is +2000. For example, value 1 gives ids 1001, 2001 and 3001, and value 2 gives 1002,
        	// 2002 and 3002.
        	int identifier = value + 1000;
        	 FirstLInearLayout = new LinearLayout(getActivity());
			 FirstLInearLayout.setId(identifier);  // defining the LinearLayout ID
			 
        	 FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		 FirstLInearLayout.setLayoutParams(params);
    		 
    		  FirstLInearLayout.setTag(identifier);
    		 myLInearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
    		
    			
    		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	     myLInearLayout.setOrientation(LinearLayout.VERTICAL);
    	     firstValue = new TextView(getActivity());
    	     firstValue.setText(Html.fromHtml(word_a.get(i)), TextView.BufferType.SPANNABLE);
    	     
		     firstValue.setLayoutParams(params2);
		     firstValue.setTextSize(18);
		     firstValue.setPadding(15, 0, 15, 30);
		     firstValue.setTypeface(tf);
		     // The question number is stored as a tag, but the click handler reads the row's tag
		     // instead.
		     firstValue.setTag(value);
			 secondValue = new TextView(getActivity());
			 secondValue.setText("("+String.valueOf(value)+")");
			
		     secondValue.setLayoutParams(params2);
		     secondValue.setTextSize(18);
		     secondValue.setPadding(20, 0, 5, 30);
		     secondValue.setTypeface(tf);
		     
		     
		     int answerID = identifier+1000;
		     AnswerLInearLayout = new LinearLayout(getActivity());
			 AnswerLInearLayout.setId(answerID);  // defining the LinearLayout ID

			 AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	 LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	 params4.setMargins(120, 0, 0, 0);
        	 // Zero height plus INVISIBLE collapses the row. INVISIBLE alone would still reserve
        	 // the row's space.
        	 params4.height = 0;
    		 AnswerLInearLayout.setLayoutParams(params4);
    		 AnswerLInearLayout.setVisibility(View.INVISIBLE);
    		 AnswerLInearLayout.setTag(answerID);
    	     AnswerTextView_1 = new TextView(getActivity());
    	    
    	     AnswerTextView_1.setText(Html.fromHtml(word_b.get(i-1)), TextView.BufferType.SPANNABLE);

		     AnswerTextView_1.setLayoutParams(params2);
		     AnswerTextView_1.setTextSize(18);
		     // Both views are read before layout, when Android reports a width of 0, so this left
		     // padding is 0 and the indent comes from the 120 margin instead.
		     AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);
		     AnswerTextView_1.setTypeface(tf);
		     AnswerTextView_1.setTextColor(getResources().getColorStateList(
					R.color.title_color));
		     
		     
		       myImage = new ImageView(getActivity().getApplicationContext());
		     LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		     imageParams.topMargin = 10;
					myImage.setLayoutParams(imageParams);
					// For question number 2 this gives ids 1002 (row), 2002 (answer) and 3002
					// (icon).
					int image_identifier = answerID+1000;
		     myImage.setImageResource(R.drawable.show_ans);
		     myImage.setId(image_identifier);
		     myImage.setPadding(35, 0, 0, 0);
		     myImage.setTag(image_identifier);
		     
		  
		     // Only the first answer is tested. If it is empty, no row gets a click listener and
		     // no icon is added for any question.
		     if (TextUtils.equals(word_b.get(0),"")){
					myImage.setVisibility(View.INVISIBLE);
					
				}else{
		    	 // The listener reads ids from the clicked view rather than from the fields. The
		    	 // fields point at the last row once the loop ends.
		    	 FirstLInearLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tag holds the question row id (value+1000), so the answer row is
							// found at tag+1000 and the icon at tag+2000.
							int rowId=(Integer)v.getTag();
						
		      				
		      				   
		      				    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		   	      				// The lookup goes through container, the parent the fragment's
		   	      				// root view was attached to. It finds the same linearLayout1 that
		   	      				// was built above.
		   	      				LinearLayout linear = (LinearLayout) container.findViewById(R.id.linearLayout1);
			      				LinearLayout Ans_linear = (LinearLayout) linear.findViewById(rowId+1000);
			      				LinearLayout questionLayout = (LinearLayout) linear.findViewById(rowId);
			  	      			
			      				  int image_identifier = rowId + 2000;
			      				 
			      				
			      				// The icon is a child of the question row, which is why the lookup
			      				// starts from questionLayout.
			      				ImageView toggleImage = (ImageView) questionLayout.findViewById(image_identifier);
							 
			      				// toggle the answer row and its show/hide icon
			                        			 if(Ans_linear.getVisibility() == View.INVISIBLE )
			                        			 {			      		                   
			                        				 // New params replace the old ones, so the 120 left
			                        				 // margin from creation is set again and the height
			                        				 // wraps the answer's text.
			                        				 params2.setMargins(120, 0, 0, 0);
			                        				 
			      										toggleImage.setImageResource(R.drawable.show_ans2);
			                        					Ans_linear.setLayoutParams(params2);
						       			      		 	Ans_linear.setVisibility(View.VISIBLE);
						       			      			
			    		      					
			                        			 }else{
			                        				 
			                        				 // A fresh params object defaults to wrap content, so
			                        				 // the height must be zeroed again to collapse the
			                        				 // answer row.
			                        				 params2.height = 0;
							                         params2.setMargins(120, 0, 0, 0);
							                         toggleImage.setImageResource(R.drawable.show_ans);
							                         Ans_linear.setLayoutParams(params2);
						                        			 Ans_linear.setVisibility(View.INVISIBLE);
			                        				 
			                        				 
		                        				
		                        			 }
						
						}
		            });
		     // Added before the number and text, so the icon appears at the left of the row.
		     FirstLInearLayout.addView(myImage);   
				}
		     
			
				
		     
		     FirstLInearLayout.addView(secondValue);
		     FirstLInearLayout.addView(firstValue);
		    
		     AnswerLInearLayout.addView(AnswerTextView_1);
		      
	    
	   // The answer row goes in immediately after its question row, so it opens directly beneath
	   // it.
	   myLInearLayout.addView(FirstLInearLayout);
       myLInearLayout.addView(AnswerLInearLayout);
       // value starts at 1 and rises with i, so it always equals i. Row ids therefore run 1001,
       // 1002 and onward in question order.
       value++;
       
        }
        
        return rootView;
    }
	
	
	
	
}
