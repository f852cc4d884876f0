/*
 * Shows the question sets of one year, read from the local SQLite table bookDetails, and lets the
 * user open, re-download or report each one. onCreate fills the static parallel lists from a
 * cursor, and CustomListAdapter reads them by position. Index i of every list must therefore
 * describe the same row, and the lists must be filled before an adapter is set. A tap opens
 * G_MainMenuActivity_3 on a per-year, per-category .dat database, and a long press either deletes
 * and refetches that file through DownloadTask3 or starts an email. AsyncTaskRunner syncs the
 * table with a web service, reloads the lists and hands missing pictures to DownloadTask, which
 * reports its progress in a notification.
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
import android.support.v7.app.ActionBar;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class G_MainMenuActivity_2 extends ActionBarActivity {
	
	TypedArray menuIcons;
	/**
	 * Base address of every download. onCreate builds it, so the download tasks and
	 * DownloadFromUrl must only run after onCreate.
	 */
	String DownloadUrl = "";
	/**
	 * Notification id that DownloadTask uses for every notify and for the final cancel, so all of
	 * its updates replace one notification.
	 */
	int id = 1;
	Context myContext;
	
	SQLiteDatabase db;
	
	private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
	
	Typeface typeFace = null;
	
	static boolean b1000_bool;
	
	String regId;
	String regId2;
	
	private static final String APP_VERSION = "appVersion";
	
	Application myApp;
	
	GoogleCloudMessaging gcm;
    AsyncTask<Void, Void, String> registerBackGround;
    
    ShareExternalServer appUtil;
	AsyncTask<Void, Void, String> shareRegidTask;
	ProgressDialog mProgressDialog;
	
	ListView lv;
    static CustomListAdapter adapter;
	
	/**
	 * Parallel lists shared by the adapter and the click handlers: entry i of each list comes from
	 * the same bookDetails row. They are static, so a reload replaces them for every instance.
	 */
	static ArrayList<String> bookID;
	static ArrayList<String> bookTitle;
	static ArrayList<String> authorName;
	static ArrayList<String> Description;
	static ArrayList<String> categoryID;
	static ArrayList<String> categoryName;
	
	/**
	 * Pipe-terminated bookSysID values of the listed rows, for example "5|8|", which
	 * AsyncTaskRunner sends to the server.
	 */
	static String BookIDs = "";
	/**
	 * bookSysID of the row marked "1000". That row is kept out of the lists and its ID is sent
	 * apart from BookIDs.
	 */
	static String ReserveID = "";
	
	/**
	 * Pipe-terminated book IDs whose .png is not yet in the files folder. AsyncTaskRunner appends
	 * to it, and DownloadTask fetches each entry.
	 */
	static String BookPicIDs = "";
	/**
	 * Number of entries in BookPicIDs. It is used as the maximum of the notification progress bar
	 * and as the "of n" in its title.
	 */
	static int picTotalCounter = 1;
	/**
	 * Running sum of the percentages reported by DownloadTask2 and DownloadTask3. The dialog
	 * message changes only when this sum is exactly 0 or exactly 100.
	 */
	static int tempResetCounter;
	
	static String BookPriceVal = "";
	
	String[] tempPicArr;
	
	private CustomAdapter2 adapter2;
	private List<RowItem2> rowItems;
	
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    
    DownloadTask downloadTask;
    DownloadTask2 downloadTask2;
    DownloadTask3 downloadTask3;
	
    static ArrayList<String> PriceTag;
	static ArrayList<String> PubDate;
	
	static ArrayList<String> OtherValue;
	
	//Title
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	String [] unittitles;
	
	//Category
	static ArrayList<String> categoryNames;
	static ArrayList<String> NewcategoryValue;
	
	static ArrayList<String> NewcategoryNames;
	static ArrayList<String> NewcategoryIDs;
	
	static ArrayList<String> al_Year;
	static ArrayList<String> al_Description;	
	static ArrayList<String> al_YearCount;
	
	AlertDialog levelDialog = null;
	
	RSSFeed feed = null;
	 
	public static final String REG_ID = "regId";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Row renderer for a code list: "1", "2" and "3" pick a download string resource, and any
        // other code keeps the layout's own text. Every call inflates a new row without reusing
        // convertView.
        class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
        	private final Context context;
        	private final String[] values;
        	
        	public MySimpleArrayAdapter2(Context context, int resourceID, String[] values) {
        		// The superclass gets -1 as its resource and resourceID is dropped, because
        		// getView inflates its own layout.
        		super(context, -1, values);
        		this.context = context;
        		this.values = values;
        	}
        	
        	@Override
        	public View getView(int position, View convertView, ViewGroup parent) {
        		LayoutInflater inflater = (LayoutInflater) context
        				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		View rowView = inflater.inflate(R.layout.mytesting, parent, false);
        		TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
        		
        		if(TextUtils.equals(values[position],"1")) {
        			textView.setText(G_MainMenuActivity_2.this.getResources().getString(R.string.to_download_1));
        		}
        		else if(TextUtils.equals(values[position],"2")) {
        			textView.setText(G_MainMenuActivity_2.this.getResources().getString(R.string.to_download_2));
        		}
        		else if(TextUtils.equals(values[position],"3")) {
        			textView.setText(G_MainMenuActivity_2.this.getResources().getString(R.string.to_download_3));
        		}
        		
        		textView.setTypeface(Typeface.createFromAsset(G_MainMenuActivity_2.this.getAssets(), "ZAWGYI-ONE-20051130.TTF"));
        		textView.setTextSize(16);
        		return rowView;
        	}
        }
                
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.g_main_menu_activity);
        
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
        
		View mCustomView = mInflater.inflate(R.layout.action_bar_2, null);
		ActionBar.LayoutParams mLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		  
		((TextView) mCustomView.findViewById(R.id.title)).setText("GRADE 11 - by Year");
		
		((TextView) mCustomView.findViewById(R.id.title)).setTextColor(Color.BLACK);
		
		getSupportActionBar().setCustomView(mCustomView, mLayoutParams);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);       
        
    	// The download paths add "/" plus app_id again, so files come from
    	// <base>/<app_id>/<app_id>/images/... and <base>/<app_id>/<app_id>/dbs/....
    	DownloadUrl = "http://content.example/" + getResources().getString(R.string.app_id);
    	
    	Intent myIntent = getIntent();
    	// G_Year is both the PubDate filter of the query and the prefix of each category database
    	// name. Q_Count is only shown and passed on. String.valueOf turns a missing G_Year into
    	// the text "null", and the query then compares PubDate with that text.
    	final String G_Year = myIntent.getStringExtra("G_Year");
    	final String Q_Count = myIntent.getStringExtra("Q_Count");
    	
        bookID = new ArrayList<String>();
		bookTitle = new ArrayList<String>();
		authorName = new ArrayList<String>();
		Description = new ArrayList<String>();
		categoryID = new ArrayList<String>();
		categoryName = new ArrayList<String>();
		PriceTag = new ArrayList<String>();
		PubDate = new ArrayList<String>();
		OtherValue = new ArrayList<String>();
    	
    	// The database is named by app_id, and the table is created if it is missing so the query
    	// below does not fail on a first run.
    	db = openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
    	db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
    	
    	// Only rows of the chosen year are read. Because categoryID is declared INTEGER, ordering
    	// by it is numeric, and list position follows that order.
    	Cursor c = db.rawQuery("SELECT * FROM bookDetails Where PubDate = ? " + "Order By categoryID", new String[] {String.valueOf(G_Year)});
		
		// Both ID strings are rebuilt from scratch below, because they are static and would
		// otherwise keep values from an earlier screen.
		BookIDs = "";
		
		BookPicIDs = "";
		
		// Prepared here because DownloadTask3 and DownloadTask2 show and update this dialog. It
		// stays indeterminate until their first progress report switches it to a 0 to 100 bar.
		mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading ... ");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog) 
            {
            }
        });
		
		// A row whose first column is "1000" is held aside: its bookSysID goes to ReserveID and
		// its PriceTag to BookPriceVal, and it is never listed. Every other row is appended to all
		// nine lists, and its bookSysID is added to BookIDs; for example, rows 5 and 8 give
		// "5|8|".
		while (c.moveToNext()) {
	    	   if(TextUtils.equals(c.getString(0), "1000")){
	    		   ReserveID = c.getString(0);    		   
					BookPriceVal = c.getString(7);		    		 
	    	   	}
	    	   else{
		    	   bookID.add(c.getString(1));
				   bookTitle.add(c.getString(2));
				   authorName.add(c.getString(3));
				   Description.add(c.getString(4));
				   categoryID.add(c.getString(5));
				   categoryName.add(c.getString(6));
				   PriceTag.add(c.getString(7));
				   PubDate.add(c.getString(8));				   
				   OtherValue.add(c.getString(9));			 
				    
				   BookIDs = BookIDs + c.getString(0) + "|";
	    	   	}
	   		}
		// The cursor is closed once all rows are copied, and the lists keep the data from then on.
		c.close();
		
		try{
			// If the asset cannot be loaded, typeFace stays null and the setTypeface calls below
			// fall back to the default font.
			typeFace = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    }
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setTypeface(typeFace, Typeface.BOLD);
		tv_title.setPadding(0, 10, 0, 5);
		tv_title.setText(G_Year + " " + getResources().getString(R.string.question_part_4));
		
		TextView tv_desc = (TextView)findViewById(R.id.tv_desc);
		tv_desc.setTypeface(typeFace);
		tv_desc.setText(getResources().getString(R.string.question_part_1) + " " + Q_Count + " " + getResources().getString(R.string.question_part_2));
		
		// The adapter is set only after the lists are filled, because getCount reads
		// bookTitle.size().
		lv = (ListView) findViewById(R.id.listView);

		lv.setVerticalFadingEdgeEnabled(true);
		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            	// The databases folder is derived by replacing "files" in the files path, for
            	// example .../files becomes .../databases/, and the name is then
            	// year_category.dat, for example 2015_3.dat. String.replace changes every "files"
            	// in the path, not only the last one.
            	if (new File(getFilesDir().getAbsolutePath().replace("files", "databases/") + G_Year + "_" + categoryID.get(position) + ".dat").exists()){
            		// The file must both exist and open with a readable tbl_Main. Otherwise the
            		// user sees the same "Not Found!" toast as when it is missing.
            		boolean result = checkDataBase(G_Year + "_" + categoryID.get(position) + ".dat", "");
                	
                	if (result){
                		// The next screen receives the database name plus the year, the count and
                		// the row title, which it gets as L_Location.
                		Intent myIntent = new Intent();
                		myIntent.setClass(getApplicationContext(), G_MainMenuActivity_3.class);
            			myIntent.putExtra("DBName", G_Year + "_" + categoryID.get(position) + ".dat");
            			myIntent.putExtra("Q_Count", Q_Count);
            			myIntent.putExtra("G_Year", G_Year);
            			myIntent.putExtra("L_Location", bookTitle.get(position));
            			startActivity(myIntent);
                	}
                	else{
                		Toast.makeText(getApplicationContext(), "Not Found!", Toast.LENGTH_SHORT).show();
                	}
        		}
        		else{
        			Toast.makeText(getApplicationContext(), "Not Found!", Toast.LENGTH_SHORT).show();
        		}
            }
        });
		
		lv.setLongClickable(true);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
		    public boolean onItemLongClick(AdapterView<?> listView, final View view, final int clickPos, long id) {
				// The dialog position maps straight into items: 0 is "Re-Download" and 1 is
				// "Inform". The codes "3" and "4" only choose the text MySimpleArrayAdapter draws
				// for those two rows.
				final CharSequence[] items = {"Re-Download", "Inform"};
				
				final String[] values = new String[] {"3", "4"};
			    // clickPos and view are final so the nested listeners can still use them after
			    // this method returns.
			    final MySimpleArrayAdapter choiceAdapter = new MySimpleArrayAdapter(G_MainMenuActivity_2.this, view.getContext(), android.R.layout.simple_list_item_1, values);
			     
			    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			    builder.setTitle("Select to do!");
			    //set click listener for adapter
			    builder.setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {

			     public void onClick(DialogInterface dialogInterface,
			       final int which) {
			      if(TextUtils.equals("Inform", items[which])) {
			    	  // The subject reads title, year, a message resource and then
			    	  // "(year-category)", for example "(2015-3)". setData clears the type set
			    	  // just before it, so the intent resolves by its mailto scheme.
			    	  Intent vEmailIntent = new Intent(Intent.ACTION_SENDTO);
			    	  vEmailIntent.setType("application/image");
			    	  vEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, bookTitle.get(clickPos) + " " + PubDate.get(clickPos) + " " + getResources().getString(R.string.message_part_1) + " (" + PubDate.get(clickPos) + "-" + categoryID.get(clickPos) + ")");
			    	  vEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "From Grade 11 Android App!" + "\n\n" + getResources().getString(R.string.message_part_2) + "\n\n");
			    	  vEmailIntent.setData(Uri.parse("mailto:info@content.example"));
			    	  // The flag is added because the intent is started from a dialog callback.
			    	  vEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	  
			    	  startActivity(vEmailIntent);
			      }
			      else if(TextUtils.equals("Re-Download", items[which])) {
			    	  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    	        @Override
			    	        public void onClick(DialogInterface dialog, int which) {
			    	            switch (which){
			    	            case DialogInterface.BUTTON_POSITIVE:
			    	                //Yes button clicked
			    	            	String pathfile = getFilesDir().getAbsolutePath().replace("files", "databases/") + G_Year + "_" + categoryID.get(clickPos) + ".dat";
			    	            	File localFile = new File(pathfile);
			    	            	try{
			    	            		// The file is deleted only if its canonical path lies
			    	            		// inside the databases folder, so a category value with
			    	            		// ".." cannot remove anything outside it.
			    	            		if (localFile.exists() && isInsideDir(new File(getFilesDir().getAbsolutePath().replace("files", "databases/")), localFile)){
			    	            			localFile.delete();
					    	            	}
			    	            	
					    	            // The old file is gone by now, so DownloadTask3 does not
					    	            // take its "already exists" shortcut and fetches the file
					    	            // again. Any exception in this block is swallowed, and the
					    	            // dialog simply closes.
					    	            downloadTask3 = new DownloadTask3(getApplicationContext(), G_Year + "_" + categoryID.get(clickPos) + ".dat");
					    	    	    downloadTask3.execute(G_Year + "_" + categoryID.get(clickPos) + ".dat");	    	    	        
			    	            	}
			    	            	catch(Exception e){}
			    	            	
			    	                break;

			    	            case DialogInterface.BUTTON_NEGATIVE:
			    	                //No button clicked
			    	                break;
			    	            }
			    	        }
			    	    };
							
			    	    // The builder is given a message so the dialog creates its message view.
			    	    // After show() has built the views, findViewById can reach that view and
			    	    // replace its text, size and font.
			    	    AlertDialog dialog = new AlertDialog.Builder(view.getContext())
			    	        .setTitle("Info!")
			    	        .setIcon(R.drawable.starflower)
			    	        .setMessage("Hello world")
			    	        .setPositiveButton("Yes", dialogClickListener)
			    	        .setNegativeButton("No", dialogClickListener)
			    	        .show();
			    		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
			    		messageText.setText(getResources().getString(R.string.translation_file_download_message));
			    		messageText.setTextSize(15);
			    		messageText.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));	    		
			    		dialog.show();
			      }
			      else if(TextUtils.equals("Re-Download the mp3 file!", items[which])) {
			    	  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    	        @Override
			    	        public void onClick(DialogInterface dialog, int which) {
			    	            switch (which){
			    	            case DialogInterface.BUTTON_POSITIVE:
			    	                //Yes button clicked
			    	            	File localFile = new File(getFilesDir(), bookID.get(clickPos) + ".mp3");
			    	            	File local2File = new File(getFilesDir(), bookID.get(clickPos) + ".png");
			    	            	try{
					    	            	if (localFile.exists()){
					    	            		localFile.delete();
					    	            		local2File.delete();
					    	            	  }
			    	            		}
			    	            	 
			    	            	catch(Exception e){}
			    	                break;

			    	            case DialogInterface.BUTTON_NEGATIVE:
			    	                //No button clicked
			    	                break;
			    	            }
			    	        }
			    	    };
							
			    	    AlertDialog dialog = new AlertDialog.Builder(view.getContext())
			    	        .setTitle("Info!")
			    	        .setIcon(R.drawable.starflower)
			    	        .setMessage("Hello world")
			    	        .setPositiveButton("Yes", dialogClickListener)
			    	        .setNegativeButton("No", dialogClickListener)
			    	        .show();
			    		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
			    		messageText.setText(getResources().getString(R.string.mp3_file_download_message));
			    		messageText.setTextSize(15);
			    		messageText.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));	    		
			    		dialog.show();
			      }
			     }              });
			     AlertDialog alert = builder.create();
			     alert.show();
			// Returning true consumes the long press, so a normal item click does not also fire.
			return true;
			}
			});
    }
    
    /**
     * Fetches fileName from the images path into the files folder, replacing any older copy. A
     * name whose canonical path leaves the files folder is rejected before anything is deleted or
     * downloaded.
     */
    public void DownloadFromUrl(String fileName, Context mycontext) { //this is the downloader method
        try {	
        	File localFile = new File(mycontext.getFilesDir(), fileName);
        	if (!isInsideDir(mycontext.getFilesDir(), localFile)){
        		throw new IOException("Invalid file name: " + fileName);
        	}

            if (localFile.exists()){
            	localFile.delete();
            }
        	
            URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/images/" + fileName);
            URLConnection connection2 = url.openConnection();
            connection2.connect();
            connection2.getContentLength();            	    		    				         	            
            // The data is read from the stream opened by url.openStream(), and is copied in 1 KB
            // chunks until read returns -1.
            InputStream input2 = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output2 = new FileOutputStream(localFile.getPath());
            
    		byte data[] = new byte[1024];
            int count;
            
            while ((count = input2.read(data)) != -1) {
                output2.write(data, 0, count);
            }
            	    						
            output2.flush();
            output2.close();
            input2.close();
        }
        catch (Exception ex){
        	// Every failure, from a bad name to a network error, ends here and the method returns
        	// normally; the caller gets no signal.
        	ex.getMessage();
        	// A partly written picture is removed; a name that leads out of the folder is left alone
        	File partFile = new File(mycontext.getFilesDir(), fileName);
        	// A nested name such as "a/b.png" has the parent files/a, so only a file placed
        	// directly in the files folder is removed.
        	if (partFile.getParentFile().equals(mycontext.getFilesDir())) partFile.delete();
        }
    }
    
    /**
     * Decodes a picture from the files folder off the UI thread and shows or hides an ImageView.
     * params[0] must be an ImageView whose tag holds the file's relative path.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

    	private ImageView imageView;
        private String path;
              
        @Override
        protected Bitmap doInBackground(Object... params) {
            imageView = (ImageView) params[0];
            path = imageView.getTag().toString();
            
            Bitmap bitmap= null;            
            
            File localFile = new File(getFilesDir() + "/" + path);

            if (localFile.exists()){
            	// A missing file, or one BitmapFactory cannot decode, leaves bitmap null, and
            	// onPostExecute then hides the view.
            	bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
            }
            
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
        	if (result != null && imageView != null){
        		imageView.setVisibility(View.VISIBLE);
        		imageView.setImageBitmap(result);
        	}
        	else{
        		imageView.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * Syncs bookDetails with the web service: the background step sends the current IDs, and
     * onPostExecute applies the reply, reloads the lists and starts picture downloads.
     */
    class AsyncTaskRunner extends AsyncTask<String, String, String> {
         
        @Override
        protected String doInBackground(String... params) {
        	// With BookIDs "5|8|" and ReserveID "1000", the payload sent is app_id +
        	// "|5|8||1000|". The doubled pipe comes from BookIDs already ending in one.
        	String rawData = BookIDs + "|" + ReserveID + "|";            	
           
            WebserviceCall webserviceCall = new WebserviceCall();
            String reply = webserviceCall.getConvertedWeight("ProcessData4", getResources().getString(R.string.app_id) + "|" + rawData);           
            
            return reply;
        }
        
        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            // Shows the activity's managed dialog with id 1 while the request runs.
            showDialog(1);
        }
        
        @Override
        protected void onPostExecute(String reply) {
        	int delCount = 0;
        	int insCount = 0;
        	
        	boolean noUpdateFlag = false;
        	
        	// A reply beginning with "java" or "org" is handled as an exception message rather
        	// than data, and the internet message is shown. startsWith is called on reply
        	// directly, so a non-null reply is expected.
        	if (reply.startsWith("java") || reply.startsWith("org")){
        		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    	        @Override
	    	        public void onClick(DialogInterface dialog, int which) {
	    	            switch (which){
	    	            case DialogInterface.BUTTON_POSITIVE:
	    	                //Yes button clicked
	    	                break;
	    	            case DialogInterface.BUTTON_NEGATIVE:
	    	                //No button clicked
	    	                break;
	    	            }
	    	        }
	    	    };
					
	    		AlertDialog dialog3 = new AlertDialog.Builder(G_MainMenuActivity_2.this)
	    	        .setTitle("Info!")
	    	        .setIcon(R.drawable.starflower)
	    	        .setMessage("Hello world")
	    	        .setNegativeButton("OK", dialogClickListener)
	    	        .show();
	    		TextView messageText2 = (TextView)dialog3.findViewById(android.R.id.message);
	    		messageText2.setText(getResources().getString(R.string.internet_message));
	    		messageText2.setTextSize(15);
	    		messageText2.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));	    		
	    		dialog3.show();
        	}
        	else if (TextUtils.equals(reply, "anyType{}")){
        	}
        	else{
	        	 	// Expected reply: app_id, then "APP_TOKEN", then a payload. The payload is
	        	 	// either "NoUpdate", or optional "id_id" deletions followed by "DEL_TOKEN",
	        	 	// then rows separated by "-#-" with ten "|" fields each.
	        	 	SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);

	        	 	db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
	        	 	
	        	 	if (reply.contains("APP_TOKEN")) {
	        	 		try{
	        		    // If nothing follows APP_TOKEN, split drops the empty tail, and tokens[1]
	        		    // throws. The outer catch swallows this, so the database stays untouched.
	        		    String[] tokens = reply.split("APP_TOKEN");
	        		    
	        		    if(TextUtils.equals(tokens[1],"NoUpdate")){
	        		    	noUpdateFlag = true;
	        		    }
	        		    else if(TextUtils.equals(tokens[0], getResources().getString(R.string.app_id))){
	        		        
	        		    	if(tokens[1].contains("DEL_TOKEN")){
	        		    		// IDs before DEL_TOKEN are deleted, the rows after it are inserted again
	        		    		try{
		        		    		String[] tokens2 = tokens[1].split("DEL_TOKEN");
		        		    		
		        		    		// For example, "3_7DEL_TOKEN..." deletes bookSysID 3 and 7.
		        		    		// Each DELETE adds one to delCount, even when no row matched.
		        		    		String[] delIDs = tokens2[0].split("_");
		        		    		
		        		    		for(int j=0; j<delIDs.length; j++){
		        		    			db.execSQL("DELETE FROM bookDetails WHERE bookSysID = ?", new Object[] {delIDs[j]});				
		        		    			
		        		    			++delCount;
		        		    		}
		        		    		
		        		    		String[] tokens3 = tokens2[1].split("-#-");
		 	        				
		 	        				for(int i=0; i<tokens3.length; i++) {
		 	        					// Fields are split on a literal "|" and inserted in table
		 	        					// column order. A row with fewer than ten fields throws,
		 	        					// and the catch stops all later rows while earlier inserts
		 	        					// stay.
		 	        					String[] tokens4 = tokens3[i].split("\\|");
		 	        			   	 		
			 	        			 	db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[] {
			 	        			 			tokens4[0],
			 	        			 			tokens4[1],
			 	        			 			tokens4[2],
			 	        			 			tokens4[3],
			 	        			 			tokens4[4],
			 	        			 			tokens4[5],
			 	        			 			tokens4[6],
			 	        			 			tokens4[7],
			 	        			 			tokens4[8],
			 	        			 			tokens4[9]});
			 			    		}
		 	        			}
	        		    		catch (Exception e){
		        		    		
		        		    	}
	        		    	}
	        		    	else{
		        		        String[] tokens2 = tokens[1].split("-#-");
		        				
		        		        try{
		        				for(int i=0; i<tokens2.length; i++) {
		        					String[] tokens3 = tokens2[i].split("\\|");
		        			   	 		
		        				 	db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[] {
		        				 			tokens3[0],
		        				 			tokens3[1],
		        				 			tokens3[2],
		        				 			tokens3[3],
		        				 			tokens3[4],
		        				 			tokens3[5],
		        				 			tokens3[6],
		        				 			tokens3[7],
		        				 			tokens3[8],
		        				 			tokens3[9]});
		        				 	
		        				 	// Only rows whose bookID is not "1000" count as added, so a
		        				 	// marker row is stored silently. Rows inserted in the
		        				 	// DEL_TOKEN branch never raise insCount.
		        				 	if(!TextUtils.equals(tokens3[1], "1000")){
		        				 		++insCount;
		        				 	}
		        			   }
		        		        }
		        		        catch (Exception e){
		        		        	
		        		        }
	        		    	}
	        		    }
	        	 		}
	        	 		catch (Exception e){
	        	 			
	        	 		}
	        		}
        	 	}
			
			// Only one toast is shown, chosen in this order: no update, then updates, then
			// additions. Nothing is shown when all counts are zero.
			if(noUpdateFlag){
				Toast.makeText(getApplicationContext(), "No Updates !!!", Toast.LENGTH_LONG).show();
			}
			else if(delCount>0){
				Toast.makeText(getApplicationContext(), delCount + " Updated !!!", Toast.LENGTH_LONG).show();
			}
			else if(insCount>0){
				Toast.makeText(getApplicationContext(), insCount + " Added !!!", Toast.LENGTH_LONG).show();
			}
						
			// The lists are rebuilt from every row of the table, with no year filter, ordered by
			// bookID from highest to lowest. They are fresh lists rather than cleared ones, so
			// anything still holding the old ones keeps the old data.
			bookID = new ArrayList<String>();
			bookTitle = new ArrayList<String>();
			authorName = new ArrayList<String>();
			Description = new ArrayList<String>();
			categoryID = new ArrayList<String>();
			categoryName = new ArrayList<String>();
			PriceTag = new ArrayList<String>();
			PubDate = new ArrayList<String>();			
			OtherValue = new ArrayList<String>();
			
			db = openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
        	db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
			
			Cursor c = db.rawQuery("SELECT * FROM bookDetails Order By bookID DESC", null);
			
			BookIDs = "";
			
			while (c.moveToNext()) {
		    	   // In this reload, the marker row is recognised by its bookID column. Every
		    	   // listed row whose .png is missing adds its bookID to BookPicIDs.
		    	   if(TextUtils.equals(c.getString(1), "1000")){
		    		   ReserveID = c.getString(0);
		    		   
		    		   BookPriceVal = c.getString(7);
			    		 
		    	   }
		    	   else{
			    	   bookID.add(c.getString(1));
					   bookTitle.add(c.getString(2));
					   authorName.add(c.getString(3));
					   Description.add(c.getString(4));
					   categoryID.add(c.getString(5));
					   categoryName.add(c.getString(6));
					   PriceTag.add(c.getString(7));
					   PubDate.add(c.getString(8));
					   OtherValue.add(c.getString(9));
					     
					    if (new File(getFilesDir(), c.getString(1) + ".png").exists()){					        	
			        	}
			        	else{						        	    
			        	    BookPicIDs = BookPicIDs + c.getString(1) + "|";
			        	}
		    	   }
		    	  
		   		}
			
			try{
				// Counts entries by splitting on "|": "4|9|" gives 2, because Java drops trailing
				// empty parts, and an empty string gives 1.
				picTotalCounter = BookPicIDs.split("\\|").length;
			}
			catch (Exception e){
				
			}
			
			// The notification manager and builder must exist before DownloadTask runs, since its
			// callbacks use both.
			mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        mBuilder = new NotificationCompat.Builder(getApplicationContext());
	        
	        mBuilder.setAutoCancel(true);
        
	        mBuilder.setContentTitle("Downloading ... (" + 1 + "/" + picTotalCounter + ")")
	            .setContentText("Download in progress")
	            .setSmallIcon(R.drawable.ic_launcher);

			
			// The picture download starts only when at least one picture is missing.
			if (!TextUtils.equals(BookPicIDs , "")){
    	        downloadTask = new DownloadTask(getApplicationContext());
		        downloadTask.execute(BookPicIDs);
    		}
        
	        lv = (ListView) findViewById(R.id.listView);

			lv.setVerticalFadingEdgeEnabled(true);
			// This constructor leaves layoutInflater unset. That does not matter, because getView
			// inflates through the activity's own getSystemService.
			adapter = new CustomListAdapter(getApplicationContext());
			lv.setAdapter(adapter);
		}
    }
    
    /**
     * Binds the list to a fresh adapter over the current static lists.
     */
    private void startListActivity(RSSFeed feed){
		lv = (ListView) findViewById(R.id.listView);

		lv.setVerticalFadingEdgeEnabled(true);
		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		try{
			// Any exception, such as one from an adapter that was never created, is ignored so
			// that destruction always completes.
			adapter.notifyDataSetChanged();	
		}
		catch (Exception e){}
	}
    
    /**
     * Caches a row's views in the row's tag so a recycled row skips findViewById.
     */
    private static class ViewHolder 
    {
	    TextView tv_location;
	    TextView tv_description;
	    TextView tv_counter;
    }
    
    class CustomListAdapter extends BaseAdapter{
        
        private LayoutInflater layoutInflater;
        public ImageLoader imageLoader;
        
        public CustomListAdapter(G_MainMenuActivity_2 activity) {
            layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        public CustomListAdapter(Context context) {
        }
        
        @Override
        public int getCount() {
            // The row count comes from bookTitle alone, so the other lists must be at least as
            // long for the click handlers to index them safely.
            return bookTitle.size();
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		ViewHolder holder;

            // A new row is inflated only when the ListView has none to recycle. A recycled row
            // brings its holder back through getTag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.year_list_item, parent, false);
                // setup the ViewHolder
                holder = new ViewHolder();
                holder.tv_location = (TextView)convertView.findViewById(R.id.tv_location);
                holder.tv_counter = (TextView)convertView.findViewById(R.id.tv_counter);
                
                convertView.setTag(holder);
          	} 
          	else {
				holder = (ViewHolder) convertView.getTag();
			}
            
            String mLocation = bookTitle.get(position);
        	
        	//Set holder value
        	holder.tv_counter.setText(String.valueOf(position + 1));
            holder.tv_location.setText(mLocation);
            
            holder.tv_location.setTypeface(typeFace);
            
            return convertView;
    
    	}
    }
    
    /**
     * Fetches each picture named in a pipe list into the files folder as <id>.png, skipping those
     * already present, and mirrors the progress in the notification with id id.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String>  {
        private Context context;
        
        public DownloadTask(Context context) {
            this.context = context;
        }
        
        @Override
        protected String doInBackground(String... sUrl) {
            // "4|9|" splits into ["4", "9"]. The result is kept in tempPicArr, an activity field.
            tempPicArr = sUrl[0].split("\\|");
            
            for(int j=0; j<tempPicArr.length; j++){
                
                // j is always below the array length, so the value published is just j, the number
                // of pictures done before this one. The title shows j+1 out of picTotalCounter.
                publishProgress(Math.min(j, tempPicArr.length));
                mBuilder.setContentTitle("Photo Downloading ... (" + (j+1) + "/" + picTotalCounter + ")");
                
                try {							            
                	File localFile = new File(context.getFilesDir(), tempPicArr[j] + ".png");
                	// A name that resolves outside the files folder throws here and is skipped
                	// through the catch below.
                	if (!isInsideDir(context.getFilesDir(), localFile)){
                		throw new IOException("Invalid file name: " + tempPicArr[j]);
                	}
                	if (localFile.exists()){
                		
                	}
                	else{
                		URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/images/" + tempPicArr[j] + ".png");
                		URLConnection connection2 = url.openConnection();
                		connection2.connect();
                		connection2.getContentLength();            	    		    				         	            
                		InputStream input = new BufferedInputStream(url.openStream(), 8192);   
                		OutputStream output = new FileOutputStream(localFile.getPath());
                		
                		byte data[] = new byte[1024];
                		int countx;
                		
                		while ((countx = input.read(data)) != -1) {
                			output.write(data, 0, countx);
                		}
                		
                		output.flush();
                		output.close();
                		input.close();
                	}
                }
                catch (Exception ex){
                	ex.getMessage();
                	// An existing picture is skipped above, so a partial one this pass began is removed;
                	// a name that leads out of the folder is left alone
                	File partFile = new File(context.getFilesDir(), tempPicArr[j] + ".png");
                	if (partFile.getParentFile().equals(context.getFilesDir())) partFile.delete();
                }
                
            }
            
            // Returns null in every case; per-file failures are only absorbed in the catch.
            return null;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bar's maximum is picTotalCounter, so it moves by one step per picture.
            mBuilder.setProgress(picTotalCounter, 0, false);
            mNotifyManager.notify(id, mBuilder.build());
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Update the progress bar after every step	
            mBuilder.setProgress(picTotalCounter, progress[0], false);
            mNotifyManager.notify(id, mBuilder.build());
            
            super.onProgressUpdate(progress);
        }
        
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            mBuilder.setContentText("Download complete");
            //Removes the progress bar
            mBuilder.setProgress(0, 0, false);
            
            mBuilder.setAutoCancel(true);
            
            // The final "complete" state is posted and then cancelled with the same id, so the
            // notification disappears once every picture has been tried.
            mNotifyManager.notify(id, mBuilder.build());
            
            mNotifyManager.cancel(id);            
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
    	try{
    		// The progress dialog is dismissed before leaving. If dismissing fails, the exception
    		// is ignored so the back action still goes through.
    		mProgressDialog.dismiss();
    	}
    	catch (Exception e){
    		
    	}
    	
    	super.onBackPressed();
    }

    /**
     * Downloads one file from the dbs path. A name containing ".dat" goes to the databases folder,
     * and any other name goes to the files folder. An existing file is kept and still reported as
     * success.
     */
    private class DownloadTask3 extends AsyncTask<String, Integer, String>  {
        private Context context;
        String DB_NAME;
        
        public DownloadTask3(Context context, String DB_NAME) {
            this.context = context;            
            this.DB_NAME = DB_NAME;
        }
        
        @Override
        protected String doInBackground(String... sUrl) {
            boolean flag = false;
            String pathfile = "";
            
            if (isCancelled()){
            	cancel(true);
                flag = true;
            }
             else{
            	try {
	            	int count;
	               	
	               	if (DB_NAME.contains(".dat")){
               			// The folder comes from the same "files" text replacement that the tap
               			// handler uses, so both build the same path.
               			pathfile = context.getFilesDir().getAbsolutePath().replace("files", "databases/") + DB_NAME;
               		}
               		else{
               			pathfile = context.getFilesDir().getAbsolutePath().replace("files", "files/") + DB_NAME;
               		}
                        
	               	File localFile = new File(pathfile);
	               	
	               	if (localFile.exists()){
	               		
	               	}
	               	else{
		               	// The base folder is the path with the name cut off the end. The canonical
		               	// check then rejects names whose ".." parts lead out of it.
		               	if (!isInsideDir(new File(pathfile.substring(0, pathfile.length() - DB_NAME.length())), localFile)){
		               		throw new IOException("Invalid file name: " + DB_NAME);
		               	}
		               	URL url;
		               	if (DB_NAME.contains(".dat")){
		               		url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0]);
		               	}
		               	else{
		               		url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0]);
		               	}
		               	
		               	URLConnection connection2 = url.openConnection();
		        		connection2.connect();
		        		int fileLength = connection2.getContentLength();            	    		    				         	            
		        		InputStream input2 = new BufferedInputStream(url.openStream(), 8192);
		        		OutputStream output2 = new FileOutputStream(pathfile);
		        		
		        		byte data[] = new byte[1024];
		        		long total = 0;
	                        									        		
		        		while ((count = input2.read(data)) != -1) {
		        			total += count;
		        			// Percent done: 512 of 2048 bytes gives 25. fileLength is the server's
		        			// Content-Length.
		        			publishProgress((int) (total * 100 / fileLength));
		        			output2.write(data, 0, count);
		        		}
		        		
		        		output2.flush();
		        		output2.close();
		        		input2.close();
	               	}
	               	
	               	// Reached both after a finished download and when the file already existed, so
	               	// both cases return "Success".
	               	flag = true;
            	}
	            catch (Exception ex){
	            	ex.getMessage();
	            }
	            
            	}
            
            if (flag){
            	return "Success";
            }
            else{
            	return null;
            }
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
            
            // The sum grows with every report, so "(1/1)" appears only when it lands exactly on
            // 100, for example a single report of 100 when it started at 0.
            tempResetCounter += progress[0];
            
            if (tempResetCounter==0){
            	mProgressDialog.setMessage("Downloading ... (0/1)");
            }
            else if (tempResetCounter==100){
            	mProgressDialog.setMessage("Downloading ... (1/1)");
            }
        }
        
        @Override
        protected void onPostExecute(String result) {
        	mProgressDialog.dismiss();
        	
            if (result == null){
            	Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
            }
            else{
            	Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
            }
            
        	// After a download the list gets a new adapter, so rows are redrawn whether the
        	// download worked or not.
        	lv = (ListView) findViewById(R.id.listView);

    		lv.setVerticalFadingEdgeEnabled(true);
    		adapter = new CustomListAdapter(context);
    		lv.setAdapter(adapter);
        }
    }

    /**
     * Fetches a pair of files for one name: name.dat into the databases folder and name.mp3 into
     * the files folder, both from the dbs path. Existing files are left as they are.
     */
    private class DownloadTask2 extends AsyncTask<String, Integer, String>  {
        private Context context;
        String DB_NAME;
        
        public DownloadTask2(Context context, String DB_NAME) {
            this.context = context;            
            this.DB_NAME = DB_NAME;
        }
        
        @Override
        protected String doInBackground(String... sUrl) {
            boolean flag = false;
            
            if (isCancelled()){
            	cancel(true);
                flag = true;
            }
             else{
	               	URL url;
	               	
	               	String pathfile = "";
	               	
	               	// Starts as success. Any failure sets it to false, but the loop still tries
	               	// the second file.
	               	flag = true;
	               	
	               	for (int j=0; j<2; j++){
		               	if (j == 0){
		               		pathfile = context.getFilesDir().getAbsolutePath().replace("files", "databases/") + DB_NAME + ".dat";
		               	}
		               	else{
		               		pathfile = context.getFilesDir().getAbsolutePath().replace("files", "files/") + DB_NAME + ".mp3";
		               	}
	               	
		               	File localFile = new File(pathfile);
		               	
		               	try{
		               	// The allowed folder is chosen per pass, databases/ for the .dat and
		               	// files/ for the .mp3. The file must resolve inside that folder or the
		               	// pass fails.
		               	if (!isInsideDir(new File(context.getFilesDir().getAbsolutePath().replace("files", j == 0 ? "databases/" : "files/")), localFile)){
		               		throw new IOException("Invalid file name: " + DB_NAME);
		               	}
		               	if (localFile.exists()){
		               		
		               	}
		               	else{
		               		if (j==0){
		               			url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0] + ".dat");
		               		}
		               		else{
		               			url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + sUrl[0] + ".mp3");
		               		}
		               		
			               	URLConnection connection2 = url.openConnection();
			        		connection2.connect();
			        		int fileLength = connection2.getContentLength();            	    		    				         	            
			        		InputStream input2 = new BufferedInputStream(url.openStream(), 8192);
			        		OutputStream output2 = new FileOutputStream(pathfile);
	                    
			        		byte data[] = new byte[1024];
			        		long total = 0;
			        		int count;
			        		
	                        while ((count = input2.read(data)) != -1) {
	                            total += count;
	                            // Percent of the current file only; the bar restarts from 0 for
	                            // the .mp3.
	                            publishProgress((int) (total * 100 / fileLength));
	                            output2.write(data, 0, count);
	                        }
	                        									        		
			        		output2.flush();
			        		output2.close();
			        		input2.close();
		               	}
	            	}
		            catch (Exception ex){
		            	ex.getMessage();
		            	flag = false;
		            }	               	
	               	}
            }

            if (flag){
            	return "Success";
            }
            else{
            	return null;
            }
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
            
            // Shares the static sum with DownloadTask3, so the "(1/2)" and "(2/2)" texts depend on
            // every report made since the app started.
            tempResetCounter += progress[0];
            
            if (tempResetCounter==0){
            	mProgressDialog.setMessage("Downloading ... (1/2)");
            }
            else if (tempResetCounter==100){
            	mProgressDialog.setMessage("Downloading ... (2/2)");
            }
        }
        
        @Override
        protected void onPostExecute(String result) {
        	mProgressDialog.dismiss();
        	
            if (result == null){
            	Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
            }
            else{
            	Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
            }
            
        	lv = (ListView) findViewById(R.id.listView);

    		lv.setVerticalFadingEdgeEnabled(true);
    		adapter = new CustomListAdapter(context);
    		lv.setAdapter(adapter);
        }
    }
    
    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        // Uses the preferences file named after G_SplashActivity, so any code that opens
        // preferences under that name reads the same ID. The version code is stored with it so
        // getRegistrationId can drop the ID after an app update. commit writes the change before
        // it returns.
        final SharedPreferences prefs = getSharedPreferences(
        		G_SplashActivity.class.getSimpleName(),
        		Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REG_ID, regId);
        editor.putInt(APP_VERSION, appVersion);
        editor.commit();
    }
    
    /**
     * Stores the second registration ID in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId2 second registration ID
     */
    private void storeRegistrationId2(Context context, String regId2) {
        // Same preferences file as storeRegistrationId, under the key "REG_ID2". No version is
        // stored, so this ID survives app updates.
        final SharedPreferences prefs = getSharedPreferences(
        		G_SplashActivity.class.getSimpleName(),
        		Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REG_ID2", regId2);
        editor.commit();
    }


    /**
     * Gets the stored registration ID, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID or the app version has changed.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs =getSharedPreferences(
        		G_SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, the stored registration ID is discarded
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }
    
  //Get value of registration ID
    private String getRegistrationId2(Context context) {
        final SharedPreferences prefs =getSharedPreferences(
        		G_SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        // Returns the stored value or "" when there is none, without any version check.
        String registrationId = prefs.getString("REG_ID2", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        // Reads this package's own versionCode. If the lookup fails, a RuntimeException is thrown
        // instead of a value being returned.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            Log.d("RegisterActivity",
                    "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Returns true only when pathName opens and "SELECT * FROM tbl_Main" runs through every row. A
     * missing file, a missing table or any other SQL error gives false. strQuery is not read.
     */
    private boolean checkDataBase(String pathName, String strQuery){
       DataBaseHelper myDbHelper = new DataBaseHelper(this, pathName);
 	   boolean checkdb = false;
     	  
 	  	myDbHelper= new DataBaseHelper(this, pathName);
        
        try { 
          myDbHelper.openDataBase(pathName);  
          SQLiteDatabase localDB = myDbHelper.getReadableDatabase();

          String strQry = "SELECT * FROM tbl_Main";
          
          Cursor c2 = localDB.rawQuery(strQry, null);
          
          // Every row is stepped through and discarded; only the fact that the query runs to the
          // end matters.
          while (c2.moveToNext()) {
        	 
          }    
          c2.close();
          localDB.close();
          
          checkdb = true;
              
        } catch(SQLException sqle){ 
            checkdb = false; 
        } catch (java.sql.SQLException e) {
            e.printStackTrace(); 
            checkdb = false;           
        } 
    	
     	return checkdb;
    }
 
    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended so
     * that a sibling such as .../files2 is not accepted for .../files. For example, /d/files/../x
     * becomes /d/x and fails. The base folder itself also fails, since "/d/files" does not start
     * with "/d/files/".
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void WriteFeed(RSSFeed feedInfo)
	{
	}

    public void ShowHideRefresh()
	{
	}

    /**
     * Loads a bitmap from a URL in the background and sets it on the ImageView. If loading fails,
     * null is set and the view is left without an image.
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
    
}
