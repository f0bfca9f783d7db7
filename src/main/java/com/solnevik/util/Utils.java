/*
 * Collects helpers for the app's WebView pages and for the device. They cover byte-size text,
 * mapping file extensions to knowledge types, null-like string checks, a JavaScript bridge reply
 * with version and device id, launching other apps, network state, the WebView user agent, device
 * details, deleting small downloaded files, URL scheme completion, random digit strings and
 * SHA-256 hex digests. getVersionInfo is the one method that reads the stored Context, so it needs
 * an instance built with the Context constructor. initUA fills spf before building the user agent
 * from the stored token and location.
 */
package com.solnevik.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.solnevik.App;
import com.solnevik.TokenOverTimeReceiver;
import com.solnevik.http.HttpUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

@NBSInstrumented
public class Utils {

    /**
     * Set only by the Context constructor; an instance built from a TokenOverTimeReceiver leaves
     * it null, and getVersionInfo then throws a NullPointerException.
     */
    private Context m;
    /**
     * Holds the plugin name that getVersionInfo read last.
     */
    private String CBplugName = "";
    /**
     * Replaced with a new SharedPreferencesUtil on each initUA call.
     */
    private SharedPreferencesUtil spf;
    private TokenOverTimeReceiver t;

    public Utils(Context mContext) {
        m = mContext;
    }

    public Utils(TokenOverTimeReceiver ts) {
        t = ts;
    }

    public static String getByte(long l) {
        return getByte(l, 2);
    }

    /**
     * Each unit applies only when the size is strictly above it, so with w = 2, 1024 prints as
     * 1024B and 1536 as 1.50KB. The *100/100 pair leaves the value unchanged, so String.format
     * alone rounds to w decimals, using the default locale's decimal separator.
     */
    public static String getByte(long l, int w) {
        String s;
        // 1024*1024*1024 is 1073741824, which still fits in an int, so the comparison does not
        // overflow.
        if (l > 1024 * 1024 * 1024) {
            s = String.format("%." + w + "f", ((double) l / 1024 / 1024 / 1024 * 100) / 100) + "GB";
        } else if (l > 1024 * 1024) {
            s = String.format("%." + w + "f", ((double) l / 1024 / 1024 * 100) / 100) + "MB";
        } else if (l > 1024) {
            s = String.format("%." + w + "f", ((double) l / 1024 * 100) / 100) + "KB";
        } else {
            s = l + "B";
        }
        return s;
    }

    public String getFileType(String fileTypeNative, String url) {
        String fileType;
        String sType;
        // An explicit type wins; otherwise the URL's extension is used, and with neither the
        // result is the empty string.
        if (fileTypeNative == null || "".equals(fileTypeNative)) {
            if (url == null || "".equals(url)) {
                fileType = getFileTypeByString("");
            } else {
                sType = url.substring(url.lastIndexOf("/") + 1).substring(url.substring(url.lastIndexOf("/") + 1).lastIndexOf(".") + 1, url.substring(url.lastIndexOf("/") + 1).length());
                fileType = getFileTypeByString(sType);
            }
        } else {
            fileType = getFileTypeByString(fileTypeNative);
        }
        return fileType;

    }

