/*
 * Handles the exit event for a named ad place. It first shows BelnerixAds.ExitDialog. Then, when
 * ads are not halted, resuming is allowed and ad data is loaded, it finds the matching placement's
 * exitAd name. It starts the first enabled network whose keyword that name contains, in this
 * order: heyzap, exch, admob, inmob, start, leadbolt.
 */
package com.ralmero.dynamicads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;
import com.metaps.Exchanger;

class ExitAdTask implements Runnable
{
	private final String adPlace;
	private final Activity activity;


	ExitAdTask( String ad, Activity act )
	{
		adPlace = ad;
		activity = act;
	}

	public void run()
	{
		// The dialog is shown before the ad lookup, whatever happens after. Only the exchanger
		// path dismisses it, through ExitExchangerListener.onShow.
		BelnerixAds.ExitDialog.show();
		if ( BelnerixAds.HaltEveryThing == false && BelnerixAds.canCallResume && BelnerixAds.mAdData != null )
		{

			BelnerixAds.Log( "Searching AdPlace: " + adPlace );

			for ( int i = 0; i < BelnerixAds.mAdData.size(); i++ )
			{
				if ( BelnerixAds.mAdData.get( i ).AdPlace.equals( adPlace ) )
				{
					for ( int ii = 0; ii < BelnerixAds.mAdData.get( i ).mAdPlaces.size(); ii++ )
					{
						if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getPlacementName().equals( adPlace ) )
						{
							if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "heyzap" ) && BelnerixAds.GLOBAL_HeyZapInterestitialEnable == true )
							{

								BelnerixAds.Log( "HEYZAP intrestitial WILL BE DISPLAYED on " + adPlace );

								InterstitialAd.display( activity );
							}
							else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "exch" ) && BelnerixAds.GLOBAL_ExchangerInterestitialEnable == true )
							{

								BelnerixAds.Log( "EXCHANGER intrestitial WILL BE DISPLAYED on " + adPlace );
								// The finish screen gets a listener so the exit dialog can be
								// dismissed once the screen is shown.
								Exchanger.showFinishScreen( activity, new ExitExchangerListener( ExitAdTask.this ), false );


							}
							else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "admob" ) && BelnerixAds.GLOBAL_AdmobInterestitialEnable == true )
							{

								BelnerixAds.Log( "ADMOB intrestitial WILL BE DISPLAYED on " + adPlace );

								AdRequest adRequest = new AdRequest.Builder().build();

								if ( BelnerixAds.Admobinterstitial != null )
								{
									// Replacing the listener before loading sends onAdLoaded to
									// ExitAdmobListener, which shows the ad.
									BelnerixAds.Admobinterstitial.setAdListener( new ExitAdmobListener( ExitAdTask.this ) );

									BelnerixAds.Admobinterstitial.loadAd( adRequest );
								}
							}

							else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "inmob" ) && BelnerixAds.GLOBAL_InmobiInterestitialEnable == true )
							{
								BelnerixAds.Log( "INMOB WILL intrestitial BE DISPLAYED on " + adPlace );

								if ( BelnerixAds.inmobiInterstitial != null )
								{
									BelnerixAds.inmobiInterstitial.loadInterstitial();
								}
							}
							else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "start" ) && BelnerixAds.GLOBAL_StartAppEnable == true )
							{
								BelnerixAds.Log( "Start App Will be Displayed " + adPlace );
								if ( BelnerixAds.startAppAd != null )
								{
									BelnerixAds.startAppAd.showAd();
									BelnerixAds.startAppAd.loadAd();
								}
							}
							else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.exitAd ).contains( "leadbolt" ) && BelnerixAds.GLOBAL_LeadboltEnable == true )
							{
								BelnerixAds.Log( "Leadbolt Inter App Will be Displayed " + adPlace );
								BelnerixAds.DisplayLeadBoltInterestitial( activity );
							}
							else
							{
								// Reached when a matching placement's exit name has no enabled
								// keyword. For example, a name of just chartboost lands here,
								// since this task has no Chartboost branch.
								BelnerixAds.Log( "No ExitAd Found for:  " + adPlace );
							}
						}
					}
				}
			}
		}
		else
		{
			// When the ad path is skipped and the device is offline, show is called on the dialog
			// again.
			if ( BelnerixAds.isInternetOn() == false )
			{
				BelnerixAds.ExitDialog.show();
			}
		}
	}

}
