package com.syvitia.sdk.payment;

/**
 * Stand-in for the maker's SDK (not served by any registry): the price part of a game item.
 */
public class IGGItemPurchase {

	private final double usdPrice;
	private IGGCurrency.Currency currency = IGGCurrency.Currency.USD;

	IGGItemPurchase(double usdPrice) {
		this.usdPrice = usdPrice;
	}

	public void setCurrency(IGGCurrency.Currency currency) {
		this.currency = currency;
	}

	public double getUSDPrice() {
		return usdPrice;
	}
}
