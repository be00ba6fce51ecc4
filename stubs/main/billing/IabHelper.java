/*
 * Stand-in for the store's in-app billing helper. No store is reached: every purchase flow answers
 * at once that the item was not bought. Only a test's own call to setTestPurchaseAnswer can make it
 * answer otherwise, and only for that helper.
 */
package billing;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(String sku, boolean purchased);
	}

	private boolean testPurchaseAnswer = false;

	public IabHelper(Context context) {
	}

	/** For tests only: the answer the following purchase flows give. */
	public void setTestPurchaseAnswer(boolean purchased) {
		testPurchaseAnswer = purchased;
	}

	public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(sku, testPurchaseAnswer);
	}
}
