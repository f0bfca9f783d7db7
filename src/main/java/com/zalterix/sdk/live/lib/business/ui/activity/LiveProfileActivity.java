/*
 * Shows and edits the user's profile. onCreate binds the rows and wires each one to an in-page
 * editor: the shared EditContentLayout for name, nickname and introduction, and EditPhoneLayout
 * for the phone. It then creates the ProfilePresenter and asks it for the profile. Text-field
 * submits go to the presenter, whose results come back through the IViewListener methods that
 * refresh single rows or, via updateUserView, the whole page. A picked avatar is first copied to a
 * cache file, and that file's path is handed to the presenter for upload.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.business.bean.UserProfile;
import com.zalterix.sdk.live.lib.business.presenter.ProfilePresenter;
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener;
import com.zalterix.sdk.live.lib.business.ui.widget.EditContentLayout;
import com.zalterix.sdk.live.lib.business.ui.widget.EditPhoneLayout;
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.eventbus.login.EventLogout;
import com.zalterix.sdk.live.lib.eventbus.user.PhoneUpdateEvent;
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息页：头像、姓名、昵称、简介、手机号（验证码绑定）；姓名等在页内浮层中编辑
 */
public class LiveProfileActivity extends LiveBaseActivity implements ProfilePresenter.IViewListener {
    /**
     * Boolean extras that both default to false, so name editing and the logout button stay off
     * unless the caller turns them on.
     */
    public static final String INTENT_KEY_CAN_EDIT_NAME = "INTENT_KEY_CAN_EDIT_NAME";
    public static final String INTENT_KEY_IS_SHOW_LOGOUT_BTN = "INTENT_KEY_IS_SHOW_LOGOUT_BTN";
    private static final int REQUEST_PICK_AVATAR = 1;
    /**
     * Character limits passed to the editor: 20 for real name and nickname, 100 for the
     * introduction.
     */
    private static final int MAX_NAME_COUNT = 20;
    private static final int MAX_INTRODUCE_COUNT = 100;

