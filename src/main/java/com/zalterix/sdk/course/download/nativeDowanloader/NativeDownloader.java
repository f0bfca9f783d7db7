/*
 * Downloads one courseware file over HTTP into a per-user temp folder, resuming from the saved
 * byte offset when breakpoint support is on, then encrypts non-image files and moves the file to
 * its target path. The constructor takes a list whose first entry is the root task; start() queues
 * a DownloadRunnable on the shared pool, and the worker thread updates fileDownloadSize,
 * fileTotalSize and downloadTimes, which the caller's thread also reads and resets. Progress is
 * written to the database through saveDownloadInfo, and every state change is posted as a message
 * to the Handler. The Handler hands it to the registered listeners and then to the next-task
 * callback. Listeners should be set before start(); stop() or destroy() end the task.
 */
package com.zalterix.sdk.course.download.nativeDowanloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.DownloadNextTaskListener;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.DownLoadLogic;
import com.zalterix.sdk.course.download.utils.DownloadFileUtil;
import com.zalterix.sdk.course.download.utils.FileEnDecryptManager;
import com.zalterix.sdk.course.download.utils.SDCardUtil;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 课件下载器
 */
public class NativeDownloader {

    private static final String TAG = NativeDownloader.class.getSimpleName();

    /**
     * Shared executor supplied by the caller; the runnable is queued here and removed again on
     * stop or final failure.
     */
    private ThreadPoolExecutor pool;

    /**
     * Message codes compared against msg.what in the handler; each code maps to exactly one notice
     * method.
     */
    private int MSG_TASK_START = 0;

    private int MSG_TASK_STOP = 1;

    private int MSG_TASK_PROGRESS = 2;

    private int MSG_TASK_ERROR = 3;

    private int MSG_TASK_SUCCESS = 4;

    // 临时文件路径
    private final String TEMP_FILEPATH;

    // 是否支持断点续传
    private boolean isSupportBreakpoint = false;

    // 文件下载的总大小
    private long fileTotalSize = 0l;

    // 文件已下载的大小
    private long fileDownloadSize = 0l;

    /**
     * Attempt counter for the retry loop in run(); code that wants the loop to end sets it to
     * maxDownloadTimes instead of breaking.
     */
    private int downloadTimes = 0;

    private int maxDownloadTimes = 3;

    private DownloadRunnable downloadRunnable;

