/*
 * Tracks which storage root the download module should use, keeping the choice in
 * SharedPreferences and a static cache, and reports free and total space. getInstance stores the
 * application context and builds a single instance whose constructor resolves the path through
 * initSdCardPath and registers a receiver that re-resolves it on each media mount, unmount,
 * removal or eject broadcast. Mounted volumes come from getSDPaths, which uses hidden
 * StorageManager methods through reflection, or a sysfs and mountinfo probe on API 8–10.
 * getInstance must run before the static helpers that read applicationContext, or those helpers
 * fail or return 0.
 */
package com.zalterix.sdk.course.download.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.widget.Toast;

import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.logger.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * sd卡路径工具类
 */
public class SDCardUtil {


    private final static String TAG = SDCardUtil.class.getSimpleName();
    private static SDCardUtil sdCardUtil;

    /**
     * Name of the SharedPreferences file that holds the chosen path; PATH_SET is the key inside
     * it.
     */
    private static String PATH_PRF = "sd_path";
    private static String PATH_SET = "curr_sd_path";

    private static volatile Context applicationContext;
    /**
     * Cached active root, seeded at class load with primary external storage and replaced by
     * setSDPath or initSdCardPath; it can become "" when nothing is mounted.
     */
    private static volatile String SdPath = Environment.getExternalStorageDirectory().toString();
    /**
     * Set only by initSdCardPath when a stored path exists, true when the resolved path differs,
     * ignoring case, from the previous cached one.
     */
    private boolean isSdcardPathChanged = false;

    /**
     * Absolute path of the app-specific external files directory, refreshed by each getInstance
     * call while storage is mounted; stays null until then.
     */
    private static volatile String newSdPath;

    private SDCardUtil() {
        // Relies on applicationContext, which getInstance assigns before it calls this
        // constructor.
        initSdCardPath();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry file: URIs, so without this data scheme the filter would not
        // match them.
        intentFilter.addDataScheme("file");
        intentFilter.setPriority(1000);
        applicationContext.registerReceiver(sdcardReceiver, intentFilter);
    }

