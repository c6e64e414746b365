/*
 * AdMob listener that the exit task sets before loading. onAdLoaded shows the shared interstitial
 * and ignores any exception, and onAdFailedToLoad only logs the error code.
 */
package com.ralmero.dynamicads;

import com.google.android.gms.ads.AdListener;

class ExitAdmobListener extends AdListener
{

	final ExitAdTask outer;

	ExitAdmobListener( ExitAdTask outer )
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
