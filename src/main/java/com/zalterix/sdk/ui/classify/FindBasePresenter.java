/*
 * Holds directory-browsing state for a view that shows root, second-level and third-level
 * directories. The view registers itself through setViewListener, initState reads a preset root
 * directory id from the launch bundle, and onDestroy drops the listener.
 */
package com.zalterix.sdk.ui.classify;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

public class FindBasePresenter {

    private static final String ROOT_ID = "root";
    public static final String EXTRA_PRESET_DIR_ID = "extra_preset_dir_id";

    /**
     * onDestroy clears this reference, so any code that calls back into it must check for null
     * first.
     */
    protected IViewListener viewListener;

    /**
     * 设置根目录的默认展示位置，默认不设置，即默认显示第一项
     */
    protected int rootDirSelectIndex = -1;
    /**
     * 待定位的知识库根目录ID
     */
    protected String presetDirID = null;

    /**
     * 用作二级、三级目录的缓存
     * 一级新目录ID->一级新目录下的二级目录列表
     * 二级新目录ID->二级目录下的三级目录列表
     */
    protected HashMap<String, List<DatasBean>> dirMap = new HashMap<>();

    public void setViewListener(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void initState(Bundle data) {
        if (data != null) {
            // An absent key yields an empty string, while a null bundle leaves presetDirID as
            // null, so callers may see either value.
            presetDirID = data.getString(EXTRA_PRESET_DIR_ID, "");
        }
    }

    /**
     * 一般在Activity的onDestroy方法调用
     */
    public void onDestroy() {
        viewListener = null;
    }

    public int getRootDirSelectIndex() {
        return rootDirSelectIndex;
    }

    public void setRootDirSelectIndex(int index) {
        rootDirSelectIndex = index;
    }

    public void loadRootDir() {
    }

    public void loadSecDir(final String rootDirID) {
    }

    private void loadThirdDir(List<DatasBean> beans) {
    }

    /**
     * 确保View层能接收到回调的接口
     */
    public interface IViewListener {
        // 显示一级新目录节点
        void showRootDirs(List<DatasBean> rootList);

        // 显示一级新目录节点下的二级目录
        void showSecDirs(String keyId, List<DatasBean> secList);

        // 显示二级目录下的三级目录
        void showThirdDirs(String keyId, List<DatasBean> thirdList);

        /**
         * Signals that loading failed.
         */
        void updateFailed();
    }

}
