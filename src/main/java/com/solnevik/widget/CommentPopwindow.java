/*
 * Builds a bottom pop-up for commenting on or asking about an item, holding a switch, a rating
 * bar, a text field and a submit button. The switch picks between comment mode, which shows the
 * rating bar, and question mode, which hides it; this choice sets the type sent to the server. On
 * submit, comment mode requires a score of at least 1 and question mode requires non-blank text.
 * The form is then posted, and on a successful response the callback fires and the pop-up closes.
 * The class extends PopupWindow, but the window that is actually shown is the inner popWnd.
 */
package com.solnevik.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hedgehog.ratingbar.RatingBar;
import com.solnevik.R;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class CommentPopwindow extends PopupWindow{

    private SwitchView btnSwitch;
    private TextView btnCommit;
    private RatingBar ratingBar;
    private EditText editContent;
    /**
     * The window that holds the inflated layout and is shown by showAsBottom. The outer
     * PopupWindow itself gets no content.
     */
    private PopupWindow popWnd;
    /**
     * Starts as "comment", matching SwitchView's initial unselected state, in which the rating bar
     * is visible.
     */
    private String type = "comment";//回复:(question) 评价:(comment) 默认为评价
    /**
     * 0 means no rating; a comment submission is rejected while it stays 0.
     */
    private int score = 0;//默认无分数
    private CommentCallback commentCallback;
    public CommentPopwindow(final Context context, final String masterId,
                                   final String masterName, final String sourceUrl,
                                   final CommentCallback commentCallback) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popwindow_video_comment, null);
        btnSwitch = (SwitchView) contentView.findViewById(R.id.btn_switch);
        btnCommit = (TextView) contentView.findViewById(R.id.tv_commit);
        ratingBar = (RatingBar) contentView.findViewById(R.id.ratingbar);
        editContent = (EditText) contentView.findViewById(R.id.edit_content);
        this.commentCallback = commentCallback;

        popWnd = new PopupWindow(context);
        popWnd.setContentView(contentView);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the EditText inside the pop-up can take keyboard input.
        popWnd.setFocusable(true);

        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops the fraction, so 3.5 stars become 3 and 0.5 becomes 0, which
                // counts as unrated.
                score = (int) RatingCount;
            }
        });
        // This must be set before the switch is clicked, because OnClickChange calls the interface
        // without a null check.
        btnSwitch.setInterFace(switchViewInterface);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                btnSwitch.OnClickChange();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passes the constructor's values through, so each submit posts the same item
                // identifiers.
                comment(context,masterId,masterName,sourceUrl);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * Field initialisers run before the constructor body, so this is already non-null when it is
     * handed to the switch.
     */
    private SwitchViewInterface switchViewInterface = new SwitchViewInterface() {
        @Override
        public void onChangeBtnSwitch(boolean isSelect) {
            // A selected switch means question mode; the rating bar is hidden but score keeps its
            // last value and is not sent.
            if (isSelect){
                ratingBar.setVisibility(View.GONE);
                type = "question";
            }else{
                ratingBar.setVisibility(View.VISIBLE);
                type = "comment";
            }
        }
    };

    public void comment(final Context context, String masterId, String masterName, String sourceUrl){
        // userId, orgId, masterId, masterName, type, content, score, sourceUrl, courseType="OnlineCourse"
        //回复:(question) 评价:(comment)
        //请求评论回复
        SharedPreferencesUtil spf = new SharedPreferencesUtil(context);
        Map<String,String> mapParam = new HashMap<String,String>();
        // The user id comes from shared preferences and falls back to "" when no value is stored.
        mapParam.put("userId",spf.getString("USERID",""));
        mapParam.put("orgId", AppConfigManage.appConfig.getOrgId());
        mapParam.put("masterId", masterId);
        mapParam.put("masterName", masterName);
        mapParam.put("type",type);
        mapParam.put("content",getContent());
        mapParam.put("sourceUrl",sourceUrl);
        mapParam.put("courseType", "OnlineCourse");
        // Only comment mode adds a score parameter. Comment mode allows empty content, while
        // question mode needs non-blank text.
        if (type.equals("comment")){
            if (score == 0){
                ToastUtils.showToast(context,"请打分。",Toast.LENGTH_SHORT).show();
                return;
            }else{
                mapParam.put("score",String.valueOf(score));
            }

        }else{
            if (editContent.getText().toString().trim().equals("") || editContent.getText().toString().trim() == null){
                ToastUtils.showToast(context,"请输入内容后提交！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        HttpUtil.postForm("https://api.school-host.example/es/comment/docomment", mapParam, new JsonHttpHandler(){
            @Override
            public void onSuccessObject(int statusCode, String responseString, RequestResult requestResult) {
                super.onSuccessObject(statusCode, responseString, requestResult);
                // Success requires both a non-null data field and code 0. In any other case, the
                // server's message is shown and popWnd stays open for another attempt.
                if (requestResult.getData() != null && requestResult.getCode() == 0){
                    ToastUtils.showToast(context, "提交成功！", Toast.LENGTH_SHORT).show();
                    commentCallback.commentSuccess();
                    popWnd.dismiss();
                }else{
                    ToastUtils.showToast(context, requestResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches but closes the outer PopupWindow, not popWnd, so it does
                // not hide the pop-up on screen.
                dismiss();
            }
        });
    }

    /**
     * Returns the trimmed text, or "" when the field is blank.
     */
    public String getContent(){
        if (!editContent.getText().toString().trim().equals("")
                && editContent.getText().toString().trim() != null){
            return editContent.getText().toString().trim();
        }
        return "";
    }
    /**
     * 底部显示
     *
     * @param parent
     */
    public void showAsBottom(View parent) {
        // Anchored to the bottom of the parent's window with no offset; the width fills the screen
        // and the height wraps the content.
        popWnd.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Called only after a successful submission, before popWnd is dismissed.
     */
    public interface CommentCallback{
        void commentSuccess();
    }
}
