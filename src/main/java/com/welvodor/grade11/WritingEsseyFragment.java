/*
 * Builds an essay-question screen for one block code from a local SQLite database. Question rows
 * (Type QUESA) and answer rows (Type ANSA) of QuaryType WE are read from tbl_Main, with their
 * column-6 text decrypted. The first question row becomes a heading with its title and marks. Each
 * later question becomes a row whose answer sits beneath it in a zero-height hidden layout that
 * tapping the row shows or collapses. Rows are separated by "OR" labels, and everything is built
 * in code inside linearLayout1 of the inflated layout.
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

public class WritingEsseyFragment extends Fragment {

    private TextViewEx firstValueEx;
    private TextView firstValue, secondValue;
    private LinearLayout myLInearLayout, FirstLInearLayout, ORLInearLayout, AnswerLInearLayout, LanguageHelpLInearLayout;
    private LinearLayout QuestionTagLInearLayout;
    private TextView MainTitle, QuestionTag, QuestionTitle_1, LanguageDes, QuestionTitle_2, QuestionTitle_3;
    private ImageView myImage, LanguageImage;
    private Button valueB;
    String BeginStr = "<![CDATA[";

    private TextView AnswerTextView_1;
    static int unit_section_resID;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup root, Bundle savedInstanceState) {

        //for reading main questions from SQLite
        ArrayList<String> questions2 = new ArrayList<String>();
        ArrayList<String> questions = new ArrayList<String>();
        ArrayList<String> answers = new ArrayList<String>();
        ArrayList<String> qNaResult = new ArrayList<String>();
        ArrayList<String> qNaResult2 = new ArrayList<String>();
        ArrayList<String> qNaResult_question_title = new ArrayList<String>();
        ArrayList<String> qNaResult_question_mark = new ArrayList<String>();

        Bundle bundle = getArguments();
        String dbName = bundle.getString("DBName");

        DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(),dbName );

        myDbHelper = new DataBaseHelper(getActivity(),dbName );

        // block_code_no may be null. String.valueOf then binds the text "null", the queries match
        // nothing, and the heading's get(0) calls throw.
        String block_code_no = bundle.getString("block_code_no");

        try {
            myDbHelper.openDataBase(dbName);
            SQLiteDatabase quyDb = myDbHelper.getReadableDatabase();

            EncryptDecrypt d_encry = new EncryptDecrypt();

            Cursor mainCursor = quyDb.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA' And QuaryType = 'WE'", new String[]{String.valueOf(block_code_no)});
            // Column 6 holds the encrypted text and columns 3 and 4 hold the title and marks, so
            // these indexes depend on tbl_Main's column order under SELECT *.
            while (mainCursor.moveToNext()) {

                try {
                    questions.add(d_encry.Decrypt(mainCursor.getString(6), "<CONTENT_KEY>"));
                } catch (Exception ex) {
                    // A failed decryption still adds an empty entry, keeping list positions
                    // aligned with row order so question and answer indexes still match.
                    questions.add("");
                }

                qNaResult_question_title.add(mainCursor.getString(3));
                qNaResult_question_mark.add(mainCursor.getString(4));
            }
            mainCursor.close();

//------------------------- Question End----------------------------------

//------------------------- Answer Query Start----------------------------------
            Cursor ansCursor = quyDb.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA' And QuaryType = 'WE'", new String[]{String.valueOf(block_code_no)});
            while (ansCursor.moveToNext()) {

                try {
                    answers.add(d_encry.Decrypt(ansCursor.getString(6), "<CONTENT_KEY>"));
                } catch (Exception ex) {
                    answers.add("");
                }
            }
            ansCursor.close();
            // Both queries share this one readable handle, so it is closed only after the answer
            // cursor.
            quyDb.close();

        } catch (SQLException sqle) {
            // An android SQLException is rethrown. The checked java.sql.SQLException is only
            // printed, and the screen is built from whatever rows were read.
            throw sqle;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        // Inflated without a parent, so the fragment framework attaches it to the container after
        // it is returned.
        View v = inflater.inflate(R.layout.automatic_control, null);

        Typeface myTypeface = null;
        try {
            // If the font asset cannot be loaded, myTypeface stays null and the views get no
            // custom font.
            myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Question Title Start

        int index_number = 1;

        LinearLayout.LayoutParams llTxtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTxtParam.leftMargin = 20;
        llTxtParam.topMargin = 10;
        llTxtParam.bottomMargin = 10;

        myLInearLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);
        myLInearLayout.setOrientation(LinearLayout.VERTICAL);

        QuestionTagLInearLayout = new LinearLayout(getActivity());
        QuestionTagLInearLayout.setId(61);
        QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams TagParamll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        QuestionTagLInearLayout.setLayoutParams(TagParamll);

        QuestionTitle_1 = new TextView(getActivity());
        // Requires at least one question row, because index 0 supplies the heading's title, text
        // and marks; a marks value of 10 shows "(10 marks)".
        QuestionTitle_1.setText(qNaResult_question_title.get(0));
        QuestionTitle_1.setId(2345);
        QuestionTitle_1.setLayoutParams(llTxtParam);
        QuestionTitle_1.setTextSize(19);
        QuestionTitle_1.setPadding(5, 10, 5, 10);
        QuestionTitle_1.setTypeface(myTypeface);
        QuestionTitle_1.setTextColor(this.getResources().getColorStateList(R.color.title_color));

        LanguageDes = new TextView(getActivity());
        LanguageDes.setText(" " + questions.get(0) + " (" + qNaResult_question_mark.get(0) + " marks)");
        LanguageDes.setId(2345);
        LanguageDes.setLayoutParams(llTxtParam);
        LanguageDes.setTextSize(19);
        LanguageDes.setPadding(0, 10, 5, 10);
        LanguageDes.setTypeface(myTypeface);
        LanguageDes.setTextColor(this.getResources().getColorStateList(R.color.title_color));

        // Title and question text share one horizontal row, added to the main layout before any
        // numbered question.
        QuestionTagLInearLayout.addView(QuestionTitle_1);
        QuestionTagLInearLayout.addView(LanguageDes);

        myLInearLayout.addView(QuestionTagLInearLayout);

        //Question Title End

        for (int q = 1; q < questions.size(); q++) {
            // Ids come from the row number: q = 1 gives row 1001, answer 2001 and icon 3001, and
            // the click handler later recovers these from the row's tag.
            int first_layout_id_number = index_number + 1000;
            // First Add layout
            FirstLInearLayout = new LinearLayout(getActivity());
            FirstLInearLayout.setId(first_layout_id_number);
            FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            FirstLInearLayout.setLayoutParams(llParam);
            FirstLInearLayout.setTag(first_layout_id_number);

            myLInearLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);
            LinearLayout.LayoutParams llTxtParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myLInearLayout.setOrientation(LinearLayout.VERTICAL);

            firstValue = new TextView(getActivity());
            // Html.fromHtml turns stored markup into styled text, and the tag records the
            // question's position.
            firstValue.setText(Html.fromHtml(questions.get(index_number)), TextView.BufferType.SPANNABLE);
            firstValue.setId(234235);
            firstValue.setLayoutParams(llTxtParam1);
            firstValue.setTextSize(18);
            firstValue.setTypeface(myTypeface);
            firstValue.setTag(index_number);
            firstValue.setGravity(Gravity.CENTER);

            secondValue = new TextView(getActivity());
            secondValue.setText("OR");
            secondValue.setId(234325);
            secondValue.setLayoutParams(llTxtParam1);
            secondValue.setTextSize(18);
            secondValue.setPadding(20, 30, 20, 30);
            secondValue.setTypeface(myTypeface, Typeface.BOLD);
            secondValue.setGravity(Gravity.CENTER);

            int answerID = first_layout_id_number + 1000;
            // Answer layout, hidden until the question is tapped
            AnswerLInearLayout = new LinearLayout(getActivity());
            AnswerLInearLayout.setId(answerID);
            AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam1.setMargins(120, 0, 0, 0);
            // Zero height together with INVISIBLE keeps the answer from taking space until the row
            // is tapped.
            llParam1.height = 0;
            llParam1.gravity = Gravity.CENTER;
            AnswerLInearLayout.setLayoutParams(llParam1);
            AnswerLInearLayout.setVisibility(View.INVISIBLE);
            AnswerLInearLayout.setTag(answerID);

            AnswerTextView_1 = new TextView(getActivity());

            // index_number equals q, and the answer list has no heading entry, so question q pairs
            // with answer q - 1. With questions [heading, A, B] and answers [ansA, ansB], row A
            // shows ansA. Having fewer answers than questions minus one makes this call throw.
            AnswerTextView_1.setText(Html.fromHtml(answers.get(index_number - 1)), TextView.BufferType.SPANNABLE);
            AnswerTextView_1.setId(234235);
            AnswerTextView_1.setLayoutParams(llTxtParam1);
            AnswerTextView_1.setTextSize(18);
            AnswerTextView_1.setPadding(firstValue.getWidth() + secondValue.getWidth(), 0, 15, 30);

            AnswerTextView_1.setTypeface(myTypeface);
            AnswerTextView_1.setTextColor(this.getResources().getColorStateList(R.color.title_color));

            // "OR" separator layout
            ORLInearLayout = new LinearLayout(getActivity());
            // This layout reuses answerID. findViewById walks children in order, so the handler
            // still finds the answer layout because it is added to the parent before this one.
            ORLInearLayout.setId(answerID);
            ORLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams ORParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam1.height = 0;
            ORParam.gravity = Gravity.CENTER;
            ORLInearLayout.setLayoutParams(ORParam);

            ORLInearLayout.setTag(answerID);

            myImage = new ImageView(getActivity().getApplicationContext());
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imgParam.topMargin = 10;
            myImage.setLayoutParams(imgParam);

            int imageID = first_layout_id_number + 2000;

            myImage.setImageResource(R.drawable.show_ans);
            myImage.setId(imageID);
            myImage.setPadding(35, 0, 0, 0);
            myImage.setTag(imageID);

            // Only the first answer is checked. If it is empty, every row hides its icon and gets
            // no listener, so no answer can be opened.
            if (TextUtils.equals(answers.get(0), "")) {
                myImage.setVisibility(View.INVISIBLE);
            } else {
                FirstLInearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag is the row id set above, unboxed from Integer; the answer and
                        // icon ids are derived from it by adding 1000 and 2000.
                        int rowId = (int)v.getTag();
                        LinearLayout.LayoutParams ansparam;
                        // The search starts at the container passed to onCreateView, so it works
                        // only once the returned view is attached under it.
                        LinearLayout mainL = (LinearLayout) root.findViewById(R.id.linearLayout1);
                        LinearLayout answerLayout = (LinearLayout) mainL.findViewById(rowId + 1000);
                        LinearLayout FirstL = (LinearLayout) mainL.findViewById(rowId);
                        ImageView img = (ImageView) FirstL.findViewById(rowId + 2000);

                        if (answerLayout.getVisibility() == View.INVISIBLE) {
                            // Showing swaps in wrap-content height and the open icon. The 120 left
                            // margin is set again because new params replace the old ones.
                            ansparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ansparam.setMargins(120, 0, 0, 0);

                            img.setImageResource(R.drawable.show_ans2);

                            answerLayout.setLayoutParams(ansparam);
                            answerLayout.setVisibility(View.VISIBLE);

                        } else {
                            // Hiding restores zero height and the closed icon, collapsing the row
                            // again.
                            ansparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                            ansparam.setMargins(120, 0, 0, 0);
                            img.setImageResource(R.drawable.show_ans);
                            answerLayout.setLayoutParams(ansparam);
                            answerLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // The icon is added before the question text, so it sits at the row's left.
                FirstLInearLayout.addView(myImage);
            }

            FirstLInearLayout.addView(firstValue);

            AnswerLInearLayout.addView(AnswerTextView_1);

            ORLInearLayout.addView(secondValue);

            // Each question is followed directly by its answer layout and then, optionally, the OR
            // label, which keeps the order the id lookup needs.
            myLInearLayout.addView(FirstLInearLayout);
            myLInearLayout.addView(AnswerLInearLayout);

            // The OR label is skipped only after the last question. With four question rows, q
            // runs from 1 to 3 and labels follow rows 1 and 2.
            if (!(q >= (questions.size() - 1))) {
                myLInearLayout.addView(ORLInearLayout);
            }

            // Advances in step with q, so index_number equals q at the top of each pass.
            index_number++;
        }
        return v;
    }
}
