/*
 * Lists question types from the database named by the "DBName" intent extra and builds an exam
 * paper from the rows the user has set up. onCreate and CallList fill five static lists from one
 * joined query, and CustomListAdapter reads them by list position, so entry i of each list
 * describes the same row. Tapping a row shows an interstitial ad if one is loaded, and onAdClosed
 * then opens G_GenerateQuestionActivity_2 for the saved position; otherwise that screen opens at
 * once. The generate action runs AsyncTaskRunner, which decrypts rows from one .dat database per
 * configured row, joins them into HTML and offers to email, copy or share the result. The clear
 * action empties tbl_Type.OtherValue and reloads the lists.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.List;

public class G_GenerateQuestionActivity_1 extends ActionBarActivity {
	public static final String REG_ID = "regId";
	ListView lv; 
	/**
	 * Description, QueryType, BlockCode, Numbering and ExamQuestion are parallel lists: each row
	 * of the joined query appends one value to every one of them, and a ListView position indexes
	 * all five.
	 */
	static ArrayList<String> Description;
	static ArrayList<String> QueryType;
	static ArrayList<String> BlockCode;
	static ArrayList<String> Numbering;
	/**
	 * Filled only in onCreate, from column 0 of bookDetails; CallList replaces it with an empty
	 * list and doesn't refill it.
	 */
	static ArrayList<String> Question;
	/**
	 * Each entry is empty, null or a '|'-separated string: parts 0 and 1 name a .dat file, part 2
	 * picks the query in doInBackground, and parts 3 and 0 are shown in the row.
	 */
	static ArrayList<String> ExamQuestion;
	/**
	 * Created once by onCreateDialog(1), shown by onPreExecute and cancelled by onPostExecute.
	 */
	ProgressDialog dialog;
	/**
	 * Static and replaced on every CallList, so it always reads whichever lists were assigned
	 * last.
	 */
	static CustomListAdapter adapter;
	  /**
	   * Stays null if the font asset fails to load; setTypeface(null) then falls back to the
	   * default typeface.
	   */
	  Typeface typeFace = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			adapter.notifyDataSetChanged();
		}catch (Exception e){}
	}
	
	@Override
	protected void onRestart() {
		// Reloads the lists so the rows match the database's current contents when the user comes
		// back to this screen.
		super.onRestart();
		
		CallList();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // Adds the generate and clear actions.
        inflater.inflate(R.menu.generate_question_menu, menu);
        return super.onPrepareOptionsMenu(menu);        
    }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		 switch (item.getItemId()) {
		 	// The progress dialog is shown by onPreExecute, and the work runs off the UI thread.
		 	case R.id.it_generate: 		
		 		// to generate
		 		AsyncTaskRunner runner = new AsyncTaskRunner(this);
	            runner.execute();	            
		 		return true;		 
		 	case R.id.it_clear:
		 		// UpdateList runs before CallList so the reload reads the table after OtherValue
		 		// has been cleared.
		 		UpdateList();
	            CallList();
		 		return true;		 	
		 	default: 
		 		// An item with a submenu returns false so the system can open the submenu; any
		 		// other unknown item only shows its title.
		 		if (!item.hasSubMenu()) {
	                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
	                return true;
	            } else {
	                return false;
	            }
		}
	 }
	  
	/**
	 * Replaces all six static lists, re-reads the query, and sets a new adapter. lv must already
	 * be set by onCreate.
	 */
	public void CallList(){		
		Description = new ArrayList<String>();
		QueryType = new ArrayList<String>();
		BlockCode = new ArrayList<String>();
		Numbering = new ArrayList<String>();
		Question= new ArrayList<String>();
		ExamQuestion= new ArrayList<String>();
		  
		/***********Start **************/
			/*****************************************/
			/***** Get Database and load into ListView */
			/*******************************/
			
			 
			 String dbname = getIntent().getStringExtra("DBName");	 
			 DataBaseHelper myDbHelper = new DataBaseHelper(this,dbname);
			 myDbHelper = new DataBaseHelper(this,dbname);
			 try {
				 myDbHelper.openDataBase(dbname);
					db = myDbHelper.getReadableDatabase();
					
					Cursor cursor = null;
					String SQL;					
					// Joins each tbl_Main row to its tbl_Type by QuaryType = ShortCode, drops
					// SerialNo 5 and 9, and groups so each ShortCode gives one row, ordered by
					// SerialNo. The getString indices are positions in the combined select-* row,
					// so adding a column to either table shifts them.
					SQL = "select * from tbl_Main Join tbl_Type on tbl_Main.QuaryType = tbl_Type.ShortCode Where tbl_Type.SerialNo != 5 And tbl_Type.SerialNo != 9  Group by tbl_Type.ShortCode order by tbl_Type.SerialNo";				

					cursor = db.rawQuery(SQL, null);
					
					
					
					// All five lists grow together for each row, which keeps them parallel.
					while (cursor.moveToNext()) {
						BlockCode.add(cursor.getString(2));
						QueryType.add(cursor.getString(1));
						Numbering.add(cursor.getString(10));
						Description.add(cursor.getString(11));	
						ExamQuestion.add(cursor.getString(13));
					}
					cursor.close();
					myDbHelper.getReadableDatabase().close();
					
				} catch (SQLException sqle) {
				} catch (java.sql.SQLException sqle) {
					sqle.printStackTrace();
				}
		  
			 // The adapter holds no copy of the lists; it reads the static fields, so it must be
			 // rebuilt after they are replaced.
			 adapter = new CustomListAdapter(this);
			 lv.setAdapter(adapter);
	}
	
	public void UpdateList(){		
		  
			 String dbname = getIntent().getStringExtra("DBName");	 
			 DataBaseHelper myDbHelper = new DataBaseHelper(this,dbname);
			 myDbHelper = new DataBaseHelper(this,dbname);
			 try {
				 myDbHelper.openDataBase(dbname);
					db = myDbHelper.getReadableDatabase();				
					// Sets OtherValue to an empty string in every tbl_Type row; there is no WHERE
					// clause.
					String SQL = "Update tbl_Type Set OtherValue = ''";				
					
					db.execSQL(SQL);
					myDbHelper.getReadableDatabase().close();
					
				} catch (SQLException sqle) {
				} catch (java.sql.SQLException sqle) {
					sqle.printStackTrace();
				}
	}
	
	
  @Override
  @SuppressWarnings("deprecation")
