/*
 * Logs a screen visit to Firebase Analytics. The helper first normalizes the screen name, then
 * stores it as the "screen_name" user property. It then logs a select_content event that carries
 * the same value as both item id and content type.
 */
package velraria.henshinbelt.kramazons.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseAnalytics {
    public static void setRequestAnalytics(Context act, String nameScreen) {

        // Set Name Screen
        String changeName = nameScreen.replace(" ", "_").toLowerCase();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);

        mFirebaseAnalytics.setUserProperty("screen_name", changeName);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, changeName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, changeName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

}
