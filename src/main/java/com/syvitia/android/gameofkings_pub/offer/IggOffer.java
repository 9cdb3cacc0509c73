/*
 * Shows one promotion offer. It builds the dialog, initializes the promotion service for the
 * current game and account, and loads a showcase, then fills the dialog's texts. The dialog is
 * shown only after the banner image has been fetched on a background task. The view button opens
 * the showcase's target URL in a browser, dismiss-forever reports the showcase to the service, and
 * plain dismiss just closes the dialog. Each of these paths then calls onOfferDialogDismissed to
 * drop the dialog, service and showcase. setImage reads promotionDialog after its download, so
 * iggPromotion has to create the dialog first.
 */
package com.syvitia.android.gameofkings_pub.offer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.gameofkings_pub.R;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.promotion.IGGPromotionService;
import com.syvitia.sdk.promotion.listener.IGGInitializationListener;
import com.syvitia.sdk.promotion.listener.IGGShowcaseLoadingListener;
import com.syvitia.sdk.promotion.model.IGGShowcase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IggOffer{
	private Context ctx;
	private IGGPromotionDialog promotionDialog;
	private IGGPromotionService promotionService;
	private IGGShowcase activeShowcase;

	public IggOffer(Context ctx){
		this.ctx=ctx;
		
	}
	
	
	public void iggPromotion(){

		// The button handlers read activeShowcase and promotionService. Both are set before the
		// dialog can appear, because it is shown only from setImage, which runs after
		// onShowcaseLoaded stores the showcase.
		promotionDialog=new IGGPromotionDialog(ctx,new IGGPromotionDialog.DialogEventListener() {

			@Override
			public void onView() {
				// The target URL is read before onOfferDialogDismissed runs, because that call
				// sets activeShowcase to null.
				promotionDialog.dismiss();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activeShowcase.getTargetURL()));		
				ctx.startActivity(browserIntent);
				onOfferDialogDismissed();
		
			}

			@Override
			public void onDismissForever() {
				promotionService.onDismissForever(activeShowcase, null);
				promotionDialog.dismiss();
				onOfferDialogDismissed();
			}

			@Override
			public void onDismiss() {
				promotionDialog.dismiss();
				onOfferDialogDismissed();
			}
		});
	
		
		// These views are looked up once and declared final so that the nested load callback can
		// fill them later.
		final TextView titleText=promotionDialog.findViewById(R.id.editText1);
		final TextView contentText=promotionDialog.findViewById(R.id.editText2);
		final TextView pointText=promotionDialog.findViewById(R.id.editText3);
	


		// IGGAccountSession.currentSession must already hold a session here, because its IGG id is
		// read directly.
		this.promotionService=new IGGPromotionService(IGGSDK.sharedInstance().getGameId(),IGGAccountSession.currentSession.getIGGId());

		promotionService.initialize(ctx ,new IGGInitializationListener() {
			@Override
			public void onInitializeFinished(IGGPromotionService promotionService){
				// This uses the service handed to the callback, whose parameter shadows the field
				// of the same name.
				promotionService.loadShowcase(new IGGShowcaseLoadingListener() {


					@Override
					public void onShowcaseLoaded(IGGShowcase showcase, String errorCode, String errorDescription) {
						// When no showcase is returned, nothing is filled or shown and the dialog
						// stays hidden.
						if(showcase != null)
						{
							activeShowcase=showcase;
							titleText.setText(showcase.getTitle());
							contentText.setText(showcase.getContent());
							pointText.setText(showcase.getReward().getRewardDisplay());
							// the dialog is shown once the banner image has loaded
							setImage(showcase.getBannerImageURL());
						}						
				}
				});
			}
			
			
		});
		

	}
	
	/**
	 * Clearing all three references lets the next iggPromotion call start with a new dialog,
	 * service and showcase.
	 */
	private void onOfferDialogDismissed(){
		this.promotionService=null;
		this.activeShowcase=null;
		this.promotionDialog=null;

	}
	
	public void setImage(final String url){

		 
		   // The banner is downloaded in doInBackground, off the main thread. onPostExecute runs
		   // on the main thread, where the dialog's views may be changed.
		   AsyncTask<Object, Integer, Object> bannerTask = new AsyncTask<Object, Integer, Object>() {
		 
		   @Override
		   protected Object doInBackground(Object... arg0) {
		       URL myFileUrl = null;
		       Bitmap bmImg = null;
		       try {
		           myFileUrl = new URL(url);
		       } catch (MalformedURLException e) {
		           e.printStackTrace();
		           return null;
		       }
		       try {
		           HttpURLConnection conn = (HttpURLConnection) myFileUrl
		                   .openConnection();
		           conn.setDoInput(true);
		           conn.connect();
		           InputStream is = conn.getInputStream();
		           bmImg = BitmapFactory.decodeStream(is);
		           is.close();
		       } catch (IOException e) {
		           e.printStackTrace();
		       }
		       // This is null when the address is malformed or the stream cannot be read or decoded as
		       // an image.
		       return bmImg;
		 
		   }
		   @Override
		   protected void onPostExecute(Object bit) {
		       // A null result clears the image view, but the dialog is still shown.
		       ImageView imView=promotionDialog.findViewById(R.id.imageView1);
		  
		       imView.setImageBitmap((Bitmap)bit);

		       Log.e("buttonIGGPromotion", url);
		       
		       promotionDialog.show();           
		   }
		};

		   // The single null argument is ignored, because doInBackground reads only the captured
		   // url.
		   bannerTask.execute(new Object[]{null});
	}

}
