/*
 * Sets up the whole application and holds a shared Volley request queue. It enables AppCompat
 * vector resources when the class loads and installs multidex before anything else. It then
 * initializes the ad SDK and Firebase with offline database persistence, and exposes itself
 * through a static instance.
 */
package com.eldera.spinscrach;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    public RequestQueue requestQueue;

    public static MyApplication instance;

static {
AppCompatDelegate.setCompatVectorFromResourcesEnabled(true );


}

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);


    }

    /**
     * Created lazily from the application context on first use, then reused.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        try {
            // Forces the AsyncTask class to load on the thread running onCreate; any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        }catch (Throwable ignore) {
        }
        instance = this;
        FirebaseApp.initializeApp(getApplicationContext());
        // Firebase requires persistence to be enabled before any other use of the database
        // instance, so this runs at startup.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tagging every request with TAG lets them be cancelled together by tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

}
