/*
 * Declares the contract that ties an H5 page's protocol calls to native handlers: one unannotated
 * callback plus sixty-four methods, each tagged with a WbProtocolTarget annotation. Each
 * annotation carries three strings: the dotted protocol name, a JSON descriptor, and a display
 * mark. Every method takes the same pair, the View hosting the page and the ProtocolModel of the
 * call. Each returns void and may throw JSONException, so no handler can hand a result back as a
 * return value. A method's name is its protocolname lowercased with dots replaced by underscores,
 * and each descriptor's ns repeats that protocolname exactly. The interface holds no state and
 * requires no call order.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.model.WbProtocolTarget;

import org.json.JSONException;

/**
 * H5 协议代理接口，每个方法对应注解中 protocolname 指定的协议
 */

public interface OnProxyInterface {

    /**
     * The only member with no annotation, so it has no protocol name of its own. It declares no
     * default body, so every implementer must supply it alongside the sixty-four annotated
     * methods, with the same View and ProtocolModel parameters and the same JSONException.
     */
    void proxyCallBack(View mWebView, ProtocolModel model) throws JSONException;

    /**
     * Each annotation keeps three strings in step: protocolname, the ns inside protocoljson, and
     * the text that opens protocolmark, which repeats the descriptor's name. Renaming a protocol
     * therefore means editing all three, plus the method name, which follows the
     * lowercase-and-underscore pattern.
     */
    @WbProtocolTarget(
        protocolname = "biz.alipay.pay",
        protocoljson = "{\"ns\":\"biz.alipay.pay\",\"name\":\"支付宝移动支付SDK\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "支付宝移动支付SDK  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_alipay_pay(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Mapping example: "biz.map.locate" turns into biz_map_locate by swapping each dot for an
     * underscore. All three segments are already lowercase, so no letters change.
     */
    @WbProtocolTarget(
        protocolname = "biz.map.locate",
        protocoljson = "{\"ns\":\"biz.map.locate\",\"name\":\"地图定位\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "地图定位  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_map_locate(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Second entry in the biz.map namespace. Its descriptor name reads "view location", while the
     * locate entry above reads "map positioning".
     */
    @WbProtocolTarget(
        protocolname = "biz.map.view",
        protocoljson = "{\"ns\":\"biz.map.view\",\"name\":\"查看定位\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "查看定位  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_map_view(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Like every entry, the descriptor lists "1.0.0" for both ios and android. No entry in this
     * interface gives the two platforms different values.
     */
    @WbProtocolTarget(
        protocolname = "biz.player.open",
        protocoljson = "{\"ns\":\"biz.player.open\",\"name\":\"打开知识播放\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "打开知识播放  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_player_open(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "biz.user.info" is the first of three biz.user entries. Info, login and logout are separate
     * methods, so an implementer handles each protocol on its own.
     */
    @WbProtocolTarget(
        protocolname = "biz.user.info",
        protocoljson = "{\"ns\":\"biz.user.info\",\"name\":\"获取用户信息\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "获取用户信息  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_user_info(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The descriptor name here reads "after user login", so the text describes a step after login
     * rather than the login itself.
     */
    @WbProtocolTarget(
        protocolname = "biz.user.login",
        protocoljson = "{\"ns\":\"biz.user.login\",\"name\":\"用户登录后\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "用户登录后  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_user_login(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Counterpart to biz.user.login. It takes the same View and ProtocolModel pair and gives no
     * return value.
     */
    @WbProtocolTarget(
        protocolname = "biz.user.logout",
        protocoljson = "{\"ns\":\"biz.user.logout\",\"name\":\"用户注销\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "用户注销  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_user_logout(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Decrypt and encrypt are separate protocols with separate methods, even though both live in
     * the biz.util namespace.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.decrypt",
        protocoljson = "{\"ns\":\"biz.util.decrypt\",\"name\":\"解密\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "解密  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_decrypt(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Descriptor name reads "encrypt". The lowercase protocol name maps to biz_util_encrypt
     * unchanged apart from the dots.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.encrypt",
        protocoljson = "{\"ns\":\"biz.util.encrypt\",\"name\":\"加密\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "加密  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_encrypt(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "biz.util.open" has the name "open in-app page". The neighbouring "biz.util.openLink" has
     * the name "open new page" and is a distinct protocol.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.open",
        protocoljson = "{\"ns\":\"biz.util.open\",\"name\":\"打开应用内页面\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "打开应用内页面  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_open(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Case-folding example: "biz.util.openLink" becomes biz_util_openlink, so the capital L is
     * lost in the method name. The exact camel-case spelling survives only in protocolname and ns.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.openLink",
        protocoljson = "{\"ns\":\"biz.util.openLink\",\"name\":\"新开页面\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "新开页面  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_openlink(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "biz.util.previewImage" maps to biz_util_previewimage. The descriptor name reads "preview
     * image".
     */
    @WbProtocolTarget(
        protocolname = "biz.util.previewImage",
        protocoljson = "{\"ns\":\"biz.util.previewImage\",\"name\":\"预览图片\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "预览图片  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_previewimage(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The descriptor name states that scanning covers both QR codes and barcodes. The parentheses
     * in that name are carried into the mark text as well.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.scan",
        protocoljson = "{\"ns\":\"biz.util.scan\",\"name\":\"扫码(支持二维码和条形码)\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "扫码(支持二维码和条形码)  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_scan(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Descriptor name reads "share". Like the rest, this method receives only the host View and
     * the ProtocolModel, with no separate argument for the shared content.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.share",
        protocoljson = "{\"ns\":\"biz.util.share\",\"name\":\"分享\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "分享  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_share(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The descriptor name reads "get server time", although the protocol segment is simply
     * "timestamp".
     */
    @WbProtocolTarget(
        protocolname = "biz.util.timestamp",
        protocoljson = "{\"ns\":\"biz.util.timestamp\",\"name\":\"获取服务器时间\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "获取服务器时间  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_timestamp(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Plain image upload. Its sibling "biz.util.uploadImagePlus" below is a separate protocol
     * whose name marks it as the advanced variant.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.uploadImage",
        protocoljson = "{\"ns\":\"biz.util.uploadImage\",\"name\":\"上传图片\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "上传图片  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_uploadimage(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "uploadImagePlus" folds to uploadimageplus. Two camel-case humps are lowercased, yet the
     * result stays distinct from biz_util_uploadimage because of the extra suffix.
     */
    @WbProtocolTarget(
        protocolname = "biz.util.uploadImagePlus",
        protocoljson = "{\"ns\":\"biz.util.uploadImagePlus\",\"name\":\"上传图片（高级）\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "上传图片（高级）  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_util_uploadimageplus(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Second payment entry, with the same annotation layout as the biz.alipay.pay entry at the
     * top. The two differ only in protocol name and descriptor text.
     */
    @WbProtocolTarget(
        protocolname = "biz.wxpay.pay",
        protocoljson = "{\"ns\":\"biz.wxpay.pay\",\"name\":\"微信支付SDK\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "微信支付SDK  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void biz_wxpay_pay(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * First of the device.audio group. Its name reads "listen for audio playback stop event", so
     * the protocol registers a listener rather than performing an action.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.onPlayEnd",
        protocoljson = "{\"ns\":\"device.audio.onPlayEnd\",\"name\":\"监听播放音频停止的事件接口\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "监听播放音频停止的事件接口  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_onplayend(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Also an event-listener protocol; its name reads "listen for recording auto-stop".
     * "onRecordEnd" folds to onrecordend in the method name.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.onRecordEnd",
        protocoljson = "{\"ns\":\"device.audio.onRecordEnd\",\"name\":\"监听录音自动停止\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "监听录音自动停止  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_onrecordend(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The playback protocols are pause, play, resume and stop. Each is its own method, so the
     * interface imposes no state machine between them.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.pause",
        protocoljson = "{\"ns\":\"device.audio.pause\",\"name\":\"暂停播放音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "暂停播放音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_pause(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Descriptor name reads "play audio". It sits alphabetically between pause and resume, as the
     * entries here are ordered by protocol name.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.play",
        protocoljson = "{\"ns\":\"device.audio.play\",\"name\":\"播放音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "播放音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_play(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "continue playing audio after pause". That describes the intended sequence
     * but does not enforce it, since the method has no way to reject a call.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.resume",
        protocoljson = "{\"ns\":\"device.audio.resume\",\"name\":\"暂停之后继续播放音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "暂停之后继续播放音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_resume(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Recording has its own start and stop protocols, separate from playback stop. "startRecord"
     * maps to startrecord.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.startRecord",
        protocoljson = "{\"ns\":\"device.audio.startRecord\",\"name\":\"开始录制音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "开始录制音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_startrecord(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Stops playback. Do not confuse it with device.audio.stopRecord below, which has a different
     * descriptor name, "stop recording audio".
     */
    @WbProtocolTarget(
        protocolname = "device.audio.stop",
        protocoljson = "{\"ns\":\"device.audio.stop\",\"name\":\"停止播放音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "停止播放音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_stop(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "device.audio.stopRecord" becomes device_audio_stoprecord. Its playback counterpart is
     * device_audio_stop, with no suffix.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.stopRecord",
        protocoljson = "{\"ns\":\"device.audio.stopRecord\",\"name\":\"停止录制音频\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "停止录制音频  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_stoprecord(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "audio to text". The last segment "translateVoice" folds to translatevoice.
     */
    @WbProtocolTarget(
        protocolname = "device.audio.translateVoice",
        protocoljson = "{\"ns\":\"device.audio.translateVoice\",\"name\":\"音频转文字\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "音频转文字  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_audio_translatevoice(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The descriptor name notes that the identifier changes after uninstall and reinstall.
     * "getUUID" folds fully to getuuid, losing all four capitals.
     */
    @WbProtocolTarget(
        protocolname = "device.base.getUUID",
        protocoljson = "{\"ns\":\"device.base.getUUID\",\"name\":\"获取通用唯一识别码（卸载重新安装会改变）\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "获取通用唯一识别码（卸载重新安装会改变）  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_base_getuuid(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The two device.calendar entries are "cancel" and "new". The lowercase segment "new" is a
     * legal Java identifier here only because it is joined into device_calendar_new.
     */
    @WbProtocolTarget(
        protocolname = "device.calendar.cancel",
        protocoljson = "{\"ns\":\"device.calendar.cancel\",\"name\":\"日历时间取消\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "日历时间取消  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_calendar_cancel(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Descriptor name reads "create calendar event". The method name keeps the bare segment "new"
     * after the prefix.
     */
    @WbProtocolTarget(
        protocolname = "device.calendar.new",
        protocoljson = "{\"ns\":\"device.calendar.new\",\"name\":\"日历事件新建\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "日历事件新建  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_calendar_new(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The longest segment here, "getNetworkType", folds to getnetworktype. The name reads "get
     * current network type".
     */
    @WbProtocolTarget(
        protocolname = "device.connection.getNetworkType",
        protocoljson = "{\"ns\":\"device.connection.getNetworkType\",\"name\":\"获取当前网络类型\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "获取当前网络类型  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_connection_getnetworktype(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The descriptor name reads "get latitude and longitude". This is a separate protocol from
     * biz.map.locate, with its own method.
     */
    @WbProtocolTarget(
        protocolname = "device.geolocation.get",
        protocoljson = "{\"ns\":\"device.geolocation.get\",\"name\":\"获取经纬度\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "获取经纬度  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_geolocation_get(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "check whether apps are installed". The plural "checkInstalledApps" folds to
     * checkinstalledapps.
     */
    @WbProtocolTarget(
        protocolname = "device.launcher.checkInstalledApps",
        protocoljson = "{\"ns\":\"device.launcher.checkInstalledApps\",\"name\":\"检测应用是否安装\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "检测应用是否安装  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_launcher_checkinstalledapps(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "launch a third-party app". Both device.launcher entries share the same
     * parameter pair and exception.
     */
    @WbProtocolTarget(
        protocolname = "device.launcher.launchApp",
        protocoljson = "{\"ns\":\"device.launcher.launchApp\",\"name\":\"启动第三方app\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "启动第三方app  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void device_launcher_launchapp(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * First ui entry. Its name reads "dropdown control", and ui.component.chosen2 below is the
     * two-level version.
     */
    @WbProtocolTarget(
        protocolname = "ui.component.chosen",
        protocoljson = "{\"ns\":\"ui.component.chosen\",\"name\":\"下拉控件\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "下拉控件  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_component_chosen(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The trailing digit stays in the method name, ui_component_chosen2, so the pattern of
     * lowercasing and replacing dots holds for digits too.
     */
    @WbProtocolTarget(
        protocolname = "ui.component.chosen2",
        protocoljson = "{\"ns\":\"ui.component.chosen2\",\"name\":\"二级下拉控件\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "二级下拉控件  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_component_chosen2(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The date and time pickers are separate protocols, both in lowercase, so their method names
     * differ from protocolname only at the dots.
     */
    @WbProtocolTarget(
        protocolname = "ui.component.datepicker",
        protocoljson = "{\"ns\":\"ui.component.datepicker\",\"name\":\"日期选择器\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "日期选择器  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_component_datepicker(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "time picker". It is the last of the four ui.component entries.
     */
    @WbProtocolTarget(
        protocolname = "ui.component.timepicker",
        protocoljson = "{\"ns\":\"ui.component.timepicker\",\"name\":\"时间选择器\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "时间选择器  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_component_timepicker(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "ui submit message". It is the only entry in the ui.message namespace.
     */
    @WbProtocolTarget(
        protocolname = "ui.message.post",
        protocoljson = "{\"ns\":\"ui.message.post\",\"name\":\"ui提交消息\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "ui提交消息  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_message_post(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * This is the first of the four ui.nav entries: close, pop, push and quit. All four leave the
     * descriptor name blank, so each mark holds only the shared suffix after its leading spaces.
     */
    @WbProtocolTarget(
        protocolname = "ui.nav.close",
        protocoljson = "{\"ns\":\"ui.nav.close\",\"name\":\"\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_nav_close(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Blank-named like its ui.nav siblings. Only protocolname, ns and the method name identify
     * this entry.
     */
    @WbProtocolTarget(
        protocolname = "ui.nav.pop",
        protocoljson = "{\"ns\":\"ui.nav.pop\",\"name\":\"\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_nav_pop(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Same blank name as pop, close and quit. The ui.nav namespace is separate from the longer
     * ui.navigation namespace below.
     */
    @WbProtocolTarget(
        protocolname = "ui.nav.push",
        protocoljson = "{\"ns\":\"ui.nav.push\",\"name\":\"\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_nav_push(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Last of the ui.nav group, again with a blank descriptor name.
     */
    @WbProtocolTarget(
        protocolname = "ui.nav.quit",
        protocoljson = "{\"ns\":\"ui.nav.quit\",\"name\":\"\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_nav_quit(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The first ui.navigation entry. Its name reads "set navigation back text", although the
     * segment is "back".
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.back",
        protocoljson = "{\"ns\":\"ui.navigation.back\",\"name\":\"这只导航后退文本\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "这只导航后退文本  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_back(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "close webview". It is distinct from ui.nav.close above, which has no name.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.close",
        protocoljson = "{\"ns\":\"ui.navigation.close\",\"name\":\"关闭webview\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "关闭webview  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_close(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Another blank-named entry. "goBack" folds to goback, so this method sits next to
     * ui_navigation_back while remaining a separate protocol.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.goBack",
        protocoljson = "{\"ns\":\"ui.navigation.goBack\",\"name\":\"\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_goback(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "setBgcolor" keeps only one capital, so it folds to setbgcolor. The name reads "set
     * navigation background color".
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setBgcolor",
        protocoljson = "{\"ns\":\"ui.navigation.setBgcolor\",\"name\":\"设置导航背景色\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航背景色  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_setbgcolor(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "set navigation icon". The setter protocols each take one method, so there is
     * no combined setter.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setIcon",
        protocoljson = "{\"ns\":\"ui.navigation.setIcon\",\"name\":\"设置导航icon\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航icon  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_seticon(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "set navigation left button". The matching right-side entries are setRight
     * for a single button and setMenu for several.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setLeft",
        protocoljson = "{\"ns\":\"ui.navigation.setLeft\",\"name\":\"设置导航左侧按钮\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航左侧按钮  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_setleft(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "set multiple navigation right buttons". This is the multi-button counterpart
     * to ui.navigation.setRight.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setMenu",
        protocoljson = "{\"ns\":\"ui.navigation.setMenu\",\"name\":\"设置导航右侧多个按钮\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航右侧多个按钮  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_setmenu(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "set single navigation right button". It is ordered after setMenu because the
     * entries follow protocol-name order.
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setRight",
        protocoljson = "{\"ns\":\"ui.navigation.setRight\",\"name\":\"设置导航右侧单个按钮\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航右侧单个按钮  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_setright(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The last ui.navigation entry. The name reads "set navigation title".
     */
    @WbProtocolTarget(
        protocolname = "ui.navigation.setTitle",
        protocoljson = "{\"ns\":\"ui.navigation.setTitle\",\"name\":\"设置导航标题\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "设置导航标题  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_navigation_settitle(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * First of the ui.notification group. "actionSheet" folds to actionsheet, while the descriptor
     * name keeps the camel-cased "ActionSheet".
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.actionSheet",
        protocoljson = "{\"ns\":\"ui.notification.actionSheet\",\"name\":\"ActionSheet控件\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "ActionSheet控件  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_actionsheet(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The names of alert, confirm and prompt each read "popup" plus the dialog kind. Each is a
     * separate method with the same signature.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.alert",
        protocoljson = "{\"ns\":\"ui.notification.alert\",\"name\":\"弹窗alert\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "弹窗alert  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_alert(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Dialog protocol. Its method returns void like every other, so nothing here carries the
     * user's choice back as a return value.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.confirm",
        protocoljson = "{\"ns\":\"ui.notification.confirm\",\"name\":\"弹窗confirm\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "弹窗confirm  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_confirm(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Hide and show preloader are separate protocols. The names read "hide overlay" and "show
     * overlay", and ui.notification.modal reads "pop overlay".
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.hidePreloader",
        protocoljson = "{\"ns\":\"ui.notification.hidePreloader\",\"name\":\"隐藏浮层\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "隐藏浮层  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_hidepreloader(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "pop overlay". It sits alphabetically between hidePreloader and prompt.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.modal",
        protocoljson = "{\"ns\":\"ui.notification.modal\",\"name\":\"弹浮层\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "弹浮层  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_modal(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "popup prompt". It is the third dialog-style entry, after alert and confirm.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.prompt",
        protocoljson = "{\"ns\":\"ui.notification.prompt\",\"name\":\"弹窗prompt\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "弹窗prompt  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_prompt(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Counterpart to hidePreloader. "showPreloader" folds to showpreloader.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.showPreloader",
        protocoljson = "{\"ns\":\"ui.notification.showPreloader\",\"name\":\"显示浮层\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "显示浮层  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_showpreloader(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Here the descriptor name "Toast" keeps its capital while the protocol segment is lowercase,
     * so the method name is unchanged apart from the dots.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.toast",
        protocoljson = "{\"ns\":\"ui.notification.toast\",\"name\":\"Toast\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "Toast  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_toast(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "vibrate". It is the last ui.notification entry.
     */
    @WbProtocolTarget(
        protocolname = "ui.notification.vibrate",
        protocoljson = "{\"ns\":\"ui.notification.vibrate\",\"name\":\"震动\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "震动  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_notification_vibrate(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * "pullToRefresh" folds to pulltorefresh in all three method names below. The name here reads
     * "disable pull-to-refresh".
     */
    @WbProtocolTarget(
        protocolname = "ui.pullToRefresh.disable",
        protocoljson = "{\"ns\":\"ui.pullToRefresh.disable\",\"name\":\"禁用下拉刷新功能\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "禁用下拉刷新功能  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_pulltorefresh_disable(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * The name reads "enable pull-to-refresh". Enable and disable are separate protocols rather
     * than one method with a flag.
     */
    @WbProtocolTarget(
        protocolname = "ui.pullToRefresh.enable",
        protocoljson = "{\"ns\":\"ui.pullToRefresh.enable\",\"name\":\"启用下拉刷新功能\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "启用下拉刷新功能  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_pulltorefresh_enable(View mWebview, ProtocolModel mProtocolModel) throws JSONException;


    /**
     * Last of the sixty-four annotated methods, the number that each protocolmark states as the
     * total. That count is literal text, so adding or removing an entry leaves every mark
     * unchanged unless each one is edited.
     */
    @WbProtocolTarget(
        protocolname = "ui.pullToRefresh.stop",
        protocoljson = "{\"ns\":\"ui.pullToRefresh.stop\",\"name\":\"收起下拉刷新控件\",\"ios\":\"1.0.0\",\"android\":\"1.0.0\"}",
        protocolmark = "收起下拉刷新控件  协议总数:64个,如有疑问请@alex(李明) tel:10000000000  qq:10000000"
    )
    void ui_pulltorefresh_stop(View mWebview, ProtocolModel mProtocolModel) throws JSONException;



}
