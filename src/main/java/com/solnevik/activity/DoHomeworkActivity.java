/*
 * Lets a user answer a homework item: the title is fetched by homeworkId on start, the answer is
 * typed in, and camera photos are added as attachments. configListData holds a "+" slot at index 0
 * followed by photo paths, and the grid adapter draws delete buttons on the photos while showDel
 * is set. Submitting uploads the attachments one at a time in list order, collecting their file
 * names. It then posts the id, the trimmed text and the comma-joined names, and an upload failure
 * stops the chain.
 */
package com.solnevik.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnevik.R;
import com.solnevik.entity.HomeworkDate;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.http.Urls;
import com.solnevik.util.ToastUtils;
import com.solnevik.util.Utils_Dialog;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.OKHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做作业：输入答案，拍照添加附件（最多10个，长按进入删除），上传附件后提交
 */
public class DoHomeworkActivity extends BaseActivity {

    /**
     * Serves as both the permission request code and the camera request code; the two are told
     * apart by which callback receives them.
     */
    private static final int REQUEST_CAMERA = 1;
    /** 第一项是"添加附件" */
    List<String> configListData = new ArrayList<String>();
    /**
     * True from the start of a submission until commitFinished.
     */
    boolean startCommiting;
    EditText editDoHomeWork;
    /**
     * Turns on delete buttons for attachment items; the add slot at index 0 never shows one.
     */
    boolean showDel;
    BaseAdapter myAdapter;
    /**
     * Never null; it is replaced only by a fetch that returns code 0 with data.
     */
    HomeworkDate homeworkDate = new HomeworkDate();
    private TextView tvTitle;
    /**
     * Saved in onSaveInstanceState so onActivityResult can still find the photo if the activity is
     * recreated while the camera app is in front.
     */
    private File photoFile;
    /**
     * Holds the uploaded file names in the same order as configListData from index 1; its size is
     * also the index offset of the next file to upload.
     */
    private final List<String> uploaded = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        setContentView(R.layout.activity_do_homework);
        tvTitle = (TextView) findViewById(R.id.hw_title);
        editDoHomeWork = (EditText) findViewById(R.id.hw_edit);
        GridView grid = (GridView) findViewById(R.id.hw_grid);
        // Index 0 is the add slot; real attachments start at index 1.
        configListData.add("");
        myAdapter = new AttachmentAdapter();
        grid.setAdapter(myAdapter);
        grid.setOnItemClickListener(new DoHomeworkAddAttachmentListener(this));
        grid.setOnItemLongClickListener(new DoHomeworkDeleteModeListener(this));
        findViewById(R.id.hw_submit).setOnClickListener(new DoHomeworkSubmitListener(this));
        findViewById(R.id.hw_back).setOnClickListener(new DoHomeworkBackListener(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getIntent().getStringExtra("homeworkId"));
        HttpUtil.get(Urls.GatHomework, params, new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int code, String result, RequestResult object) {
                // Any other response leaves the title blank and homeworkDate empty.
                if (object.getCode() == 0 && object.getData() != null) {
                    homeworkDate = new Gson().fromJson(object.getData(), HomeworkDate.class);
                    tvTitle.setText(homeworkDate.getName());
                }
            }
        });
    }

    /**
     * 有相机权限时拍照添加附件，否则先申请
     */
    public void requestGetCameraPermission() {
        // Without permission, this only asks for it and returns. onRequestPermissionsResult calls
        // this again once permission is granted, and that second call takes the photo.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        // A timestamped file in the cache directory gives each photo its own path.
        photoFile = new File(getCacheDir(), "homework_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this content Uri, and the flag gives it
        // permission to write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.solnevik.bjhz.fileProvider", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, as from a cancelled request, does nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestGetCameraPermission();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path is appended only when the camera returned OK and the file really exists.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile.isFile()) {
            configListData.add(photoFile.getPath());
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 逐个上传附件，再提交作业
     */
    public void startCommitDialog() {
        startCommiting = true;
        Utils_Dialog.showProgressDialog(this);
        // Cleared so that a retry after a failure uploads every attachment again from the first
        // one.
        uploaded.clear();
        uploadNext();
    }

    private void uploadNext() {
        // The chain is done when every entry after the add slot has an uploaded name. With ["", a,
        // b] (size 3): uploaded size 1 uploads index 2 (b), and size 2 submits. With no
        // attachments, size 1 against 0 submits at once.
        if (uploaded.size() == configListData.size() - 1) {
            submit();
            return;
        }
        final File file = new File(configListData.get(uploaded.size() + 1));
        OKHttpUtil.getInstance().UploadFileByMultipartBodyAndProgress(this, "homework", Urls.UpdateBaidu,
                new HashMap<String, String>(), null, file, new FileHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
                        // Only the local file name is kept. The next upload starts from this
                        // callback, so uploads never overlap.
                        uploaded.add(file.getName());
                        uploadNext();
                    }

                    @Override
                    public void onFailure(int statusCode, HttpInfo info, String response, Throwable throwable) {
                        // Stops the chain; startCommitDialog clears the partial names on the next
                        // attempt.
                        commitFinished("附件上传失败，请重新提交！", false);
                    }
                });
    }

    private void submit() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("id", homeworkDate.getID());
        form.put("content", editDoHomeWork.getText().toString().trim());
        // Gives an empty string when there are no attachments.
        form.put("attachments", android.text.TextUtils.join(",", uploaded));
        HttpUtil.postForm(Urls.UploadSQL_Homework, form, new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int code, String result, RequestResult object) {
                // Code 0 shows success and closes the page; any other code shows the server's
                // message and keeps the page open.
                commitFinished(object.getCode() == 0 ? "提交成功！" : object.getMessage(), object.getCode() == 0);
            }

            @Override
            public void onFailure(int code, String result) {
                commitFinished("提交失败，请重新提交！", false);
            }
        });
    }

    /**
     * Each outcome of the upload and submit chain above ends here, which closes the progress
     * dialog and resets startCommiting.
     */
    private void commitFinished(String message, boolean success) {
        startCommiting = false;
        Utils_Dialog.dismissProgressDialog();
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT).show();
        // On failure, the typed answer and the attachment list stay in place for a retry.
        if (success) {
            finish();
        }
    }

    /**
     * 附件列表：第一项添加，其余为附件，删除模式下可删除
     */
    private class AttachmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return configListData.size();
        }

        @Override
        public Object getItem(int position) {
            return configListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_homework_attachment, parent, false);
            ((TextView) view.findViewById(R.id.hw_item_name)).setText(position == 0 ? "+" : new File(configListData.get(position)).getName());
            View delete = view.findViewById(R.id.hw_item_delete);
            // The delete button shows only in delete mode and never on the add slot.
            delete.setVisibility(showDel && position > 0 ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the view was built.
                    // notifyDataSetChanged rebuilds every view, so the captured positions line up
                    // again.
                    configListData.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
