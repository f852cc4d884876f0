/*
 * Builds a reading-comprehension screen in code for one block of a database. onCreateView reads
 * passage, question and answer rows for the block code from tbl_Main. It decrypts each row's text
 * column and then adds views to the linearLayout1 container. The first passage row forms the
 * title, and the remaining passage rows become paragraphs. The first QUESA row becomes a heading
 * with its marks, and each later QUESA row becomes a numbered question with a collapsed answer row
 * below it. A click on the question row expands or collapses that answer. The view fields hold
 * only the most recently built view, because each loop pass reassigns them.
 */
package com.welvodor.grade11;

import android.app.Fragment;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ReadPassage_2_Fragment extends Fragment {



    static int unit_section_resID;
    private TextView MainTitle;
    private TextView QuestionTitle_1;
    private TextView QuestionTitle_2;
    private TextView QuestionTitle_3;

    private LinearLayout QuestionTagLInearLayout;
    private TextView QuestionTag;

    private TextViewEx firstValueEx;
    private TextView AnswerTextView_1;
    private TextView LanguageDes;
    private LinearLayout myLInearLayout;
    private TextView firstValue;
    private TextView secondValue;
    private LinearLayout FirstLInearLayout;
    private LinearLayout AnswerLInearLayout;
    private LinearLayout LanguageHelpLInearLayout;
    private ImageView LanguageImage;
    private ImageView myImage;
    private Button valueB;
    String BeginStr = "<![CDATA[";


	 /**
	  * Runs all database reads first and closes the database, then builds the view tree from the
	  * filled lists, so nothing touches the database after this method returns.
	  */
	 @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	       Bundle savedInstanceState) {


        // Passage texts (PARA rows) in query order; index 0 is used for the title and indexes 1
        // and up become paragraphs.
        ArrayList<String>  PaseDBQuestionList=new ArrayList<String>();
        ArrayList<String>  PaseDBQuestionList_A=new ArrayList<String>();
        // Decrypted ANSA texts; entry i is the answer shown under the question at index i+1 of
        // PaseDBQuestionList_A.
        ArrayList<String>  PaseDBAnswerList_A=new ArrayList<String>();
        ArrayList<String>  PaseDBQuestionList_B=new ArrayList<String>();
        ArrayList<String>  PaseDBAnswerList_B=new ArrayList<String>();


        ArrayList<String>  parsedExampleDataTitleList=new ArrayList<String>();
        ArrayList<String>  parsedExampleDataCommentList=new ArrayList<String>();
        ArrayList<String>  parsedQuestionQuesKeyAList=new ArrayList<String>();
        // Marks column of each QUESA row; only entry 0 is displayed, next to the heading.
        ArrayList<String>  parsedQuestionMarksList=new ArrayList<String>();

        ArrayList<String>  AnsNoList=new ArrayList<String>();
        ArrayList<String>  AnsMarksList=new ArrayList<String>();

        //=====================//
        //***Read DB Start***//
        //=====================//

        String activeDBName = getArguments().getString("DBName");

        // The block code is bound as the ? parameter of every query below, so all rows shown
        // belong to this block.
        String block_code =  getArguments().getString("block_code_no");
        DataBaseHelper myDbHelper = new DataBaseHelper(getActivity(),activeDBName);
        myDbHelper = new DataBaseHelper(getActivity(),activeDBName);

        try {
            // Opens the database named in the arguments before any readable handle is requested
            // from the helper.
            myDbHelper.openDataBase(activeDBName);
            SQLiteDatabase sd = myDbHelper.getReadableDatabase();
            // One decryptor instance serves every query in this method.
            EncryptDecrypt TestEn = new EncryptDecrypt();

            // Passage
            Cursor CursorValue2 = sd.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'PARA' And QuaryType = 'RP_2'", new String[]{block_code});


            // Column 6 holds the encrypted text and column 3 the title part. A row that fails to
            // decrypt still adds "", so positions in both lists stay aligned.
            while(CursorValue2.moveToNext()) {
                try {
                    PaseDBQuestionList.add(TestEn.Decrypt(CursorValue2.getString(6), "DB_KEY_PLACEHOLDER"));
                } catch (Exception e) {
                    PaseDBQuestionList.add("");
                }
                parsedExampleDataTitleList.add(CursorValue2.getString(3));
            }
            CursorValue2.close();

            //Get Question
            Cursor CursorValue = sd.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESA' And QuaryType = 'RP_2'", new String[]{block_code});

            // Column 3 is the question key and column 4 the marks. The "" fallback keeps all three
            // lists the same length.
            while(CursorValue.moveToNext()) {
               try{
                   PaseDBQuestionList_A.add(TestEn.Decrypt(CursorValue.getString(6),"DB_KEY_PLACEHOLDER"));
               }catch(Exception e){
                   PaseDBQuestionList_A.add("");
               }
                parsedQuestionQuesKeyAList.add(CursorValue.getString(3));
                parsedQuestionMarksList.add(CursorValue.getString(4));
            }
            CursorValue.close();

            // Unlike the passage and question queries, this one has no QuaryType condition, so
            // every ANSA row of the block is read.
            Cursor CursorValue_ReadAnswer = sd.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSA'", new String[]{block_code});
            while(CursorValue_ReadAnswer.moveToNext()) {

                try{
                    PaseDBAnswerList_A.add(TestEn.Decrypt(CursorValue_ReadAnswer.getString(6),"DB_KEY_PLACEHOLDER"));
                }catch(Exception e){
                    PaseDBAnswerList_A.add("");
                }

                // Column 3 and column 4 of each answer row are collected alongside the answer
                // text.
                AnsNoList.add(CursorValue_ReadAnswer.getString(3));
                AnsMarksList.add(CursorValue_ReadAnswer.getString(4));

            }
            CursorValue_ReadAnswer.close();
            Cursor ReadQuestionB = sd.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'QUESB'", new String[]{block_code});

            while(ReadQuestionB.moveToNext()) {

                try{
                    PaseDBQuestionList_B.add(TestEn.Decrypt(ReadQuestionB.getString(6),"DB_KEY_PLACEHOLDER"));
                }catch(Exception e){
                    PaseDBQuestionList_B.add("");
                }
            }
            ReadQuestionB.close();
            Cursor ReadAnswerB = sd.rawQuery("SELECT * FROM tbl_Main Where BKL_Code = ? And Type = 'ANSB'", new String[]{block_code});

            while(ReadAnswerB.moveToNext()) {

                try{
                    PaseDBAnswerList_B.add(TestEn.Decrypt(ReadAnswerB.getString(6),"DB_KEY_PLACEHOLDER"));
                }catch(Exception e){
                    PaseDBAnswerList_B.add("");
                }
            }
            ReadAnswerB.close();
            // Closed only after every cursor has been closed.
            sd.close();


        } catch (SQLException mSQLException) {

            // Android's unchecked SQLException propagates to the caller. A java.sql.SQLException
            // is only printed, and layout building continues with whatever the lists hold.
            throw mSQLException;
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }




        Typeface mTypeface = null;
        // Inflated without a parent; the caller attaches the returned root.
        View rootView = inflater.inflate(R.layout.automatic_control, null);

        try {
            // If the font asset cannot be loaded, mTypeface stays null and the views below receive
            // null.
            mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "ZAWGYI-ONE-20051130.TTF");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Main linear Layout ///
        LinearLayout.LayoutParams generalElementSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // All generated rows are appended to this vertical container, in order.
        myLInearLayout  = (LinearLayout ) rootView.findViewById(R.id.linearLayout1);

        //= Main Title Main Title Main Title Main Title =//
        generalElementSize.leftMargin = 20;

        MainTitle = new TextView(getActivity());
        // Needs at least one PARA row: with none, get(0) throws IndexOutOfBoundsException. For
        // example, a title "1." and decrypted text "Read the passage" give "1. Read the passage".
        MainTitle.setText(parsedExampleDataTitleList.get(0)+" "+PaseDBQuestionList.get(0)); // value of Small title
        MainTitle.setId(2345);//id
        MainTitle.setLayoutParams(generalElementSize); //set layout parameters
        MainTitle.setTextSize(19);//set text size
        MainTitle.setPadding(5, 10, 5, 10);
        MainTitle.setTypeface(mTypeface);
        MainTitle.setTextColor(getResources().getColorStateList(R.color.title_color)); //set Color of small title


        myLInearLayout.addView(MainTitle);

        //=Passage Passage Passage Passage =//

        for(int j=1;j<PaseDBQuestionList.size();j++){

            // Paragraphs start at index 1 because index 0 went into the title. Each paragraph is
            // wrapped in its own horizontal row.
            FirstLInearLayout = new LinearLayout(getActivity());
            FirstLInearLayout.setId(2346);
            FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

            myLInearLayout  = (LinearLayout )rootView.findViewById(R.id.linearLayout1);
            LinearLayout.LayoutParams generalElementSize0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myLInearLayout.setOrientation(LinearLayout.VERTICAL);

            firstValueEx = new TextViewEx(getActivity());
            // The decrypted text may carry HTML markup, which Html.fromHtml turns into styled
            // spans before display.
            firstValueEx.setText(android.text.Html.fromHtml(PaseDBQuestionList.get(j)),TextView.BufferType.SPANNABLE);
            firstValueEx.setId(2345);//id
            firstValueEx.setLayoutParams(generalElementSize0); //set layout parameters
            firstValueEx.setTextSize(18);//set text size
            firstValueEx.setPadding(15, 0, 15, 30);//padding left, top, right, bottom
            firstValueEx.setTypeface(mTypeface);

            FirstLInearLayout.addView(firstValueEx); //add first text view


            myLInearLayout.addView(FirstLInearLayout); //add first layout
        }


        //=Question Question Question =//
        QuestionTagLInearLayout = new LinearLayout(getActivity());
        QuestionTagLInearLayout.setId(61);//id
        QuestionTagLInearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        QuestionTagLInearLayout.setLayoutParams(layoutParams5);



        QuestionTag = new TextView(getActivity());

        // Needs at least one QUESA row. Row 0's text and marks form the heading, for example
        // "Answer the questions (5 marks)".
        QuestionTag.setText(PaseDBQuestionList_A.get(0) +" ("+parsedQuestionMarksList.get(0)+" marks)"); // value of Small title
        QuestionTag.setId(2345);//id
        QuestionTag.setLayoutParams(generalElementSize); //set layout parameters
        QuestionTag.setTextSize(19);//set text size
        QuestionTag.setPadding(15,10,0,10 );
        QuestionTag.setTypeface(mTypeface);
        QuestionTag.setTextColor(getResources().getColorStateList(R.color.title_color)); //set Color of small title

        QuestionTagLInearLayout.addView(QuestionTag);
        myLInearLayout.addView(QuestionTagLInearLayout);
        int baseID;
        // Numbers the questions from 1. It feeds both the "(t)" label and the id base, and it
        // advances once per loop pass.
        int t=1;


        // Questions start at index 1, since index 0 is the heading. The answer for question aa is
        // read at aa-1, so aa=1 shows answer 0. PaseDBAnswerList_A needs at least as many entries
        // as there are questions after the heading.
        for(int aa=1;aa<PaseDBQuestionList_A.size();aa++){

            //=Main First 1 Main First 1 Main First 1 Main First=//
            baseID=t+1000;
            // ID scheme: the question row is baseID = t+1000, its answer layout is baseID+1000 and its image is
            // baseID+2000. For example, t=1 gives 1001, 2001 and 3001. onClick rebuilds the same IDs from
            // the tag, so these offsets must match there.
            FirstLInearLayout = new LinearLayout(getActivity());
            FirstLInearLayout.setId(baseID);
            FirstLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            FirstLInearLayout.setLayoutParams(layoutParams);
            // The tag carries baseID so the click handler can find this row's answer and image without
            // capturing loop variables.
            FirstLInearLayout.setTag(baseID);

            myLInearLayout  = (LinearLayout ) rootView.findViewById(R.id.linearLayout1);
            LinearLayout.LayoutParams generalElementSize0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myLInearLayout.setOrientation(LinearLayout.VERTICAL);

            firstValue = new TextView(getActivity());
            firstValue.setText(android.text.Html.fromHtml(PaseDBQuestionList_A.get(aa)),TextView.BufferType.SPANNABLE);
            firstValue.setId(234235);//id
            firstValue.setLayoutParams(generalElementSize0); //set layout parameters
            firstValue.setTextSize(18);//set text size
            firstValue.setPadding(15, 0, 15, 30);//padding left, top, right, bottom
            firstValue.setTypeface(mTypeface);
            firstValue.setTag(t);

            secondValue = new TextView(getActivity());
            // Shows the question number in brackets, for example "(1)" for the first question.
            secondValue.setText("("+String.valueOf(t)+")"); // value of secondValue TextView
            secondValue.setId(234325);//id
            secondValue.setLayoutParams(generalElementSize0); //set layout parameters
            secondValue.setTextSize(18);//set text size
            secondValue.setPadding(20, 0, 5, 30);
            secondValue.setTypeface(mTypeface);



            int answerID=baseID+1000;
            AnswerLInearLayout = new LinearLayout(getActivity());
            AnswerLInearLayout.setId(answerID);
            AnswerLInearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Height 0 and INVISIBLE together make the answer row start collapsed and take no
            // space. The click handler reads INVISIBLE as the collapsed state.
            layoutParams33.setMargins(120,0,0,0);
            layoutParams33.height = 0;

            AnswerLInearLayout.setLayoutParams(layoutParams33);
            AnswerLInearLayout.setVisibility(View.INVISIBLE);
            AnswerLInearLayout.setTag(answerID);


            AnswerTextView_1= new TextView(getActivity());
            AnswerTextView_1.setText(android.text.Html.fromHtml(PaseDBAnswerList_A.get(aa-1)),TextView.BufferType.SPANNABLE);
            AnswerTextView_1.setId(234235);//id
            AnswerTextView_1.setLayoutParams(generalElementSize0); //set layout parameters
            AnswerTextView_1.setTextSize(18);//set text size
            // Neither view has been laid out yet, so getWidth() returns 0 for both and the left
            // padding is 0. The indent comes from the 120 left margin instead.
            AnswerTextView_1.setPadding((firstValue.getWidth()+secondValue.getWidth()), 0, 15, 30);//padding left, top, right, bottom
            AnswerTextView_1.setTypeface(mTypeface);
            AnswerTextView_1.setTextColor(getResources().getColorStateList(R.color.title_color));

            myImage = new ImageView(getActivity().getApplicationContext());

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            layoutParams3.topMargin= 10;
            myImage.setLayoutParams(layoutParams3);

            // show_ans marks a closed answer; the click handler swaps in show_ans2 while the
            // answer is open.
            myImage.setImageResource(R.drawable.show_ans);
            myImage.setId(baseID+2000);
            myImage.setPadding(35,0,0,0);


            // Only the first answer decides this for every row. If answer 0 is empty, no row gets
            // a click listener, and the image is never added to a row.
            if(TextUtils.equals(PaseDBAnswerList_A.get(0), "")){
                myImage.setVisibility(View.INVISIBLE);
            }else{
                // Toggle the answer row below the clicked question
                FirstLInearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag is the row id baseID set in the loop. Adding 1000 and 2000 gives the
                        // answer layout and its image.
                        int rowId = Integer.parseInt(v.getTag().toString());

                        // Built fresh on each click with WRAP_CONTENT, so the open branch restores
                        // the answer row's natural height.
                        LinearLayout.LayoutParams layoutParams24 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        int ansLayoutId=rowId+1000;
                        int ImageID=rowId+2000;


                        // find the LinearlLayout
                        LinearLayout mainlinearLayout  = (LinearLayout ) container.findViewById(R.id.linearLayout1);

                        // Both the answer layout and the question row are found by the ids derived
                        // from the tag, searching from the main container.
                        LinearLayout anslinearLayout = (LinearLayout)mainlinearLayout.findViewById(ansLayoutId);

                        LinearLayout questionLayout = (LinearLayout)mainlinearLayout.findViewById(rowId);
                        // Searched inside the question row, because the image was added to that
                        // row and not to the container.
                        ImageView toggleImage = (ImageView)questionLayout.findViewById(ImageID);
                        // INVISIBLE means collapsed, so this branch opens the answer: full height,
                        // visible, and the open image.
                        if(anslinearLayout.getVisibility() == View.INVISIBLE){

                            layoutParams24.setMargins(120,0,0,0);
                            toggleImage.setImageResource(R.drawable.show_ans2);

                            anslinearLayout.setLayoutParams(layoutParams24);
                            anslinearLayout.setVisibility(View.VISIBLE);


                        }else{
                            // Collapsing repeats the initial state, height 0 plus INVISIBLE, so
                            // the next click takes the open branch again.
                            layoutParams24.height = 0;
                            layoutParams24.setMargins(120,0,0,0);

                            toggleImage.setImageResource(R.drawable.show_ans);
                            anslinearLayout.setLayoutParams(layoutParams24);
                            anslinearLayout.setVisibility(View.INVISIBLE);



                        }


                    }
                });
                // Added before the label and text, so the toggle image sits leftmost in the
                // question row.
                FirstLInearLayout.addView(myImage);



            }

            // The number label goes before the question text, giving "(1) question…" from left to
            // right.
            FirstLInearLayout.addView(secondValue);
            FirstLInearLayout.addView(firstValue); //add first text view


            AnswerLInearLayout.addView(AnswerTextView_1);





            // Incremented only after this question's ids and label are built, so the next question
            // gets the next number and the next id block.
            t++;

            // Adding the question row and then its answer row keeps each answer directly beneath
            // its question.
            myLInearLayout.addView(FirstLInearLayout); //add first layout
            myLInearLayout.addView(AnswerLInearLayout); //add second layout

        }



        return rootView;

    }
}
