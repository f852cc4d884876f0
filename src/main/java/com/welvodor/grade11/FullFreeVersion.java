/*
 * Activity that lets the user pick the full or free version, under a custom text title in the
 * support action bar. The full button opens FullVersionSplash and the free button opens
 * G_Main_Content_Activity, and each finishes this activity so Back does not return here. The
 * options menu opens other screens or shares a link. An inner AsyncTask sends EncryptedWlan to a
 * web service while progress dialog 1 shows, then swaps it for dialog 2, whose Ok button asks the
 * system to uninstall the app.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class FullFreeVersion extends ActionBarActivity {

     /**
      * Set when dialog 1 is first built in onCreateDialog, and cancelled by
      * AsyncTaskRunner.onPostExecute.
      */
     ProgressDialog dialog;
     String EncryptedWlan=null;
     /**
      * Static, so one loaded font is shared by every instance of this activity.
      */
     private static Typeface typeFace;
	private TextView textView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_free_verion);
		
		// coustom action bar using textview
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View CusView = mInflater.inflate(
				R.layout.action_bar_2, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(	
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT);
		
		TextView tv = (TextView) CusView.findViewById(R.id.title);

		tv.setText("Free or Full Version");
		tv.setTextColor(Color.BLACK);
		// The custom view replaces the default title, which is hidden on the next line.
		getSupportActionBar().setCustomView(CusView,layoutParams);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		
		ImageButton imgbtnFullVersion = (ImageButton) findViewById(R.id.btn_full_version);
		imgbtnFullVersion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent k = new Intent(getBaseContext(),FullVersionSplash.class);
         		startActivity(k);
         		finish();
			}
		});
		
		ImageButton imgbtnFreeVersion = (ImageButton) findViewById(R.id.btn_free_version);
		imgbtnFreeVersion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent k = new Intent(getBaseContext(),G_Main_Content_Activity.class);
         		startActivity(k);
         		finish();
			}
		});
	}
	@Override
    protected Dialog onCreateDialog(int id) {
        // showDialog caches each built dialog by id, so these branches run once per id; any other
        // id gets null.
        switch (id) {
        case 1: 
       
            dialog = new ProgressDialog(FullFreeVersion.this);
            dialog.setTitle("Submitting");
            dialog.setMessage("Please wait while submitting...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            return dialog;
        case 2:
            return new AlertDialog.Builder(this)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// ask the system to uninstall this app
                    	Intent intent = new Intent(Intent.ACTION_DELETE);
                        // Builds a package: URI from this app's own package name, so the delete
                        // request targets this app.
                        intent.setData(Uri.parse("package:"
                                + getApplicationContext().getPackageName()));
                        startActivity(intent);
                    }
                })
               
                .create();
        }
        return null;
    }
	
	/**
	 * MODE_PRIVATE keeps the file in app-private storage and replaces any existing content instead
	 * of appending; throws FileNotFoundException if the file cannot be opened.
	 */
	public FileOutputStream getFileStream(String filename) throws FileNotFoundException{
		return openFileOutput(filename, Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads test.txt from app-private files as UTF-8, sizing the buffer by available() and filling
	 * it with one read call; any failure, including a missing file, is printed and yields an empty
	 * string.
	 */
	public String readFile(){
		String res = "";
        try{
            FileInputStream fis = openFileInput("test.txt");
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            res = EncodingUtils.getString(buffer, "UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }
        return res;        
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.full_free_version_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.our_apps) {
			Intent i = new Intent();
			i.setClass(this, AdvertiseActivity.class);
			startActivity(i);
			return true;
		} else if (id == R.id.about) {
			Intent i = new Intent();
			i.setClass(this, AboutUs.class);
			startActivity(i);
			return true;
		} else if(id == R.id.share_app)
		{
			// Shares a fixed web link as plain text through the system chooser.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "http://publisher.example/ProductsServices/PatternSpeakingEnglish.aspx";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share"));
			return true;
		}
		
		// if the item has a submenu return false, otherwise show its title

		else if (item.hasSubMenu()) {
			return false;
		}

		else {
			Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
			return true;
		}
		

	}	
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}
	
	/**
	 * Loads the font only while typeFace is null, so later calls do nothing; a failed load leaves
	 * it null, and the next call tries again.
	 */
	public static void initTypeFace(Context context) {
		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(),
			            "A_TYPE.TTF");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * onPreExecute must show dialog 1 before onPostExecute runs, because onPostExecute cancels the
	 * dialog field that dialog 1 sets.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String> 
	{
	    
        private String resp;


        @Override
        protected String doInBackground(String... params) {
        	
            // The reply is kept in resp and returned, but onPostExecute shows dialog 2 whatever it
            // holds.
            resp = new WebserviceCall().getConvertedWeight("Register",EncryptedWlan);
           
            return resp; 
        }

        
        @Override
        protected void onPostExecute(String result) {
        	dialog.cancel();
        	showDialog(2);
        }

        @Override
        protected void onPreExecute() {
        	showDialog(1);
        }
	}
}
