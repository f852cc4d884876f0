/*
 * Builds a "say something" exercise screen. Encrypted question rows (Type QUESA) and answer rows
 * (Type ANSA) are read for the lesson code in the "block_code_no" argument, from the database
 * named by the "DBName" argument, and decrypted into two lists. Under linearLayout1, each question
 * gets a horizontal row followed by a collapsed, invisible answer row. The rows are linked only by
 * numeric ids: question row 1000+i, answer row 2000+i and toggle image 3000+i. A click reads the
 * question row's tag to find and show or hide the matching answer. A decryption failure stores an
 * empty string, so list positions stay aligned.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.content.res.ColorStateList;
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

public class SaySomethingFragment  extends Fragment {
	
	/**
	 * These fields are reassigned on every loop pass, so after onCreateView they refer only to the
	 * last row built.
	 */
	private LinearLayout myLInearLayout,FirstLInearLayout,AnswerLInearLayout;
	private LinearLayout QuestionTagLInearLayout,LanguageHelpLInearLayout;


	//Views Defination
	private TextView MainTitle;
    private TextView QuestionTag;
    private TextView QuestionTitle_1;
    private TextView QuestionTitle_2;
    private TextView QuestionTitle_3;
    private TextView AnswerTextView_1;
	private TextViewEx firstValueEx;
    private TextView firstValue,secondValue,LanguageDes;


    private ImageView myImage,LanguageImage;
   private Button valueB;
   String BeginStr = "<![CDATA[";
   static int unit_section_resID;
	
	/**
	 * Needs an arguments bundle with "DBName" and "block_code_no"; without a bundle,
	 * getArguments() returns null and the first getString call throws.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//List
		ArrayList<String> CodeNumList = new ArrayList<String>();
		ArrayList<String> QuestionList = new ArrayList<String>();
		ArrayList<String> AnswerList = new ArrayList<String>();
	
		ArrayList<String> OrderNumList = new ArrayList<String>();
		ArrayList<String> FontSizeList = new ArrayList<String>();
		
	    String databaseName = getArguments().getString("DBName");
		

	    	DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(),databaseName);
	    	myDbHelper = new DataBaseHelper(getActivity(),databaseName); 
	    	
	    	String lesson_no = getArguments().getString("block_code_no");
      	  
	        try {	        
	        	myDbHelper.openDataBase(databaseName);
	        	
	        	SQLiteDatabase db = myDbHelper.getReadableDatabase();	
	        	
	        	EncryptDecrypt encrypt = new EncryptDecrypt();
	  
	    		// The lesson code is bound as a ? parameter, and column 6 of each tbl_Main row
	    		// holds the encrypted text that is decrypted below.
	    		String questionQuery = "SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA' And QuaryType = 'SOM'";

				// For Getting Question
	        	Cursor CodecNumList = db.rawQuery(questionQuery, new String[]{String.valueOf(lesson_no)});
	        	
	        	while (CodecNumList.moveToNext())
	        	{
	        		try{
	        			// A row that cannot be decrypted still adds "", so later rows keep their
	        			// positions in the list.
	        			QuestionList.add(encrypt.Decrypt(CodecNumList.getString(6),"DECRYPT_KEY_PLACEHOLDER"));
				
	        		}catch(Exception ex){
	        			QuestionList.add("");
	        		}
	        	}
	        	// Each cursor is closed before the next query, and the database is closed once
	        	// both lists are filled. Everything after this point works from the in-memory
	        	// lists only.
	        	CodecNumList.close();
	      
	        	
					String answerQuery = "SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA' And QuaryType = 'SOM'";
	    	 		 	        	
	        	Cursor OrderNumListAList = db.rawQuery(answerQuery, new String[]{String.valueOf(lesson_no)});
	        	while (OrderNumListAList.moveToNext())
	        	{
	        		try{
	        			AnswerList.add(encrypt.Decrypt(OrderNumListAList.getString(6),"DECRYPT_KEY_PLACEHOLDER"));
				
	        		}catch(Exception ex){
	        			AnswerList.add("");
	        		}
			
	        	}
	        	OrderNumListAList.close();
	        	db.close();
	        	

		}catch(SQLException sqle){			
           // An android SQLException is rethrown to the caller. The checked java.sql.SQLException
           // that the try body can throw is only printed, and the layout is then built from
           // whatever the lists already hold.
           throw sqle;		       
		}catch(java.sql.SQLException SQLException){
		SQLException.printStackTrace();
		}
		
		// Inflated with a null root, so the layout is not attached here; the fragment host
		// attaches the returned view.
		View v = inflater.inflate(R.layout.automatic_control, null);
		
		
		/*-----------------------------------------------------------------------------*/

		 Typeface font = null; 
		 //Get Font From TFF
		 try{ 
	    	// If the font asset cannot be loaded, font stays null and each setTypeface(null) call
	    	// below falls back to the default typeface.
	    	font = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
				   

			  }catch(Exception ex)
			  {
				  font= null;	
				  ex.printStackTrace(); 
				  
				  																	  
			  }
					  

		 // These margins apply only to the heading; question and answer text use their own params
		 // inside the loop.
		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
         layoutParams.leftMargin = 20;
         layoutParams.topMargin = 10;
         layoutParams.bottomMargin = 10;
         
          /***************** Top Title Add[Button / Title / Image] Part ********************************/
		  myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);
	      myLInearLayout.setOrientation(LinearLayout.VERTICAL);
	      
	        //Main All Linear
     	    QuestionTagLInearLayout = new LinearLayout(getActivity());
		    // The heading row gets the fixed id 61, which is outside the 1001-and-up range used by
		    // the question rows.
		    QuestionTagLInearLayout.setId(61);
		    QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);						 
		    LinearLayout.LayoutParams ChildLayoutParamsSection = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);					 						
		    QuestionTagLInearLayout.setLayoutParams(ChildLayoutParamsSection);
	                                     						
		 QuestionTitle_1 = new TextView(getActivity());
		 QuestionTitle_1.setText("Say something about these sentences/lines (from your prescribed text)."); 
	     QuestionTitle_1.setId(2345);
	     QuestionTitle_1.setLayoutParams(layoutParams);
	     QuestionTitle_1.setTextSize(19);
	     QuestionTitle_1.setPadding(5, 10, 5, 10);
	     QuestionTitle_1.setTypeface(font);
	     ColorStateList blueColor = this.getResources().getColorStateList(R.color.title_color);
		 QuestionTitle_1.setTextColor(blueColor);
		 QuestionTagLInearLayout.addView(QuestionTitle_1);

		 myLInearLayout.addView(QuestionTagLInearLayout);
	       
	     /*******************************************************************************************/
	      
	       /****************** Child LinearLayout *******************/
	        //All FirstView And ButtonView
	        
	        for(int i=1;i<QuestionList.size();i++){ 
	        	
	        	// Rows are built for question indexes from 1 upward. Question i is paired with
	        	// answer i-1 and its label reads i+2, so i=1 shows label "(3)", question 1 and
	        	// answer 0.
	        	FirstLInearLayout = new LinearLayout(getActivity());
	        	FirstLInearLayout.setId(1000 + i);
	        	FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);						 
	        	LinearLayout.LayoutParams ChildLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);					 						
	        	FirstLInearLayout.setLayoutParams(ChildLayoutParams);
	        	// The tag repeats the id so the click handler can find this row's answer and image
	        	// ids without a lookup table.
	        	FirstLInearLayout.setTag(1000 + i);	
	        	
	        	//Add to Main
		   	   	myLInearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);
		   	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		   	    myLInearLayout.setOrientation(LinearLayout.VERTICAL);
	        	

	            firstValue = new TextView(getActivity());
	            firstValue.setText(Html.fromHtml(QuestionList.get(i)), TextView.BufferType.SPANNABLE);
	            firstValue.setId(234235);
	            firstValue.setLayoutParams(params);
	            firstValue.setTextSize(18);
	            firstValue.setPadding(15,0,15, 30);
	            firstValue.setTypeface(font);
	            firstValue.setTag(i);
	            	            
	            secondValue = new TextView(getActivity());
	            secondValue.setText("("+String.valueOf(i+2)+")");
	            secondValue.setId(234325);
	            secondValue.setLayoutParams(params);
	            secondValue.setTextSize(18);
	            secondValue.setPadding(20,0,5,30);
	            secondValue.setTypeface(font);
	            
	        	//Answer LinearLayout
	        	AnswerLInearLayout = new LinearLayout(getActivity());
	        	// The answer row id is the question row id plus 1000, for example 1001 becomes
	        	// 2001. Zero height together with INVISIBLE keeps the row from taking space until
	        	// it is opened.
	        	AnswerLInearLayout.setId((1000 + i)+1000);
	        	AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);						 
	        	LinearLayout.LayoutParams ChildLayoutParams_Answer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	        	ChildLayoutParams_Answer.setMargins(120, 0, 0, 0);
	        	ChildLayoutParams_Answer.height = 0;
	        	AnswerLInearLayout.setLayoutParams(ChildLayoutParams_Answer);

	        	AnswerLInearLayout.setVisibility(View.INVISIBLE);
	        	AnswerLInearLayout.setTag((1000 + i)+1000);	
	        	
	        	//Answer TextView
		        AnswerTextView_1 = new TextView(getActivity());
		        // AnswerList must have at least one entry per question row (index i-1); fewer
		        // answers makes get throw here, and nothing in this method catches that.
		        AnswerTextView_1.setText(Html.fromHtml(AnswerList.get(i-1)), TextView.BufferType.SPANNABLE);
	            AnswerTextView_1.setId(234235);
	            AnswerTextView_1.setLayoutParams(params);
	            AnswerTextView_1.setTextSize(18);
	            int padding = firstValue.getWidth()+ secondValue.getWidth();	            
	            AnswerTextView_1.setPadding(padding,0,15, 30);
	            AnswerTextView_1.setTypeface(font);
	            ColorStateList clrState = this.getResources().getColorStateList(R.color.title_color);
	            AnswerTextView_1.setTextColor(clrState);
	            
	            
	   		    myImage = new ImageView(getActivity().getApplicationContext());
	 		   	LinearLayout.LayoutParams mfs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	 		   	mfs.topMargin = 10;
	 			myImage.setLayoutParams(mfs);
	 			myImage.setImageResource(R.drawable.show_ans); 		
	 			

	 			// The image id is the question row id plus 2000, so i=1 gives ids 1001, 2001 and
	 			// 3001 for the row, answer and image.
	 			int imageIndex = (1000 + i)+2000;
	 			myImage.setId(imageIndex);
	 			myImage.setPadding(35, 0, 0, 0);
	 			myImage.setTag(imageIndex);	 			 	

	 			
	 			//setOnClickListener FirstLInearLayout: toggles the answer row below the question
				View.OnClickListener LInearOnClickListener = new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	
		            	
		    			// The row id comes from the tag on the clicked question row. The searches
		    			// below look under linearLayout1 inside the container passed to
		    			// onCreateView, so the fragment's view must already be attached there.
		    			int rowId = (Integer) v.getTag();
		    			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		    			
		            LinearLayout tempLInearLayout = (LinearLayout)container.findViewById(R.id.linearLayout1);
		 			LinearLayout answerLayout = (LinearLayout)tempLInearLayout.findViewById((rowId+1000));
		 			LinearLayout questionLayout = (LinearLayout)tempLInearLayout.findViewById(rowId);
		 			
		 			ImageView toggleImage = (ImageView)questionLayout.findViewById((rowId+2000));
		    			
					// Opening restores WRAP_CONTENT height with the 120px left margin and switches
					// to show_ans2. Closing sets the height back to 0 and restores show_ans,
					// returning the row to its collapsed state.
					if(answerLayout.getVisibility() == View.INVISIBLE  ){	
						params.setMargins(120, 0, 0, 0);
						toggleImage.setImageResource(R.drawable.show_ans2); 
						answerLayout.setLayoutParams(params);
						answerLayout.setVisibility(View.VISIBLE);
				
					}else { 		    
						params.height = 0;
						params.setMargins(120, 0, 0, 0);
						toggleImage.setImageResource(R.drawable.show_ans);
						answerLayout.setLayoutParams(params);				
						answerLayout.setVisibility(View.INVISIBLE);
				
						}
				
           }
           
       };       
       
	   // When the first answer is empty, no image is added and no click listener is set, so none
	   // of the rows on this screen can be expanded.
	   if(TextUtils.equals(AnswerList.get(0), "")){
		   myImage.setVisibility(View.INVISIBLE);
	   		}else
	   		{
	   			FirstLInearLayout.setOnClickListener(LInearOnClickListener);
	   			FirstLInearLayout.addView(myImage);
	   		}
	     
  
       
		   // Children are added as image (when present), then the "(n)" label, then the question
		   // text, which gives the left-to-right order within the row.
		   FirstLInearLayout.addView(secondValue);
		   FirstLInearLayout.addView(firstValue);	 
		   AnswerLInearLayout.addView(AnswerTextView_1);	         
		   
	       
	       //Add To Question Tag
		   myLInearLayout.addView(FirstLInearLayout);
		   // Each answer row is added right after its question row, so it expands in place below
		   // that question.
		   myLInearLayout.addView(AnswerLInearLayout); 
	        
		}
	        
      /*-------------------------------------------------*/
       return v;
	}


}