    public String getFileTypeByString(String type) {
        String typeFormat,fileType;
        // Lower-casing makes matching case-insensitive. The type constants themselves also match,
        // so an already-mapped value such as video maps to itself; a null argument throws here.
        typeFormat = type.toLowerCase();
        if (typeFormat.equals(KnowledgeType.IMAGE) ||
                typeFormat.equals("png") ||
                typeFormat.equals("jpg") ||
                typeFormat.equals("jpeg") ||
                typeFormat.equals("bmp") ||
                typeFormat.equals("gif")) {
            fileType = KnowledgeType.IMAGE;
        } else if (typeFormat.equals(KnowledgeType.VIDEO) ||
                typeFormat.equals("rmvb") ||
                typeFormat.equals("mp4") ||
                typeFormat.equals("mov") ||
                typeFormat.equals("avi") ||
                typeFormat.equals("wmv") ||
                typeFormat.equals("flv") ||
                typeFormat.equals("mpg") ||
                typeFormat.equals("m3u8")) {
            fileType = KnowledgeType.VIDEO;
        } else if (typeFormat.equals(KnowledgeType.WORD) ||
                typeFormat.equals("docx") ||
                typeFormat.equals("doc")) {
            fileType = KnowledgeType.WORD;
        } else if (typeFormat.equals(KnowledgeType.PDF)) {
            fileType = KnowledgeType.PDF;
        } else if (typeFormat.equals(KnowledgeType.EXCEL) ||
                typeFormat.equals("xlsx") ||
                typeFormat.equals("xls")) {
            fileType = KnowledgeType.EXCEL;
        } else if (typeFormat.equals(KnowledgeType.AUDIO) ||
                typeFormat.equals("mp3") ||
                typeFormat.equals("wma") ||
                typeFormat.equals("wav")) {
            fileType = KnowledgeType.AUDIO;
        } else if (typeFormat.equals("ppt") ||
                typeFormat.equals("pptx") ||
                typeFormat.equals("potx") ||
                typeFormat.equals("potm") ||
                typeFormat.equals("pptm") ||
                typeFormat.equals("pot") ||
                typeFormat.equals("ppt") ||
                typeFormat.equals("ppsx") ||
                typeFormat.equals("pps")) {
            fileType = KnowledgeType.PPT;
        } else if (typeFormat.equals("xuanyes")) {
            fileType = KnowledgeType.XYPAGE;
        } else if (typeFormat.equals("txt")) {
            fileType = KnowledgeType.TXT;
        } else {
            // Unrecognised extensions map to the empty string, not null.
            fileType = "";
        }
        return fileType;
    }

    /**
     * Although this is a non-static inner class, its String fields are compile-time constants, so
     * callers read them as Utils.KnowledgeType.X without any instance.
     */
    public class KnowledgeType {
        public static final String TXT = "txt";
        public static final String PDF = "pdf";
        public static final String WORD = "word";
        public static final String VIDEO = "video";
        public static final String EXCEL = "excel";
        public static final String IMAGE = "image";
        public static final String AUDIO = "audio";
        public static final String PPT = "ppt";
        public static final String XYPAGE = "xy";
    }

    public static boolean isEmpty(Object str) {
        // Uses the argument's own equals, so besides a real null, only a value equal to an empty
        // string, the text null or the quoted text "null" counts as empty.
        if (str == null || str.equals("") || str.equals("null") || str.equals("\"null\"")) {
            return true;
        } else {
            return false;
        }
    }

