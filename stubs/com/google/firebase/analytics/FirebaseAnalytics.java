// Stand-in for Firebase Analytics' FirebaseAnalytics: records nothing (the game logs no event).
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
