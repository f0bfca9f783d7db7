/*
 * Shows a full-screen form of collect items over the live screen, gathers what the user fills in
 * and hands it to a CollectHelper for submission. The helper is created with this view as its
 * IViewListener and is given the CollectPlayerInfo passed to show(). Its callbacks showViewItems
 * and initUserInfo choose which item indices appear and what they are prefilled with, and those
 * indices then drive visibility, scroll sizing, the submit check and which values are sent. Each
 * item's text watcher keeps a per-index filled flag, so the submit button is enabled only while
 * every shown item holds text. Submit success or the close button hides the view and notifies the
 * OnCollectSubmitListener given to show().
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity;
import com.zalterix.sdk.live.lib.ui.skin.LiveSkinRes;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;
import com.zalterix.sdk.live.pull.manager.CollectManager;
import com.zalterix.sdk.live.pull.presenter.CollectHelper;
import com.zalterix.sdk.live.pull.utils.LivePickerProvinceCityUtil;
import com.zalterix.sdk.ui.layout.ShapeUtils;
import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;
import com.zalterix.sdk.ui.pickerview.view.OptionsTwoPickerView;
import com.zalterix.sdk.ui.util.ActionSheetDialog;
import com.zalterix.sdk.utils.SizeUtils;
import com.zalterix.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/**
 * Context is cast to LiveBaseActivity for the loading indicator, so the view must be created with
 * such an activity as its context.
 */
public class CollectLayout extends FrameLayout implements CollectHelper.IViewListener {
    private Context context;
    private ImageView avatarView;// 头像
    private ImageView closeView;// 关闭按钮
    private ScrollView scrollView;
    private Button submitButton;
    private int headerLayoutHeight;// 标题高度
    private int itemHeight;// 条目的高度
    private int itemTopMargin;// 条目顶部的margin
    private int buttonHeight;
    private CollectHelper helper;

    /**
     * Item views keyed by the index each CollectManager.CollectEnum constant reports;
     * showViewItems walks keys 0 to size-1 and editStatus uses the same indices, so the indices
     * are expected to run contiguously from 0.
     */
    private Map<Integer, CollectItemView> itemViewMap;
    /**
     * One flag per item, true while that item's content is non-empty; written only by
     * CollectItemTextWatcher and read by isFull.
     */
    private boolean[] editStatus;// 编辑框状态
    /**
     * Set by showViewItems; isFull, checkValid, initUserInfo and onSubmitClick all read it, so
     * showViewItems has to run before any of them.
     */
    private List<Integer> currentShownList;//当前展示的列表
    /**
     * Province and city names from the last area pick, submitted under their own keys instead of
     * the combined text shown in item 7.
     */
    private String provinceText;
    private String cityText;
    private OnCollectSubmitListener collectSubmitListener;

    public CollectLayout(Context context) {
        this(context, null);
    }

