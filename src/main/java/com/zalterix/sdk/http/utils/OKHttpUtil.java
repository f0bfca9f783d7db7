/*
 * Wraps OkHttp for asynchronous JSON, form, multipart-upload and ranged-download requests. Every
 * request is sent with enqueue and its result goes to OkHttpCallBack or OkHttpFileDowloadCallBack.
 * A lazily created shared instance holds two clients. mOkHttpClient runs the header-adding
 * interceptor and the cookie jar. mOkHttpClient_new has only timeouts and hostname checking, and
 * it carries uploads and downloads. Headers come from headermap, plus SharedPreferences keys
 * listed in spfmap that the interceptor copies into headermap on every request. initConfig
 * rebuilds both clients, so calls already enqueued stay on the replaced clients, where cancelTag
 * no longer looks.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.cookie.DefaultCookiesManager;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 
 * @功能描述: OKHttpClient的包装类，用于HTTP请求
 */
@Deprecated
@NBSInstrumented
public class OKHttpUtil {

	//LOG_TAG
	private static final String LOG_TAG = "TAG";

	//JSON
	private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
	//MEDIA_TYPE_MARKDOWN
	private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown;charset=utf-8");
	//MEDIA_TYPE_OCTET_STREAM
	private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

	//设置默认超时时间
	private static long DEFAULT_MILLISECONDS = 30000L;

	//实例对象
	private volatile static OKHttpUtil mInstance;
	//定义mOkHttpClient
	private OkHttpClient mOkHttpClient;
	//定义mOkHttpClient_new 用于文件上传和下载
	private OkHttpClient mOkHttpClient_new;

	//默认缓存时间
	private int cache_time = 5;

	// Header Map
	private Map<String, String> headermap = new ConcurrentHashMap<>();

	//定义SharedPreferences信息
	private SharedPreferences sharedPreferences=null;
	//定义SharedPreferences key header_key
	private Map<String, String> spfmap = new ConcurrentHashMap<>();

	//定义接口拦截器
	private HttpCallBackInterceptor callBackInterceptor = null;

	/**
	 * 单例代码
	 * 在构造方法中进行初始化
	 */
	public OKHttpUtil() {
		// On a freshly built object both client fields are still null, so this branch runs and
		// builds both clients without a Context; getOKHttpClient assigns mOkHttpClient_new itself
		// as a side effect, and the result goes to mOkHttpClient.
		if (mOkHttpClient == null || mOkHttpClient_new == null) {
			mOkHttpClient = getOKHttpClient(null);
		}
	}


	/**
	 * 提供一个接口，获取当前静态的Header
	 * @return
	 */
	public Map getHeadermap(){
		// Returns the field itself, not a copy, so entries a caller puts into this map are sent on
		// every later request through mOkHttpClient.
		return headermap;
	}


	/**
	 * 提供一个接口，获取SDK内部的OkHttpClient
	 * @return
	 */
	public OkHttpClient getmOkHttpClient(){
		// Returns the client held right now; a later initConfig replaces the field, so a reference
		// kept from here keeps the old timeouts.
		return mOkHttpClient;
	}

	/**
	 * 提供一个接口，获取SDK内部的接口监听
	 * @return
	 */
	public HttpCallBackInterceptor getCallBackInterceptor(){
		return callBackInterceptor;
	}

	/**
	 * 提供一个接口，以供外部调用，设置SDK内部的接口监听中的方法
	 * @param callBackInterceptor
	 */
	public void setCallBackInterceptor(HttpCallBackInterceptor callBackInterceptor){
		// The interceptor is read each time a request is built and handed to its callback, so a
		// change affects only requests started afterwards.
		this.callBackInterceptor = callBackInterceptor;
	}


	/**
	 * 单例模式 public static
	 *
	 * @return OKHttpUtil
	 */
	public static OKHttpUtil getInstance() {
		// Creates the shared object on first use; the constructor is also public, and each object
		// built with it owns its own clients and header maps.
		if (mInstance == null) {
			mInstance = new OKHttpUtil();
		}
		return mInstance;
	}


	/**
	 * 静态设置Header
	 * @param key
	 * @param value
	 */
	public void setHeaderStatic(String key,String value){
		// baseInterceptor applies stored headers to every request on mOkHttpClient after trimming
		// name and value; a repeated key overwrites the earlier value, and ConcurrentHashMap
		// rejects a null key or value with NullPointerException.
		headermap.put(key,value);
	}


