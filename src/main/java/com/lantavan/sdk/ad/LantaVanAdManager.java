/*
 * Initializes the ad SDK: it registers a custom map carrying the resolver's channel, turns on
 * network debug logging, starts the SDK with the given app id and key, then runs the SDK's
 * integration check.
 */
package com.lantavan.sdk.ad;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.lantavan.sdk.LantaVanResolver;

import java.util.HashMap;
import java.util.Map;

public class LantaVanAdManager {
    private static final String TAG = LantaVanAdManager.class.getName();

    public static void init(Context context,String appId,String appKey){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channel", LantaVanResolver.getInstance().getChannel());
        ATSDK.initCustomMap(map);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.init(context,appId,appKey);
        ATSDK.integrationChecking(context);
    }


}
