/*
 * A plain stand-in of the app store's in-app billing, which cannot be had here. It charges
 * nothing and answers every purchase as unpaid.
 */
package billing;

public class Billing {
	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(String productId, String payload, boolean paid);
	}

	public void purchase(String productId, String payload, OnPurchaseFinishedListener listener) {
		listener.onPurchaseFinished(productId, payload, isPaid(productId));
	}

	protected boolean isPaid(String productId) {
		return false;
	}
}
