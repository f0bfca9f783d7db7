/*
 * Supplies an empty implementation of every method in OnProxyInterface2, so a subclass can
 * override only the protocol handlers it supports and inherit silent no-ops for the rest. Each
 * handler receives the View and the ProtocolModel and returns void. Here it touches neither and
 * never throws the JSONException its signature allows. The class has no fields, so instances share
 * no state and handlers may be called in any order. Names join the interface's three annotation
 * values with underscores and fall into three families: ntv_bar, ntv_util and ntv_ui.
 */
package com.zalterix.sdk.webview.javapoet;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

import org.json.JSONException;

/**
 * The class is concrete rather than abstract, so an instance works as a handler that ignores every
 * request. Java does not copy an interface method's annotations onto the overriding method, so the
 * protocol values stay on the declarations in OnProxyInterface2.
 */
public class OnProxyCallBackBase2 implements OnProxyInterface2 {


    /**
     * This is the only method without a protocol annotation in the interface. It is still required
     * and, like the rest, is left empty here.
     */
    @Override
    public void proxyCallBack(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }


    /**
     * This starts the ntv_bar family. The ntv_ui handlers near the end reuse the same six
     * suffixes, set_navbar through open_scan, yet each is a separate method, so overriding one
     * family leaves the other as no-ops.
     */
    @Override
    public void yxtapp_ntv_bar_set_navbar(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_bar_set_toolbar(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_bar_set_toolbar_select(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }
    @Override
    public void yxtapp_ntv_bar_set_navbar_share(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_bar_shareInfoFromH5(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_bar_open_scan(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * This starts the ntv_util family, the largest of the three, covering playback, user, payment,
     * system, contact, opening, calendar and meeting handlers, all empty here.
     */
    @Override
    public void yxtapp_ntv_util_play_doc(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_play_video(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_play_article(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_play_xuanyes(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_play_picture(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_req_down(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * The user_ handlers are independent of one another. For example, overriding user_login does
     * not make user_logout do anything.
     */
    @Override
    public void yxtapp_ntv_util_user_login(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_changeorg(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_reg(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_logout(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_takephoto(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_uploadphotoes(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_bindaccount(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_user_reqweixin(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * Both payment handlers return immediately, and nothing is written into protocolModel or the
     * view.
     */
    @Override
    public void yxtapp_ntv_util_pay_ali(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_pay_weixin(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_sys_info(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_sys_scan(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_sys_getlocation(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_sys_getnetworktype(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_chat_openvcard(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_contact_openmanage(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_open_home(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_open_download(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_open_native(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_open_h5(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_reg_event(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * canlender_new and canlender_cancel follow the interface's spelling, so an override has to
     * use the same letters to replace them.
     */
    @Override
    public void yxtapp_ntv_util_canlender_new(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_canlender_cancel(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * The four meeting handlers (start, join, openjoin, openedit) are unrelated methods with no
     * shared state here.
     */
    @Override
    public void yxtapp_ntv_util_meeting_start(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_meeting_join(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_meeting_openjoin(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_util_meeting_openedit(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    /**
     * This starts the ntv_ui family. Its handlers are distinct from the ntv_bar ones with the same
     * suffix, so both families must be overridden separately if both are to act.
     */
    @Override
    public void yxtapp_ntv_ui_set_navbar(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_ui_set_toolbar(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_ui_set_toolbar_select(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }
    @Override
    public void yxtapp_ntv_ui_set_navbar_share(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_ui_shareInfoFromH5(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }

    @Override
    public void yxtapp_ntv_ui_open_scan(View mWebView, ProtocolModel protocolModel) throws JSONException {

    }
}
