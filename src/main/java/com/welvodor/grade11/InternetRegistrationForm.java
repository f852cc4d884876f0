/*
 * Collects a name, phone number and email and registers them either by SMS or through a web
 * service call. The "SMSorInternet" extra read in onCreate chooses the route and which parts of
 * the form stay visible. onClick checks the fields, fetches a registration code from MyUtilities,
 * and builds a pipe-separated SMS text or a TOKEN102-separated request string. On the SMS route,
 * radio0 sends through SmsManager with sent and delivered receivers, and radio1 hands the text to
 * a messaging app. On the web route, AsyncTaskRunner2 runs the call behind progress dialog 1, and
 * a success writes "RegDone" and "FeaturedCode" to the preferences file named after EnterRegCode,
 * as an SMS delivery report also does.
 */
package com.welvodor.grade11;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class InternetRegistrationForm extends ActionBarActivity implements
		View.OnClickListener{
	/**
	 * Submit button: its image is set to the SMS or Internet variant in onCreate, and it is
	 * disabled once a direct SMS has been sent.
	 */
	ImageButton tempB=null;
	/**
	 * Holds the "SMSorInternet" extra; only the exact text "SMS" picks the SMS route, while null
	 * or any other value picks the Internet route.
	 */
	String ReceivedValue=null;
	/**
	 * Assigned when showDialog(1) first builds the progress dialog, and cancelled in
	 * onPostExecute, which depends on onPreExecute having shown it.
	 */
	ProgressDialog dialog;
	/**
	 * Starts as "Error" and is replaced by MyUtilities' registration code after a valid submit;
	 * the copy and share dialog also reads it.
	 */
	String Code_to_Send="Error";
	/**
	 * radio0 and radio1 choose the SMS sending method; radio2 and radio3 choose the agent option
	 * on the Internet route, and a checked radio3 makes the agent code required.
	 */
	RadioButton radio0,radio1,radio2,radio3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeration_form);

		// The custom title view is inflated with no parent, so the params below decide its size
		// and left alignment in the action bar.
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.action_bar_2, null);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		
		TextView titleTxtView = (TextView) v.findViewById(R.id.title);
		titleTxtView.setText("GRADE 11");
		titleTxtView.setTextColor(Color.BLACK);

		getSupportActionBar().setCustomView(v, params);
		// The default title is hidden so that only the custom "GRADE 11" view shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		
		
		Intent intent=getIntent();
		ReceivedValue=intent.getStringExtra("SMSorInternet");

		tempB=(ImageButton)findViewById(R.id.button1);
		tempB.setOnClickListener(this);		
		
		radio0=(RadioButton)findViewById(R.id.radio0);
		radio1=(RadioButton)findViewById(R.id.radio1);
		
		
		radio2=(RadioButton)findViewById(R.id.radio2);
		radio3=(RadioButton)findViewById(R.id.radio3);
		
		
		
		// SMS route: hides radioGroup2 and the agent code row, and sets their heights to zero so
		// they also take no space.
		if(TextUtils.equals(ReceivedValue, "SMS"))
		{

			tempB.setImageResource(R.drawable.reg_via_sms);

			RadioGroup radiogroup=(RadioGroup)findViewById(R.id.radioGroup2);
			radiogroup.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams radioGroupParams = radiogroup.getLayoutParams();  
			radioGroupParams.height=0;
			
			LinearLayout rlAgentLayout=(LinearLayout)findViewById(R.id.agent_code_linerlayout);
			rlAgentLayout.setVisibility(View.INVISIBLE);
			
			ViewGroup.LayoutParams agentLayoutParams = rlAgentLayout.getLayoutParams();  
			agentLayoutParams.height=0;
			
		}
		else{
			
			tempB.setImageResource(R.drawable.reg_via_internet);
			
			// Internet route: hides radioGroup1 instead, and starts with the agent code row
			// collapsed until radio3 is tapped.
			RadioGroup radiogroup=(RadioGroup)findViewById(R.id.radioGroup1);
			radiogroup.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams radioGroupParams = radiogroup.getLayoutParams();  
			radioGroupParams.height=0;
			
			LinearLayout rlAgentLayout=(LinearLayout)findViewById(R.id.agent_code_linerlayout);
			rlAgentLayout.setVisibility(View.INVISIBLE);
			
			ViewGroup.LayoutParams agentLayoutParams = rlAgentLayout.getLayoutParams();  
			agentLayoutParams.height=0;

			
			RadioButton Buy=(RadioButton)findViewById(R.id.radio2);
			RadioButton Agent=(RadioButton)findViewById(R.id.radio3);
			// Collapses the agent row by replacing its params with fresh wrap-content params of
			// height zero; any margins or weight set in the layout XML are lost.
			Buy.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 LinearLayout rlAgentLayout=(LinearLayout)findViewById(R.id.agent_code_linerlayout);
		        	 rlAgentLayout.setVisibility(View.INVISIBLE);

		        	 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        	 params.height=0;
		        	 rlAgentLayout.setLayoutParams(params);
			            rlAgentLayout.getLayoutParams(); 
		         }
		     });
			// Shows the agent row again with fresh wrap-content params.
			Agent.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 LinearLayout rlAgentLayout=(LinearLayout)findViewById(R.id.agent_code_linerlayout);
		        	 rlAgentLayout.setVisibility(View.VISIBLE);

		        	 rlAgentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			            rlAgentLayout.getLayoutParams(); 
		         }
		     });
		} 		
		
		// Any load failure is only printed, and typeFace keeps its previous value, which is null
		// the first time.
		try {
			typeFace = Typeface.createFromAsset(getAssets(),
					"ZAWGYI-ONE-20051130.TTF");
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		TextView textView =(TextView)findViewById(R.id.myTextView);
		textView.setTextSize(15);
		textView.setTypeface(typeFace);
	}
	/**
	 * Static, so every instance and initTypeFace share it; onCreate always reloads it, while
	 * initTypeFace loads only when it is null.
	 */
	private static Typeface typeFace;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 1:{
				dialog = new ProgressDialog(this); 
				dialog.setTitle("Submitting");
				dialog.setMessage("Please wait while submitting..."); 
				dialog.setIndeterminate(true); 
				dialog.setCancelable(true);
				return dialog;
			}
			case 2:{
				return new AlertDialog.Builder(this).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
			}
			default:
				return null;
		}
	}
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with attachToRoot false, because the fragment manager adds the returned
			// view to the container.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}
	public FileOutputStream getFileStream(String filename) throws FileNotFoundException
	{
	    // Opens or creates the named file in app-private storage; MODE_PRIVATE replaces existing
	    // content rather than appending.
	    return openFileOutput(filename, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Reads the whole of "test.txt" as UTF-8 in one read, with the buffer sized by available(); on
	 * any exception it returns the empty string.
	 */
	public String readFile(){
		String content= "";
		try {
			FileInputStream in=openFileInput("test.txt");
		    int length=in.available();
			byte [] buffer=new byte[length];
			in.read(buffer);
			in.close();
			
			content=EncodingUtils.getString(buffer,"UTF-8");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return content;
	}
	
    public static void initTypeFace(Context context) {
        // Loads the font only when no typeface is cached yet.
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
	 * Runs the registration call off the UI thread: onPreExecute shows the progress dialog,
	 * doInBackground calls the service, and onPostExecute reacts to the reply text.
	 */
	class AsyncTaskRunner2 extends AsyncTask<String, String, String> {

		Context context;
	    /**
	     * The TOKEN102-separated request built in onClick.
	     */
	    String reqStr="";
	    /**
	     * Code that is written to preferences as "FeaturedCode" only when registration succeeds.
	     */
	    String fetureCode="";
		
	    AsyncTaskRunner2(Context context,String trim,String code){
	    	this.reqStr=trim;
	    	this.context=context;
	    	fetureCode=code;
	    }
		@Override
	    protected String doInBackground(String... params) {
	    	WebserviceCall2 webserviceCall = new WebserviceCall2(); 
	    	return webserviceCall.runQuery("MyGetData",reqStr,"InternetRegistration");
	    }
	    @Override
	    protected void onPostExecute(String s) {  
	    	// Closes the progress dialog before any result dialog is shown.
	    	dialog.cancel();
	    	// Only the exact reply "RegistrationDone" counts as success.
	    	if(s.equals("RegistrationDone")){
	    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    			@Override
	    	        public void onClick(DialogInterface dialog, int which) {
	    	            switch (which){
	    	            case Dialog.BUTTON_POSITIVE:
	    	            	Intent intent=new Intent(InternetRegistrationForm.this.getBaseContext(), InformationForm.class);
							startActivity(intent);
	    	            	finish();
	    	                break;
	    	            case Dialog.BUTTON_NEGATIVE:
	    	                finish();
	    	                break;
	    	            }
	    	        }
	    	    };
	    		// The only button is set as the negative button, so tapping Ok finishes the
	    		// activity.
	    		AlertDialog dialog2 = new AlertDialog.Builder(context)
						.setTitle ("Info!")
						.setIcon(R.drawable.main_bullet)
						.setMessage("Hello world")
						.setNegativeButton("Ok", dialogClickListener).show();
	    		Typeface tf =Typeface.createFromAsset(context.getAssets(),"ZAWGYI-ONE-20051130.TTF");	    				
	    		
	    		// The message view can be looked up only after show(), so the "Hello world" text
	    		// is replaced here with buyerMessage_1 in the loaded font.
	    		TextView tv= (TextView)dialog2.findViewById(android.R.id.message);
	    		tv.setText(getResources().getString(R.string.buyerMessage_1));
	    		tv.setTextSize(15);
	    		tv.setTypeface(tf);
	    		dialog2.show();	    		
	    		
	    		
	    		// Same preferences file and keys as the SMS delivery receiver; commit writes them
	    		// before continuing.
	    		SharedPreferences pref = context.getSharedPreferences(EnterRegCode.class.getSimpleName(), 0);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("RegDone","OK");
				editor.putString("FeaturedCode",fetureCode);
				editor.commit();
	    		
	    		
	    	}
	    	else{
	    		// A reply containing any of these markers counts as a connection error; any other
	    		// reply text is shown to the user in a dialog with a red bullet icon.
	    		if(s.contains("anyType") || s.contains("SoapFault") || s.contains("Exception") ){
	    			Toast.makeText(context, "Connection Error!", Toast.LENGTH_LONG).show();
	    		}
	    		else{
	    			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    			@Override
		    	        public void onClick(DialogInterface dialog, int which) {
		    	            switch (which){
		    	            case Dialog.BUTTON_POSITIVE:
		    	            	Intent intent=new Intent(InternetRegistrationForm.this.getBaseContext(), InformationForm.class);
								startActivity(intent);
		    	            	finish();
		    	                break;
		    	            case Dialog.BUTTON_NEGATIVE:
		    	                finish();
		    	                break;
		    	            }
		    	        }
		    	    };
		    		AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle ("Info!")
							.setIcon(R.drawable.main_bullet_red)
							.setMessage("Hello world")
							.setNegativeButton("Ok", dialogClickListener).show();
		    		Typeface tf =Typeface.createFromAsset(context.getAssets(),"ZAWGYI-ONE-20051130.TTF");	    				
		    		
		    		TextView tv= (TextView)dialog.findViewById(android.R.id.message);
		    		tv.setText(s);
		    		tv.setTextSize(15);
		    		tv.setTypeface(tf);
		    		dialog.show();	    	
	    		}
	    	}
	    }
	    @Override
	    protected void onPreExecute() {
	    	// Shows dialog 1 on the UI thread before the background call; the first call creates
	    	// it and sets the dialog field.
	    	showDialog(1);
	    }
	}
	@Override
	public void onClick(View v) {	
		EditText name_text,email_text,phone_text,agent_text;
		String agent_code;
		name_text=(EditText)findViewById(R.id.editText_name);
		email_text=(EditText)findViewById(R.id.editText_email);
		phone_text=(EditText)findViewById(R.id.editText_phone);
		agent_text=(EditText)findViewById(R.id.editText_agentCode);
		agent_code=agent_text.getText().toString();
		boolean ok=true;
		
		// Every check runs even after one fails, so several toasts can queue before the submit
		// stops.
		if(name_text.getText().toString().equals("")){
			Toast.makeText(this, "Enter Name!", Toast.LENGTH_SHORT).show();
			ok=false;
		}
		if(phone_text.getText().toString().equals("")){
			Toast.makeText(this, "Enter Phone Number!", Toast.LENGTH_SHORT).show();
			ok=false;
		}
		
		if(email_text.getText().toString().equals("")){
			Toast.makeText(this, "Enter Email Address!", Toast.LENGTH_SHORT).show();
			ok=false;
		}
		// The agent code is required only when radio3 is checked.
		if((radio3.isChecked())&&(agent_code.equals(""))){
			Toast.makeText(this, "Enter Agent Code!", Toast.LENGTH_SHORT).show();
			ok=false;
		}
		
		if(ok){
		
			// Fetched once, before the route is chosen, so the SMS text, the web request and the
			// copy dialog all use the same code.
			Code_to_Send=new MyUtilities().getRegCode(InternetRegistrationForm.this);
			
			if(TextUtils.equals(ReceivedValue, "SMS"))
			{
				String appCode;
				try{
					// The student choice picks the student app code and general code; anything
					// else uses the teacher variants.
					RadioButton rbStudent=(RadioButton)findViewById(R.id.rd_student);			
					if(radio0.isChecked()){
					String sentCode;
					if(rbStudent.isChecked()){
						
						appCode=getString(R.string.app_code);
						// For example, name "A", phone "9", email "e" and code "C" give "A|9|e|C|"
						// followed by the general app code string.
						sentCode=name_text.getText().toString()+"|"+
								phone_text.getText().toString()+"|"+
								email_text.getText().toString()+"|"+
								Code_to_Send+"|"+getString(R.string.general_app_code);				
						
						}else {
							
							appCode=getString(R.string.app_code_2);
							sentCode=name_text.getText().toString()+"|"+
									phone_text.getText().toString()+"|"+
									email_text.getText().toString()+"|"+
									Code_to_Send+"|"+getString(R.string.general_app_code_teacher);
						}					
					
					
					// Disabled before sending so that further taps cannot send the message again.
					tempB.setEnabled(false);
					
					
					try {
						
						//---sends an SMS message to another device---
						String SENT = "sent";
						String DELIVERED = "delivered";
						
						Intent sentIntent = new Intent(SENT);                
						// The two PendingIntents share request code 0 but have different actions
						// ("sent" and "delivered"), so they stay distinct.
						PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0,                     sentIntent,PendingIntent.FLAG_UPDATE_CURRENT);
						
						
						Intent deliveryIntent = new Intent(DELIVERED);                
						PendingIntent deliverPI = PendingIntent.getBroadcast(getApplicationContext(), 0,                      deliveryIntent,PendingIntent.FLAG_UPDATE_CURRENT);
						
						//---when the SMS has been sent---
						registerReceiver(new BroadcastReceiver(){                      
							@Override                      
							public void onReceive(Context arg0, Intent arg1) {                               
								String s="";
								switch (getResultCode()){                               
								case Activity.RESULT_OK:                                    
									s = "Sending SMS ....! Please, wait!";                                    
									break;                               
								case SmsManager.RESULT_ERROR_GENERIC_FAILURE:                                    
									s = "Transmission failed";                                    
									break;                               
								case SmsManager.RESULT_ERROR_RADIO_OFF:                                    
									s = "Radio off";                                   
									break;                               
								case SmsManager.RESULT_ERROR_NULL_PDU:                                    
									s = "No PDU defined";                                   
									break;                               
								case SmsManager.RESULT_ERROR_NO_SERVICE:                                    
									s = "No service";                                   
									break;                               

								}                               
								Toast.makeText(getApplicationContext(), s,                                    
										Toast.LENGTH_LONG).show();											
								
							}                     
						}, new IntentFilter(SENT));
						// A final copy lets the delivery receiver below save the app code.
						final String featureCode=appCode;
						//---when the SMS has been delivered---
						registerReceiver(new BroadcastReceiver(){                      
							@Override                      
							public void onReceive(Context arg0, Intent arg1) {                               
								Toast.makeText(getApplicationContext(), "Sending SMS is Ok!",                                    
										Toast.LENGTH_LONG).show();	

								SharedPreferences pref = arg0.getSharedPreferences(EnterRegCode.class.getSimpleName(), 0);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("RegDone","OK");
								editor.putString("FeaturedCode",featureCode);
								editor.commit();
								finish();
							}                      
						}, new IntentFilter(DELIVERED));  
								   
						String sms_sending_num="+15555550100";
						SmsManager sm = SmsManager.getDefault();							   
						sm.sendTextMessage(sms_sending_num, null, sentCode, sentPI, deliverPI);                       
						} catch (Exception e) { 
							Toast.makeText(getApplicationContext(), e.getMessage().toString(), 
											Toast.LENGTH_LONG).show(); 
		                    e.printStackTrace();
		               }		 			
					}
	
					// Opens a messaging app with the text and number filled in instead of sending
					// it directly; nothing is saved to preferences on this path.
					if(radio1.isChecked()){
						String sentCode;

						if(rbStudent.isChecked()){
							
							sentCode=name_text.getText().toString()+"|"+
									phone_text.getText().toString()+"|"+
									email_text.getText().toString()+"|"+
									Code_to_Send+"|"+getString(R.string.general_app_code);				
							
						}else {
							
							sentCode=name_text.getText().toString()+"|"+
									phone_text.getText().toString()+"|"+
									email_text.getText().toString()+"|"+
									Code_to_Send+"|"+getString(R.string.general_app_code_teacher);
						}
					
					
						Intent sntIntent = new Intent(Intent.ACTION_VIEW);
						sntIntent.putExtra("sms_body", sentCode);
						sntIntent.setData(Uri.parse("smsto:"));
						
						String sms_sending_num="+15555550100";									
						sntIntent.putExtra("address", sms_sending_num);
						sntIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sntIntent);					
					}
					
				}
			
				
				 catch(Exception e){
							// Any exception on the SMS route ends here and offers the registration
							// code to the user instead.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									  switch (which){
										// "Others" shares the code as plain text through a
										// chooser, and "Code Copy" puts it on the clipboard.
										case DialogInterface.BUTTON_NEGATIVE:
										Intent sendIntent = new Intent();
								        sendIntent.setAction(Intent.ACTION_SEND);
								        sendIntent.setType("text/plain");
								        sendIntent.putExtra(Intent.EXTRA_TEXT, Code_to_Send);
								        startActivity(Intent.createChooser(sendIntent, "Share"));
										break;

										case DialogInterface.BUTTON_POSITIVE :
								            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 							// Gets a handle to the clipboard service.
							            	ClipData clip = ClipData.newPlainText("", Code_to_Send);
							            	clipboard.setPrimaryClip(clip);		 							// Set the clipboard's primary clip.
							            	Toast.makeText(getApplicationContext(), "Code was copied into clipboard!", Toast.LENGTH_LONG).show();	
								            break;
									  	}
									}
								};
								AlertDialog dialogbox = new AlertDialog.Builder(v.getContext())
								.setTitle ("Info!!")
								.setIcon(R.drawable.main_bullet)
								.setMessage("Hello world")
								.setPositiveButton("Code Copy", dialogClickListener)
								.setNegativeButton("Others", dialogClickListener).show();
								Typeface code_tf =Typeface.createFromAsset(v.getContext().getAssets(),"ZAWGYI-ONE-20051130.TTF");				    		
							    // Found after show(), like the other dialogs; the message becomes
							    // codeMessage_1, the code and codeMessage_2, joined by spaces.
							    TextView code_tv= (TextView)dialogbox.findViewById(android.R.id.message);
							    code_tv.setText(getResources().getString(R.string.codeMessage_1)+" "+Code_to_Send+" "+getResources().getString(R.string.codeMessage_2));
							    code_tv.setTextSize(15);
							    code_tv.setTypeface(code_tf);
							    dialogbox.show();					
	            	} 		 			
			}
			
			// Any value other than "SMS", including a missing extra, sends over the Internet, as
			// onCreate shows the Internet layout for it.
			if(!TextUtils.equals(ReceivedValue, "SMS"))
			{				
				String app_code;
				String gen_code;
				RadioButton rbStudent=(RadioButton)findViewById(R.id.rd_student);			
				// app_code is stored as the feature code on success, while gen_code goes into the
				// request.
				if(rbStudent.isChecked()){
					
					app_code=getString(R.string.app_code);
					gen_code=getString(R.string.general_app_code);
										
					}else {
						
						app_code=getString(R.string.app_code_2);
						gen_code=getString(R.string.general_app_code_teacher);
					}
				
				// "NULL" is sent as literal text when neither radio2 nor radio3 is checked, or the agent
				// code field is empty.
				String agentStr="NULL";
				// Both branches give the same result: the trimmed agent code, or "NULL" when it is
				// empty.
				if(radio2.isChecked()){
					agentStr=agent_text.getText().toString().trim();
					
					if(TextUtils.isEmpty(agentStr)){
						agentStr="NULL";
					}
					else
					{
						agentStr=agent_text.getText().toString().trim();
					}
				}
				else if(radio3.isChecked()){
					agentStr=agent_text.getText().toString().trim();
					
					if(TextUtils.isEmpty(agentStr)){
						agentStr="NULL";
					}
					else
					{
						agentStr=agent_text.getText().toString().trim();
					}
				}
				
				// Nine fields in order: name, phone, email, gen_code, code, "0", "NOW()", agentStr
				// and "NOW()"; for example, A, 9, e, G, C and NULL give
				// "ATOKEN1029TOKEN102eTOKEN102GTOKEN102CTOKEN1020TOKEN102NOW()TOKEN102NULLTOKEN102NOW()".
				final String str=name_text.getText().toString()+"TOKEN102"+
								phone_text.getText().toString()+"TOKEN102"+
								email_text.getText().toString()+"TOKEN102"+
								gen_code+"TOKEN102"+
								Code_to_Send+"TOKEN1020TOKEN102NOW()TOKEN102"+
								agentStr+"TOKEN102NOW()";
			 
				final String featureCode=app_code;
				// An AsyncTask can run only once, so each valid tap creates a new runner.
				new AsyncTaskRunner2(this,str,featureCode).execute();	
			 	
			}
		}
		
		
	} 
}