    public CollectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initListener attaches listeners to the views that initView looks up, so initView has to run
     * first.
     */
    public CollectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        helper = new CollectHelper(this);
        initData();
        initView();
        initListener();
    }

    /**
     * getSubmitButtonHeight reads itemHeight, so itemHeight must be set before buttonHeight is
     * computed.
     */
    private void initData() {
        // 获取标题高度
        headerLayoutHeight = getResources().getDimensionPixelSize(R.dimen.collect_header_height_live_pull_yxtsdk);
        // 获取条目高度
        itemHeight = getResources().getDimensionPixelSize(R.dimen.collect_item_height_live_pull_yxtsdk);
        // 获取条目分割线高度
        itemTopMargin = getResources().getDimensionPixelSize(R.dimen.collect_item_divider_height_live_pull_yxtsdk);
        // 获取提交按钮高度
        buttonHeight = getSubmitButtonHeight();
    }

    private void initView() {
        // 加载根视图
        View rootView = LayoutInflater.from(context).inflate(R.layout.collect_layout_live_pull_yxtsdk, null);
        // Inflated without a parent, so the layout params on the XML root are dropped and addView
        // gives the child this FrameLayout's defaults.
        addView(rootView);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_view);
        closeView = (ImageView) rootView.findViewById(R.id.close_view);
        scrollView = (ScrollView) rootView.findViewById(R.id.collect_scroll_view);
        submitButton = (Button) rootView.findViewById(R.id.collect_submit_view);
        // Starts disabled; currentShownList is still null here, so isFull cannot be used yet.
        disableSubmitBtn();
        // 加载item子项
        initItemViews(rootView);
    }

    private void initItemViews(View root) {
        itemViewMap = new HashMap<>();
        for (CollectManager.CollectEnum collectEnum : CollectManager.CollectEnum.values()) {
            CollectItemView collectItemView = (CollectItemView) root.findViewById(collectEnum.getResId());
            itemViewMap.put(collectEnum.getIndex(), collectItemView);
        }
        // Sized to the item count, so every getIndex value must be below that count or the
        // watchers index out of bounds.
        editStatus = new boolean[itemViewMap.size()];
    }

    /**
     * Item 4 submits the content view's tag (the picked sheet position as text) under "sex"; item
     * 7 submits province and city only when each is set; every other index uses
     * CollectManager.getKey for the key and the item's text as the value.
     */
    private void updatePlayInfo(Map<String, Object> playInfo, int index) {
        CollectItemView itemView = itemViewMap.get(index);
        switch (index) {
            case 4:
                playInfo.put("sex", itemView.getContentView().getTag());
                break;
            case 7:
                if (CommonUtil.isValid(provinceText)) {
                    playInfo.put("areaProvince", provinceText);
                }
                if (CommonUtil.isValid(cityText)) {
                    playInfo.put("areaCity", cityText);
                }
                break;
            default:
                String key = CollectManager.getKey(index);
                playInfo.put(key, itemView.getContentText());
                break;
        }
    }

    /**
     * The empty click listener on this view consumes taps so they do not fall through to views
     * beneath the form.
     */
    private void initListener() {
        // 拦截点击事件，不向下层传递
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        initItemViewsListener();
    }

    /**
     * Each watcher carries its item's index so it flips the matching editStatus slot; item 4 and
     * item 7 are filled through a gender sheet and an area picker on click rather than by typing.
     */
    private void initItemViewsListener() {
        // 输入框字符监听
        for (int index : itemViewMap.keySet()) {
            CollectItemView itemView = itemViewMap.get(index);
            itemView.getContentView().addTextChangedListener(new CollectItemTextWatcher(index));
        }
        // 设置输入框最大长度
        itemViewMap.get(0).setContentMaxLength(10);
        // Item 1 gets a phone keypad and at most 15 characters, item 2 the email text variation.
        itemViewMap.get(1).setContentMaxLength(15);
        itemViewMap.get(1).setContentInputType(InputType.TYPE_CLASS_PHONE);
        itemViewMap.get(2).setContentInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        itemViewMap.get(3).setContentMaxLength(50);
        itemViewMap.get(5).setContentMaxLength(100);
        itemViewMap.get(6).setContentMaxLength(50);
        itemViewMap.get(8).setContentMaxLength(30);

        // 选择性别
        itemViewMap.get(4).getContentView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSexClick();
            }
        });
        // 选择地区
        itemViewMap.get(7).getContentView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaClick();
            }
        });
    }

    /*******************************************************供外部调用**********************************************************************/
    public void show(CollectPlayerInfo collectPlayerInfo, OnCollectSubmitListener listener) {
        // 显示界面
        setVisibility(VISIBLE);
        // 记录回调
        collectSubmitListener = listener;
        // clear() drops the helper, so showing again after it builds a new one.
        if (helper == null) {
            helper = new CollectHelper(this);
        }
        helper.parseCollectInfo(collectPlayerInfo);
    }

    /**
     * onCollectClosed fires from hideView, which onSubmitSuccess also calls, so a successful
     * submit reports onCollectClosed before onSubmitSucceed.
     */
    public interface OnCollectSubmitListener {

        void onSubmitSucceed();

        void onCollectClosed();
    }

    /**
     * Area picking and submitting use the helper, so show() must run again after this before the
     * form is used.
     */
    public void clear() {
        collectSubmitListener = null;
        helper.clear();
        helper = null;
    }


    /******************************************************* 点击事件 **********************************************************************/

    /**
     * 选择性别
     */
    private void onSexClick() {
        // 隐藏键盘
        ViewHelper.hideKeyboard(this);

        String title = getResources().getString(R.string.collect_select_gender_title_live_pull_yxtsdk);
        final String male = getResources().getString(R.string.collect_gender_male_live_pull_yxtsdk);
        final String female = getResources().getString(R.string.collect_gender_female_live_pull_yxtsdk);


        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                TextView contentView = itemViewMap.get(4).getContentView();
                // 1 为男，其余为女
                contentView.setTag(String.valueOf(position));
                if (position == 1) {
                    contentView.setText(male);
                } else {
                    contentView.setText(female);
                }
            }
        };

        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(title, ActionSheetDialog.SheetItemColor.C_333333)
                .addSheetItem(male, ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem(female, ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();


    }

    /**
     * 选择地区
     */
    private void onAreaClick() {
        // 隐藏键盘
        ViewHelper.hideKeyboard(this);

        String title = getResources().getString(R.string.collect_select_city_title_live_pull_yxtsdk);
        // 弹出省市选择框
        helper.pickArea(context, title, new PickerTwoCallBackListener() {
            @Override
            public void onSuccess(Children provinceItem, Children cityItem) {
                provinceText = provinceItem.getName();
                cityText = cityItem.getName();
                String content = provinceText + " " + cityText;
                itemViewMap.get(7).setContextText(content);
            }

            @Override
            public void onFailure() {
                // Picker 加载失败
            }
        });
    }

    /**
     * 提交
     */
    private void onSubmitClick() {
        // 隐藏键盘
        ViewHelper.hideKeyboard(this);
        // 检测必须字段是否填完
        boolean full = isFull();
        // Checks run in order: all shown items filled, then phone and email format; each failing
        // step shows its own toast and stops before anything is sent.
        if (!full) {
            showShortToast(R.string.collect_submit_not_full_tip_live_pull_yxtsdk);
            return;
        }
        // 检测必必填语义
        if (!checkValid()) {
            return;
        }

        // 开始提交
        Map<String, Object> playerInfo = new HashMap<>();
        // Only shown items are collected, so hidden fields are never sent; the submit log event is
        // uploaded as soon as the request is handed to the helper, before any result.
        for (int index : currentShownList) {
            updatePlayInfo(playerInfo, index);
        }
        helper.submitInfo(playerInfo);
        // 上传埋点
        LogUploader.logInfoUp(LiveBehaviorConstant.COLLECT_SUBMIT);
    }

    /**
     * Only items in currentShownList are checked: a shown phone (1) or email (2) must be non-empty
     * and pass StringUtil's check. Phone goes first, so with both wrong only the phone toast
     * appears.
     */
    private boolean checkValid() {

        // 电话号码，需要是合理的
        if (currentShownList.contains(1)) {
            String mobile = itemViewMap.get(1).getContentText();
            if (!CommonUtil.isValid(mobile) || !StringUtil.isMobile(mobile)) {
                showShortToast(R.string.phone_invalid_tip_live_pull_yxtsdk);
                return false;
            }
        }

        // 邮箱，需要是合理的
        if (currentShownList.contains(2)) {
            String email = itemViewMap.get(2).getContentText();
            if (!CommonUtil.isValid(email) || !StringUtil.isEmail(email)) {
                showShortToast(R.string.email_invalid_tip_live_pull_yxtsdk);
                return false;
            }
        }

        return true;
    }

    /**
     * 检测提交按钮状态
     */
    private void checkSubmitStatus() {
        // Runs whenever an editStatus flag flips and after the shown items change.
        boolean full = isFull();
        if (full) {
            enableSubmitBtn();
        } else {
            disableSubmitBtn();
        }
    }

    /**
     * 禁用提交按钮
     */
    private void disableSubmitBtn() {
        submitButton.setEnabled(false);
        // The enabled and disabled states differ only in the skin colour, which is passed for both
        // drawable colours along with 1 dp and 4 dp sizes.
        submitButton.setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(1), SizeUtils.dp2px(4), SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR),  SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR)));
    }

    /**
     * 启用提交按钮
     */
    private void enableSubmitBtn() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(1), SizeUtils.dp2px(4), SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR),  SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR)));
    }

    /**
     * True when every shown index has text; an empty shown list gives true, and flags of hidden
     * items are ignored.
     */
    private boolean isFull() {
        for (int index : currentShownList) {
            if (!editStatus[index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据显示条目，改变当前的显示区域
     * //标题高度 + itemCount * （itemEditHeight + itemTopMargin）+ mButtonHeight
     */
    private void resizeView(int itemCount) {
        // Example: header 100 px, items 120 px with a 20 px margin, button 200 px and 5 items give
        // 100 + 5*140 + 200 = 1000 px; in a 900 px tall view the scroll view gets height 0 and
        // weight 1 so it fills the space left and scrolls, otherwise it wraps its content.
        int rootViewHeigth = getCurrentViewHeight();
        int totalItemCount = itemCount * (itemHeight + itemTopMargin);
        int height = headerLayoutHeight + totalItemCount + buttonHeight;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // 如果超过一屏，填充
        if (height > rootViewHeigth) {
            layoutParams.height = 0;
            layoutParams.weight = 1.0f;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
        }
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * The button area counts as one item height plus its top and bottom margins.
     */
    private int getSubmitButtonHeight() {
        int buttonTopMargin = getResources().getDimensionPixelSize(R.dimen.collect_submit_margin_top_live_pull_yxtsdk);
        int buttonBottomMargin = getResources().getDimensionPixelSize(R.dimen.collect_submit_margin_bottom_live_pull_yxtsdk);
        return itemHeight + buttonTopMargin + buttonBottomMargin;
    }

    private int getCurrentViewHeight() {
        int height = getHeight();
        // Before the first layout getHeight() returns 0, so the screen height minus the status bar
        // is used instead.
        if (height <= 0) {
            // getHeight 返回 0 时，手动取屏幕高度
            DisplayMetrics dm = getResources().getDisplayMetrics();
            height = (dm.heightPixels) - DisplayUtil.getStatusHeight(context);
        }
        return height;
    }

    /**
     * 输入框监听
     */
    private class CollectItemTextWatcher implements TextWatcher {

        private int index;

        public CollectItemTextWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Flags change only when text moves between empty and non-empty, so typing more into a
            // filled field does not re-run checkSubmitStatus.
            if (TextUtils.isEmpty(s)) {
                if (editStatus[index]) {
                    editStatus[index] = false;
                    checkSubmitStatus();
                }
            } else {
                if (!editStatus[index]) {
                    editStatus[index] = true;
                    checkSubmitStatus();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /******************************************************* CollectHelper.IViewListener **********************************************************************/

    // 显示加载状态
    @Override
    public void showLoading() {
        ((LiveBaseActivity) context).showLoading();
    }

    // 取消加载状态
    @Override
    public void hideLoading() {
        ((LiveBaseActivity) context).hideLoading();
    }

    // 显示条目
    @Override
    public void showViewItems(List<Integer> list) {
        // Stores the list for later checks, sizes the scroll view for its count, then shows
        // exactly the listed indices and hides the rest; the button is rechecked because hidden
        // items no longer count.
        currentShownList = list;
        resizeView(list.size());
        for (int i = 0; i < itemViewMap.size(); i++) {
            if (list.contains(i)) {
                itemViewMap.get(i).setVisibility(VISIBLE);
            } else {
                itemViewMap.get(i).setVisibility(GONE);
            }
        }
        checkSubmitStatus();
    }


    @Override
    public void initUserInfo(String avatar, String name, String mobile, String email) {
        // 展示头像
        ImageLoaderUtil.displayCircleImage(avatarView, avatar, R.mipmap.icon_default_head_live_lib_yxtsdk);
        // 填充数据
        if (currentShownList.contains(0)) {
            // Name, phone and email are prefilled only when shown and given a valid value, with
            // the cursor at the end; setText fires the watcher, so prefilled fields count as
            // filled.
            CollectItemView nameItemView = itemViewMap.get(0);
            if (CommonUtil.isValid(name)) {
                nameItemView.getContentView().setText(name);
                nameItemView.getContentView().setSelection(name.length());
            }
        }
        if (currentShownList.contains(1)) {
            CollectItemView mobileItemView = itemViewMap.get(1);
            if (CommonUtil.isValid(mobile)) {
                mobileItemView.getContentView().setText(mobile);
                mobileItemView.getContentView().setSelection(mobile.length());
            }
        }
        if (currentShownList.contains(2)) {
            CollectItemView emailItemView = itemViewMap.get(2);
            if (CommonUtil.isValid(email)) {
                emailItemView.getContentView().setText(email);
                emailItemView.getContentView().setSelection(email.length());
            }
        }
    }

    @Override
    public void onFetchAreaFailure() {
        showShortToast(R.string.collect_fetch_area_failure_tip_live_pull_yxtsdk);
    }

    @Override
    public void onSubmitFailure() {
        showShortToast(R.string.collect_submit_failure_tip_live_pull_yxtsdk);
    }

    @Override
    public void onSubmitSuccess() {
        // hideView runs first, so the listener hears onCollectClosed before onSubmitSucceed.
        hideView();
        if (collectSubmitListener != null) {
            collectSubmitListener.onSubmitSucceed();
        }
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hideView() {
        // 隐藏键盘
        ViewHelper.hideKeyboard(this);
        // 如果开着地址选择的，也要关闭
        OptionsTwoPickerView pvOptions = LivePickerProvinceCityUtil.getInstance().getPvOptions();
        // The province-city picker is reached through a shared singleton rather than through this
        // view, so an open one is dismissed here explicitly.
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
        // The close log event below is uploaded on every hide, including after a successful
        // submit.
        setVisibility(GONE);
        // 回调发布界面隐藏
        if (collectSubmitListener != null) {
            collectSubmitListener.onCollectClosed();
        }
        // 上传埋点
        LogUploader.logInfoUp(LiveBehaviorConstant.COLLECT_CLOSE);
    }

    private void showShortToast(int resId) {
        LiveToastUtil.showToast(context, resId, Toast.LENGTH_SHORT);
    }
}
