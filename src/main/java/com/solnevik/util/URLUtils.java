/*
 * Pulls parameters out of URLs in two ways. One splits the text after the first '?' into key/value
 * pairs. The other URL-decodes the text after the last ':' as a JSON object and copies four string
 * fields from it.
 */
package com.solnevik.util;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * URL中获取参数的工具类
 */
@NBSInstrumented
public class URLUtils
{
	
	public static Map<String, Object> URLParseParam2(String URL)
	{
		Map<String, Object> mapRequest = new HashMap<String, Object>();
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null)
		{
			return mapRequest;
		}
		
		String[] arrSplit = null;
		
		arrSplit = strUrlParam.split("[&]");
		// Each &-separated piece is split on '='. For a=1&b=&c the map gets a→1 and b→"", while c,
		// which has no '=', is left out.
		for (String strSplit : arrSplit)
		{
			String[] arrSplitEqual = null;
			
			// 解析参数值为null字符串为你的情况
			if (strSplit.endsWith("="))
			{
				arrSplitEqual = strSplit.split("[=]");
				// With a trailing '=', the value is everything after the first '=', so a=x= stores
				// x= under a.
				String result = strSplit.substring(strSplit.indexOf("=")+1, strSplit.length());
				// 解析出键值
				if (arrSplitEqual.length > 1)
				{
					mapRequest.put(arrSplitEqual[0], result);
                }
				else
				{
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
			else
			{
				arrSplitEqual = strSplit.split("[=]");
				
				// 解析出键值
				if (arrSplitEqual.length > 1)
				{
					// Only the part between the first and second '=' is kept, so a=x=y maps a to
					// x.
					mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
				}
				else if("".equals(arrSplitEqual[0]))
				{
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}
	
	/**
	 * 组装字符串 纯JAVA 封装Url中zpx:httpreqeust参数
	 */
	public static Map<String, String> URLParseParam3(String URL)
	{
		Map<String, String> mapRequest = new HashMap<String, String>();
		// The JSON must follow the last ':' as URL-encoded UTF-8. Fields are put in order, so a
		// missing key stops the copy partway through and leaves the earlier fields in the map.
		String s = URL.substring(URL.lastIndexOf(":") + 1, URL.length());
		try{
			String result = URLDecoder.decode(s, "UTF-8");
			JSONObject JString = NBSJSONObjectInstrumentation.init(result);
			mapRequest.put("param",JString.getString("param"));
			mapRequest.put("CBPluginName",JString.getString("CBPluginName"));
			mapRequest.put("CBTagName",JString.getString("CBTagName"));
			mapRequest.put("token",JString.getString("token"));
		}
		catch(Exception e){
			LOGGER.info(e);
		}
		return mapRequest;
	}

	/**
	 * 过滤URL中主页面参数
	 */
	private static String TruncateUrlPage(String strURL)
	{
		// Without a '?', indexOf gives -1, so the whole string is returned.
		String strAllParam=strURL.substring(strURL.indexOf("?") + 1, strURL.length());
	    return strAllParam;
	}
	
	private URLUtils()
	{

	}
	
}
