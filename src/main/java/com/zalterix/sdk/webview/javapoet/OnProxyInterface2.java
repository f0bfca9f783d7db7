/*
 * Declares the contract for native handlers of one protocol namespace: every method takes the View
 * and a ProtocolModel, returns void and may throw JSONException. Every method except proxyCallBack
 * carries a WbProtocolTarget annotation. Its protocoljson is always yxtapp, its protocolmark is
 * one of ntv_bar, ntv_util or ntv_ui, and its protocolname names the action. Each annotated
 * method's name is those three values joined by underscores, and the annotation records the split
 * that the name alone cannot show. OnProxyCallBackBase2 implements all of these as empty methods,
 * so implementers can extend it instead of writing every one.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.model.WbProtocolTarget;

import org.json.JSONException;

/**
 * The interface has no default methods, so any class implementing it directly must supply every
 * method. Adding a declaration here stops such classes from compiling until they add it, and
 * subclasses of OnProxyCallBackBase2 compile only once that base class gains the new override.
 */
public interface OnProxyInterface2
{

    /**
     * Joining protocoljson yxtapp, protocolmark ntv_bar and protocolname set_navbar with
     * underscores gives yxtapp_ntv_bar_set_navbar, the method name below. Because protocolmark
     * itself contains an underscore, splitting that name on underscores gives five pieces, not
     * three, and only the annotation holds the intended grouping.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "set_navbar")
    void yxtapp_ntv_bar_set_navbar(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "set_toolbar")
    void yxtapp_ntv_bar_set_toolbar(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "set_toolbar_select")
    void yxtapp_ntv_bar_set_toolbar_select(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "set_navbar_share")
    void yxtapp_ntv_bar_set_navbar_share(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * protocolname keeps its mixed case, shareInfoFromH5, and so does the method name. Java
     * strings and method names are case-sensitive, so shareinfofromh5 would be a different value
     * and a different method.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "shareInfoFromH5")
    void yxtapp_ntv_bar_shareInfoFromH5(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_bar",protocolname = "open_scan")
    void yxtapp_ntv_bar_open_scan(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * The ntv_util group begins here. Prefixes inside protocolname such as play_, user_, pay_,
     * sys_, open_ and meeting_ are part of that one string, not a fourth annotation level.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "play_doc")
    void yxtapp_ntv_util_play_doc(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "play_video")
    void yxtapp_ntv_util_play_video(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "play_article")
    void yxtapp_ntv_util_play_article(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "play_xuanyes")
    void yxtapp_ntv_util_play_xuanyes(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "play_picture")
    void yxtapp_ntv_util_play_picture(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "req_down")
    void yxtapp_ntv_util_req_down(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * user_login gives yxtapp_ntv_util_user_login. Two underscores join the three values, one sits
     * inside protocolmark and one inside protocolname, so four underscores separate five pieces
     * that stand for three values.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_login")
    void yxtapp_ntv_util_user_login(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_changeorg")
    void yxtapp_ntv_util_user_changeorg(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_reg")
    void yxtapp_ntv_util_user_reg(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_logout")
    void yxtapp_ntv_util_user_logout(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_takephoto")
    void yxtapp_ntv_util_user_takephoto(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_uploadphotoes")
    void yxtapp_ntv_util_user_uploadphotoes(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_bindaccount")
    void yxtapp_ntv_util_user_bindaccount(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "user_reqweixin")
    void yxtapp_ntv_util_user_reqweixin(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * The payment entries differ only in protocolname, pay_ali versus pay_weixin, under the same
     * yxtapp and ntv_util values.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "pay_ali")
    void yxtapp_ntv_util_pay_ali(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "pay_weixin")
    void yxtapp_ntv_util_pay_weixin(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "sys_info")
    void yxtapp_ntv_util_sys_info(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "sys_scan")
    void yxtapp_ntv_util_sys_scan(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * The sys_ entries (info, scan, getlocation, getnetworktype) each have their own annotation,
     * so sys_scan here and open_scan in the other two families are separate triples.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "sys_getlocation")
    void yxtapp_ntv_util_sys_getlocation(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "sys_getnetworktype")
    void yxtapp_ntv_util_sys_getnetworktype(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "chat_openvcard")
    void yxtapp_ntv_util_chat_openvcard(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "contact_openmanage")
    void yxtapp_ntv_util_contact_openmanage(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "open_home")
    void yxtapp_ntv_util_open_home(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "open_download")
    void yxtapp_ntv_util_open_download(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "open_native")
    void yxtapp_ntv_util_open_native(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "open_h5")
    void yxtapp_ntv_util_open_h5(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "reg_event")
    void yxtapp_ntv_util_reg_event(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * The annotation value and the method name both use canlender, so they stay aligned. Changing
     * one spelling without the other breaks the joining pattern that every other method follows.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "canlender_new")
    void yxtapp_ntv_util_canlender_new(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "canlender_cancel")
    void yxtapp_ntv_util_canlender_cancel(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "meeting_start")
    void yxtapp_ntv_util_meeting_start(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "meeting_join")
    void yxtapp_ntv_util_meeting_join(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "meeting_openjoin")
    void yxtapp_ntv_util_meeting_openjoin(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_util",protocolname = "meeting_openedit")
    void yxtapp_ntv_util_meeting_openedit(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * ntv_ui repeats the six protocolname values of ntv_bar, and only protocolmark keeps the
     * triples distinct. For example, set_navbar under ntv_bar and set_navbar under ntv_ui are two
     * methods with separate annotations.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "set_navbar")
    void yxtapp_ntv_ui_set_navbar(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "set_toolbar")
    void yxtapp_ntv_ui_set_toolbar(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "set_toolbar_select")
    void yxtapp_ntv_ui_set_toolbar_select(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "set_navbar_share")
    void yxtapp_ntv_ui_set_navbar_share(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * As with the ntv_bar entry, the case of shareInfoFromH5 has to match between the annotation
     * and the method name to keep the pattern.
     */
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "shareInfoFromH5")
    void yxtapp_ntv_ui_shareInfoFromH5(View mWebView,ProtocolModel protocolModel) throws JSONException;
    @WbProtocolTarget(protocoljson = "yxtapp",protocolmark = "ntv_ui",protocolname = "open_scan")
    void yxtapp_ntv_ui_open_scan(View mWebView,ProtocolModel protocolModel) throws JSONException;
    /**
     * proxyCallBack has no WbProtocolTarget annotation, so it carries no protocoljson,
     * protocolmark or protocolname values and stands outside the yxtapp naming scheme.
     */
    void proxyCallBack(View mWebView,ProtocolModel protocolModel) throws JSONException;

}
