/*
 * Builds a punctuation exercise screen from an SQLite database. onCreateView reads the database
 * path and block code from the fragment arguments, decrypts question and answer texts from
 * tbl_Main rows, and lays them out in linearLayout1. The first question row becomes a heading with
 * its title and marks, and each later question becomes a row whose answer sits in a collapsed
 * layout beneath it. Rows, answers and show/hide images are linked by view IDs offset by 1000 and
 * 2000. The click listener uses those offsets to find the matching answer, toggle it and swap the
 * image.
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

public class PunctuationFragment extends Fragment {

	static int unit_section_resID;
	String BeginStr = "<![CDATA[";

	/**
	 * These view fields are reassigned for each row built in onCreateView, so afterwards they
	 * refer to the views of the last row or the heading.
	 */
	private LinearLayout myLInearLayout,FirstLInearLayout,AnswerLInearLayout,QuestionTagLInearLayout,LanguageHelpLInearLayout;
	private TextView MainTitle, QuestionTitle_1,QuestionTitle_2,QuestionTitle_3,AnswerTextView_1,QuestionTag,LanguageDes;
	private Button valueB;
	private TextView firstValue;
	private TextViewEx firstValueEx;
	private TextView secondValue;
	private ImageView LanguageImage,myImage;

	/**
	 * Requires the arguments "DBName" and "block_code_no". At least one question row must exist,
	 * since the heading reads index 0 of the title, question and mark lists.
	 */
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		ArrayList<String> arrlstQuestion = new ArrayList<String>();
		ArrayList<String> arrlstAnswer = new ArrayList<String>();
		ArrayList<String> arrlstTitle = new ArrayList<String>();
		ArrayList<String> MarkList = new ArrayList<String>();

		Bundle bundle = getArguments();
		String DBPath = bundle.getString("DBName");
		new DataBaseHelper(getActivity(), DBPath);
		DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(), DBPath);
		String block_code = bundle.getString("block_code_no");
		
		try {
			myDbHelper.openDataBase(DBPath);
			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			EncryptDecrypt decrypt = new EncryptDecrypt();
			// Columns are read by position: 3 is the title, 4 the marks and 6 the encrypted text.
			// The order in which SQLite returns rows decides which question becomes the heading.
			Cursor Question = db.rawQuery("SELECT * FROM tbl_Main Where " +
					                      "BKL_Code = ? And Type = 'QUESA' And QuaryType = 'PUN'",
					                      new String[] { String.valueOf(block_code) });
			while (Question.moveToNext()) {
				try{
					// A text that fails to decrypt becomes an empty string, so the question, title
					// and mark lists keep the same length and stay aligned by index.
					arrlstQuestion.add(decrypt.Decrypt(Question.getString(6),"SEEmin2015"));
				}catch(Exception ex){
					arrlstQuestion.add("");
				}
				arrlstTitle.add(Question.getString(3));
				MarkList.add(Question.getString(4));
			}
			Question.close();
			// Answers are matched to questions only by position, so in the loop below question j
			// is paired with answer j-1.
			Cursor Answer = db.rawQuery("SELECT * FROM tbl_Main Where " +
					                    "BKL_Code = ? And Type = 'ANSA' And QuaryType = 'PUN'",
					                    new String[] { String.valueOf(block_code) });
			while (Answer.moveToNext()) {
				try{
					arrlstAnswer.add(decrypt.Decrypt(Answer.getString(6),"SEEmin2015"));
				}catch(Exception ex){
					arrlstAnswer.add("");
				}
			}
			Answer.close();
			db.close();

		} catch (SQLException sqle) {
			// SQLite errors are rethrown to the caller. The java.sql exception is only printed,
			// and the screen is built from whatever was read before it.
			throw sqle;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		final View view = inflater
				.inflate(R.layout.automatic_control, null);

		Typeface Myfont = null;
		// If the font asset cannot be loaded, Myfont stays null and that null is passed to every
		// setTypeface call.
		try {
			Myfont = Typeface.createFromAsset(getActivity().getAssets(),
					"ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.leftMargin = 20;
		mParams2.topMargin = 10;
		mParams2.bottomMargin = 10;

		myLInearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
		
		myLInearLayout.setOrientation(LinearLayout.VERTICAL);
		
		QuestionTagLInearLayout = new LinearLayout(getActivity());
		QuestionTagLInearLayout.setId(61);
		QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams mParams_TagLI = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		QuestionTagLInearLayout.setLayoutParams(mParams_TagLI);
		
		QuestionTitle_1 = new TextView(getActivity());
		QuestionTitle_1.setText(arrlstTitle.get(0));
		QuestionTitle_1.setId(2345);
		QuestionTitle_1.setLayoutParams(mParams2);
		QuestionTitle_1.setTextSize(19);
		QuestionTitle_1.setPadding(5, 10, 5, 10);
		QuestionTitle_1.setTypeface(Myfont);
		QuestionTitle_1.setTextColor(getResources().getColorStateList(
				R.color.title_color));
		
		LanguageDes = new TextView(getActivity());
		// For a first row with text Q and marks 10, this shows " Q (10 marks)".
		LanguageDes.setText(" " + arrlstQuestion.get(0) + " (" + MarkList.get(0) +" marks)");
		LanguageDes.setId(2345);
		LanguageDes.setLayoutParams(mParams2);
		LanguageDes.setTextSize(19);
		LanguageDes.setPadding(0, 10, 5, 10);
		LanguageDes.setTypeface(Myfont);
		LanguageDes.setTextColor(getResources().getColorStateList(
				R.color.title_color));
		
		QuestionTagLInearLayout.addView(QuestionTitle_1);
		QuestionTagLInearLayout.addView(LanguageDes);
		myLInearLayout.addView(QuestionTagLInearLayout);
		
		// i numbers the visible rows and moves in step with j, so it always equals j. The loop
		// starts at 1 because index 0 was used for the heading.
		int i = 1;
		for (int j = 1; j < arrlstQuestion.size(); j++) {
			// Each row uses baseID; its answer layout is baseID+1000 and its image baseID+2000
			int baseID = i+1000;
			
			// For the first row i is 1, so the row gets ID 1001, its answer layout 2001 and its
			// image 3001.
			FirstLInearLayout = new LinearLayout(getActivity());
			FirstLInearLayout.setId(baseID);
			FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			FirstLInearLayout.setLayoutParams(mParams1);
			// The tag carries the row ID, so the click listener can derive the answer and image
			// IDs from the clicked view.
			FirstLInearLayout.setTag(baseID);

			myLInearLayout = (LinearLayout) view
					.findViewById(R.id.linearLayout1);

			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			myLInearLayout.setOrientation(LinearLayout.VERTICAL);

			firstValue = new TextView(getActivity());
			firstValue.setText(Html.fromHtml(arrlstQuestion.get(j)),
					TextView.BufferType.SPANNABLE);
			firstValue.setId(234235);
			firstValue.setLayoutParams(mParams);
			firstValue.setTextSize(18);
			firstValue.setPadding(15, 0, 15, 30);
			firstValue.setTypeface(Myfont);
			firstValue.setTag(i);
			
			secondValue = new TextView(getActivity());
			// Shows a numbering label such as "(1)" before the question text.
			secondValue.setText("("+String.valueOf(i) + ")");
			secondValue.setId(234325);
			secondValue.setLayoutParams(mParams);
			secondValue.setTextSize(18);
			secondValue.setPadding(20, 0, 5, 30);
			secondValue.setTypeface(Myfont);
			

			int AnswerID = baseID+1000; 
			
			AnswerLInearLayout = new LinearLayout(getActivity());
			AnswerLInearLayout.setId(AnswerID);
			AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams mParams_AnsLI = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			mParams_AnsLI.setMargins(120, 0, 0, 0);
			// Height 0 together with INVISIBLE keeps the answer collapsed, so it takes no vertical
			// space until the row is clicked.
			mParams_AnsLI.height = 0;

			AnswerLInearLayout.setLayoutParams(mParams_AnsLI);
			AnswerLInearLayout.setVisibility(View.INVISIBLE);
			AnswerLInearLayout.setTag(AnswerID);
			
			AnswerTextView_1 = new TextView(getActivity());
			// Answer j-1 belongs to question j because the first question went to the heading, so
			// arrlstAnswer must hold at least arrlstQuestion.size()-1 entries.
			AnswerTextView_1.setText(Html.fromHtml(arrlstAnswer.get(j - 1)),
					TextView.BufferType.SPANNABLE);
			AnswerTextView_1.setId(234235);
			AnswerTextView_1.setLayoutParams(mParams);
			AnswerTextView_1.setTextSize(18);
			AnswerTextView_1.setPadding(firstValue.getWidth()+secondValue.getWidth(), 0, 15, 30);

			AnswerTextView_1.setTypeface(Myfont);
			AnswerTextView_1.setTextColor(getResources().getColorStateList(
					R.color.title_color));

			myImage = new ImageView(getActivity().getApplicationContext());
			LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageViewParams.topMargin = 10;
			myImage.setLayoutParams(imageViewParams);
			int ImageID = baseID+2000;
			myImage.setImageResource(R.drawable.show_ans);
			myImage.setId(ImageID);
			myImage.setPadding(35, 0, 0, 0);
			myImage.setTag(ImageID);

			// Only the first answer is checked. If it is empty, every row gets no click listener
			// and its image is never added to the row.
			if (TextUtils.equals(arrlstAnswer.get(0), "")) {
				myImage.setVisibility(View.INVISIBLE);
			} else {
				FirstLInearLayout
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// Toggles the answer row belonging to the clicked question row
								int rowId = Integer.parseInt(view.getTag().toString());
								// A fresh params object starts with WRAP_CONTENT height, so the
								// expand branch restores full height just by applying it.
								LinearLayout.LayoutParams mParams_AnsLI = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								

								LinearLayout mLinerLayout = (LinearLayout) container.findViewById(R.id.linearLayout1);

								// The answer layout and image are found by adding 1000 and 2000 to
								// the row ID, and the image is searched inside the row layout
								// whose ID is rowId.
								LinearLayout AnswerLinearLayoutSub = (LinearLayout) mLinerLayout.findViewById(rowId+1000);

								ImageView eachImage = (ImageView) (((LinearLayout) mLinerLayout
										.findViewById(rowId)))
										.findViewById(rowId+2000);

								// Visibility serves as the open/closed state. An invisible answer
								// is expanded and its image switched to show_ans2, while a visible
								// one is collapsed back to height 0 with show_ans.
								if (AnswerLinearLayoutSub.getVisibility() == View.INVISIBLE) {
									mParams_AnsLI.setMargins(120, 0, 0, 0);
									eachImage
											.setImageResource(R.drawable.show_ans2);
									AnswerLinearLayoutSub
											.setLayoutParams(mParams_AnsLI);
									AnswerLinearLayoutSub
											.setVisibility(View.VISIBLE);

								} else {
									mParams_AnsLI.height = 0;
									mParams_AnsLI.setMargins(120, 0, 0, 0);
									eachImage
											.setImageResource(R.drawable.show_ans);
									AnswerLinearLayoutSub
											.setLayoutParams(mParams_AnsLI);
									AnswerLinearLayoutSub
											.setVisibility(View.INVISIBLE);

								}
							}
						});
				FirstLInearLayout.addView(myImage);
			}

			
			// Child order puts the image first when it was added, then the number label, then the
			// question text.
			FirstLInearLayout.addView(secondValue);
			FirstLInearLayout.addView(firstValue);
			AnswerLInearLayout.addView(AnswerTextView_1);

			// Each question row is followed directly by its answer layout, so an expanded answer
			// appears just under its question.
			myLInearLayout.addView(FirstLInearLayout);
			myLInearLayout.addView(AnswerLInearLayout);

			i = i + 1;
		}
		
		// The database was closed before any view was built, so the returned layout depends only
		// on the lists filled above.
		return view;
	}

}
