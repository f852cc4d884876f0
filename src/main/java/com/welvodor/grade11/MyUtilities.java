/*
 * Builds, checks and stores a registration code tied to one identifier of this device. Each scheme
 * reads one identifier (IMEI, Android ID, SIM serial, a brand-plus-Android-ID mix, Wi-Fi MAC or
 * Bluetooth address) and puts a digit naming the scheme in front of it. getRegCode offers the
 * first identifier that is available. PutCodeInTheApp checks a decrypted user code against the
 * same identifier and, on a match, saves the scheme name and code in the EnterRegCode preferences.
 * getPaidState later rebuilds the identifier from that saved scheme to decide the paid status.
 * Small helpers show a styled info dialog, resolve the databases folder and test connectivity.
 */
package com.welvodor.grade11;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;

public class MyUtilities {
	/**
	 * Returns "Status_OK" when the rebuilt identifier plus either app code string equals the
	 * saved, decrypted registration id, or when FULL_VERSION_ACCESS is "GRANT"; otherwise it
	 * returns "Status_Not_OK". Both preference files are read on every call, so a registration
	 * saved by PutCodeInTheApp counts at the next check.
	 */
	public String getPaidState(Context context)
	{

		// regid stays null when the saved scheme name matches no branch or the identifier read
		// throws; string concatenation then turns it into the text "null" in the comparison below.
		String Payment="Status_Not_OK",regid=null;
		String MobileImei;
		String Android_Id;

		String BLUETOOTH_MAC_ID;


		String WiFiInfo;

		String SIM_SERIAL_NUMBER;
		
		String code=context.getString(R.string.app_code);
		String code2=context.getString(R.string.app_code_2);
		// Same preferences file and keys that PutCodeInTheApp writes; both values are stored
		// through ANOencrypt, so they are decrypted here before being compared.
		SharedPreferences settings = context.getSharedPreferences(EnterRegCode.class.getSimpleName(), 0);
		String reg_name11=settings.getString("USED_REG_NAME", "");
		reg_name11=new EncryptDecrypt().ANOdecrypt(reg_name11,context);
		String reg_id11=settings.getString("USED_REG_ID", "");
		reg_id11=new EncryptDecrypt().ANOdecrypt(reg_id11,context);
		
		// Each branch must use the same prefix digit that PutCodeInTheApp used for this scheme
		// name (IMEI 3, AndroidID 5, CardSerialNo 1, AnidIme 6, WiFi 2, Bluetooth 4); changing one
		// side only stops saved registrations from matching.
		if(TextUtils.equals(reg_name11, "IMEI"))
		{
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				MobileImei = manager.getDeviceId();
				MobileImei="3"+MobileImei;
				regid=MobileImei;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(TextUtils.equals(reg_name11, "AndroidID"))
		{
			try {
				Android_Id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

				Android_Id="5"+Android_Id;
				regid=Android_Id;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(TextUtils.equals(reg_name11, "CardSerialNo"))
		{
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				SIM_SERIAL_NUMBER = manager.getSimSerialNumber();
				SIM_SERIAL_NUMBER="1"+SIM_SERIAL_NUMBER;
				regid=SIM_SERIAL_NUMBER;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(TextUtils.equals(reg_name11, "AnidIme"))
		{

			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				final String androidId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				// With no device id the brand name stands in; substring(0,3) throws for a value
				// shorter than three characters, which leaves regid null. For example, device id
				// "AB12" and Android ID "xyz" give "6AB1xyz".
				String tmDevice = tm.getDeviceId();
				if(tmDevice==null)
					tmDevice=Build.BRAND;
				String tmBrand=tmDevice.substring(0,3);
				Android_Id="6"+tmBrand+androidId;
				regid=Android_Id;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(TextUtils.equals(reg_name11, "WiFi"))
		{
			try {
				WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

				WiFiInfo = wm.getConnectionInfo().getMacAddress();
				WiFiInfo="2"+WiFiInfo;
				regid=WiFiInfo;

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if(TextUtils.equals(reg_name11, "Bluetooth"))
		{

			try {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				BLUETOOTH_MAC_ID=bluetoothAdapter.getAddress();
				BLUETOOTH_MAC_ID="4"+BLUETOOTH_MAC_ID;
				regid=BLUETOOTH_MAC_ID;
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}


        // The saved id is prefix, identifier and the company part taken from the user's code, so
        // it matches only when that part equals one of the two app codes; e.g. regid "5abc" with
        // app_code "-K7" matches a saved "5abc-K7".
        if(TextUtils.equals(regid+code, reg_id11))
				Payment="Status_OK";
        else	if(TextUtils.equals(regid+code2, reg_id11))
				Payment="Status_OK";


        	// Runs whatever the result above: a "GRANT" flag in the FullVersionSplash preferences
        	// gives "Status_OK" even with no registration.
        	SharedPreferences settings2 = context.getSharedPreferences(FullVersionSplash.class.getSimpleName(), 0);
			String full=settings2.getString("FULL_VERSION_ACCESS", "");
			if(TextUtils.equals(full, "GRANT"))
				Payment="Status_OK";


		return Payment;
	}
	
	 /**
	  * Shows an info dialog, then replaces its placeholder message with the given text at size 15
	  * in a font loaded from assets. The message TextView is looked up only after show(), because
	  * the dialog's views exist only once it is shown. The Ok listener is empty, so the button
	  * only does the dialog's default dismiss.
	  */
	 public void ShowMessage(Context context,String message)
	 {
			 final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					
					public void onClick(final DialogInterface dialog, final int arg) {
					}
				};
		   AlertDialog customDialog=new AlertDialog.Builder(context)
		   			.setTitle("Info!")
			   		.setIcon(R.drawable.main_bullet)
			   		.setMessage("Hello world").setNegativeButton("Ok", onClickListener).show();
		   
		   TextView txtview 		= (TextView)customDialog.findViewById(android.R.id.message);
		   txtview.setText(message);
		   txtview.setTextSize(15);
		   txtview.setTypeface(Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE-20051130.TTF"));
		   customDialog.show();
	 }
	 
	 /**
	  * Gathers every identifier, then returns the first non-null one with its prefix digit, or
	  * "Error" when all are null. Unlike most branches of getRegCodeByName, no app code is
	  * appended.
	  */
	 public String getRegCode(Context context)
		{
		 String MobileImei_code=null;
		 String SIM_SERIAL_NUMBER_code=null;
		 String Android_Id_code=null;
		 String WiFiInfo_code=null;
		 String BLUETOOTH_MAC_ID_code=null;
		 String Payment;
		 String TelInfo=null;

			// Each read has its own try, so a missing permission or absent hardware only leaves
			// that one value null instead of stopping the others.
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				String imei2 = manager.getDeviceId();
				MobileImei_code=imei2;
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				final String android_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String android22=android_id;
				Android_Id_code=android22;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				String sim_serial = manager.getSimSerialNumber();
				SIM_SERIAL_NUMBER_code=sim_serial;
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			
			
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
				final String androidId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				String tmDevice = tm.getDeviceId();
				if(tmDevice==null)
					tmDevice=Build.BRAND;
				String tmBrand=tmDevice.substring(0,3);
				TelInfo=tmBrand+androidId;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
					
			
			
			try {
				WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				String wifiInfo = wm.getConnectionInfo().getMacAddress();
				WiFiInfo_code=wifiInfo;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			try {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				String info = bluetoothAdapter.getAddress();
				BLUETOOTH_MAC_ID_code=info;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			
			
			String brand = Build.BRAND;
		    String model = Build.MODEL;
		    String androidVersion=Build.VERSION.RELEASE;
		    String code=context.getString(R.string.app_code);
		    
			
			
			
				
			// The order decides the scheme: a device that reports a device id "123" always gets
			// "3123", even when every other identifier is also available.
			if(MobileImei_code!=null)
				Payment="3"+MobileImei_code;
			else if(Android_Id_code!=null)
				Payment="5"+Android_Id_code;
			else if(SIM_SERIAL_NUMBER_code!=null)
				Payment="1"+SIM_SERIAL_NUMBER_code;
			else if(TelInfo!=null)
				Payment="6"+TelInfo;
			else if(WiFiInfo_code!=null)
				Payment="2"+WiFiInfo_code;
			else if(BLUETOOTH_MAC_ID_code!=null)
				Payment="4"+BLUETOOTH_MAC_ID_code;
			else
				Payment="Error";
				
			
			
			

			
		
			
			return Payment;
		}
	 
	 /**
	  * Builds the expected code for one named scheme. Most branches return prefix, identifier and
	  * app_code, but AnidIme returns prefix and identifier without the app code. Returns null for
	  * an unknown name, or when the branch's read throws, since the catch falls through to the
	  * last line.
	  */
	 public String getRegCodeByName(Context context,String regName)
		{
		 String code=context.getString(R.string.app_code);
		 if(TextUtils.equals(regName, "AnidIme"))
			{
			 
				try {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
					final String androidId = Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

					String tmDevice = tm.getDeviceId();
					if(tmDevice==null)
						tmDevice=Build.BRAND;
					String tmBrand=tmDevice.substring(0,3);
					String Android_Id=tmBrand+androidId;
					Android_Id="6"+Android_Id;
					
					return Android_Id;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		 else if(TextUtils.equals(regName, "CardSerialNo"))
			{
				try {
					TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
					String SIM_SERIAL_NUMBER = manager.getSimSerialNumber();
					SIM_SERIAL_NUMBER="1"+SIM_SERIAL_NUMBER;
					return SIM_SERIAL_NUMBER+code;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(TextUtils.equals(regName, "WiFi"))
			{
				try {
					WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
					String wifiInfo = wm.getConnectionInfo().getMacAddress();
					wifiInfo="2"+wifiInfo;
					return wifiInfo+code;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else	if(TextUtils.equals(regName, "IMEI"))
			{
					try {
						TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
						String imei2 = manager.getDeviceId();
						imei2="3"+imei2;
						return imei2+code;
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			
				else	if(TextUtils.equals(regName, "Bluetooth"))
				{
					
						try {
							BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
							String info = bluetoothAdapter.getAddress();
							info="4"+info;
							return info+code;
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						
				   
				}
			
				else	if(TextUtils.equals(regName, "AndroidID"))
				{
						try {
							final String android_id = Settings.Secure.getString(context.getContentResolver(),
									Settings.Secure.ANDROID_ID);
							String android22=android_id;
							android22="5"+android22;
							return android22+code;
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					
					
				 }
		 
			return null;
		}
	 
	 /**
	  * Checks a user-entered code and, when it matches this device, saves it; returns "Success" or
	  * "Error". The code is decrypted, the piece after the first '-' becomes the company part, and
	  * the identifier for the scheme named by the first character is rebuilt and compared in full.
	  */
	 public String PutCodeInTheApp(Context context,String userCompCode)
		{
			String Error="Error";
			// userCode keeps "dummy" if decryption throws; it has no '-', so the length check
			// below returns Error.
			String userCode="dummy",companyCode,regname=null,regid=null;
			String code=context.getString(R.string.app_code);
			//START:Decryting the code
						try {
							 userCode= new EncryptDecrypt().Decrypt(userCompCode, "REPLACE_WITH_DECRYPT_KEY");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
			//END:Decryting the code
			String []arrCompCode=userCode.split("-");
			// A code without the company part is invalid
			if(arrCompCode.length<2)
				return Error;
						
			// Only the second '-'-separated piece is kept. For example, "5abc-K7" gives "-K7", and
			// the scheme-5 branch then expects exactly "5abc-K7", so any text after a second '-'
			// makes the match fail. A first character outside 1 to 6 leaves regid null and also
			// fails.
			companyCode="-"+arrCompCode[1];
			
			//START: RegCode from user
			
			
			

			   
			
			
			if(userCode.startsWith("1", 0))
				{
					try {
						TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
						String SIM_SERIAL_NUMBER = manager.getSimSerialNumber();
						SIM_SERIAL_NUMBER="1"+SIM_SERIAL_NUMBER;
						SIM_SERIAL_NUMBER=SIM_SERIAL_NUMBER+companyCode;
						regid=SIM_SERIAL_NUMBER;
						regname="CardSerialNo";
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				else if(userCode.startsWith("2", 0))
				{
					try {
						WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
						String wifiInfo = wm.getConnectionInfo().getMacAddress();
						wifiInfo="2"+wifiInfo;
						wifiInfo=wifiInfo+companyCode;
						regid=wifiInfo;
						regname="WiFi";
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else	if(userCode.startsWith("3", 0))
				{
						try {
							TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
							String imei2 = manager.getDeviceId();
							imei2="3"+imei2;
							imei2=imei2+companyCode;
							regid=imei2;
							regname="IMEI";
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				
					else	if(userCode.startsWith("4", 0))
					{
						
							try {
								BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
								String info = bluetoothAdapter.getAddress();
								info="4"+info;
								info=info+companyCode;
								regid=info;
								regname="Bluetooth";
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							
					   
					}
				
					else	if(userCode.startsWith("5", 0))
					{
							try {
								final String android_id = Settings.Secure.getString(context.getContentResolver(),
										Settings.Secure.ANDROID_ID);
								String android22=android_id;
								android22="5"+android22;
								android22=android22+companyCode;
								regid=android22;
								regname="AndroidID";
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						
						
					 }
					else	if(userCode.startsWith("6", 0))
					{
							try {
								TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
								final String androidId = Settings.Secure.getString(context.getContentResolver(),
										Settings.Secure.ANDROID_ID);

								String tmDevice = tm.getDeviceId();
								if(tmDevice==null)
									tmDevice=Build.BRAND;
								String tmBrand=tmDevice.substring(0,3);
								String TelInfo=tmBrand+androidId;
								TelInfo="6"+TelInfo;
								regid=TelInfo;
								regname="AnidIme";
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						
						
					 }
					//END: RegCode from user
					
						//START: Save to Local Var
					
					SharedPreferences settings=context.getSharedPreferences(EnterRegCode.class.getSimpleName(),0);
				
					//return if success on Update.
								if(TextUtils.equals(userCode, regid))
								{

									// Saves the scheme name and the whole user code through
									// ANOencrypt, which is exactly what getPaidState decrypts and
									// compares. commit() writes synchronously, so a check made
									// right after sees the new values.
									regname=new EncryptDecrypt().ANOencrypt(regname,context);
									SharedPreferences.Editor edt=settings.edit();
									edt.putString("USED_REG_NAME", regname);
									edt.putString("USED_REG_ID", new EncryptDecrypt().ANOencrypt(userCode,context));
									edt.putString("RegDone", "OK");
									edt.putString("Payment", "OK");
									edt.putString("FeaturedCode", "-"+arrCompCode[1]);
									edt.commit();
									
									return "Success";
								}
								else
								{
									return Error;
								}
						//END: Save to Local Var
			
		}
	 
	 
	 /**
	  * Finds the databases directory by replacing "files" in the app's files path, creates it if
	  * absent, and returns it with a trailing slash; e.g. "/data/data/app/files" becomes
	  * "/data/data/app/databases/". replace changes every "files" in the path, not only the last
	  * folder.
	  */
	 public static String getFolderPath(Context context){
		 File folderPath = null;
			try {
				folderPath = new File(context.getFilesDir().getPath().
						replace("files","databases"),("/"));
				if(folderPath.exists()){
					
				}else{
					folderPath.mkdirs();
				}
			} catch (Exception e) {
				
			}return folderPath.getPath()+"/";
	}
		/**
		 * True only when an active network exists and reports itself connected;
		 * getActiveNetworkInfo gives null when there is no default network.
		 */
		public static boolean IsOnline(Context context) {
	        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnected()) {
	            return true;
	        }
	        return false;
	    }
	 

}