    /**是否在下载当中*/
    private boolean isDownloading = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so every
     * notice method and listener callback runs there, not on the pool thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TASK_START) {
                startNotice();
            } else if (msg.what == MSG_TASK_STOP) {
                stopNotice();
            } else if (msg.what == MSG_TASK_PROGRESS) {
                onProgressNotice();
            } else if (msg.what == MSG_TASK_ERROR) {
                errorNotice();
            } else if (msg.what == MSG_TASK_SUCCESS) {
                successNotice();
            }
        }
    };

    private DownLoadDBHelperDaoImp downLoadDBHelperDaoImp;
    private Map<String, NativeDownloadListener> listenerMap;
    /**
     * 更新的课件的root节点，课件更新是一个一个的，所以此处只有一个bean
     */
    private DownloadTaskInfo sqlDownloadInfo;

    // 任务结束后继续下载下一个任务的回调
    private DownloadNextTaskListener downloadSuccessListener;

    private String userID;

    private List<DownloadTaskInfo> sqlFileInfoList;

    /**
     * Fields are filled only when the list is non-empty: with a null or empty list,
     * sqlDownloadInfo, the DB helper and listenerMap stay null and most methods would fail. A new
     * task is written to the database at once.
     */
    public NativeDownloader(Context context, List<DownloadTaskInfo> sqlFileInfoList,
                            ThreadPoolExecutor pool, String userID, boolean isSupportBreakpoint,
                            boolean isNewTask) {
        this.TEMP_FILEPATH = DownloadFileUtil.getUserNativeDownloadTempPath();
        this.isSupportBreakpoint = isSupportBreakpoint;
        this.pool = pool;
        this.userID = userID;
        this.sqlFileInfoList = sqlFileInfoList;
        if (sqlFileInfoList != null && !sqlFileInfoList.isEmpty()) {
            this.sqlDownloadInfo = sqlFileInfoList.get(0);
        }
        if (sqlDownloadInfo != null) {
            fileTotalSize = sqlDownloadInfo.getTotalSize();
            fileDownloadSize = sqlDownloadInfo.getDownloadedSize();
            downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(context
                    .getApplicationContext());
            listenerMap = new HashMap<String, NativeDownloadListener>();
            if (isNewTask) {
                saveDownloadInfo();
            }
        }
    }

    /**
     * Requires a non-empty task list at construction.
     */
    public String getTaskID() {
        return this.sqlDownloadInfo.getTaskId();
    }

    /**
     * Inner class, so it reads and writes the outer byte counters and attempt counter directly.
     * Its own isDownloading flag is separate from the outer one and is what stopDownload clears to
     * break the read loop from another thread.
     */
    @NBSInstrumented
    class DownloadRunnable implements Runnable {

        // 记录进度条数量
        private int progress = -1;

        // 任务是否仍在进行的标识
        private AtomicBoolean isDownloading = new AtomicBoolean(false);

        /**
         * Measured in percentage points.
         */
        private static final float PROGRESS_UPDATE_INTERVAL = 2f;

        /**
         * 100 * 1024 = 102400 bytes.
         */
        private static final int FILESIZE_UPDATE_INTERVAL = 100 * 1024;

        private URL url;

        private HttpURLConnection urlConn;

        private InputStream inputStream;

        private RandomAccessFile localFile;

        public DownloadRunnable() {
            isDownloading.set(true);
        }

        public void run() {
            // With maxDownloadTimes = 3 and breakpoint support on, a task gets up to three
            // attempts: afterException raises the counter to 1, 2, 3, and only the third failure
            // reports an error.
            while (downloadTimes < maxDownloadTimes) {
                try {
                    // A resumed task whose saved size already equals its known total is finished
                    // without any network request, for example 5000 of 5000 bytes.
                    if (fileDownloadSize == fileTotalSize && fileTotalSize > 0) {
                        NativeDownloader.this.isDownloading = false;
                        Message msg = new Message();
                        msg.what = MSG_TASK_SUCCESS;
                        sqlDownloadInfo.setStatus(15);
                        sqlDownloadInfo.setCurrentSize(String.valueOf(100));
                        saveDownloadInfo();
                        handler.sendMessage(msg);

                        downloadTimes = maxDownloadTimes;
                        downloadRunnable = null;
                        break;
                    }

                    url = new URL(sqlDownloadInfo.getKngUrl());
                    // The connection is opened through the instrumentation wrapper; both timeouts
                    // are 15 seconds.
                    urlConn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    urlConn.setConnectTimeout(15 * 1000);
                    urlConn.setReadTimeout(15 * 1000);

                    // Unknown total means a fresh start: initFileSize reads the length from the
                    // response and opens the temp file.
                    if (fileTotalSize < 1l) {
                        initFileSize();
                    } else {
                        // Resuming needs the partial temp file. Without it the counters are reset
                        // and saved, and the download starts over.
                        if (new File(TEMP_FILEPATH + sqlDownloadInfo.getFileName()).exists()) {
                            localFile = new RandomAccessFile(TEMP_FILEPATH + sqlDownloadInfo.getFileName(), "rwd");
                            localFile.seek(fileDownloadSize);
                            // The Range header must be set before getResponseCode, which sends the
                            // request. A 200 instead of 206 means the server sent the whole file,
                            // so writing restarts at offset 0.
                            urlConn.setRequestProperty("Range", "bytes=" + fileDownloadSize + "-");
                            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                fileDownloadSize = 0l;
                                localFile.seek(0);
                            }
                        } else {
                            fileTotalSize = 0l;
                            fileDownloadSize = 0l;
                            saveDownloadInfo();
                            initFileSize();
                        }
                    }

                    inputStream = urlConn.getInputStream();

                    int length = -1;
                    int nowProgress;

                    // 4 KiB read buffer.
                    byte[] buffer = new byte[1024 * 4];
                    // The read runs before the flag check, so after a stop one more chunk may be
                    // read but is not written.
                    while ((length = inputStream.read(buffer)) != -1 && isDownloading.get()) {
                        localFile.write(buffer, 0, length);
                        fileDownloadSize += length;
                        // The 100L keeps the product in long arithmetic for large files. Example:
                        // 250,000 of 1,000,000 bytes gives 25; with no known total it stays 0.
                        nowProgress = fileTotalSize > 0 ? (int) (100L * fileDownloadSize / fileTotalSize) : 0;
                        if (nowProgress > this.progress) {
                            // Throttles notices and DB writes: one is sent only after at least 2
                            // points or 102400 bytes more than the values stored on the task.
                            // Example: stored 20 percent, now 21 percent but 150 KiB further, so
                            // it fires.
                            if ((nowProgress - sqlDownloadInfo.getProgress()) >= PROGRESS_UPDATE_INTERVAL
                                    || (fileDownloadSize - sqlDownloadInfo.getDownloadedSize()) >= FILESIZE_UPDATE_INTERVAL) {
                                handler.sendEmptyMessage(MSG_TASK_PROGRESS);

                                sqlDownloadInfo.setCurrentSize(String.valueOf(nowProgress));
                                saveDownloadInfo();
                            }
                        }
                    }
                    // With a known total, success means all bytes arrived; without one, it means
                    // the stream hit its end. A loop that left because of a stop goes to
                    // afterException, which then only ends the loop.
                    if (fileTotalSize > 0 ? fileDownloadSize >= fileTotalSize : length == -1) {
                        afterDownloadComplete();
                    } else {
                        afterException();
                    }
                    // Ends the retry loop whatever afterDownloadComplete or afterException
                    // decided, since both have already reported.
                    downloadTimes = maxDownloadTimes;

                } catch (Exception e) {
                    // Any exception from connecting, reading or writing counts as a failed
                    // attempt; finally still closes everything before the next iteration.
                    afterException();
                    CourseLogUtil.e(TAG, "DownloadRunnable-e1: ", e);
                } finally {
                    closeUrlConn();
                    closeInputStream();
                    closeFile();
                }
            }
        }

        /**
         * 下载完成后的操作
         */
        private void afterDownloadComplete() {
            // The suffix check is case-sensitive on the file name. jpg, png, bmp and gif files are
            // moved as they are; all others are encrypted in the temp folder first and recorded as
            // encrypted.
            if (!sqlDownloadInfo.getFileName().endsWith("jpg") && !sqlDownloadInfo.getFileName().endsWith("png")
                    && !sqlDownloadInfo.getFileName().endsWith("bmp") && !sqlDownloadInfo.getFileName().endsWith("gif")) {
                FileEnDecryptManager.getInstance().InitEncrypt(TEMP_FILEPATH + sqlDownloadInfo.getFileName());
                DownLoadLogic.getIns().saveDBencry(userID, sqlDownloadInfo.getKngUrl());
                sqlDownloadInfo.setEnc(true);
            }

            // The move happens only after encryption, so the target file is never left
            // unencrypted. If the move fails, the temp file is deleted and the task is marked with
            // the error status.
            boolean renameResult = renameFile();
            if (renameResult) {
                sqlDownloadInfo.setProgress(100);
                sqlDownloadInfo.setStatus(15);
                saveDownloadInfo();
                handler.sendEmptyMessage(MSG_TASK_SUCCESS);
            } else {
                new File(TEMP_FILEPATH + sqlDownloadInfo.getFileName()).delete();
                sqlDownloadInfo.setStatus(14);
                saveDownloadInfo();
                handler.sendEmptyMessage(MSG_TASK_ERROR);
            }
            downloadRunnable = null;
            NativeDownloader.this.isDownloading = false;
        }

        /**
         * Each close helper catches and logs its own failure, so the other two still run in the
         * finally block.
         */
        private void closeUrlConn() {
            try {
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (Exception e2) {
                CourseLogUtil.e(TAG, "closeUrlConn-e2: ", e2);
            }
        }

        private void closeInputStream() {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e3) {
                CourseLogUtil.e(TAG, "closeInputStream-e3: ", e3);
            }
        }

        private void closeFile() {
            try {
                if (localFile != null) {
                    localFile.close();
                }
            } catch (Exception e4) {
                CourseLogUtil.e(TAG, "closeFile-e4: ", e4);
            }
        }

        /**
         * 下载失败或未完成时的处理，支持断点续传时会重试
         */
        private void afterException() {
            // When the inner flag is already false, the user stopped the task and stopDownload has
            // reported it, so the loop just ends without an error notice.
            if (isDownloading.get()) {
                if (isSupportBreakpoint) {
                    downloadTimes++;
                    if (downloadTimes >= maxDownloadTimes) {
                        if (fileTotalSize > 0) {
                            saveDownloadInfo();
                        }
                        // ThreadPoolExecutor.remove only takes a task out of the queue; a task
                        // that is already running is not interrupted.
                        pool.remove(downloadRunnable);
                        downloadRunnable = null;
                        NativeDownloader.this.isDownloading = false;

                        sqlDownloadInfo.setStatus(14);
                        saveDownloadInfo();
                        handler.sendEmptyMessage(MSG_TASK_ERROR);
                    }
                } else {
                    // Without breakpoint support, a single failure is final and the byte count
                    // restarts at zero.
                    fileDownloadSize = 0;
                    downloadTimes = maxDownloadTimes;
                    NativeDownloader.this.isDownloading = false;
                    downloadRunnable = null;

                    sqlDownloadInfo.setStatus(14);
                    saveDownloadInfo();
                    handler.sendEmptyMessage(MSG_TASK_ERROR);
                }
            } else {
                downloadTimes = maxDownloadTimes;
            }
        }

        /**
         * 停止下载
         */
        public void stopDownload() {
            // The flag is cleared first so the read loop stops at its next check. A task already
            // in the completed status (15) is left as is and sends no stop notice.
            isDownloading.set(false);
            downloadTimes = maxDownloadTimes;
            if (sqlDownloadInfo.getStatus() != 15) {
                sqlDownloadInfo.setStatus(13);
                // Progress is persisted only once the total size is known.
                if (fileTotalSize > 0) {
                    saveDownloadInfo();
                }
                handler.sendEmptyMessage(MSG_TASK_STOP);
            }
        }

        /**
         * getContentLength returns -1 when the server sends no length. A known length needs at
         * least 10 MiB (10485760 bytes) free on the SD card and no more than the free space; the
         * temp file is then pre-sized to that length.
         */
        private void initFileSize() {
            long urlFileSize = urlConn.getContentLength();
            if (urlFileSize > 0) {
                long sdcardFreeSpace = SDCardUtil.getAvailableBytesForSDCard();
                if (sdcardFreeSpace >= 10 * 1024 * 1024 && urlFileSize <= sdcardFreeSpace) {
                    isFolderExist();
                    try {
                        localFile = new RandomAccessFile(TEMP_FILEPATH
                                + sqlDownloadInfo.getFileName(), "rwd");
                        localFile.setLength(urlFileSize);
                    } catch (FileNotFoundException e) {
                        CourseLogUtil.e(TAG, "initFileSize: ", e);
                    } catch (IOException e) {
                        CourseLogUtil.e(TAG, "initFileSize: ", e);
                    }

                    sqlDownloadInfo.setTotalSize(urlFileSize);
                    fileTotalSize = urlFileSize;
                    // Skips the DB write if a stop arrived while the request was in flight.
                    if (isDownloading.get()) {
                        saveDownloadInfo();
                    }
                } else {
                    // Only an error notice is posted here; the task status and temp file are not
                    // changed.
                    handler.sendEmptyMessage(MSG_TASK_ERROR);
                }
            } else {
                // 无 Content-Length（如分块传输）：不知大小，从头写起
                isFolderExist();
                try {
                    localFile = new RandomAccessFile(TEMP_FILEPATH + sqlDownloadInfo.getFileName(), "rwd");
                } catch (FileNotFoundException e) {
                    CourseLogUtil.e(TAG, "initFileSize: ", e);
                }
                fileDownloadSize = 0l;
            }
        }
    }

    /**
     * 开始下载
     */
    public void start() {
        // Guards against double starts. A task already in status 15 only reports success again;
        // otherwise the attempt counter resets and status 12 is saved before the runnable is
        // queued.
        if (downloadRunnable == null) {
            if (sqlDownloadInfo.getStatus() == 15) {
                handler.sendEmptyMessage(MSG_TASK_SUCCESS);
            } else {
                downloadTimes = 0;
                isDownloading = true;
                sqlDownloadInfo.setStatus(12);
                saveDownloadInfo();
                handler.sendEmptyMessage(MSG_TASK_START);
                downloadRunnable = new DownloadRunnable();
                pool.execute(downloadRunnable);
            }
        }
    }

    /**
     * 停止下载
     */
    public void stop() {
        // The order matters: stopDownload posts the stop notice and ends the retry loop, then the
        // runnable is dropped from the queue and its reference cleared so start() may create a new
        // one.
        if (downloadRunnable != null) {
            isDownloading = false;
            downloadRunnable.stopDownload();
            pool.remove(downloadRunnable);
            downloadRunnable = null;
        }
    }

    /**
     * @param listener 课程结构中的子tag都有自己的监听器，它们共同组成sqlDownloadInfo的子集
     */
    public void setDownLoadListener(String key, NativeDownloadListener listener) {
        // A null listener removes the key; an existing key is replaced.
        if (listener == null) {
            removeDownLoadListener(key);
        } else {
            listenerMap.put(key, listener);
        }
    }

    public void removeDownLoadListener(String key) {
        if (listenerMap.containsKey(key)) {
            listenerMap.remove(key);
        }
    }

    // 设置任务结束后继续下载下一个任务的回调
    public void setDownLodSuccessListener(DownloadNextTaskListener downloadSuccessListener) {
        this.downloadSuccessListener = downloadSuccessListener;
    }

    /**
     * Stops any running attempt, then deletes the database record (errors are only logged) and the
     * partial temp file; the target file is not touched.
     */
    public void destroy() {
        if (downloadRunnable != null) {
            downloadRunnable.stopDownload();
            downloadRunnable = null;
        }
        try {
            downLoadDBHelperDaoImp.deleteCourseWare(userID, sqlDownloadInfo.getKnowledgeId(),
                    sqlDownloadInfo.getKngUrl(), sqlDownloadInfo.getCourseId());
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "destroy-e: ", e);
        }
        File downloadFile = new File(TEMP_FILEPATH + sqlDownloadInfo.getFileName());
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }

    /**
     * Returns true when the temp folder exists or was just created.
     */
    private boolean isFolderExist() {
        boolean result = false;
        try {
            String filepath = TEMP_FILEPATH;
            File file = new File(filepath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "isFolderExist-e: ", e);
        }
        return result;
    }

    /**
     * Does nothing without breakpoint support, so progress is then kept only in memory. It copies
     * the live counters into the task bean before each write. On a write failure it saves the
     * error status (14) and posts an error notice.
     */
    private void saveDownloadInfo() {
        if (isSupportBreakpoint) {
            sqlDownloadInfo.setDownloadedSize(fileDownloadSize);
            sqlDownloadInfo.setTotalSize(fileTotalSize);
            try {
                downLoadDBHelperDaoImp.updateCourseWare(userID, sqlDownloadInfo);
            } catch (Exception e) {
                sqlDownloadInfo.setStatus(14);
                downLoadDBHelperDaoImp.updateCourseWare(userID, sqlDownloadInfo);
                handler.sendEmptyMessage(MSG_TASK_ERROR);
                CourseLogUtil.e(TAG, "saveDownloadInfo-e: ", e);
            }
        }
    }

    /**
     * Runs on the handler thread. Before each listener's callback every entry in the task list
     * gets status 12; listeners are skipped while the list is null.
     */
    private void startNotice() {
        if (!listenerMap.isEmpty()) {
            Collection<NativeDownloadListener> c = listenerMap.values();
            Iterator<NativeDownloadListener> it = c.iterator();
            while (it.hasNext()) {
                NativeDownloadListener listener = it.next();
                if (getSqlFileInfoList() == null) {
                    continue;
                }
                for (int i = 0; i < getSqlFileInfoList().size(); i++) {
                    getSqlFileInfoList().get(i).setStatus(12);
                }
                listener.onStart(getSQLDownLoadInfo().getKngUrl(), getSqlFileInfoList());
            }
        }
    }

    private void onProgressNotice() {
        if (!listenerMap.isEmpty()) {
            Collection<NativeDownloadListener> c = listenerMap.values();
            Iterator<NativeDownloadListener> it = c.iterator();
            while (it.hasNext()) {
                NativeDownloadListener listener = it.next();
                if (getSqlFileInfoList() == null) {
                    continue;
                }
                for (int i = 0; i < getSqlFileInfoList().size(); i++) {
                    getSqlFileInfoList().get(i).setStatus(12);
                }
                listener.onProgress(getSQLDownLoadInfo().getKngUrl(), getSqlFileInfoList(),isSupportBreakpoint);
            }
        }
    }

    private void stopNotice() {

        // Without breakpoint support the next start must begin at byte zero, so the count is
        // cleared here.
        if(!isSupportBreakpoint){
            fileDownloadSize = 0l;
        }
        if (!listenerMap.isEmpty()) {
            Collection<NativeDownloadListener> c = listenerMap.values();
            Iterator<NativeDownloadListener> it = c.iterator();
            while (it.hasNext()) {
                NativeDownloadListener listener = it.next();
                if (getSqlFileInfoList() == null) {
                    continue;
                }
                for (int i = 0; i < getSqlFileInfoList().size(); i++) {
                    getSqlFileInfoList().get(i).setStatus(13);
                }
                listener.onStop(getSQLDownLoadInfo().getKngUrl(), getSqlFileInfoList(),isSupportBreakpoint);
            }
        }
        // Stop, error and success all end with the next-task callback, so a queue can move on
        // whatever the outcome.
        if (downloadSuccessListener != null) {
            downloadSuccessListener.onDownloadNextTask(sqlDownloadInfo.getKngUrl());
        }
    }

    private void errorNotice() {
        if (!listenerMap.isEmpty()) {
            Collection<NativeDownloadListener> c = listenerMap.values();
            Iterator<NativeDownloadListener> it = c.iterator();
            while (it.hasNext()) {
                NativeDownloadListener listener = it.next();
                if (getSqlFileInfoList() == null) {
                    continue;
                }
                for (int i = 0; i < getSqlFileInfoList().size(); i++) {
                    getSqlFileInfoList().get(i).setStatus(14);
                }
                if (listener != null) {
                    listener.onError(getSQLDownLoadInfo().getKngUrl(), getSqlFileInfoList());
                }
            }
        }

        if (downloadSuccessListener != null) {
            downloadSuccessListener.onDownloadNextTask(sqlDownloadInfo.getKngUrl());
        }
    }

    /**
     * Unlike the other notices, this one does not change the entries' statuses; it hands over the
     * list as it is.
     */
    private void successNotice() {
        if (!listenerMap.isEmpty()) {
            Collection<NativeDownloadListener> c = listenerMap.values();
            Iterator<NativeDownloadListener> it = c.iterator();
            while (it.hasNext()) {
                NativeDownloadListener listener = it.next();
                listener.onSuccess(getSQLDownLoadInfo().getKngUrl(), getSqlFileInfoList());
            }
        }
        if (downloadSuccessListener != null) {
            downloadSuccessListener.onDownloadNextTask(sqlDownloadInfo.getKngUrl());
        }
    }

    /**
     * 将临时文件移动到目标目录
     */
    public boolean renameFile() {
        // 之前的文件需要被删除
        File newFile = new File(sqlDownloadInfo.getFilePath() + sqlDownloadInfo.getFileName());
        // Any older copy at the target is removed first so the move does not collide with it.
        if (newFile.exists()) {
            newFile.delete();
        }

        File oldFile = new File(TEMP_FILEPATH + sqlDownloadInfo.getFileName());
        String filePath = sqlDownloadInfo.getFilePath();
        // Cuts the path at its last slash to get the folder, for example "/sd/course/" gives
        // "/sd/course". The path must contain a slash.
        filePath = filePath.substring(0, filePath.lastIndexOf("/"));

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // File.renameTo reports failure by returning false rather than throwing; the caller then
        // deletes the temp file.
        boolean b = oldFile.renameTo(newFile);
        return b;
    }

    /**
     * Outer flag: set by start() and cleared on success, final error, stop and an already finished
     * task.
     */
    public boolean isTaskDownLoading() {
        return this.isDownloading;
    }

    /**
     * Copies the live byte count into the bean on every call, so callers see current progress.
     */
    public DownloadTaskInfo getSQLDownLoadInfo() {
        // 同步当前已下载的字节数
        sqlDownloadInfo.setDownloadedSize(fileDownloadSize);

        return sqlDownloadInfo;
    }

    /**
     * Appends the entry only when its URL matches the root task's; duplicates are not checked, and
     * the list is created if null.
     */
    public void setSQLDownLoadInfo(DownloadTaskInfo sqlDownloadInfo) {
        if (sqlDownloadInfo != null) {
            if (sqlFileInfoList == null) {
                sqlFileInfoList = new ArrayList<DownloadTaskInfo>();
            }

            if (getSQLDownLoadInfo() == null
                    || sqlDownloadInfo.getKngUrl().equals(getSQLDownLoadInfo().getKngUrl())) {
                sqlFileInfoList.add(sqlDownloadInfo);
            }
        }
    }

    public List<DownloadTaskInfo> getSqlFileInfoList() {
        return sqlFileInfoList;
    }

    public void setSqlFileInfoList(List<DownloadTaskInfo> sqlFileInfoList) {
        this.sqlFileInfoList = sqlFileInfoList;
    }

    /**
     * Takes effect at once: later saves and error handling in a running download follow the new
     * value.
     */
    public void setSupportBreakpoint(boolean isSupportBreakpoint){
        this.isSupportBreakpoint = isSupportBreakpoint;
    }
}
