package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.daltanor.android.nabuopensdk.stubs.WebService;

/**
 * The host's part, for tests and the example: routes the SDK's https hosts to the web-service
 * stand-in through a Volley queue set before NabuOpenSDK.getInstance (initQueue keeps a queue
 * that is already set). The SDK's URLs stay as they are.
 */
public final class HostRouting {

    public static void route(Context context, WebService service) {
        VolleyQueueHolder holder = VolleyQueueHolder.getInstance();
        if (holder.queue != null) {
            holder.queue.stop();
        }
        holder.queue = Volley.newRequestQueue(context, new HurlStack(service::rewrite));
    }
}
