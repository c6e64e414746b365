/*
 * Shows a full-screen form that reports an app update to a SOAP service. onCreate fills labels
 * from the launching intent's extras and today's date, and the submit button checks the three
 * editable fields before calling SubmitData. SubmitData hands CallAddService to an AsyncTaskLoader
 * as an IAsyncCallback; CallAddService sends an updateRecord request built from labels and fields
 * and posts the outcome to the UI thread. The click handler shows the shared progress dialog and
 * either outcome dismisses it; success also records the app version in DynamicPrefs and closes the
 * screen.
 */
package com.belnerix.updatestatus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmero.dynamicads.DynamicPrefs;
import com.ralmero.dynamicads.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StatusActivity extends Activity {
	
	TextView AppName;
	String mAppName;
	
	TextView BrandName;
	String mBrandName;
	
	TextView PackageName;
	String mPackageName;
	
	TextView AppVersion;
	String mAppVersion;
	
	TextView SDKVersion;
	String mSDKVersion;
	
	TextView mDate;
	
	EditText QAName;
	EditText DevName;
	EditText ReleaseNotes;
	
	Button Submit;
	
	private ProgressDialog progress;
	
	//for service
	String NAMESPACE = "http://tempuri.org/";
	String WEBSERVICE_URL;
	String methodName;
	String SOAP_ACTION;
	SoapSerializationEnvelope envelope;
	HttpTransportSE androidHttpTransport;
	SoapObject request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// These flags let the form appear over the lock screen and keep the display on while it is
		// open.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.status_update_sdk);
		AppName = (TextView)findViewById(R.id.appname);
		BrandName = (TextView)findViewById(R.id.brandname);
		PackageName = (TextView)findViewById(R.id.packagename);
		AppVersion = (TextView)findViewById(R.id.appversion);
		SDKVersion = (TextView)findViewById(R.id.sdkversion);
		mDate = (TextView)findViewById(R.id.date);
		Submit = (Button)findViewById(R.id.appstatus_submit01);
		
		
		AppName.setTextColor(Color.RED);
		BrandName.setTextColor(Color.RED);
		PackageName.setTextColor(Color.RED);
		AppVersion.setTextColor(Color.RED);
		SDKVersion.setTextColor(Color.RED);
		
		mDate.setTextColor(Color.RED);
		mDate.setText(giveDate());
		
		// Without extras the m fields stay null, so the toString calls in CallAddService throw
		// inside its try block and the failure toast appears.
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			mAppName = extras.getString("AppName");
			mBrandName = extras.getString("BrandName");
			mPackageName = extras.getString("PackageName");
			mAppVersion = extras.getString("AppVersion");
			mSDKVersion = extras.getString("SDKVersion");
			
			AppName.setText(mAppName);
			BrandName.setText(mBrandName);
			PackageName.setText(mPackageName);
			AppVersion.setText(mAppVersion);
			SDKVersion.setText(mSDKVersion);
			
		}
		
		QAName = (EditText)findViewById(R.id.qaname);
		DevName = (EditText)findViewById(R.id.devname);
		ReleaseNotes = (EditText)findViewById(R.id.releasenotes);
		
		QAName.setText(null);
		DevName.setText(null);
		ReleaseNotes.setText(null);
		
		progress = new ProgressDialog(StatusActivity.this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Sending Data to Server.");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		Submit.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	// Each field needs at least three characters, so a two-letter name such as "Al" is
		    	// rejected with the toast even though it is not empty.
		    	if(QAName.getText().length()<3 || DevName.getText().length()<3 || ReleaseNotes.getText().length()<3)
		    	{
		    		Toast.makeText(StatusActivity.this, "Fields Cannot be NULL", Toast.LENGTH_SHORT).show();
		    	}
		    	else
		    	{
		    		// SubmitData only queues the work, so the dialog shows while the request runs
		    		// and is dismissed when it ends.
		    		SubmitData();
		    		progress.show();
		    	}
		    }
		});
	}
	
	/**
	 * All UI steps go through runOnUiThread so this can run off the main thread; any exception
	 * lands in the catch block.
	 */
	private void CallAddService()
	{
		
		  methodName = "updateRecord";
	      String SOAP_ACTION = "http://tempuri.org/" + methodName;
		
	      NAMESPACE="http://tempuri.org/";
		  String URL = System.getProperty("belnerix.status.url", "http://203.0.113.10:81/MainService.asmx");
		  WEBSERVICE_URL = URL;
			
		  request = new SoapObject(NAMESPACE, methodName);
		  
		  request.addProperty("AppName",mAppName.toString());
		  request.addProperty("BrandName",mBrandName.toString());
		  request.addProperty("AppPackage", mPackageName.toString());
		  request.addProperty("SDKVersion", mSDKVersion.toString());
		  request.addProperty("UpdateDate", mDate.getText().toString());
		  request.addProperty("UpdatedBy", DevName.getText().toString());
		  request.addProperty("UpdateInfo", ReleaseNotes.getText().toString());
		  request.addProperty("AppVersion",mAppVersion.toString());
		  request.addProperty("QAName", QAName.getText().toString());
		
		  envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
		  
		  try
		  {
			  androidHttpTransport.call(SOAP_ACTION, envelope);
			  // The cast assumes a single primitive result; a complex response throws
			  // ClassCastException, which the catch turns into the failure toast.
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  Log("Result is::::"+result.toString());
			  
			  StatusActivity.this.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					Toast.makeText(StatusActivity.this, "Record Successfully Updated", Toast.LENGTH_SHORT).show();
					// Stores the current versionCode so DynamicPrefs.isAppVersionChanged reports
					// no change afterwards; it needs DynamicPrefs.InitializePrefs to have run
					// earlier in the process.
					DynamicPrefs.setAppVersion();
					progress.dismiss();
					// Only success closes the screen; on failure the form stays filled so the user
					// can submit again.
					finish();
				}
				  
			  });
			  
			}
			catch (Exception e) {
				Log("Exception Calling Service::::"+e.toString());
				StatusActivity.this.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Toast.makeText(StatusActivity.this, "Record Not Updated", Toast.LENGTH_SHORT).show();
						progress.dismiss();
					}

				});
			}
	}
	
	/**
	 * Runs on the UI thread from the click handler, so runOnUiThread executes the call at once.
	 */
	private void SubmitData()
	{
		IAsyncCallback callback = new IAsyncCallback()
		{
			@Override
			public void workToDo() 
			{
				CallAddService();
			}
			
			@Override
			public void onComplete() 
			{
					
			}
		};
		
		StatusActivity.this.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				new AsyncTaskLoader().execute(callback);
			}
        });
	}
	
    public String giveDate()
    {
	   	 Calendar cal = Calendar.getInstance();
		 // Pattern gives abbreviated weekday, abbreviated month, unpadded day and four-digit year
		 // in the default locale; this text is later sent as UpdateDate.
		 SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
		 return sdf.format(cal.getTime());
	}
    
    public void Log(String msg)
	{
		Log.d("BelnerixAds",msg);
	}

}
