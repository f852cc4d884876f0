/*
 * Handles each incoming SMS broadcast by passing the intent to an AsyncTask. The task decodes the
 * sender and body off the main thread, then checks them on the UI thread against configuration
 * values kept in the app's private database. Those values are in the bookDetails row with bookID
 * 1000, and each holds two parts joined by "_PHONE_DIVIDER_": sender numbers, sender names, word
 * positions and a keyword. On a match, a generated app code is stored through InsertCode, a
 * notification that opens G_SplashActivity is posted, and two records are written to the SMS sent
 * box. Any exception along the way ends processing with no message to the user.
 */
package com.welvodor.grade11;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

public class SMSReceiver  extends BroadcastReceiver {

	/**
	 * onReceive only starts the task; decoding happens in doInBackground and all matching and
	 * database work in onPostExecute.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Create the AsyncTask dynamically and execute it 
        new AsyncTaskRunner(context, intent).execute();   
	}

/**
 * execute() is called with no arguments, so the varargs parameter stays empty and all input comes
 * from the intent given to the constructor.
 */
class AsyncTaskRunner extends AsyncTask<String, String, String> {
		
		/**
		 * from and content stay null when the intent has no extras, so doInBackground then returns
		 * the text "null|null".
		 */
		String from=null;
		String content = null;
		String timestamp = null;
		String returnMessage = "Success !!!";
		EncryptDecrypt encryptDecrypt = new EncryptDecrypt();
		
		Context context;
		Intent intent;
		SQLiteDatabase db;
	     
		public AsyncTaskRunner(Context context, Intent intent) {
			super();
			this.context = context;
			this.intent = intent;
		   
		}
	  
		@Override
		protected void onPreExecute() {
		   
			
	  }	    
	    
		/**
		 * Only the first PDU of the "pdus" extra is decoded, and the result joins sender and body
		 * with '|'. For example, sender "+9591234" with body "A B" returns "+9591234|A B". A '|'
		 * inside the body splits it again in onPostExecute, so index 1 holds only the text before
		 * that character.
		 */
		@Override
		protected String doInBackground(String... params) {
			
			   //Get The Sms Content
			    Bundle bundle = intent.getExtras();            //---get the SMS message passed in---
		        SmsMessage[] msgs = null;
		        
		        if (bundle != null)
		        {
		            //---retrieve the SMS message received---
		            Object[] pdus = (Object[]) bundle.get("pdus");
		            msgs = new SmsMessage[pdus.length];
		            msgs[0] = SmsMessage.createFromPdu((byte[])pdus[0]);
		                
						from = msgs[0].getOriginatingAddress();
                        content = msgs[0].getMessageBody().toString();         
                        timestamp = String.valueOf(msgs[0].getTimestampMillis());
		        }
			
			  
			return from+"|"+content;

		  }
	    
