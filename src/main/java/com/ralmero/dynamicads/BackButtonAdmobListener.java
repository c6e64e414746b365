/*
 * AdMob listener that the back-button task sets before loading. onAdLoaded shows the shared
 * interstitial and drops any exception from show, and a failed load only logs its error code.
 */
package com.ralmero.dynamicads;

import com.google.android.gms.ads.AdListener;

class BackButtonAdmobListener extends AdListener
{

	final BackButtonInterstitialTask outer;

	BackButtonAdmobListener( BackButtonInterstitialTask outer )
	{
		this.outer = outer;
	}

	@Override
	public void onAdLoaded()
	{
		try
		{
			BelnerixAds.Admobinterstitial.show();
			BelnerixAds.Log( "Admob Inter Loaded. Now Showing" );
		}
		catch ( Exception e )
		{
		}
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad( int errorCode )
	{

		BelnerixAds.Log( "Admob Inter Failed to Load:::" + errorCode );
		super.onAdFailedToLoad( errorCode );
	}
}
