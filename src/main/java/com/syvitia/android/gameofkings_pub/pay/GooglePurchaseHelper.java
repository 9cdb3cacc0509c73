/*
 * Wraps the IGG payment SDK for the game: initGooglePay builds one IGGPayment bound to the
 * player's IGG id, registers the purchase callbacks and loads the android channel's item list,
 * which getProductJsonData turns into a JSON array string for InvokerHelper. toPay starts a
 * purchase only after the preparing callback has set paymentReady. It also stores the product id
 * in pdId so the finish callback can map it to a USD revenue figure for an AppsFlyer purchase
 * event. State sits in static fields plus the singleton's iggIdValue and pdId, so initGooglePay
 * has to run before toPay can do anything.
 */
package com.syvitia.android.gameofkings_pub.pay;

import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.payment.Purchase;
import com.syvitia.android.gameofkings_pub.AppActivity;
import com.syvitia.android.gameofkings_pub.invoke.InvokerHelper;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.error.IGGError;
import com.syvitia.sdk.payment.IGGCurrency;
import com.syvitia.sdk.payment.IGGGameItem;
import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.IGGPaymentPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePurchaseHelper {

	/**
	 * Callers assign this directly; it is handed to IGGPayment, and every toast and tracking call
	 * uses it as the context.
	 */
	public static AppActivity ctxInstance;
	private String iggIdValue = "";
	public static IGGPayment payment;
	/**
	 * Set only by a successful preparing callback and never reset here; toPay checks it before
	 * paying.
	 */
	private static boolean paymentReady = false;
	private static GooglePurchaseHelper instance=null;  
	private static List<String> itemIds;
	/**
	 * Last product id passed to toPay, read back when a purchase finishes.
	 */
	private String pdId = null;
    
    private final static String CHANNEL_NAME = "android";  
	private GooglePurchaseHelper() {  
    } 
	
    /**
     * Creates the instance lazily, testing again inside the class lock so that two threads that
     * both see null still create only one.
     */
    public static GooglePurchaseHelper getInstance() {
    	if (instance == null) {    
            synchronized (GooglePurchaseHelper.class) {    
                if (instance == null) {    
                	instance = new GooglePurchaseHelper();    
                }    
            }    
        }  
        return instance;    
	}
    
    /**
     * Replaces the static payment on each call and starts loading items at once; the listener
     * callbacks arrive later.
     */
    public void initGooglePay(String gid)
	{	
    	this.iggIdValue = gid;
    	payment = new IGGPayment(ctxInstance,
		           IGGSDK.sharedInstance().getGameId(), iggIdValue,
		           new IGGPayment.IGGPurchaseListener() {
		              @Override
		               public void onIGGPurchaseStartingFinished(boolean success) {
		                 // A false result means another payment is still in progress.
		                 if(!success){
		                	 Toast.makeText(ctxInstance,
		         	                						"Is processing on a single payment, please buy later!",
		         	                						Toast.LENGTH_LONG).show();
		                 }
		            }

		              @Override
		               public void onIGGPurchasePreparingFinished(boolean success,
		       		          String errorMessage) {
		                 if (!success) {
		            	 	Toast.makeText(ctxInstance,
			 				"Init Failed! Can't purchase!",
			 				Toast.LENGTH_LONG).show();
		                 } else {
		                	 paymentReady = true;
		                 }
		               }

		               @Override
		               public void onIGGPurchaseFinished(Purchase purchase) {
		            	   Toast.makeText(ctxInstance,
		            							"Purchase Success!",
		            							Toast.LENGTH_LONG).show();
		            	   
		            	   // Revenue comes from the fixed id table below: a pdId of "11165" gives
		            	   // 9.99, and any id not listed keeps 0. pdId is the id last given to
		            	   // toPay.
		            	   float revenue = 0;
		            	   int productId = Integer.parseInt(pdId);
		            	   switch(productId){
		        		   case 11163:revenue = 1.99f;break;
		        		   case 11164:revenue = 4.99f;break;
		        		   case 11165:revenue = 9.99f;break;
		        		   case 11166:revenue = 19.99f;break;
		        		   case 11167:revenue = 49.99f;break;
		        		   case 11168:revenue = 99.99f;break;
		        		   }
		            	   
		            	   // Reports the sale to AppsFlyer as af_purchase in USD, tagged with the
		            	   // current session's IGG id.
		            	   Map<String, Object> eventValue = new HashMap<String, Object>();
		            	   eventValue.put("af_revenue", revenue ); 
		            	   eventValue.put("af_content_type", "category_a"); 
		            	   eventValue.put("af_content_id", IGGAccountSession.currentSession.getIGGId()); 
		                   eventValue.put("af_currency", "USD"); 
		                   AppsFlyerLib.trackEvent(ctxInstance, "af_purchase", eventValue);
		               }

		               @Override
		               public void onIGGPurchaseFailed(IGGPayment.IGGPurchaseFailureType failureType,
		                			   					Purchase purchase) {
		            // Only gateway and in-app billing failures show a toast; other failure types
		            // end silently.
		            if(failureType == IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY)
            		{
            			Toast.makeText(ctxInstance,
        								"Purchase Failed! Platform gateway problem.",
        								Toast.LENGTH_LONG).show();
            		}
		            else if(failureType == IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE)
		            		{
		            			Toast.makeText(ctxInstance,
		            								"Purchase Failed!",
		            								Toast.LENGTH_LONG).show();
		            		}
		                   
		               }
		           });
		       // Set IGG payment channel
		       payment.loadItems(CHANNEL_NAME,
		           new IGGPayment.PaymentItemsListener() {
		               @Override
		               public void onPaymentItemsLoadFinished(
		             		  IGGError error,
		             		  List<IGGGameItem> items) {
		            	   // On success the item list becomes JSON for the game side; on any error
		            	   // only a toast is shown.
		            	   if(error.isNone())
	        				{          
		            		   String productJsonData = getProductJsonData(items);
		            		   System.out.println("~~~~~~ productJsonData ~~~~~~ = " + productJsonData);
		            		   InvokerHelper.PassProductJsonData(productJsonData);
	        				}
	        			   else{
		            	   		Toast.makeText(ctxInstance,
									"Goods load failed!",
									Toast.LENGTH_LONG).show();
	        			   	}
		           }
	   });	
	}

	public void toPay(String productId)
	{
		// If preparation has not succeeded, the call does nothing and shows no message.
		if(paymentReady)
		{
			pdId = productId;
			System.out.println("~~~~toPay~~~~ iggid = " + iggIdValue + ",productId = " + productId );
			IGGPaymentPayload payload = new IGGPaymentPayload();
			//server id
			payload.setServerId("1");
			//game user id
			payload.setIggId(iggIdValue);
			//role id
			payload.setCharacterId("2");
			//start pay 
			payment.pay(productId, payload);
		}
	}	

    /**
     * Builds a JSON array with one object per item and refills the static itemIds with each item
     * id as a decimal string. count equals the loop index until the last item, so every object but
     * the last gets a trailing comma: three items give [{...},{...},{...}], and an empty list
     * gives []. Every field is written as a quoted string, and pc_selected, pcc_price_cfg and
     * pcc_memo are always "0", "" and "".
     */
    private String getProductJsonData(List<IGGGameItem> items){
    	
    	itemIds = new ArrayList<String>();
        int count = 0;
   	 	StringBuffer sb = new StringBuffer();
        sb.append("[");
   		for (int i = 0; i < items.size(); i++) { 
   			IGGGameItem item=items.get(i);
   				String price=null;
			    try {
					// The price is read as USD after the purchase currency is set; if either call
					// throws, the price becomes "Unknown" and the item is still written.
					item.getPurchase().setCurrency(IGGCurrency.Currency.TWD);
					price = String.valueOf(item.getPurchase().getUSDPrice());
				} catch (Exception e1) {
					price = "Unknown";
					e1.printStackTrace();
				}
   				if(count<items.size()-1)
   				{	
   					sb.append("{\"pc_id\":\"" + item.getId() + "\","
   							+ "\"pc_name\":\"" + item.getTitle()
   							+ "\",\"pc_point\":\"" + item.getPoint()
   							+ "\",\"pc_type\":\"" + item.getType()
   							+ "\",\"pc_flag\":\"" + item.getFlag()
   							+ "\",\"pc_selected\":\"" + "0"
   							+ "\",\"pc_credit_rate\":\"" + item.getCreditRate() 
   							+ "\",\"pcc_price_usd\":\"" + price
   							+ "\",\"pcc_price_cfg\":\"" + ""
   							+ "\",\"pc_free_point\":\"" + item.getFreePoint()
   							+ "\",\"pcc_memo\":\"" + "" 
   							+ "\"},");
   	   				 count++;
   				}
   				else if(count==items.size()-1)
   				{
   					sb.append("{\"pc_id\":\"" + item.getId() + "\","
   							+ "\"pc_name\":\"" + item.getTitle()
   							+ "\",\"pc_point\":\"" + item.getPoint()
   							+ "\",\"pc_type\":\"" + item.getType()
   							+ "\",\"pc_flag\":\"" + item.getFlag()
   							+ "\",\"pc_selected\":\"" + "0"
   							+ "\",\"pc_credit_rate\":\"" + item.getCreditRate() 
   							+ "\",\"pcc_price_usd\":\"" + price
   							+ "\",\"pcc_price_cfg\":\"" + ""
   							+ "\",\"pc_free_point\":\"" + item.getFreePoint()
   							+ "\",\"pcc_memo\":\"" + "" 
   							+ "\"}");
   				}
   			 itemIds.add(Integer.toString(item.getId().intValue()));
		}
   		sb.append("]");
        return sb.toString();  
    }
}
