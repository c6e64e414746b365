package com.talvezo.muffin.maker.inapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to the billing service for the game's in-app items. Set it up once with startSetup, buy
 * with launchPurchaseFlow, and release it with dispose when the activity goes.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	// The helper is not set up, or has been disposed.
	public static final int IABHELPER_SETUP_NOT_DONE = -1009;


	Context mContext;
	boolean mSetupDone = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx) {
		// The application context is kept rather than the activity, so the helper holds no
		// activity once it is gone.
		mContext = ctx.getApplicationContext();
	}

	/**
	 * Asks the billing service whether in-app items can be bought; purchases work only after
	 * this has reported success.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		int response = InAppBillingService.isBillingSupported(mContext.getPackageName());
		// Any response but OK leaves setup not done, and every purchase then fails with
		// IABHELPER_SETUP_NOT_DONE.
		mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
		// The listener runs before startSetup returns, on the caller's thread.
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(response,
					mSetupDone ? "Setup successful." : "Billing v3 is not supported."));
		}
	}

	/**
	 * Buys sku through the billing service and reports its answer to listener: a success with
	 * the purchase when it is paid, else a failure with no purchase.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		Purchase purchase = null;
		// Without setup the service is never asked, but the listener still hears a failure.
		if (!mSetupDone) {
			result = new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing is not set up; cannot buy " + sku + ".");
		} else {
			int response = InAppBillingService.buy(act.getPackageName(), sku, extraData);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				// Only an OK answer yields a Purchase. On every failure the listener gets null.
				purchase = new Purchase(sku);
				result = new IabResult(response, "Success buying " + sku + ".");
			} else {
				result = new IabResult(response, "Purchase of " + sku + " not completed.");
			}
		}
		// requestCode is used only in this log line.
		Log.d("IabHelper", "request " + requestCode + ": " + result);
		if (listener != null) {
			listener.onIabPurchaseFinished(result, purchase);
		}
	}

	/** Releases the helper; it cannot buy again until set up anew. */
	public void dispose() {
		// Only the setup flag is cleared, so startSetup can set the helper up again.
		mSetupDone = false;
	}
}
