/*
 * Push service that always passes the same fixed sender id to its superclass; the second
 * constructor only prints its argument.
 */
package com.syvitia.android.gameofkings_pub.push;

import com.syvitia.sdk.push.IGGGCMIntentService;

public class GCMIntentService extends IGGGCMIntentService {
    
	public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
     
    }

    public GCMIntentService(String senderId) {
		super("YOUR_GCM_SENDER_ID");
		System.out.println("~~~ sender id ~~~:"+senderId);
	}
}
