package com.zalterix.sdk.webview.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.webview.javapoet.OnProxyInterface;
import com.zalterix.sdk.webview.javapoet.ProxyCollectionProcess;
import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.model.WbProtocolTarget;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一调用入口,通过此类实例化OnProxyCallBack协议接口,从而实现回调协议
 */

@NBSInstrumented
public class ProxyCollection {
    private final String TAG = "TAG";
    /**
     * Any URL starting with this, https included, is not handled and process returns false.
     */
    private final String key_http_tag = "http";
    private final String key_schema_2 = "yxtapp:";
    private final String key_schema_3 = "yxtapp://";
    private final String key_param = "param";
    private final String key_success = "success";
    private final String key_fail = "fail";
    /**
     * Replaced by registerProtocolCallBack; if it is null, process skips both the generated
     * dispatch and the default callback.
     */
    private OnProxyCallBack onProxyCallBack = new OnProxyCallBack();
    /**
     * Keys are dotted protocol names, e.g. method ui_navigation_close gives key
     * "ui.navigation.close".
     */
    private Map<String, String> mapProxy = new HashMap<>();//解析yxtapp中协议
    /**
     * Keyed by the exact host string and consulted only when the host is not in mapProxy, so a
     * custom entry cannot override a built-in protocol.
     */
    private Map<String, OnProxyCustomCallBack> mapCustomProxy = new HashMap<>();//自定义协议回调
    public ProxyCollection() {
        initProxy();
    }

    public void initProxy() {
        // Clearing first means a repeat call leaves exactly the entries derived from the
        // interface's declared methods.
        mapProxy.clear();
        Class<OnProxyInterface> clz = OnProxyInterface.class;
        // getDeclaredMethods returns only methods declared on the interface itself, in no
        // guaranteed order.
        Method[] methods = clz.getDeclaredMethods();
        for (Method method : methods) {
            String voidname = method.getName().replace("_", ".");
            // Every method gets a placeholder value first, which the annotation's protocoljson
            // replaces when present.
            mapProxy.put(voidname," wiki  参考: http://dev.appdocs.example/projects/app/wiki/");
            if (method.isAnnotationPresent(WbProtocolTarget.class)) {
                WbProtocolTarget wbProtocolTarget = method.getAnnotation(WbProtocolTarget.class);
                if (wbProtocolTarget != null) {
                    mapProxy.put(voidname, "" + wbProtocolTarget.protocoljson());
                }
            }

        }
    }

