/*
 * Exchanger listener for the exit finish screen. Its only action is to dismiss
 * BelnerixAds.ExitDialog when the screen shows, so the dialog stays up if the screen never
 * appears.
 */
package com.ralmero.dynamicads;

import android.app.Activity;

import com.metaps.ExchangerListener;

class ExitExchangerListener implements ExchangerListener
{

	final ExitAdTask outer;

	ExitExchangerListener( ExitAdTask outer )
	{
		this.outer = outer;
	}

	@Override
	public void onStartWaiting( Activity activity )
	{

	}

	@Override
	public boolean onShowNotPossible( Activity activity, int reason )
	{

		return true;
	}

	@Override
	public void onShow( Activity activity )
	{
		BelnerixAds.ExitDialog.dismiss();
	}

	@Override
	public void onDismiss( Activity activity, int reason )
	{

	}

}
