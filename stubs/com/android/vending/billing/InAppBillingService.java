/* Stand-in for Google Play's in-app billing service (com.android.vending.billing), which cannot be
 * had here. It answers unpaid (the buyer cancelled) to every buy; only a test's own call to
 * setPaid makes it answer paid for a sku. */
package com.android.vending.billing;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class InAppBillingService {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> sPaidSkus = new HashSet<String>();

	private InAppBillingService() {
	}

	/** In-app items can be billed for every package. */
	public static int isBillingSupported(String packageName) {
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** Answers a buy of sku: paid only where a test has set it so. */
	public static synchronized int buy(String packageName, String sku, String developerPayload) {
		int response = sPaidSkus.contains(sku) ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_USER_CANCELED;
		Log.i("InAppBilling", "buy " + sku + " for " + packageName + " -> " + response);
		return response;
	}

	/** For tests only: makes buys of sku answer paid, or unpaid again. */
	public static synchronized void setPaid(String sku, boolean paid) {
		if (paid) {
			sPaidSkus.add(sku);
		} else {
			sPaidSkus.remove(sku);
		}
	}
}