    /**
     * 方法说明 ： 利用Javapoet 生产类
     *
     * @return 是否已按协议处理该url
     */
    public boolean process(View webView, String url, JsPromptResult result) {
        // Only URLs not starting with "http" are examined.
        if (!url.startsWith(key_http_tag)) {
            try {
                Uri uri = Uri.parse(url);
                // A URL without a host makes getHost return null; the exception is caught below
                // and process returns false. Lowercasing serves only this emptiness check.
                String host = uri.getHost().toLowerCase();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                // The result is optional; when given, the JS prompt is completed before any
                // handler runs.
                if (result != null) {
                    result.confirm();
                    result.cancel();
                }
                if (url.startsWith(key_schema_3)) {              // yxtapp://系列
                    host = uri.getHost().trim();
                    String param = uri.getQueryParameter(key_param);
                    String success = uri.getQueryParameter(key_success);
                    String fail = uri.getQueryParameter(key_fail);
                    // Reverses initProxy's underscore-to-dot mapping to recover the handler method
                    // name.
                    String voidname = host.replace(".", "_");

                    if (mapProxy.containsKey(host)) {       // 解析yxtapp中协议
                        if (onProxyCallBack != null) {
                            // Only this path passes the protocol's map value into the model; the
                            // other paths pass "".
                            ProtocolModel cur_protocolModel = new ProtocolModel(uri, host, param, success, fail,mapProxy.get(host));
                            ProxyCollectionProcess.process(onProxyCallBack, voidname, webView, cur_protocolModel);
                        }
                    }else if(mapCustomProxy.containsKey(host)){ //自定义类中实现
                        OnProxyCustomCallBack onProxyCustomCallBack = mapCustomProxy.get(host);
                        if(onProxyCustomCallBack!=null){
                            onProxyCustomCallBack.proxyCallBack(webView, new ProtocolModel(uri, host, param, success, fail,""));
                        }
                    }
                    if (onProxyCallBack != null) { //默认回调
                        onProxyCallBack.proxyCallBack(webView, new ProtocolModel(uri, host, param, success, fail,""));
                    }
                    // Returns true even when neither map contains the host.
                    return true;
                } else if (url.startsWith(key_schema_2)) {   //yxtapp:系列
                    String protocol = url.substring(0, url.lastIndexOf(":"));
                    protocol.replace(":", "_");
                    ProtocolModel cur_protocolModel = new ProtocolModel(null, protocol, protocol, protocol, protocol, mapProxy.get(protocol));
                    if (onProxyCallBack != null) {
                        onProxyCallBack.proxyCallBack(webView, new ProtocolModel(null, url, url, url, url, url));
                    }
                    return true;
                }else{
                    if (onProxyCallBack != null) {
                        onProxyCallBack.proxyCallBack(webView, new ProtocolModel(uri, host, url, url, url, url));
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        } else {
            return false;
        }


    }


    /**
     * 方法说明 ： 处理js回调文档
     *
     * @param isSuc          true 代表正常回调,其它时候就是错误回调 函数
     * @param cur_protocolModel ProtocolModel实例化类
     * @param jsonParam     json对象 如\{"manifest":1.0\}
     */
    @Deprecated
    public String callBackJsWithJson(boolean isSuc, ProtocolModel cur_protocolModel, String jsonParam) {
        // A null model yields "". The "name" comes from success or fail; org.json's put removes
        // the key when that value is null. Object or array text is nested as real JSON under
        // "param", and any other text leaves "param" out. For success "cb" and jsonParam {"a":1},
        // the result is javascript:yxt.callback({"name":"cb","param":{"a":1}}). jsonParam must be
        // non-null, because only JSONException is caught, which yields "".
        if (cur_protocolModel == null) {
            return "";
        } else {
            JSONObject jsonParame = null;
            try {
                jsonParame = new JSONObject();
                if (isSuc) {
                    jsonParame.put("name", cur_protocolModel.getSuccess());
                } else {
                    jsonParame.put("name", cur_protocolModel.getFail());
                }

                if (jsonParam.startsWith("{") && jsonParam.endsWith("}")) {    //如果只是json对象
                    JSONObject job = NBSJSONObjectInstrumentation.init(jsonParam);
                    jsonParame.put("param", job);
                } else if (jsonParam.startsWith("[") && jsonParam.endsWith("]")) { //如果是数组
                    JSONArray jay = NBSJSONArrayInstrumentation.init(jsonParam);
                    jsonParame.put("param", jay);
                }
                return "javascript:yxt.callback(" + (!(jsonParame instanceof JSONObject)?
                        jsonParame.toString():NBSJSONObjectInstrumentation.toString((JSONObject)jsonParame)) + ")";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "";
    }
    /**常用版本
     * 方法说明 ： 处理js回调文档
     *
     * @param isSuc          true 代表正常回调,其它时候就是错误回调 函数
     * @param cur_protocolModel ProtocolModel实例化类
     * @param jsonParam     json对象 如\{"manifest":1.0\}
     */
    @Deprecated
    public String callBackJs(boolean isSuc, ProtocolModel cur_protocolModel, String jsonParam) {
        // Same as callBackJsWithJson, except that param is stored as a string, so it arrives
        // quoted: jsonParam {"a":1} gives "param":"{\"a\":1}".
        if (cur_protocolModel == null) {
            return "";
        } else {
            JSONObject jsonParame = null;
            try {
                jsonParame = new JSONObject();
                if (isSuc) {
                    jsonParame.put("name", cur_protocolModel.getSuccess());
                } else {
                    jsonParame.put("name", cur_protocolModel.getFail());
                }

                if (jsonParam.startsWith("{") && jsonParam.endsWith("}")) {    //如果只是json对象
                    JSONObject job = NBSJSONObjectInstrumentation.init(jsonParam);
                    jsonParame.put("param",!(job instanceof JSONObject) ? job.toString() : NBSJSONObjectInstrumentation.toString((JSONObject)job));
                } else if (jsonParam.startsWith("[") && jsonParam.endsWith("]")) { //如果是数组
                    JSONArray jay = NBSJSONArrayInstrumentation.init(jsonParam);
                    jsonParame.put("param",!(jay instanceof JSONArray) ? jay.toString() : NBSJSONArrayInstrumentation.toString((JSONArray )jay));
                }
                return "javascript:yxt.callback(" + (!(jsonParame instanceof JSONObject)?
                        jsonParame.toString():NBSJSONObjectInstrumentation.toString((JSONObject)jsonParame)) + ")";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**推荐使用新版本
     * 方法说明 ： 处理js回调文档
     *
     * @param isSuc         true 代表正常回调,其它时候就是错误回调 函数
     * @param cur_protocolModel ProtocolModel实例化类,其param作为回调参数
     */
    public String callBackJs(boolean isSuc, ProtocolModel cur_protocolModel) {
        // Works like the three-argument callBackJs, but takes the text from the model's param. A
        // null param throws NullPointerException, which is not caught here.
        if (cur_protocolModel == null) {
            return "";
        } else {
            JSONObject jsonParame = null;
            try {
                  jsonParame = new JSONObject();
                if (isSuc) {
                    jsonParame.put("name", cur_protocolModel.getSuccess());
                } else {
                    jsonParame.put("name", cur_protocolModel.getFail());
                }
                String param = cur_protocolModel.getParam();
                if (param.startsWith("{") && param.endsWith("}")) {    //如果只是json对象
                    JSONObject job = NBSJSONObjectInstrumentation.init(param);
                    jsonParame.put("param",!(job instanceof JSONObject) ? job.toString() : NBSJSONObjectInstrumentation.toString((JSONObject)job));
                  } else if (param.startsWith("[") && param.endsWith("]")) { //如果是数组
                    JSONArray jay= NBSJSONArrayInstrumentation.init(param);
                    jsonParame.put("param",!(jay instanceof JSONArray) ? jay.toString() : NBSJSONArrayInstrumentation.toString((JSONArray )jay));
                  }

                return "javascript:yxt.callback(" + (!(jsonParame instanceof JSONObject)?
                        jsonParame.toString():NBSJSONObjectInstrumentation.toString((JSONObject)jsonParame)) + ")";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * Affects later process calls only.
     */
    public void registerProtocolCallBack(OnProxyCallBack onProxyCallBack) {
        this.onProxyCallBack = onProxyCallBack;
    }
    /**
     * A second registration under the same proxy replaces the first. The key must match the URL
     * host exactly, case included.
     */
    public void regiserProtocolCustom( String proxy,OnProxyCustomCallBack onProxyCallBack) {
        mapCustomProxy.put(proxy, onProxyCallBack);
    }


}
