/*
 * Shows a list of exam-question sets read from the local SQLite table bookDetails and lets the
 * user open one or record it as the chosen set for a question type. onCreate fills the static
 * lists bookID, bookTitle, authorName and PriceTag from that table, and CustomListAdapter draws
 * rows straight from those lists, so the lists must be rebuilt together and stay the same length.
 * Tapping a row checks that the matching .dat database opens, then offers View (start Unit_1 with
 * that database) or Select (write the choice into 2009_2.dat and close). AsyncTaskRunner syncs the
 * table with a web service reply and queues missing pictures for DownloadTask, while DownloadTask2
 * and DownloadTask3 fetch database and audio files behind the shared progress dialog.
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class G_GenerateQuestionActivity_2 extends ActionBarActivity {
	/**
	 * SharedPreferences key under which storeRegistrationId saves the versionCode that
	 * getRegistrationId later compares against the installed one.
	 */
	private static final String APP_VERSION = "appVersion";
	/**
	 * SharedPreferences key for the registration id; it is public, so other classes can read the
	 * same entry.
	 */
	public static final String REG_ID = "regId";
	AlertDialog levelDialog;
	Typeface typeFace = null;
	ListView lv;
	/**
	 * These lists are static and shared by the activity, its adapters and its tasks; onCreate and
	 * AsyncTaskRunner replace them, and CustomListAdapter indexes them by row position, so a row
	 * index is valid only while all of them have the same size.
	 */
	static ArrayList<String> bookID; 
	static ArrayList<String> bookTitle;
	static ArrayList<String> authorName;
	static ArrayList<String> categoryNames;
	static ArrayList<String> PriceTag;
		
	/**
	 * BookIDs is a pipe-terminated list such as "a|b|", ReserveID and BookPriceVal come from the
	 * row whose id equals "1000", and BookPicIDs collects ids whose .png file is missing; being
	 * static, all of them outlive a single activity instance.
	 */
	static String BookIDs = "", ReserveID = "", BookPicIDs="", BookPriceVal="";
	/**
	 * tempResetCounter is a running sum of the percentages reported by DownloadTask2 and
	 * DownloadTask3; picTotalCounter is the number of pictures queued and sets the size of the
	 * notification progress bar.
	 */
	static int tempResetCounter, picTotalCounter = 1; 
	static String storedAppCode = "";
	
    SQLiteDatabase db;
    /**
     * Static so that onDestroy and the tasks can reach whichever adapter is currently bound to the
     * list.
     */
    static CustomListAdapter adapter;  
    RSSFeed feed = null;
    /**
     * tempStatus is true only when MyUtilities reports the paid state "Status_OK"; it controls the
     * View/Select menu for every set whose authorName is not "2009".
     */
    static boolean b1000_bool, tempStatus;	
    
    /**
     * Base for every download URL; onCreate appends the app_id string resource to it.
     */
    String DownloadUrl ="";    
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Notification id shared by all updates of DownloadTask, so each notify call replaces the same
     * entry.
     */
    int id  = 1;
    /**
     * Picture ids split from BookPicIDs by DownloadTask.
     */
    String[] tempPicArr;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	String[] unittitles;
	TypedArray menuIcons;
    private List<RowItem2> rowItems;
	private CustomAdapter2 adapter2;
    ProgressDialog mProgressDialog;
	static ArrayList<String> NewcategoryIDs, NewcategoryNames, NewcategoryValue, al_Year, al_YearCount, al_Description;

	Application myApp;
	Context myContext;	

	ShareExternalServer appUtil;
	GoogleCloudMessaging gcm;
	String regId;
	String regId2;
	AsyncTask<Void, Void, String> registerBackGround;
	AsyncTask<Void, Void, String> shareRegidTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title lives in a custom action bar header, so the default title is hidden and the
		// custom view is shown instead.
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.action_bar_2, null);		
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		TextView title = ((TextView) header.findViewById(R.id.title));
		title.setText("GRADE 11 - Select Year");
		title.setTextColor(Color.BLACK);
		
		this.getSupportActionBar().setCustomView(header, lp);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		setContentView(R.layout.g_question_activity_2);	
		
        MyUtilities obj = new MyUtilities();
        String paidState = obj.getPaidState(this);
        // TextUtils.equals accepts a null paidState and simply returns false, which leaves
        // tempStatus false.
        if(TextUtils.equals(paidState, "Status_OK")) {
        	tempStatus = true;
        }else{
        	tempStatus = false;
        }
        // Reads the code stored under "FeaturedCode" in the preferences file named after
        // EnterRegCode; the value is null when it was never saved.
        SharedPreferences appSharedPrefs = getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
        storedAppCode = appSharedPrefs.getString("FeaturedCode", null);
             
        DownloadUrl = "http://service.example/" + this.getResources().getString(R.string.app_id);        
		bookID = new ArrayList<String>();
		bookTitle = new ArrayList<String>();
		authorName = new ArrayList<String>();
		PriceTag = new ArrayList<String>();

		// The local database file is named after the app_id resource, the same name
		// AsyncTaskRunner reopens. The CREATE IF NOT EXISTS step lets a fresh install start with
		// an empty table instead of failing the query below.
		db = this.openOrCreateDatabase(this.getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");		
		// Rows with bookID 1000 are excluded in SQL, and the result is ordered by PubDate and then
		// categoryID, which fixes the row order of the list.
		Cursor c = db.rawQuery("select bookTitle,categoryID,PubDate,BookID from bookDetails Where bookID != 1000 Order by PubDate, categoryID", null); 		

		// Reset on every creation because these strings are static and would otherwise keep ids
		// appended by an earlier instance.
		BookIDs = "";
		BookPicIDs = "";
		// Shared by DownloadTask2 and DownloadTask3, which show it in onPreExecute and dismiss it
		// when they finish; it starts indeterminate and switches to a 0-100 bar on the first
		// progress update.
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
				    
		// Cursor columns are taken by position from the four selected columns: bookID receives
		// bookTitle, bookTitle receives categoryID, authorName receives PubDate and PriceTag
		// receives BookID. For example, the row ("5", 2, "2009", 42) becomes bookID "5", bookTitle
		// "2", authorName "2009" and PriceTag "42".
		while (c.moveToNext()) {
			if(TextUtils.equals(c.getString(0), "1000")){
				ReserveID =  c.getString(0);
				BookPriceVal = c.getString(7);
			}else{
				bookID.add(c.getString(0));
				bookTitle.add(c.getString(1));
				authorName.add(c.getString(2));
				PriceTag.add(c.getString(3));	
				
				// Each id is followed by a pipe, so rows "5" and "6" give "5|6|"; AsyncTaskRunner
				// sends this string as it is.
				BookIDs = BookIDs + c.getString(0)  + "|";		
			}
		}		
			
		// If the font asset cannot be loaded, typeFace stays null and the text views keep their
		// default typeface.
		try {
			typeFace = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Extras supplied by the calling screen. Numbering and BlockCode are passed on to Unit_1,
		// and QueryType also keys the Select update. Numbering must be present, because the View
		// branch calls replace on it.
		String Numbering = getIntent().getStringExtra("Numbering");
		String questionTitle = getIntent().getStringExtra("QuestionTitle");
		String QueryType = getIntent().getStringExtra("QueryType");
		String BlockCode = getIntent().getStringExtra("BlockCode");
		
		setTitle("Generate Exam Question " + Numbering);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(typeFace, Typeface.BOLD);	
		
		tv_title.setPadding(25, 20, 0, 5);
		tv_title.setTextSize(19);
		tv_title.setText(questionTitle);
		tv_title.setTextColor(getResources().getColorStateList(R.color.title_color));
		
		TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_desc.setTypeface(typeFace); 
		tv_desc.setText("");		

		lv = (ListView) findViewById(R.id.listView); 
		lv.setVerticalFadingEdgeEnabled(true);		
		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter); 			
		// clickPos indexes the static lists as they were when the row was drawn, and the dialog
		// callbacks read them again later, so the lists must not be rebuilt while a dialog is
		// open.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int clickPos, long id) {				
				
				// The per-set database name joins authorName and bookTitle; for example,
				// authorName "2009" and bookTitle "2" give "2009_2.dat".
				String DownloadFileName = authorName.get(clickPos) + "_" + bookTitle.get(clickPos) + ".dat" ;
				
				// Only a file that opens and has a readable tbl_Main table gets the menu;
				// otherwise the outer else shows "File Not Found!".
				if(checkDataBase(DownloadFileName,"")){
			// Sets whose authorName is "2009" get the menu whatever tempStatus holds. Any other
			// set gets it only when tempStatus is true; otherwise the tap does nothing.
			if(TextUtils.equals(authorName.get(clickPos), "2009")){
						// The dialog rows are drawn from List ("1","2") through
						// MySimpleArrayAdapter, while the click callback maps the chosen index
						// into items. Row 0 therefore acts as "View" and row 1 as "Select", so the
						// two arrays must stay in the same order.
						final CharSequence[] items = { "View", "Select" };
						final String List[] = new String[]{"1","2",};						
						MySimpleArrayAdapter adapter = new  MySimpleArrayAdapter(view.getContext(),android.R.layout.simple_list_item_1 ,   List);						
									
						AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
						builder.setTitle("Select to do!");
						builder.setIcon(R.drawable.main_bullet);
						builder.setAdapter(adapter , new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {				
							    if(TextUtils.equals("Select", items[item])){
							    	DataBaseHelper myDbHelper = new DataBaseHelper(view.getContext(), "2009_2.dat");							    	
							    	 DataBaseHelper DbHelper = new DataBaseHelper(view.getContext(), "2009_2.dat");							    	
							    	 try {							    		 
							    		 // The Select choice is always written into 2009_2.dat,
							    		 // whichever set was tapped.
							    		 DbHelper.openDataBase("2009_2.dat");
							    		 SQLiteDatabase tempDB = DbHelper.getReadableDatabase();							         
							         
							         // Stores the choice as a pipe-joined string keyed by
							         // QueryType. For authorName "2009", bookTitle "2", QueryType
							         // "Q1" and bookID "5", OtherValue becomes "2009|2|Q1|5" on
							         // the rows whose ShortCode is "Q1".
							         String updateQuery = "UPDATE tbl_Type SET OtherValue = ? Where ShortCode = ?";
							         tempDB.execSQL(updateQuery, new Object[]{authorName.get(clickPos) + "|" + bookTitle.get(clickPos) + "|" + QueryType + "|" + bookID.get(clickPos), QueryType});					     	
							         
							     } catch (SQLException e) {
							         String message = e.getMessage();							         
							         Toast toast = Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT);
							     	 toast.show();
							     }catch (java.sql.SQLException e1) {
							    	 e1.printStackTrace();							    	 
							    	 String message = e1.getMessage();							         
							         Toast toast = Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT);
							     	 toast.show();
							     }
							     // Runs whether or not the update succeeded, so the activity
							     // closes after every Select.
							     finish();			

							     
							}else if(TextUtils.equals("View", items[item])){
							    	// The database directory is derived by replacing "files" with
							    	// "databases/" in the app files path, so
							    	// "/data/data/app/files" becomes "/data/data/app/databases/".
							    	// String.replace changes every occurrence, so the path must
							    	// contain "files" only in its last segment.
							    	String fileDirectoryName = getFilesDir().getAbsolutePath().replace("files", "databases/");
									String filePathName = fileDirectoryName + authorName.get(clickPos) + "_" +  bookTitle.get(clickPos) + ".dat";
									File file = new File(filePathName); 	
									// The file's existence is checked before launching Unit_1; a
									// missing file shows the same "File Not Found!" toast.
									if(file.exists()){								
										Intent i = new Intent();
										i.putExtra("block_code_no",BlockCode);
										// Removes every dot from Numbering, so "3." gives
										// "Question 3".
										i.putExtra("unit_desc", "Question " + Numbering.replace(".", ""));
										i.putExtra("DBName", authorName.get(clickPos) + "_" + bookTitle.get(clickPos) + ".dat");
										i.putExtra("QueryType",QueryType);
										i.setClass(view.getContext(), com.welvodor.grade11.Unit_1.class);
										startActivity(i);
									}else{
										Toast.makeText(getApplicationContext(), "File Not Found!",
												Toast.LENGTH_SHORT).show();
									}
								}else if(TextUtils.equals("Re-Download the mp3 file!", items[item])){
									
									
									// Answering Yes deletes the set's .mp3 and .png from the files
									// directory, but only when the .mp3 exists; No does nothing,
									// because the same listener acts only on the positive button.
									final DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											if (which == DialogInterface.BUTTON_POSITIVE) {																								
												File file = new File(getFilesDir(), bookID.get(clickPos) + ".mp3");
												File filetemp  = new File(getFilesDir(), bookID.get(clickPos) + ".png");
												
												try {												
													if(file.exists()){
														file.delete();
														filetemp.delete();		
													}												
												} catch (Exception e) {}
											}											
										}										
									};									
					  
									// The dialog is shown with a placeholder message. Its message
									// view, looked up after show(), then gets the real text, size
									// and font.
									AlertDialog alert = new AlertDialog.Builder(view.getContext())
										.setTitle("Info!")
										.setIcon(R.drawable.starflower)
										.setMessage("Hello world")
										.setPositiveButton("Yes", listener1)
										.setNegativeButton("No", listener1)
										.show();
									TextView messageText = (TextView)alert.findViewById(android.R.id.message);
									messageText.setText(getResources().getString(R.string.mp3_file_download_message));
									messageText.setTextSize(15);
									messageText.setTypeface(Typeface.createFromAsset(getAssets(),
													"ZAWGYI-ONE-20051130.TTF")); 
									alert.show();							
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();																		
	
					}else if(tempStatus){
							final CharSequence[] items = { "View", "Select" };
							final String List[] = new String[]{"1","2",};						
							MySimpleArrayAdapter adapter = new  MySimpleArrayAdapter(view.getContext(),android.R.layout.simple_list_item_1 ,   List);						

							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
							builder.setTitle("Select to do!");
							builder.setIcon(R.drawable.main_bullet);
							builder.setAdapter(adapter , new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {				
								    if(TextUtils.equals("Select", items[item])){
								    	DataBaseHelper myDbHelper = new DataBaseHelper(view.getContext(), "2009_2.dat");							    	
								    	 DataBaseHelper DbHelper = new DataBaseHelper(view.getContext(), "2009_2.dat");							    	
								    	 try {							    		 
								    		 DbHelper.openDataBase("2009_2.dat");
								    		 SQLiteDatabase tempDB = DbHelper.getReadableDatabase();							         
								         
								         String updateQuery = "UPDATE tbl_Type SET OtherValue = ? Where ShortCode = ?";
								         tempDB.execSQL(updateQuery, new Object[]{authorName.get(clickPos) + "|" + bookTitle.get(clickPos) + "|" + QueryType + "|" + bookID.get(clickPos), QueryType});					     	
								     } catch (SQLException e) {
								         String message = e.getMessage();							         
								         Toast toast = Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT);
								     	 toast.show();
								     }catch (java.sql.SQLException e1) {
								    	 e1.printStackTrace();							    	 
								    	 String message = e1.getMessage();							         
								         Toast toast = Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT);
								     	 toast.show();
								     }
								     finish();			

								     
								}else if(TextUtils.equals("View", items[item])){
								    	String fileDirectoryName = getFilesDir().getAbsolutePath().replace("files", "databases/");
										String filePathName = fileDirectoryName + authorName.get(clickPos) + "_" +  bookTitle.get(clickPos) + ".dat";
										File file = new File(filePathName); 	
										if(file.exists()){								
											Intent i = new Intent();
											i.putExtra("block_code_no",BlockCode);
											i.putExtra("unit_desc", "Question " + Numbering.replace(".", ""));
											i.putExtra("DBName", authorName.get(clickPos) + "_" + bookTitle.get(clickPos) + ".dat");
											i.putExtra("QueryType",QueryType);
											i.setClass(view.getContext(), com.welvodor.grade11.Unit_1.class);
											startActivity(i);
										}else{
											Toast.makeText(getApplicationContext(), "File Not Found!",
													Toast.LENGTH_SHORT).show();
										}
									}else if(TextUtils.equals("Re-Download the mp3 file!", items[item])){
										
										
										final DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												if (which == DialogInterface.BUTTON_POSITIVE) {   		
													File file = new File(getFilesDir(), bookID.get(clickPos) + ".mp3");
													File filetemp  = new File(getFilesDir(), bookID.get(clickPos) + ".png");
													
													try {												
														if(file.exists()){
															file.delete();
															filetemp.delete();		
														}												
													} catch (Exception e) {}
												}											
											}										
										};									
						  
										AlertDialog alert = new AlertDialog.Builder(view.getContext())
											.setTitle("Info!")
											.setIcon(R.drawable.starflower)
											.setMessage("Hello world")
											.setPositiveButton("Yes", listener1)
											.setNegativeButton("No", listener1)
											.show();
										TextView messageText = (TextView)alert.findViewById(android.R.id.message);
										messageText.setText(getResources().getString(R.string.mp3_file_download_message));
										messageText.setTextSize(15);
										messageText.setTypeface(Typeface.createFromAsset(getAssets(),
														"ZAWGYI-ONE-20051130.TTF")); 
										alert.show();							
									}
								}
							});
							AlertDialog alert = builder.create();
							alert.show();																					
						}
		
	
			}else{
				Toast.makeText(getApplicationContext(), "File Not Found!",
					Toast.LENGTH_SHORT).show();
			}

			}
		});			
	} 
	
	/**
	 * Deletes any existing copy of tempPic in the files directory, then streams the remote file
	 * into it in 1024-byte reads. The URL appends app_id and "/images/" to DownloadUrl, which
	 * already ends with app_id, so the path holds it twice. Every exception is swallowed, so the
	 * caller cannot tell success from failure.
	 */
	public void DownloadFromUrl(String tempPic, Context context) {  //this is the downloader method
	    try {
	    	File file = new File(context.getFilesDir(), tempPic);    			
  			if(file.exists()){
  				file.delete();	            
  			}

	            URL url = new URL( DownloadUrl + "/" + this.getResources().getString(R.string.app_id) + "/images/" + tempPic);
	            URLConnection ucon = url.openConnection();
	            ucon.connect();

	            ucon.getContentLength();

	            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
	            
	            FileOutputStream fos = new FileOutputStream(file.getPath());
	            
	            byte[] data = new byte[1024];

	            int count;
	            while((count = inputStream.read(data)) != -1) {
	                //write the data to the file
	                fos.write(data, 0, count);
	            }

	            // close the output stream when complete //
	            fos.flush();
	            fos.close();
	            inputStream.close();
	        } catch (final Exception e) {
	        	e.getMessage();
	        }
	    }
				
	  /**
	   * Dismisses the shared progress dialog before the default back handling, so a back press
	   * during a download closes it along with the activity; any failure from dismiss is ignored.
	   */
	  @SuppressWarnings("deprecation")
	@Override
	  public void onBackPressed() {
		  
	  try {
		  mProgressDialog.dismiss();
	  } catch (Exception e) {
	  }
				  
		  super.onBackPressed();
    }
		 
    /**
     * Rebinds a fresh adapter and replaces the row click, so that a tap opens the feed item's link
     * with a VIEW intent; a link of "0" shows "Coming Soon!" instead.
     */
    private void startListActivity(final RSSFeed feed) {
		lv = (ListView) findViewById(R.id.listView); 
		lv.setVerticalFadingEdgeEnabled(true);		
		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int i  = position;
				
				if(TextUtils.equals(feed.getItem(i).getLink(), "0")){
					Toast.makeText(getApplicationContext(), "Coming Soon!", Toast.LENGTH_SHORT).show();
				}else{
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(feed.getItem(i).getLink()));				
					startActivity(viewIntent);
				}
			}
		});	
		
	}

  	/**
  	 * The adapter is static, so it is still reachable here after super.onDestroy; any exception
  	 * from the notify call is ignored.
  	 */
  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		try {
  			adapter.notifyDataSetChanged();
  		} catch (Exception e) {}
  	}
  	
  	/**
  	 * Saves the id together with the current versionCode in the preferences named after
  	 * G_SplashActivity; commit writes synchronously, so the values are on disk when it returns.
  	 */
  	private void storeRegistrationId(Context context, String regId) {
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
  	 * Stores a second id under "REG_ID2" in the same preferences file, without a version stamp.
  	 */
  	private void storeRegistrationId2(Context context, String regId2) {
        final SharedPreferences prefs = getSharedPreferences(
                G_SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REG_ID2", regId2);
        editor.commit();
    }
  	
    /**
     * Returns "" when no id was stored or when the stored versionCode differs from the installed
     * one. The Integer.MIN_VALUE default makes a missing version always differ; for example, an id
     * saved at version 5 and read under version 6 yields "".
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                G_SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
           return "";
        }
        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        
        return registrationId;
    }
    /**
     * Returns the stored "REG_ID2" value, or "" when it is absent; no version check applies to it.
     */
    private String getRegistrationId2(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                G_SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId2 = prefs.getString("REG_ID2", "");
        if (registrationId2.isEmpty()) {
           return "";
        }
        return registrationId2;
    }
    			
    /**
     * Reads the versionCode of this app's own package; a NameNotFoundException is logged and
     * rethrown unchecked, because the running package is always installed.
     */
    private static int getAppVersion(Context context) {
        try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
    }
    
   public void ShowHideRefresh() {
	}

	/**
	 * Returns true only if the named database opens and a full scan of tbl_Main runs without an
	 * SQLException of either kind, so a missing file or table yields false. Every row is read and
	 * discarded, so the cost grows with the table size.
	 */
	private boolean checkDataBase(String DB_name, String Page_URL) {    	
        DataBaseHelper myDbHelper = new DataBaseHelper(this, DB_name);
        		
        boolean dbStatus = true;
        
        DataBaseHelper DbHelper = new DataBaseHelper(this, DB_name);
        try {
        	
        	 DbHelper.openDataBase(DB_name);
	         SQLiteDatabase database = DbHelper.getReadableDatabase();	       
	     	 String selectQuery = "SELECT * FROM tbl_Main";	      	 	  	     	
	     	 Cursor c1 = database.rawQuery(selectQuery,null);	     	 
	     	 while (c1.moveToNext()) {}		    	     	
	     
        } catch (SQLException e) {
        	dbStatus = false;
        }catch (java.sql.SQLException e1) {
        	e1.printStackTrace();
        		dbStatus = false;
        } 
        
        return dbStatus;
	}
       
	/**
	 * Draws one row per entry of bookTitle, using authorName and bookID at the same index. It
	 * reads the static lists live instead of holding a copy, so rebuilding those lists and then
	 * binding a new adapter updates the screen.
	 */
	class CustomListAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		public ImageLoader imageLoader;
		
		public CustomListAdapter(G_GenerateQuestionActivity_2 activity) {
		    this.layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Leaves layoutInflater unset; getView always gets its inflater from the activity, so rows
		 * look the same with either constructor.
		 */
		public CustomListAdapter(Context context) {
		}
		
		@Override
		public int getCount() {
			return bookTitle.size();
		}		
		
		/**
		 * Returns the position itself, so callers get an Integer rather than a data row.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
			
		}
		/**
		 * Reuses recycled rows through ViewHolder, so every field is set on each call, including
		 * the blank image and the empty pair text, to clear values left over from a previous row.
		 */
		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			
			final  ViewHolder holder; 			
			if (convertView == null) {	
				LayoutInflater inflater = (LayoutInflater) G_GenerateQuestionActivity_2.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.location_list_item, parent, false);
				
				holder = new  ViewHolder();
				holder.tv_location   = (TextView)  convertView.findViewById(R.id.tv_location);
	            holder.iv_block      = (ImageView) convertView.findViewById(R.id.iv_block);
	            holder.tv_counter	 = (TextView) convertView.findViewById(R.id.tv_counter);
	            holder.tv_pair	 = (TextView) convertView.findViewById(R.id.tv_pair);
	            convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder)convertView.getTag();
			}									

            // Row numbers start at 1 for display, so position 0 shows "1".
            holder.tv_counter.setText(String.valueOf(position + 1));
            // Shows authorName followed by bookID in parentheses, for example "2009  (5)".
            holder.tv_location.setText(authorName.get(position) + "  (" + bookID.get(position) +")");
            holder.tv_location.setTypeface(typeFace);
            holder.iv_block.setImageResource(R.drawable.block_use_blank);
            holder.tv_pair.setText("");            
            
			return convertView;
		}
		
	}
	
	/**
	 * Holds a row's child views, so findViewById runs once per inflated row rather than on every
	 * scroll.
	 */
	private static class  ViewHolder {
        TextView tv_counter;
        TextView tv_pair;
		TextView tv_location;
		
        ImageView iv_block;
	}  

    /**
     * Loads a bitmap whose file name is the ImageView's tag, relative to the files directory,
     * decoding it off the main thread; the view is hidden when the file is missing or cannot be
     * decoded.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private ImageView imv;
        private String path;
        
        @Override
        protected Bitmap doInBackground(Object... params) {
            imv = (ImageView) params[0];
            
            // The tag must be set before execute, because toString is called on it here.
            path = imv.getTag().toString();
            Bitmap bm = null;
            File file = new File(G_GenerateQuestionActivity_2.this.getFilesDir() + "/" + path);
			if(file.exists()){
				
				bm = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
            return bm;
        }
        
        @Override
        protected void onPostExecute(Bitmap result) {
            if(result != null && imv != null) {
                imv.setVisibility(View.VISIBLE);
                imv.setImageBitmap(result);
            } else {
                imv.setVisibility(View.GONE);
            }
        }
    }
    
       
	/**
	 * Fetches and decodes an image from the given URL in the background. On any error it logs and
	 * returns null, which onPostExecute passes to setImageBitmap, clearing the image.
	 */
	class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public ImageDownloader(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap logo = null;
	        try {
	            InputStream in = new java.net.URL(urldisplay).openStream();
	            logo = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            
	        }
	        return logo;
	    }

	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}

	private void WriteFeed(RSSFeed feed) {
	}		

	/**
	 * Asks the web service for changes to the local bookDetails table, applies them, reloads the
	 * static lists and starts downloading missing pictures. doInBackground only makes the request;
	 * all database and UI work happens in onPostExecute on the main thread.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String> {
	    
	    @Override
	    protected String doInBackground(String... params) {
	    	
	    	// The request is app_id, the pipe-terminated BookIDs and ReserveID, each followed by a
	    	// pipe; with app_id "A", BookIDs "5|6|" and an empty ReserveID it is "A|5|6||".
	    	String AppCodeAndBookIDs = G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) + "|" + BookIDs + "|" +  ReserveID + "|";
	    	
	      	String Status = "";
	    	WebserviceCall WS = new WebserviceCall();
	    	Status = WS.getConvertedWeight("ProcessData4",AppCodeAndBookIDs);

	      return Status;
	    }

	    @Override
	    protected void onPostExecute(String r) {	      
	      
	      	String Status = r.toString();
	      	boolean noUpdate = false;	      	
	      	
	      	int DeletedTempCounter = 0;
	      	int InsertedTempCounter = 0;

	      	// A reply that starts with "java" or "org" is treated as the text of an exception from
	      	// the call, so the user sees the internet_message text and the table is left
	      	// unchanged.
	      	if(Status.startsWith("java") || Status.startsWith("org")){								        				      		
			     AlertDialog alert = new AlertDialog.Builder(G_GenerateQuestionActivity_2.this)
						.setTitle("Info!")
						.setIcon(R.drawable.starflower)
						.setMessage("Hello world")
						.setNegativeButton("OK", null)
						.show();
				TextView messageText = (TextView)alert.findViewById(android.R.id.message);
				messageText.setText(getResources().getString(R.string.internet_message));
				messageText.setTextSize(15);
				messageText.setTypeface(Typeface.createFromAsset(getAssets(),
								"ZAWGYI-ONE-20051130.TTF")); 
				alert.show();
	      	}else if(TextUtils.equals(Status, "anyType{}")){															
				
			}else{
				db = G_GenerateQuestionActivity_2.this.openOrCreateDatabase(G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);																			
				db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");				
				
    			// The expected reply is app_id, then "APP_TOKEN", then the payload. A payload of
    			// "NoUpdate" means nothing changed; any other payload is applied only when the
    			// leading part equals this app's app_id.
    			if(Status.contains("APP_TOKEN")){
					try {																						
						
						String[] FullStringArr  = Status.split("APP_TOKEN");
						String InsertTempString = "";		
						if(TextUtils.equals(FullStringArr[1], "NoUpdate")) {			//check Update  				
							noUpdate = true;	
						}else if(TextUtils.equals(FullStringArr[0], G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id))){				
							// With deletions the payload is "ids DEL_TOKEN records". The ids are
							// underscore-separated bookSysID values, so "5_7" deletes two rows and
							// adds 2 to DeletedTempCounter, and the records that follow use the
							// same form as the insert-only branch.
							if(FullStringArr[1].contains("DEL_TOKEN")){
								String[] TempDeleteArr = FullStringArr[1].split("DEL_TOKEN");
								String[] Delete_Segment = TempDeleteArr[0].split("_"); 
								
								for(int xJ = 0;xJ < Delete_Segment.length; xJ++){
									db.execSQL("DELETE FROM bookDetails WHERE bookSysID = ?", new Object[]{Delete_Segment[xJ]});
									DeletedTempCounter = DeletedTempCounter + 1;
								}
								
								// Records are separated by "-#-", and each holds ten
								// pipe-separated fields in bookDetails column order. A record with
								// fewer fields throws, the outer catch silently ends processing
								// there, and rows already written stay, because no transaction
								// wraps the loop.
								String[] Insert_Segment = TempDeleteArr[1].split("-#-"); 
								
								for(int kk = 0; kk < Insert_Segment.length; kk++){ 
									// The pipe is escaped because split takes a regular
									// expression, where a bare | would split between every
									// character.
									String[] TempSubStrArr = Insert_Segment[kk].toString().split("\\|");
									db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{TempSubStrArr[0], TempSubStrArr[1], TempSubStrArr[2], TempSubStrArr[3], TempSubStrArr[4], TempSubStrArr[5], TempSubStrArr[6], TempSubStrArr[7], TempSubStrArr[8], TempSubStrArr[9]});  
								
									InsertTempString = InsertTempString + TempSubStrArr[0] + ",";
								}						
								
							}else{						
								String[] SegmentArr = FullStringArr[1].split("-#-"); 
								for(int kk = 0; kk < SegmentArr.length; kk++){
									String[] TempSubStrArr = SegmentArr[kk].toString().split("\\|");
									db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{TempSubStrArr[0], TempSubStrArr[1], TempSubStrArr[2], TempSubStrArr[3], TempSubStrArr[4], TempSubStrArr[5], TempSubStrArr[6], TempSubStrArr[7], TempSubStrArr[8], TempSubStrArr[9]});				
									
									InsertTempString = InsertTempString + TempSubStrArr[0] + ",";
									// Records whose bookID field is "1000" are stored but not
									// counted as added, matching how the reserve row is kept out
									// of the list.
									if(TextUtils.equals(TempSubStrArr[1], "1000")){
										
									}else{
										InsertedTempCounter = InsertedTempCounter + 1;	
									}
								}	
							}				
						}
					} catch (Exception e1) {
					}															
				}
	      	}
							    		 
			// Deleted records are reported as updates
			if(noUpdate){	
	    		// Only one toast is shown: "No Updates" wins over deletions, and deletions win
	    		// over insertions; when none applies, no toast appears.
	    		Toast.makeText(getApplicationContext(), "No Updates !!!", Toast.LENGTH_LONG).show();	
			}else if(DeletedTempCounter > 0){
	    		Toast.makeText(getApplicationContext(), DeletedTempCounter + " Updated !!!", Toast.LENGTH_LONG).show();	
			}else if(InsertedTempCounter > 0){
	    		Toast.makeText(getApplicationContext(), InsertedTempCounter + " Added !!!", Toast.LENGTH_LONG).show();	
	    	}		
			
			//Get Data(update and Insert)
			
			bookID = new ArrayList<String>();
			// The lists are rebuilt from the whole table, highest bookID first. PriceTag is not
			// rebuilt here, so it keeps the entries loaded in onCreate.
			bookTitle = new ArrayList<String>();
			authorName = new ArrayList<String>();
			
			db = G_GenerateQuestionActivity_2.this.openOrCreateDatabase(G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);																			
			db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");				
		
	     	// SELECT * returns the columns in table order (0 bookSysID, 1 bookID, 2 bookTitle, 5
	     	// categoryID, 7 PriceTag, 8 PubDate). The lists take bookTitle, categoryID and
	     	// PubDate, and BookIDs collects the bookSysID values.
	     	Cursor c = db.rawQuery("SELECT * FROM bookDetails Order By bookID DESC", null);		
	     	BookIDs = "";
			while (c.moveToNext()) {
				// The row whose bookID is "1000" supplies ReserveID (its bookSysID) and
				// BookPriceVal (its PriceTag) and is left out of the list.
				if(TextUtils.equals(c.getString(1), "1000")){
					ReserveID =  c.getString(0);		
					BookPriceVal = c.getString(7);
				}else{
				
					bookID.add(c.getString(2));	
					bookTitle.add(c.getString(5));	
					authorName.add(c.getString(8));
					BookIDs = BookIDs + c.getString(0)  + "|";
					
					// A picture is queued by bookID when "<bookID>.png" is absent from the files
					// directory. BookPicIDs is not cleared here, so repeated runs within one
					// activity append to it.
					File ll = new File(G_GenerateQuestionActivity_2.this.getFilesDir(), c.getString(1) + ".png");
			        
					if(ll.exists()){
					}else{	
						BookPicIDs = BookPicIDs + c.getString(1)  +  "|";	
					}		
				}		
			}					
			try {
				// split drops trailing empty strings, so "3|9|" counts 2, while an empty
				// BookPicIDs still counts 1.
				picTotalCounter = BookPicIDs.split("\\|").length;
			} catch (Exception e) {
				
			}
			
			// The manager and builder are fields because DownloadTask reads them, so they must
			// exist before that task starts.
			mNotifyManager = (NotificationManager) G_GenerateQuestionActivity_2.this.getSystemService(Context.NOTIFICATION_SERVICE);						
			mBuilder = new NotificationCompat.Builder(G_GenerateQuestionActivity_2.this.getApplicationContext());
			
			mBuilder.setAutoCancel(true); //after click it is canceled
			
			mBuilder.setContentTitle("Downloading ... (" + 1 + "/" + picTotalCounter +  ")")
						.setContentText("Download in progress")
						.setSmallIcon(R.drawable.ic_launcher);
			
	        // Pictures are fetched only when at least one is missing.
	        if (TextUtils.equals(BookPicIDs, "")) {

	        }else{			
	        	downloadTask = new DownloadTask(G_GenerateQuestionActivity_2.this.getApplicationContext());
		        downloadTask.execute(BookPicIDs); 
	        }
	        
			// A new adapter over the reloaded lists refreshes the screen; the application context
			// works here because getView inflates through the activity.
			lv = (ListView) findViewById(R.id.listView);
			lv.setVerticalFadingEdgeEnabled(true);		
			adapter = new CustomListAdapter(G_GenerateQuestionActivity_2.this.getApplicationContext());
			lv.setAdapter(adapter);
	    }

	    @SuppressWarnings("deprecation")
		@Override
	    protected void onPreExecute() {
	    	// Shows managed dialog 1 through the deprecated showDialog API, hence the suppressed
	    	// warning.
	    	showDialog(1);
	    }
	}    
    
	/**
	 * Downloads each missing "<id>.png" listed in a pipe-separated string and updates the
	 * notification built by AsyncTaskRunner. A failed picture is deleted and the loop moves on, so
	 * one bad file does not stop the rest.
	 */
	private  class DownloadTask extends AsyncTask<String, Integer, String> {
		  private Context context;

		  public DownloadTask(Context context) {
			  this.context = context;
		  }

		  @Override
		  protected String doInBackground(String... t) {	 

			  tempPicArr = t[0].split("\\|");  
			  for(int z = 0; z < tempPicArr.length; z++){
					// Progress is published before each download, so the bar shows how many files
					// are already finished; z is always below the array length, so Math.min
					// returns z.
					publishProgress(Math.min(z, tempPicArr.length));
			  		 // The title is changed on the worker thread and reaches the screen with the
			  		 // next notify in onProgressUpdate.
			  		 mBuilder.setContentTitle("Photo Downloading ... (" + (z+1)   + "/" + picTotalCounter + ")");
			  		        			  
			  		try {     		    		
			  			File file = new File(context.getFilesDir(), tempPicArr[z] + ".png");    			
			  			if(!file.exists()){
			  		  		// The URL is DownloadUrl, then app_id, "/images/" and the id with
			  		  		// ".png".
			  		  		URL url = new URL(DownloadUrl + "/" + G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) + "/images/" + tempPicArr[z] + ".png");
			  		  		
			  		  		URLConnection ucon = url.openConnection();
			  		  		ucon.connect();

			  		  		ucon.getContentLength();

			  		  		InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
			  		  		
			  		  		FileOutputStream fos = new FileOutputStream(file.getPath());
			  		  		
			  		  		byte[] data = new byte[1024];

			  		  		int count;
			  		  		while((count = inputStream.read(data)) != -1) {
			  		  			//write the data to the file
			  		  			fos.write(data, 0, count);
			  		  		}

			  		  		// close the output stream when complete //
			  		  		fos.flush();
			  		  		fos.close();
			  		  		inputStream.close();		  		  		
			  			}
			  	        } catch (final Exception e) {
			  	        	e.getMessage();
			  	        	// Removes a partly written file, so the next run sees the picture as
			  	        	// missing and fetches it again.
			  	        	new File(context.getFilesDir(), tempPicArr[z] + ".png").delete();
			  	        }
			  		

				}
			  
		   	return null;
		  }

		  @Override
		  protected void onPreExecute() {
		      super.onPreExecute();

		      // The bar's maximum is picTotalCounter, so AsyncTaskRunner must set that count
		      // before it executes this task.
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
			  super.onPostExecute(result);
				
			  	// The final notify marks the download complete, and the cancel right after it
			  	// removes the notification.
			  	mBuilder.setContentText("Download complete");
				mBuilder.setProgress(0, 0, false); //Take off the progress bar    	    
				mBuilder.setAutoCancel(true); //after click it is canceled   	
				mNotifyManager.notify(id, mBuilder.build());    
				
				mNotifyManager.cancel(id);  						
		  }

	  
	  }

	DownloadTask downloadTask;
	DownloadTask3 downloadTask3;
	DownloadTask2 downloadTask2;
	
	/**
	 * Downloads a set's database and audio pair in two passes: pass 0 saves "<DB_NAME>.dat" into
	 * the databases directory, and pass 1 saves "<DB_NAME>.mp3" into the files directory. Local
	 * names use the DB_NAME given to the constructor, while the URLs use the name given to
	 * execute. A file already present is skipped; a failure in one pass marks the result failed,
	 * but the other pass still runs.
	 */
	private  class DownloadTask2 extends AsyncTask<String, Integer, String> {
		  private Context context;
		  String DB_NAME = "";

		  public DownloadTask2(Context context, String tempFileName) {
			  this.context = context;
			  this.DB_NAME =  tempFileName;
		  }

		  @Override
		  protected String doInBackground(String... tempfilename) {
			  boolean returnStatus = true;
		      // A task cancelled before it starts reports "Success" without downloading anything.
		      if (isCancelled()) {
		          cancel(true);
		          returnStatus = true;
		      }else{
			    for(int j = 0; j < 2; j++){  					  
			  				        			  
			  		try {     		    				  				  		  		
			  			
			  			String fileDirectoryName = "";
			  			
			  			if(j == 0){
				  			fileDirectoryName = context.getFilesDir().getAbsolutePath().replace("files", "databases/");
							String filePathName = fileDirectoryName + DB_NAME + ".dat";
							File file = new File(filePathName);
				  			
				  			if(!file.exists()){
				  				URL url = new URL(DownloadUrl + "/" + G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) + "/dbs/" + tempfilename[0] + ".dat");	
				  				
				  				URLConnection connection = url.openConnection();
						  		connection.connect();
						  		
						  		int fileLength = connection.getContentLength();	
						  		
						  		InputStream input = new BufferedInputStream(url.openStream(), 8192);
						  		
						  		FileOutputStream fos = new FileOutputStream(file.getPath());
						  		
						  		
						  		byte data[] = new byte[1024];
						  		long total = 0;
						  		int count;
						  		while ((count = input.read(data)) != -1) {
						  			// Progress is a percentage of the length the server reports;
						  			// 512 of 2048 bytes reports 25. An unknown length of -1 gives
						  			// negative values, and a length of 0 throws
						  			// ArithmeticException, which the catch turns into a failed
						  			// result.
						  			total += count;
						  			// publishing the progress....
						  			publishProgress((int) (total * 100 / fileLength));
						  			
						  			fos.write(data, 0, count);
								}
								
						  		fos.flush();
						  		fos.close();
						  		input.close();
				  		
				  			} 
			  			}else{			        			  
				  			
				  			// Replacing "files" with "files/" only adds the trailing separator
				  			// that the file name needs.
				  			fileDirectoryName = context.getFilesDir().getAbsolutePath().replace("files", "files/");
							String filePathName = fileDirectoryName + DB_NAME + ".mp3";
							File file = new File(filePathName);
			  			
	  				if(!file.exists()){
	  					
			  		  		URL url = new URL(DownloadUrl + "/" + G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) +  "/dbs/" + tempfilename[0] + ".mp3");
			  		  	
			  		  		URLConnection connection = url.openConnection();
			  		  		connection.connect();
			  		  		
			  		  		int fileLength = connection.getContentLength();	
					  		InputStream input = new BufferedInputStream(url.openStream(), 8192);
					  		FileOutputStream fos = new FileOutputStream(file.getPath());
					  		
					  		
					  		byte data[] = new byte[1024];
					  		long total = 0;
					  		int count;
					  		while ((count = input.read(data)) != -1) {
					  			total += count;
					  			// publishing the progress....
					  			publishProgress((int) (total * 100 / fileLength));
					  			
					  			fos.write(data, 0, count);
							}
							
					  		fos.flush();
					  		fos.close();
					  		input.close();
	  						  				  					  				  					
	  				}
			  			}
			  	        } catch (final Exception e) {
			  	        	e.getMessage();
			  	        	returnStatus = false;
			  	        }			  		

				}
		      }
    			
		   	// A null result tells onPostExecute to show the error toast.
		   	if (returnStatus){
	            return "Success";
	        }else{
	            return null;
	        }
		  }

		  @Override
		  protected void onPreExecute() {
		      super.onPreExecute();
		      // Shows the progress dialog created in onCreate; DownloadTask3 uses the same dialog.
		      mProgressDialog.show();
		      
		      
		  }

		  @Override
		  protected void onProgressUpdate(Integer... progress) {		      
			  super.onProgressUpdate(progress);
			  mProgressDialog.setIndeterminate(false);  
			  mProgressDialog.setMax(100);
			  mProgressDialog.setProgress(progress[0]);
		      // tempResetCounter adds each reported percentage instead of storing it, and it is
		      // static, so it holds a running sum. The message changes only when that sum is
		      // exactly 0 or 100; updates of 40 and 60, for example, reach 100 and show "(2/2)".
		      tempResetCounter = tempResetCounter +  progress[0];  
		       if(tempResetCounter == 0){
	    	    	mProgressDialog.setMessage("Downloading ... (1/2)");
	    	    }else if(tempResetCounter == 100){
	    	    	mProgressDialog.setMessage("Downloading ... (2/2)");
	    	    }    
		  }

		  @Override
		  protected void onPostExecute(String result) {
				// The dialog is dismissed first, then the result toast is shown and a new adapter
				// makes the list redraw from the static lists.
				mProgressDialog.dismiss();
				
				if (result == null){
					Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
				}
				
				lv = (ListView) findViewById(R.id.listView); 
				lv.setVerticalFadingEdgeEnabled(true);		
				adapter = new CustomListAdapter(context);
				lv.setAdapter(adapter);	
		  }
	  
	  }
	
	
	/**
	 * Downloads one file whose name includes its extension: names containing ".dat" go to the
	 * databases directory and all others to the files directory, and both kinds use the same
	 * "/dbs/" URL. On failure the partial file is deleted, so a retry starts from nothing.
	 */
	private  class DownloadTask3 extends AsyncTask<String, Integer, String> {
		  private Context context;
		  String DB_NAME = "";

		  public DownloadTask3(Context context, String tempFileName) {
			  this.context = context;
			  this.DB_NAME =  tempFileName;
		  }

		  @Override
		  protected String doInBackground(String... tempfilename) {
			  boolean returnStatus = false;
		      if (isCancelled()) {
		          cancel(true);
		          returnStatus = true;
		      }else{
				  		String fDPath = "";
						try {     		    				  				  		  				
							if(this.DB_NAME.contains(".dat")){
								fDPath = context.getFilesDir().getAbsolutePath().replace("files", "databases/")  + this.DB_NAME; 
							}else{
								fDPath = context.getFilesDir().getAbsolutePath().replace("files", "files/")  + this.DB_NAME; 
							}
							
							File file = new File(fDPath);    				  	
				  			if(!file.exists()){
				  				URL url;
				  				if(this.DB_NAME.contains(".dat")){
				  					url = new URL(DownloadUrl + "/" + G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) + "/dbs/" + tempfilename[0]);	
				  				}else{
				  					url = new URL(DownloadUrl + "/" + G_GenerateQuestionActivity_2.this.getResources().getString(R.string.app_id) + "/dbs/" + tempfilename[0]);
				  				}					  	
				  	 
						  		
						  		URLConnection connection = url.openConnection();
						  		connection.connect();
						  		
						  		int fileLength = connection.getContentLength();					
						  		InputStream input = new BufferedInputStream(url.openStream(), 8192);
						  				  		
						  		FileOutputStream fos = new FileOutputStream(fDPath);
						  		
						  		
						  		byte data[] = new byte[1024];
						  		long total = 0;
						  		int count;
						  		while ((count = input.read(data)) != -1) {
						  			total += count;
						  			// publishing the progress....
						  			publishProgress((int) (total * 100 / fileLength));
						  			
						  			fos.write(data, 0, count);
								}
								
						  		fos.flush();
						  		fos.close();
						  		input.close();
				  		
				  			} 
				  			// Also reached when the file already existed, so an existing file is
				  			// reported as success.
				  			returnStatus = true;
				  			
				  	        } catch (final Exception e) {
				  	        	e.getMessage();
				  	        	new File(fDPath).delete();
				  	        }			  		
      }
    			
		   	if (returnStatus){
	            return "Success";
	        }else{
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
		      // Same running sum as in DownloadTask2, with "(0/1)" shown at 0 and "(1/1)" once the
		      // sum reaches exactly 100.
		      tempResetCounter = tempResetCounter +  progress[0]; 
		      
		      if(tempResetCounter == 0){
		    	  mProgressDialog.setMessage("Downloading ... (0/1)");
		      }else if(tempResetCounter == 100){
		    	  mProgressDialog.setMessage("Downloading ... (1/1)");
		      }    
		  }

		  @Override
		  protected void onPostExecute(String result) {
			  	mProgressDialog.dismiss();
				
				if (result == null){
					Toast.makeText(context, "Download Error or File Not Found!", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "Download Success !", Toast.LENGTH_SHORT).show();
				}
				
				lv = (ListView) findViewById(R.id.listView); 
				lv.setVerticalFadingEdgeEnabled(true);		
				adapter = new CustomListAdapter(context);
				lv.setAdapter(adapter);
		  }
	  
	  }

	/**
	 * Draws each row from the mytesting layout. Only the value "1" gets a label, from
	 * action_to_do_1, and other values keep the layout's own text. The resource id passed to super
	 * is -1 because getView inflates its own layout and never uses it.
	 */
	class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
		  private final Context context;
		  private final String[] values;

		  public MySimpleArrayAdapter2(Context context, int textViewResourceId,String[] values) {
		    super(context, -1, values);
		    this.context = context;
		    this.values = values;
		  }
		  
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(R.layout.mytesting, parent, false);
		    TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
		    if(TextUtils.equals(values[position], "1")){
				textView.setText(getResources().getString(R.string.action_to_do_1));
			}
		    // The font asset is loaded again for every row drawn.
		    textView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));    					
			textView.setTextSize(16);

		    return rowView;
		  }
		} 
	
	/**
	 * Draws dialog rows from the mytesting layout with a fixed icon, mapping "1" to action_to_do_1
	 * and "2" to action_to_do_2. The values only choose a label; the dialog callback acts on the
	 * row index, so the label order must match the items array in the click handler.
	 */
	class MySimpleArrayAdapter extends ArrayAdapter<String> {
		  private final Context context;
		  private final String[] values;

		  public MySimpleArrayAdapter(Context context, int textViewResourceId,String[] values) {
		    super(context, -1, values);
		    this.context = context;
		    this.values = values;
		  }
		  
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(R.layout.mytesting, parent, false);
		    TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1);
		    if(TextUtils.equals(values[position], "1")){
				textView.setText(getResources().getString(R.string.action_to_do_1));
			}else if(TextUtils.equals(values[position], "2")){
				textView.setText(getResources().getString(R.string.action_to_do_2));
			}
		    
		    
		    textView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));    					
			textView.setTextSize(16);
		    imageView.setImageResource(R.drawable.ok);
		    // A left padding of 30 pixels offsets the icon inside the row.
		    imageView.setPadding(30, 0, 0, 0);

		    return rowView;
		  }
		} 	
	
	  
}
