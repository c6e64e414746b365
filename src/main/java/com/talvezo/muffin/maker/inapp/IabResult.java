package com.talvezo.muffin.maker.inapp;

/**
 * Outcome of a billing call: the billing response code and a message. Only response 0 (OK) is a
 * success.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// This appears in log lines, e.g. "IabResult: Setup successful. (response 0)".
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
