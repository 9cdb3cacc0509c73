/*
 * Activity that connects to Tapjoy with logging on and the current account's IGG id as the user
 * id, and shows a non-cancelable spinner while it connects. On success it preloads a "video_unit"
 * event and registers earned-points, view and video notifiers. It then opens the offers page,
 * dismisses the spinner and finishes itself. Closing a view, finishing a video or losing event
 * content each makes it request the point balance, which comes back to getUpdatePoints because
 * this class is the TapjoyNotifier. A failed connection only shows a toast.
 */
package com.syvitia.android.gameofkings_pub.offer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitia.sdk.account.IGGAccountSession;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

public class TapjoyOfferHelper extends Activity implements TapjoyNotifier, TJEventCallback {
	
	private ProgressDialog pd;
	private TJEvent directPlayEvent;
	
	private String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
	private String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
	
	/**
	 * Set by the earned-points notifier and reset in getUpdatePoints once a balance arrives after
	 * an earning.
	 */
	private boolean earnedPoints = false;
	
    /** 
     * Called when the activity is first created. 
     */  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	pd = new ProgressDialog(this);
    	pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	pd.setMessage("Loading...");
    	// The spinner can't be dismissed by the user, so only the connect-success path can close
    	// it.
    	pd.setCancelable(false);
    	pd.show();
    	
    	initTapjoyOffer();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
	private void initTapjoyOffer(){
		// Set Debugger
		Hashtable<String,Object> connectFlags = new Hashtable<String,Object>();
		connectFlags.put("enable_logging", "true");
		// IGGAccountSession.currentSession must be non-null here, because its id is read directly.
		connectFlags.put("user_id", IGGAccountSession.currentSession.getIGGId()); //IGG ID
		
		TapjoyConnect.requestTapjoyConnect(this, tapjoyAppID, tapjoySecretKey, connectFlags,
			new TapjoyConnectNotifier()
			{
				@Override
				public void connectSuccess()
				{
					System.out.println(" Tapjoy connectSuccess.");
					onConnectSuccess();
				}
				
				@Override
				public void connectFail() 
				{
					System.out.println(" Tapjoy connectFail.");
					onConnectFail();
				}
			});
	}
	
	protected void onConnectSuccess(){
        // Passing this as the callback routes the event's lifecycle calls, such as
        // contentDidDisappear, to this class. Preload is enabled before send, so the video content
        // can be fetched ahead of display.
        directPlayEvent = new TJEvent(this, "video_unit", this);
        directPlayEvent.enablePreload(true);
        directPlayEvent.send();
        
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier(){
			@Override
			public void earnedTapPoints(int amount){
				earnedPoints = true;
				System.out.println("~~~ 点数收入 ~~~："+amount);
			}
		});
		
		// OPTIONAL: For getting Tapjoy whether Offers or Tap Points view is about to show/close or already open/ed.
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){

			@Override
			public void viewDidClose(int viewType)
			{
				// This part is triggered once the ads view had closed.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(TapjoyOfferHelper.this);
			}

			@Override
			public void viewDidOpen(int viewType) {}

			@Override
			public void viewWillClose(int viewType) {}

			@Override
			public void viewWillOpen(int viewType) {}

		});
		
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(new TapjoyVideoNotifier(){
			@Override
			public void videoStart(){
				// This part is triggered when the video starts.
			}
			
			@Override
			public void videoComplete(){
				// This part is triggered when the video completes.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(TapjoyOfferHelper.this);
			}
		
			@Override
			public void videoError(int statusCode){
				// This part is triggered when an error occurs on video play.
			}
		});
		
		// Get offers webpage
		getOffer();
		// The spinner is dismissed and the activity finished straight after the offers page is
		// requested, so this activity does not stay open while offers are shown.
		pd.dismiss();
		finish();
	}

	// Get the view type name
	public String getViewName(int viewType){
		// Maps 0, 1, 3 and 4 to names. Any other value falls to the default, so 2 yields
		// "undefined type: 2".
		String viewName = "";
		switch (viewType){
			case 0: 
				viewName = "offer wall ad"; 
				break;
			case 1 : 
				viewName = "fullscreen ad";
				break;
			case 3:
				viewName = "video ad";
				break;
			case 4:
				viewName = "event";
				break;
			default:
				viewName = "undefined type: "+viewType;
		}
		return viewName;
	}
	
	protected void onConnectFail(){
		Toast.makeText(this, "Tapjoy connect failed!",  Toast.LENGTH_LONG).show();
	}
	
	
	@Override
	public void contentDidDisappear(TJEvent event) {
		// The balance is refreshed first, and then a new event is created and sent so that another
		// video is preloaded for the next display.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(TapjoyOfferHelper.this);
		
        directPlayEvent = new TJEvent(this, "video_unit", this);
        directPlayEvent.enablePreload(true);
        directPlayEvent.send();
	}

	@Override
	public void contentDidShow(TJEvent event) {}

	@Override
	public void contentIsReady(TJEvent event, int placement) {}


	@Override
	public void didRequestAction(TJEvent event, TJEventRequest request) {}


	@Override
	public void sendEventCompleted(TJEvent event, boolean success) {}

	@Override
    public void sendEventFail(TJEvent event, TJError theError) {}
	
	@Override
	public void getUpdatePoints(String currencyName, int currencyAmount) 
	{
		// Both branches print the same "name: amount" line, and after an earning the flag is
		// cleared so that later updates take the other branch.
		if(earnedPoints){
			System.out.println(currencyName + ": " + currencyAmount);
			earnedPoints = false;
		}
		else{
			System.out.println(currencyName + ": " + currencyAmount);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {}
 
    //Offers
    private void getOffer(){
    	// Offer Listener
        TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier(){
        	// Specify behavior when Offers webpage fails loading
            @Override
  	      	public void getOffersResponseFailed(String error){}
            
            // Specify behavior when Offers webpage loads successfully
            @Override
  	      	public void getOffersResponse(){}
        });
    }
}
