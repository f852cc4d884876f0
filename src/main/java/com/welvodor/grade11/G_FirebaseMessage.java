/*
 * Shows one pushed message as a dialog and acts on the user's choice. The FirebaseMessage extra is
 * split on "-#-": the first part picks the kind, the second is the text shown, and for Link the
 * third is the address to open. Link opens that address, Intent starts AdvertiseActivity, Open
 * starts G_SplashActivity, Message only offers Ok, and any other first part shows the whole raw
 * string. Every button ends with finish(), so the activity lasts only as long as its dialog.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class G_FirebaseMessage extends Activity {
	
	String status = "";
    boolean tempStatus = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.firebase_message);
        
        // A missing extra gives null here, and the split on the next line then throws.
        String rawMessage = getIntent().getStringExtra("FirebaseMessage");
        
        // Example: "Message-#-Exam tomorrow" splits into ["Message", "Exam tomorrow"]. Kinds that
        // read messageArr[1] or messageArr[2] need that many parts, or they throw
        // ArrayIndexOutOfBoundsException.
        final String[] messageArr = rawMessage.split("-#-");
        
        if (messageArr[0].equals("Link"))
		{
        	 
       	 // The placeholder message makes the dialog fill in its message view. After show(), that
       	 // view is looked up by android.R.id.message and given the real text, size and bundled
       	 // font.
       	 final AlertDialog alertDialog = new AlertDialog.Builder(this)
		    	.setTitle("Info!!")
		       .setIcon(R.drawable.main_bullet)
		       .setMessage("Hello world")
		       .setPositiveButton("Link!", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case DialogInterface.BUTTON_NEGATIVE:
				finish();
				break;
				case DialogInterface.BUTTON_POSITIVE:
					
					// messageArr[2] is parsed as the URI to view, and ACTION_VIEW lets the system
					// choose an app that can open it; finish() then closes this screen.
					Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(messageArr[2]));
					startActivity (myWebLink);
					finish();
					
				break;

				}
				
				}
		    	 
				})
		       
		       .setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
		   		
		   		@Override
		   		public void onClick(DialogInterface dialog, int which)
		   		{
		   			 switch(which){
		   		        
		   		        case DialogInterface.BUTTON_NEGATIVE:
		   		        	finish();
		   		        break;
		   		   
		   		      }
		   			
		   		}}).show();
		   
		   TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		   textView.setText(messageArr[1]);
		   textView.setTextSize((float) 15.0);
		   Typeface font2 = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
		   textView.setTypeface(font2);
		   alertDialog.show();
        	
        
        
		}
         else if (messageArr[0].equals("Message"))
         {
         // Ok sits in the negative-button slot, so in its listener the BUTTON_NEGATIVE case is the
         // one that runs and closes the activity.
         AlertDialog alertDialog = new AlertDialog.Builder(this)
         .setTitle("Info!!")
         .setIcon(R.drawable.main_bullet)
         .setMessage("Hello world")
		.setNegativeButton("Ok", new AlertDialog.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				 switch(which){
				       
				        case DialogInterface.BUTTON_POSITIVE:
				        	finish();
				        break;
				        
				        case DialogInterface.BUTTON_NEGATIVE:
				        	finish();
				        break;
				   
				       }
						
					}
         })
         
       
         .show();
         TextView textView = (TextView) alertDialog.findViewById(android
         .R.id.message);
          textView.setText(messageArr[1]);
         textView.setTextSize((float) 15.0);
         Typeface font2 = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
         textView.setTypeface(font2);
         alertDialog.show();
         }
         
         else if (messageArr[0].equals("Intent"))
 		{
         	 final AlertDialog alertDialog = new AlertDialog.Builder(this)
 		       	.setTitle("Info!!")
 		       	.setIcon(R.drawable.main_bullet)
 		        .setMessage("Hello world")
 		        .setPositiveButton("More Apps!", new AlertDialog.OnClickListener() {
 				public void onClick(DialogInterface dialog, int which) {
 				switch(which){
 				case DialogInterface.BUTTON_POSITIVE:
 					
 					Intent mIntent = new Intent();
 					// Starts AdvertiseActivity, then finish() removes this message screen so the
 					// new activity takes its place.
 					mIntent.setClass(getApplicationContext(), AdvertiseActivity.class);
 					startActivity(mIntent);
 					finish();
 					
 				break;
 				
 				case DialogInterface.BUTTON_NEGATIVE:
 					finish();
 					break;
 				
 				}
 				
 				}
 		    	 
 				})
 		       
 		       .setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
 		   		
 		   		@Override
 		   		public void onClick(DialogInterface dialog, int which)
 		   		{
 		   			 switch(which){
 		   		        
 		   		        case DialogInterface.BUTTON_NEGATIVE:
 		   		        	finish();
 		   		        break;
 		   		   
 		   		      }
 		   			
 		   		}}).show();
 		   
 		   TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
 		   textView.setText(messageArr[1]);
 		   textView.setTextSize((float) 15.0);
 		   Typeface font2 = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
 		   textView.setTypeface(font2);
 		   alertDialog.show();
 		}
         
         else if (messageArr[0].equals("Open"))
 		{
         	 final AlertDialog alertDialog = new AlertDialog.Builder(this)
 		       	.setTitle("Info!!")
 		       	.setIcon(R.drawable.main_bullet)
 		        .setMessage("Hello world")
 		        .setPositiveButton("Open", new AlertDialog.OnClickListener() {
 				public void onClick(DialogInterface dialog, int which) {
 				switch(which){
 				case DialogInterface.BUTTON_POSITIVE:
 					
 					Intent mIntent = new Intent();
 					// Same pattern as the Intent kind, but the positive button starts
 					// G_SplashActivity.
 					mIntent.setClass(getApplicationContext(), G_SplashActivity.class);
 					startActivity(mIntent);
 					finish();
 					
 				break;
 				
 				case DialogInterface.BUTTON_NEGATIVE:
 					finish();
 					break;
 				
 				}
 				
 				}
 		    	 
 				})
 		       
 		       .setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
 		   		
 		   		@Override
 		   		public void onClick(DialogInterface dialog, int which)
 		   		{
 		   			 switch(which){
 		   		        
 		   		        case DialogInterface.BUTTON_NEGATIVE:
 		   		        	finish();
 		   		        break;
 		   		   
 		   		      }
 		   			
 		   		}}).show();
 		   
 		   TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
 		   textView.setText(messageArr[1]);
 		   textView.setTextSize((float) 15.0);
 		   Typeface font2 = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
 		   textView.setTypeface(font2);
 		   alertDialog.show();
 		}    
         else 
         {
         // Fallback for any unknown first part, including a message with no separator at all. The
         // dialog shows rawMessage whole, so this branch needs no array index.
         AlertDialog alertDialog = new AlertDialog.Builder(this)
         .setTitle("Info!!")
         .setIcon(R.drawable.main_bullet)
         .setMessage("Hello world")
		.setNegativeButton("Ok", new AlertDialog.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				 switch(which){
				       
				        case DialogInterface.BUTTON_POSITIVE:
				        	finish();
				        break;
				        
				        case DialogInterface.BUTTON_NEGATIVE:
				        	finish();
				        break;
				   
				       }
						
					}
         })
         
       
         .show();
         TextView textView = (TextView) alertDialog.findViewById(android
         .R.id.message);
          textView.setText(rawMessage);
         textView.setTextSize((float) 15.0);
         Typeface font2 = Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
         textView.setTypeface(font2);
         alertDialog.show();
         }
    }
    protected void onDestory() {
        super.onDestroy();
    }
   

	
}