public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.g_main_menu_activity_4);
	  LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  // A custom action bar view holds the title text, and the default title is hidden.
	  final View v = mInflater.inflate(R.layout.action_bar_2, null);
	  android.support.v7.app.ActionBar.LayoutParams p = new android.support.v7.app.ActionBar.LayoutParams(android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT,android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);

	  ((TextView) v.findViewById(R.id.title)).setText("GRADE 11 - Select Questions");
	  ((TextView) v.findViewById(R.id.title)).setTextColor(Color.BLACK);
	  getSupportActionBar().setCustomView(v, p);
	  getSupportActionBar().setDisplayShowTitleEnabled(false);
	  getSupportActionBar().setDisplayShowCustomEnabled(true);

      
	    // Loaded up front so that an ad may already be ready on the first tap.
	    mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		
		// Set the AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
		  @Override
		  public void onAdLoaded() {
		    Log.i("Ads", "onAdLoaded");		    
		  }

		  @Override
		  public void onAdFailedToLoad(int errorCode) {
		    Log.i("Ads", "onAdFailedToLoad");
		  }

		  @Override
		  public void onAdOpened() {
		    Log.i("Ads", "onAdOpened");
		  }

		  @Override
		  public void onAdLeftApplication() {
		    Log.i("Ads", "onAdLeftApplication");
		  }

		  // The next ad is requested before navigating, so a later tap can show it. The screen for
		  // the tapped row opens only after the ad is dismissed.
		  @Override
		  public void onAdClosed() {
			// Request for Ads  		
			  mInterstitialAd.loadAd(new AdRequest.Builder().build());
			  CallActivity(tempPosition);
		  }
		});
		
	
	Description = new ArrayList<String>();
	QueryType = new ArrayList<String>();
	BlockCode = new ArrayList<String>();
	Numbering = new ArrayList<String>();
	Question= new ArrayList<String>();
	ExamQuestion= new ArrayList<String>();
	  String G_Year = getIntent().getStringExtra("G_Year");
	  String Q_Count = getIntent().getStringExtra("Q_Count");
	  String L_Location = getIntent().getStringExtra("L_Location");
	  

	  String dbname = getIntent().getStringExtra("DBName");	 
	 DataBaseHelper myDbHelper = new DataBaseHelper(this,dbname);
	 myDbHelper = new DataBaseHelper(this,dbname);
	 
	 try {
		 myDbHelper.openDataBase(dbname);
			
			db = myDbHelper.getReadableDatabase();
			
			Cursor cursor = null;
			String SQL;
		
			// Same query and column positions as in CallList.
			SQL = "select * from tbl_Main Join tbl_Type on tbl_Main.QuaryType = tbl_Type.ShortCode Where tbl_Type.SerialNo != 5 And tbl_Type.SerialNo != 9  Group by tbl_Type.ShortCode order by tbl_Type.SerialNo";
		

			cursor = db.rawQuery(SQL, null);
			
			
			
			while (cursor.moveToNext()) {
				BlockCode.add(cursor.getString(2));
				QueryType.add(cursor.getString(1));
				Numbering.add(cursor.getString(10));
				Description.add(cursor.getString(11));	
				ExamQuestion.add(cursor.getString(13));
			}
			cursor.close();
			// Closed here because db is reassigned to the second database below.
			db.close();
			
			/****************** Holding Database */
			String myDbPath = getResources().getString(R.string.app_id);
			db = openOrCreateDatabase(myDbPath, Context.MODE_PRIVATE, null);
		    db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR," +
		    		"categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
		   
		   cursor = null;
		   // Skips bookID 1000, orders by categoryID, and keeps only column 0 (bookSysID).
		   String Query2 = "select * from bookDetails Where bookID != "+1000+" Order by categoryID";
		   cursor = db.rawQuery(Query2, null);				   
		 
		    while ( cursor.moveToNext() ){
		 	   Question.add(cursor.getString(0)); // Final Exam Question
		    }
		    cursor.close();
		    db.close();
			
		} catch (SQLException sqle) {
		} catch (java.sql.SQLException sqle) {
			sqle.printStackTrace();
		}
	 
	 try {
		 // On failure typeFace stays null and the views use the default font.
		 typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
	 } catch (Exception e) {
		 e.printStackTrace();
	 }
	 
	 TextView tv_title = (TextView) findViewById(R.id.tv_title);
	 tv_title.setTypeface(typeFace,Typeface.BOLD);
	 tv_title.setPadding(0, 10, 0, 5);
	 tv_title.setText(getResources().getString(R.string.question_part_7));
	 
	 TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
	 tv_desc.setTypeface(typeFace);
	
	
	 // Assigned before any CallList can run from onRestart or the menu, which both use lv.
	 lv = (ListView) findViewById(R.id.listView);	
	 lv.setVerticalFadingEdgeEnabled(true);
	 
		adapter = new CustomListAdapter(this);
		lv.setAdapter(adapter);
		
		// on selecting a question type, show the ad or open the next screen
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				tempPosition = position;
				  if (mInterstitialAd.isLoaded()) {
					    mInterstitialAd.show();
					  } else {
						  // Builds the same intent as CallActivity when no ad is ready.
						  Intent i = new Intent();
							i.putExtra("Numbering", Numbering.get(position));
							i.putExtra("QuestionTitle",
									Description.get(position));
							i.putExtra("QueryType", QueryType.get(position));
							i.putExtra("BlockCode", BlockCode.get(position));
							i.setClass(view.getContext(), G_GenerateQuestionActivity_2.class);
							// starting new activity
							startActivity(i);
					  }
				
			}
		});
}
  int tempPosition = 0;
  private static final String APP_VERSION = "appVersion";
  ShareExternalServer appUtil;
  String regId;
  
  ProgressDialog mProgressDialog;
  
  String[] unittitles;
  String[] tempPicArr;
  static int picTotalCounter = 1;
  String DownloadUrl = "";
  
  AsyncTask<Void, Void, String> shareRegidTask;
  
  GoogleCloudMessaging gcm;
  
  String regId2;
  static int tempResetCounter = 0;
  AsyncTask<Void, Void, String> registerBackGround;
  private NotificationManager mNotifyManager;
  private NotificationCompat.Builder mBuilder;
  static ArrayList<String> categoryNames;
  static ArrayList<String> NewcategoryIDs;
  static ArrayList<String> NewcategoryNames;
  static ArrayList<String> NewcategoryValue;
  static boolean b1000_bool = false;
  int id = 1;
  Application myApp;
  Context myContext;
  AlertDialog levelDialog = null;
  RSSFeed feed = null;
  
 /**
  * Maps the values "1", "2" and "3" to to_download strings; any other value keeps the layout's
  * text. -1 is passed as the resource because getView inflates its own row, and the
  * textViewResourceId argument is ignored.
  */
 class MySimpleArrayAdapter2 extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;

    public MySimpleArrayAdapter2(Context context, int textViewResourceId,
          String[] values) {
        super(context, -1, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.mytesting, parent, false);                 
        TextView textView2 = (TextView) rowView.findViewById(R.id.mytitle);
       
        String s = values[position];
        if (TextUtils.equals(s, "1")) {
        	textView2.setText(getResources().getString(R.string.to_download_1));
        } else if (TextUtils.equals(s, "2")){
        	textView2.setText(getResources().getString(R.string.to_download_2));
        }else if (TextUtils.equals(s, "3")){
        	textView2.setText(getResources().getString(R.string.to_download_3));
        }
     
        textView2.setTypeface(Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF"));
        
        return rowView;
    }
}
  
  /**
   * onPostExecute uses this adapter to label the Email, Copy and Others choices. values[i] must
   * line up with items[i] there, because the click handler reads items[which].
   */
  class MySimpleArrayAdapter extends ArrayAdapter<String> {
	    private final Context context;
	    private final String[] values;

	    public MySimpleArrayAdapter(Context context, int textViewResourceId,
	          String[] values) {
	        super(context, -1, values);
	        this.context = context;
	        this.values = values;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View rowView = inflater.inflate(R.layout.mytesting, parent, false);                 
	        TextView textView2 = (TextView) rowView.findViewById(R.id.mytitle);
	        ImageView view2 = (ImageView) rowView.findViewById(R.id.imageView1);
	        String s = values[position];
	        if (TextUtils.equals(s, "1")) {
	        	textView2.setText(getResources().getString(R.string.method_sg_1));
	        	view2.setImageResource(R.drawable.ok);
	        } else if (TextUtils.equals(s, "2")){
	        	textView2.setText(getResources().getString(R.string.method_sg_2));
	        	view2.setImageResource(R.drawable.ok);
	        }else if (TextUtils.equals(s, "3")){
	        	textView2.setText(getResources().getString(R.string.method_sg_3));
	        	view2.setImageResource(R.drawable.ok);
	        }
	     
	        textView2.setTypeface(Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF"));
	        textView2.setTextSize(16.0f);
	        return rowView;
	    } 
  } 
  
 
 
@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
        	dialog = new ProgressDialog(this);
    		dialog.setTitle("Generating ...");
    		dialog.setMessage("Please wait while generating...");
    		dialog.setIndeterminate(true);
    		dialog.setCancelable(true);
            return dialog;
        case 2:
        	return new AlertDialog.Builder(this)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			finish();	    			
	    		}
            }).create();              
        }
        return null;
    }
  
 
  
  /**
   * Static, so it is shared by all instances, and each onCreate replaces it.
   */
  private static InterstitialAd mInterstitialAd;
   
  TypedArray menuIcons;
  
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private List<RowItem2> rowItems;
    
    private CustomAdapter2 adapter2;
    
    /** ads*/
    private AdView mAdView;
    
    /**
     * Shared handle: CallList, UpdateList, onCreate and the background task each assign it before
     * use.
     */
    SQLiteDatabase db ;
  
	/**
	 * Called from onAdClosed with tempPosition; that position must still index the current lists.
	 */
	public void CallActivity(int position){
		  Intent i = new Intent();
			i.putExtra("Numbering", Numbering.get(position));
			i.putExtra("QuestionTitle",
					Description.get(position));
			i.putExtra("QueryType", QueryType.get(position));
			i.putExtra("BlockCode", BlockCode.get(position));
			i.setClass(this, G_GenerateQuestionActivity_2.class);
			// starting new activity
			startActivity(i);
	}
	
	/** The key with which the screen of a row's QuaryType decrypts its content. */
	static String keyOf(String quaryType){
		// FIB and SOM share a key; any other value, including null and GCA, falls through to the
		// last return.
		if (TextUtils.equals(quaryType, "FIB") || TextUtils.equals(quaryType, "SOM")) return "DECRYPT_KEY_PLACEHOLDER";
		if (TextUtils.equals(quaryType, "RP_1")) return "DECRYPTION_KEY_PLACEHOLDER";
		if (TextUtils.equals(quaryType, "RP_2")) return "DB_KEY_PLACEHOLDER";
		if (TextUtils.equals(quaryType, "PROM")) return "ENCRYPTION_KEY_PLACEHOLDER";
		if (TextUtils.equals(quaryType, "WE")) return "<CONTENT_KEY>";
		return "SEEmin2015";
	}
	  
