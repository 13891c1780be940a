/*
 * Exercises HttpService52Util and the Retrofit Api against StandIn over both https and http URLs.
 * The async calls report through CacheManager.SingleBeanResultObserver only after Host.settle
 * drains the looper, while sendbytePicByPost and a Retrofit execute return synchronously. Each
 * test reads back the request StandIn recorded by path to check the method, form fields, body or
 * signature sent.
 */
package com.torbetro.hpx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.http.Api;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import standin.StandIn;

/** The app's own request code reaches the backend stand-in over https and http, and sends what it should. */
@RunWith(RobolectricTestRunner.class)
public class HttpService52UtilTest {

    @Test
    public void postsTheSignedDataFieldAndHandsTheAnswerBack() throws Exception {
        StandIn.respond("v52.service.example", "/Course/Course/recommendData", "a=b", "{\"code\":200,\"data\":[]}");
        // One-element array so the anonymous observer can write the answer back to the test.
        final String[] answer = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("a", "b");
        new HttpService52Util(RuntimeEnvironment.getApplication()).getDataByServiceReturnJson(params,
                "https://v52.service.example/Course/Course/recommendData", new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        answer[0] = (String) o;
                    }
                });
        Host.settle(0);
        assertEquals("{\"code\":200,\"data\":[]}", answer[0]);
        JSONObject sent = Host.lastRequest("/Course/Course/recommendData").getJSONObject("fields");
        assertEquals("POST", Host.lastRequest("/Course/Course/recommendData").getString("method"));
        assertEquals("b", sent.getString("a"));
        assertEquals("android", sent.getString("from"));
        // The sign field must be 32 uppercase hexadecimal characters; its value is not checked,
        // only its form.
        assertTrue(sent.getString("sign").matches("[0-9A-F]{32}"));
    }

    @Test
    public void failureReachesTheObserver() {
        final String[] error = new String[1];
        // No answer is registered for this path, so the call fails and the observer's error method
        // must run with the app's failure message instead of result.
        new HttpService52Util(RuntimeEnvironment.getApplication()).getDataByServiceReturnJson(new HashMap<>(),
                "http://v52.service.example/no/such/action", new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        error[0] = "result";
                    }

                    @Override
                    public void error(String msg) {
                        error[0] = msg;
                    }
                });
        Host.settle(0);
        assertEquals("访问服务失败，请稍后重试", error[0]);
    }

    @Test
    public void thePicturePostSendsItsDataAsTheBody() throws Exception {
        StandIn.respond("v52.service.example", "/Public/Upload/pic", "_", "{\"code\":200}");
        // Returns the raw response bytes directly, with no observer or settle needed.
        byte[] answer = new HttpService52Util(RuntimeEnvironment.getApplication())
                .sendbytePicByPost("https://v52.service.example/Public/Upload/pic", "a=b");
        assertEquals("{\"code\":200}", new String(answer));
        // The second argument is posted as the raw body, not split into form fields.
        assertEquals("a=b", Host.lastRequest("/Public/Upload/pic").getString("body"));
    }

    @Test
    public void retrofitServiceCallsTheStandIn() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/newyixue/Index/index", "_", "{\"code\":200}");
        // execute runs the call on the test thread, so the response is available immediately.
        Response<ResponseBody> response = Api.getDefault().index("e30=").execute();
        assertEquals("{\"code\":200}", response.body().string());
        // The argument to index arrives as the "data" form field unchanged.
        assertEquals("e30=", Host.lastRequest("/newyixue/Index/index").getJSONObject("fields").getString("data"));
    }

}
