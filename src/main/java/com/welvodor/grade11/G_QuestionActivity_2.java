/*
 * Lists past-year question entries from the local bookDetails table and opens Unit_1 for an entry
 * whose own database file can be opened. onCreate fills the static lists bookID, bookTitle and
 * authorName, and CustomListAdapter draws rows straight from them, so the three lists must stay
 * equal in length and be replaced before a new adapter is set. Background tasks download cover
 * images, database and audio files into app storage and then rebuild the adapter. AsyncTaskRunner
 * pulls row changes from a web service, applies them to the table and reloads the lists. The
 * download tasks share mProgressDialog, mBuilder, mNotifyManager and tempResetCounter with the
 * activity, so these must exist before a task runs.
 */
package com.welvodor.grade11;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class G_QuestionActivity_2 extends ActionBarActivity{
	
	ListView lv;
	/**
	 * Static, and replaced with a new instance every time the lists are reloaded; onDestroy
	 * notifies whichever instance is current.
	 */
	static CustomListAdapter adapter;
	Application myApp;
	String[] unittitles;
	/**
	 * Pipe-separated ids collected while loading rows and sent to the web service; it is reset to
	 * "" before each rebuild so ids are not appended twice.
	 */
	static String BookIDs = "";
	static String BookPriceVal = "";
	/**
	 * Number of pending cover images, used as the notification progress maximum; it stays 1 until
	 * AsyncTaskRunner counts the missing covers.
	 */
	static int picTotalCounter = 1;
	/**
	 * Base for every download URL; each task appends "/", the app_id resource and a folder name to
	 * it.
	 */
	String DownloadUrl = "";
	String[] tempPicArr;
	static ArrayList<String> NewcategoryNames;
	static ArrayList<String> NewcategoryIDs;
	static ArrayList<String> NewcategoryValue;
	SQLiteDatabase db;
	/**
	 * Running sum of every percentage reported by DownloadTask2 and DownloadTask3; the stage
	 * message changes only when the sum equals exactly 0 or 100.
	 */
	static int tempResetCounter = 0;
	/**
	 * Pipe-separated cover names with no .png file on disk yet; AsyncTaskRunner appends to it and
	 * hands it to DownloadTask.
	 */
	static String BookPicIDs = "";
	Context myContext;
	/**
	 * One notification id used for every progress update and for the final cancel, so all of them
	 * act on the same notification.
	 */
	int id = 1;
	/**
	 * Taken from the row whose bookID is 1000; that row is kept out of the visible list and sent
	 * to the service on its own.
	 */
	static String ReserveID = "";
	DownloadTask downloadTask;
	DownloadTask2 downloadTask2;
	DownloadTask3 downloadTask3;

	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * bookID, bookTitle and authorName are read at the same position by getView and by the click
	 * handler, so a row's data is spread across all three.
	 */
	static ArrayList<String> bookID ;
	static ArrayList<String> bookTitle ;
	static ArrayList<String> authorName;
	static ArrayList<String> al_Description ;
	static ArrayList<String> al_Year ;
	static ArrayList<String> al_YearCount ;
	static ArrayList<String> categoryNames ;
	static boolean b1000_bool;
	/**
	 * When true, rows other than the 2009 ones open on click and show the blank block icon.
	 */
	static boolean tempStatus;
	
	AlertDialog levelDialog = null;
	
	
	/* For Push Notification */
	GoogleCloudMessaging gcm;
	ShareExternalServer appUtil;
    String regId,regId2;
    /**
     * REG_ID and APP_VERSION are keys in the shared preferences file named after G_SplashActivity.
     */
    public static final String REG_ID = "regId";

    private static final String APP_VERSION = "appVersion";

    AsyncTask<Void, Void, String> shareRegidTask;
    AsyncTask<Void, Void, String> registerBackGround;
    
    // Declare Variables
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private CustomAdapter2 adapter2;
	TypedArray menuIcons;
	private List<RowItem2> rowItems;
	
	/* DOWNLOAD for PROGRESS DIALOG */
	ProgressDialog mProgressDialog;
	/* RSSFeed defines value-objects */
	RSSFeed feed = null;
	/**
	 * Stays null if the font asset fails to load.
	 */
	Typeface typeFace = null;
	
	/**
	 * Downloads the cover images named in a pipe-separated string into the files folder as
	 * <name>.png and reports progress in the notification. mBuilder and mNotifyManager must be set
	 * before execute, as AsyncTaskRunner does.
	 */
	private class DownloadTask extends  AsyncTask<String, Integer, String>{
	     private Context context;
		 
	     public DownloadTask(Context context){
	        this.context = context;
	        
	     }
		  
	     @Override
	     protected String doInBackground(String... arg0) {
	    	 // The pipe is escaped because split takes a regex, and trailing empty parts are
	    	 // dropped, so "12|15|" gives ["12", "15"].
	    	 tempPicArr = arg0[0].split("\\|");
	    	 for (int jj = 0; jj < tempPicArr.length; jj++) {
	    		 /* Progress notification */
				  publishProgress(Math.min(jj,tempPicArr.length));
				  // The title counts from 1. The change is set from the background thread and
				  // appears with the next notify in onProgressUpdate.
				  mBuilder.setContentTitle("Photo Downloading ... ("+ (jj + 1) +"/"+ picTotalCounter+")");
		    	 try {

		             File file = new File(context.getFilesDir(),tempPicArr[jj] + ".png");
		             
						// Covers already on disk are never fetched again, and a name that resolves
						// outside the files folder, for example one containing "../", is skipped.
						if (!file.exists() && isInsideFolder(context.getFilesDir(), file)) {
							
							 URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id)+  "/images/" + tempPicArr[jj] + ".png");
		
				             URLConnection ucon = url.openConnection();
				             ucon.connect();
				             ucon.getContentLength();
						//Define InputStreams to read from the URLConnection.
						InputStream uInput = new BufferedInputStream(url.openStream(), 8192);
						FileOutputStream fos = new FileOutputStream(file.getPath());
						byte[] buffer = new byte[1024];
						int bufferLength = 0;	//used to store a temporary size of the buffer
						//now, read through the input buffer and write the contents to the file
						while ( (bufferLength = uInput.read(buffer)) != -1) {
							//add the data in the buffer to the output file
							fos.write(buffer, 0, bufferLength);
						}
						//close the output stream when done
				        fos.flush();
				        fos.close();
				        uInput.close();
							
						}
		         } catch (Exception e) {
		        	 e.getMessage();
		        	 // Removing the partial file on any failure keeps the exists check on the next
		        	 // run from treating a truncated image as complete.
		        	 new File(context.getFilesDir(), tempPicArr[jj] + ".png").delete();
		         }
	    	 }
	     
	         return null;
	       }
		   
	    @Override
	    protected void onPreExecute() {
	     super.onPreExecute();
	     // Posts the notification with an empty bar of size picTotalCounter before the background
	     // loop starts.
	     mBuilder.setProgress(picTotalCounter, 0, false);
	     mNotifyManager.notify(id, mBuilder.build());
	    }
	     
	    @Override
	    protected void onProgressUpdate(Integer... values) {
	    
	     mBuilder.setProgress(picTotalCounter, values[0], false);
	     mNotifyManager.notify(id, mBuilder.build());
	     super.onProgressUpdate(values);
	    }
	     
	    @Override
	    protected void onPostExecute(String result) {
	     super.onPostExecute(result);
	    
	     // The final notify is followed at once by a cancel with the same id, so the notification
	     // is removed when the loop ends.
	     mBuilder.setContentText("Download complete");
	     mBuilder.setProgress(0, 0, false);
	     mBuilder.setAutoCancel(true);
	     mNotifyManager.notify(id, mBuilder.build());
	     mNotifyManager.cancel(id);
	    
	     }
	   }
 
	/**
	 * Fetches two files for one entry: the server's <arg>.dat into the databases folder and
	 * <arg>.mp3 into the files folder, both stored locally under DB_NAME. It returns "Success"
	 * only when neither download threw, then rebuilds the list.
	 */
	private class DownloadTask2  extends  AsyncTask<String, Integer, String>{
	     private Context context;
	     String DB_NAME;

	     public DownloadTask2(Context context, String DB_NAME){
	        this.context = context;
	        this.DB_NAME = DB_NAME;
	     } 
	     @Override
	     protected String doInBackground(String... arg0) {
	    	 // Starts at 1 and any failure clears it, so if either of the two files fails the
	    	 // whole result is null.
	    	 int downloadSuccess = 1;
	    
	    	 // Cancellation is checked once, before the first file.
	    	 if (isCancelled()) {
	    	        this.cancel(true);
	    	        return "Success";
	    	     }
	    	 for (int i = 0; i < 2; i++) {
	    		 String DB_PATH = "";
	    		 try {
					 
			             URL url = null;
					    
					    if (i == 0) {
							// Derives the databases folder by replacing "files" in the
							// files-folder path, so /data/data/pkg/files becomes
							// /data/data/pkg/databases/ followed by DB_NAME and ".dat".
							DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "databases/") + DB_NAME+".dat";
						} else {
							// Replacing "files" with "files/" only adds a separator, so the audio
							// file lands directly inside the files folder.
							DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "files/") + DB_NAME+".mp3";
						}

			             File file = new File(DB_PATH);
			             int file_size = 0;
			             // A file that already exists is skipped and reports no progress, so only
			             // missing files are downloaded.
			             if (!file.exists()) {
								if (i == 0) {
									 url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + arg0[0]+".dat");
								} else {
									 url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + arg0[0]+".mp3");
								}
			
					             URLConnection ucon = url.openConnection();
					             ucon.connect();
					              // The reported content length is the divisor for the percentage
					              // below.
					              file_size = ucon.getContentLength();
					             //Define InputStreams to read from the URLConnection.
					             InputStream uInput = new BufferedInputStream(url.openStream(), 8192);
					             
					             FileOutputStream fos = new FileOutputStream(file.getPath());
					             byte[] buffer = new byte[1024];
					             int bufferLength = 0;	//used to store a temporary size of the buffer
					             //now, read through the input buffer and write the contents to the file
					             long total = 0;
					             int m = 1;
					             while ( (bufferLength = uInput.read(buffer)) != -1) {
					            	   total += bufferLength;
									   // total is a long, so total * 100 cannot overflow an int
									   // first; for example, 512 KB read of 2048 KB reports 25.
									   publishProgress((int) (total * 100 / file_size));
							     //add the data in the buffer to the output file
							     fos.write(buffer, 0, bufferLength);
			                        if (++m == 100) {
			                        	 m = 1;
			                     }
					             }
					             //close the output stream when done
					             fos.flush();
					             fos.close();
					             uInput.close();
								
							
			         	  }
			 }
		         catch (Exception e) {
		        	 e.getMessage();
		        	 downloadSuccess = 0;
		        	 // Deleting the partial file lets a later attempt download it again instead of
		        	 // skipping it as already present.
		        	 new File(DB_PATH).delete();
		         }
	    	 }
	         if (downloadSuccess == 1) {
				return "Success";
			}else {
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
	         // Adds each report to the running sum instead of keeping only the latest percentage.
	         tempResetCounter = tempResetCounter + progress[0];
	         
	         // Picks the stage label from the sum: exactly 0 shows the first file, exactly 100 the
	         // second.
	         if (tempResetCounter == 0) {
				mProgressDialog.setMessage("Downloading ... (1/2)");
			}else if (tempResetCounter == 100) {
				mProgressDialog.setMessage("Downloading ... (2/2)");
			}
	    }
	     
	    @Override
	    protected void onPostExecute(String result) {
	     // The dialog is closed before the toast and the list rebuild, whatever the result.
	     mProgressDialog.dismiss();
	     
	     if (result == null) {
		      	 Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
	      }else {
	      	 Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
	      }
	    
	     // reload the list
	     /* Show Book List */					
	  	 lv = (ListView)findViewById(R.id.listView);
  		 lv.setVerticalFadingEdgeEnabled(true); 
  		 // A new adapter over the current static lists redraws every row, for example the block
  		 // icons.
  		 adapter = new CustomListAdapter(context);
  		 lv.setAdapter(adapter);
	     
	     }
	   }
	
	/**
	 * Fetches one file whose name already carries its extension, stores it under DB_NAME and then
	 * rebuilds the list the same way DownloadTask2 does.
	 */
	private class DownloadTask3  extends  AsyncTask<String, Integer, String>{
	     private Context context;
	     String DB_NAME;

	     public DownloadTask3(Context context, String DB_NAME){
	        this.context = context;
	        this.DB_NAME = DB_NAME;
	     } 
	     @Override
	     protected String doInBackground(String... arg0) {
	    	 // Becomes 1 only when the try block finishes, which includes the case where the file
	    	 // already exists, or when the task is cancelled.
	    	 int downloadSuccess = 0;
	    
	    	 if (isCancelled()) {
	    	        this.cancel(true);
	    	        downloadSuccess = 1;
	    	 } else {
	    		 String DB_PATH = "";
	    		 try {
					    
					    /* databases go to the databases folder, other files to the files folder */
					    if (DB_NAME.contains(".dat")) {
							// The test is contains(".dat"), so any name containing ".dat" goes to
							// the databases folder and everything else to the files folder.
							DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "databases/") + DB_NAME;
						} else {
							DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "files/") + DB_NAME;
						}

			             if (!new File(DB_PATH).exists()) {
			            	 URL url = null;
								if (DB_NAME.contains(".dat")) {
									 // Nothing is appended to arg0[0] here, so the caller passes
									 // the full remote file name with its extension.
									 url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + arg0[0]);
								} else {
									 url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/dbs/" + arg0[0]);
								}
			
					             URLConnection ucon = url.openConnection();
					             ucon.connect();
					             int file_size = ucon.getContentLength();
					             //Define InputStreams to read from the URLConnection.
					             InputStream uInput = new BufferedInputStream(url.openStream(), 8192);
					             
					             FileOutputStream fos = new FileOutputStream(DB_PATH);
					             byte[] buffer = new byte[1024];
					             int bufferLength = 0;	//used to store a temporary size of the buffer
					             long total = 0;
					             int m = 1;
					             while ( (bufferLength = uInput.read(buffer)) != -1) {
					            	   total += bufferLength;
									   // Same percentage as in DownloadTask2: bytes so far times
									   // 100 divided by the reported length.
									   publishProgress((int) (total * 100 / file_size));
							     fos.write(buffer, 0, bufferLength);
			                        if (++m == 100) {
			                        	 m = 1;
			                     }
					             }
					             //close the output stream when done
					             fos.flush();
					             fos.close();
					             uInput.close();
			         	  }
			             downloadSuccess = 1;
	    		 }
		         catch (Exception e) {
		        	 e.getMessage();
		        	 // Removes a partly written file so the exists check does not skip it next
		        	 // time.
		        	 new File(DB_PATH).delete();
		         }
	    	 }
	         if (downloadSuccess == 1) {
				return "Success";
			}else {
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
	         tempResetCounter = tempResetCounter + progress[0];
	         
	         if (tempResetCounter == 0) {
				mProgressDialog.setMessage("Downloading ... (0/1)");
			}else if (tempResetCounter == 100) {
				mProgressDialog.setMessage("Downloading ... (1/1)");
			}
	    }
	     
	    @Override
	    protected void onPostExecute(String result) {
	     mProgressDialog.dismiss();
	     
	     if (result == null) {
		      	 Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
	      }else {
	      	 Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
	      }
	    
	     /* Show Book List */					
	  	 lv = (ListView)findViewById(R.id.listView);
  		 lv.setVerticalFadingEdgeEnabled(true); 
  		 adapter = new CustomListAdapter(context);
  		 lv.setAdapter(adapter);
	     
	     }
	   }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Maps the codes "3" and "4" to message strings; any other value leaves the inflated text
		// unchanged. A new row is inflated on every call and convertView is not reused.
		class MySimpleArrayAdapter extends ArrayAdapter<String> {
			private final Context context;
			private final String[] values;

			public MySimpleArrayAdapter(Context context, int resource, String[] values) {
				// Passes -1 as the resource because getView inflates its own layout and never uses
				// the ArrayAdapter default.
				super(context, -1, values);
				this.context = context;
				this.values = values;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.mytesting, parent, false);
				TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
				if (TextUtils.equals(values[position], "3")) {
					textView.setText(getResources().getString(R.string.msg_line_3));
				} else if (TextUtils.equals(values[position], "4")) {
					textView.setText(getResources().getString(R.string.msg_line_4));
				}
				// The font is loaded from assets again on each row.
				textView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));
				textView.setTextSize(16);
				return rowView;
			}
		}
		// Same pattern as MySimpleArrayAdapter, for the codes "1", "2" and "3".
		class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
			private final Context context;
			private final String[] values;

			public MySimpleArrayAdapter2(Context context, int resource, String[] values) {
				super(context, -1, values);
				this.context = context;
				this.values = values;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.mytesting, parent, false);
				TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
				if (TextUtils.equals(values[position], "1")) {
					textView.setText(getResources().getString(R.string.to_download_1));
				} else if (TextUtils.equals(values[position], "2")) {
					textView.setText(getResources().getString(R.string.to_download_2));
				} else if (TextUtils.equals(values[position], "3")) {
					textView.setText(getResources().getString(R.string.to_download_3));
				}
				textView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));
				textView.setTextSize(16);
				return rowView;
			}
		}
		// setContentView has to run before any findViewById below, or those lookups return null.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.g_question_activity_2);
		/*#######################################################################
		 * # ActionBar Title CUSTOMIZING
		 * #######################################################################*/
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        // Shows only the custom title view by turning off the default title and turning on custom
        // display.
        View mCustomView = mInflater.inflate(R.layout.action_bar_2, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        	((TextView) mCustomView.findViewById(R.id.title)).setText("GRADE 11 - by Year");
        	((TextView) mCustomView.findViewById(R.id.title)).setTextColor(Color.BLACK);
          	getSupportActionBar().setCustomView( mCustomView, layout);
          	getSupportActionBar().setDisplayShowTitleEnabled(false);
          	getSupportActionBar().setDisplayShowCustomEnabled(true);
     	/*#######################################################################*/	
        
        // GET STATUS
        	final MyUtilities eFuncIns = new MyUtilities();
        	// tempStatus is true only when the paid state equals "Status_OK" or the intent grants
        	// full access.
        	String tempStatusVal = eFuncIns.getPaidState(G_QuestionActivity_2.this);
        	if (TextUtils.equals(tempStatusVal, "Status_OK")) {
        		tempStatus = true;
			}else {
				tempStatus = false;
			}
        	
        // One Time Case
        	String Point_1000 = getIntent().getStringExtra("FULL_VERSION_ACCESS");
        	if (TextUtils.equals(Point_1000, "GRANT")) {
				tempStatus = true;
			}
        	   tempStatus = true;
        /* Initialise DOWNLOAD PATH */
        	DownloadUrl = "http://service.app-host.example/"; 
        	// DownloadUrl is rebuilt in every onCreate from the fixed base plus the app_id
        	// resource.
        	DownloadUrl += getResources().getString(R.string.app_id);
    	
        	
    	/* DATABASE date & time*/
    	bookID = new ArrayList<String>();
    	// The lists are static, so they are replaced here so the adapter does not show rows left
    	// over from an earlier instance.
    	bookTitle = new ArrayList<String>();
    	authorName = new ArrayList<String>();
    	
    	// The database is named by the app_id resource. CREATE TABLE IF NOT EXISTS lets the query
    	// below run on a first launch with an empty table.
    	db=openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
    	db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
    	
    	 /* Sub Query => order by PubDate, categoryID*/
    	Cursor loc = db.rawQuery("select bookTitle,categoryID,PubDate from bookDetails "+
    							 "Where bookID != 1000 "+
    							 "Order by PubDate, categoryID" 
				, null);
    	// Cleared so this load does not append to strings kept from a previous visit.
    	BookIDs = "";
    	BookPicIDs = "";
		/* DIALOG for PROGRESS DIALOG */
		 mProgressDialog = new ProgressDialog(G_QuestionActivity_2.this);
		 // Shared by DownloadTask2 and DownloadTask3; it stays indeterminate until the first
		 // progress update. The empty cancel listener means cancelling only hides the dialog and
		 // the task goes on.
		 mProgressDialog.setMessage("Downloading ... ");
		 mProgressDialog.setIndeterminate(true);
		 mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 mProgressDialog.setCancelable(true);
		 mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {	 
		 @Override
		  public void onCancel(DialogInterface dialog) {
		  }
		 });
		 
		    // The query skips bookID 1000 and orders by PubDate, then categoryID. Column 0
		    // (bookTitle) goes to bookID, column 1 (categoryID) to bookTitle, and column 2
		    // (PubDate) to authorName, so authorName holds values such as 2009.
		    while(loc.moveToNext()){
		    	
		    	if (TextUtils.equals(loc.getString(0), "1000")) {
		    		ReserveID = loc.getString(0);
		    		BookPriceVal = loc.getString(7);
				}else {
					bookID.add(loc.getString(0));
					bookTitle.add(loc.getString(1));
					authorName.add(loc.getString(2));
					BookIDs += loc.getString(0) + "|";
				}
		    }
		    
		   /* Custom Font */
	    	try {
	    		// On failure typeFace stays null and is still passed to setTypeface below.
	    		typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
			
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    	
	    	/* receive Intent datas */
	    	Intent intent = getIntent();
			// Numbering builds the page title and the unit_desc extra; QueryType and BlockCode are
			// only forwarded to Unit_1.
			String Numbering = intent.getStringExtra("Numbering");/* text number */
	  	    String questionTitle = intent.getStringExtra("QuestionTitle"); /* text title */
	  	    String QueryType = intent.getStringExtra("QueryType");  /* query type */
	  	    String BlockCode = intent.getStringExtra("BlockCode"); /* block code */
	  	   
	  	    
	  	  /* Title of the page */
     		String PageTitle = "Question " + Numbering;
     		// For example, a Numbering of "3." gives the title "Question 3.".
     		setTitle(PageTitle);
             TextView txtTemp = ((TextView) findViewById(R.id.tv_title)); 
             txtTemp.setTypeface(typeFace, Typeface.BOLD);
             txtTemp.setPadding(25, 20, 0, 5);/* (LEFT, TOP, RIGHT, BOTTOM) */
             txtTemp.setTextSize(19);
             txtTemp.setText(questionTitle);
	   		 txtTemp.setTextColor(getResources().getColorStateList(R.color.title_color));
	   		 
	   		 
	   		 txtTemp = ((TextView) findViewById(R.id.tv_desc)); 
	   		  txtTemp.setTypeface(typeFace);
	   		  txtTemp.setText("");
	   		
			
			/* Save for the first row */
		     lv = (ListView)findViewById(R.id.listView);
		     lv.setVerticalFadingEdgeEnabled(true); 
		     // Built after the loop so getCount sees the lists just filled.
		     adapter = new CustomListAdapter(G_QuestionActivity_2.this);
		     lv.setAdapter(adapter);
		     
		    /** ====================================================================================================================================
			 *  click Events
			 *  ===================================================================================================================================== **/ 
		     
		     lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> viewParent, View viewItem,
						int position, long id) {
					
					/* check DataBase for id */
					Boolean tempCheck = checkDataBase(authorName.get(position)+"_"+bookTitle.get(position)+".dat", "");
					
					// The file name is authorName_bookTitle.dat, for example "2009_5.dat". The row
					// opens only if that file opens and its tbl_Main can be queried.
					if (tempCheck) {
						// 2009 entries open whatever tempStatus is; every other year needs
						// tempStatus. The two branches send the same extras.
						if (TextUtils.equals(authorName.get(position), "2009")) {
							Intent intent = new Intent();
							/* for block code */
							intent.putExtra("block_code_no", BlockCode);
				    		/* for database => ex. unit_1.dat */
							intent.putExtra("DBName", authorName.get(position)+"_"+bookTitle.get(position) + ".dat");
							
				    		/* for unit title  => ex. table of content */
							intent.putExtra("unit_desc", "Question " + Numbering.replace(".", ""));
							
							/* for query type */
				    		intent.putExtra("QueryType",QueryType);
							intent.setClass(viewItem.getContext(), Unit_1.class);
							startActivity(intent);
						}else if (tempStatus) {
							Intent intent = new Intent();
							/* for block code */
							intent.putExtra("block_code_no", BlockCode);
				    		/* for database => ex. unit_1.dat */
							intent.putExtra("DBName", authorName.get(position)+"_"+bookTitle.get(position) + ".dat");
							
				    		/* for unit title  => ex. table of content */
							intent.putExtra("unit_desc", "Question " + Numbering.replace(".", ""));
							
							/* for query type */
				    		intent.putExtra("QueryType",QueryType);
							intent.setClass(viewItem.getContext(), Unit_1.class);
							startActivity(intent);
						}
					}else {
						// Shown when opening the database or querying tbl_Main throws one of the
						// SQL exceptions that checkDataBase catches.
						Toast.makeText(getApplicationContext(), "File Not Found!", Toast.LENGTH_SHORT).show();
					}
				}
		    });
		     
		  	    
	}
	
	
	/*
	 * DownloadFromUrl
	 */
	public void DownloadFromUrl(String BookPathAndName, Context context2) {
		  // Downloads one image on the calling thread. Unlike DownloadTask, it deletes any
		  // existing copy first, so the file is always fetched again; all errors are swallowed.
		  try {
	             File file = new File(context2.getFilesDir(),BookPathAndName);
	             // A name that resolves outside the files folder returns without touching any
	             // file.
	             if (!isInsideFolder(context2.getFilesDir(), file)) {
	            	 return;
	             }
	             
			if (file.exists()) {
				file.delete();
			}
	             URL url = new URL(DownloadUrl + "/" + getResources().getString(R.string.app_id) + "/images/" + BookPathAndName );

	             URLConnection ucon = url.openConnection();
	             ucon.connect();
	             ucon.getContentLength();
			///////////////////////////////////////////////////////////////////////////////		

			//Define InputStreams to read from the URLConnection.
			InputStream uInput = new BufferedInputStream(url.openStream(), 8192);
			FileOutputStream fos = new FileOutputStream(file.getPath());
			byte[] buffer = new byte[1024];
			int bufferLength = 0;	//used to store a temporary size of the buffer
			//now, read through the input buffer and write the contents to the file
			while ( (bufferLength = uInput.read(buffer)) != -1) {
				//add the data in the buffer to the output file
				fos.write(buffer, 0, bufferLength);
				
			}
			//close the output stream when done
	        fos.flush();
	        fos.close();
	        uInput.close();
			//////////////////////////////////////////////////////////////////////////////		
	    	 } catch (Exception e) {
	    		 e.getMessage();
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. The separator is appended so that
	 * /data/files2/x does not count as inside /data/files, and the base folder itself is not
	 * inside.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}
	
	/**
	 * Rebuilds the list and makes a click open the link of the feed item at the same position, so
	 * the feed needs at least as many items as there are rows.
	 */
	private void startListActivity(final RSSFeed feed) {
		 lv = (ListView)findViewById(R.id.listView);
	     lv.setVerticalFadingEdgeEnabled(true); 
	     adapter = new CustomListAdapter(this);
	     lv.setAdapter(adapter);
	     
	    //when we click on the ListView, we'll open the link in the browser
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override public void onItemClick(AdapterView<?> adapter, View view, final int position, long rowId) {
	    
		    // A link of "0" shows a toast instead of opening a browser.
		    if (TextUtils.equals(feed.getItem(position).getLink(), "0")) {
		    	Toast.makeText(getApplicationContext(),"Coming Soon!" , Toast.LENGTH_SHORT).show();
			}else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getItem(position).getLink()));
				startActivity(browserIntent);
			}
	    }
	    });
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from notifying the adapter, including a null adapter, is ignored so
		// destruction goes on.
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			
		}
	}
	/************************************************************************************************
	 * GCM CODEDELARATION
	 ************************************************************************************************/
	private void storeRegistrationId(Context context, String regId) {
        // Stores the id together with the current version code so getRegistrationId can discard it
        // after an app update. The file named after G_SplashActivity is shared with that screen.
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
	 * Unlike storeRegistrationId, no version is stored, so this id is never invalidated by an
	 * update.
	 */
	private void storeRegistrationId2(Context context, String regId2) {
		/* getPreferences => ONLY for single activity cases */
		/* getSharedPreferences => FOR MULTI-ACTIVITY CASES */
		final SharedPreferences prefs = getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("REG_ID2", regId2);/*Registration ID*/
		editor.commit();
	}
	/*
	 * Get Registration ID - if no reg_id or old version, return empty
	 * */
	private String getRegistrationId(Context context) {
	    // Returns "" when no id is saved or when the saved version differs, for example saved 5
	    // and current 6.
	    final SharedPreferences prefs = getSharedPreferences(G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	    String regId = prefs.getString(REG_ID, "");
	    if (regId.isEmpty()) {
	        return "";
	    }
	    // check if app was updated; if so, it must clear registration id to
	    // avoid a race condition if GCM sends a message
	    int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(context);
	    // A missing version reads as Integer.MIN_VALUE, which never equals a real version code, so
	    // the id is then treated as absent.
	    if (registeredVersion != currentVersion) {
	        return "";
	    }
	    return regId;
	}
	/**
	 * Returns the saved second id, or "" when none is stored.
	 */
	private String getRegistrationId2(Context context) {
		
		final SharedPreferences prefs = getSharedPreferences(
				G_SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String regId2 = prefs.getString("REG_ID2", "");
		if (regId2.isEmpty()) {
			return "";
		}
		return regId2;
	}
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
	    try {
	        // Reads versionCode for this package; the name lookup failing is wrapped in a
	        // RuntimeException.
	        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
	        throw new RuntimeException(e);
	    }
	}
	/* CUSTOM ADAPTER */
	class CustomListAdapter extends BaseAdapter {
		public ImageLoader imageLoader;
		private LayoutInflater layoutInflater;
		
		/**
		 * Draws rows straight from the static lists. getView does not use layoutInflater and
		 * inflates through the activity instead, so both constructors give working rows.
		 */
		public CustomListAdapter(G_QuestionActivity_2 groupActivity) {
			layoutInflater = (LayoutInflater) groupActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public CustomListAdapter(Context c) {
		}

		@Override
		public int getCount() {
			// The count comes from bookTitle, so bookID and authorName must be at least as long or
			// getView fails.
			return bookTitle.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself; the row data is read from the static lists.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			View v = convertView;
			// A new row is inflated only when none is recycled; the ViewHolder in the tag saves
			// repeated view lookups.
			if (convertView == null) {
				v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			            .inflate(R.layout.location_list_item, parent, false); 
				holder = new ViewHolder();
				
				holder.tv_location = (TextView) v.findViewById(R.id.tv_location);
				holder.iv_block = (ImageView) v.findViewById(R.id.iv_block);
				holder.tv_counter = (TextView) v.findViewById(R.id.tv_counter);
				holder.tv_pair = (TextView) v.findViewById(R.id.tv_pair);
				
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			/* COUNTER */
			holder.tv_counter.setText(String.valueOf(position+1));
			// The counter is 1-based; the label reads, for example, "2009  (12)" from authorName
			// and bookID at the same position.
			holder.tv_location.setText(authorName.get(position)+"  ("+bookID.get(position)+")");
			holder.tv_location.setTypeface(typeFace);
			
			
			/* IMAGE VIEW => format for 2009 */
			if (TextUtils.equals(authorName.get(position), "2009")) {
				// The block icon follows the same rule as the click handler: blank for 2009 or
				// when tempStatus is set.
				holder.iv_block.setImageResource(R.drawable.block_use_blank);
			}else if (tempStatus){
				 holder.iv_block.setImageResource(R.drawable.block_use_blank);
			} else {
				 holder.iv_block.setImageResource(R.drawable.block_use);
			} 
			// Cleared on every bind so a recycled row does not keep the text of another row.
			holder.tv_pair.setText(""); 
			
		   return v;
		}
	}
	
	private static class ViewHolder {
		TextView tv_location;
		ImageView iv_block;
		TextView tv_pair;
		TextView tv_counter;
	}
	
	
	/**
	 * Returns true when the named database opens and tbl_Main can be read. Android and java.sql
	 * SQLExceptions give false; any other exception reaches the caller.
	 */
	private boolean checkDataBase(String tempOfDataBaseNo, String QueryType) {
		 
		String DB_NAME = tempOfDataBaseNo;
		
		/*Custom Database Connect*/
    	 DataBaseHelper myDbHelpertest = null;  
		myDbHelpertest = new DataBaseHelper(this, DB_NAME);    
		DataBaseHelper dbHelper=new DataBaseHelper(this, DB_NAME);
		    try {  
		    	dbHelper.openDataBase(DB_NAME);
		    	SQLiteDatabase database = dbHelper.getReadableDatabase();
		    	Cursor c = database.rawQuery("SELECT * FROM tbl_Main", null);
				
			 	// Stepping through every row makes the query actually run here, so its failure is
			 	// caught by this method.
			 	while (c.moveToNext()) {
			 	}
				return true;
			} catch (SQLException sqle) {
				return false;
			}catch (java.sql.SQLException e) {
				e.printStackTrace();
				return false;
			}
	}
	
	@Override
	public void onBackPressed() {
		// Dismissing is wrapped so a failure there cannot stop the back navigation.
		try 
		{
			mProgressDialog.dismiss();
		 }catch (Exception e){}

		super.onBackPressed();
	}
	
	private void WriteFeed(RSSFeed feed) {
	}
	
	public void ShowHideRefresh() {
	}
	
	/* Load a cover image from the files folder; the file name is the ImageView tag */
	class LoadImage extends AsyncTask<Object, Void, Bitmap> {
		/**
		 * Loads the bitmap from the files-folder file named by the ImageView's tag; the view is
		 * hidden when the file is missing or cannot be decoded. params[0] must be an ImageView
		 * with a tag set.
		 */
		private ImageView imv;
		private String path;

		@Override
		protected Bitmap doInBackground(Object... params) {
			imv = (ImageView) params[0];
			path = imv.getTag().toString();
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
	 * Fetches and decodes a bitmap from a URL. On any failure the result is null, and
	 * setImageBitmap then clears the image.
	 */
	class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public ImageDownloader(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				mIcon = null;
			}
			return mIcon;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}
	
	/* Fetch book list updates from the web service and refresh the list */
	class AsyncTaskRunner extends AsyncTask<String, String, String> {

		/**
		 * Sends "app_id|BookIDs|ReserveID|" to ProcessData4. BookIDs already ends in "|", so app
		 * id A, ids "3|7|" and reserve 9 give "A|3|7||9|".
		 */
		@Override
		protected String doInBackground(String... params) {
			WebserviceCall com = new WebserviceCall();
			return com.getConvertedWeight("ProcessData4",
					getResources().getString(R.string.app_id) + "|" + BookIDs + "|" + ReserveID + "|");
		}

		@Override
		protected void onPostExecute(String result) {
			// noUpdate, updatedCount and addedCount choose which single toast is shown after the
			// response is applied.
			boolean noUpdate = false;
			int updatedCount = 0;
			int addedCount = 0;
			
			/* an exception text in the response means no connection */
			if (result.startsWith("java") || result.startsWith("org")) {
				// A response starting with "java" or "org" is treated as no connection. The
				// placeholder text is replaced after show, because the dialog's message view can
				// only be looked up once the dialog is shown.
				AlertDialog dialog = new AlertDialog.Builder(G_QuestionActivity_2.this)
						.setTitle("Info!")
						.setIcon(R.drawable.starflower)
						.setMessage("Hello world")
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
				messageView.setText(getResources().getString(R.string.internet_message));
				messageView.setTextSize(15);
				messageView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));
				dialog.show();
			} else if (!TextUtils.equals(result, "anyType{}")) {
				// A response equal to "anyType{}" counts as empty, and nothing is applied.
				SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
				database.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
				
				if (result.contains("APP_TOKEN")) {
					try {
						// The text before APP_TOKEN must equal the app_id resource; the text after
						// it is either "NoUpdate" or the change payload.
						String[] tokens = result.split("APP_TOKEN");
						if (TextUtils.equals(tokens[1], "NoUpdate")) {
							noUpdate = true;
						} else if (TextUtils.equals(tokens[0], getResources().getString(R.string.app_id))) {
							// With DEL_TOKEN, the ids before it, separated by "_", are deleted and
							// the rows after it are inserted; without it, the whole payload is
							// rows to insert.
							if (tokens[1].contains("DEL_TOKEN")) {
								/* deleted ids before DEL_TOKEN, new rows after it */
								try {
									String[] delParts = tokens[1].split("DEL_TOKEN");
									String[] delIds = delParts[0].split("_");
									for (int k = 0; k < delIds.length; k++) {
										// Each id is bound as a parameter and counted as one
										// update.
										database.execSQL("DELETE FROM bookDetails WHERE bookSysID = ?", new Object[]{delIds[k]});
										updatedCount++;
									}
									// Rows are separated by "-#-" and columns by "|", with exactly
									// ten columns in table order. A shorter row throws, which the
									// empty catch absorbs, so the remaining rows are skipped.
									String[] rows = delParts[1].split("-#-");
									String insertedIds = null;
									for (int k = 0; k < rows.length; k++) {
										String[] cols = rows[k].toString().split("\\|");
										database.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);",
												new Object[]{cols[0], cols[1], cols[2], cols[3], cols[4], cols[5], cols[6], cols[7], cols[8], cols[9]});
										insertedIds = insertedIds + cols[0] + ",";
									}
								} catch (Exception e) {
								}
							} else {
								String[] rows = tokens[1].split("-#-");
								String insertedIds = null;
								try {
									for (int k = 0; k < rows.length; k++) {
										String[] cols = rows[k].toString().split("\\|");
										database.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);",
												new Object[]{cols[0], cols[1], cols[2], cols[3], cols[4], cols[5], cols[6], cols[7], cols[8], cols[9]});
										insertedIds = insertedIds + cols[0] + ",";
										// Rows whose second column (bookID) is 1000 are inserted
										// but not counted as added.
										if (!TextUtils.equals(cols[1], "1000")) {
											addedCount++;
										}
									}
								} catch (Exception e) {
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
			
			// Only one toast appears, in priority order: no updates, then updated, then added.
			if (noUpdate) {
				Toast.makeText(getApplicationContext(), "No Updates !!!", Toast.LENGTH_LONG).show();
			} else if (updatedCount > 0) {
				Toast.makeText(getApplicationContext(), updatedCount + " Updated !!!", Toast.LENGTH_LONG).show();
			} else if (addedCount > 0) {
				Toast.makeText(getApplicationContext(), addedCount + " Added !!!", Toast.LENGTH_LONG).show();
			}
			
			/* reload book list */
			bookID = new ArrayList<String>();
			// The reload reads every column, so these indexes differ from onCreate: 0 bookSysID, 1
			// bookID, 2 bookTitle, 5 categoryID, 8 PubDate. The lists receive the same fields as
			// in onCreate, but ordered by bookID descending.
			bookTitle = new ArrayList<String>();
			authorName = new ArrayList<String>();
			db = openOrCreateDatabase(getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
			Cursor loc = db.rawQuery("SELECT * FROM bookDetails Order By bookID DESC", null);
			BookIDs = "";
			while (loc.moveToNext()) {
				// For the bookID 1000 row, ReserveID becomes its bookSysID and BookPriceVal its
				// PriceTag.
				if (TextUtils.equals(loc.getString(1), "1000")) {
					ReserveID = loc.getString(0);
					BookPriceVal = loc.getString(7);
				} else {
					bookID.add(loc.getString(2));
					bookTitle.add(loc.getString(5));
					authorName.add(loc.getString(8));
					BookIDs += loc.getString(0) + "|";
					/* collect covers that are not downloaded yet */
					File f = new File(getFilesDir(), loc.getString(1) + ".png");
					// Covers are named after bookID; only those with no .png file yet are queued
					// for DownloadTask.
					if (!f.exists()) {
						BookPicIDs += loc.getString(1) + "|";
					}
				}
			}
			
			try {
				// Counts queued covers, so "4|9|" gives 2; when BookPicIDs is empty the download
				// below is skipped.
				picTotalCounter = BookPicIDs.split("\\|").length;
			} catch (Exception e) {
			}
			
			// The manager and builder are created here, before DownloadTask runs, because its
			// callbacks use both.
			mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(getApplicationContext());
			mBuilder.setAutoCancel(true);
			mBuilder.setContentTitle("Downloading ... (1/" + picTotalCounter + ")")
					.setContentText("Download in progress")
					.setSmallIcon(R.drawable.ic_launcher);
			
			if (!TextUtils.equals(BookPicIDs, "")) {
				downloadTask = new DownloadTask(getApplicationContext());
				downloadTask.execute(BookPicIDs);
			}
			
			/* Show Book List */
			lv = (ListView) findViewById(R.id.listView);
			lv.setVerticalFadingEdgeEnabled(true);
			// A new adapter over the reloaded lists shows the applied changes.
			adapter = new CustomListAdapter(getApplicationContext());
			lv.setAdapter(adapter);
		}

		@Override
		protected void onPreExecute() {
			showDialog(1);
		}
	}
	
}
