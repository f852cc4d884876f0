/*
 * Builds a fill-in-the-blank exercise screen from one block's rows in tbl_Main, in the database
 * named by the fragment arguments. onCreateView decrypts the PARA rows into a title, a marks line,
 * a description and a passage with numbered blanks. It decrypts the ANSA rows into answer items,
 * each tagged with its answer key. The items are spread over up to four column layouts by position
 * and screen width. The passage goes into a TextViewEx with id 2345 inside a layout with id 2346.
 * Tapping a keyed item re-renders the passage from the static stringValue with that answer in its
 * blank.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.util.ArrayList;

public class FillTheBlankFragment extends Fragment{

	private LinearLayout myLInearLayout,FirstLInearLayout,LanguageHelpLInearLayout
	,QuestionTagLInearLayout,AnswerLInearLayout;
	private TextView firstValue,secondValue,LanguageDes,QuestionTitle_1,QuestionTitle_2,QuestionTitle_3,
	 QuestionTag,AnswerTextView_1,MainTitle;
	/**
	 * Static so the click listeners made in onCreateView can read the passage HTML built at the
	 * end of that method; every instance shares it, and it is reset before each rebuild.
	 */
	static String stringValue="";
	private TextViewEx firstValueEx;
	private Button valueB;
	private ImageView myImage,LanguageImage;
	/**
	 * Screen width in pixels from the last onCreateView; if reading the metrics fails it keeps its
	 * old value, which starts at 0 and so picks the narrow-screen column split.
	 */
	static int width;
	static int unit_section_resID;
	String BeginStr="<![CDATA[";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {

				
		String EncrptedStr;	
		String DecrptedStr;
		ArrayList<String> DecryptedText=new ArrayList<String>();
		ArrayList<String> ArrayMarks=new ArrayList<String>();
		final ArrayList<String> ArrayAnswer=new ArrayList<String>();
		ArrayList<String> ArrayTitle=new ArrayList<String>();
		ArrayList<String> ArrayAnswerKey=new ArrayList<String>();
		// Both arguments must be set by the caller: DBName picks the database and block_code_no
		// selects rows by BKL_Code.
		String DBname=getArguments().getString("DBName");
		
		new DataBaseHelper(getActivity(),DBname);
		DataBaseHelper dbHelper = new DataBaseHelper(getActivity(),DBname);
		
		String ID=this.getArguments().getString("block_code_no");
		
		try{
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            width=metrics.widthPixels;
		}
		catch(Exception e)
		{
			
		}
		
		
 		try {
			
 			dbHelper.openDataBase(DBname);
			SQLiteDatabase db=dbHelper.getReadableDatabase();
			String type = "PARA";
			String QuaryType = "FIB";
			
			EncryptDecrypt OB=new EncryptDecrypt();
			// Column 6 holds the encrypted text, 3 the title and 4 the marks; a row that fails to
			// decrypt still adds an empty string, so the three lists stay aligned by index.
			Cursor cur = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = ? And QuaryType = ?",
					new String[] { ID, type, QuaryType });
			
			while (cur.moveToNext()) {
				
				try {
					EncrptedStr=cur.getString(6);
					DecrptedStr = OB.Decrypt(EncrptedStr,"DECRYPT_KEY_PLACEHOLDER");	
					DecryptedText.add(DecrptedStr);
				} 
				catch (Exception e)
				{
					DecryptedText.add("");
				}
				
				ArrayTitle.add(cur.getString(3));
				ArrayMarks.add(cur.getString(4));
				
			}
			cur.close();
			
			String type2 = "ANSA";
			// Answer rows give the encrypted answer in column 6 and the key in column 8; a
			// non-empty key N is later mapped to ArrayAnswer index N-1, so keys count from 1.
			Cursor cur2 = db.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = ? And QuaryType = ?",
					new String[] { ID, type2, QuaryType });
			
			while (cur2.moveToNext()) {
				
				try {
					EncrptedStr=cur2.getString(6);
					DecrptedStr = OB.Decrypt(EncrptedStr,"DECRYPT_KEY_PLACEHOLDER");	
					ArrayAnswer.add(DecrptedStr);
				} 
				catch (Exception e)
				{
					ArrayAnswer.add("");
				}
				
				ArrayAnswerKey.add(cur2.getString(8));
				
			}
			cur2.close();
			db.close();
			
		} catch (SQLException e) {

			// An Android SQLException goes on to the caller, while a java.sql.SQLException from
			// openDataBase is only printed and the lists stay empty.
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
 		
		View v = inflater.inflate(R.layout.filltheblank_control, null);
		 
		Typeface mms_font=null;
		try{
			// If the asset cannot be loaded, the error is printed and mms_font stays null for
			// every setTypeface call below.
			mms_font = Typeface.createFromAsset(getActivity().getAssets(),"ZAWGYI-ONE-20051130.TTF");
			 }catch(Exception e)
			 {
				 e.printStackTrace();
			 }
		
		
		
		int question_tag_pd_right=5;
		int question_tag_pd_left=3;
		int question_tag_margin=20;
		
		LinearLayout.LayoutParams paramsForMainQuestionTag = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout question_layout_1=null;
		question_layout_1 = (LinearLayout)v.findViewById(R.id.MainlinearLayout1);
		paramsForMainQuestionTag.leftMargin=question_tag_margin;
		
		MainTitle=new TextView(getActivity());
		// This and the DecryptedText.get(0) and get(1) calls below need at least two PARA rows;
		// with fewer, get throws IndexOutOfBoundsException and no view is returned.
		MainTitle.setText(ArrayTitle.get(0));
		MainTitle.setId(2345);
		MainTitle.setLayoutParams(paramsForMainQuestionTag);
		float question_itom_font_size;
		
		question_itom_font_size=19;
		MainTitle.setTextSize(question_itom_font_size);
		MainTitle.setPadding(5, 10, 0, 20);
		MainTitle.setTypeface(mms_font);
		
		
		MainTitle.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		question_layout_1.addView(MainTitle);
		
		QuestionTag=new TextView(getActivity());
		// The first PARA text followed by its marks, e.g. text "Fill in the blanks" with marks "5"
		// shows "Fill in the blanks(5 marks)".
		QuestionTag.setText(DecryptedText.get(0)+"("+ArrayMarks.get(0)+" marks)");
		QuestionTag.setLayoutParams(paramsForMainQuestionTag);
		
		question_itom_font_size=19;
		QuestionTag.setTextSize(question_itom_font_size);
		QuestionTag.setPadding(question_tag_pd_left, 10, question_tag_pd_right, 20);
		QuestionTag.setTypeface(mms_font);
		QuestionTag.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		question_layout_1.addView(QuestionTag);
		
		LinearLayout question_layout_2;
		question_layout_2 = (LinearLayout)v.findViewById(R.id.MainlinearLayout2);
		
		LanguageDes = new TextView(getActivity());
		LanguageDes.setText(DecryptedText.get(1));
		LanguageDes.setLayoutParams(paramsForMainQuestionTag);
		question_itom_font_size=19;
		LanguageDes.setTextSize(question_itom_font_size);
		LanguageDes.setPadding(5, 10, 5, 20);
		LanguageDes.setTypeface(mms_font);
		question_layout_2.addView(LanguageDes);
		
		
		int count = 1;
		for (int i=0;i<ArrayAnswer.size();i++)
		{
			
			FirstLInearLayout = new LinearLayout(getActivity());
			FirstLInearLayout.setId(1001);
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams paramsforlinear1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					);
			paramsforlinear1.leftMargin=15;
			FirstLInearLayout.setLayoutParams(paramsforlinear1);
			// The key rides on the item layout's tag, so the click listener can tell which blank
			// this item fills.
			FirstLInearLayout.setTag(ArrayAnswerKey.get(i));
			
	 		myLInearLayout = (LinearLayout)v.findViewById(R.id.AlinearLayout1);
	 		
	 		LinearLayout BLinearLayout1 = (LinearLayout)v.findViewById(R.id.BlinearLayout1);
	 		LinearLayout CLinearLayout1 = (LinearLayout)v.findViewById(R.id.ClinearLayout1);
	 		LinearLayout DLinearLayout1 = (LinearLayout)v.findViewById(R.id.DlinearLayout1);
	 		LinearLayout ELinearLayout1 = (LinearLayout)v.findViewById(R.id.ElinearLayout1);
	 		
	 		
	 		
	 		final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
			);
 			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
	 		
	 		firstValue = new TextView(getActivity());
	 		firstValue.setText(Html.fromHtml(ArrayAnswer.get(i)), BufferType.SPANNABLE);
	 		firstValue.setId(234235);
	 		firstValue.setLayoutParams(params1);
	 		firstValue.setTextSize(18);
	 		
	 		firstValue.setPadding(5, 0, 15, 30);
	 		firstValue.setTypeface(mms_font);
	 		
	 		firstValue.setTag(1);
		
		myImage = new ImageView(getActivity().getApplicationContext());
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT
				
			);
		 params3.topMargin=10;
		 
		 myImage.setLayoutParams(params3);
		 
		 myImage.setImageResource(R.drawable.show_ans);
		 myImage.setPadding(35, 0, 0, 0);
 		
		 
			// Each item's own answer key is checked. When it is empty, that item gets no image and
			// no click listener.
			String ansrKey =ArrayAnswerKey.get(i);
			 
			if (TextUtils.equals(ansrKey, ""))
			{
				myImage.setVisibility(View.INVISIBLE);
			}
			
			else
			{
		 
	 		// tapping an answer item shows that answer inside its blank in the passage
	 		FirstLInearLayout.setOnClickListener(new View.OnClickListener()
	 		{

				@Override
				public void onClick(View v) {
					
					// v is the tapped item layout, so its tag is the answer key; a key that is not
					// a decimal integer makes parseInt throw NumberFormatException.
					int answerNumber = Integer.parseInt(v.getTag()+"");
					myLInearLayout = (LinearLayout)container.findViewById(R.id.linearLayout1);
					// Searching inside layout 2346 first matters because MainTitle also carries id
					// 2345; this lookup needs the fragment's view to be attached under container.
					LinearLayout passageLayout = (LinearLayout)myLInearLayout.findViewById(2346);
					TextViewEx passageView = (TextViewEx)passageLayout.findViewById(2345);
					String NewStr;
					
					// Each tap starts from the unfilled stringValue, so only the latest tapped
					// answer shows; e.g. key 3 turns "(3)" into a blue "(" plus ArrayAnswer.get(2)
					// plus ")".
					NewStr= stringValue.replace("("+v.getTag().toString()+")", "<font color=\"#136efb\">("
	 						+ArrayAnswer.get(answerNumber -1)+")</font>");
					
					
					passageView.setText(new SpannableString(Html.fromHtml(NewStr))
							, BufferType.SPANNABLE);
					
				  }
	 		});
	 		
	 		FirstLInearLayout.addView(myImage);
	 		
			}
		
	 		FirstLInearLayout.addView(firstValue);
	 		// Worked split: at width 480, item 12 falls in 8 to 14 and goes to CLinearLayout1; at
	 		// width 720 it falls in 11 to 15 and goes to DLinearLayout1; items past the last bound
	 		// all go to ELinearLayout1.
	 		if(width <= 480)
	 		{
		 		if (count <= 7)
				{
			 		
		 			BLinearLayout1.addView(FirstLInearLayout);
				}
		 		else if(count <= 14)
		 		{
		 			CLinearLayout1.addView(FirstLInearLayout);
		 		}
		 		else if(count <= 21)
		 		{
		 			DLinearLayout1.addView(FirstLInearLayout);
		 		
		 		}
		 		else
		 		{
		 			ELinearLayout1.addView(FirstLInearLayout);
		 		}
	 		}
	 		
	 		// wider screens hold fewer items per column
	 		else if(width > 480)
	 		{
	 			if (count <= 5)
		 		{
		 		 BLinearLayout1.addView(FirstLInearLayout);
		 		}
				else if(count <= 10)
				{
					CLinearLayout1.addView(FirstLInearLayout);
				}
				else if(count <= 15)
				{
					DLinearLayout1.addView(FirstLInearLayout);
				
				}
				else
				{
					ELinearLayout1.addView(FirstLInearLayout);
				}
	 			
	 		}
	
	 		count = count+1;
	 		
		}
	
		// Reset first so text from an earlier onCreateView is not appended to; each PARA row from
		// index 2 on is followed by two HTML line breaks.
		stringValue = "";
		
			for (int j = 2; j < DecryptedText.size(); j++) {
						
						stringValue = stringValue + DecryptedText.get(j) + "<br \\> <br \\>";
			}
			
	
	 		FirstLInearLayout = new LinearLayout(getActivity());
	 		// These ids must match the 2346 and 2345 that the click listener searches for.
	 		FirstLInearLayout.setId(2346);
	 		FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
	 
	 		LinearLayout linearLayout = (LinearLayout)v.findViewById(R.id.linearLayout1);
	 		final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	 		linearLayout.setOrientation(LinearLayout.VERTICAL);
	 		firstValueEx = new TextViewEx(getActivity());
	 		firstValueEx.setId(2345);
	 		firstValueEx.setLayoutParams(params2);
	 		firstValueEx.setTextSize(18);
	 		firstValueEx.setPadding(15, 0, 15, 0);
	 		
	 		firstValueEx.setTypeface(mms_font);
	 		firstValueEx.setText(Html.fromHtml(stringValue), BufferType.SPANNABLE);
	 		
	 		
	 		FirstLInearLayout.addView(firstValueEx);
	 		
	 		linearLayout.addView(FirstLInearLayout);
	 		
	 		
	 		
	 		return v;
		
	}
/**
 * Re-renders stringValue into text, then colours characters 0 to 16 using Pos as the colour value;
 * the rendered text must be at least 16 characters long or setSpan throws
 * IndexOutOfBoundsException.
 */
private void setColor(TextView text, String str, String color, int Pos) {
		
		text.setText(Html.fromHtml(stringValue), BufferType.SPANNABLE);
		
		((Spannable) text.getText()).setSpan(new ForegroundColorSpan(Pos), (Pos-Pos),
		16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

		
	}
