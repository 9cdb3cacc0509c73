package com.syvitia.sdk.payment;

import android.content.Context;
import android.text.TextUtils;

import com.google.payment.Purchase;
import com.syvitia.sdk.error.IGGError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the maker's payment API and the store's billing behind it (neither served by any
 * registry). Items come from the catalogue items.json beside this class, keyed by channel. The
 * billing answers unpaid unless a test calls setBillingPaid(true).
 */
public class IGGPayment {

	public enum IGGPurchaseFailureType {
		IGG_GATEWAY, IAB_PURCHASE
	}

	public interface IGGPurchaseListener {
		void onIGGPurchaseStartingFinished(boolean success);

		void onIGGPurchasePreparingFinished(boolean success, String errorMessage);

		void onIGGPurchaseFinished(Purchase purchase);

		void onIGGPurchaseFailed(IGGPurchaseFailureType failureType, Purchase purchase);
	}

	public interface PaymentItemsListener {
		void onPaymentItemsLoadFinished(IGGError error, List<IGGGameItem> items);
	}

	private static boolean billingPaid = false;

	private final IGGPurchaseListener listener;
	private final boolean prepared;

	/** Prepares the payment for the given game and IGG id; both must be given. */
	public IGGPayment(Context context, String gameId, String iggId, IGGPurchaseListener listener) {
		this.listener = listener;
		this.prepared = context != null && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(iggId);
		listener.onIGGPurchasePreparingFinished(prepared, prepared ? null : "game id or IGG id is missing");
	}

	/** Sets whether the store's billing answers paid; only tests call this. */
	public static void setBillingPaid(boolean paid) {
		billingPaid = paid;
	}

	public void loadItems(String channel, PaymentItemsListener itemsListener) {
		List<IGGGameItem> items = new ArrayList<IGGGameItem>();
		try (InputStream in = IGGPayment.class.getResourceAsStream("items.json")) {
			JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray(channel);
			for (int i = 0; i < array.length(); i++) {
				items.add(new IGGGameItem(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			itemsListener.onPaymentItemsLoadFinished(new IGGError(1, "catalogue not read: " + e), null);
			return;
		}
		itemsListener.onPaymentItemsLoadFinished(new IGGError(0, null), items);
	}

	public void pay(String productId, IGGPaymentPayload payload) {
		listener.onIGGPurchaseStartingFinished(prepared);
		if (!prepared) {
			return;
		}
		if (billingPaid) {
			listener.onIGGPurchaseFinished(new Purchase(productId, UUID.randomUUID().toString()));
		} else {
			listener.onIGGPurchaseFailed(IGGPurchaseFailureType.IAB_PURCHASE, null);
		}
	}
}
