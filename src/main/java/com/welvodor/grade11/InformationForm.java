/*
 * Shows a three-step unlock status (registration, payment, full version) for this device's
 * registration code, and lets the user move through those steps. onCreate binds the widgets into
 * static fields and wires the buttons, which open other screens, share the code or start
 * background tasks. CallUserLevelStatus reads flags from the preferences file named after
 * EnterRegCode and chooses which step markers and buttons are active. CheckOnlineCodeRunner and
 * CheckOnlineCodeRunner2 call web services off the UI thread, then write those same flags and
 * update the static widgets directly. For that reason onCreate must have bound every widget before
 * any task finishes.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * The static widget fields let the static nested tasks and static helpers reach the screen; each
 * onCreate reassigns them, so they always refer to the most recently created instance.
 */
public class InformationForm extends ActionBarActivity {
	static TextView tv_App_Title_2;
	static TextView tv_App_Desc;
	static TextView tv_App_Price;
	static TextView tv_App_Reg_No;
	static TextView tv_ebz_team;
	static TextView dear_cus_tohide;
	static ImageButton ib_registra;
	static ImageButton ib_payment;
	static ImageButton ib_fullversion;
	static ImageView iv_status_1;
	static ImageView iv_status_2;
	static ImageView iv_status_3;
	static ImageView iv_tick_1;
	static ImageView iv_tick_2;
	static ImageView iv_tick_3;
	static ImageView iv_reg_no;
	/**
	 * Shared by the payment and full-version handlers and by both tasks; the handlers assign it
	 * right before executing a task, because CheckOnlineCodeRunner2 shows and dismisses it without
	 * a null check.
	 */
	static ProgressDialog mProgressDialog;
	/**
	 * Counts taps on tv_ebz_team; being static, the count carries over when the activity is
	 * recreated within the same process.
	 */
	static Integer counterBtn=0;
	/**
	 * Assigned by onCreateDialog for id 1 and cancelled by AsyncTaskRunner.onPostExecute, which
	 * relies on onPreExecute having shown that dialog first.
	 */
	ProgressDialog dialog;
	/**
	 * Sent as the payload of the "Register" call in AsyncTaskRunner; nothing in this class assigns
	 * it a value other than null.
	 */
	String EncryptedWlan=null;	
	static LinearLayout myLinearLayout;
	static LinearLayout myLinear_btn_check2;
	/**
	 * Shared by onCreate, CallUserLevelStatus and HideLayout; if loading the asset throws, the
	 * field keeps its earlier value, which is null on the first run.
	 */
	private static Typeface typeFace;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_form);		        
        // Replaces the action bar title with an inflated custom view that shows fixed black text,
        // aligned left.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.action_bar_2, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setText("GRADE 11");
        tv.setTextColor(Color.BLACK);
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		// Intializing the Typeface
		 try {
                // A missing or unreadable asset is only logged, so the screen still opens with
                // whatever typeFace already holds.
                typeFace = Typeface.createFromAsset(this.getAssets(), "ZAWGYI-ONE-20051130.TTF");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
		 dear_cus_tohide = (TextView)findViewById(R.id.textview_dear_cus);	
		 // Starts hidden; every branch of CallUserLevelStatus sets a message and makes it visible
		 // again.
		 dear_cus_tohide.setVisibility(View.INVISIBLE);
		 ib_registra=(ImageButton) findViewById(R.id.ib_registra);
		 ib_payment=(ImageButton) findViewById(R.id.ib_payment);
		 ib_fullversion=(ImageButton) findViewById(R.id.ib_fullversion);
		 
		 // Opens a chooser for the registration channel; the rows come from MySimpleArrayAdapter
		 // and the dispatch below uses items.
		 ib_registra.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(final View arg0) {
					
					// items and values are matched by index: row 0 is rendered from value "1"
					// (reg_msg_1) but dispatched as "SMS", so both arrays must stay in the same
					// order and length.
					final CharSequence[] items = { "SMS", "Internet","Copy Code" };
					String[] values={"1","2","3"};
					MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(arg0.getContext(),
				            android.R.layout.simple_list_item_1, values);
					AlertDialog.Builder builder=new AlertDialog.Builder(arg0.getContext());
					TextView titleView = new TextView(arg0.getContext());
					// The font is loaded again on every click, independent of the static typeFace.
					Typeface myTypeFace=Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");					
					titleView.setText(getResources().getString(R.string.title_info_3));
					titleView.setBackgroundColor(Color.DKGRAY);
					titleView.setPadding(10, 10, 10, 10);
					titleView.setGravity(Gravity.CENTER);
					titleView.setTextColor(Color.WHITE);			
					titleView.setTextSize(20);
					titleView.setTypeface(myTypeFace);
			        builder.setCustomTitle(titleView);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int item) {
						    	// SMS and Internet open the same form and differ only in the
						    	// SMSorInternet extra; any other row, here the third, shows the
						    	// code-sharing dialog.
						    	if(TextUtils.equals("SMS", items[item])){
						    		Intent intent = new Intent(arg0.getContext(),InternetRegistrationForm.class);
									intent.putExtra("SMSorInternet", "SMS");
									startActivity(intent);
						    	}
						    	else if(TextUtils.equals("Internet", items[item])){
						    		Intent intent = new Intent(arg0.getContext(),InternetRegistrationForm.class);
									intent.putExtra("SMSorInternet", "Internet");
									startActivity(intent);
						    	}
						    	else
						    		ShowMessageBox(arg0.getContext(),new MyUtilities().getRegCode(arg0.getContext()));
						    }
						});
						AlertDialog alert = builder.create();
						alert.show();						
				}
			});
		 
		 ib_payment.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					// Must be assigned before the task below executes, because
					// CheckOnlineCodeRunner2.onPreExecute calls show on it directly;
					// setCancelable(false) keeps it on screen until onPostExecute dismisses it.
					mProgressDialog = new ProgressDialog(arg0.getContext());
					mProgressDialog.setMessage("Checking Payment ... ");
			        mProgressDialog.setIndeterminate(true);
			        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        mProgressDialog.setCancelable(false);
			        
			        SharedPreferences sp=getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
			        // Uses general_app_code when the stored FeaturedCode equals app_code, and
			        // general_app_code_teacher otherwise, including when FeaturedCode was never
			        // saved (null).
			        String appCode=TextUtils.equals(sp.getString("FeaturedCode",null), getApplicationContext().getString(R.string.app_code)) ? getApplicationContext().getString(R.string.general_app_code):getApplicationContext().getString(R.string.general_app_code_teacher);
			        // The query returns at most one row, the one with the highest R_Sale for this
			        // device's code; the "CheckPayment" argument makes onPostExecute take its
			        // payment branch.
			        new CheckOnlineCodeRunner2(arg0.getContext(),"SELECT R.R_App_ID, R.R_Sale FROM tbl_registrar R Join tbl_apps A On R.R_App_Code = A.App_Code_1 WHERE R.R_App_ID = '"+new MyUtilities().getRegCode(arg0.getContext())+"' And R.R_App_Code = '"+appCode+"' Order by R.R_Sale DESC Limit 1","Sell_Return_Code").execute("CheckPayment");
				}
			});	 
		 
		 ib_fullversion.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					mProgressDialog = new ProgressDialog(arg0.getContext());
					mProgressDialog.setMessage("Changing to Full Version ... ");
			        mProgressDialog.setIndeterminate(true);
			        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        mProgressDialog.setCancelable(false);
			        
			        SharedPreferences sp=getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
			        String appCode=TextUtils.equals(sp.getString("FeaturedCode",null), getApplicationContext().getString(R.string.app_code)) ? getApplicationContext().getString(R.string.general_app_code):getApplicationContext().getString(R.string.general_app_code_teacher);
			        // Matches only rows with a non-zero R_Sale and takes the earliest sale date;
			        // any argument other than "CheckPayment", here "FullVersion", sends
			        // onPostExecute into its unlock branch.
			        new CheckOnlineCodeRunner2(arg0.getContext(),"SELECT R.R_App_ID, A.App_Code_2 FROM tbl_registrar R Join tbl_apps A On R.R_App_Code = A.App_Code_1 WHERE R.R_App_ID = '"+new MyUtilities().getRegCode(arg0.getContext())+"' And R.R_App_Code = '"+appCode+"' And R.R_Sale != 0 Order by R.R_Sale_Date Limit 1","Sell_Return_Code").execute("FullVersion");
				}
			});
		 
		 iv_status_1=(ImageView)findViewById(R.id.iv_status_1);
		 iv_status_2=(ImageView)findViewById(R.id.iv_status_2);
		 iv_status_3=(ImageView)findViewById(R.id.iv_status_3);
		 
		 iv_tick_1=(ImageView)findViewById(R.id.iv_tick_1);
		 iv_tick_2=(ImageView)findViewById(R.id.iv_tick_2);
		 iv_tick_3=(ImageView)findViewById(R.id.iv_tick_3);	
		 
		 iv_reg_no=(ImageView)findViewById(R.id.iv_reg_no);
		// Buttons and Layout --------------------------------------------------------------------------		 
		 final ImageButton b1=(ImageButton) findViewById(R.id.btn_check2);
		 ImageButton b2=(ImageButton) findViewById(R.id.btn_enter_code);
		 myLinearLayout=(LinearLayout) findViewById(R.id.myLinearLayout);
		 myLinear_btn_check2=(LinearLayout) findViewById(R.id.myLinear_btn_check2);
		 // Collapses the hidden check-button container to zero height so it takes no space until
		 // the team label handler gives it new layout params.
		 myLinear_btn_check2.getLayoutParams().height = 0;
		// TextView Views only ---------------------------------------------------------------------------
		 tv_App_Reg_No=(TextView) findViewById(R.id.tv_App_Reg_No);
		 
		 tv_App_Title_2=(TextView) findViewById(R.id.tv_App_Title_2);
		 tv_App_Title_2.setTypeface(typeFace);
           
		 tv_App_Price=(TextView) findViewById(R.id.tv_App_Price);
		 tv_App_Price.setTypeface(typeFace);
		 
		 tv_App_Desc=(TextView) findViewById(R.id.tv_App_Desc);
		 tv_App_Desc.setTypeface(typeFace);
		 tv_ebz_team=(TextView) findViewById(R.id.tv_ebz_team);		 
		//---------------------------------------------------------------------------------------------------------------
		 TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		 
		 // Shows the device registration code; both long-press handlers below open the same copy
		 // or share dialog for it.
		 tv_App_Reg_No.setText(new MyUtilities().getRegCode(this));
		 
		 tv_App_Reg_No.setOnLongClickListener(new View.OnLongClickListener() {			
				@Override
				public boolean onLongClick(View v) {					
					ShowMessageBox(v.getContext(),new MyUtilities().getRegCode(v.getContext()));
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
		 
		 iv_reg_no.setOnLongClickListener(new View.OnLongClickListener() {			
				@Override
				public boolean onLongClick(View v) {					
					ShowMessageBox(v.getContext(),new MyUtilities().getRegCode(v.getContext()));
					return false;
				}
			});
		 
		 // Tapping the team label five times reveals the hidden check button
		 tv_ebz_team.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// The check runs before the increment: from 0, taps one to five raise the
					// counter to 5, and only the sixth tap expands the container, resets the
					// counter to 0 and then increments it to 1.
					if(counterBtn>=5){
						LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						myLinear_btn_check2.setLayoutParams(llp1);
						counterBtn=0;
					}
					counterBtn++;
				}
			});				
		 
		 // Must run after every status widget and button above is bound, because it sets their
		 // images and enabled state.
		 CallUserLevelStatus();		 
		 b1.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					SharedPreferences sp=getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);		     
				    // Unlike the payment handlers, this compares FeaturedCode with
				    // general_app_code itself; any other stored value, or none, selects the
				    // teacher code.
				    String appCode=TextUtils.equals(sp.getString("FeaturedCode",null), getApplicationContext().getString(R.string.general_app_code)) ? getApplicationContext().getString(R.string.general_app_code):getApplicationContext().getString(R.string.general_app_code_teacher);
			     	
					// No progress dialog is created here, so the task shows whatever
					// mProgressDialog last held, or nothing while it is still null. The payload is
					// appCode, an underscore and the registration code, and it is encrypted in
					// doInBackground.
					new CheckOnlineCodeRunner(v.getContext(),"0").execute(appCode+"_"+new MyUtilities().getRegCode(v.getContext()));  
				}
			});		 
		 
		 
		 b2.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// Manual code entry happens on EnterRegCode; when this activity comes back,
					// onRestart re-reads the stored status.
					Intent intent = new Intent(getBaseContext(), EnterRegCode.class);
					startActivity(intent);						
				}				
			});	
		 	// MORE APPS Button
			ImageButton btnMoreApps=(ImageButton) findViewById(R.id.btn_more_apps);
			btnMoreApps.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {					
					Intent intent = new Intent(getBaseContext(), AdvertiseActivity.class);
					startActivity(intent);
				}
			});
			// ABOUT US Button
			ImageButton btnAboutUs=(ImageButton) findViewById(R.id.btn_about_us);
			btnAboutUs.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {					
					Intent intent = new Intent(getBaseContext(), AboutUs.class);
					startActivity(intent);
				}
			});
	}
	
	/**
	 * Derives the whole screen state from stored preferences, so it is run both on creation and on
	 * every restart.
	 */
	public void CallUserLevelStatus(){
		SharedPreferences sp=getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
		 String usrlevel=sp.getString("USED_REG_NAME", "");
		 usrlevel=new EncryptDecrypt().ANOdecrypt(usrlevel,getBaseContext());
		
         // The value compared below is the decrypted USED_REG_ID.
         usrlevel=sp.getString("USED_REG_ID", "");
 		 usrlevel=new EncryptDecrypt().ANOdecrypt(usrlevel,getBaseContext());
         String featuredCode=sp.getString("FeaturedCode", "");
         String desiredCode=null;
         // desiredCode is the registration code followed by app_code or app_code_2, depending on
         // FeaturedCode: with code "R1" and app_code "A", it becomes "R1A". If FeaturedCode
         // matches neither, it stays null, and the first branch matches only when usrlevel is null
         // too.
         if(TextUtils.equals(featuredCode,getResources().getString(R.string.app_code)))
        	 desiredCode=new MyUtilities().getRegCode(this)+getResources().getString(R.string.app_code);
         else if(TextUtils.equals(featuredCode,getResources().getString(R.string.app_code_2)))
        	 desiredCode=new MyUtilities().getRegCode(this)+getResources().getString(R.string.app_code_2);
         String regDone=sp.getString("RegDone", null);
         String paymentDone=sp.getString("Payment", null);
         // Fully unlocked: all three ticks show ok, step three is current, every action button is
         // disabled and HideLayout collapses the purchase area.
         if(TextUtils.equals(desiredCode,usrlevel)){
        	 iv_status_1.setImageResource(R.drawable.now_blank);
 			 iv_status_2.setImageResource(R.drawable.now_blank);
 			 iv_status_3.setImageResource(R.drawable.now);
 			 iv_tick_1.setImageResource(R.drawable.ok);
 			 iv_tick_2.setImageResource(R.drawable.ok);
 			 iv_tick_3.setImageResource(R.drawable.ok);
 			 ib_payment.setEnabled(false);
			 ib_registra.setEnabled(false);
			 ib_fullversion.setEnabled(false);
        	 tv_App_Price.setText("");
        	 tv_App_Price.setBackgroundResource(R.drawable.thankyou);
        	 tv_App_Desc.setText("");
        	 tv_App_Desc.setBackgroundResource(R.drawable.ebzteam);
        	 iv_reg_no.setImageResource(R.drawable.registration_green);
        	 tv_ebz_team.setVisibility(View.INVISIBLE);
        	 HideLayout(this);	        	 
        	 dear_cus_tohide.setText(R.string.dear_customer);
        	 dear_cus_tohide.setPadding(0, 30, 0, 50);
        	 dear_cus_tohide.setVisibility(dear_cus_tohide.VISIBLE);
        	 dear_cus_tohide.setTypeface(typeFace);
        	 dear_cus_tohide.setTextSize(17);
         }
         else if(!TextUtils.equals(regDone,"OK")){
        	 iv_status_1.setImageResource(R.drawable.now);
        	 iv_status_2.setImageResource(R.drawable.now_blank);    	 
        	 iv_status_3.setImageResource(R.drawable.now_blank);
        	 
        	 iv_tick_1.setImageResource(R.drawable.not_ok);	
        	 iv_tick_2.setImageResource(R.drawable.not_ok);
    	     iv_tick_3.setImageResource(R.drawable.not_ok);
    	     ib_fullversion.setEnabled(false);
    	     dear_cus_tohide.setText(R.string.dear_customer_2);
        	 dear_cus_tohide.setPadding(0, 30, 0, 50);
        	 dear_cus_tohide.setVisibility(dear_cus_tohide.VISIBLE);
        	 dear_cus_tohide.setTypeface(typeFace);
        	 dear_cus_tohide.setTextSize(17);
         }
         else if(TextUtils.equals(regDone,"OK")){
        	 iv_status_2.setImageResource(R.drawable.now);
        	 iv_status_1.setImageResource(R.drawable.now_blank);
        	 iv_tick_1.setImageResource(R.drawable.ok);
    	     if(TextUtils.equals(paymentDone,"OK")){
    	    	 iv_status_3.setImageResource(R.drawable.now);
    	    	 iv_status_2.setImageResource(R.drawable.now_blank);
    	    	 iv_tick_2.setImageResource(R.drawable.ok);
    	    	 ib_fullversion.setEnabled(true);
    	    	 ib_payment.setEnabled(false);
    	     }
    	     else{
    	    	 iv_status_2.setImageResource(R.drawable.now);
    	    	 iv_tick_2.setImageResource(R.drawable.not_ok);
    	    	 ib_fullversion.setEnabled(false);
    	     }
         dear_cus_tohide.setText(R.string.dear_customer_2);
    	 dear_cus_tohide.setPadding(0, 30, 0, 50);
    	 dear_cus_tohide.setVisibility(dear_cus_tohide.VISIBLE);
    	 dear_cus_tohide.setTypeface(typeFace);
    	 dear_cus_tohide.setTextSize(17);
         }
	}
	
	/**
	 * An inner, non-static adapter, so it can call the activity's getResources and getAssets; it
	 * builds the rows for the registration chooser.
	 */
	class MySimpleArrayAdapter extends ArrayAdapter<String> {
		  private final Context context;
		  private final String[] values;

		  public MySimpleArrayAdapter(Context context, int textViewResourceId, String[] objects) {
		    // -1 is passed as the row resource because getView below inflates its own layout; the
		    // constructor's textViewResourceId argument is ignored.
		    super(context, -1, objects);
		    this.context = context;
		    this.values = objects;		    
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A new row is inflated for every position and convertView is not reused; the
		    // three-row list keeps this cheap.
		    View rowView = inflater.inflate(R.layout.mytesting, parent, false);
		    TextView titleView = (TextView) rowView.findViewById(R.id.mytitle);
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1);
		    // Values "1" to "3" select reg_msg_1 to reg_msg_3, all with the ok icon; any other
		    // value leaves the layout's default text and image.
		    if(TextUtils.equals(values[position], "1")){
		    	titleView.setText(getResources().getString(R.string.reg_msg_1));
		    	imageView.setImageResource(R.drawable.ok);
		    }
		    else if(TextUtils.equals(values[position], "2")){
		    	titleView.setText(getResources().getString(R.string.reg_msg_2));
		    	 imageView.setImageResource(R.drawable.ok);
		    }
		    else if(TextUtils.equals(values[position], "3")){
		    	titleView.setText(getResources().getString(R.string.reg_msg_3));
		    	 imageView.setImageResource(R.drawable.ok);
		    }
		    Typeface myTypeFace=Typeface.createFromAsset(getAssets(), "ZAWGYI-ONE-20051130.TTF");
	        titleView.setTypeface(myTypeFace);
	        titleView.setTextSize(16);
		    return rowView;
		  }
		}
	
	/**
	 * Shows the code with two actions: the positive button copies it to the clipboard, and the
	 * negative button hands it as plain text to the system share chooser.
	 */
	public static void ShowMessageBox(final Context context,final String Code_to_Send){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Code_to_Send);
                    context.startActivity(Intent.createChooser(shareIntent,"Share"));
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                	ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                	ClipData clip = ClipData.newPlainText("",Code_to_Send );
                	clipboard.setPrimaryClip(clip);
                	Toast.makeText(context, "Code was copied into clipboard!", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        };

        // A non-empty placeholder message is set so the dialog creates its message view; after
        // show() it can be found by android.R.id.message and its text is replaced.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle("Info!!")
        .setIcon(R.drawable.main_bullet)
        .setMessage("Hello world")
        .setPositiveButton("Code Copy", dialogClickListener)
        .setNegativeButton("Others", dialogClickListener).show();


        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
        // The visible text is codeMessage_1, the code and codeMessage_2, separated by single
        // spaces.
        messageText.setText(context.getResources().getString(R.string.codeMessage_1)+" "+ Code_to_Send+" "+context.getResources().getString(R.string.codeMessage_2));
        messageText.setTextSize(15);
        Typeface myTypeFace=Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE-20051130.TTF");
        messageText.setTypeface(myTypeFace);
        alertDialog.show();
	}
	
	/**
	 * Shows a message with a single Ok button; its listener does nothing, so pressing the button
	 * only closes the dialog.
	 */
	public static void ShowMessageBox2(final Context context,String Message){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:                	
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    break;
                }
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle("Info!")
        .setIcon(R.drawable.main_bullet)
        .setMessage("Hello world")
        .setNegativeButton("Ok", dialogClickListener).show();
        
        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
        messageText.setText(Message);
        messageText.setTextSize(15);
        Typeface myTypeFace=Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE-20051130.TTF");
        messageText.setTypeface(myTypeFace);
        alertDialog.show();
	}
	
	/**
	 * Static, so it holds no reference to the activity and reaches the screen only through the
	 * static fields and the Context passed in.
	 */
	static class CheckOnlineCodeRunner extends AsyncTask<String,String,String>{
		
		String returnString="";
		Context mycontext;
		
		public CheckOnlineCodeRunner(Context mycontext,String returnString) {
			this.mycontext = mycontext;
			// The constructor value is kept as a fallback: if encryption throws, that value, "0"
			// from the check button, is sent unencrypted to the service.
			this.returnString=returnString;
		}
		
		@Override
	    protected String doInBackground(String... params) {
			EncryptDecrypt decrypt=new EncryptDecrypt();
			try {
				returnString=decrypt.Encrypt(params[0],"ENCRYPTION_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
		    // Runs on the background thread; its string result goes to onPostExecute on the UI
		    // thread.
		    return new WebserviceCall().getConvertedWeight("CheckCodeStatus",returnString);
		}
		
		@Override
	    protected void onPreExecute() {
			// Null-checked because the check button never assigns a progress dialog; an older one
			// left by a payment tap is reused.
			if(mProgressDialog!=null)
				mProgressDialog.show();
	    }
		@Override
	    protected void onPostExecute(String result) {
			if(mProgressDialog!=null)
				mProgressDialog.dismiss();
			// "0", "1" and "2" are status codes from the service. Replies containing anyType,
			// SoapFault, Connection refused or Exception count as no connection, and any other
			// reply is treated as a code to install.
			if(TextUtils.equals(result, "0"))
		    	ShowMessageBox2(mycontext,"There Was An Error!");
		    else if(TextUtils.equals(result, "1"))
		    	ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.not_found));
		    else if(TextUtils.equals(result, "2"))
		    	ShowMessageBox2(mycontext,"You are not allowed to access! Sorry!");
		    else if(result.contains("anyType") || result.contains("SoapFault") || result.contains("Connection refused") || result.contains("Exception")){
		    	ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.not_line));
		    }
		    else{
		    	// Only a return of "Success" from PutCodeInTheApp unlocks the screen; any other
		    	// return shows the invalid-code message and leaves the views unchanged.
		    	String value=new MyUtilities().PutCodeInTheApp(mycontext, result);
		    	if(TextUtils.equals(value, "Success")){
		    		HideLayout(mycontext);
		    		tv_App_Price.setText("");
		    		tv_App_Price.setBackgroundResource(R.drawable.thankyou);
		    		tv_App_Desc.setText("");
		    		tv_App_Desc.setBackgroundResource(R.drawable.ebzteam);
		    		iv_reg_no.setImageResource(R.drawable.registration_green);
		    		tv_ebz_team.setVisibility(View.INVISIBLE);
		    		ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.success_msg));
			        ib_registra.setEnabled(false);
			        ib_payment.setEnabled(false);
			        // Unlike the unlocked branch of CallUserLevelStatus, this success path leaves
			        // the full version button enabled.
			        ib_fullversion.setEnabled(true);
			        iv_tick_1.setImageResource(R.drawable.ok);
   					iv_tick_2.setImageResource(R.drawable.ok);
   					iv_tick_3.setImageResource(R.drawable.ok);
   					iv_status_1.setImageResource(R.drawable.now_blank);
   					iv_status_2.setImageResource(R.drawable.now_blank);
   					iv_status_3.setImageResource(R.drawable.now);
   					// Collapses the check-button container again, returning it to the state
   					// onCreate set up.
   					myLinear_btn_check2.getLayoutParams().height = 0;
		    	}
		    	else
		    		ShowMessageBox2(mycontext,"Invalid Code! Or Connection Problem!");
		    }
	    }		
	}
	
	/**
	 * Value_1 carries the SQL text and Value_2 the second argument to runQuery. paymentCheck
	 * records which mode execute was given.
	 */
	static class CheckOnlineCodeRunner2 extends AsyncTask<String,String,String>{
		
		Context mycontext;
		String Value_1;
		String Value_2;
		String paymentCheck="";
		
		public CheckOnlineCodeRunner2(Context mycontext,String Value_1,String Value_2) {
			this.mycontext = mycontext;
			this.Value_1=Value_1;
			this.Value_2=Value_2;
		}
		
		@Override
	    protected String doInBackground(String... params) {
			String result=null;
			// Set on the background thread and read in onPostExecute; AsyncTask makes writes in
			// doInBackground visible there.
			paymentCheck=params[0];
			try {					
				result=new WebserviceCall2().runQuery("MyGetData",Value_1,Value_2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		    return result;
		}
		
		@Override
	    protected void onPreExecute() {
			// No null check: callers must assign mProgressDialog before execute, as both click
			// handlers do.
			mProgressDialog.show();
	    }
		@Override
	    protected void onPostExecute(String result) {
			mProgressDialog.dismiss();		    
		
			if(TextUtils.equals(result, "Not Found"))
		    	ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.not_found));		    
		    else if(result == null || result.contains("anyType") || result.contains("SoapFault") || result.contains("Exception"))
		    	ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.not_line));		       
		    else{
		    	// Keeps the text before the first "MYDIV" and splits it at "SUCCESS": for
		    	// "abcSUCCESS0MYDIVx", datas is "abcSUCCESS0" and newValue is {"abc", "0"}.
		    	String datas=result.split("MYDIV")[0];
		    	String[] newValue=datas.split("SUCCESS");
		    	SharedPreferences sp=mycontext.getSharedPreferences(EnterRegCode.class.getSimpleName(), Context.MODE_PRIVATE);
		    	SharedPreferences.Editor editor=sp.edit(); 
		    	
		    	if(TextUtils.equals(paymentCheck,"CheckPayment")){
		    		// A second field of "0" means registered but unpaid, so RegDone is stored and
		    		// step two becomes current; any other value stores Payment and makes step
		    		// three current.
		    		if(TextUtils.equals(newValue[1], "0")){
		    			editor.putString("RegDone", "OK");
		    			iv_tick_1.setImageResource(R.drawable.ok);
		    			iv_tick_2.setImageResource(R.drawable.not_ok);
		   				iv_tick_3.setImageResource(R.drawable.not_ok);
		   				iv_status_1.setImageResource(R.drawable.now_blank);
		   				iv_status_2.setImageResource(R.drawable.now);
		   				iv_status_3.setImageResource(R.drawable.now_blank);
		   				ib_registra.setEnabled(false);
						ib_payment.setEnabled(true);
		   				ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.found_not_reg));
		    		}
		    		else{
		    			// Only Payment is written here, and CallUserLevelStatus reads Payment only
		    			// when RegDone is already "OK".
		    			editor.putString("Payment", "OK");
		    			ib_registra.setEnabled(false);
						ib_payment.setEnabled(false);
				        ib_fullversion.setEnabled(true);
				        iv_tick_1.setImageResource(R.drawable.ok);
		   				iv_tick_2.setImageResource(R.drawable.ok);
		   				iv_tick_3.setImageResource(R.drawable.not_ok);
		   				iv_status_1.setImageResource(R.drawable.now_blank);
		   				iv_status_2.setImageResource(R.drawable.now_blank);
		   				iv_status_3.setImageResource(R.drawable.now);
		   				ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.found_paid));
		    		}
		    		// commit writes the flags synchronously, so the next CallUserLevelStatus sees
		    		// them.
		    		editor.commit();
		    	}
		    	else{
		    		String encryptedResult="";
		    		try {
		    			EncryptDecrypt EnDnc=new EncryptDecrypt();
		    			// The two fields are joined without a separator and encrypted. If that
		    			// throws, an empty string goes to PutCodeInTheApp.
		    			encryptedResult=EnDnc.Encrypt(newValue[0].toString()+newValue[1].toString(),"ENCRYPTION_KEY");
		    		} catch (Exception e) {		    			
						e.printStackTrace();
					}
		    		String value=new MyUtilities().PutCodeInTheApp(mycontext, encryptedResult);
		    		if(TextUtils.equals(value, "Success")){		    		       		    		
			    		HideLayout(mycontext);
			    		tv_App_Price.setText("");
			    		tv_App_Price.setBackgroundResource(R.drawable.thankyou);
			    		tv_App_Desc.setText("");
			    		tv_App_Desc.setBackgroundResource(R.drawable.ebzteam);
			    		iv_reg_no.setImageResource(R.drawable.registration_green);
			    		tv_ebz_team.setVisibility(View.INVISIBLE);
			    		iv_tick_1.setImageResource(R.drawable.ok);
		    			iv_tick_2.setImageResource(R.drawable.ok);
		   				iv_tick_3.setImageResource(R.drawable.ok);
		   				iv_status_1.setImageResource(R.drawable.now_blank);
		   				iv_status_2.setImageResource(R.drawable.now_blank);
		   				iv_status_3.setImageResource(R.drawable.now);
		   				ib_fullversion.setEnabled(false);
		   				ib_registra.setEnabled(false);
		   				ib_payment.setEnabled(false);
		   				// FullVersion is stored and committed only on success; a failed install
		   				// writes nothing to preferences.
		   				editor.putString("FullVersion", "OK");
		   				editor.commit();
		   				ShowMessageBox2(mycontext,mycontext.getResources().getString(R.string.success_msg));
		    		}
		    		else
		    			ShowMessageBox2(mycontext,"Invalid Code! Or Connection Problem!");
		    	}
		    }
	    }
	}
	
	/**
	 * Collapses the purchase area to zero height, hides it and shows the dear_customer message.
	 * The cast requires context to be an Activity whose layout contains textview_dear_cus.
	 */
	public static void HideLayout(Context context){
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	llp.height = 0;
    	myLinearLayout.setVisibility(View.INVISIBLE);
    	myLinearLayout.setLayoutParams(llp);
    	TextView dear_cus=(TextView)((Activity)context).findViewById(R.id.textview_dear_cus);
    	dear_cus.setText(R.string.dear_customer);
		dear_cus.setPadding(0, 30, 0, 50);
    	dear_cus.setVisibility(View.VISIBLE);
    	dear_cus.setTypeface(typeFace);
    	dear_cus.setTextSize(17);
	}
	
	@Override
    protected Dialog onCreateDialog(int id){
        // Managed dialogs: id 1 is the progress dialog kept in the dialog field, and id 2 offers
        // an Ok button that sends ACTION_DELETE for this package, asking the system to uninstall
        // the app.
        switch(id){
            case 1:
                dialog = new ProgressDialog(this);
                dialog.setTitle("Submitting");
                dialog.setMessage("Please wait while submitting...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                return dialog;
 
            case 2:
                return new AlertDialog.Builder(this)
                                .setPositiveButton("Ok", 
                                        new DialogInterface.OnClickListener(){
                                            public void onClick(DialogInterface di, int i){
                						     	Intent intent = new Intent(Intent.ACTION_DELETE);
                						     	intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                						     	startActivity(intent);
                                            }
                                        }).create();
            default:
                return null;
        }               
    }
	
	/**
	 * Inner class, because it uses the activity's dialog field, showDialog and EncryptedWlan; the
	 * order is progress dialog, the "Register" call, then dialog 2.
	 */
	class AsyncTaskRunner extends AsyncTask<String, String, String>{
        private String resp;
        @Override
        protected String doInBackground(String... params) {
        	WebserviceCall call=new WebserviceCall();
            resp=call.getConvertedWeight("Register",EncryptedWlan);
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
        	// The service reply is not examined; dialog 2 is shown whatever the call returned.
        	dialog.cancel();
        	showDialog(2);
        }

        @Override
        protected void onPreExecute() {
        	showDialog(1);
        }
	}
/**
 * Opens a file in app-private storage, replacing any earlier content; the caller owns the stream
 * and must close it.
 */
public FileOutputStream getFileStream(String fileName) throws FileNotFoundException{
	FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
	return fos;
}

/**
 * Reads all of test.txt from private storage as UTF-8, using available() as the size; any failure,
 * such as a missing file, returns an empty string.
 */
public String readFile(){
	String content="";
    try {
    	FileInputStream myFile = openFileInput("test.txt");
    	byte[] buffer = new byte[myFile.available()];
    	myFile.read(buffer);
    	content = EncodingUtils.getString(buffer, "UTF-8");
    } 
    catch (Exception ex) {		
		ex.printStackTrace();
	}
	return content;
}

/**
 * Loads a different asset, and only when typeFace is null; onCreate assigns the field
 * unconditionally, so whichever runs last decides the font.
 */
public static void initTypeFace(Context context) {
    if (typeFace == null) {
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), "A_TYPE.TTF");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}


@Override
protected void onRestart() {
   super.onRestart();  // Always call the superclass method first
   // Re-reads stored status so flags written by other screens or by the tasks appear when the user
   // returns.
   CallUserLevelStatus();
} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false for every item, so no menu selection is handled here; the item id is read
		// and discarded.
		item.getItemId();
		return false;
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
			// Passing false leaves the inflated view detached; the fragment manager attaches it to
			// container.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}
}
