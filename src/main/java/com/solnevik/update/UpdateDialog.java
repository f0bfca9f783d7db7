/*
 * Shows the update description with a skip button and an update button, then download progress
 * driven by EventBus events from DownloadApkService. The update button starts the service with the
 * URL; a non-mandatory update closes the dialog at once, while a mandatory one stays open and
 * fills its bar from the length, progress and success events. The dialog also registers with an
 * UpdateManager as an UpdateListener, whose callbacks pass through a handler: a finished status
 * installs the manager's file and a failed status closes the dialog. cancel() undoes both
 * registrations.
 */
package com.solnevik.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

public class UpdateDialog extends Dialog implements UpdateListener {

	private Context context;
	private int versionCode;
    private UpdateManager updateManager;

    private String apkURL;
	private String apkDes;
    private TextView tvUpgradeInfo;
    private LinearLayout jumpAndUpgrade;
    private RelativeLayout btnUpdate;
    private LinearLayout btnCancel;
    private RelativeLayout upgradeProgressLayout;
    private TextView tvAllSize;
    private TextView tvNowSize;
    private TextView timeSpeed;
    private ProgressBar upgradeProgress;
    /**
     * Total size in bytes from DownloadFileLengthEvent, used to turn a percent into a byte count.
     */
    private double allSize;

    private SharedPreferencesUtil spf;

    private boolean androidmustupdate;
    private int androidlastmustupdatever;

    /**
     * Callbacks become messages handled on the dialog's thread; only finished and failed act, and
     * other codes such as STATUS_RUNNING are ignored.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UpdateManager.STATUS_FINISHED://下载完成后进行安装
				cancel();
				// Installs the file UpdateManager reports, after the dialog has been cancelled.
				App.installAPK(context, updateManager.getUpdateFile());
				break;
			case UpdateManager.STATUS_FAILED:
				cancel();
				break;
			}
		}
    };

	public UpdateDialog(Context context, int versionCode, String apkURL, String apkDes, boolean androidmustupdate, int androidlastmustupdatever) {
		super(context, R.style.dialog_style);
		this.context = context;
		this.versionCode = versionCode;
		this.apkURL = apkURL;
		this.apkDes = apkDes;
        this.spf = new SharedPreferencesUtil(context);

        this.androidmustupdate = androidmustupdate;
        this.androidlastmustupdatever = androidlastmustupdatever;
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		initDialog();
		initView();
        // Registered during onCreate, before the update button can start a download, so the first
        // length and progress events reach the dialog.
        initEventBus();
		// Created only here, so cancel() must not run before the dialog has been shown.
		updateManager = new UpdateManager(context, versionCode, apkURL);
        updateManager.addListener(this);
	}

	private void initView() {
		tvUpgradeInfo = (TextView) findViewById(R.id.tv_upgrade_info);
		tvUpgradeInfo.setText(apkDes);

		btnCancel = (LinearLayout) findViewById(R.id.jump);
        btnUpdate = (RelativeLayout) findViewById(R.id.btn_upgrade);

        upgradeProgressLayout = (RelativeLayout) findViewById(R.id.upgrade_progress_layout);
        jumpAndUpgrade = (LinearLayout) findViewById(R.id.jump_and_upgrade);

        tvAllSize = (TextView)findViewById(R.id.all_size);
        tvNowSize = (TextView)findViewById(R.id.now_size);
        timeSpeed = (TextView)findViewById(R.id.time_speed);

        upgradeProgress = (ProgressBar)findViewById(R.id.upgrade_progress);

        // Skip is hidden when the update is mandatory or the installed version is older than the
        // last mandatory one; installed 10 with last mandatory 12 hides it.
        if(androidmustupdate||(androidlastmustupdatever>App.getLocalVersionCode(context))){
            btnCancel.setVisibility(View.GONE);
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clears values left from an earlier download before the progress area replaces
                // the buttons.
                tvAllSize.setText("");
                tvNowSize.setText("0KB");
                timeSpeed.setText("0%");
                upgradeProgress.setProgress(0);

                upgradeProgressLayout.setVisibility(View.VISIBLE);
                jumpAndUpgrade.setVisibility(View.GONE);
                // Set here so the flag is true before the service starts; the service's worker
                // clears it when it exits.
                spf.putBoolean("TAG_IS_UPDATING",true);
                Intent intent = new Intent(context, DownloadApkService.class);
                intent.putExtra("url",apkURL);
                intent.putExtra("appName","solnevik.apk");
                context.startService(intent);
                // A mandatory update keeps the dialog open so the user waits on the progress bar;
                // otherwise progress shows only in the notification.
                if(!androidmustupdate){
                    dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dismiss();
                        NBSEventTraceEngine.onClickEventExit();
            }
        });
	}

    public void initEventBus(){
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if( !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

	private void initDialog() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.CENTER);
		// Neither back nor an outside touch closes the dialog, so it closes only through the paths
		// in this class.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	} 

	@Override
	public void onStatusChanged(int status) {
		// The status code becomes the message's what, matching the cases in handler.
		handler.obtainMessage(status, 0, 0).sendToTarget();
	}

	@Override
	public void onPercentChanged(int percent) {
		// Sent as STATUS_RUNNING with the percent in arg1.
		handler.obtainMessage(UpdateManager.STATUS_RUNNING, percent, 0).sendToTarget();
	}

	@Override
	public void cancel() {
		// Removes both the UpdateManager listener and the EventBus subscriber; dismiss() alone
		// does neither.
		super.cancel();
        updateManager.removeListener(this);
        EventBus.getDefault().unregister(this);
	}

    /**
     * EventBus runs methods named onEventMainThread on the main thread, so views can be touched
     * directly.
     */
    public void onEventMainThread(DownloadFileLengthEvent event){
        allSize = event.getFileSize();
        tvAllSize.setText(Utils.getByte(event.getFileSize()));
    }

    public void onEventMainThread(DownloadFileProgressEvent event){
        // Estimated bytes so far: 25 percent of 2,000,000 gives 500,000, formatted by
        // Utils.getByte.
        tvNowSize.setText( Utils.getByte( (long) ( event.getProgress() * allSize / 100 )));
        timeSpeed.setText( event. getProgress()+"%" );
        // The bar moves only for values from 0 to 100.
        if( event.getProgress() > -1 && event.getProgress() < 101 && upgradeProgress != null ){
            upgradeProgress.setProgress( event.getProgress() );
        }
    }

    public void onEventMainThread(DownloadApkFileSuccessEvent event){
        // Shows the buttons again once the completion event arrives.
        upgradeProgress.setProgress(100);
        upgradeProgressLayout.setVisibility(View.GONE);
        jumpAndUpgrade.setVisibility(View.VISIBLE);
    }
}
