/*
 * Builds a letter-writing question page from a database that the fragment's arguments name. It
 * reads question rows and answer rows for one block code from tbl_Main and decrypts column 6 of
 * each row. It then builds every view in code. The first question row becomes a header that shows
 * its number and marks. Each later question becomes a row whose answer row sits hidden beneath it,
 * with an "OR" separator between question rows. Tapping a question row finds its answer row and
 * toggle image through ids derived from the row's tag, so the id scheme in the loop and the click
 * handler must stay in step.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LetterWritingFragment extends Fragment{



	private TextView QuestionTitle_1;
	private TextView QuestionTitle_2;
	private TextView QuestionTitle_3;
	private TextView LanguageDes;
	private ImageView LanguageImage;
	private LinearLayout QuestionTagLInearLayout;
	private LinearLayout LanguageHelpLInearLayout;
	private LinearLayout FirstLInearLayout;
	private LinearLayout AnswerLInearLayout;
	private LinearLayout ORLInearLayout;
	private TextView AnswerTextView_1;
	private LinearLayout myLInearLayout;
	private TextView MainTitle;
	private TextView QuestionTag;
	static int unit_section_resID;
	private TextView firstValue;
	private TextViewEx firstValueEx;
	private TextView secondValue;
	private Button valueB;
	private ImageView myImage;
	String BeginStr = "<![CDATA[";
	@SuppressWarnings("null")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup superView, Bundle savedInstanceState) {


		ArrayList<String> tags = new ArrayList<String>();
		ArrayList<String> Text_Question = new ArrayList<String>();
		ArrayList<String> Text_Answer = new ArrayList<String>();
		ArrayList<String> Text_ = new ArrayList<String>();
		ArrayList<String> Text_Answer_1 = new ArrayList<String>();
		// getArguments() must be non-null and carry "DBName" and "block_code_no", or this method
		// fails before any view is built.
		String db_id = this.getArguments().getString("DBName");



		ArrayList<String> Question_No = new ArrayList<String>();
		ArrayList<String> Mark = new ArrayList<String>();
		DataBaseHelper df = new DataBaseHelper(getActivity(), db_id);
		DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(),db_id);

		String block_code = this.getArguments().getString("block_code_no");

		int i = 0;
		try {
			myDbHelper.openDataBase(db_id);
			SQLiteDatabase checkDB = myDbHelper.getReadableDatabase();
			EncryptDecrypt ecT = new EncryptDecrypt();
			Cursor cur = null;
			// Column 3 holds the question number, column 4 the marks and column 6 the encrypted
			// text. A row that fails to decrypt still adds an empty string, so Text_Question,
			// Question_No and Mark keep the same length and index.
			cur = checkDB.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA' And QuaryType = 'LW'", new String[] { String.valueOf(block_code) });
			while (cur.moveToNext()) {
				try{
					Text_Question.add(ecT.Decrypt(cur.getString(6), "SEEmin2015"));

				}catch(Exception e)
				{

					Text_Question.add("");
				}

				Question_No.add(cur.getString(3));
				Mark.add(cur.getString(4));


			}
			cur.close();
			// Answers are collected in query order, and the loop below pairs question i with
			// answer i - 1.
			cur = checkDB.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA' And QuaryType = 'LW'", new String[] { String.valueOf(block_code) });
			while (cur.moveToNext()) {
				try{
					Text_Answer.add(ecT.Decrypt(cur.getString(6), "SEEmin2015"));

				}catch(Exception e)
				{

					Text_Answer.add("");
				}



			}
			cur.close();
			checkDB.close();



		} catch (SQLException sqle) {
			/***** SQL Exception ******/
			throw sqle;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		View view = inflater.inflate(R.layout.automatic_control, null);
		Typeface font_Zawgyi = null; 
		try {
			// If the font asset cannot be loaded, font_Zawgyi stays null and each setTypeface call
			// below receives null.
			font_Zawgyi = Typeface.createFromAsset(this.getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One params object is shared by QuestionTitle_1 and LanguageDes, so changing its margins
		// moves both header views.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


		int leftMar= 20;





		lp.topMargin = 10;
		lp.leftMargin = leftMar;
		lp.bottomMargin = 10;

		myLInearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
		myLInearLayout.setOrientation(LinearLayout.VERTICAL);

		// The header row holds question 0: its number, then its text with the marks appended.
		QuestionTagLInearLayout = new LinearLayout(getActivity());
		QuestionTagLInearLayout.setId(61);
		QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp1 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		QuestionTagLInearLayout.setLayoutParams(lp1);
		QuestionTitle_1 = new TextView(getActivity());
		QuestionTitle_1.setText(Question_No.get(0));
		QuestionTitle_1.setId(2345);
		QuestionTitle_1.setLayoutParams(lp);
		QuestionTitle_1.setTextSize(19);
		QuestionTitle_1.setPadding(5, 10, 5, 10);
		QuestionTitle_1.setTypeface(font_Zawgyi);
		QuestionTitle_1.setTextColor(this.getResources().getColorStateList(R.color.title_color));

		LanguageDes = new TextView(getActivity());
		// With text "Write a letter" and mark "10", this shows " Write a letter (10 marks)".
		String LanguageStr = " " + Text_Question.get(0) + " (" + Mark.get(0) + " marks)";
		LanguageDes.setText(LanguageStr);
		LanguageDes.setId(2345);
		LanguageDes.setLayoutParams(lp);
		LanguageDes.setTextSize(19);
		LanguageDes.setPadding(0, 10, 5, 10);
		LanguageDes.setTypeface(font_Zawgyi);
		LanguageDes.setTextColor(this.getResources().getColorStateList(R.color.title_color));

		QuestionTagLInearLayout.addView(QuestionTitle_1);
		QuestionTagLInearLayout.addView(LanguageDes);
		myLInearLayout.addView(QuestionTagLInearLayout);

		// Starts at 1 because question 0 is used only for the header. With three question rows, i
		// takes 1 and 2, and the OR separator is added only after i = 1.
		for (i = 1; i < Text_Question.size() ; i++) {

			// ids: question row = i + 1000, answer row = +1000, toggle image = +2000
			int baseID = i + 1000;
			FirstLInearLayout = new LinearLayout(getActivity());
			FirstLInearLayout.setId(baseID);
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp2 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


			FirstLInearLayout.setLayoutParams(lp2);

			// The click handler reads this tag as an Integer, so it must stay the boxed baseID.
			FirstLInearLayout.setTag(baseID);
			myLInearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);

			LinearLayout.LayoutParams l_p = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);
			firstValue = new TextView(getActivity());
			firstValue.setText(Html.fromHtml(Text_Question.get(i)), TextView.BufferType.SPANNABLE);
			firstValue.setId(234235);
			firstValue.setLayoutParams(l_p);
			firstValue.setTextSize(18);
			firstValue.setPadding(15, 0, 15, 0);
			firstValue.setTypeface(font_Zawgyi);

			// The text view is tagged with the loop index, but only the row's tag is read on
			// click.
			firstValue.setTag(i);



			secondValue = new TextView(getActivity());
			secondValue.setText("OR");
			
			
			secondValue.setId(234325);
			secondValue.setLayoutParams(l_p);
			secondValue.setTextSize(18);
			secondValue.setPadding(20, 30,20, 30);
			secondValue.setTypeface(font_Zawgyi, Typeface.BOLD);
			secondValue.setGravity(Gravity.CENTER);
			int answerID = baseID + 1000;
			AnswerLInearLayout = new LinearLayout(getActivity());
			AnswerLInearLayout.setId(answerID);
			AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp3 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// A height of 0 plus INVISIBLE makes the answer row take no space until it is toggled
			// open; the 120 left margin matches the margin the click handler sets.
			lp3.setMargins(120, 0, 0, 0);
			lp3.height = 0;
			AnswerLInearLayout.setLayoutParams(lp3);
		
			AnswerLInearLayout.setVisibility(View.INVISIBLE);
			AnswerLInearLayout.setTag(answerID); 
			AnswerTextView_1 = new TextView(getActivity());
			AnswerTextView_1.setText(Html.fromHtml(Text_Answer.get(i - 1)), TextView.BufferType.SPANNABLE);
			AnswerTextView_1.setId(234235);
			AnswerTextView_1.setLayoutParams(l_p);
			AnswerTextView_1.setTextSize(18);
			// Both views have just been created and not yet measured, so getWidth() returns 0 for
			// each and the left padding is 0.
			int padd = firstValue.getWidth() + secondValue.getWidth();
			AnswerTextView_1.setPadding(padd, 0, 15, 30);
			AnswerTextView_1.setTypeface(font_Zawgyi);
			AnswerTextView_1.setTextColor(this.getResources().getColorStateList(R.color.title_color));

			ORLInearLayout = new LinearLayout(getActivity());
			// The OR row reuses the answer row's id. findViewById(rowId + 1000) on the container
			// still returns the answer row, because the answer row is added before the OR row.
			ORLInearLayout.setId(answerID);
			ORLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp4 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			lp3.height = 0;
			lp4.gravity = Gravity.CENTER;
			ORLInearLayout.setLayoutParams(lp4);
			ORLInearLayout.setTag(answerID); 
			myImage = new ImageView(getActivity().getApplicationContext());
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageParams.topMargin = 10;
			myImage.setLayoutParams(imageParams);
			int imageID = baseID + 2000;

			myImage.setImageResource(R.drawable.show_ans);

			myImage.setId(imageID);
			myImage.setPadding(35,0,0, 0);
			myImage.setTag(imageID);
			// The first answer decides for every row. If it is empty, no row gets a click handler
			// and the image is never added to the row.
			if(TextUtils.equals(Text_Answer.get(0),""))
			{
				myImage.setVisibility(View.INVISIBLE);
			}else
			{
				FirstLInearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is baseID, i.e. i + 1000.
						int rowId = (Integer) v.getTag();
						LinearLayout.LayoutParams lp11 = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

						// The lookup goes through superView, the container passed to onCreateView,
						// so it relies on this fragment's view being attached there when the row
						// is tapped.
						LinearLayout listLayout = (LinearLayout) superView.findViewById(R.id.linearLayout1);
						LinearLayout answerLayout = (LinearLayout) listLayout.findViewById(rowId + 1000);
						// The image lives inside the question row, so it is searched for there.
						ImageView toggleImage = (ImageView) listLayout.findViewById(rowId).findViewById(rowId + 2000);
						// toggle the answer row between shown and collapsed
						if (answerLayout.getVisibility() == View.INVISIBLE) {
							lp11.setMargins(120, 0, 0, 0);

							toggleImage.setImageResource(R.drawable.show_ans2);
							answerLayout.setLayoutParams(lp11);
							answerLayout.setVisibility(View.VISIBLE);
						} else {
							lp11.height = 0;
							lp11.setMargins(120, 0, 0, 0);
							toggleImage.setImageResource(R.drawable.show_ans);
							answerLayout.setLayoutParams(lp11);
							answerLayout.setVisibility(View.INVISIBLE);
						}
					}



				});

				// The image is added before the question text, so it appears to the left of it.
				FirstLInearLayout.addView(myImage);
			}

			FirstLInearLayout.addView(firstValue);
			AnswerLInearLayout.addView(AnswerTextView_1);



			ORLInearLayout.addView(secondValue);
			myLInearLayout.addView(FirstLInearLayout);
			myLInearLayout.addView(AnswerLInearLayout);

			// No separator follows the last question row.
			if(i < (Text_Question.size() - 1))
			{
				myLInearLayout.addView(ORLInearLayout);
			}

		}

		return view;
	}
}