    /**
     * One editor overlay is reused for every text field. Each show() call supplies the current
     * text, a hint, a limit and a fresh submit callback.
     */
    EditContentLayout editContentLayout;
    EditPhoneLayout editPhoneLayout;
    private ImageView avatarView;
    private ProfileItemLayout nameItem;
    private ProfileItemLayout nickNameItem;
    private ProfileItemLayout introduceItem;
    private ProfileItemLayout mobileItem;
    private ProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_profile_live_lib_yxtsdk);
        editContentLayout = findViewById(R.id.edit_content_layout);
        editPhoneLayout = findViewById(R.id.edit_phone_layout);
        avatarView = findViewById(R.id.avatar_view);
        nameItem = findViewById(R.id.item_real_name);
        nickNameItem = findViewById(R.id.item_nick_name);
        introduceItem = findViewById(R.id.item_self_introduce);
        mobileItem = findViewById(R.id.item_mobile);
        findViewById(R.id.back_view).setOnClickListener(new LiveProfileBackListener(this));

        // When name editing is not allowed, the row is switched to its disabled look and gets no
        // click handler.
        if (getIntent().getBooleanExtra(INTENT_KEY_CAN_EDIT_NAME, false)) {
            nameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editContentLayout.show(nameItem.getContentText(), getString(R.string.profile_name_hint_live_lib_yxtsdk),
                            MAX_NAME_COUNT, new OnSubmitClickListener() {
                                @Override
                                public void onSubmitClick(String result) {
                                    // Hides the editor and passes the new text to the presenter.
                                    // The row itself changes only when the presenter calls
                                    // updateUserName back.
                                    editContentLayout.hide();
                                    presenter.updateUserName(result);
                                }
                            });
                }
            });
        } else {
            nameItem.setDisableMode();
        }
        nickNameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContentLayout.show(nickNameItem.getContentText(), getString(R.string.profile_nick_name_hint_live_lib_yxtsdk),
                        MAX_NAME_COUNT, new OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick(String result) {
                                editContentLayout.hide();
                                presenter.updateNickName(result);
                            }
                        });
            }
        });
        introduceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContentLayout.show(introduceItem.getContentText(), getString(R.string.profile_introduce_hint_live_lib_yxtsdk),
                        MAX_INTRODUCE_COUNT, new OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick(String result) {
                                editContentLayout.hide();
                                presenter.updateSelfIntroduce(result);
                            }
                        });
            }
        });
        mobileItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPhoneLayout.show(mobileItem.getContentText(), new OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick(String result) {
                        editPhoneLayout.hide();
                        // Unlike the text fields, the phone row is updated here directly, and the
                        // new number is broadcast as a PhoneUpdateEvent without going through the
                        // presenter.
                        updateMobile(result);
                        EventDelegate.sendEventMsg(new PhoneUpdateEvent(result));
                    }
                });
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets any app that can supply an image return one. The result arrives in
                // onActivityResult under REQUEST_PICK_AVATAR.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_AVATAR);
            }
        });
        View logoutView = findViewById(R.id.logout_view);
        if (getIntent().getBooleanExtra(INTENT_KEY_IS_SHOW_LOGOUT_BTN, false)) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the logout event for other listeners, then closes this page.
                    EventDelegate.sendEventMsg(new EventLogout());
                    finish();
                }
            });
        }

        // Created after all listeners are set. The click handlers read the presenter field only
        // when clicked, so it is ready by then.
        presenter = new ProfilePresenter(this);
        presenter.fetchUserProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick, and a result without a content URI.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                // The upload starts only when the copy succeeded.
                presenter.uploadAvatar(path);
            }
        }
    }

    /**
     * 选中的图片复制到缓存目录（压缩、上传都在这份文件上进行）
     */
    private String copyToCache(Uri uri) {
        // The timestamp in the name keeps successive picks from overwriting each other.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on every exit path, including the early return.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers. In that case the method returns
            // null and no upload starts.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read() reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            // A failed copy is reported with the same toast as a failed profile update.
            showUpdateErrorToast();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // An open editor overlay takes the back press first. Only when both overlays are closed
        // does the page finish.
        if (editContentLayout.isShown()) {
            editContentLayout.hide();
        } else if (editPhoneLayout.isShown()) {
            editPhoneLayout.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showUpdateErrorToast() {
        LiveToastUtil.showToast(this, R.string.profile_update_error_live_lib_yxtsdk, Toast.LENGTH_SHORT);
    }

    @Override
    public void showFetchErrorToast() {
        LiveToastUtil.showToast(this, R.string.profile_fetch_error_live_lib_yxtsdk, Toast.LENGTH_SHORT);
    }

    @Override
    public void updateUserView(UserProfile userProfile) {
        // Passes the fetched profile to the single-field updaters, the same ones used after an
        // individual change.
        updateUserAvatar(userProfile.getAvatarUrl());
        updateUserName(userProfile.getRealName());
        updateNickName(userProfile.getNickName());
        updateSelfIntroduce(userProfile.getSelfIntroduce());
        updateMobile(userProfile.getMobile());
    }

    @Override
    public void updateUserAvatar(String url) {
        // Shows the avatar cropped to a circle, passing the default head image resource along with
        // the URL.
        ImageLoaderUtil.displayCircleImage(avatarView, url, R.mipmap.icon_default_head_live_lib_yxtsdk);
    }

    @Override
    public void updateUserName(String userName) {
        nameItem.setContentText(userName);
    }

    @Override
    public void updateNickName(String nickName) {
        nickNameItem.setContentText(nickName);
    }

    @Override
    public void updateSelfIntroduce(String selfIntroduce) {
        introduceItem.setContentText(selfIntroduce);
    }

    @Override
    public void updateMobile(String mobile) {
        mobileItem.setContentText(mobile);
    }
}
