/*
 * Registers the app from a form with name, phone and email. When all three are filled, it gathers
 * device identifiers and build details into one record. The "SMSorInternet" intent extra chooses
 * the route: "SMS" sends a short text message, and any other value sends the encrypted record
 * through WebserviceCall on AsyncTaskRunner. onCreate uses the same extra to choose the button
 * image. The background task shows dialog 1 while it runs and dialog 2 when the call succeeds;
 * that dialog's Ok button closes the activity.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class RegistrationForm extends ActionBarActivity implements View.OnClickListener{
	/**
	 * Static, so one loaded font is shared by every instance once initTypeFace has succeeded.
	 */
	private static Typeface typeFace=null;
	private TextView textView;
	/**
	 * Written by onClick before the background task starts, and read by that task. It stays null
	 * if encryption throws.
	 */
	String EncryptedWlan=null;
	ImageButton registerButton = null;
	/**
	 * The "SMSorInternet" extra; it can be null when the intent lacks it.
	 */
	String ReceivedValue = null;
	
	/**
	 * Set when dialog 1 is created, and cancelled by AsyncTaskRunner when the web call returns.
	 */
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeration_form);
		
		ReceivedValue = getIntent().getStringExtra("SMSorInternet");
		
		registerButton = (ImageButton)findViewById(R.id.button1);
		registerButton.setOnClickListener(this);
		if(TextUtils.equals(ReceivedValue, "SMS")){
			
			registerButton.setBackgroundResource(R.drawable.reg_via_sms);
		}
		else{
			registerButton.setBackgroundResource(R.drawable.reg_via_internet);	
		}
	}
	
	
	
	/**
	 * Id 1 gives the progress dialog and id 2 an alert whose Ok button finishes the activity. Any
	 * other id falls through and returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		switch (id)
		{
		
		case 1: 
			dialog = new ProgressDialog(RegistrationForm.this);

			dialog.setTitle("Submitting");

			dialog.setMessage("Please wait while submitting...");

			dialog.setIndeterminate(true);

			// The user can dismiss the progress dialog before the background call ends.
			dialog.setCancelable(true);

			return dialog;
		
		case 2:
			alert = new AlertDialog.Builder(RegistrationForm.this).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					
					
				}
			}).create();
		}
		
		
		return alert;
	}
	
	/**
	 * Opens the named app-private file for writing. MODE_PRIVATE without append replaces any
	 * earlier contents.
	 */
	@SuppressWarnings("deprecation")
	public FileOutputStream getFileStream(String myFileName) throws FileNotFoundException
	{
	    return this.openFileOutput(myFileName, MODE_PRIVATE);
	}
	
	
	/**
	 * Reads all of test.txt as UTF-8, using available() as the file size and a single read. Any
	 * exception, including a missing file, returns "".
	 */
	public String readFile()
	{
	    String content = "";
	    try {
	        FileInputStream fis = this.openFileInput("test.txt");
	        byte[] buffer = new byte[fis.available()];
	        fis.read(buffer);
	        fis.close();
	        content = EncodingUtils.getString(buffer, "UTF-8");
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	    return content;
	}
	
	/**
	 * Loads the font once. A failed load leaves typeFace null, so a later call tries again.
	 */
	public static void initTypeFace(Context context) {
		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(), "A_TYPE.TTF");
			} catch (Exception e) {e.printStackTrace();}
		}

	}
	
	
	@Override
	public void onClick(View v) {
		// Each check below runs even after an earlier one fails, so every empty field shows its
		// own toast and nothing is sent.
		boolean flag = true;
		
		EditText Nameeditext = (EditText)findViewById(R.id.editText_name);
        String Name = Nameeditext.getText().toString();
        if(Name.equals("")){
        	 flag = false;
        	 Toast.makeText(RegistrationForm.this, "Enter Name!", Toast.LENGTH_SHORT).show();
        }
        
        EditText PhNoeditext = (EditText)findViewById(R.id.editText_phone);
        String PhNo = PhNoeditext.getText().toString();
        if(PhNo.equals("")){
        	flag = false;
        	Toast.makeText(RegistrationForm.this, "Enter Phone Number!", Toast.LENGTH_SHORT).show();
        }
        EditText Emaileditext = (EditText)findViewById(R.id.editText_email);
        
        String Email = Emaileditext.getText().toString();
        if(Email.equals("")){
        	  flag = false;
        	Toast.makeText(RegistrationForm.this, "Enter Email Address!", Toast.LENGTH_SHORT).show();
        }
        
        if(flag==true){
        	
            // For SIM Serial
        	
            String SimSerial=null;
            // Each identifier is read in its own try block. A failure, such as a missing
            // permission or getDefaultAdapter returning null, leaves only that value null.
            try{
            	TelephonyManager tel = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                SimSerial = tel.getSimSerialNumber();	
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            
            //Mac Address information
            String  MacAddress =null;
            try{
            	WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                MacAddress = wifiManager.getConnectionInfo().getMacAddress();	
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            
            String IMEI = null;
            try{
            	TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = telephonyManager.getDeviceId();	
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            String bTAddress =null;
            try{
            	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                bTAddress = mBluetoothAdapter.getAddress();	
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            String android_id =null;
            try{
            	 android_id = Settings.Secure.getString(this.getContentResolver(),
                 Settings.Secure.ANDROID_ID); 
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            
            // For Number
            String Number = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            
            // For Brand Name
            String Brand = android.os.Build.BRAND;
            
            // For Model
            String Model = android.os.Build.MODEL;
            
            // For Android Version
            String AndroidVersion = android.os.Build.VERSION.RELEASE;
            
            //App Code
            String AppCode = getResources().getString(R.string.app_code);
            
            
            // Takes the first non-null identifier in a fixed order: SIM serial, MAC, IMEI,
            // Bluetooth address, then Android ID, prefixed by the digit 1 to 5. With no SIM serial
            // but a MAC present, the result is "2" plus the MAC. It stays "Error" when all five
            // are null.
            String SpecialSerial = "Error";
            
            if(SimSerial != null){
            	SpecialSerial = "1"+SimSerial;
            }else if(MacAddress!=null){
            	SpecialSerial = "2"+MacAddress;
            }else if(IMEI!=null){
            	SpecialSerial = "3"+IMEI;
            }else if(bTAddress!=null){
            	SpecialSerial = "4"+bTAddress;
            }else if(android_id!=null){
            	SpecialSerial = "5"+android_id;
            }
            
            // Fields are joined with "|". A null identifier appears as the text "null" through
            // string concatenation. "Phone No" appears twice: once for the typed value and once
            // for the line number read from the device.
            String WebserviceResult = "APP_TOKEN_PLACEHOLDER" + "|Name:" +Name + "|Phone No:" +PhNo+ "|Serial No:"+ SpecialSerial+" "+ getResources().getString(R.string.general_app_code) + "|Email:"+ Email +"|Mac No:"+MacAddress+"|IME No:"+IMEI+"|Android Id:"+android_id+"|Phone No:"+Number+"|Brand:"+ Brand +"|Model:"+Model+"|Android Version:" +AndroidVersion;
            try{
            	EncryptDecrypt TestEn = new EncryptDecrypt(); 
                // Only this encrypted form of the record reaches the web service.
                String Value_Of_Encrypt = TestEn.Encrypt(WebserviceResult,"ENCRYPTION_KEY_PLACEHOLDER");
                EncryptedWlan=Value_Of_Encrypt;
            
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            
            // Any value other than "SMS", including a missing extra, sends through the web service,
            // as onCreate shows the Internet button for it.
            if(TextUtils.equals(ReceivedValue, "SMS")){
            	try{
                    // The SMS carries just name, phone, email, the chosen serial and the app code,
                    // unencrypted, not the full record.
                    String SMSMessage = Name+"|"+PhNo+"|"+Email+"|"+SpecialSerial+"|"+ getResources().getString(R.string.general_app_code);
                    //Send Message
        			SmsManager smsManager = SmsManager.getDefault();
        	        // The activity finishes only after a send that raises no exception. Otherwise
        	        // the exception message is shown and the form stays open.
        	        smsManager.sendTextMessage("+15550100000", null, SMSMessage, null, null);
        	        
        	        Toast.makeText(RegistrationForm.this,"Done Successfully!!!",Toast.LENGTH_LONG).show();
        	        finish();
                }catch(Exception e){
                    Toast.makeText(RegistrationForm.this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
            if(!TextUtils.equals(ReceivedValue, "SMS")){
            	 // Runs the web call off the UI thread. The dialogs are shown and cancelled on the
            	 // UI thread before and after it.
            	 new AsyncTaskRunner().execute();
            }
          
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
			
			// attachToRoot is false, so the fragment manager attaches the inflated layout itself.
			return inflater.inflate(R.layout.fragment_main, container, false);
		}
	}



	/**
	 * A non-static inner class, so it can read EncryptedWlan and the dialog field and call
	 * showDialog on this activity.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String>{
    	
    	private String resp;

    	@Override
    	protected String doInBackground(String... params) {
    		WebserviceCall w = new WebserviceCall();
    		// Passes the operation name "Register" and the encrypted record; the returned text
    		// decides the outcome in onPostExecute.
    		resp = w.getConvertedWeight("Register", EncryptedWlan);
    		return resp;
    	}
    	
    	@Override
		protected void onPostExecute(String result)
    	{
    		// A failed call returns the exception's text ("java..." or "org..."): it is shown and the
    		// form stays open. Otherwise dialog 2.
    		dialog.cancel();
    		if(result.startsWith("java") || result.startsWith("org")){
    			Toast.makeText(RegistrationForm.this,result,Toast.LENGTH_LONG).show();
    		}else {
    			showDialog(2);
    		}
    	} 
    	
    	@Override
		protected void onPreExecute()
    	{
    		// Runs on the UI thread before doInBackground, so the dialog field is set by the time
    		// onPostExecute cancels it.
    		showDialog(1);
    	}   

    }
	
}
