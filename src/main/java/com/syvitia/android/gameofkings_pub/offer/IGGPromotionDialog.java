/*
 * Frameless, untitled dialog that shows the offer layout and forwards its three buttons to a
 * DialogEventListener: button1 calls onView, button2 calls onDismissForever, and button3 hides the
 * dialog and then calls onDismiss. On view and dismiss-forever the dialog does not close itself,
 * so the listener has to dismiss it.
 */
package com.syvitia.android.gameofkings_pub.offer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.syvitia.android.gameofkings_pub.R;

public class IGGPromotionDialog extends Dialog {

	private DialogEventListener listener;

	public interface DialogEventListener{
		public void onView();
		public void onDismiss();
		public void onDismissForever();
	}



	/**
	 * The theme argument is not used, because the frameless style is always applied.
	 */
	public IGGPromotionDialog(Context context, int theme) {
		super(context, R.style.dialog_no_frame);
		init();
	}



	public IGGPromotionDialog(Context context, DialogEventListener listener) {

		super(context, R.style.dialog_no_frame);
		this.listener=listener;
		init();

	}

	private void init(){
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_igg_offer);

		
		View close=findViewById(R.id.button3);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IGGPromotionDialog.this.hide();
				listener.onDismiss();			
			}
		});

		View close_dont=findViewById(R.id.button2);
		close_dont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onDismissForever();
	
			}
		});
		
		View view=findViewById(R.id.button1);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onView();
			}
		});
	}


}