		/**
		 * Runs on the UI thread with the "sender|body" string from doInBackground, so the database
		 * reads and content-provider inserts below run there too.
		 */
		@Override
		protected void onPostExecute(String result) {
			
		    try{
		    	String[] splitSMSMessage;
		    	
		    	//Refer to BooksValue
				ArrayList<String> BooksIDValue = new ArrayList<String>();
				ArrayList<String> bookTitleValue = new ArrayList<String>();
				ArrayList<String> authorNameValue = new ArrayList<String>();
				ArrayList<String> DescriptionValue = new ArrayList<String>();
				ArrayList<String> categoryIDValue = new ArrayList<String>();
				ArrayList<String> categoryNameValue = new ArrayList<String>();
				ArrayList<String> PriceTagValue = new ArrayList<String>();
				ArrayList<String> PubDateValue = new ArrayList<String>();
				ArrayList<String> OtherValue = new ArrayList<String>();
				
				// The database name comes from the app_id string resource. The table is created if
				// missing, so the query returns zero rows instead of failing. With zero rows,
				// every get(0) below throws and the outer catch ends processing.
				SQLiteDatabase db =  this.context.openOrCreateDatabase(this.context.getResources().getString(R.string.app_id),Context.MODE_PRIVATE, null);				
				db.execSQL("CREATE TABLE IF NOT EXISTS bookDetails(bookSysID VARCHAR,bookID INTEGER,bookTitle VARCHAR,authorName VARCHAR,Description VARCHAR,categoryID INTEGER,categoryName VARCHAR,PriceTag VARCHAR,PubDate VARCHAR,OtherValue VARCHAR);");
				
				// Column indexes 1 to 9 follow the CREATE order: bookID, bookTitle, authorName,
				// Description, categoryID, categoryName, PriceTag, PubDate, OtherValue. Only the
				// first matching row is used below.
				Cursor getCode = db.rawQuery("SELECT * FROM bookDetails Where bookID = 1000", null);
				while(getCode.moveToNext())
				{
					BooksIDValue.add(getCode.getString(1));
					bookTitleValue.add(getCode.getString(2));
					authorNameValue.add(getCode.getString(3));
					DescriptionValue.add(getCode.getString(4));
					categoryIDValue.add(getCode.getString(5));
					categoryNameValue.add(getCode.getString(6));
					PriceTagValue.add(getCode.getString(7));
					// PubDate holds two local numbers. The sender check below accepts either
					// number with a "+959" or "09" prefix, one fixed number, one of two fixed
					// names, or either of the two sender names stored in Description. It also
					// compares index 1, the body, against two of these values.
					PubDateValue.add(getCode.getString(8));
					OtherValue.add(getCode.getString(9));
				}
				
				bookTitleValue.get(0).toString().split("_PHONE_DIVIDER_");
				
		    	// To Array String
		        splitSMSMessage = result.split("\\|");
	
		    	// Only accept messages from the known senders
				if(splitSMSMessage[0].equals("+959"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[1]) ||
				   splitSMSMessage[0].equals("+959000000000") || splitSMSMessage[1].equals("09000000000") ||
					splitSMSMessage[1].equals("09"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[0]) ||
					splitSMSMessage[0].equals("09"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[0])||
					splitSMSMessage[0].equals("+959"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[0])||
					
					/*Accept From Telenor Or Ooredoo */
					splitSMSMessage[0].equals("Telenor") ||splitSMSMessage[0].equals(DescriptionValue.get(0).toString().split("_PHONE_DIVIDER_")[0])|| //0 => Telenor
					splitSMSMessage[0].equals("Ooredoo") ||splitSMSMessage[0].equals(DescriptionValue.get(0).toString().split("_PHONE_DIVIDER_")[1]) // 1 => Ooredoo
					)
				{					
					// KeyWord List
					splitSMSMessage = (splitSMSMessage[1].toString().split(" "));

							
			    	// After the sender passes, the body is split on single spaces. authorName and
			    	// categoryName each store two word indexes, for example "2_PHONE_DIVIDER_3"
			    	// checks words 2 and 3. One word must contain "09" plus a PubDate number and
			    	// the other must contain PriceTag. An index beyond the word count, or one that
			    	// is not a number, throws and ends processing.
			    	if((splitSMSMessage[Integer.valueOf(authorNameValue.get(0).toString().split("_PHONE_DIVIDER_")[0])].toString().contains("09"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[0]) 
			    		&& (splitSMSMessage[Integer.valueOf(authorNameValue.get(0).toString().split("_PHONE_DIVIDER_")[1])].toString()).contains(PriceTagValue.get(0)))//Get KEY Word
			    		|| (splitSMSMessage[Integer.valueOf(categoryNameValue.get(0).toString().split("_PHONE_DIVIDER_")[0])].toString()).contains("09"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[1])
			    		&& (splitSMSMessage[Integer.valueOf(categoryNameValue.get(0).toString().split("_PHONE_DIVIDER_")[1])].toString()).contains(PriceTagValue.get(0)))//Get KEY Word
			           	{
			           				//Give Code To User
			           				InsertCode insert= new InsertCode();
			           				// The generated code from GetAppCode goes to
			           				// InsertCode.PutCode, and only a "Success" reply leads to the
			           				// notification and sent-box records.
			           				GetAppCode code = new GetAppCode();
			           				
			           				String copySuccess =  insert.PutCode(code.getGeneratedCode(this.context),this.context);                        
			           				// TextUtils.equals also accepts a null reply, which simply
			           				// counts as not equal.
			           				if(TextUtils.equals(copySuccess, "Success"))
			           				{
			           					try{
			           						  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			           			                Intent notificationIntent = new Intent(context, G_SplashActivity.class);

			           			                // FLAG_CANCEL_CURRENT drops any earlier pending
			           			                // intent with request code 0 before creating this
			           			                // one.
			           			                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			           			                Notification notification= null;

			           			                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			           			                				     .setSmallIcon(R.drawable.ic_launcher)
			           			                                     .setContentTitle("Thank You !!! :-)")
			           			                                     .setStyle(new NotificationCompat.BigTextStyle().bigText("Your App is Ready to use!"))
			           			                                     .setContentText("Your App is Ready to use!");
			           			                
			           			               // Auto-cancel removes the notification once the user
			           			               // taps it.
			           			               builder.setAutoCancel(true);

			           			                builder.setContentIntent(pendingIntent);
			           			                notification = builder.build();
			           			                // The fixed id 1 makes a later match replace this
			           			                // notification instead of adding a second one.
			           			                notificationManager.notify(1, notification);   
			           				
			           			                /*-----------------------Copy Code (to) Phone Sms Box-------------------------*/
			           			             this.context.getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
			           			    	       
			           			    	     //  Confirm message record
			           			    	        String Address="+959"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[1];
			           			    	        // Both sent-box rows use the address "+959" plus the
			           			    	        // second PubDate number. The first row's body is the
			           			    	        // sms_notifi_message resource, and the second holds
			           			    	        // the encrypted generated code.
			           			    	        String Content= this.context.getResources().getString(R.string.sms_notifi_message);
			           			    	        ContentValues values = new ContentValues();
			           			    	        values.put("address", Address);
			           			    	        values.put("body", Content);
			           			    	        this.context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
								    	      
			           			    	    //Encrypted generated code record
			           			    	       Address="+959"+PubDateValue.get(0).toString().split("_PHONE_DIVIDER_")[1];
			           			    	       EncryptDecrypt encryptDecrypt = new EncryptDecrypt();
			           			    	       String generatedCode = code.getGeneratedCode(this.context);
			           			    	       // The code is written encrypted through
			           			    	       // EncryptDecrypt, not as plain text.
			           			    	       Content= encryptDecrypt.Encrypt(generatedCode,"ENCRYPT_KEY_PLACEHOLDER");
			           			    	       values = new ContentValues();
			           			    	       values.put("address", Address);
			           			    	       values.put("body", Content);
			           			    	       this.context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
			           			                
									}catch(Exception ex){
										
										// This toast appears only if the notification or sent-box
										// steps throw. splitSMSMessage[7] is word eight of the
										// body, so a body with fewer words throws again, the outer
										// catch takes over, and no toast is shown.
										Toast.makeText(this.context,"Success! Re-open the App!"+splitSMSMessage[7],Toast.LENGTH_LONG).show();	
						
											}																							                        
			           }		
								                        
						else
						{
							// Shown when PutCode does not return "Success". The same eight-word
							// requirement applies to the message text.
							Toast.makeText(this.context,"Error!"+splitSMSMessage[7],Toast.LENGTH_LONG).show();					                           		
						}
			           				
			           	}

				}
					            	
			}catch(Exception ex){}
		    	
	 }
}
	


}