/**
 * The context is the activity; it is used to open each .dat database and to build the result
 * dialog.
 */
class AsyncTaskRunner extends AsyncTask<String, String, String> {
	 Context innerContext;
	 public AsyncTaskRunner(Context context) {
		     
		      innerContext = context;
	}
	 
	    @Override
	    protected String doInBackground(String... params) {
	    	StringBuilder strbuilder = new StringBuilder();
	    	// Declared outside the loop so the layout loop below can read the lists filled for the
	    	// current file; they are renewed at each file.
	    	ArrayList<String> Page_Desc_5 = null;
	    	ArrayList<String> QuaryType_5= null;
	    	ArrayList<String> Label_5= null;
	    	ArrayList<String> Marks_5=null;
	    	ArrayList<String> Layout_5= null;
	    	ArrayList<String> Type_5= null;
	    	for (int i = 0 ; i < ExamQuestion.size(); i++){
	    		if (TextUtils.equals(ExamQuestion.get(i),"") || TextUtils.equals(ExamQuestion.get(i), null)){
	    			
	    		}else{
	    			// split takes a regex, so the pipe is escaped. Parts 0 and 1 are read outside
	    			// the try, so an entry with fewer than two parts throws here.
	    			String[] bookpath = ExamQuestion.get(i).split("\\|");		    			
	    			String fullpath = bookpath[0] + "_" + bookpath[1] + ".dat";	    			
	    			
	    			 DataBaseHelper myDbHelper = new DataBaseHelper(innerContext,fullpath);
	    			 myDbHelper = new DataBaseHelper(innerContext,fullpath);
	    			
	    			try {
	    				myDbHelper.openDataBase(fullpath);
	    				
	    				db = myDbHelper.getReadableDatabase();
	    				
	    					Cursor cursor = null;
	    				
	    					Page_Desc_5 = new ArrayList<String>();
	    					QuaryType_5= new ArrayList<String>();
	    					ArrayList<String> BlockCode_5= new ArrayList<String>();
	    					Label_5= new ArrayList<String>();
	    					Marks_5=new ArrayList<String>();
	    					Layout_5= new ArrayList<String>();
	    					Type_5= new ArrayList<String>();
	    				
	    				String SQL = "";
	    				String[] SQLArgs = null;
	    			
	    				// Pick the rows that belong to the chosen question type
	    				if (TextUtils.equals(bookpath[2], "GCA")){
	    					SQL = "select * from tbl_Main Where Type In ('QUESA','QUESB','PARA') And QuaryType IN ('GCA','SOM')"; 
	    				} else if (TextUtils.equals(bookpath[2], "GRM")){
	    					SQL = "select * from tbl_Main Where Type In ('QUESA','QUESB','PARA') And QuaryType IN ('GRM','PROM')"; 
	    				}else if (TextUtils.equals(bookpath[2], "FIB")){
	    					SQL = "select * from tbl_Main Where QuaryType = 'FIB'"; 
	    				}else{
	    					 SQL = "select * from tbl_Main Where Type In ('QUESA','QUESB','PARA') And QuaryType = ?";
	    					 SQLArgs = new String[]{bookpath[2]};
	    				}
	    				cursor = db.rawQuery(SQL, SQLArgs);
	    				EncryptDecrypt mf = new EncryptDecrypt();
	    				// The key comes from each row's own QuaryType (column 1), so a GCA row and
	    				// a SOM row from the same query get different keys. A failed decryption
	    				// adds "" so the lists stay aligned.
	    				while (cursor.moveToNext()) {
	    					try{
	    						Page_Desc_5.add(mf.Decrypt(cursor.getString(6),keyOf(cursor.getString(1))));
	    					}catch (Exception e){
	    						Page_Desc_5.add("");
	    					}
	    					QuaryType_5.add(cursor.getString(1));
	    					BlockCode_5.add(cursor.getString(2));
	    					Label_5.add(cursor.getString(3));
	    					Marks_5.add(cursor.getString(4));
	    					Layout_5.add(cursor.getString(5));
	    					Type_5.add(cursor.getString(7));
	    					
	    				}
	    				cursor.close();
	    				myDbHelper.getReadableDatabase().close();
					
					} catch (Exception sqle) {
						// A database that can't be opened or read adds no block.
						continue;
					}
	    			
	    			 // Counts only FIB answer rows, starting again at 1 for each file.
	    			 Integer QuestionCount = 1;
	    			 for (int k = 0; k < Marks_5.size(); k++){
	    				 
	    				// Layout_5 is tested before QuaryType_5, so a PROM or FIB row that
	    				// carries a title, "or" or "ques" code is laid out by that code instead.
	    				if (TextUtils.equals(Layout_5.get(k), "title_1")){
	    					strbuilder.append("<b>"+Label_5.get(k)+" "+Page_Desc_5.get(k)+"<br /><br /></b>");
	    				}else if (TextUtils.equals(Layout_5.get(k), "title_2")){
	    					strbuilder.append("<b>"+Label_5.get(k)+" "+Page_Desc_5.get(k)+" ("+Marks_5.get(k)+" marks) <br /><br /></b>");
	    				}else if (TextUtils.equals(Layout_5.get(k), "or")){
	    					strbuilder.append(Page_Desc_5.get(k)+"<br /><b>(OR)</b><br />");
	    				} 
	    				else if (TextUtils.equals(Layout_5.get(k), "ques")){
	    					strbuilder.append(Label_5.get(k)+" "+Page_Desc_5.get(k)+"<br /><br />");
	    				}
	    				else if (TextUtils.equals(QuaryType_5.get(k), "PROM")){
	    					strbuilder.append("<b>"+Label_5.get(k)+"</b><br /><br />"+Page_Desc_5.get(k)+"<br /><br />");
	    				} 
	    				else if (TextUtils.equals(QuaryType_5.get(k), "FIB") 
	    						&& TextUtils.equals(Type_5.get(k), "ANSA")
	    						){
	    					// Fill-in-the-blank answers are laid out in rows, with line breaks after selected items
	    					int ss = QuestionCount.intValue();
	    					// ss is the 1-based number of this FIB answer. The 8th and 12th end
	    					// with one line break, the 20th with two, and all the others with
	    					// spacing only.
	    					if (ss == 20){
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
			    						"<br /><br />");
	    					}else if (ss == 4){
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	    					}
	    					else if (ss == 8){
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br />");
	    					}
	    					else if (ss == 12){
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br />");
	    					}
	    					else if (ss == 16){
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	    					}
	    					else{
	    						strbuilder.append(Page_Desc_5.get(k)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	    					}
	    					// Incremented only in this branch, so other layouts don't advance the
	    					// count.
	    					QuestionCount = QuestionCount + 1;
	    				}
	    				else{
	    					// Any row that no branch above matches is printed as its text followed
	    					// by a blank line.
	    					strbuilder.append(Page_Desc_5.get(k)+"<br /><br />");
	    				}
							
	    			 }
	    			 
	    			}	
	    		}
	    				    		
	    		// Returns "" when no row has an exam question.
	    		return strbuilder.toString();
	    	}
	    	
	    
	    @Override
	    protected void onPostExecute(final String result) {
	    	// Runs on the UI thread; the progress dialog closes before the choice dialog opens.
	    	dialog.cancel();
	    	// This order must match the values "1", "2", "3" given to MySimpleArrayAdapter,
	    	// because which is a position in that list.
	    	final CharSequence[] items = {"Email", "Copy", "Others"};
	    	String[] values = { "1", "2", "3",};
	    	// A local adapter that hides the activity's adapter field.
	    	MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(innerContext,
	    	        android.R.layout.simple_list_item_1, values);
	    	AlertDialog.Builder builder = new AlertDialog.Builder(innerContext);
	    	 TextView title = new TextView(innerContext);

			 Typeface typeFace = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE-20051130.TTF");
			 title.setText(getResources().getString(R.string.ttl_info_3));
			 title.setBackgroundColor(Color.DKGRAY);
			 title.setPadding(10, 10, 10, 10);
			 title.setGravity(Gravity.CENTER);
			 title.setTextColor(Color.WHITE);
			 title.setTextSize(20);			 
			 title.setTypeface(typeFace);
	    	
			    builder.setCustomTitle(title);
			    builder.setAdapter(adapter,
				 new DialogInterface.OnClickListener(){
		    			@Override
		    			public void onClick(DialogInterface dialog, int which) {
		    				if (TextUtils.equals("Email", items[which])){
		    					Intent sendIntent = new Intent(Intent.ACTION_SENDTO);        
		    			        sendIntent.setType("text/html");
		    			        
		    			        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Exam Question");
		    			        // Html.fromHtml turns the bold and break markup into styled text
		    			        // for the mail body.
		    			        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(result));
		    			        sendIntent.setData(Uri.parse("mailto:"));
		    			        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			        startActivity(sendIntent);
		    				}else if (TextUtils.equals("Copy", items[which])){
		    					// Only <b>, </b>, <br /> and &nbsp; appear in the built string, so
		    					// these four replacements give plain text. For example, "<b>1.
		    					// Q<br /><br /></b>" becomes "1. Q" followed by two newlines.
		    					String text = result.replace("<b>","");
		    					String text2 = text.replace("</b>","");
		    					String text3 = text2.replace("<br />","\n");
		    					String plainText = text3.replace("&nbsp;"," ");
		    					ClipboardManager clipboard = (ClipboardManager) 
		    							getSystemService(CLIPBOARD_SERVICE);
		    					ClipData clip = ClipData.newPlainText("", plainText);
		    					clipboard.setPrimaryClip(clip);
		    					Toast.makeText(getApplicationContext(), "Code was copied into clipboard!", Toast.LENGTH_LONG).show();

		    				}
		    				else{
		    					// Same conversion as Copy, then the text is handed to a share
		    					// chooser.
		    					String text = result.replace("<b>","");
		    					String text2 = text.replace("</b>","");
		    					String text3 = text2.replace("<br />","\n");
		    					String plainText = text3.replace("&nbsp;"," ");
		    					Intent sendIntent = new Intent();
		    					  sendIntent.setAction(Intent.ACTION_SEND);
		    					  sendIntent.putExtra(Intent.EXTRA_TEXT, plainText);
		    					  sendIntent.setType("text/plain");
		    					  innerContext.startActivity(Intent.createChooser(sendIntent, "Share")); 
		    				}
		    			}
		    		});	    	 
	    	
