/*
 * Receives Firebase instance-ID token refreshes, reads the current token from FirebaseInstanceId,
 * logs it at debug level under TAG, and passes it to Unity with UnitySendMessage, addressed to a
 * Unity object named FirebaseInstanceIDService and its onTokenRefresh method.
 */
package com.beldevo.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.unity3d.player.UnityPlayer;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "BeldeVo/FirebaseInstanceIDService";
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Forward the token to the Unity side.
        UnityPlayer.UnitySendMessage("FirebaseInstanceIDService", "onTokenRefresh", refreshedToken);
    }
}
