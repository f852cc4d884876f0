/*
 * Runs the app's home screen and keeps a local bookDetails table in step with a web service. Four
 * content buttons are enabled only when that table has rows; otherwise imageButton1 stays visible
 * as the way to start a first sync. A sync reloads the table into the static parallel lists and
 * the BookIDs/ReserveID strings, then AsyncTaskRunner sends them to the service. It applies the
 * deletions and insertions in the reply, reloads the lists again and chains into DownloadTask,
 * which fetches a missing .dat file for each row. InternetAsyncTaskRunner separately checks that
 * the server answers before opening a question screen. Both tasks share mProgressDialog, and the
 * lists must be loaded before a sync starts because the sync reads them.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class G_Main_Content_Activity extends ActionBarActivity {

	/**
	 * Preference keys under which the registration id and the versionCode it was saved with are
	 * stored.
	 */
	public static final String REG_ID = "regId";
	private static final String APP_VERSION = "appVersion";
	String regId;
	String regId2;
	/**
	 * Pipe-terminated bookSysIDs of every non-reserve row, rebuilt on each table reload; two rows
	 * "A" and "B" give "A|B|". It is sent to the service as the list of rows already held.
	 */
	static String BookIDs = "";
	/**
	 * bookSysID of the row whose bookID reads "1000". Nothing clears it, so if no such row exists
	 * it keeps whatever an earlier reload set.
	 */
	static String ReserveID = "";
	/**
	 * Pipe-terminated bookIDs of rows whose "<bookID>.png" is missing from the files directory,
	 * collected after a sync.
	 */
	static String BookPicIDs = "";
	static String BookPriceVal = "";
	SQLiteDatabase db;
	ProgressDialog dialog;
    AlertDialog levelDialog;
	/**
	 * Holds the last path getFolderPath computed; the method both sets and returns it.
	 */
	static String folderPath;
    /**
     * True only when MyUtilities.getPaidState returned "Status_OK" during onCreate.
     */
    static boolean tempStatus;
    /**
     * Parallel lists with one entry per non-reserve row, in bookID order, so index i in every list
     * describes the same row. Every reload assigns fresh instances instead of clearing the old
     * ones. DownloadTask walks categoryID and PubDate by index.
     */
    static ArrayList<String> bookID, bookTitle, authorName,Description,categoryID,categoryName,PriceTag,PubDate,OtherValue;
	String EncryptedWlan = null;
	/**
	 * Base address for database downloads, built in onCreate from the app_id resource;
	 * DownloadTask appends "/grade11/dbs/" and a file name.
	 */
	static String DownloadUrl;
    private static Typeface typeFace;
    private TextView textView;
	ShareExternalServer appUtil;
	AsyncTask<Void, Void, String> shareRegidTask;
    AsyncTask<Void, Void, String> registerBackGround;
	private AdView mAdView;
	/**
	 * Shared by AsyncTaskRunner and DownloadTask. Each task's onPreExecute replaces it, and
	 * AsyncTaskRunner cancels its own instance before starting DownloadTask, which then creates
	 * the next one.
	 */
	ProgressDialog mProgressDialog;

	ImageButton btn_1,btn_2,btn_3,btn_4,imageButton1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_main_content_activity);


        // InternetAsyncTaskRunner.onPreExecute assigns and shows its own dialog in this field, and
        // that is the instance it later cancels.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait while checking ...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);


		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so it picks up its layout from the ActionBar.LayoutParams given
		// when it is installed as the custom view.
		View v = inflator.inflate(R.layout.action_bar, null);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		((TextView) v.findViewById(R.id.title)).setText("GRADE 11");
		((TextView) v.findViewById(R.id.title)).setTextColor(Color.BLACK);

		ImageButton imgShare = (ImageButton) v.findViewById(R.id.imageButton);

        imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

                // The two arrays are matched by position. The list shows rows built from items2
                // ("2","3","4" become the to_do_2..to_do_4 strings), but a click is dispatched on
                // items. So row 0 opens MoreApps, row 1 runs CheckUpdate and row 2 shares the app.
                final CharSequence[] items = {"MoreApps", "CheckUpdate","ShareThisApp"};
                String [] items2 = {"2","3","4"};

                MySimpleArrayAdapter3 adapter2 = new MySimpleArrayAdapter3(v.getContext(),
                        android.R.layout.simple_list_item_1, items2);

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Select to do");
                    builder.setIcon(R.drawable.main_bullet2);
                    builder.setAdapter(adapter2,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    if (TextUtils.equals("Info", items[item])) {
                                        Intent output = new Intent();
                                        output.setClass(v.getContext(), InformationForm.class);
                                        startActivity(output);
                                    } else if (TextUtils.equals("MoreApps", items[item])) {
                                        Intent output = new Intent();
                                        output.setClass(v.getContext(), AdvertiseActivity.class);
                                        startActivity(output);
                                    } else if (TextUtils.equals("CheckUpdate", items[item])) {

                                        // CheckUpdate runs the same steps as the sync_books menu
                                        // item: fresh lists, a full reload of the table, then
                                        // AsyncTaskRunner.
                                        bookID =new ArrayList<String>();
                                        bookTitle =new ArrayList<String>();
                                        authorName =new ArrayList<String>();
                                        Description =new ArrayList<String>();
                                        categoryID =new ArrayList<String>();
                                        categoryName =new ArrayList<String>();
                                        PriceTag =new ArrayList<String>();
                                        PubDate =new ArrayList<String>();
                                        OtherValue =new ArrayList<String>();


                                        // CREATE TABLE IF NOT EXISTS lets the SELECT run on a
                                        // fresh install, where it returns zero rows instead of
                                        // failing on a missing table.
                                        db = openOrCreateDatabase(getResources().getString(R.string.app_id), SQLiteDatabase.OPEN_READWRITE, null);
                                        db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
                                        Cursor cursor = db.rawQuery("SELECT * FROM bookDetails Order By bookID", null);
                                        BookIDs="";
                                        BookPicIDs="";

                                        while (cursor.moveToNext()) {
                                            // The row with bookID "1000" stays out of the lists.
                                            // Only its bookSysID and PriceTag column are kept, and
                                            // its id travels to the service separately from
                                            // BookIDs.
                                            if (TextUtils.equals(cursor.getString(1), "1000")) {
                                                ReserveID = cursor.getString(0);
                                                BookPriceVal = cursor.getString(7);
                                            }else{
                                                bookID.add(cursor.getString(1));
                                                bookTitle.add(cursor.getString(2));
                                                authorName.add(cursor.getString(3));
                                                Description.add(cursor.getString(4));
                                                categoryID.add(cursor.getString(5));
                                                categoryName.add(cursor.getString(6));
                                                PriceTag.add(cursor.getString(7));
                                                PubDate.add(cursor.getString(8));
                                                OtherValue.add(cursor.getString(9));
                                                BookIDs = BookIDs + cursor.getString(0) + "|";
                                            }
                                        }
                                        cursor.close();
                                        db.close();

                                        // Must come after the reload. AsyncTaskRunner sends
                                        // BookIDs and ReserveID and sizes its dialog from bookID,
                                        // so starting it earlier would send stale values.
                                        new G_Main_Content_Activity.AsyncTaskRunner(v.getContext()).execute();

                                        Toast.makeText(v.getContext(), "Updating...! Please, wait.", Toast.LENGTH_SHORT).show();

                                    }else if (TextUtils.equals("ShareThisApp", items[item])) {
                                        Intent output = new Intent();
                                        output.setAction(Intent.ACTION_SEND);
                                        output.setType("text/plain");
                                        output.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.welvodor.grade11");
                                        startActivity(Intent.createChooser(output, "Share"));
                                    }else if (TextUtils.equals("Aboutus", items[item])) {
                                        Intent output = new Intent();
                                        output.setClass(getApplicationContext(), AboutUs.class);
                                        startActivity(output);
                                    }
                                }

                            });
                    AlertDialog alert = builder.create();
                    alert.show();

            }

		});

        getSupportActionBar().setCustomView(v, params);


		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);



		mAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad stays hidden until onAdLoaded, so a failed request leaves no empty ad slot on
        // screen.
        mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}
		});


        DownloadUrl = "http://service.appmaker.example/" + getResources().getString(R.string.app_id);

        Intent myIntent = getIntent();

        // Taken unchanged from the launching intent (null when the extra is absent) and handed on
        // to the btn_1..btn_3 screens; the btn_4 path does not pass it.
        final String FULL_VERSION_ACCESS = myIntent.getStringExtra("FULL_VERSION_ACCESS");

		String status = new MyUtilities().getPaidState(this);
        if(TextUtils.equals(status, "Status_OK")){
            tempStatus = true;
        }else{
            tempStatus = false;
        }

        // Unlike the sync paths, onCreate does not walk the cursor. The lists stay empty and
        // BookIDs stays "", and the cursor is used only for its row count, which decides which
        // buttons are enabled further down.
        bookID =new ArrayList<String>();
        bookTitle =new ArrayList<String>();
        authorName =new ArrayList<String>();
        Description =new ArrayList<String>();
        categoryID =new ArrayList<String>();
        categoryName =new ArrayList<String>();
        PriceTag =new ArrayList<String>();
        PubDate =new ArrayList<String>();
        OtherValue =new ArrayList<String>();


        db = openOrCreateDatabase(getResources().getString(R.string.app_id), SQLiteDatabase.OPEN_READWRITE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
        Cursor cursor = db.rawQuery("SELECT * FROM bookDetails Order By bookID", null);
        BookIDs="";
        BookPicIDs="";

        btn_1=(ImageButton) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Unit_1.class);
				intent.putExtra("unit_desc", "GRADE 11");
				intent.putExtra("QueryType", "YearBlock");
				intent.putExtra("FULL_VERSION_ACCESS", FULL_VERSION_ACCESS);
				startActivity(intent);
            }

        });

        btn_2=(ImageButton) findViewById(R.id.btn_2);
        btn_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Intent output1 = new Intent(getBaseContext(), G_StateDivisionActivity.class);
				output1.putExtra("FULL_VERSION_ACCESS", FULL_VERSION_ACCESS);
				startActivity(output1);

            }

        });

        btn_3=(ImageButton) findViewById(R.id.btn_3);
        btn_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), G_QuestionActivity_1.class);
                intent.putExtra("DBName", "2009_2.dat");
				intent.putExtra("FULL_VERSION_ACCESS", FULL_VERSION_ACCESS);
				startActivity(intent);
            }

        });

        btn_4=(ImageButton) findViewById(R.id.btn_4);
        btn_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// btn_4 does not open a screen directly. It first runs the reachability check,
				// whose onPostExecute opens G_GenerateQuestionActivity_1 only when the server
				// answered with 200.
				new InternetAsyncTaskRunner(G_Main_Content_Activity.this).execute();
            }

        });





		imageButton1=(ImageButton) findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

				// The dialog below has only a negative "Ok!" button, so pressing it is what starts
				// the sync; the positive case does nothing.
				AlertDialog.OnClickListener dialogClickListener = new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:
						break;

						case DialogInterface.BUTTON_NEGATIVE:
							new AsyncTaskRunner(v.getContext()).execute();
						break;
						}
					}
				};


				LinearLayout ll = new LinearLayout(v.getContext());
				LinearLayout.LayoutParams ll_params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setLayoutParams(ll_params);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(30, 5, 0, 5);
				ll.setGravity(Gravity.CENTER_VERTICAL);

				ImageView iv = new ImageView(v.getContext());
				iv.setImageResource(R.drawable.main_bullet_red);

				TextView tv = new TextView(v.getContext());
				Typeface mTypeface = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
				tv.setLayoutParams(ll_params);
				tv.setText(getResources().getString(R.string.info_warning_1));
				tv.setPadding(10, 10, 10, 10);
				tv.setTextColor(Color.RED);
				tv.setTextSize(15);
				tv.setTypeface(mTypeface, Typeface.BOLD);


				ll.addView(iv);
				ll.addView(tv);


				// A message has to be set so that the dialog contains its android.R.id.message
				// TextView. Once show() has installed the content, that view is found and given
				// the info_warning_2 text and the asset typeface.
				AlertDialog dialog = new AlertDialog.Builder(v.getContext()).setCustomTitle(ll)
						.setIcon(R.drawable.main_bullet).setMessage("Hello world")
						.setNegativeButton("Ok!", dialogClickListener).show();

				TextView myalerttext = (TextView) dialog
						.findViewById(android.R.id.message);
				myalerttext.setText(getResources().getString(R.string.info_warning_2));
				myalerttext.setTextSize(15);
				myalerttext.setTypeface(mTypeface);

				dialog.show();

			}


		});


        // An empty table means nothing has been synced yet. All four content buttons are disabled
        // and imageButton1 is shown as the entry point to the first sync; once rows exist the
        // reverse holds.
        if (cursor.getCount()==0)
        {
            btn_1.setEnabled(false);
            btn_2.setEnabled(false);
            btn_3.setEnabled(false);
            btn_4.setEnabled(false);

			imageButton1.setVisibility(View.VISIBLE);
        } else {
            btn_1.setEnabled(true);
            btn_2.setEnabled(true);
            btn_3.setEnabled(true);
            btn_4.setEnabled(true);

			imageButton1.setVisibility(View.INVISIBLE);
        }
        // Closed only here, after getCount has been read, so the cursor stays open through the
        // listener setup above.
        cursor.close();
        db.close();


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.g_main_content_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.more_apps) {
			Intent output = new Intent();
			output.setClass(this, AdvertiseActivity.class);
			startActivity(output);
			return true;
		}
		if (item.getItemId() == R.id.about) {
			Intent output = new Intent();
			output.setClass(this, AboutUs.class);
			startActivity(output);
			return true;
		}
		// Same reload-then-sync sequence as the CheckUpdate entry in the action-bar dialog.
		if (item.getItemId() == R.id.sync_books) {

			bookID =new ArrayList<String>();
			bookTitle =new ArrayList<String>();
			authorName =new ArrayList<String>();
			Description =new ArrayList<String>();
			categoryID =new ArrayList<String>();
			categoryName =new ArrayList<String>();
			PriceTag =new ArrayList<String>();
			PubDate =new ArrayList<String>();
			OtherValue =new ArrayList<String>();


			db = openOrCreateDatabase(getResources().getString(R.string.app_id), SQLiteDatabase.OPEN_READWRITE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
			Cursor cursor = db.rawQuery("SELECT * FROM bookDetails Order By bookID", null);
			BookIDs="";
			BookPicIDs="";

			while (cursor.moveToNext()) {
				if (TextUtils.equals(cursor.getString(1), "1000")) {
					ReserveID = cursor.getString(0);
					BookPriceVal = cursor.getString(7);
				}else{
					bookID.add(cursor.getString(1));
					bookTitle.add(cursor.getString(2));
					authorName.add(cursor.getString(3));
					Description.add(cursor.getString(4));
					categoryID.add(cursor.getString(5));
					categoryName.add(cursor.getString(6));
					PriceTag.add(cursor.getString(7));
					PubDate.add(cursor.getString(8));
					OtherValue.add(cursor.getString(9));
					BookIDs = BookIDs + cursor.getString(0) + "|";
				}
			}
			cursor.close();
			db.close();

			new AsyncTaskRunner(this).execute();

			Toast.makeText(this, "Updating...! Please, wait.",
					Toast.LENGTH_SHORT).show();

			return true;
		}
		if (item.getItemId() == R.id.share_app) {
			Intent output = new Intent();
			output.setAction(Intent.ACTION_SEND);
			output.setType("text/plain");
			output.putExtra(Intent.EXTRA_TEXT,"http://appmaker.example/ProductsServices/PatternSpeakingEnglish.aspx");
			startActivity(Intent.createChooser(output, "Share"));
			return true;
		}
		if (item.getItemId() == R.id.info_form) {
			Intent output = new Intent();
			output.setClass(this, InformationForm.class);
			startActivity(output);
			return true;
		}

		// Any other item without a submenu is acknowledged by toasting its title. Returning false
		// for an item with a submenu lets the normal menu handling open that submenu.
		if (!item.hasSubMenu()) {
			Toast.makeText(this, item.getTitle(),
					Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}


	/**
	 * Saves the id together with the current versionCode, so getRegistrationId can later discard
	 * an id saved by a different build. commit() writes synchronously before returning.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		int appVersion = getAppVersion(context);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REG_ID, regId);
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Unlike the first id, this one is stored without a version, so getRegistrationId2 returns it
	 * across app updates.
	 */
	private void storeRegistrationId2(Context context, String regId2) {
		final SharedPreferences prefs = getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("REG_ID2", regId2);
		editor.commit();
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString(REG_ID, "");
		if (registrationId.isEmpty()) {
			return "";
		}
		// an id stored by another app version is not returned
		int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	private String getRegistrationId2(Context context) {
		final SharedPreferences prefs = getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId2 = prefs.getString("REG_ID2", "");
		if (registrationId2.isEmpty()) {
			return "";
		}
		return registrationId2;
	}

	/**
	 * Reads versionCode for this app's own package. The lookup cannot miss for the running
	 * package, so a NameNotFoundException is rethrown unchecked instead of being returned as a
	 * value.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	public static String getFolderPath(Context context) {
		// With mounted external storage the directory "<external root>/<package>" is created if
		// needed. The value returned in this branch is the string built after the try block, which
		// ends with a separator.
		if (isSdPresent()) {
			try {
				File folder = new File(
						Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/"
						+ context.getPackageName());
				if (!folder.exists()) {
					folder.mkdirs();
					folderPath = folder.getAbsolutePath();
				} else {
					if (folder.exists()) {
						folderPath = folder.getAbsolutePath();
					}
				}
			} catch (Exception e) {

			}
			folderPath = Environment.getExternalStorageDirectory().getPath()
					+ "/" + context.getPackageName() + "/";
		} else {
			// Without external storage the folder is "<cacheDir>/<package>", and the absolute path
			// is returned without a trailing separator.
			try {
				File folder = new File(context.getCacheDir(),
						context.getPackageName() + "/");
				if (!folder.exists()) {
					folder.mkdirs();
					folderPath = folder.getAbsolutePath();
				} else {
					if (folder.exists()) {
						folderPath = folder.getAbsolutePath();
					}
				}
			} catch (Exception e) {

			}
		}
		return folderPath;
	}

	public static boolean isSdPresent() {
		// Only MEDIA_MOUNTED counts, so read-only or unmounted storage makes this false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
	 * a sibling with the same prefix from passing: with base "/d/databases", "/d/databases2/a.dat"
	 * gives false, and so does the base itself.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}



    /**
     * Reports "OK" only when a network is active and the server answers an HTTP request with 200;
     * every other outcome yields "NOTOK".
     */
    public class InternetAsyncTaskRunner extends
    AsyncTask<String, String, String> {


    Context innerContext;
    
    String conStat="NOTOK";

    public InternetAsyncTaskRunner(Context innerContext) {
        this.innerContext = innerContext;
    }

    @Override
    public String doInBackground(String... params) {


        ConnectivityManager connec = (ConnectivityManager) innerContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();

        // Without an active connected network, no request is attempted.
        if (networkInfo != null && networkInfo.isConnected()) {

            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(
                        "http://www.appmaker.example/").openConnection());
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                // Only the connect phase is bounded, at 5000 ms.
                urlc.setConnectTimeout(5000);
                urlc.connect();
				urlc.getResponseCode();
                // Any status other than 200 counts as unreachable, and so does an IOException
                // below.
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    conStat = "OK";
                } else
                {
                    conStat = "NOTOK";
                }
            } catch (IOException e) {
                Log.i("warning", "Error checking internet connection", e);
                conStat = "NOTOK";
            }
        } else
        {
            conStat = "NOTOK";
        }



        return conStat;
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onPostExecute(String result) {
        // Cancels the dialog this task showed in onPreExecute, which is stored in the outer
        // activity's field.
        dialog.cancel();
		// String.valueOf lets a null result fall through to the failure branch instead of
		// throwing.
		if(String.valueOf(result).equals("OK")){

			Intent intent = new Intent(getBaseContext(), G_GenerateQuestionActivity_1.class);
			intent.putExtra("DBName", "2009_2.dat");
			startActivity(intent);

		} else
		{

			// The dialog built below has only the negative "OK" button, so pressing it finishes
			// this activity.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						Intent output = new Intent();
						output.setClass(innerContext, InformationForm.class);
						startActivity(output);
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						finish();
					break;
					}
				}
			};


			AlertDialog alertDialog = new AlertDialog.Builder(innerContext)
	        .setTitle("Info!!")
	        .setIcon(R.drawable.main_bullet)
	        .setMessage("Hello world")
	        .setNegativeButton("OK", dialogClickListener)
	        .show();


			TextView myalerttext = (TextView) alertDialog
	                .findViewById(android.R.id.message);
			// The "Hello world" placeholder is only there so the message view exists; it is
			// replaced here with the app_name string.
			myalerttext.setText(R.string.app_name);
			myalerttext.setTextSize(15);
			Typeface mTypeface = Typeface.createFromAsset(
					innerContext.getAssets(), "ZAWGYI-ONE-20051130.TTF");
			myalerttext.setTypeface(mTypeface);

			alertDialog.show();
		}
		
        	
        }

    @Override
    protected void onPreExecute() {

        dialog = new ProgressDialog(innerContext);
        dialog.setMessage("Please wait while checking ...");
        dialog.setIndeterminate(true);
        // Cancelable, but cancelling the dialog does not stop the task, and onPostExecute still
        // runs when the request ends.
        dialog.setCancelable(true);
        dialog.show();

    }



    }
    
    /**
     * Fetches one database file per non-reserve row, named "<PubDate>_<categoryID>.dat"; for
     * example PubDate "x" and categoryID "7" give "x_7.dat". Files that already exist are skipped,
     * so repeated syncs fetch only what is missing. A failure on one row moves on to the next.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

    	Integer tempSize = 0;
        private Context context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

        	tempSize=categoryID.size();

            // Cancellation is checked once, before the loop, not between files.
            if (isCancelled()) {
                cancel(true);
            } else {

                for(int u = 0;u < categoryID.size(); u++) {

                	// Turns ".../files" into ".../databases/", the folder where
                	// openOrCreateDatabase put the app_id database, so that folder already exists
                	// when files are written into it.
                	String mDbFolderPath = getFilesDir().getAbsolutePath().replace("files", "databases/"); //Save path

                	String filename = PubDate.get(u) + "_" + categoryID.get(u) + ".dat"; //File Name
                	boolean downloading = false;

                try {
                	mProgressDialog.setProgress(u);
					File dbFile = new File(mDbFolderPath, filename);
                    // A name built from server data that resolves outside the databases folder,
                    // for example through "..", is skipped.
                    if (!isInsideFolder(new File(mDbFolderPath), dbFile)) {
                        continue;
                    }
                    if (!dbFile.exists()) {
                        downloading = true;

                        URL url = new URL(DownloadUrl + "/grade11/dbs/" + filename);
                        url.openConnection().connect();

                        String PATH = url.getPath();


                        HttpClient httpclient = new DefaultHttpClient();

                        HttpGet request = new HttpGet( DownloadUrl  + "/grade11/dbs/" + filename);

                        HttpResponse response  = httpclient.execute(request);
                        // On a non-200 status nothing is written, so the file stays missing and a
                        // later sync tries again.
                        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                            request.abort();
                            continue;
                        }

                        BufferedInputStream bis = new BufferedInputStream(response.getEntity().getContent(), 8192);


                        FileOutputStream fileOutput = new FileOutputStream(dbFile.getPath());
                        // copies the response into the database file
                        byte[] buffer = new byte[ 1024 ];
                        int byteCount = 0;
                        while((byteCount = bis.read(buffer)) != -1) {
                            fileOutput.write(buffer, 0, byteCount);
                        }
                        fileOutput.flush();
                        fileOutput.close();
                        request.abort();
                        bis.close();
                    }
                } catch(Exception ex) {
                    ex.getMessage();
                    // a download that broke off leaves no file, so the next sync fetches it again
                    if (downloading) {
                        new File(mDbFolderPath, filename).delete();
                    }
                }
            	}
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Info");
            mProgressDialog.setIcon(R.drawable.main_bullet_red);
            mProgressDialog.setMessage("Downloading ... Please, wait.");
            mProgressDialog.setIndeterminate(false);
            // The maximum equals the number of rows, matching the loop index passed to
            // setProgress.
            mProgressDialog.setMax(categoryID.size());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            
            
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.cancel();
        }

        
    }

	/**
	 * Sends "<app_id>|<BookIDs>|<ReserveID>|" to the service operation ProcessData4. With app_id
	 * "X", BookIDs "A|B|" and ReserveID "R" that is "X|A|B||R|". It then applies the returned
	 * changes to bookDetails, reloads the lists and starts DownloadTask.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String> {


		Context innerContext;

		public AsyncTaskRunner(Context innerContext) {
			this.innerContext = innerContext;
		}

		@Override
		protected String doInBackground(String... params) {
			WebserviceCall obj = new WebserviceCall();
			String output = obj.getConvertedWeight("ProcessData4", getResources().getString(R.string.app_id) + "|" + BookIDs + "|" + ReserveID + "|");
			return output;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.cancel();

			int noUpdates = 0;
			int deletedCount = 0;
			int addedCount = 0;

			// A reply beginning with "java" or "org" is handled as a failed call. It shows the
			// internet_message text and leaves the table untouched, but the reload and
			// DownloadTask below still run.
			if(String.valueOf(result).startsWith("java") || String.valueOf(result).startsWith("org")) {
				noUpdates = 0;
				deletedCount = 0;
				addedCount = 0;

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:
						break;

						case DialogInterface.BUTTON_NEGATIVE:
						break;
						}
					}
				};


				AlertDialog alertDialog = new AlertDialog.Builder(innerContext)
				.setTitle("Info!")
				.setIcon(R.drawable.starflower)
				.setMessage("Hello world")
				.setNegativeButton("OK", dialogClickListener)
				.show();


				TextView myalerttext = (TextView) alertDialog
				.findViewById(android.R.id.message);
				myalerttext.setText(getResources().getString(R.string.internet_message));
				myalerttext.setTextSize(15);
				Typeface mTypeface = Typeface.createFromAsset(
						innerContext.getAssets(), "ZAWGYI-ONE-20051130.TTF");
				myalerttext.setTypeface(mTypeface);

				alertDialog.show();

			} else if(TextUtils.equals(result,"anyType{}")) {
				noUpdates = 0;
				deletedCount = 0;
				addedCount = 0;
			} else {

				SQLiteDatabase temp_db = openOrCreateDatabase(
						getResources().getString(R.string.app_id), Context.MODE_PRIVATE, null);
				temp_db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");

					try {

						// The reply has the form "<app_id>APP_TOKEN<body>". A body of "NoUpdate"
						// takes precedence; otherwise the body is applied only when the prefix
						// equals this app's app_id. A reply with no text after APP_TOKEN throws on
						// filterArray[1] and lands in the catch.
						if (result.contains("APP_TOKEN")) {
							String[] filterArray = result.split("APP_TOKEN");
							if(TextUtils.equals(filterArray[1],"NoUpdate"))
							{
								result = "";
								noUpdates = 1;
								deletedCount = 0;
								addedCount = 0;
							}else if(TextUtils.equals(filterArray[0],getResources().getString(R.string.app_id))){
								// With deletions the body reads "<id>_<id>DEL_TOKEN<row>-#-<row>";
								// "A_BDEL_TOKENr1-#-r2" deletes A and B, then inserts r1 and r2.
								// deletedCount counts ids sent, not rows actually removed.
								if(filterArray[1].contains("DEL_TOKEN")) {
									String[] filterArrayDel = filterArray[1].split("DEL_TOKEN");

									String[] filterArrayDelIds = filterArrayDel[0].split("_");
									for (int i = 0; i < filterArrayDelIds.length; i++) {
										temp_db.execSQL("DELETE FROM bookDetails WHERE bookSysID = ?", new Object[]{filterArrayDelIds[i]});
										deletedCount++;
									}
									String insertedIds = "";
									String[] filterArrayInsIds = filterArrayDel[1].split("-#-");

									for (int j = 0; j < filterArrayInsIds.length; j++) {
										// Each row must carry ten pipe-separated fields in table
										// column order. A shorter row throws, the catch ends the
										// loop, and rows inserted before it stay in place because
										// no transaction wraps these statements.
										String[] filterArrayIns = filterArrayInsIds[j].toString().split("\\|");

										temp_db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{filterArrayIns[0], filterArrayIns[1], filterArrayIns[2], filterArrayIns[3], filterArrayIns[4], filterArrayIns[5], filterArrayIns[6], filterArrayIns[7], filterArrayIns[8], filterArrayIns[9]});
										insertedIds = insertedIds + filterArrayIns[0] + ",";
									}
									
									result = "";
									
								} else {
									String[] filterArrayIds = filterArray[1].split("-#-");
									String insertedIds = "";
									for (int j = 0; j < filterArrayIds.length; j++) {
										String[] filterArray2 = filterArrayIds[j].toString().split("\\|");

										temp_db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{filterArray2[0], filterArray2[1], filterArray2[2], filterArray2[3], filterArray2[4], filterArray2[5], filterArray2[6], filterArray2[7], filterArray2[8], filterArray2[9]});
										insertedIds = insertedIds + filterArray2[0] + ",";
										// The reserve row is inserted like any other but is not
										// counted as an added book.
										if (!TextUtils.equals(filterArray2[1], "1000")) {
											addedCount++;
										}
									}
								}
							}
						} else {
							result = "";
						}
					} catch (Exception e1) {
						result = "";
					}
					temp_db.close();


					// Runs in every branch of this block, including "NoUpdate" and unparsable
					// replies, so the buttons become usable after any reply that was not a failed
					// call.
					imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
					imageButton1.setVisibility(View.INVISIBLE);
					btn_1 = (ImageButton) findViewById(R.id.btn_1);
					btn_1.setEnabled(true);
					btn_2 = (ImageButton) findViewById(R.id.btn_2);
					btn_2.setEnabled(true);
					btn_3 = (ImageButton) findViewById(R.id.btn_3);
					btn_3.setEnabled(true);
					btn_4 = (ImageButton) findViewById(R.id.btn_4);
					btn_4.setEnabled(true);

			}
			
							// Only one toast is shown, chosen in this order: no updates, then
							// deletions, then additions. A reply that both deletes and adds
							// reports only the deleted count.
							if(noUpdates!=0){
								Toast.makeText(getApplicationContext(), "No Updates !!!", Toast.LENGTH_LONG).show();
							} else if(deletedCount>0){
								Toast.makeText(getApplicationContext(), deletedCount + " Updated !!!", Toast.LENGTH_LONG).show();
							} else if(addedCount>0){
								Toast.makeText(getApplicationContext(), addedCount + " Added !!!", Toast.LENGTH_LONG).show();
							}

							bookID =new ArrayList<String>();
							bookTitle =new ArrayList<String>();
							authorName =new ArrayList<String>();
							Description =new ArrayList<String>();
							categoryID =new ArrayList<String>();
							categoryName =new ArrayList<String>();
							PriceTag =new ArrayList<String>();
							PubDate =new ArrayList<String>();
							OtherValue =new ArrayList<String>();


							// Reloads the table after the changes so the lists and BookIDs match
							// what was written, and notes rows whose "<bookID>.png" is missing
							// from the files directory.
							db = openOrCreateDatabase(getResources().getString(R.string.app_id), SQLiteDatabase.OPEN_READWRITE, null);
							db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
							Cursor cursor = db.rawQuery("SELECT * FROM bookDetails Order By bookID", null);
							BookIDs="";


							while (cursor.moveToNext()) {
								if (TextUtils.equals(cursor.getString(1), "1000")) {
									ReserveID = cursor.getString(0);
									BookPriceVal = cursor.getString(7);
								}else{
									bookID.add(cursor.getString(1));
									bookTitle.add(cursor.getString(2));
									authorName.add(cursor.getString(3));
									Description.add(cursor.getString(4));
									categoryID.add(cursor.getString(5));
									categoryName.add(cursor.getString(6));
									PriceTag.add(cursor.getString(7));
									PubDate.add(cursor.getString(8));
									OtherValue.add(cursor.getString(9));

									File fImage = new File(getFilesDir(), cursor.getString(1) + ".png");

									if(!fImage.exists()) {
										BookPicIDs = BookPicIDs + cursor.getString(1) + "|";
									}

								}
							}
							cursor.close();
							db.close();

							try{

								String[] batchArray = BookPicIDs.split("\\|");
							} catch(Exception ex) {
								ex.getMessage();
							}

							// Started last so it sees the freshly reloaded categoryID and PubDate
							// lists. It runs after every outcome, including a failed call.
							new G_Main_Content_Activity.DownloadTask(innerContext).execute();

		}

		@Override
		protected void onPreExecute() {


			// This dialog is the one cancelled at the start of onPostExecute, before DownloadTask
			// shows its own.
			mProgressDialog = new ProgressDialog(innerContext);
			mProgressDialog.setTitle("Info");
			mProgressDialog.setIcon(R.drawable.main_bullet_red);
			mProgressDialog.setMessage("Preparing ... Please, wait.");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(bookID.size());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

		}
	}

	/**
	 * Renders each row from the mytesting layout, picking the label from to_do_1..to_do_5 by the
	 * row's value; any other value keeps the layout's default text.
	 */
	class MySimpleArrayAdapter3 extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;

		public MySimpleArrayAdapter3(Context context, int textViewResourceId , String[] values) {
			// -1 is passed as the resource because getView inflates its own row layout, so the
			// textViewResourceId argument is not used.
			super(context, -1, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
			    		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call, and convertView is not reused.
			View rowView = inflater.inflate(R.layout.mytesting, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.mytitle);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1);
			if(TextUtils.equals(values[position], "1")) {
                textView.setText(getResources().getString(R.string.to_do_1));
			}else if(TextUtils.equals(values[position], "2")) {
                textView.setText(getResources().getString(R.string.to_do_2));
			}else if(TextUtils.equals(values[position], "3")) {
                textView.setText(getResources().getString(R.string.to_do_3));
			}else if(TextUtils.equals(values[position], "4")) {
                textView.setText(getResources().getString(R.string.to_do_4));
			}else if(TextUtils.equals(values[position], "5")) {
                textView.setText(getResources().getString(R.string.to_do_5));
			}


			Typeface mTypeface = Typeface.createFromAsset(
					getAssets(), "ZAWGYI-ONE-20051130.TTF");
            textView.setTypeface(mTypeface);

			textView.setTextSize(16);

			imageView.setPadding(20,0, 0,0);

			imageView.setImageResource(R.drawable.ok);

			return rowView;
		}


	}



}
