// Stands in for what Audience Network's (com.facebook.ads) full-screen ads share: loadAd() reports loaded
// later on the main looper, and so does each step of show().
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    private boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded on the next main-looper turn and never calls onError, unlike real ads,
     * which fetch over the network and can fail.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(FullScreenAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