    public void getVersionInfo(String url, WebView webView) {
        Map<String, String> map = new HashMap<String, String>();
        // The map is filled from the JSON after the last ':' of the URL, and keys missing there
        // come back as null.
        map = URLUtils.URLParseParam3(url);
        TelephonyManager tm = (TelephonyManager) m.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The device id gets a fixed 203 prefix, the same as in getDeviceid.
        String deviceId = "203"+tm.getDeviceId(); // 设备识别码

        try {
            // Parsing param first means malformed JSON throws JSONException and ends the method
            // before any reply reaches the page.
            NBSJSONObjectInstrumentation.init(map.get("param"));
            CBplugName = map.get("CBPluginName");
            // Only the cb plugin gets a reply: a JSON message carrying the installed version code
            // and the device id, with lastVer fixed at 0.
            if ("cb".equals(CBplugName)) {
                String param = String.format("{\"pluginname\":\"%s\",\"tagname\":\"%s\",\"param\":{\"curVer\":%d,\"deviceId\":\"%s\",\"lastVer\":0,\"lastVerDesc\":\"\"}}",
                        CBplugName,
                        "",
                        App.getLocalVersionCode(m.getApplicationContext()),
                        deviceId);
                try {
                    // URL-encoding turns quotes into percent escapes, so the message can sit
                    // inside the single-quoted JavaScript string literal below.
                    param = URLEncoder.encode(param, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LOGGER.info(e);
                }
                webView.loadUrl("javascript:window.y_bridge_public.ntvCB('" + param + "')");

            }
        } catch (JSONException e) {
            LOGGER.info(e);
        }
    }

    /**
     * Starts the package's launcher activity with data1 and data2 copied from the bundle and an
     * empty appjump extra, so the bundle must not be null. A package that is not installed only
     * brings up a toast.
     */
    public void jumpApp(Context mContext, String packname, Bundle bundle) {
        if (checkApkExist(mContext, packname)) {
            final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
            Intent intent = new Intent();// 创建意图
            intent = packageManager.getLaunchIntentForPackage(packname);
            intent.putExtra("data1", bundle.getString("data1"));
            intent.putExtra("data2", bundle.getString("data2"));
            intent.putExtra("appjump", "");
            mContext.startActivity(intent);
        } else {
            ToastUtils.showToast(mContext, "您的手机还没有安装该应用", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 按包名和Activity名跳转到其他应用
     */
    public void jumpApp(Context mContext, String packname, Bundle bundle, String activity) {
        if (checkApkExist(mContext, packname)) {
            Intent intent = new Intent();
            // The activity name is appended to the package with a dot, so package com.a with
            // activity Main targets com.a.Main; activity must be given relative to the package.
            intent.setComponent(new ComponentName(packname, packname + "." + activity));
            intent.putExtra("data1", bundle.getString("data1"));
            intent.putExtra("data2", bundle.getString("data2"));
            intent.putExtra("appjump", "");
            mContext.startActivity(intent);
        } else {
            ToastUtils.showToast(mContext, "您的手机还没有安装该应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 微信api
     */
    public void getWechatApi(Context context) {

        try {
            // Opens a fixed launcher component of another app. FLAG_ACTIVITY_NEW_TASK lets a
            // non-Activity context start it, and if the app is absent the catch receives
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "您的手机还没有安装该应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查是否安装应用
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name is reported as not installed without asking PackageManager.
        // GET_UNINSTALLED_PACKAGES also matches apps that were removed with their data kept.
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                LOGGER.info(e);
            }
        }
        return false;
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the result is the network's
        // isAvailable flag.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //得到网络连接信息
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                //去进行判断网络是否连接
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 确定网络类型
     */
    public String GetNetype(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "当前没有网络";
        }

        int nType = networkInfo.getType();
        // Only mobile and Wi-Fi get codes; any other type, such as Ethernet, keeps -1 and is
        // reported as no network.
        int netType = -1;
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 2;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        switch (netType) {
            case -1:
                return "当前没有网络";
            case 1:
                return "当前WIFI网络";
            case 2:
                return "当前移动网络";
            case 3:
                return "当前net网络";
            default:
                return null;
        }
    }

    /**
     * 设置WebView的UA
     */
    public void initUA(Context context, WebView myWebView) {
        // A throwaway WebView supplies the platform's default user agent, and the app appends its
        // own semicolon-separated fields to it.
        spf = new SharedPreferencesUtil(context);
        WebView webView = new WebView(context);
        webView.layout(0, 0, 0, 0);
        // A TOKEN that is absent (read as the default 1), empty or null drops the token field;
        // otherwise the token is inserted after the app version.
        if ("".equals(spf.getString("TOKEN", "1")) || spf.getString("TOKEN", "1") == null || "1".equals(spf.getString("TOKEN", "1"))) {
            myWebView.getSettings()
                    .setUserAgentString(
                            webView.getSettings().getUserAgentString()
                                    + ";yunxuetang/" + App.getLocalVersionCode(context)
                                    + ";longitude/" + spf.getString("Longitude", "0")
                                    + ";latitude/" + spf.getString("Latitude", "0")
                                    + ";yxtdevice/" + getDeviceName()
                                    + ";yxtos/" + getAndroidOsCode()
                                    + ";deviceid/" + getDeviceid()
                    );
        } else {
            myWebView.getSettings()
                    .setUserAgentString(
                            webView.getSettings().getUserAgentString()
                                    + ";yunxuetang/" + App.getLocalVersionCode(context)
                                    + ";token/" + spf.getString("TOKEN", "")
                                    + ";longitude/" + spf.getString("Longitude", "0")
                                    + ";latitude/" + spf.getString("Latitude", "0")
                                    + ";yxtdevice/" + getDeviceName()
                                    + ";yxtos/" + getAndroidOsCode()
                                    + ";deviceid/" + getDeviceid()
                    );
        }
    }
    /**
     * 获取当前设备信息 deviceId
     */
    public String getDeviceid() {
        String deviceId = "";
        try {
            // Reads its Context from HttpUtil instead of the field m. Any exception, such as a
            // missing telephony service, leaves the result empty.
            TelephonyManager tm = (TelephonyManager) HttpUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = "203" + tm.getDeviceId(); // 设备识别码
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * 获取当前设备信息 yxtos
     */
    public String getAndroidOsCode() {
        String Android = "";
        // Build.VERSION.RELEASE is the user-visible release string, and it gets an Android prefix
        // followed by a space.
        Android = "Android " + android.os.Build.VERSION.RELEASE;
        return Android;
    }
    /**
     * 获取当前设备信息 yxtdevice
     */
    public String getDeviceName() {
        String deviceModel = android.os.Build.MODEL;
        return deviceModel;
    }

    /**
     * 清空缓存 去空文件
     */
    public void clearCache() {
        String path = getInnerSDCardPath();
        // The directory lies under external storage; when it is missing, listFiles returns null
        // and nothing is deleted.
        File file = new File(path + "/Android/data/com.solnevik/downloadModule/video/");
        File[] files = file.listFiles();
        int i;
        if (files != null) {
            for (i = 0; i < files.length; i++) {
                String g = "" + files[i].toString();
                // && binds tighter than ||, so this deletes .mp4 files of at most 1 MiB and any
                // file of at most 200 bytes. A 500 KB .mp4 goes, a 500 KB .txt stays, and a
                // 100-byte file of any kind goes.
                if (files[i].length() <= 1048576 && g.endsWith(".mp4") || files[i].length() <= 200) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 获取内置SD卡路径
     */
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 无协议头时补全后加载URL
     */
    public void loadUrlHttp(WebView myWebView, String content, String postfix) {
        if (content.startsWith("http")){
            myWebView.loadUrl(content + postfix);
        }else {
            if("https:".startsWith("http:"))
            {
                myWebView.loadUrl("http://" + content + postfix);
            }
            else
            {
                myWebView.loadUrl("https://" + content + postfix);
            }
        }
    }
    //引用Random类

    /**
     * 方法 : getNotSimple    返回随机数字符串
     *
     * @param len   : 随机位数
     */
    public static String getNotSimple(int[] param, int len) {
        // Shuffles the caller's array in place, Fisher-Yates style, then reads its first len
        // entries as decimal digits. {1,2,3} shuffled to {3,1,2} with len 2 gives 31, and a
        // leading 0 is lost, so {0,5} gives 5. len must not exceed the array length, and results
        // beyond the int range wrap around.
        Random rand = new Random();
        for (int i = param.length; i > 1; i--) {
            int index = rand.nextInt(i);
            int tmp = param[index];
            param[index] = param[i - 1];
            param[i - 1] = tmp;
        }
        int result = 0;
        for (int i = 0; i < len; i++) {
            result = result * 10 + param[i];
        }
        return "" + result;
    }

    /**
     * 加密方法
     */
    public static String Encrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that setting. The digest comes back as 64 lowercase hex characters, and any
            // exception, including one from a null input, returns null.
            byte[] bt = strSrc.getBytes();
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = bytes2Hex(md.digest()); // to HexString
        } catch (Exception e) {
            LOGGER.info(e);
            return null;
        }
        return strDes;
    }

    private static String bytes2Hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bts) {
            // %02x prints a byte as its unsigned value, so -1 becomes ff and every byte yields
            // exactly two characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
