/*
 * Checks that HttpUtils reports failures on the main thread in two cases. The first is a request
 * this server answers with something other than a 200, which the expected events show. The second
 * is the same request sent after the server has stopped, so no connection is made.
 */
package com.lantavan.sdk.addiction.net;

import static com.unity3d.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import idserver.IdVerificationServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void aRefusalOrNoAnswerFailsOnTheMainThread() throws Exception {
        IdVerificationServer server = IdVerificationServer.start();
        List<String> events = new ArrayList<>();
        HttpUtils.CallBack callBack = new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                events.add("complete");
            }

            @Override
            public void onFail() {
                // Records whether the callback ran on the main looper. A call to onRequestComplete
                // would add "complete" and break the expected list.
                events.add("fail on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        HttpUtils.doPostAsyn(server.getUrl(), Collections.emptyMap(), "idNo=1&name=a", callBack);
        assertTrue(await(() -> !events.isEmpty()));
        server.stop();
        // Same URL as before, but the server is stopped, so the connection fails and the Exception
        // path leads to onFail.
        HttpUtils.doPostAsyn(server.getUrl(), Collections.emptyMap(), "idNo=1&name=a", callBack);
        assertTrue(await(() -> events.size() == 2));
        assertEquals("[fail on main true, fail on main true]", events.toString());
    }
}
