/*
 * Hands each received broadcast, with the same context and intent, to a new Google Analytics
 * CampaignTrackingReceiver and ignores any exception it throws.
 */
package common.utils.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class CustomReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // A new receiver is made per broadcast, so no state carries between broadcasts.
            CampaignTrackingReceiver gaReceiver = new CampaignTrackingReceiver();
            gaReceiver.onReceive(context, intent);
        } catch (Exception e) {
        }
    }
}
