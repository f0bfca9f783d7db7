/*
 * Callback pair reporting a saved face image path, or a failure.
 */
package com.solnevik.play.studyprocess;

//无监听回调类
public interface FaceTakePhotoListener {
    public void takeCameraSuccess(String urlPath);//人脸识别图像保存成功

    public void onFailure();//监听失败
}
