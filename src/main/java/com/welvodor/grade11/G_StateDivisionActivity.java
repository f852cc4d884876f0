/*
 * Lists the categories of books stored in a local SQLite table, bookDetails, and keeps that table
 * in step with a web service. onCreate groups the table by categoryID into three parallel static
 * lists and joins the categoryIDs into BookIDs; tapping a row opens Unit_1 and a long press offers
 * re-download actions. AsyncTaskRunner sends BookIDs and ReserveID to the service, applies the
 * returned insert or delete records, rebuilds the lists and starts DownloadTask for non-reserve
 * books whose picture file is missing, with progress in a notification. DownloadTask2 and
 * DownloadTask3 fetch database and mp3 files behind mProgressDialog, and static fields carry state
 * between tasks and instances.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class G_StateDivisionActivity extends ActionBarActivity {
	/**
	 * Runs one exchange with the web service. doInBackground sends the known category IDs off the
	 * UI thread. onPostExecute then runs on the UI thread, applies the reply to bookDetails,
	 * refreshes the static lists, queues missing pictures and rebuilds the list view; running
	 * there lets it touch dialogs, toasts and views.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String> {

		 @Override
		 protected String doInBackground(String... params) {
			 WebserviceCall web = new WebserviceCall();

			 String IMEI = getResources().getString(R.string.app_id);
			 String BookIDs = G_StateDivisionActivity.BookIDs;
			 String ReserveID = G_StateDivisionActivity.ReserveID;
			 String qid = "ProcessData4";

			 // Each field ends with "|". With app_id "A", BookIDs "3|5|" and ReserveID "R7", the
			 // request is "A|3|5||R7|": the doubled bar separates the ID list from ReserveID.
			 String parames = IMEI + "|" + BookIDs + "|" + ReserveID + "|";

			 // The raw reply goes unchanged to onPostExecute, where all parsing happens.
			 String resp = web.getConvertedWeight(qid, parames);

			 return resp;
		 }
		
		 @Override
		 protected void onPostExecute(String result) {
			 // execution of result of Long time consuming operation
			 boolean noUpdate = false;
			 int addCount = 0;
			 int tempUpdate = 0;
			 String tempAdd = null;

			 // A reply beginning with "java" or "org" is treated as error text. The table is left
			 // untouched and only the connection message is shown, but the list refresh below
			 // still runs.
			 if (result.startsWith("java") || result.startsWith("org"))
			 {
				 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						}
				 };
				 // The builder's message is replaced after show(), because the dialog's
				 // android.R.id.message view exists only once the dialog has been shown;
				 // findViewById before that would return null.
				 AlertDialog mAlert2 = new AlertDialog.Builder(G_StateDivisionActivity.this).setTitle("Info!")
						 .setIcon(R.drawable.starflower)
						 .setMessage("Hello world")
						 .setNegativeButton("OK",dialogClickListener)
						 .show();
				 
				 TextView mDialogText2 = (TextView) mAlert2.findViewById(android.R.id.message);
				 mDialogText2.setText(getResources().getString(R.string.internet_message));

				 Typeface typeFace2 = null;

				 mDialogText2.setTextSize(15);

				 typeFace2 = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
				 mDialogText2.setTypeface(typeFace2);

				 mAlert2.show();
			 }
			 else
			 {
				 // A reply of "anyType{}" carries no data and skips parsing, so the local table is
				 // only reread below.
				 if(!TextUtils.equals(result, "anyType{}"))
				 {
					 SQLiteDatabase db;
					 db = openOrCreateDatabase(getResources().getString(R.string.app_id),MODE_PRIVATE, null);
					 db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");

					 // The reply has the form <prefix>APP_TOKEN<payload>. Records in the payload
					 // are separated by "-#-", and each record's ten columns by "|", in
					 // bookDetails column order.
					 if(result.contains("APP_TOKEN"))
					 {
						 try {
							 String[] firstPartArr = result.split("APP_TOKEN");
							 String payload = firstPartArr[1];

							 // A "NoUpdate" payload is accepted whatever precedes APP_TOKEN. Data
							 // payloads are applied only when the prefix equals this app's app_id.
							 if(TextUtils.equals(payload, "NoUpdate"))
							 {
								 noUpdate = true;
							 }
							 else
							 {
								 if(TextUtils.equals(firstPartArr[0], getResources().getString(R.string.app_id)))
								 {
									 // Without DEL_TOKEN the payload holds only inserts. For two
									 // records whose bookIDs are 12 and 1000, both rows are
									 // inserted but addCount ends at 1, because the 1000 row is
									 // the reserve record and is not reported as an added book.
									 if(!payload.contains("DEL_TOKEN"))
									 {
										 String[] partArr = payload.split("-#-");

										 for (int i = 0; i < partArr.length; i++){
											 // A record with fewer than ten columns throws on the
											 // array access, and the catch below then ends
											 // parsing. Rows inserted before that stay in the
											 // table, since no transaction wraps them.
											 String[] partArrCol =  partArr[i].split("\\|");

											 db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{partArrCol[0], partArrCol[1], partArrCol[2], partArrCol[3], partArrCol[4], partArrCol[5], partArrCol[6], partArrCol[7], partArrCol[8], partArrCol[9]});
											 tempAdd = tempAdd + partArrCol[0] + ",";

											 if(!TextUtils.equals(partArrCol[1], "1000")){
												 addCount += 1;
											 }
										 }
									 }
									 else
									 {
										 // With DEL_TOKEN the payload is <ids>DEL_TOKEN<records>.
										 // The part before is a "_"-separated list of bookSysIDs
										 // to delete: "S1_S4" runs two deletes and sets tempUpdate
										 // to 2, counting IDs whether or not a row matched. The
										 // part after is inserted as in the plain case.
										 String[] delTokenSplit = payload.split("DEL_TOKEN");

										 //TO DELETE from Database
										 String[] partArrDel = delTokenSplit[0].split("_");
										 for (int i = 0; i < partArrDel.length; i++){
											 db.execSQL("DELETE FROM bookDetails WHERE bookSysID = ?", new Object[]{partArrDel[i]});
											 tempUpdate = tempUpdate + 1;
										 }

										 //INSERT Secondary
										 String[] partArrDel2 = delTokenSplit[1].split("-#-");
										 // Inserts in this branch do not raise addCount, so the
										 // toast reports only the update count.
										 for (int i = 0; i < partArrDel2.length; i++)
										 {
											 String[] partArrCol =  partArrDel2[i].split("\\|");
											 db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{partArrCol[0], partArrCol[1], partArrCol[2], partArrCol[3], partArrCol[4], partArrCol[5], partArrCol[6], partArrCol[7], partArrCol[8], partArrCol[9]});
											 tempAdd = tempAdd + partArrCol[0] + ",";
										 }
									 }
								 }
							 }
						 }
						 catch(Exception ex)
						 {
						 }
					 }
				 }
			 }

			 if(noUpdate)
			 {
				 Toast.makeText(getApplicationContext(), "No Updates !!!", Toast.LENGTH_LONG).show();
			 }
			 else
			 {
				 if(tempUpdate > 0)
				 {
					 Toast.makeText(getApplicationContext(), tempUpdate + " Updated !!!", Toast.LENGTH_LONG).show();
				 }
				 else
				 {
					 if(addCount > 0)
					 {
						 Toast.makeText(getApplicationContext(), addCount + " Added !!!", Toast.LENGTH_LONG).show();
					 }
				 }
			 }

			 // The three parallel lists are replaced with fresh ones before the refill, so the
			 // adapter built below sees only the rows read now.
			 categoryIDs = new ArrayList<String>();
			 stateDivisionNames = new ArrayList<String>();
			 examCounts = new ArrayList<String>();


			 // This assigns the activity's db field; the local db above existed only inside the
			 // parsing branch.
			 db = openOrCreateDatabase(getResources().getString(R.string.app_id),MODE_PRIVATE, null);
			 db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
			 // Rows come newest bookID first.
			 Cursor cursor2 = db.rawQuery("SELECT * FROM bookDetails Order By bookID DESC", null);
			 // BookIDs is emptied here, and only onCreate fills it again. BookPicIDs is not
			 // cleared in this method, so each run appends to what onCreate or an earlier run
			 // left.
			 G_StateDivisionActivity.BookIDs = "";
			 while(cursor2.moveToNext())
			 {
				 // The bookID 1000 row is the reserve record. Its bookSysID becomes ReserveID and
				 // its PriceTag (column 7) becomes BookPriceVal, and it never enters the picture
				 // queue.
				 if(TextUtils.equals(cursor2.getString(1), "1000"))
				 {
					 G_StateDivisionActivity.ReserveID = cursor2.getString(0);
					 G_StateDivisionActivity.BookPriceVal = cursor2.getString(7);
				 }
				 else {
					 // A book's picture is stored as <bookID>.png in the files directory, and only
					 // books without that file are queued. Because rows come newest first, missing
					 // bookIDs 12 and 15 give "15|12|".
					 File f = new File(getFilesDir(), cursor2.getString(1) + ".png");
					 if (f.exists()) {
					 } else {
						 G_StateDivisionActivity.BookPicIDs = (G_StateDivisionActivity.BookPicIDs + cursor2.getString(1) + "|");
					 }
				 }
			 }

			 // The lists take categoryID, bookTitle and the count of each category, as in onCreate.
			 Cursor cursor3 = db.rawQuery("select categoryID, bookTitle, count(categoryID) from bookDetails Where bookID != 1000 Group by categoryID", null);
			 while(cursor3.moveToNext())
			 {
				 categoryIDs.add(cursor3.getString(0));
				 stateDivisionNames.add(cursor3.getString(1));
				 examCounts.add(cursor3.getString(2));
			 }
			 cursor3.close();

			 try
			 {
				 // split drops trailing empty strings, so "15|12|" gives a count of 2.
				 picTotalCounter = G_StateDivisionActivity.BookPicIDs.split("\\|").length;
			 }
			 catch(Exception ex)
			 {

			 }

			 // The notification starts at "(1/N)", with N taken from picTotalCounter; DownloadTask
			 // rewrites the title and the progress for each picture.
			 mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			 mBuilder = new NotificationCompat.Builder(G_StateDivisionActivity.this.getApplicationContext());
			 mBuilder.setAutoCancel(true);
			 mBuilder.setContentTitle("Downloading ... (1/"+picTotalCounter+")")
			 .setContentText("Download in progress")
			 .setSmallIcon(R.drawable.ic_launcher);

			 // DownloadTask starts only when at least one picture is queued, and it fetches the
			 // IDs in BookPicIDs order.
			 if(!TextUtils.equals(G_StateDivisionActivity.BookPicIDs, ""))
			 {
				 downloadTask = new DownloadTask(getApplicationContext());
				 downloadTask.execute(G_StateDivisionActivity.BookPicIDs);
			 }

			 // The list gets a new adapter so it shows the refreshed static lists. The Context
			 // constructor leaves layoutInflater unset; getView does not read that field, because
			 // it asks the enclosing activity for an inflater.
			 lv = (ListView)findViewById(R.id.listView);
			 lv.setVerticalFadingEdgeEnabled(true);
			 adapter = new CustomListAdapter(getApplicationContext());
			 lv.setAdapter(adapter);
		 }
		 
		 @Override
		 protected void onPreExecute() {
			 // Things to be done before execution of long running operation
			 showDialog(1);
		 }
	}  
	
	/**
	 * The version code is saved next to the registration ID under this key, so getRegistrationId
	 * can reject an ID saved by a different version.
	 */
	private static final String APP_VERSION ="appVersion";
    GoogleCloudMessaging gcm;
	String regId;
	String regId2;
	ShareExternalServer appUtil;
	AsyncTask<Void, Void, String> shareRegidTask;
	AsyncTask<Void, Void, String> registerBackGround;
    public static final String REG_ID="regId";
    Context myContext;
    
	/**
	 * Loads a stored picture off the UI thread. The ImageView passed as the first parameter
	 * carries the file name in its tag. onPostExecute shows the decoded bitmap, or hides the view
	 * when the file is missing or decodeFile returns null.
	 */
	class LoadImage extends AsyncTask<Object, Void, Bitmap> {
		private ImageView imv;
		private String path;

		@Override
		protected Bitmap doInBackground(Object... params) {
			imv = (ImageView) params[0];
			path = imv.getTag().toString();
			// The tag holds a path relative to the files directory, such as "12.png".
			File file = new File(getFilesDir() + "/" + path);
			if (file.exists()) {
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && imv != null) {
				imv.setVisibility(View.VISIBLE);
				imv.setImageBitmap(result);
			} else {
				imv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fetches an image from the URL in urls[0] and sets it on the given view. On any failure the
	 * error is logged and null is set, which clears the view's image.
	 */
	class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public ImageDownloader(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            InputStream in = new java.net.URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	            in.close();
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
	
	/**
	 * categoryIDs, stateDivisionNames and examCounts are parallel lists: index i of each is list row i.
	 * They are static, shared across instances, and read by CustomListAdapter and the click
	 * handlers, so all three must be replaced together.
	 */
	static ArrayList<String> categoryIDs; 
	static ArrayList<String> stateDivisionNames; 
	static ArrayList<String> examCounts;
	static ArrayList<String> al_Description;
	static ArrayList<String> al_Year;
	static ArrayList<String> al_YearCount;
	private List<RowItem2> rowItems;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	TypedArray menuIcons;
    private CustomAdapter2 adapter2;
    AlertDialog levelDialog = null;
    RSSFeed feed=null;
	SQLiteDatabase db;
	Application myApp;
    DownloadTask downloadTask;
    DownloadTask2 downloadTask2;
	DownloadTask3 downloadTask3;
	/**
	 * Stays empty until onCreate sets it, so the download tasks must start after onCreate.
	 */
	String DownloadUrl = "";
	/**
	 * DownloadTask fills this with the queued bookIDs, so each run of the task overwrites it.
	 */
	String[] tempPicArr;
	/**
	 * Built in onCreate and shown by DownloadTask2 and DownloadTask3; onBackPressed dismisses it.
	 */
	ProgressDialog mProgressDialog;
	ListView lv;
	/**
	 * Static, so onDestroy and every refresh share one reference; each refresh replaces it with a
	 * new adapter.
	 */
	static CustomListAdapter adapter;
	Typeface typeFace = null;

	/** Notification **/
   	private NotificationCompat.Builder mBuilder;
   	private NotificationManager mNotifyManager;
   	int id = 1;
   	/** Notification **/
   	
   	static int picTotalCounter = 1;
   	/**
   	 * Running sum of every percentage that DownloadTask2 and DownloadTask3 publish. It is only
   	 * ever added to, so their file-count messages change only while the sum is exactly 0 or 100.
   	 */
   	static int tempResetCounter;
   	
    /**
     * BookIDs is the "|"-terminated list of categoryIDs sent to the service; BookPicIDs has the
     * same form and holds the bookIDs whose picture file is missing.
     */
    static String BookIDs = "";
    static String BookPicIDs = "";
    /**
     * Both come from the reserve row, and ReserveID goes into every request.
     */
    static String ReserveID = "";
    static String BookPriceVal = "";
       
    static ArrayList<String> NewcategoryNames;
    static ArrayList<String> NewcategoryIDs;
    static ArrayList<String> NewcategoryValue;
    
    static ArrayList<String> categoryNames;
    static boolean b1000_bool = false;
    
    String[] unittitles;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.g_main_menu_activity);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View actionBarView = mInflater.inflate(R.layout.action_bar_2, null);
		android.support.v7.app.ActionBar.LayoutParams params = new android.support.v7.app.ActionBar.LayoutParams(
				android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT,
				android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		((TextView) actionBarView.findViewById(R.id.title)).setText("GRADE 11 " +"- by State/Division");
		((TextView) actionBarView.findViewById(R.id.title)).setTextColor(Color.BLACK);
		// The inflated action_bar_2 view takes the title's place, so the platform title is
		// switched off and the custom view switched on; the params keep it at wrap size and
		// aligned left.
		getSupportActionBar().setCustomView(actionBarView, params);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// The URL already ends with app_id. The downloads add "/" and app_id again, giving base
		// "/<app_id>/<app_id>/images/<id>.png".
		DownloadUrl = "http://service.example/" + getResources().getString(R.string.app_id);

		// Read once and passed unchanged to Unit_1 for every tapped row. The click listener
		// captures it, so it must stay effectively final.
		String FULL_VERSION_ACCESS = getIntent().getStringExtra("FULL_VERSION_ACCESS");
		getIntent().getStringExtra("Q_Count");
        
        // Fresh lists are created before the cursor fills them, and the adapter built below reads
        // these same static references.
        categoryIDs = new ArrayList<String>();
		stateDivisionNames = new ArrayList<String>();
		examCounts = new ArrayList<String>();
		
		db = openOrCreateDatabase(getResources().getString(R.string.app_id),MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
		// Returns one row per category, excluding the reserve bookID 1000: column 0 is categoryID,
		// column 1 a bookTitle from that group, column 2 the row count and column 3 a bookID.
		String selectQuery = "select categoryID, bookTitle, count(categoryID), bookID from bookDetails Where bookID != 1000 Group by categoryID";
        Cursor cursor = db.rawQuery(selectQuery, null);
		
		// Both ID strings are cleared before the cursor loop, so a repeated onCreate does not
		// append to an earlier run's IDs.
		G_StateDivisionActivity.BookIDs = "";
		G_StateDivisionActivity.BookPicIDs = "";
		
		// Set up here but shown only by DownloadTask2 and DownloadTask3. It starts indeterminate,
		// and their first progress update turns it into a 0–100 bar.
		mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading ... ");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

		    @Override
		    public void onCancel(DialogInterface dialog) {

		    }
		});
        
		// categoryIDs takes the categoryID, stateDivisionNames a title and examCounts the count. BookIDs
		// collects the categoryIDs, so categories 3 and 5 give "3|5|".
		while(cursor.moveToNext())
		{
			if(TextUtils.equals(cursor.getString(3), "1000"))
			{
				G_StateDivisionActivity.ReserveID = cursor.getString(0);
				G_StateDivisionActivity.BookPriceVal = cursor.getString(7);
			}
			else
			{
				categoryIDs.add(cursor.getString(0));
				stateDivisionNames.add(cursor.getString(1));
				examCounts.add(cursor.getString(2));
				
				G_StateDivisionActivity.BookIDs = (G_StateDivisionActivity.BookIDs + cursor.getString(0) + "|");
			}
		}
		
        // If the font asset cannot be loaded, typeFace stays null, and the setTypeface calls below
        // then use the platform default typeface in the requested style.
        try
		{
			typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// examCounts holds the counts as decimal strings from count(); for example "4" and "6"
		// give 10 in the description.
		Integer temp_TOTAL_EXAM_COUNT = 0;
		for(int i=0;i<examCounts.size();i++)
		{
			temp_TOTAL_EXAM_COUNT = temp_TOTAL_EXAM_COUNT + Integer.parseInt(examCounts.get(i));
		}

		TextView mTitleTV = (TextView) findViewById(R.id.tv_title);
		mTitleTV.setTypeface(typeFace, Typeface.BOLD);
		mTitleTV.setPadding(0, 10, 0, 5);
		mTitleTV.setText(getResources().getString(R.string.question_part_5));

		TextView mDescTV = (TextView) findViewById(R.id.tv_desc);
		mDescTV.setTypeface(typeFace);
		// The text is question_part_1, the summed count and question_part_2, joined with single
		// spaces.
		mDescTV.setText(getResources().getString(R.string.question_part_1) +  " " + temp_TOTAL_EXAM_COUNT + " " + getResources().getString(R.string.question_part_2));

        
        lv = (ListView)findViewById(R.id.listView);
        lv.setVerticalFadingEdgeEnabled(true);
        adapter = new CustomListAdapter(this);
        lv.setAdapter(adapter);
        
        // CustomListAdapter draws its rows from the same lists, so position picks the matching
        // categoryID, name and count to pass to Unit_1.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            	
            	Intent intent = new Intent(getBaseContext(), Unit_1.class);
            	intent.putExtra("unit_desc", "GRADE 11");
            	intent.putExtra("NumOfExam", examCounts.get(position));
            	intent.putExtra("StateOrDivision", stateDivisionNames.get(position));
            	intent.putExtra("CatID", categoryIDs.get(position));
            	intent.putExtra("QueryType", "StateDivisionBlock");
            	intent.putExtra("FULL_VERSION_ACCESS", FULL_VERSION_ACCESS);
            	
            	startActivity(intent);
            }
        });
        
        lv.setLongClickable(true);
        // Returning true consumes the long press, so no click follows. The dialog shows the codes
        // "3" and "4" through DownloadChoiceAdapter, and the chosen index is then looked up in
        // items, so items and tempArr must stay in the same order.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { 
        	   public boolean onItemLongClick(AdapterView<?> parent, View view,final int clickPos, long rowId) 
        	   { 
        		   final CharSequence[] items = {"Re-Download the translations!","Re-Download the mp3 file!"};
        		   final String[] tempArr = {"3","4"};
        		   DownloadChoiceAdapter arrayAdapter = new DownloadChoiceAdapter(G_StateDivisionActivity.this,view.getContext(), android.R.layout.simple_list_item_1, tempArr);
        		   
        		   AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        		   builder.setTitle("Select to Download!");
        		   builder.setAdapter(arrayAdapter, 
        				   new DialogInterface.OnClickListener() {
        	                    @Override
        	                    public void onClick(DialogInterface dialog, int item) {
        	                    	if(TextUtils.equals("Email To Friend!", items[item]))
        	                    	{
        	                    		// clickPos indexes the static lists when the option is
        	                    		// picked, so it refers to whatever those lists hold at
        	                    		// that moment.
        	                    		File f = new File(getFilesDir(), categoryIDs.get(clickPos) + ".png"); 
									    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
									    sendIntent.setType("application/image");
									     
									    String subject = stateDivisionNames.get(clickPos) + " - " + examCounts.get(clickPos);
									    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
									    String extraText = "--- Share from Example Library Android App!";
									    sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
									    sendIntent.setData(Uri.parse("mailto:"));
									    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

									    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    startActivity(sendIntent);
        	                    	}
        	                    	else if(TextUtils.equals("Re-Download the translations!", items[item]))
        	                    	{
        	                    		// Both buttons of this dialog share an empty handler, so
        	                    		// either one only closes it.
        	                    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
		        							public void onClick(DialogInterface dialog, int which) {
		        							}
		        						};
		        						
		        						AlertDialog mAlert = new AlertDialog.Builder(view.getContext()).setTitle("Info!").setIcon(R.drawable.starflower).setMessage("Hello world").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
		        						
		        						TextView mDialogText = (TextView) mAlert.findViewById(android.R.id.message);
		        						mDialogText.setText(getResources().getString(R.string.translation_file_download_message));
		                				
		                				mDialogText.setTextSize(15);
		                				
		                				Typeface typeFace = null;
		        						typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
		        						mDialogText.setTypeface(typeFace);
		        						
		        						mAlert.show();
        	                    	}
        	                    	else if(TextUtils.equals("Re-Download the mp3 file!", items[item]))
        	                    	{
        	                    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
		        							public void onClick(DialogInterface dialog, int which) {
		        								
		        								// On Yes, the row's <categoryID>.mp3 and
		        								// <categoryID>.png are deleted from the files
		        								// directory, but only when the mp3 exists; a png
		        								// without an mp3 is kept.
		        								if (which == DialogInterface.BUTTON_POSITIVE) {
		        								    // YES: remove the downloaded files
		        									
		        									File f = new File(getFilesDir(), categoryIDs.get(clickPos) + ".mp3");
													File f_Png = new File(getFilesDir(), categoryIDs.get(clickPos) + ".png");
													try 
													{
													    if (f.exists())
													    {
													        f.delete();
													        f_Png.delete();
													    }
													} 
													catch (Exception e) 
													{
													}
		        								}
		        							}
		        						};
		        						
		        						AlertDialog mAlert = new AlertDialog.Builder(view.getContext()).setTitle("Info!").setIcon(R.drawable.starflower).setMessage("Hello world").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
		        						
		        						TextView mDialogText = (TextView) mAlert.findViewById(android.R.id.message);
		        						mDialogText.setText(getResources().getString(R.string.mp3_file_download_message));
		                				
		                				mDialogText.setTextSize(15);
		                				
		                				Typeface typeFace = null;
		        						typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
		        						mDialogText.setTypeface(typeFace);
		        						
		        						mAlert.show();
        	                    	}
        	                    }
        	                });
        		    AlertDialog dialog = builder.create();
        		    dialog.show();
        		return true;
        	   } 
        	});	
    }
	
    public void ShowHideRefresh()
    {
    	
   	}

    /**
     * Deletes any existing copy first, then streams the file in 1 KB chunks. Every failure is
     * dropped, and a partly written file is removed.
     */
    public void DownloadFromUrl(String fileName, Context context) {  //this is the downloader method
	       try {
	    	   	
	    	   	int count1;
	    	   	
	    	   	File file = new File(context.getFilesDir(), fileName);
	            if (file.exists()) {
	                file.delete();
				}
	            
	            
				// For fileName "12.png" the file is fetched from
				// <DownloadUrl>/<app_id>/images/12.png and saved under the same name in context's
				// files directory.
				URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) +"/images/" + fileName);
	            URLConnection conection = url.openConnection();
	            conection.connect();
	            int lenghtOfFile = conection.getContentLength();

	            // downlod the file
	            InputStream input = new BufferedInputStream(url.openStream(), 8192);
	            
	            OutputStream output = new FileOutputStream(file.getPath());

	            byte data[] = new byte[1024];

	            long total = 0;

	            // read returns -1 at end of stream. Each write copies only the bytes actually
	            // read, so a short last buffer is not padded.
	            while ((count1 = input.read(data)) != -1) {
	                total += count1;
	                
	                output.write(data, 0, count1);
	             }

	            output.flush();
	            output.close();
	            input.close();
	         } catch (Exception e) { 
				String tempV = e.getMessage();
				new File(context.getFilesDir(), fileName).delete();
			}
    }

    /**
     * The row count comes from stateDivisionNames; getItem and getItemId both return the position.
     */
    class CustomListAdapter extends BaseAdapter{
    	
    	 /**
    	  * Only the activity constructor sets this field, and getView does not read it.
    	  */
    	 private LayoutInflater layoutInflater;
    	 public ImageLoader imageLoader;
    	 
        public CustomListAdapter(G_StateDivisionActivity activity)
        {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        public CustomListAdapter(Context applicationContext) {
		}

		@Override
        public int getCount() {
            // getCount reads stateDivisionNames, while getView also reads examCounts at the same
            // position, so the two lists must have the same length.
            return stateDivisionNames.size();
        }
 
        @Override
        public Object getItem(int position) {
            return position;
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        public View getView(int position, View convertView, final ViewGroup parent) {
        	ViewHolder v = null;

			final LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

            // A row is inflated, and its three TextViews cached in a ViewHolder tag, only when the
            // ListView offers no recycled view. Recycled rows reuse the cached views, so every
            // field below must be set on each call.
            if (convertView == null) {
            	v = new ViewHolder();
            	convertView = inflater.inflate(R.layout.state_division_list_item, parent, false);
            	v.tv_location=(TextView) convertView.findViewById(R.id.tv_location);
				v.tv_counter =(TextView) convertView.findViewById(R.id.tv_counter);
				v.tv_pair =(TextView) convertView.findViewById(R.id.tv_pair);

            	convertView.setTag(v);

            } else {
            	v = (ViewHolder) convertView.getTag();
            }
            
            // The counter is one-based: position 0 shows "1".
            v.tv_counter.setText(String.valueOf(position+1));
            
            v.tv_location.setText(stateDivisionNames.get(position));
            v.tv_location.setTypeface(typeFace);
            
			// A count of "4" is shown as "4 " followed by question_part_2.
			v.tv_pair.setText(examCounts.get(position)+" "+getResources().getString(R.string.question_part_2));
            v.tv_pair.setTypeface(typeFace);
                return convertView;

        }
    }

    private static class ViewHolder{
		
		TextView tv_location;
		TextView tv_counter;
		TextView tv_pair;

	}
    
    /**
     * Rebuilds the list so that each tap opens the link of the feed item at the same position in a
     * browser. A link of exactly "0" shows a "Coming Soon!" toast instead; positions go to
     * feed.getItem unchanged.
     */
    private void startListActivity(RSSFeed feed) {
    	
    lv = (ListView)findViewById(R.id.listView);
    lv.setVerticalFadingEdgeEnabled(true);
    adapter = new CustomListAdapter(this);
    lv.setAdapter(adapter);
    
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        	if(TextUtils.equals(feed.getItem(position).getLink(), "0"))
        	{
        	    Toast.makeText(getApplicationContext(), "Coming Soon!", Toast.LENGTH_SHORT).show();
        	}
        	else
        	{
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getItem(position).getLink()));
            	startActivity(browserIntent);
        	}
            
        }
    });
	}
    
    private void WriteFeed(RSSFeed feed2)
    {
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		try
		{
				// The static adapter is notified after the activity is gone; any exception, such
				// as when no adapter was ever created, is dropped.
				adapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
		}
    }

    @Override
    public void onBackPressed() {
    	try
    	{
    		// The progress dialog is dismissed before the default back handling, and a failure
    		// here is ignored so back still works.
    		mProgressDialog.dismiss();
    	}
    	catch(Exception ex)
    	{
    	}
    	super.onBackPressed();
    }

    /**
     * Saves regId together with the current version code, which getRegistrationId compares
     * against. commit writes synchronously.
     */
    private void storeRegistrationId(Context context, String regId) {
			final SharedPreferences prefs = 
					this.getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
			
			int appVersion = getAppVersion(context);
			
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putString(REG_ID, regId);
			editor.putInt(APP_VERSION, appVersion);
			
			editor.commit();
		}
    
    /**
     * Stores the second ID under "REG_ID2" with no version, so getRegistrationId2 never rejects it
     * after an app update.
     */
    private void storeRegistrationId2(Context context, String regId2) {
			final SharedPreferences prefs = 
					this.getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("REG_ID2", regId2);
			editor.commit();
		}
    
    /**
     * Returns "" when nothing is stored, or when the version code saved with the ID differs from
     * the installed one. The Integer.MIN_VALUE default makes a missing version count as different.
     */
    private String getRegistrationId(Context context) {
		final SharedPreferences prefs = 
				this.getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString(REG_ID, "");
		if(registrationId.isEmpty()) {
			return "";
		}
		
		int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if(registeredVersion != currentVersion) {
			return "";
		}
		
	    return registrationId;
	}
    
    private String getRegistrationId2(Context context) {
		final SharedPreferences prefs = 
				this.getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		
		String registrationId = prefs.getString("REG_ID2", "");
		if(registrationId.isEmpty()) {
			return "";
		}
		
	    return registrationId;
	}

	/**
    *
    * @return Application's version code from the {@code PackageManager}.
    */
    private static int getAppVersion(Context context) {
    	try {
    		PackageInfo packageInfo = context.getPackageManager()
    		.getPackageInfo(context.getPackageName(), 0);
    		return packageInfo.versionCode;
    	} catch (PackageManager.NameNotFoundException e) {        	
    		Log.d("RegisterActivity", 
    				"I never expected this! Going down, going down!" + e);
    		// The lookup is for this app's own package. A failure is logged and rethrown
    		// unchecked, so callers declare nothing.
    		throw new RuntimeException(e);
    	}
    }

    /**
     * Returns true only when the query on tbl_Main in the named database runs without
     * android.database.SQLException or java.sql.SQLException. The rows are stepped through but not
     * read, and other exception types propagate to the caller.
     */
    private boolean checkDataBase(String DBName, String DB_Lenghth)
    {

    	boolean tempBool = false;
    	
    	new DataBaseHelper(this, DBName);
    	DataBaseHelper myDbHelper2 = new DataBaseHelper(this, DBName);
    	
    	try
    	{
    		SQLiteDatabase db;
    		String selectQuery = "SELECT * FROM tbl_Main";
    		
    			myDbHelper2.openDataBase(DBName);
	        	db = myDbHelper2.getReadableDatabase();
	        	Cursor cursor = db.rawQuery(selectQuery, null);
	            while(cursor.moveToNext())
	            {
	            }
	            tempBool = true;
    	}
    	catch(SQLException sqle)
    	{
    		tempBool = false;
    	} catch (java.sql.SQLException e) {
			e.printStackTrace();
			tempBool = false;
    	}

    	return tempBool;
    }
	
	/**
	 * Downloads the pictures named in the "|"-separated argument, one <bookID>.png per ID, while
	 * the shared mBuilder notification shows progress. Each ID is tried on its own, so one failure
	 * does not stop the rest.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		private Context context;

		public DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... sUrl) {

			tempPicArr = sUrl[0].split("\\|");

			for (int j = 0; j < tempPicArr.length; j++) 
			{
				// Progress is the zero-based index j, which is the number of pictures handled
				// before this one. With "15|12|" the bar reads 0 of 2 and then 1 of 2, while the
				// title counts (1/2) and then (2/2).
				publishProgress(Math.min(j, tempPicArr.length));
				mBuilder.setContentTitle("Photo Downloading ... (" + (j+1) + "/" + picTotalCounter + ")");

				try {
					File f = new File(context.getFilesDir(), tempPicArr[j] + ".png");
					// Pictures already on disk are skipped, so a rerun fetches only what is still
					// missing.
					if (f.exists()) {
					} else {
						URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/images/" + tempPicArr[j] + ".png");

						
						URLConnection conection = url.openConnection();
						conection.connect();
						int lenghtOfFile = conection.getContentLength();
	
						// downlod the file
						InputStream input = new BufferedInputStream(
								url.openStream(), 8192);
	
						OutputStream output = new FileOutputStream(f.getPath());
	
						byte data[] = new byte[1024];
	
						long total = 0;
	
						int count;
						while ((count = input.read(data)) != -1) {
							total += count;
	
							output.write(data, 0, count);
						}
	
						output.flush();
						output.close();
						input.close();
					}
				} catch (Exception e) {
					String tempV = e.getMessage();
					// An existing picture is skipped above, so this is one this pass began: a partial
					// file is removed and the next run downloads it again.
					new File(context.getFilesDir(), tempPicArr[j] + ".png").delete();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Posting before the first picture makes the bar start at 0 of picTotalCounter.
			mBuilder.setProgress(picTotalCounter, 0, false);
			mNotifyManager.notify(id, mBuilder.build());
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mBuilder.setProgress(picTotalCounter, progress[0], false);
			mNotifyManager.notify(id, mBuilder.build());
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			
			// The finished state is posted and the same id is then cancelled, so the notification
			// disappears once every picture has been tried.
			super.onPostExecute(result);
            /* START Notification */
            mBuilder.setContentText("Download complete");
            // Removes the progress bar
            mBuilder.setProgress(0, 0, false);
            mBuilder.setAutoCancel(true);
            mNotifyManager.notify(id, mBuilder.build());

            mNotifyManager.cancel(id);
            /* END Notification */
		}

	}
	
	/**
	 * Downloads the file named by sUrl[0] from the service's dbs folder and saves it as DB_NAME.
	 * Names containing ".dat" go to the databases directory and others to the files directory. It
	 * returns "Success" when the file already exists or the copy completes, and null after an
	 * exception.
	 */
	private class DownloadTask3 extends AsyncTask<String, Integer, String> {

		private Context context;
		
		String DB_NAME ="";
		
		public DownloadTask3(Context context, String EqDBName) {
			this.context = context;
			
			DB_NAME = EqDBName;
		}

		@Override
		protected String doInBackground(String... sUrl) {

			boolean Flag = false;
			String tempPath = "";
			
			// When the task is cancelled before it starts, it ends at once, and AsyncTask then
			// calls onCancelled rather than onPostExecute.
			if (isCancelled()) {
				cancel(true);
				Flag = true;
			}
			else
			{
				try 
				{
					if(DB_NAME.contains(".dat")){
						// The databases directory is derived by text replacement on the files
						// path: "/data/data/p/files" becomes "/data/data/p/databases/" followed by
						// DB_NAME.
						tempPath = context.getFilesDir().getAbsolutePath().replace("files","databases/")+DB_NAME;
					}
					else
					{
						// Here "files" becomes "files/", so the file lands directly inside the
						// files directory.
						tempPath = context.getFilesDir().getAbsolutePath().replace("files","files/")+DB_NAME;
					}
					
					
					File f = new File(tempPath);
	
					if (f.exists()) 
					{
						Flag = true;
					}

					
					
					// An existing file is kept as it is and is not refreshed.
					if(!f.exists())
					{
						URL url;
						
						if(DB_NAME.contains(".dat")){
							url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0]);
						}
						else
						{
							url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0]);
						}
						
						URLConnection conection = url.openConnection();
						conection.connect();
						// this will be useful so that you can show a tipical
						// 0-100% progress bar
						int lenghtOfFile = conection.getContentLength();

						// downlod the file
						InputStream input = new BufferedInputStream(url.openStream(), 8192);

						OutputStream output = new FileOutputStream(tempPath);

						byte data[] = new byte[1024];

						long total = 0;

						int count;
						int abcCounter = 1;
						while ((count = input.read(data)) != -1) 
						{
							total += count;
							// publishing the progress....
							// After this onProgressUpdate will be
							// called

							publishProgress((int) (total * 100 / lenghtOfFile));
							output.write(data, 0, count);

							
							abcCounter += 1;
							
							if(abcCounter == 100)
							{
								abcCounter = 1;
							}
						}

						output.flush();
						output.close();
						input.close();
							
						Flag = true;
					}
				} catch (Exception m) 
				{
					String tempV2 = m.getMessage();
				}
			}
			
			// Flag is true only when the file existed or the whole stream was copied; an exception
			// leaves it false.
			if (Flag) {
				return "Success";
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared dialog that onCreate configured.
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
			// Because each percent is added to the running sum, a single update of 100 shows
			// "(1/1)", while updates of 40 and then 60 show it only on the second.
			tempResetCounter = tempResetCounter + progress[0];
			if (tempResetCounter == 0) {
				mProgressDialog.setMessage("Downloading ... (0/1)");
			} else if (tempResetCounter == 100) {
				mProgressDialog.setMessage("Downloading ... (1/1)");
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// After dismissing the dialog and toasting the outcome, the list gets a new adapter so
			// it reflects the current static lists.
			mProgressDialog.dismiss();
			if (result != null)
				Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context,	"Download Error or File Not Found!", Toast.LENGTH_LONG).show();
			
			lv = (ListView)findViewById(R.id.listView);
			lv.setVerticalFadingEdgeEnabled(true);
			adapter = new CustomListAdapter(context);
			lv.setAdapter(adapter);
		}
	}
	
	/**
	 * Downloads the pair <sUrl[0]>.dat and <sUrl[0]>.mp3 from the dbs folder and saves them as
	 * DB_NAME.dat under databases and DB_NAME.mp3 under files. Files already present are skipped.
	 * A failure on the first file does not stop the second, but any failure makes the result null.
	 */
	private class DownloadTask2 extends AsyncTask<String, Integer, String> {

		private Context context;
		
		String DB_NAME ="";
		
		public DownloadTask2(Context context, String EqDBName) {
			this.context = context;
			
			DB_NAME = EqDBName;
		}

		@Override
		protected String doInBackground(String... sUrl) {

			// Flag starts true, so two files that already exist still give "Success".
			boolean Flag = true;
			String tempPath ="";
			
			if (isCancelled()) {
				cancel(true);
			}
			else
			{
				for(int i=0;i<2;i++)
				{
						try 
						{
							if(i==0){
								tempPath = context.getFilesDir().getAbsolutePath().replace("files","databases/")+DB_NAME + ".dat";
							}
							else
							{
								tempPath = context.getFilesDir().getAbsolutePath().replace("files","files/")+DB_NAME+ ".mp3";
							}
							
							File f = new File(tempPath);
	
							if(!f.exists())
							{
								URL url;
								
								if(i == 0){
									url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0] + ".dat");
								}
								else
								{
									url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0] + ".mp3");
								}
								
								URLConnection conection = url.openConnection();
								conection.connect();
								// this will be useful so that you can show a tipical
								// 0-100% progress bar
								int lenghtOfFile = conection.getContentLength();
	
								// downlod the file
								InputStream input = new BufferedInputStream(url.openStream(), 8192);
	
								OutputStream output = new FileOutputStream(tempPath);
	
								byte data[] = new byte[1024];
	
								long total = 0;
	
								int count;
								int abcCounter = 1;
								while ((count = input.read(data)) != -1) 
								{
									total += count;
									// publishing the progress....
									// After this onProgressUpdate will be
									// called

									publishProgress((int) (total * 100 / lenghtOfFile));
									output.write(data, 0, count);

									
									abcCounter += 1;
									
									if(abcCounter == 100)
									{
										abcCounter = 1;
									}
								}
	
								
								output.flush();
								output.close();
								input.close();
							}
						} catch (Exception m) 
						{
							String tempV2 = m.getMessage();
							Flag = false;
						}
				}
				
				
			}
			
			if (Flag) {
				return "Success";
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
			// "(1/2)" shows only while the running sum is 0, and "(2/2)" once it is exactly 100; a
			// .dat finishing at 100 with no earlier sum already gives "(2/2)".
			tempResetCounter = tempResetCounter + progress[0];
			if (tempResetCounter == 0) {
				mProgressDialog.setMessage("Downloading ... (1/2)");
			} else if (tempResetCounter == 100) {
				mProgressDialog.setMessage("Downloading ... (2/2)");
			}
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			if (result != null)
				Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context,	"Download Error or File Not Found!", Toast.LENGTH_LONG).show();
			
			lv = (ListView)findViewById(R.id.listView);
			lv.setVerticalFadingEdgeEnabled(true);
			adapter = new CustomListAdapter(context);
			lv.setAdapter(adapter);
		}
	}
	
	
	/**
	 * Shows the option codes "1", "2" and "3" as the to_download_1, to_download_2 and
	 * to_download_3 strings, in the asset font at size 16; other codes keep the layout's text.
	 * Each call inflates a new row and loads the font again instead of reusing convertView.
	 */
	class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
		  private final Context context;
		  private final String[] values;

		  public MySimpleArrayAdapter2(Context context, int textViewResourceId, String[] objects) {
		    super(context, -1, objects);
		    this.context = context;
		    this.values = objects;
		  }
		  
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(R.layout.mytesting, parent, false);
		    
		    TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
		    if(TextUtils.equals(values[position], "1"))
		    {
		    	textView.setText(G_StateDivisionActivity.this.getResources().getString(R.string.to_download_1));
		    }
		    else if(TextUtils.equals(values[position], "2"))
		    {
		    	textView.setText(G_StateDivisionActivity.this.getResources().getString(R.string.to_download_2));
		    }
		    else if(TextUtils.equals(values[position], "3"))
		    {
		    	textView.setText(G_StateDivisionActivity.this.getResources().getString(R.string.to_download_3));
		    }
		    
		    Typeface typeFace = null;
        	typeFace = Typeface.createFromAsset(G_StateDivisionActivity.this.getAssets(),"ZAWGYI-ONE-20051130.TTF");
        	textView.setTypeface(typeFace);
        	textView.setTextSize(16);
		    
		    return rowView;
		  }
		} 
	
	
}
