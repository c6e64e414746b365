/*
 * Shows one interstitial for the back-button event of a named ad place. It scans
 * BelnerixAds.mAdData for entries whose AdPlace matches, then for placements whose name matches,
 * and reads each placement's backButton ad name. The first network keyword found in that name
 * whose flag is on wins, tested in this order: heyzap, exch, admob, inmob, chart, start, leadbolt,
 * play. Nothing runs while HaltEveryThing is set, while canCallResume is false, or while the ad
 * data is null.
 */
package com.ralmero.dynamicads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;
import com.metaps.Exchanger;

class BackButtonInterstitialTask implements Runnable
{

	private final String adPlace;
	private final Activity activity;

	BackButtonInterstitialTask( String ad, Activity act )
	{
		adPlace = ad;
		activity = act;
	}

	public void run()
	{
		if ( !BelnerixAds.HaltEveryThing )
		{
			if ( BelnerixAds.canCallResume )
			{
				if ( BelnerixAds.mAdData != null )
				{
					for ( int i = 0; i < BelnerixAds.mAdData.size(); i++ )
					{
						// Every matching entry and placement is handled, so duplicate place names
						// can start more than one ad in a single run.
						if ( BelnerixAds.mAdData.get( i ).AdPlace.equals( adPlace ) )
						{
							for ( int ii = 0; ii < BelnerixAds.mAdData.get( i ).mAdPlaces.size(); ii++ )
							{
								if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getPlacementName().equals( adPlace ) )
								{
									// Matching uses contains, so the order decides. For example, a
									// name such as admob_start takes the AdMob branch and never
									// reaches StartApp.
									if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "heyzap" ) && BelnerixAds.GLOBAL_HeyZapInterestitialEnable == true )
									{

										BelnerixAds.Log( "HEYZAP intrestitial WILL BE DISPLAYED on " + adPlace );

										InterstitialAd.display( activity );
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "exch" ) && BelnerixAds.GLOBAL_ExchangerInterestitialEnable == true )
									{

										BelnerixAds.Log( "EXCHANGER intrestitial WILL BE DISPLAYED on " + adPlace );


										Exchanger.showFullScreen( activity, null, false );

									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "admob" ) && BelnerixAds.GLOBAL_AdmobInterestitialEnable == true )
									{

										BelnerixAds.Log( "ADMOB intrestitial WILL BE DISPLAYED on " + adPlace );

										// AdMob and InMobi only request a load here. Their
										// listeners show the ad when it arrives, so nothing
										// appears if loading fails.
										AdRequest adRequest = new AdRequest.Builder().build();
										if ( BelnerixAds.Admobinterstitial != null )
										{
											// The listener is replaced before every load, so the
											// shared interstitial reports to this task's listener
											// instead of the exit or failover one.
											BelnerixAds.Admobinterstitial.setAdListener( new BackButtonAdmobListener( BackButtonInterstitialTask.this ) );
											BelnerixAds.Admobinterstitial.loadAd( adRequest );
										}
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "inmob" ) && BelnerixAds.GLOBAL_InmobiInterestitialEnable == true )
									{
										BelnerixAds.Log( "INMOB WILL intrestitial BE DISPLAYED on " + adPlace );
										if ( BelnerixAds.inmobiInterstitial != null )
										{
											BelnerixAds.inmobiInterstitial.loadInterstitial();
										}
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "chart" ) && BelnerixAds.GLOBAL_ChartboostEnable == true )
									{
										BelnerixAds.Log( "Chartboost intrestitial WILL BE DISPLAYED on " + adPlace );
										if ( BelnerixAds.mChartboost != null )
										{
											BelnerixAds.mChartboost.showInterstitial();
											BelnerixAds.Log( "Displaying Chartboost as Cross Promo." );
										}
										else
										{
											// When AdsInitTask did not create Chartboost, it is
											// set up here with the same create, start and cache
											// sequence and then shown at once.
											BelnerixAds.mChartboost = Chartboost.sharedChartboost();
											BelnerixAds.mChartboost.onCreate( BelnerixAds.mAct, BelnerixAds.ChartboostID, BelnerixAds.ChartboostSignature, null );
											BelnerixAds.mChartboost.onStart( BelnerixAds.mAct );
											BelnerixAds.mChartboost.cacheInterstitial();
											BelnerixAds.mChartboost.showInterstitial();
										}
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "start" ) && BelnerixAds.GLOBAL_StartAppEnable == true )
									{
										BelnerixAds.Log( "Start App Will be Displayed " + adPlace );
										if ( BelnerixAds.startAppAd != null )
										{
											// Shows the ad loaded earlier, then loads the next
											// one, so each show uses the previous load.
											BelnerixAds.startAppAd.showAd();
											BelnerixAds.startAppAd.loadAd();
										}
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "leadbolt" ) && BelnerixAds.GLOBAL_LeadboltEnable == true )
									{
										BelnerixAds.Log( "Leadbolt Inter  Will be Displayed " + adPlace );
										BelnerixAds.DisplayLeadBoltInterestitial( activity );
									}
									else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.backButton ).contains( "play" ) && BelnerixAds.Global_PlayHavenEnable == true )
									{
										// The tag is chosen from the placement's intrestitial ad
										// name, not its backButton one, and every outcome only
										// logs.
										if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.intrestitial ).contains( BelnerixAds.PlayHavenInterTag ) )
										{


											BelnerixAds.Log( "PlayHaven Inter Will be Displayed " + adPlace );


										}
										else if ( BelnerixAds.mAdData.get( i ).mAdPlaces.get( ii ).getAdName( BelnerixAds.intrestitial ).contains( BelnerixAds.PlayHavenCrossTag ) )
										{


											BelnerixAds.Log( "PlayHaven CrossPromo Will be Displayed " + adPlace );

										}
										else
										{
											BelnerixAds.Log( "PlayHaven Inter Will be Displayed " + adPlace );


										}

									}
								}
							}
						}
					}
				}
			}
		}

	}

}