    public static SDCardUtil getInstance(Context context) {
        // Runs on every call, so the most recent caller's application context is the one the
        // static helpers use.
        applicationContext = context.getApplicationContext();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//挂载着
            try {
                // On failure the toast is shown and newSdPath keeps its previous value.
                File file = applicationContext.getExternalFilesDir(null);//创建这个文件夹
                if (null == file) {//找不到这个文件位置
                    Toast.makeText(applicationContext, R.string.sdk_d_cannot_find_file, Toast.LENGTH_LONG).show();
                } else {
                    newSdPath = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first call creates the instance; later calls only refresh applicationContext and
        // newSdPath.
        if (sdCardUtil == null) {
            synchronized (SDCardUtil.class) {
                if (sdCardUtil == null) {
                    sdCardUtil = new SDCardUtil();
                }
            }
        }
        return sdCardUtil;
    }

    /**
     * 初始化路径
     */
    private void initSdCardPath() {
        // A null preference means no path was ever stored, so one is picked and persisted;
        // otherwise the stored path is only checked.
        if (getSDPath(applicationContext) == null) {
            String sdPath = Environment.getExternalStorageDirectory().toString();
            StringBuilder downloadPath = new StringBuilder();
            downloadPath.append(sdPath).append(File.separator).append("downloadModule").append(File.separator)
                    .append("video").append(File.separator);
            File f = new File(downloadPath.toString());
            File[] existing = f.listFiles();
            // An existing downloadModule/video folder with at least one entry under primary
            // storage keeps primary storage as the choice.
            if (f.exists() && existing != null && existing.length > 0) {
                setSDPath(applicationContext, sdPath);
            } else {
                List<String> pathList = getSDPaths(applicationContext);
                if (!pathList.isEmpty()) {
                    // Takes the last mounted volume in getSDPaths order; if the list is empty
                    // nothing is stored and SdPath keeps its old value.
                    int pos = pathList.size();
                    String sdcardPath = pathList.get(pos - 1);
                    setSDPath(applicationContext, sdcardPath);
                }
            }

        } else {
            String currSdPath = getSDPath(applicationContext);
            // A stored path that is no longer in the mounted list falls back to primary storage,
            // or to "" when that is not mounted; the fallback is cached but not written back to
            // preferences.
            if (!isSDcardAvailable(currSdPath)) {//如果设置的sd卡不可用
                String state = Environment.getExternalStorageState();
                String path = Environment.getExternalStorageDirectory().toString();
                if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    //设置了无效的存储路径，改为默认的路径
                    currSdPath = path;
                } else {//这种情况表示真的没有sd卡，此处有处理方式也
                    currSdPath = "";
                }
            }
            if (currSdPath.equalsIgnoreCase(SdPath)) {
                isSdcardPathChanged = false;
            } else {
                isSdcardPathChanged = true;
            }
            SdPath = currSdPath;
        }
    }


    /**
     * Each of the four actions re-runs the same resolution, so SdPath always reflects the volumes
     * mounted at the moment of the broadcast.
     */
    private BroadcastReceiver sdcardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) || intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) || intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                initSdCardPath();
                if (isSdcardPathChanged) {
                    //TODO 处理更改路径
                }
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                initSdCardPath();
                if (isSdcardPathChanged) {
                    //TODO 处理更改路径
                }

            }
        }
    };

    public void unregisterSDReceiver() {
        applicationContext.unregisterReceiver(sdcardReceiver);
    }


    /**
     * 设置sdcard 当前路径
     *
     * @param ctx
     * @param sdPath
     */
    public static void setSDPath(Context ctx, String sdPath) {
        // Writes with apply(), so the disk write is asynchronous, while SdPath updates at once for
        // callers of getSDCardAbsolutePath.
        SharedPreferences sp = ctx.getSharedPreferences(PATH_PRF, 0);
        sp.edit().putString(PATH_SET, sdPath).apply();
        SdPath = sdPath;
    }

    /**
     * 获取sdcard当前的路径
     *
     * @param ctx
     * @return
     */
    public static String getSDPath(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PATH_PRF, 0);
        // Returns null when no path has ever been stored.
        return sp.getString(PATH_SET, null);
    }

    public static String getSDCardAbsolutePath() {
        return SdPath;
    }

    public static String getNewSDCardAbsolutePath(){
        return newSdPath;
    }

    /**
     * Returns false whenever the cached SdPath is empty, whatever the argument; otherwise it is
     * true only if the argument appears exactly, case-sensitive, in the current mounted list.
     */
    public static boolean isSDcardAvailable(String sdPath) {
        if (StringUtil.isEmpty(SdPath)) {
            return false;
        }
        List<String> list = getSDPaths(applicationContext);
        return list.contains(sdPath);

    }

    public static boolean isSDcardWritable() {
        return isSDcardAvailable(SdPath);
    }

    /**
     * Returns 0 when getInstance has not run, when the app-specific directory is unavailable, or
     * on any exception; otherwise the free bytes of the volume holding that directory.
     */
    public static long getAvailableBytesForSDCard() {
        try {
            if (null == applicationContext || null == applicationContext.getExternalFilesDir(null)) {
                return 0;
            }
            return applicationContext.getExternalFilesDir(null).getFreeSpace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 取SD卡的总大小
     *
     * @return
     */
    public long getTotalBytesForSDCard() {
        try {
            // Same guards as getAvailableBytesForSDCard, but it reports the volume's total size.
            if (null == applicationContext || null == applicationContext.getExternalFilesDir(null)) {
                return 0;
            }
            return applicationContext.getExternalFilesDir(null).getTotalSpace();
        } catch (Exception e) {
            Log.e(e, e.toString());
        }
        return 0;
    }

    /**
     * 获取可用空间
     *
     * @param sdCardPath
     * @return
     */
    public static long getAvailableBytes(String sdCardPath) {
        StatFs sf = new StatFs(sdCardPath);
        long blockSize = sf.getBlockSize();//使用getBlockSizeLong好可以吗
        long availBlocks = sf.getAvailableBlocks();
        // Both factors are long before the multiply, so the product does not overflow int; for
        // example 1000 free blocks of 4096 bytes gives 4096000.
        return availBlocks * blockSize;
    }

    /**
     * 获取总的空间
     *
     * @param sdCardPath
     * @return
     */
    public static long getTotalBytes(String sdCardPath) {
        StatFs sf = new StatFs(sdCardPath);
        long blockSize = sf.getBlockSize();
        long totalBytes = sf.getBlockCount();
        return totalBytes * blockSize;
    }


    @SuppressLint("NewApi")
    public static List<String> getSDPaths(Context context) {
        List<String> SdPaths = new ArrayList<String>();
        // Any exception caught below is logged and the paths gathered so far are returned, so
        // callers may get an empty list.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // API 8 to 10 has no volume list, so primary storage, if mounted, comes first and a
            // removable card found through sysfs comes after it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { // android2.2到2.3版本
                String state = Environment.getExternalStorageState();
                String path = Environment.getExternalStorageDirectory().toString();
                if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    SdPaths.add(path);
                }
                boolean removable = isRemovebleSDCardMounted();
                if (removable) {
                    String sdPath = getRemovebleSDCardPath();
                    if (sdPath != null) {
                        SdPaths.add(sdPath);
                    }
                }
            } else {
                // 通过反射取StorageManager的所有存储卷路径
                List<String> api19Path = new ArrayList<String>();
                String state = "";
                // getVolumePaths and getVolumeState are not public StorageManager API, so they are
                // called through reflection; only paths whose state is mounted are kept, in the
                // order the framework returns them.
                Method method = sm.getClass().getMethod("getVolumePaths");
                String[] paths = (String[]) method.invoke(sm);
                for (int i = 0; i < paths.length; i++) {
                    Method method1 = sm.getClass().getMethod("getVolumeState", new Class[]{String.class});
                    state = (String) method1.invoke(sm, paths[i]);
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        if (api19Path.size() > 1) {
                            String externalSD = api19Path.get(api19Path.size() - 1);
                            if (isPathEqual(externalSD, paths[i])) {
                                SdPaths.add(api19Path.get(api19Path.size() - 1));
                            } else {
                                SdPaths.add(paths[i]);
                            }
                        } else {
                            SdPaths.add(paths[i]);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e1) {
            CourseLogUtil.e(TAG, "getSDPaths-e1: ", e1);
        } catch (IllegalAccessException e2) {
            CourseLogUtil.e(TAG, "getSDPaths-e2: ", e2);
        } catch (InvocationTargetException e3) {
            CourseLogUtil.e(TAG, "getSDPaths-e3: ", e3);
        } catch (NoSuchMethodException e4) {
            CourseLogUtil.e(TAG, "getSDPaths-e4: ", e4);
        } catch (IOException e) {
            CourseLogUtil.e(TAG, "getSDPaths-e: ", e);
        }
        return SdPaths;

    }

    //判断系统默认sd卡和实际拥有的sd卡是否为同一sd卡
    private static boolean isPathEqual(String path1, String path2) {
        // Compares only the first three "/"-separated segments; for "/storage/emulated/0" these
        // are "", "storage", "emulated", so "/storage/sdcard1" differs at the third. Extra
        // segments are ignored, and if one path has fewer segments only the shared ones are
        // compared.
        boolean result = true;
        String[] paths_1 = path1.split("/");
        String[] paths_2 = path2.split("/");
        for (int i = 0; i < paths_1.length && i < paths_2.length; i++) {
            if (i < 3) {
                if (!paths_1[i].equals(paths_2[i])) {
                    result = false;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Check the SDCard was mounted or not.
     *
     * @return
     */
    private static boolean isRemovebleSDCardMounted() {
        File file = new File("/sys/class/block/");
        // The pattern matches whole names such as "mmcblk1" but not partitions like "mmcblk1p1" or
        // two-digit names like "mmcblk10".
        File[] files = file.listFiles(new MmcblkFilter("mmcblk\\d$"));
        if (files != null) {// 找到以"mmcblk"开头并且结尾是数字的目录

            boolean isavailable = false;
            for (File mmcfile : files) {
                File scrfile = new File(mmcfile, "device/scr");//到目录下面去找device/scr文件
                // One block device with a device/scr entry is enough to report a removable card.
                if (scrfile.exists()) {
                    isavailable = true;
                    break;
                }

            }

            return isavailable;
        } else {
            return false;
        }

    }

    /**
     * return the sdcard path or null if can not find it.
     *
     * @return
     * @throws IOException
     */
    private static String getRemovebleSDCardPath() throws IOException {
        File file = new File("/sys/class/block/");
        File[] files = file.listFiles(new MmcblkFilter("mmcblk\\d$"));


        String deviceName;
        String sdcardDevfile = null;
        String sdpath = null;
        for (File mmcfile : files) {
            CourseLogUtil.d(TAG, mmcfile.getAbsolutePath());
            File scrfile = new File(mmcfile, "device/scr");//到目录下面去找device/scr文件
            if (scrfile.exists()) {
                // The first device with device/scr is used, in whatever order listFiles returns.
                sdcardDevfile = mmcfile.getName();
                CourseLogUtil.d(TAG, mmcfile.getName());
                break;
            }

        }

        if (sdcardDevfile == null) {
            return null;//先加一个判空处理
        }

        //去找到SD卡的分区号
        files = file.listFiles(new MmcblkFilter(sdcardDevfile + "p\\d+"));
        if (files.length > 0) {
            File devfile = new File(files[0], "dev");
            if (devfile.exists()) {
                InputStream in = new FileInputStream(devfile);
                Charset utf8 = Charset.forName("UTF-8");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, utf8));
                // The dev file holds the partition's "major:minor" number, which is matched
                // against /proc/self/mountinfo below.
                deviceName = reader.readLine();
            } else {
                return null;
            }
        } else {
            return null;
        }

        //根据dev分区号，找到mount里面的挂载点
        if (deviceName != null) {
            File mountFile = new File("/proc/self/mountinfo");
            if (mountFile.exists()) {
                FileInputStream is = new FileInputStream(mountFile);
                Charset utf8 = Charset.forName("UTF-8");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, utf8));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String mPonts[] = line.split("\\s+");
                    // In mountinfo, field 3 is major:minor and field 5 is the mount point; mounts
                    // containing ".android_secure" or "asec" are skipped, and the last matching
                    // line wins.
                    if (mPonts.length > 6 && mPonts[2].trim().equalsIgnoreCase(deviceName) && !mPonts[4].contains(".android_secure") && !mPonts[4].contains("asec")) {
                        sdpath = mPonts[4];
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return sdpath;

    }

    static class MmcblkFilter implements FilenameFilter {
        private String pattern;

        public MmcblkFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // String.matches needs the whole filename to match the pattern, not just a part of it.
            if (filename.matches(pattern))
                return true;
            else
                return false;
        }


    }


}
