/*
 * Decides at startup whether the app's database files must be downloaded, checked against a web
 * service for newer versions, or left as they are, and then opens the next screen. onCreate picks
 * one of three AsyncTask chains from the launching intent: AsyncTaskCheckVersionRunner2 when
 * dbExist is set, DownloadTask2 when no database version is known, and AsyncTaskCheckVersionRunner
 * otherwise. Runner2 fills DbVersionList and DownTotalDb, DownloadTask reads DownTotalDb to
 * replace the changed files, and DownloadTask3 then fetches one file per menu category. Every
 * chain ends by starting MenuMainActivity or Unit_1, or by finishing this activity. All files are
 * stored in the folder that MyUtilities.getFolderPath returns.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FullVersionSplash extends Activity {
    ImageButton myOKButton;
    ProgressBar progressBar;
    TextView textView;
    Typeface typeFace;
    String Mode;
    /**
     * Version string sent by the caller. "0" or null means nothing is installed yet. Any other
     * value is compared with the web service reply in AsyncTaskCheckVersionRunner.
     */
    String AppDbVersion;
    static String SentData="";
    static String TempResult="";
    static String [] ArrTimeUsed;
    /**
     * Comes from the "dbExist" intent extra and defaults to false. It chooses the Runner2 path in
     * onCreate and the screen reached in onBackPressed.
     */
    boolean dbExist;
    ProgressDialog pdialog;
    /**
     * Assigned only on the dbExist path so that onDestroy and onBackPressed can cancel it. On the
     * other two paths it stays null.
     */
    AsyncTaskCheckVersionRunner2 mycvrunner;
    /**
     * Built in onCreate so that it ends with the app_id resource and a slash. Each download task
     * appends further path segments to it.
     */
    String DownloadUrl;
    /**
     * Filled on Runner2's worker thread and read by index in its onPostExecute. AsyncTask runs
     * onPostExecute only after doInBackground returns, so the list is complete when it is read.
     */
    ArrayList<String> DbVersionList;
    /**
     * Names of database files whose version differs, set in Runner2's onPostExecute. DownloadTask
     * is started only from the dialog shown after this list is built, so it never reads it before
     * it is set.
     */
    ArrayList<String> DownTotalDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fullversionsplash);

        // Both extras are read before any task starts, because every branch below and
        // DownloadTask2.onPostExecute depend on them.
        AppDbVersion = getIntent().getStringExtra("AppDbVersion");
        dbExist = getIntent().getBooleanExtra("dbExist", false);

        DownloadUrl = "http://service.example/" + getResources().getString(R.string.app_id) + "/";

        progressBar = findViewById(R.id.progressBar);
        textView = findViewById(R.id.textView);

        // Three start paths: an installed database gets the Runner2 version check, an unknown
        // version gets a full download, and a known version with dbExist false gets the simpler
        // check in AsyncTaskCheckVersionRunner.
        if(dbExist) {
            textView.setText("Checking update ...");
            mycvrunner = new AsyncTaskCheckVersionRunner2();
            mycvrunner.execute();
        } else if (TextUtils.equals(AppDbVersion, "0")||TextUtils.equals(AppDbVersion, null)) {
            textView.setText("Setting up ...");
            new DownloadTask2(this.getApplicationContext()).execute();
        } else {
            textView.setText("Checking update ...");
            new AsyncTaskCheckVersionRunner().execute();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // mycvrunner is set only on the dbExist branch. On the other paths cancel throws a
        // NullPointerException, which the empty catch absorbs.
        try {
            mycvrunner.cancel(true);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {

        // Activity.onBackPressed finishes the activity by default. The code after it still runs
        // and decides what the user sees next.
        super.onBackPressed();
        if (dbExist==false) {
            Toast.makeText(this, "Error! Try Again.", Toast.LENGTH_SHORT).show();
            this.finish();
        }else {
            try {
                // Cancelling stops Runner2's onPostExecute from running, so it cannot open a
                // second screen or the update dialog after this one.
                mycvrunner.cancel(true);
            } catch (Exception ex) { }
            Intent intent = new Intent(getBaseContext(), MenuMainActivity.class);
            startActivity(intent);
            this.finish();
        }
    }


    /**
     * Replaces the out-of-date files named in DownTotalDb. On success it hands over to
     * DownloadTask3. On any failure it shows a toast and goes to the menu.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {

            // Deletes every listed file first. The !f.exists() test below is then true for each
            // one, so all of them are fetched again.
            for(int i=0;i<DownTotalDb.size();i++) {
                String destination = MyUtilities.getFolderPath(FullVersionSplash.this.getApplicationContext());
                File f = new File(destination, DownTotalDb.get(i));
                if (f.exists()) {
                    f.delete();
                }
            }

            String destination = MyUtilities.getFolderPath(context);
            String status = "Success";

            // When the task is already cancelled, no file is fetched and AsyncTask calls
            // onCancelled instead of onPostExecute.
            if (isCancelled()) {

                DownloadTask.this.cancel(true);

            }else {
                for (int g = 0; g < DownTotalDb.size(); g++) {
                    try {
                        // destination is reassigned before the download so that the catch below
                        // deletes the file for this iteration.
                        destination = MyUtilities.getFolderPath(FullVersionSplash.this) + DownTotalDb.get(g);
                        File f = new File(destination);

                        if (!f.exists()) {
                            URL url = new URL(DownloadUrl + getResources().getString(R.string.app_id) + "/dbs/" + DownTotalDb.get(g));

                            URLConnection conexion = url.openConnection();
                            conexion.connect();

                            HttpClient httpclient = new DefaultHttpClient();
                            // The response body is streamed in 1024-byte reads into the local
                            // file, with 8 KB of input buffering.
                            HttpGet request = new HttpGet(DownloadUrl+getResources().getString(R.string.app_id)+"/dbs/"+DownTotalDb.get(g));
                            HttpResponse response = httpclient.execute(request);
                            InputStream is = response.getEntity().getContent();
                            BufferedInputStream bis = new BufferedInputStream(is, 1024 * 8);
                            byte[] buffer = new byte[1024];
                            int byteCount = 0;
                            FileOutputStream output = new FileOutputStream(f.getPath());

                            while ((byteCount = bis.read(buffer)) != -1) {
                                output.write(buffer, 0, byteCount);
                            }
                            output.flush();
                            output.close();
                            request.abort();
                            bis.close();

                        }
                    } catch (Exception e) {
                        // A failure stores the exception message, removes the partly written file
                        // and moves on to the next name. status ends as "Success" only if no name
                        // failed. Otherwise it holds the last failure's message, which may be null
                        // and is then also treated as an error below.
                        status = e.getMessage();
                        new File(destination).delete();
                    }
                }
            }
            return status;
        }
        // Executes in the UI thread, before the background thread begins

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }// Executes in UI thread, after the progress has been updated
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A file that failed to download is left absent. The version check still sees a
            // difference next time and lists it again.
            if(TextUtils.equals(result, "Success")) {
                new DownloadTask3(FullVersionSplash.this).execute();
            }else {
                Toast.makeText(FullVersionSplash.this.getApplicationContext(),"Connection Error !!!",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
            }
        }
    }

    /**
     * Downloads one "Db_Cat_<id>.dat" file per row of tbl_Menu in the first database and counts
     * progress on screen.
     */
    private class DownloadTask3 extends AsyncTask<String, Integer, String> {
        private Context context;
        ArrayList<String> dBList;

        public DownloadTask3(Context context) {
            this.context = context;
            dBList = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... sUrl) {

            // The menu table is read from the first entry of dbs_arrays. That file must already be
            // in place, which DownloadTask2 or DownloadTask ensures before this task runs.
            String[] mydbs = getResources().getStringArray(R.array.dbs_arrays);
            DataBaseHelper3 myDbHelper3 = new DataBaseHelper3(FullVersionSplash.this, mydbs[0]);
            SQLiteDatabase myinputDB = myDbHelper3.OpenMyReadableDatabase();

            try {

                Cursor c = myinputDB.rawQuery("SELECT * FROM tbl_Menu", null);
                while (c.moveToNext()) {
                    // The first column of each row is the category id used to build a file name.
                    dBList.add(c.getString(0));
                }

                c.close();
                myDbHelper3.close();
                myinputDB.close();

            } catch (SQLException mSQLException) {
                // An SQLException is rethrown. Other exceptions are printed, and the loop below
                // still runs over whatever ids were read.
                throw mSQLException;
            } catch (Exception ec) {
                ec.printStackTrace();
            }

            String status = "";

            for(int i=0;i<dBList.size();i++) {
                try {
                    // download the file
                    String link = DownloadUrl + getResources().getString(R.string.app_id) + "/dbs/Db_Cat_" + dBList.get(i) + ".dat";
                    // For an id of "7", the file is fetched from DownloadUrl + app_id +
                    // "/dbs/Db_Cat_7.dat" and stored as Db_Cat_7.dat in the download folder.
                    String destination = MyUtilities.getFolderPath(FullVersionSplash.this) + "Db_Cat_" + dBList.get(i) + ".dat";
                    File f = new File(destination);

                    // Category files that already exist are kept, so an interrupted setup resumes
                    // with the missing ones only.
                    if (!f.exists()) {

                        URL url = new URL(link);
                        URLConnection conexion = url.openConnection();
                        conexion.connect();

                        conexion.getContentLength();

                        InputStream input = new BufferedInputStream(url.openStream(), 1024 * 8);
                        OutputStream output = new FileOutputStream(destination);

                        byte buffer[] = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = input.read(buffer)) != -1) {
                            output.write(buffer, 0, byteCount);
                        }

                        output.flush();
                        output.close();
                        input.close();

                        status = "Success";

                    }
                } catch (Exception e) {
                    status = e.getMessage();
                    new File(MyUtilities.getFolderPath(FullVersionSplash.this) + "Db_Cat_" + dBList.get(i) + ".dat").delete();
                }

                // Progress is published once per id whether it was downloaded, skipped or failed,
                // so the counter always reaches dBList.size().
                publishProgress((i+1));

            }
            return status;
        }
        // Executes in the UI thread, before the background thread begins

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }// Executes in UI thread, after the progress has been updated
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // With three ids the text reads "Setting up ... 1/3", then "2/3", then "3/3".
            textView.setText("Setting up ... " + (progress[0]) + "/" + String.valueOf(dBList.size()));
        }
        @Override
        protected void onPostExecute(String result) {
            // The result string is not inspected here. The menu opens even if some category files
            // failed.
            textView.setText("Please, wait a second.");
            Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
            startActivity(intent);
            FullVersionSplash.this.finish();
        }
    }

    /**
     * Downloads every entry of dbs_arrays whose file is not yet in the download folder. It is used
     * for first setup and when a version check asks for new files.
     */
    private class DownloadTask2 extends AsyncTask<String, Integer, String> {
        private Context context;
        ArrayList<String> dBList;

        public DownloadTask2(Context context) {
            this.context = context;
            dBList = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... sUrl) {

            String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
            String status ="";
            for(int i=0;i<mydbs.length;i++) {
                try {
                    // download the file
                    String link = DownloadUrl + getResources().getString(R.string.app_id) + "/dbs/" + mydbs[i];
                    // Each file keeps its resource name both in the URL path after "/dbs/" and as
                    // its local name.
                    String destination = MyUtilities.getFolderPath(FullVersionSplash.this) + mydbs[i];
                    File f = new File(destination);

                    if (!f.exists()) {

                        URL url = new URL(link);
                        URLConnection conexion = url.openConnection();
                        conexion.connect();

                        int lenghtOfFile = conexion.getContentLength();

                        InputStream input = new BufferedInputStream(url.openStream(), 1024 * 8);
                        OutputStream output = new FileOutputStream(destination);

                        byte buffer[] = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = input.read(buffer)) != -1) {
                            // Progress is published once per 1024-byte chunk. onProgressUpdate
                            // only calls super, so nothing on screen changes.
                            publishProgress(1);
                            output.write(buffer, 0, byteCount);
                        }

                        output.flush();
                        output.close();
                        input.close();

                        // Set only after a file was actually written, so it reflects the last file
                        // handled in this run.
                        status = "Success";
                    }
                } catch (Exception e) {
                    // The failing file is deleted so that a later run sees it as missing and tries
                    // it again.
                    status = e.getMessage();
                    new File(MyUtilities.getFolderPath(FullVersionSplash.this) + mydbs[i]).delete();
                }
            }
            // "" means every file already existed. "Success" or an error message comes from the
            // last file that was downloaded or failed.
            return status;
        }
        // Executes in the UI thread, before the background thread begins

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        }// Executes in UI thread, after the progress has been updated
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(String result) {

            // A successful last download opens the menu. A failure during first setup, where
            // AppDbVersion is "0" or null, shows a toast and closes the screen. Any other failure
            // still opens the menu with the files already present.
            if(TextUtils.equals(result, "Success")) {
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
            }else if(TextUtils.equals(AppDbVersion, "0")||TextUtils.equals(AppDbVersion, null)) {
                Toast.makeText(context, "Setup Error! Try Again.", Toast.LENGTH_SHORT).show();
                FullVersionSplash.this.finish();
            }else {
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
            }

        }
    }

    /**
     * Sends the list of database names to the web service and compares the reply with AppDbVersion
     * to choose between opening Unit_1 and running DownloadTask2.
     */
    class AsyncTaskCheckVersionRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            String status = "";
            WebserviceCall wc    = new WebserviceCall();
            EncryptDecrypt MyEncryptDecrypt = new EncryptDecrypt();

            String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
            String DownTotalDb = "";

            // The names are joined with "-DIVIDER-" between them. ["a.db","b.db"] becomes
            // "a.db-DIVIDER-b.db", and a single name gets no divider.
            for(int i=0;i<mydbs.length;i++) {

                if(i<mydbs.length-1){
                    DownTotalDb = DownTotalDb + mydbs[i] + "-DIVIDER-" ;
                }else {
                    DownTotalDb = DownTotalDb + mydbs[i];
                }
            }

            try {
                // app_id and "|" are prefixed before encryption. If encryption throws, the call
                // below is still made with a null payload.
                DownTotalDb = MyEncryptDecrypt.Encrypt(getResources().getString(R.string.app_id) + "|" + DownTotalDb, "YOUR_ENCRYPTION_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                DownTotalDb = null;
            }

            // The reply string is passed as it is to onPostExecute and may be exception text
            // instead of a version.
            status = wc.getConvertedWeight("CheckVersion2", DownTotalDb);
            return status;
        }

        @Override
        protected void onPostExecute(String MyTempResult) {

            // A reply starting with "java" or "org", or containing "soap", is treated as error
            // text rather than a version.
            if(!(MyTempResult.startsWith("java"))&&!(MyTempResult.startsWith("org"))&&!(MyTempResult.contains("soap"))) {

                // For the reply "anyType{}", the decision rests on whether the first database
                // exists in the app's databases directory. If it does, Unit_1 opens; if not, the
                // files are downloaded.
                if(TextUtils.equals(MyTempResult, "anyType{}")) {
                    String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
                    File f1 = new File("/data/data/" + FullVersionSplash.this.getPackageName() + "/databases/"+ mydbs[0]);
                    if(f1.exists()) {
                        Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), Unit_1.class);
                        startActivity(intent);
                        FullVersionSplash.this.finish();
                    }else {
                        new DownloadTask2(FullVersionSplash.this.getApplicationContext()).execute();
                    }
                }else if (TextUtils.equals(AppDbVersion, MyTempResult)){
                    Intent intent = new Intent(FullVersionSplash.this.getBaseContext(),     Unit_1.class);
                    startActivity(intent);
                    FullVersionSplash.this.finish();
                }else {
                    new DownloadTask2(FullVersionSplash.this.getApplicationContext()).execute();
                }

            } else {
                // On error text the same local-file test decides, so an installed app still opens
                // offline.
                String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
                File f1 = new File("/data/data/" + FullVersionSplash.this.getPackageName() + "/databases/"+ mydbs[0]);
                if(f1.exists()) {
                    Intent intent = new Intent(FullVersionSplash.this.getBaseContext(),     Unit_1.class);
                    startActivity(intent);
                    FullVersionSplash.this.finish();
                }else {
                    new DownloadTask2(FullVersionSplash.this.getApplicationContext()).execute();
                }
            }
        }
        @Override
        protected void onPreExecute() { }
    }

    /**
     * Reads the stored version of each local database, sends the expected version names to the
     * service, and compares the reply's versions to find which files to replace.
     */
    class AsyncTaskCheckVersionRunner2 extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String status = "";
            WebserviceCall wc    = new WebserviceCall();
            EncryptDecrypt MyEncryptDecrypt = new EncryptDecrypt();

            String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
            // Entries of dbs_arrays2 and dbs_arrays are matched by index. dbs_arrays needs at
            // least as many entries as dbs_arrays2.
            String [] mydbsV = getResources().getStringArray(R.array.dbs_arrays2);

            DbVersionList = new ArrayList<String>();
            String DownTotalDbVersion="";

            for(int i=0;i<mydbsV.length;i++) {
                // The names are joined with "-DIVIDER-" in the same way as in
                // AsyncTaskCheckVersionRunner.
                if(i==mydbsV.length-1){DownTotalDbVersion = DownTotalDbVersion + mydbsV[i] ;}
                else {DownTotalDbVersion = DownTotalDbVersion + mydbsV[i] + "-DIVIDER-" ;}

                try {
                    // Exceptions are swallowed, so a database that cannot be opened adds no entry
                    // to DbVersionList.
                    DataBaseHelper3 myDbHelper3 = new DataBaseHelper3(FullVersionSplash.this, mydbs[i]);
                    SQLiteDatabase myinputDB = myDbHelper3.OpenMyReadableDatabase();

                    Cursor ca = myinputDB.rawQuery("select * from tbl_DBVersion", null);

                    while (ca.moveToNext()) {
                        // Every row's first column is added. The comparison below assumes one
                        // version row per database, in array order.
                        DbVersionList.add(ca.getString(0));
                    }

                    myDbHelper3.close();
                    myinputDB.close();
                }catch (Exception e) {}
            }

            try {
                DownTotalDbVersion = MyEncryptDecrypt.Encrypt(getResources().getString(R.string.app_id) + "|" + DownTotalDbVersion, "YOUR_ENCRYPTION_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                DownTotalDbVersion = null;
            }

            // The reply goes to onPostExecute on the UI thread.
            status = wc.getConvertedWeight("CheckVersion2", DownTotalDbVersion);
            return status;
        }

        @Override
        protected void onPostExecute(String MyTempResult) {
            progressBar.setVisibility(View.GONE);
            textView.setText("Please wait a second!");

            // Replies that look like exception or timeout text, or that contain "time", send the
            // user to the menu with a connection toast.
            if((MyTempResult.startsWith("java"))||(MyTempResult.startsWith("org"))||(MyTempResult.contains("soap"))||(MyTempResult.contains("time"))){
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(),MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
                Toast.makeText(FullVersionSplash.this.getApplicationContext(),"Connection Error !!!",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.equals(MyTempResult, "anyType{}") || MyTempResult.contains("Unable")){
                Toast.makeText(FullVersionSplash.this.getApplicationContext(),"Connection Error !!!",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(),MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
            }else if(MyTempResult.contains("Fail")){
                Intent intent = new Intent(FullVersionSplash.this.getBaseContext(),MenuMainActivity.class);
                startActivity(intent);
                FullVersionSplash.this.finish();
            }else {
                DownTotalDb = new ArrayList<String>();
                String [] mydbs = getResources().getStringArray(R.array.dbs_arrays);
                // The reply is a "|"-separated version list. With reply "3|5" and local versions
                // ["3","4"], only mydbs[1] is added to DownTotalDb.
                String[] newdbs = MyTempResult.split("\\|");
                boolean newdb = false;
                for(int i=0;i<newdbs.length;i++) {
                    try {
                        // An index missing from DbVersionList or mydbs throws, and the catch skips
                        // that position.
                        if (!TextUtils.equals(newdbs[i], DbVersionList.get(i))) {
                            DownTotalDb.add(mydbs[i]);
                            newdb = true;
                        }
                    } catch ( Exception e) {}
                }

                // The user is asked only when at least one version differs. Otherwise the menu
                // opens directly.
                if(newdb){
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes runs DownloadTask on the files collected in DownTotalDb. No
                            // opens the menu and keeps the current files.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    new DownloadTask(FullVersionSplash.this.getApplicationContext()).execute();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                                    startActivity(intent);
                                    FullVersionSplash.this.finish();
                                    break;
                            }
                        }
                    };

                    // Dismissing the cancelable dialog without choosing a button also opens the
                    // menu, so every exit leaves this screen.
                    AlertDialog alertDialog = new AlertDialog.Builder(FullVersionSplash.this)
                            .setTitle("Info!")
                            .setIcon(R.drawable.main_bullet_red)
                            .setMessage("Hello world")
                            .setCancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                                    startActivity(intent);
                                    FullVersionSplash.this.finish();
                                }
                            })
                            .setPositiveButton("Yes!", dialogClickListener)
                            .setNegativeButton("No!", dialogClickListener)
                            .show();

                    // The local textView hides the activity field. The dialog's message view gets
                    // the app_id text, a smaller size and a font loaded from assets.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setText(getResources().getString(R.string.app_id));
                    textView.setTextSize(15);
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF"));
                    // show() is called again after the message view is restyled, on a dialog that
                    // is already shown.
                    alertDialog.show();
                }else {
                    // No differing versions: the installed files are kept and the menu opens.
                    Intent intent = new Intent(FullVersionSplash.this.getBaseContext(), MenuMainActivity.class);
                    startActivity(intent);
                    FullVersionSplash.this.finish();
                }
            }
        }
        @Override
        protected void onPreExecute() { }
    }

}