	/**
	 * key-value
	 * 将SharePreferences 信息写入HttpHeader
	 * 因为获取SharePreferences 有可能在使用的时候已经成立，或者又消失，因此放到拦截器中读取。
	 * @param keySpf		SPF的Key
	 * @param headerKey		Header的Key
	 */
	public void setHeaderFromSharePreferences(SharedPreferences sharedPreferences, String keySpf, String headerKey){
		// Only one SharedPreferences object is kept, and each call replaces it, so every mapping
		// in spfmap is looked up in the most recently passed preferences.
		this.sharedPreferences = sharedPreferences;
		// Maps a preferences key to a header name; the value itself is read later, at request
		// time, by baseInterceptor.
		spfmap.put(keySpf, headerKey);
	}

	/**
	 * 设置缓存时间
	 * @param cache_time
	 */
	public void setCache_time(int cache_time) {
		this.cache_time = cache_time;
	}


	/**
	 * 初始化OKHttpClient
	 * @param context
	 */
	public synchronized void initConfig(Context context) {
		// Rebuilds both clients with the current DEFAULT_MILLISECONDS; synchronized with the other
		// initConfig and with getOKHttpClient on the same object.
		mOkHttpClient = getOKHttpClient(context);
	}

	/**
	 * 初始化OKHttpClient
	 * @param context
	 * @param time_out 设置超时时间
	 * @param cache_time 设置缓存时间
	 */
	public synchronized void initConfig(Context context, int time_out, int cache_time) {
		this.cache_time = cache_time;
		// DEFAULT_MILLISECONDS is static, so this timeout, in milliseconds, also applies to
		// clients built later by any instance; for example 15000 gives 15-second connect and read
		// timeouts. It has to be assigned before the rebuild on the next line, which reads it.
		DEFAULT_MILLISECONDS = time_out;
		mOkHttpClient = getOKHttpClient(context);
	}


