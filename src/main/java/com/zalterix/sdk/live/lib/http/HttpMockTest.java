/*
 * Simulates HTTP 429 responses per URL. The first six calls for a URL get a fake 429 fed to the
 * request's callback, the seventh is sent for real through LiveNetWorkUtils, and then the counter
 * resets. Each of the four request modes repeats the same count-then-send steps, differing only in
 * which LiveNetWorkUtils method and parameter map it uses. State lives in one static map keyed by
 * URL alone, so all modes and all callers share the count for a given URL.
 */
package com.zalterix.sdk.live.lib.http;

import com.zalterix.sdk.http.utils.CacheType;
import com.zalterix.sdk.live.lib.LiveLibManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 429错误测试
 */

public class HttpMockTest {
    /**
     * Status code reported to the callback during the faked phase.
     */
    private static int MOCK_STATUS_CODE = 429;
    /**
     * Number of faked replies per URL before a real send; with 6, counts 0 to 5 fake and a count
     * of 6 sends.
     */
    private static int COUNT = 6;
    /**
     * Per-URL count of fakes since the last real send, keyed by URL only, so GET and POST to one
     * URL share a count.
     */
    private static Map<String,Integer> countMap = new ConcurrentHashMap<String,Integer>();

    public static void call(LiveRequest liveRequest) {

        switch (liveRequest.getMode()) {
            case GET:
                int getValue;
                if(countMap.containsKey(liveRequest.getUrl())){
                    getValue = countMap.get(liveRequest.getUrl());
                }else{
                    countMap.put(liveRequest.getUrl(),0);
                    getValue=0;
                }
                // Worked example: a fresh URL goes 0, 1, … 6 over six fake calls, so the seventh
                // call reads 6, takes the else branch, and goes to the network.
                if(getValue<COUNT){
                    // With no callback the fake is silent but still counted.
                    if (liveRequest.getCallback() != null) {
                        liveRequest.getCallback().onStart();
                        // The fake arrives through onSuccess with code 429 and null info and cache
                        // path; a handler from LiveHttpUtil.getTextResponseHandler treats any
                        // non-2xx onSuccess as a failure and 429 as retryable.
                        liveRequest.getCallback().onSuccess(MOCK_STATUS_CODE, null, "error 429", null);
                    }
                    countMap.put(liveRequest.getUrl(),getValue+1);
                }else {
                    // GET goes to the network uncached (ONLY_NETWORK) and with URL parameters,
                    // unlike the other modes, which send the body map.
                    LiveNetWorkUtils.getInstance().get(LiveLibManager.getContext(), CacheType.ONLY_NETWORK, liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getUrlMap(), liveRequest.getCallback());
                    // Reset after the real send, so the next call for this URL starts another run
                    // of six fakes.
                    countMap.put(liveRequest.getUrl(),0);
                }

                break;
            case POST:

                int postValue;
                if(countMap.containsKey(liveRequest.getUrl())){
                    postValue = countMap.get(liveRequest.getUrl());
                }else{
                    countMap.put(liveRequest.getUrl(),0);
                    postValue=0;
                }

                if(postValue<COUNT){
                    if (liveRequest.getCallback() != null) {
                        liveRequest.getCallback().onStart();
                        liveRequest.getCallback().onSuccess(MOCK_STATUS_CODE, null, "error 429", null);
                    }
                    countMap.put(liveRequest.getUrl(),postValue+1);

                }else {

                    LiveNetWorkUtils.getInstance().post(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                    countMap.put(liveRequest.getUrl(),0);

                }

                break;
            case PUT:

                int putValue;
                if(countMap.containsKey(liveRequest.getUrl())){
                    putValue = countMap.get(liveRequest.getUrl());
                }else{
                    countMap.put(liveRequest.getUrl(),0);
                    putValue=0;
                }
                if(putValue<COUNT){
                    if (liveRequest.getCallback() != null) {
                        liveRequest.getCallback().onStart();
                        liveRequest.getCallback().onSuccess(MOCK_STATUS_CODE, null, "error 429", null);
                    }
                    countMap.put(liveRequest.getUrl(),putValue+1);
                }else {
                    LiveNetWorkUtils.getInstance().put(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                    countMap.put(liveRequest.getUrl(),0);
                }

                break;
            case DELETE:
                int deleteValue;
                if(countMap.containsKey(liveRequest.getUrl())){
                    deleteValue = countMap.get(liveRequest.getUrl());
                }else{
                    countMap.put(liveRequest.getUrl(),0);
                    deleteValue=0;
                }
                if(deleteValue<COUNT){
                    if (liveRequest.getCallback() != null) {
                        liveRequest.getCallback().onStart();
                        liveRequest.getCallback().onSuccess(MOCK_STATUS_CODE, null, "error 429", null);
                    }
                    countMap.put(liveRequest.getUrl(),deleteValue+1);

                }else {
                    LiveNetWorkUtils.getInstance().delete(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                    countMap.put(liveRequest.getUrl(),0);
                }
                break;
        }

    }
}
