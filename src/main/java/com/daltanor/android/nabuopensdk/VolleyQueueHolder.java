package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one shared Volley request queue. initQueue must run before any request is added to
 * queue, and it creates the queue under a lock only once.
 */
final class VolleyQueueHolder {
    private static VolleyQueueHolder instance = null;

    protected static VolleyQueueHolder getInstance() {
        if(instance == null) {
            instance = new VolleyQueueHolder();
        }
        return instance;
    }

    private VolleyQueueHolder(){

    }

    final Object lock = new Object();
    protected RequestQueue queue;

    protected final void initQueue(Context context) {

        synchronized (lock) {
            // Later calls keep the first queue, so the context passed in those calls is ignored.
            if(queue==null) {
                queue = Volley.newRequestQueue(context);
            }
        }
    }

}
