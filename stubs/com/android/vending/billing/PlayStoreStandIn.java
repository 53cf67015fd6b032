/*
 * Stand-in for the Play Store's billing service (not the store's code, and no store is
 * rebuilt): it answers unpaid. getPurchases owns nothing unless a test's own call to
 * addPurchase says so; getSkuDetails lists each requested product with this store's price;
 * getBuyIntent answers with a BUY_INTENT for the store's buy screen.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreStandIn extends IInAppBillingService.Stub {
	private final Context context;
	private final String price;
	private final ArrayList<String> owned = new ArrayList<String>();

	public PlayStoreStandIn(Context context, String price) {
		this.context = context;
		this.price = price;
	}

	/** For tests only: the store then reports this product as bought. */
	public void addPurchase(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			try {
				details.add(new JSONObject().put("productId", sku).put("price", price).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Intent buy = new Intent("com.android.vending.billing.PURCHASE")
				.putExtra("productId", sku).putExtra("developerPayload", developerPayload);
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		return bundle;
	}
}
