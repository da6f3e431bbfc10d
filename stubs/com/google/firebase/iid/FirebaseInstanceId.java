// Stand-in for Firebase instance id (no Firebase service here): hands out one generated id per install. The
// id is kept in the app's own preferences, so it lasts as long as the install.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
    }

    /** Reaches the app through the framework's current application, as the call takes no Context. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public synchronized String getToken() {
        String token = prefs.getString("id", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("id", token).apply();
        }
        return token;
    }
}
