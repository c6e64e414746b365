/*
 * Shows a feedback screen whose background image is chosen by brand name and screen orientation,
 * then opens a mail app with a prefilled report. onCreate matches BelnerixAds.BrandName against
 * fixed substrings in a set order and sets the matching drawable, portrait or landscape. The OK
 * button closes the screen and calls sendEmail, which builds a body with app name, versionCode and
 * device details, picks a recipient by the same brand order, and starts an ACTION_SEND intent,
 * steering it to a preferred mail app when one is installed.
 */
package com.ralmero.dynamicads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.List;

public class GSSFeedback extends Activity{

	Button Ok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.gssfeedback);
		FrameLayout mainFrame = (FrameLayout)findViewById(R.id.gsssdkmainframelayout);

		// Any orientation value other than portrait, including landscape or undefined, takes the
		// landscape branch.
		if(BelnerixAds.Screen_Orientation==Configuration.ORIENTATION_PORTRAIT)//Portrait
		{
			// The first matching test wins and contains() is case-sensitive: "Ten Gss" gets the
			// Ten image, while "TEN" matches nothing and reaches the final else.
			if(BelnerixAds.BrandName.contains("Ten") || BelnerixAds.BrandName.contains("ten"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedpottl);
			}
			else if(BelnerixAds.BrandName.contains("GSS") || BelnerixAds.BrandName.contains("Gss") || BelnerixAds.BrandName.contains("gss"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedpotgss);
			}
			else if(BelnerixAds.BrandName.contains("Boo") || BelnerixAds.BrandName.contains("boo"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedpotbooboo);
			}
			else if(BelnerixAds.BrandName.contains("MG") || BelnerixAds.BrandName.contains("mg"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedpotmg);
				Log.d("Feedback", "MGPortriat");
				
			}
			else if(BelnerixAds.BrandName.contains("Fun") || BelnerixAds.BrandName.contains("fun"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedpotfc);
				
				Log.d("Feedback", "MGPortriat");
			}
			else
			{
				// No background is set here, so the frame keeps whatever background the layout
				// gave it.
				Log.d("Feedback", "Brand Not Found.");
			}
		}
		else//Landscape
		{
			if(BelnerixAds.BrandName.contains("Ten") || BelnerixAds.BrandName.contains("ten"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedlandtl);
			}
			else if(BelnerixAds.BrandName.contains("GSS") || BelnerixAds.BrandName.contains("Gss") || BelnerixAds.BrandName.contains("gss"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedlandgss);
			}
			else if(BelnerixAds.BrandName.contains("Boo") || BelnerixAds.BrandName.contains("boo"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedlandbooboo);
			}
			else if(BelnerixAds.BrandName.contains("MG") || BelnerixAds.BrandName.contains("mg"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedlandmg);
				Log.d("Feedback", "MGLandScape");
				
			}
			else if(BelnerixAds.BrandName.contains("Fun") || BelnerixAds.BrandName.contains("fun"))
			{
				mainFrame.setBackgroundResource(R.drawable.feedlandfc);
				
				Log.d("Feedback", "MGPortriat");
			}
			else
			{
				Log.d("Feedback", "Brand Not Found.");
			}
		}
		
		Ok = (Button)findViewById(R.id.ok);
		
		Ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View s)
			{
				// finish() only schedules the close, so sendEmail still runs and its intent starts
				// as this screen goes away.
				finish();
				sendEmail();
			}
			   
		});
	}
	
	String emailAddress;
	
	protected void sendEmail() {
        
        final Intent emailIntent = new Intent(
                Intent.ACTION_SEND);
        PackageManager manager = getPackageManager();
        // If the package lookup fails the body stays empty, but the intent is still built and
        // started.
        String body = "";
		try {
			PackageInfo Pinfo;
			Pinfo = manager.getPackageInfo(getPackageName(), 0);
			// R.string.app_name resolves against this package's resources, the same name used in
			// the subject line.
			body= "App Name: "+getString(R.string.app_name);
			body+= "\nVersionCode: "+Pinfo.versionCode+"\nDevice : "+Build.MANUFACTURER+" "+Build.MODEL+" "+Build.VERSION.RELEASE;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // Same brand order as the backgrounds; a brand matching none leaves emailAddress at
        // whatever it held before.
        if(BelnerixAds.BrandName.contains("Ten") || BelnerixAds.BrandName.contains("ten"))
		{
			emailAddress = "mail@studio-a.example";
		}
		else if(BelnerixAds.BrandName.contains("GSS") || BelnerixAds.BrandName.contains("Gss") || BelnerixAds.BrandName.contains("gss"))
		{
			emailAddress = "mail@studio-b.example";
		}
		else if(BelnerixAds.BrandName.contains("Boo") || BelnerixAds.BrandName.contains("boo"))
		{
			emailAddress = "mail@studio-c.example";
		}
		else if(BelnerixAds.BrandName.contains("MG") || BelnerixAds.BrandName.contains("mg"))
		{
			emailAddress = "mail@studio-d.example";
			
		}
		else if(BelnerixAds.BrandName.contains("Fun") || BelnerixAds.BrandName.contains("fun"))
		{
			emailAddress = "mail@studio-e.example";
			
		}

        String[] emailAddressList = {emailAddress};

        
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Issues with " + getString(R.string.app_name));

        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddressList);

        // prefer the Gmail app when it is installed
        PackageManager pm = getPackageManager();
        // best is overwritten on each hit, so the last matching activity wins; with no match the
        // intent stays implicit and the system resolves it.
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                             info.activityInfo.name.toLowerCase().contains("gmail"))
                 best = info;
        if (best != null)
        	emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        // Android throws ActivityNotFoundException here when no activity accepts ACTION_SEND with
        // text/plain.
        startActivity(emailIntent);
        
	}

}
