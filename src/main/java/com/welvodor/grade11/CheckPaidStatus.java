/*
 * Decides whether the stored registration matches this device. Two encrypted values are read from
 * the preferences file named after EnterRegCode and decrypted with ANOdecrypt: the registration
 * method name and the registered id. A device id is rebuilt for that method as a one-digit prefix,
 * then the hardware or system identifier, then the app_code string. For example, method "IMEI"
 * with device id "ABC" and app code "X1" gives "3ABCX1". "Status_OK" is returned only when the
 * rebuilt id equals the stored id exactly; otherwise the result is "Status_Not_OK".
 */
package com.welvodor.grade11;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CheckPaidStatus {

	public String getPaidState(Context context) {

		String return_states = "Status_Not_OK";

		String Used_Reg_Name_Encrypt = null;
		String Used_Reg_Name = null;

		String Device_ID = null;

		String Encrypt_Used_Reg_ID = null;
		String Used_Reg_ID = null;	
		String app_code = context.getString(R.string.app_code);
		// ************************ Get Registration Method Name************************  
		SharedPreferences prefs = context.getSharedPreferences(
                EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
		
		// Missing preferences default to an empty string before decryption.
		Used_Reg_Name_Encrypt = prefs.getString("USED_REG_NAME", "");
		Used_Reg_Name = new EncryptDecrypt().ANOdecrypt(Used_Reg_Name_Encrypt,
				context);

		// *********************** Get ID of Used Registration Method ***********************
		Encrypt_Used_Reg_ID = prefs.getString("USED_REG_ID", "");
		Used_Reg_ID = new EncryptDecrypt().ANOdecrypt(Encrypt_Used_Reg_ID, context);

		
		// *********************** Rebuild the device ID for the used registration method ********************
		if (TextUtils.equals(Used_Reg_Name,"CardSerialNo")) {
			//*****************Choose Simcard ID if it is same********
			try {
				final TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Device_ID = "1"+ tm.getSimSerialNumber()+app_code ;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure to read the identifier leaves Device_ID null, so it will not equal a
				// non-null stored id.
				Device_ID = null;
			}

		} else if (TextUtils.equals(Used_Reg_Name,"WiFi")) {
			// ******************Choose WiFi ID if it is same********

			String wifiMac ="" ;	
			

            try {
            	WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                wifiMac=  info.getMacAddress();
                Device_ID = "2"+ wifiMac+app_code;
                
            } catch (Exception e) {
                e.printStackTrace();
                Device_ID = null;
            }

		} else if (TextUtils.equals(Used_Reg_Name,"IMEI")) {
			//*******************Choose IMEI ID if it is same********
			
			
			try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
				Device_ID = "3"+ telephonyManager.getDeviceId()+app_code;
			} catch (Exception e) {
				e.printStackTrace();
				Device_ID = null;
			}

		} else if (TextUtils.equals(Used_Reg_Name,"Bluetooth")) {
			// *******************Choose Bluetooth ID if it is same********

			try {
                Device_ID = "4"+BluetoothAdapter.getDefaultAdapter().getAddress()+app_code;
			} catch (Exception e) {
				e.printStackTrace();
				Device_ID = null;
			}
		} else if (TextUtils.equals(Used_Reg_Name,"AndroidID")) {
			// ********************Choose ANDROID ID if it is same********

			try {
				final String androidId = Settings.Secure.getString(context
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				Device_ID = "5"+androidId+app_code;
			} catch (Exception e) {
				e.printStackTrace();
				Device_ID = null;
			}

		}

		// TextUtils.equals compares the strings character by character, with case significant.
		if (TextUtils.equals(Device_ID,Used_Reg_ID)) {
			return_states = "Status_OK";
		}
		return return_states;

	}

}
