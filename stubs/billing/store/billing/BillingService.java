// Stand-in for the store's in-app billing service, which is not rebuilt here: billing reads as
// supported, but no purchase request reaches a store, so it is answered false and no purchase
// ever completes.
package store.billing;

import android.app.Activity;

public class BillingService {
	/** How a completed purchase comes back to the game. */
	public interface PurchaseObserver {
		void onPurchased(String sku);
	}

	protected final Activity activity;
	protected final PurchaseObserver observer;

	public BillingService(Activity activity, PurchaseObserver observer) {
		this.activity = activity;
		this.observer = observer;
	}

	public boolean checkBillingSupported(String itemType) {
		return true;
	}

	/** Returns whether the request reached the store; here it never does. */
	public boolean requestPurchase(String sku, String itemType, String payload) {
		return false;
	}
}
