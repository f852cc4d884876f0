/*
 * Shows a splash screen, obtains an RSS feed and hands it to AdvertiseActivity. If the system
 * reports no active network, it reads the feed saved in the app's private file, or opens the
 * offline mode of AdvertiseActivity when no such file exists. Otherwise it asks the MyAudio
 * application object to check the network, and the result arrives in a handler. On message 1 the
 * handler starts AsyncLoadXMLFeed, which parses the feed URL on a background thread and saves a
 * non-empty result. Every other message leads to the same file-or-offline fallback. Each launch
 * helper finishes this activity, so the splash does not stay on the back stack.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AdvertiseSplash extends Activity {
	
	RSSFeed feed;
	String fileName;
	/**
	 * A "grade11.feed.url" system property overrides the feed URL; without it the default is used.
	 */
	private String RSSFEEDURL=System.getProperty("grade11.feed.url", "http://192.168.173.1:898/rss2.xml");
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		final File feedFile;
		// This must be set before any ReadFeed or WriteFeed call, because both use this field to
		// locate the file.
		fileName = "TDRSSFeed.td";
		feedFile = getBaseContext().getFileStreamPath(fileName);
		
		   ConnectivityManager cmg = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo ni = cmg.getActiveNetworkInfo();
		    // A null NetworkInfo means no active network, so the stored file or offline mode is
		    // chosen without a network check.
		    if (ni == null){
		    	if (!feedFile.exists()){
					try {
						getBaseContext().getAssets().open("offline_adv.xml");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					 startOfflineListActivity(feed);
					 
					}
					else {
					 Toast.makeText(this, "No connectivity! Reading last update...", Toast.LENGTH_LONG).show();
					 feed = ReadFeed(fileName);
					
					 startListActivity(feed);
					}
		    }
		    else{
		    
		
		// This handler is created on the main thread, so handleMessage runs there and may start
		// activities directly. Only message 1 triggers a download.
		Handler networkCheckHandler =new Handler() {
            public void handleMessage(Message msg) {
            
            	if(msg.what==1)
       	{
            		  AsyncLoadXMLFeed asyncLoadXMLFeed = new AsyncLoadXMLFeed();
                      asyncLoadXMLFeed.execute();	  
       	}else{
       		
       		if (!feedFile.exists()){
				try {
					getBaseContext().getAssets().open("offline_adv.xml");
				} catch (IOException e) {
					e.printStackTrace();
				}
				 startOfflineListActivity(feed);
				}
				else {
				 feed = ReadFeed(fileName);
				
				 startListActivity(feed);
				}

       		
       	}	
            
            }
        };
		
        
       ((MyAudio)AdvertiseSplash.this.getApplication()).isNetworkAvailable(networkCheckHandler,2000);
		
}
}
	
	private void startListActivity(RSSFeed feed){
			
		Bundle bundle = new Bundle();
		// putSerializable compiles only because RSSFeed is Serializable. AdvertiseActivity reads
		// the feed back under the "feed" key.
		bundle.putSerializable("feed", feed);
		Intent intent = new Intent(AdvertiseSplash.this, AdvertiseActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here keeps the Back button from returning to the splash screen.
		finish();
	
		
	}
	
private void startOfflineListActivity(RSSFeed feed){
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("feed", feed);
		Intent intent = new Intent(AdvertiseSplash.this, AdvertiseActivity.class);
		intent.putExtras(bundle);
		// This status extra is the only difference from startListActivity.
		intent.putExtra("status", "offline");
		startActivity(intent);
		finish();
	
		
	}

	/**
	 * The feed field is written on the background thread in doInBackground and read on the UI
	 * thread in onPostExecute, after the task completes.
	 */
	private class AsyncLoadXMLFeed extends AsyncTask<Void, Void, Void> {
	  
	

	 @Override
	    protected Void doInBackground(Void... params) {
	        // get DOM from URL
	        DOMParser parser=new DOMParser();
	       feed = parser.parseXml(RSSFEEDURL,getBaseContext());
	      
	       if (feed != null)
	
	       {
	        // Only non-empty feeds are saved, so an empty download never replaces the last good
	        // file.
	        if(feed.getItemCount()>0)
	        {
	        	
	        	WriteFeed(feed);
	        }
	       }
	    
	
	        return null;
	    }
		
		 @Override
		    protected void onPostExecute(Void result) {
		        super.onPostExecute(result);

		    	// Runs even when parsing returned null or an empty feed. A null feed falls back to the
		    	// saved cache, else to offline mode; an empty one is passed on as it is.
		    	if (feed == null) {
		    		feed = ReadFeed(fileName);
		    	}
		    	if (feed == null) {
		    		startOfflineListActivity(feed);
		    	} else {
		    		startListActivity(feed);
		    	}

		    }
	    
	   
	}
	
	 /**
	  * Serializes the whole feed into the private file, replacing the earlier contents. Errors are
	  * printed and swallowed, so callers never learn that the save failed.
	  */
	 private void WriteFeed(RSSFeed feed) {
	     FileOutputStream fos = null;
	      
	     try {
	        
	         fos = openFileOutput(fileName, Context.MODE_PRIVATE);
	         ObjectOutputStream os = new ObjectOutputStream(fos);
	         os.writeObject(feed);
	         os.flush();
	     } catch (Exception e) {
	         e.printStackTrace();
	     }
	     finally {
	         try {
	             fos.close();
	         } catch (IOException e) {
	             e.printStackTrace();
	         }
	     }
	}
	 
	 /**
	  * Returns null when the file is missing or cannot be deserialized. The existence check uses
	  * the fileName field, while the open uses the parameter; callers pass that same field.
	  */
	 private RSSFeed ReadFeed(String filename) {
	     // check if file exist
	     File feedFile = getBaseContext().getFileStreamPath(fileName);
	     if(!feedFile.exists())
	         return null;
	      
	     FileInputStream fis = null;
	     try {
	         RSSFeed feed = null;
	         fis = openFileInput(filename);
	         ObjectInputStream is = new ObjectInputStream(fis);
	          
	         feed = (RSSFeed) is.readObject();
	         return feed;
	     } catch (Exception e) {
	         e.printStackTrace();
	     }
	     finally {
	        try {
	            fis.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	     }
	     return null;
	}
	 
	 /**
	  * Expects the named asset to hold a Java-serialized RSSFeed. It returns null when the asset
	  * cannot be read or cast.
	  */
	 private RSSFeed ReadOffLineFeed(String filename) {
	     
		 InputStream fis = null;
	     try {
	    	
	         
	         RSSFeed feed = null;
	         
	         try {
				fis = getBaseContext().getAssets().open(filename);
			} catch (IOException e) {
				e.printStackTrace();
			}
	         ObjectInputStream is = new ObjectInputStream(fis);
	          
	         feed = (RSSFeed) is.readObject();
	         return feed;
	     } catch (Exception e) {
	         e.printStackTrace();
	     }
	     finally {
	        try {
	            fis.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	     }
	     return null;
	}
	 
}