			    builder.create().show();
			   
	    }
	    
	
	    @Override
	    protected void onPreExecute() {
	    	// Runs on the UI thread before doInBackground and shows dialog id 1.
	    	showDialog(1);
	    }
	}

/**
 * Each row shows the numbering, the description and, when set, parts of ExamQuestion. getView gets
 * its inflater from the enclosing activity rather than from layoutInflater.
 */
class CustomListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	public ImageLoader imageLoader;

	@SuppressWarnings("unused")
	public CustomListAdapter(Context context) {
		 
		
	}
	
	public CustomListAdapter(G_GenerateQuestionActivity_1 activity) {
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The other lists must be at least as long as Description for getView to index them.
		return Description.size();
	}

	@Override
	public Object getItem(int location) {
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A new row is inflated only when there is none to reuse; the holder caches its views
		// through the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.generate_question_list_item, parent, false);
			holder = new ViewHolder();			
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);	
			holder.tv_OtherValue = (TextView) convertView.findViewById(R.id.tv_OtherValue);	
			holder.tv_counter = (TextView) convertView.findViewById(R.id.tv_counter);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Displaying numbering and question title
		holder.tv_counter.setText(Numbering.get(position));
		holder.tv_question.setText(Description.get(position));
		holder.tv_question.setTypeface(typeFace);
		// An empty or null value marks the counter red and shows no extra text.
		if (TextUtils.equals(ExamQuestion.get(position),"") || TextUtils.equals(ExamQuestion.get(position), null)){
			 holder.tv_OtherValue.setText("");		
			 holder.tv_counter.setTextColor(Color.RED);
		}else{
			String[] cValues = ExamQuestion.get(position).split("\\|");
			// The colour is set again because a recycled view may still be red from an earlier
			// row.
			holder.tv_counter.setTextColor(getResources().getColorStateList(R.color.title_color));
			// Needs at least four parts. For example, "A|1|GRM|B" shows "B A".
			holder.tv_OtherValue.setText(cValues[3]+" "+cValues[0]);
			holder.tv_OtherValue.setTextColor(Color.BLUE);
			holder.tv_OtherValue.setTypeface(typeFace);
		}
		
		holder.tv_counter.setTypeface(typeFace);
		return convertView;
	}
}

	private static class ViewHolder {		
		TextView tv_question;
		TextView tv_counter;
		TextView tv_status;
		TextView tv_OtherValue;
	}

}