	/**
	 * 初始化OKHttpClient
	 *
	 * @param context
	 * @return OkHttpClient mOkHttpClient1
	 */
	private synchronized OkHttpClient getOKHttpClient(final Context context) {
	    //使用系统默认的主机名校验
		OkHttpClient.Builder builderClient = NBSOkHttp3Instrumentation.builderInit();
		// Connect and read timeouts both use DEFAULT_MILLISECONDS, 30000 ms unless initConfig
		// changed it. The interceptor added with addInterceptor runs once per call, before retries
		// and redirects; the network interceptor runs for each network exchange.
		builderClient.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.hostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						// Delegates to the platform default verifier, so host names are checked
						// the same way HttpsURLConnection checks them.
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				})
		        //添加网络拦截器
				.addNetworkInterceptor(new NetworkInterceptor())
                //添加应用/SDK 拦截器
				.addInterceptor(new baseInterceptor());
		//默认开启cookie管理器
		builderClient.cookieJar(new DefaultCookiesManager());
		// Same timeouts and hostname check but no interceptors and no cookie jar, so requests on
		// this client carry neither headermap entries nor stored cookies. It is reassigned on
		// every call, which is how the constructor and initConfig refresh it.
		mOkHttpClient_new = NBSOkHttp3Instrumentation.builderInit()
				.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.hostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				}).build();

		// Only the main client is returned; the caller stores it in mOkHttpClient.
		return builderClient.build();
	}


	/**
	 * 网络拦截器
	 *
	 */
	private class NetworkInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request originalRequest = chain.request();
			// Forwards the request unchanged and returns the response exactly as received.
			Response response = chain.proceed(originalRequest);
			return response;
		}
	}

	/**
	 * 为了设置Header信息
	 *  In order to set the Header information
	 *
	 */
	private class baseInterceptor implements Interceptor{
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request originalRequest = chain.request();
			// Works on a copy of the incoming request; only the rebuilt copy goes down the chain.
			Request.Builder requestBuild = originalRequest.newBuilder();
			// Set first, so a headermap entry named Content-Type, applied later with header(),
			// replaces this value.
			requestBuild.header("Content-Type","application/json");
			try{
				/*
		         * 如果original Header的Map不为空，拿出来增加信息
		         * If the original hearer-map is not empty, put out the information
		         */
		        Iterator ite = spfmap.entrySet().iterator();
				//往全局Map中存放sp值
				while(ite.hasNext()){
					Map.Entry entry  = (Map.Entry) ite.next();
					String keySpf = entry.getKey().toString();
					String headerKey = entry.getValue().toString();
					// A key missing from the preferences leaves headermap unchanged, so a value
					// copied earlier keeps being sent after its preference is removed. A value
					// stored as a non-string type makes getString throw, which the catch below
					// logs.
					if(sharedPreferences!=null && sharedPreferences.contains(keySpf)){
						// Example: spfmap maps token to Authorization and the preferences hold
						// "abc "; headermap gets Authorization, and after trimming below the
						// request carries Authorization: abc.
						headermap.put(headerKey,sharedPreferences.getString(keySpf,""));
					}

				}
				//遍历即可
				for (Map.Entry<String, String> header : headermap.entrySet()) {
					if (header.getKey() != null && header.getValue() != null) {
						String name = header.getKey().trim();
						String value = header.getValue().trim();
						// header() replaces any value already set under this name instead of
						// adding a second line.
						requestBuild.header(name, value);
					}
				}
			}catch (Exception e){
				// A failure while copying is logged, and the request still goes out with whatever
				// headers were set before the exception.
				Log.e(e.toString());
			}
			Response response = chain.proceed(requestBuild.build());
			return response;
		}

	}


	/** JSON 格式数据 压缩处理
	 *
	 * @param body
	 * @return
     */
	private RequestBody gzip(final RequestBody body) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return body.contentType();
			}
			@Override
			public long contentLength() {
				return -1; // We don't know the compressed length in advance!
			}
			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
				body.writeTo(gzipSink);
				gzipSink.close();
			}
		};
	}

	/**
	 * 封装GET方法
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param params                       请求参数
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
	 */
	public void get(Context context, String url, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {
	    //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
		String urlStr = HttpLibUtils.appendParams(url, params);
        // appendParams has already merged params into the query string, so the check runs on the
        // full address and that same string goes to the callback.
        if(!HttpLibUtils.isUrlWrong(urlStr,textOKHttpResponseHandler)){
            Request.Builder builder = new Request.Builder();

            CacheControl.Builder builder_cache = new CacheControl.Builder();
            //不使用缓存
			builder_cache.noCache();
            // no-cache means a stored response is not used unless the server revalidates it first.
            builder.cacheControl(builder_cache.build());
            // The Context is the tag, which cancelTag(Context) later matches through its
            // toString().
            builder.url(urlStr).tag(context).get();

            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
            // The cache type is null here, and the body text is null because GET sends no body.
            call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, urlStr, headermap, null, request, textOKHttpResponseHandler));
        }
	}

	/**
	 * 封装GET方法，主要作为查询使用
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param	cacheType						缓存类型
	 * @param url                          请求url
	 * @param params                       请求参数
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
	 */
	public void get(Context context, CacheType cacheType, String url, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler){
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
		String urlStr = HttpLibUtils.appendParams(url, params);
		if(!HttpLibUtils.isUrlWrong(urlStr,textOKHttpResponseHandler)){
            Request.Builder builder = new Request.Builder();

			CacheControl.Builder builder_cache = new CacheControl.Builder();
			//放置缓存时间
			if(cacheType == CacheType.ONLY_NETWORK){
				// ONLY_NETWORK turns on no-cache; every other type takes the 30 ms max-age branch,
				// so a stored copy older than 30 ms counts as stale.
				builder_cache.noCache();
			}
			else{
				builder_cache.maxAge(30, TimeUnit.MILLISECONDS);
			}
			builder_cache.maxAge(30, TimeUnit.MILLISECONDS);
            builder.cacheControl(builder_cache.build());
			builder.url(urlStr).tag(context).get();

			//创建Request
			Request request = builder.build();
			//创建Call
			Call call = mOkHttpClient.newCall(request);
			// Unlike the plain get, this passes the chosen cacheType on to the callback.
			OkHttpCallBack okHttpCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, cacheType, urlStr, headermap, null, request, textOKHttpResponseHandler);
			call.enqueue(okHttpCallBack);
        }
	}


	/**
	 * 封装POST方法
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param paramsEntity                 请求实体对象，暂时只可传入Entity，
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
	 */
	public void post(Context context, String url, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            RequestBody body;
            Request.Builder builder;
            builder = new Request.Builder().url(url).tag(context);
			String jsonEntity = null;
            // A null map still sends a POST, with a zero-length body and no media type.
            if (paramsEntity == null) {
                body = RequestBody.create(null, new byte[0]);
				builder.post(body);
            } else {
                try {
					// HttpJsonCommonParser turns the map into a JSON string; that string is sent
					// with the JSON media type and also given to the callback.
					jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
					body = RequestBody.create(JSON, jsonEntity);
					builder.post(body);
				}catch (Exception e){
                    // On a serialization failure the error is logged, jsonEntity stays null, and
                    // no body is attached before the request is built.
                    Log.e(LOG_TAG, "----post---: " + e.toString(), e);
                }
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
        }
	}


    /**
     * 封装POST方法
     *
     * @param context
     * @param url                  请求url
	 * @param jsonEntity             请求实体对象，暂时只可传入Entity，
     * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
     */
    public void post(Context context,String url, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            RequestBody body;
            Request.Builder builder=new Request.Builder().url(url).tag(context);
            // TextUtils.isEmpty treats null and "" alike, so either one sends a zero-length body
            // with no media type.
            if (TextUtils.isEmpty(jsonEntity)) {
                body = RequestBody.create(null, new byte[0]);
                builder.post(body);
            } else {
				// The string is sent as given under the JSON media type; its content is not parsed
				// here.
				body = RequestBody.create(JSON, jsonEntity);
				builder.post(body);
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
		}
    }


	/**
	 * 封装PUT方法
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param paramsEntity                 请求实体对象，暂时只可传入Entity，
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
     */
	public void put(Context context, String url, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            RequestBody body;
            Request.Builder builder=new Request.Builder().url(url).tag(context);
			String jsonEntity = null;
			// Same shape as post: a null map gives an empty body, otherwise the serialized JSON is
			// sent with PUT.
			if (paramsEntity == null) {
                body = RequestBody.create(null, new byte[0]);
                builder.put(body);
            } else {
                try {
					jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
					body = RequestBody.create(JSON, jsonEntity);
					builder.put(body);
				}catch (Exception e){
                    // A failed serialization is logged and jsonEntity stays null for the callback.
                    Log.e(LOG_TAG,"----put---: "+e.toString(),e);
                }
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
        }
    }

    /**
	 * 封装PUT方法
	 *
 	 * @param context
 	 * @param url                    请求url
	 * @param jsonEntity               请求实体对象，暂时只可传入Entity，
	 * @param textOKHttpResponseHandler      返回TextHttpResponseHandler的监听
     */
    public void put(Context context,String url, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            RequestBody body;
            Request.Builder builder=new Request.Builder().url(url).tag(context);
            // Null or empty text sends an empty PUT body without a media type; other text is sent
            // as JSON unchanged.
            if (TextUtils.isEmpty(jsonEntity)) {
                body = RequestBody.create(null, new byte[0]);
                builder.put(body);
            } else {
				body = RequestBody.create(JSON, jsonEntity);
				builder.put(body);
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
        }
    }



    /**
	 *封装DELETE方法
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param paramsEntity                 请求实体对象
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
       */
	public void delete(Context context, String url, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {

            Request.Builder builder=new Request.Builder().url(url).tag(context);
			String jsonEntity = null;
			// Without a map the request uses delete() with no caller body; otherwise the
			// serialized map becomes the DELETE body.
			if (paramsEntity == null) {
                builder.delete();
            } else {
                try {
					jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
					RequestBody body = RequestBody.create(JSON, jsonEntity);
					builder.delete(body);
				}catch (Exception e){
                    // A failed serialization is logged, and the request is still built and
                    // enqueued below.
                    Log.e(LOG_TAG,"----delete---: "+e.toString(),e);
                }
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
        }
    }


    /**
     *封装DELETE方法
     *
     * @param context                      上下文者和tag中的context一致，以便取消请求时使用
     * @param url                          请求url
     * @param jsonEntity                       请求实体对象
     * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
     */
    public void delete(Context context, String url, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            RequestBody body;
            Request.Builder builder=new Request.Builder().url(url).tag(context);
            // Null or empty text leads to delete() without a caller body; other text is sent as
            // the JSON body.
            if (TextUtils.isEmpty(jsonEntity)) {
                builder.delete();
            } else {
                body = RequestBody.create(JSON, jsonEntity);
                builder.delete(body);
            }
            //创建Request
            Request request = builder.build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler));
        }
    }


	/**
	 * POST请求表单参数
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param formBodys                       请求需要的formBody参数
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
     */
	public void postForm(Context context, String url, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            // A null map gives an empty form; entries are added in the map's iteration order and
            // form-URL-encoded by FormBody.
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).post(formBody).tag(context).build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			// Form requests pass an empty string, not null, as the body text for the callback.
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler));
        }
	}


    /**
	 * PUT请求表单参数
	 *
	 * @param context						上下文者和tag中的context一致，以便取消请求时使用
	 * @param url							请求url
	 * @param formBodys         请求需要的formBody参数
	 * @param textOKHttpResponseHandler   返回TextHttpResponseHandler的监听
     */
	public void putForm(Context context, String url, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            // Same form building as postForm, sent with PUT.
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).put(formBody).tag(context).build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler));
        }
	}

	/**
	 * DELETE请求表单参数
	 *
	 * @param context                      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url                          请求url
	 * @param formBodys                    请求需要的formBody参数
	 * @param textOKHttpResponseHandler    返回TextHttpResponseHandler的监听
	 */
	public void deleteForm(Context context, String url, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            // Same form building as postForm, sent as a DELETE body.
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).delete(formBody).tag(context).build();
            //创建Call
            Call call = mOkHttpClient.newCall(request);
			call.enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler));
        }
	}

	/**
	 * 上传文件，并回调上传进度
	 * @param context      上下文者和tag中的context一致，以便取消请求时使用
     * @param url
     * @param headers          文件需要添加的请求头
     * @param file             文件
     * @param fileHttpResponseHandler
     */
    public void UploadFileProgress(final Context context, String tag, String url, Map<String, String> headers, File file, FileHttpResponseHandler fileHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,fileHttpResponseHandler)) {
            //1.创建RequestBody 增加一个处理中的回调
            RequestBody body = new CountingFileRequestBody(file, MEDIA_TYPE_MARKDOWN, fileHttpResponseHandler);
            //2.构建请求
            Request request = new Request.Builder().url(url).tag(tag).header("Content-Type", "application/json")
                    .headers(Headers.of(headers))
                    .post(body).build();
            //3.对所有响应添加回调
            mOkHttpClient_new.newCall(request).enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, fileHttpResponseHandler));
        }
    }


	/**
	 * 文件形式同样用POST 但是因为要传输的东西较大，与普通post不同，所以是采用：MultipartBody.Builder来构建
	 * @param context上下文者和tag中的context一致，以便取消请求时使用
     * @param url             请求url
     * @param headers              文件需要添加的请求头
     * @param file
     * @param fileHttpResponseHandler
     */
    public void UploadFileByMultipartBodyAndProgress(final Context context, String tag, String url, Map<String, String> headers, Map<String,String> formDataPart, File file, FileHttpResponseHandler fileHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,fileHttpResponseHandler)) {
            //1.增加一个处理中的回调 fileHttpResponseHandler
            CountingFileRequestBody fileBody = new CountingFileRequestBody(file, MEDIA_TYPE_OCTET_STREAM, fileHttpResponseHandler);
            //2.构建Body
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file goes into a form part named file, under the file's own name, wrapped in the
            // counting body built above around fileHttpResponseHandler.
            builder.setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody);
            // Each extra entry becomes a plain text form field after the file part; keySpf holds
            // the field name and headerKey its value.
            if (formDataPart != null && !formDataPart.isEmpty()) {
                Iterator<Map.Entry<String, String>> ite = formDataPart.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry entry = ite.next();
                    String keySpf = entry.getKey().toString();
                    String headerKey = entry.getValue().toString();
                    builder.addFormDataPart(keySpf, headerKey);
                }
            }
            RequestBody requestBody = builder.build();
            // Tagged with the String tag rather than the Context, so cancelTag(String) with the
            // same text finds it. It is sent on mOkHttpClient_new, so no interceptor adds
            // headermap entries, though the callback still receives mOkHttpClient and headermap.
            final Request request = new Request.Builder().url(url).tag(tag).headers(Headers.of(headers)).post(requestBody).build();
            //3.对所有响应添加回调
            mOkHttpClient_new.newCall(request).enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, fileHttpResponseHandler));
        }
    }


	/**
	 * 根据url下载文件，支持断点下载
	 * @param context      上下文者和tag中的context一致，以便取消请求时使用
	 * @param url               下载连接
	 * @param folderPath                 存储目标文件夹的路径
	 * @param filename               文件名称
	 * @param fileHttpResponseHandler
     */
	public void downloadFile(final Context context, String tag, String url, String folderPath, String filename, final FileHttpResponseHandler fileHttpResponseHandler) {
        //判断URL是否正确，不正确则返回true，继续执行，正确则返回false
        //给出怎样的建议：URL不正确，或者用户输入额URL不完整
        if(!HttpLibUtils.isUrlWrong(url,fileHttpResponseHandler)) {
            final File folder = new File(folderPath);
            if (!folder.exists()) {
                // mkdirs also creates any missing parent folders of folderPath.
                folder.mkdirs();
            }
            final File file = new File(folderPath, filename);
            // Resumes two bytes before the end of an existing file. A 1000-byte file asks for
            // bytes=998-, while a missing file (length 0) or a 1-byte file gives a negative start,
            // clamped to 0, which requests the whole resource.
            long rangeStart = file.length()-2;
            if (rangeStart < 0) {
                rangeStart = 0;
            }
            // An open-ended byte range from rangeStart to the end; HTTP header names are
            // case-insensitive, so RANGE is read as Range.
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .header("RANGE", "bytes=" + rangeStart + "-")
                    .build();
            Log.e("TAG", "--file.length()--: " + file.length());
            // The download callback receives the target file and the same rangeStart, and the call
            // runs on mOkHttpClient_new without the header interceptor.
            mOkHttpClient_new.newCall(request).enqueue(new OkHttpFileDowloadCallBack(context,callBackInterceptor, url, headermap, null, file, rangeStart, fileHttpResponseHandler));
		}
	}


	/**
     * 根据Tag取消发出的OKhttp请求，传入Tag
     *
     * @param tag
     */
    public void cancelTag(Context tag) {
        // Uses the Context's toString(), which matches requests tagged with that same Context,
        // because matching compares tags by toString().
        cancelTag(tag.toString());
    }

    /**
     * 根据Tag取消发出的OKhttp请求，传入Tag
     *
     * @param tag
     */
    public void cancelTag(String tag) {
        // Scans queued and running calls on both clients, so a tag cancels pending and in-flight
        // requests alike; untagged calls are skipped. Matching uses equals on toString(), so
        // distinct tags with equal text are cancelled together.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            Object tagFor = call.request().tag();
            if (tagFor != null && tag.equals(tagFor.toString())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            Object tagFor = call.request().tag();
            if (tagFor != null && tag.equals(tagFor.toString())) {
                call.cancel();
            }
        }
		// The second client holds uploads and downloads, whose tags are the String passed to those
		// methods.
		for (Call call : mOkHttpClient_new.dispatcher().queuedCalls()) {
			Object tagFor = call.request().tag();
			if (tagFor != null && tag.equals(tagFor.toString())) {
				call.cancel();
			}
		}
		for (Call call : mOkHttpClient_new.dispatcher().runningCalls()) {
			Object tagFor = call.request().tag();
			if (tagFor != null && tag.equals(tagFor.toString())) {
				call.cancel();
			}
		}
    }

	/**
	 * 通过context判断网络状态
	 * @param context    上下文者和tag中的context一致，以便取消请求时使用
	 * @param url    请求url
	 * @param textOKHttpResponseHandler
	 * @return
     */
	public boolean JudgeNetwork(Context context,String url,TextHttpResponseHandler textOKHttpResponseHandler,HttpCallBackInterceptor httpCallBackInterceptor){
		// Returns true only when the status is NO_NETWORK or OUTAGE; a null context, or any other
		// status, returns false without calling the handler.
		boolean result = false;
		//判断网络
		if(context!=null){
			// The status comes from the NetWorkUtils singleton for this context and goes to the
			// passed interceptor, not the field, before any check, whatever its value.
			CommitteeNetworkStatus cns = com.zalterix.sdk.networkstate.util.NetWorkUtils.getInstance(context).nowNetStatusDetail(context);

			//判断网络状态是否回调
			if(httpCallBackInterceptor!=null){
				httpCallBackInterceptor.NetWorkStatus(context,url,cns);
			}
			if ( cns == CommitteeNetworkStatus.NO_NETWORK) {
				if(textOKHttpResponseHandler!=null){
					// No network reports code 1, with an empty HttpInfo, an empty body string and
					// an UnknownHostException.
					textOKHttpResponseHandler.onFailure(1,new HttpInfo(null),"",new UnknownHostException());
				}
				result = true;
			}
			else if ( cns == CommitteeNetworkStatus.OUTAGE) {
				if(textOKHttpResponseHandler!=null){
						// An outage reports code 0 with the same empty payload, so handlers can
						// tell the two cases apart only by the code.
						textOKHttpResponseHandler.onFailure(0,new HttpInfo(null),"",new UnknownHostException());
					}
				result = true;
			}
		}
		return result;
	}
}
