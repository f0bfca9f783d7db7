package com.zalterix.sdk.photoviewer.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zalterix.sdk.photoviewer.FunctionConfig;
import com.zalterix.sdk.photoviewer.GalleryFinal;
import com.zalterix.sdk.photoviewer.PhotoPreviewNetActivity;
import com.zalterix.sdk.photoviewer.R;
import com.zalterix.sdk.photoviewer.model.PhotoInfo;
import com.zalterix.sdk.photoviewer.widget.ActionSheet;

import java.util.ArrayList;

/**
 *
 * 需要集成依赖：photo-viewer 和 photo-library
 * of GalleryFinal and the corresponding logic layer
 * Includes methods to open and select albums and open the camera interface to process the results of album selection and camera interface
 */

public class PhotoViewerUtils {

    /**
     * Separate request codes for the camera and the gallery, so results can be told apart by their
     * source. The popup methods pass the camera code for the camera button and the gallery code
     * for the album.
     */
    public static final int REQUEST_CODE_CAMERA = 1006;
    public static final int REQUEST_CODE_GALLERY = 1007;

    /**
     * Open the PopupWindow for multiple image selection and handle the selection of albums and camera call logic, mainly containing only the compression module, not the cropping module
     * @param mActivity     Context
     * @param isCompress    Is Compression
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  The callback of the additional operation result of the picture
     * @return
     */
    public static ActionSheet openMultSelctPopupWindow(final FragmentActivity mActivity, final boolean isCompress,
                                                       final int max, final ArrayList<PhotoInfo> mPhotoList,
                                                       final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Defaults: 200 kb target size and no camera edit entry; the next overload adds Luban
        // compression as true.
        return openMultSelctPopupWindow(mActivity, isCompress, 200, false, max, mPhotoList, mOnHanlderResultCallback);
    }

    /**
     * Open the PopupWindow for multiple image selection and handle the selection of albums and camera call logic, mainly containing only the compression module, not the cropping module
     * @param mActivity     Context
     * @param isCompress    Is Compression
     * @param compressSize_kb    Compress the text in kb
     * @param isShowCameraEdite Show Photo Editor Entry
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  The callback of the additional operation result of the picture
     * @return
     */
    public static ActionSheet openMultSelctPopupWindow(final FragmentActivity mActivity, final boolean isCompress, final int compressSize_kb, final boolean isShowCameraEdite,
                                                       final int max, final ArrayList<PhotoInfo> mPhotoList,
                                                       final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Luban compression is always on through this overload.
        return openMultSelctPopupWindow(mActivity,isCompress,true,compressSize_kb,isShowCameraEdite,max,mPhotoList,mOnHanlderResultCallback);
    }
    /**
     * Open the PopupWindow for multiple image selection and handle the selection of albums and camera call logic, mainly containing only the compression module, not the cropping module
     * @param mActivity     Context
     * @param isCompress    Is Compression
     * @param isLubanCompress   是否是Luban压缩
     * @param compressSize_kb    Compress the text in kb
     * @param isShowCameraEdite Show Photo Editor Entry
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  The callback of the additional operation result of the picture
     * @return
     */
    public static ActionSheet openMultSelctPopupWindow(final FragmentActivity mActivity, final boolean isCompress, final boolean isLubanCompress, final int compressSize_kb, final boolean isShowCameraEdite,
                                                       final int max, final ArrayList<PhotoInfo> mPhotoList,
                                                       final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Without a core config no sheet is shown and null is returned; the callback is never
        // called. Callers must handle a null result.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return null;
        }

        // Multi-select defaults. Crop square is turned off below because multi-select does not
        // crop, and the caller's Luban flag replaces the default of true.
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(true, false);
        functionConfigBuilder.setCropSquare(false);
        functionConfigBuilder.setMutiSelectMaxSize(max);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setSelected(mPhotoList);
        functionConfigBuilder.setLubanCompress(isLubanCompress);
        functionConfigBuilder.setShowCameraEdite(isShowCameraEdite);
        functionConfigBuilder.setCompress_kb(compressSize_kb);
        // Build only after every setter has run. The config passed to the gallery and the one
        // stored globally both come from this same builder state, so they carry the same settings.
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        // Stores the config globally as well as passing it to the open call. Later calls to
        // getFunctionConfig start from it.
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());

        ActionSheet mActionSheet = ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())

                .setOtherButtonTitles(mActivity.getResources().getString(R.string.photo_album), mActivity.getResources().getString(R.string.take_photo))
                .setCancelButtonTitle(mActivity.getResources().getString(R.string.photo_cance)).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        // Only a cancel reports failure, with code -2 and an empty message. A
                        // dismiss after choosing album or camera stays silent, because the result
                        // then arrives through the same callback from the gallery or camera.
                        if (isCancel) {
                            mOnHanlderResultCallback.onHanlderFailure(-2,"");
                        }

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indexes follow the order of the button titles above: 0 is the album, 1
                        // is the camera. Any other index does nothing.
                        switch (index) {
                            case 0:
                                GalleryFinal.getInstance().openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                // The camera path gets the same config as the album, including the
                                // max count and the preselected list.
                                GalleryFinal.getInstance().openCameraViewOnly(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                        }
                    }
                }).show();
        // The sheet is already shown when returned. Callers may keep it to dismiss it themselves.
        return mActionSheet;
    }


    /**
     * Open a single-select PopupWindow and handle the selection of album and camera call logic, including compression and cropping
     * @param mActivity     Context
     * @param isCompress    Is Compression
     * @param isCrop    hether to cut
     * @param CropSquare   Crop to 1:1 is not required if cropping is not required
     * @param CropWidth Crop width, CropSquare to false are valid
     * @param CropHeight    Crop height, CropSquare to false are valid
     * @param mOnHanlderResultCallback  The callback of the additional operation result of the picture
     * @return
     */
    public static ActionSheet openSingleSelectPopupWindow(final FragmentActivity mActivity, final boolean isCompress, final boolean isCrop, final boolean CropSquare, final int CropWidth,
                                                          final int CropHeight,final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Defaults: 200 kb target size and no camera edit entry. Luban stays on because
        // getFunctionConfig resets it to true and the single-select path never changes it.
        return openSingleSelectPopupWindow(mActivity,isCompress,200,false,isCrop,CropSquare,CropWidth,CropHeight,mOnHanlderResultCallback);


    }

    /**
     *
     * Open a single-select PopupWindow and handle the selection of album and camera call logic, including compression and cropping
     * @param mActivity     Context
     * @param isCompress    Is Compression
     * @param compressSize_kb    Compress the text in kb
     * @param isShowCameraEdite Show Photo Editor Entry
     * @param isCrop    hether to cut
     * @param CropSquare   Crop to 1:1 is not required if cropping is not required
     * @param CropWidth Crop width, CropSquare to false are valid
     * @param CropHeight    Crop height, CropSquare to false are valid
     * @param mOnHanlderResultCallback  The callback of the additional operation result of the picture
     * @return
     */
    public static ActionSheet openSingleSelectPopupWindow(final FragmentActivity mActivity, final boolean isCompress, final int compressSize_kb, final boolean isShowCameraEdite, final boolean isCrop, final boolean CropSquare, final int CropWidth,
                                                          final int CropHeight,final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Same rule as the multi-select sheet: with no core config the result is null and nothing
        // is shown.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {

            return null;
        }

        // Crop width and height are applied as given. They only take effect when crop square is
        // false, and only when isCrop is true.
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(false, isCrop);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setCropWidth(CropWidth);
        functionConfigBuilder.setCropHeight(CropHeight);
        functionConfigBuilder.setCropSquare(CropSquare);
        functionConfigBuilder.setCompress_kb(compressSize_kb);
        functionConfigBuilder.setShowCameraEdite(isShowCameraEdite);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        ActionSheet mActionSheet = ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setOtherButtonTitles(mActivity.getResources().getString(R.string.photo_album), mActivity.getResources().getString(R.string.take_photo))
                .setCancelButtonTitle(mActivity.getResources().getString(R.string.photo_cance)).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        if (isCancel) {
                            mOnHanlderResultCallback.onHanlderFailure(-2,"");
                        }

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // 0 is the album, 1 is the camera, matching the title order.
                        switch (index) {
                            case 0:
                                GalleryFinal.getInstance().openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                GalleryFinal.getInstance().openCameraViewOnly(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                        }
                    }
                }).show();

        return mActionSheet;
    }
    /**
     *
     * Open the image selection function interface
     * @param isCompress    Is Compression
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     */
    @Deprecated
    public static void openMultSelct(final boolean isCompress, final int max, final ArrayList<PhotoInfo> mPhotoList,
                                                       final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {

        // Compression size, Luban and camera edit are not set here. They come from
        // getFunctionConfig and the stored config, so Luban is on and the size is whatever was
        // stored last.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return;
        }
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(true, false);
        functionConfigBuilder.setMutiSelectMaxSize(max);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setSelected(mPhotoList);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        GalleryFinal.getInstance().openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     *
     * Open the image selection function interface
     * @param isCompress    Is Compression
     * @param compressSize_kb    Compress the text in kb
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     */
    public static void openMultSelct(final boolean isCompress, final int compressSize_kb, final int max, final ArrayList<PhotoInfo> mPhotoList,
                                                       final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Luban compression and the camera edit entry are both off through this overload.
        openMultSelct(isCompress,false,false,compressSize_kb,max,mPhotoList,mOnHanlderResultCallback);

    }
    /**
     *
     * Open the image selection function interface
     * @param isCompress    Is Compression
     * @param compressSize_kb    Compress the text in kb
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param isLubanCompress   是否是Luban压缩
     */
    public static void openMultSelct(final boolean isCompress, final boolean isLubanCompress, final int compressSize_kb, final int max, final ArrayList<PhotoInfo> mPhotoList,
                                     final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // The camera edit entry is off through this overload.
        openMultSelct(isCompress,isLubanCompress,false,compressSize_kb,max,mPhotoList,mOnHanlderResultCallback);

    }
    /**
     *
     * Open the image selection function interface
     * @param isCompress    Is Compression
     * @param compressSize_kb    Compress the text in kb
     * @param max           Way of number of images
     * @param mPhotoList    Pictures already selected
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param isLubanCompress   是否是Luban压缩
     * @param isShowCameraEdite Show Photo Editor Entry
     */
    public static void openMultSelct(final boolean isCompress, final boolean isLubanCompress,final boolean isShowCameraEdite, final int compressSize_kb, final int max, final ArrayList<PhotoInfo> mPhotoList,
                                     final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {

        // Returns silently without a core config; the callback is never called.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return;
        }
        // Crop square is set to false explicitly because the stored config may still hold true
        // from an earlier single-select or from the defaults.
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(true, false);
        functionConfigBuilder.setCropSquare(false);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setCompress_kb(compressSize_kb);
        functionConfigBuilder.setLubanCompress(isLubanCompress);
        functionConfigBuilder.setShowCameraEdite(isShowCameraEdite);
        functionConfigBuilder.setMutiSelectMaxSize(max);
        functionConfigBuilder.setSelected(mPhotoList);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        GalleryFinal.getInstance().openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     *
     * Open the image selection function interface
     * @param isCompress Compression Navigator
     * @param isCrop Cropping switch
     * @param CropSquare Crop to 1:1
     * @param CropWidth Crop width CropSquare to false valid
     * @param CropHeight Crop height CropSquare to false valid
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     */
    @Deprecated
    public static void openSingleSelect(final boolean isCompress, final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                                          final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Compression size is not set here, so the stored value applies.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return;
        }
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(false, isCrop);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setCropWidth(CropWidth);
        functionConfigBuilder.setCropHeight(CropHeight);
        functionConfigBuilder.setCropSquare(CropSquare);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        GalleryFinal.getInstance().openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     *
     * Open the image selection function interface
     * @param isCompress Compression Navigator
     * @param isCrop Cropping switch
     * @param CropSquare Crop to 1:1
     * @param CropWidth Crop width CropSquare to false valid
     * @param CropHeight Crop height CropSquare to false valid
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param compressSize_kb           压缩大小kb
     */
    public static void openSingleSelect(final boolean isCompress, final int compressSize_kb, final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                        final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // The camera edit entry is off. Luban is not set on this path, so it stays on after
        // getFunctionConfig resets it.
        openSingleSelect(isCompress,false,compressSize_kb,isCrop,CropSquare,CropWidth,CropHeight,mOnHanlderResultCallback);
    }
    /**
     *
     * Open the image selection function interface
     * @param isCompress Compression Navigator
     * @param isShowCameraEdite Show Photo Editor Entry
     * @param isCrop Cropping switch
     * @param CropSquare Crop to 1:1
     * @param CropWidth Crop width CropSquare to false valid
     * @param CropHeight Crop height CropSquare to false valid
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param compressSize_kb           压缩大小kb
     */
    public static void openSingleSelect(final boolean isCompress,final boolean isShowCameraEdite, final int compressSize_kb, final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                        final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Returns silently without a core config; the callback is never called.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return;
        }
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(false, isCrop);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setCompress_kb(compressSize_kb);
        functionConfigBuilder.setShowCameraEdite(isShowCameraEdite);
        functionConfigBuilder.setCropWidth(CropWidth);
        functionConfigBuilder.setCropHeight(CropHeight);
        functionConfigBuilder.setCropSquare(CropSquare);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        GalleryFinal.getInstance().openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }


    /**
     * Open the camera room function interface
     * @param isCompress    Is Compression
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     */
    @Deprecated
    public static void openCamera(final boolean isCompress,final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                        final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Uses the default 200 kb target size.
        openCamera(isCompress,200,isCrop,CropSquare,CropWidth,CropHeight,mOnHanlderResultCallback);
    }
    /**
     * Open the camera room function interface
     * @param isCompress    Is Compression
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param compressSize_kb    Compress the text in kb
     */
    public static void openCamera(final boolean isCompress, final int compressSize_kb,final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                        final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Luban compression is off through this overload, unlike the single-select path where it
        // stays on.
        openCamera(isCompress,false,compressSize_kb,isCrop,CropSquare,CropWidth,CropHeight,mOnHanlderResultCallback);
    }

    /**
     * Open the camera room function interface
     * @param isCompress    Is Compression
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param compressSize_kb    Compress the text in kb
     * @param isLubanCompress 是否是luban压缩
     */
    public static void openCamera(final boolean isCompress,final boolean isLubanCompress, final int compressSize_kb, final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                  final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // The camera edit entry is off through this overload.
        openCamera(isCompress,isLubanCompress,false,compressSize_kb,isCrop,CropSquare,CropWidth,CropHeight,mOnHanlderResultCallback);
    }
    /**
     * Open the camera room function interface
     * @param isCompress    Is Compression
     * @param mOnHanlderResultCallback  图片额外处理操作结果的回调
     * @param compressSize_kb    Compress the text in kb
     * @param isLubanCompress 是否是luban压缩
     * @param isShowCameraEdite Show Photo Editor Entry
     */
    public static void openCamera(final boolean isCompress,final boolean isLubanCompress,final boolean isShowCameraEdite, final int compressSize_kb,final boolean isCrop, final boolean CropSquare, final int CropWidth, final int CropHeight,
                                        final GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Returns silently without a core config; the callback is never called.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return;
        }

        // Built as a single-select config, so crop settings apply to the photo just taken.
        final FunctionConfig.Builder functionConfigBuilder = getFunctionConfig(false, isCrop);
        functionConfigBuilder.setIsCompress(isCompress);
        functionConfigBuilder.setLubanCompress(isLubanCompress);
        functionConfigBuilder.setCompress_kb(compressSize_kb);
        functionConfigBuilder.setCropWidth(CropWidth);
        functionConfigBuilder.setCropHeight(CropHeight);
        functionConfigBuilder.setCropSquare(CropSquare);
        functionConfigBuilder.setShowCameraEdite(isShowCameraEdite);
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.getInstance().getCoreConfig().getBuilder().setFunctionConfig(functionConfigBuilder.build());
        GalleryFinal.getInstance().openCameraViewOnly(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Preview Web Picture List
     * @param mActivity 上下文
     * @param arrayList 有序列表
     * @param position  点击查看大图的位置
     */
    public static void openPrewiewPic(final FragmentActivity mActivity,final ArrayList<String> arrayList,final int position){

        // Opens directly without the core config check, so the network preview works even when the
        // picker is not set up. The position is passed on without a range check.
        Intent intent = new Intent(mActivity, PhotoPreviewNetActivity.class);
        // The list goes in as a Serializable extra. The preview screen can only read the list and
        // position back under these same two keys.
        intent.putExtra("photo_list", arrayList);
        intent.putExtra("photo_position", position);
        mActivity.startActivity(intent);
    }

    /**
     * 默认功能配置
     * @param isMultSelct 是否多选
     * @param isCrop 是否单选需要裁剪
     * @return
     */
    private static FunctionConfig.Builder getFunctionConfig(boolean isMultSelct, boolean isCrop) {
        // Starting defaults. They are used as-is only when no core config exists, and they are
        // stored as the first function config when the core config has none.
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder()
                .setEnableCamera(true).setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true).setCropSquare(true).setLubanCompress(true).setShowCameraEdite(false).setEnablePreview(true);
        // With no core config there is nothing to read or store, so the caller gets the bare
        // defaults. Every public entry point checks the core config first, so this path only
        // matters for new callers.
        if (GalleryFinal.getInstance().getCoreConfig() == null) {
            return functionConfigBuilder;
        }
        // Seeds the core config on first use, so the builder lookup below has a stored config to
        // start from.
        if (GalleryFinal.getInstance().getCoreConfig().getFunctionConfig() == null) {

            GalleryFinal.getInstance().getCoreConfig().setFunctionConfig(functionConfigBuilder.build());
        }
        // From here on the builder starts from the stored config, so any setting not overridden
        // below or by the caller carries over from the previous selection.
        functionConfigBuilder = GalleryFinal.getInstance().getCoreConfig().getBuilder().getFunctionConfig().getBuilder();
        // These three flags are reset on every call. Luban on, compression off and camera edit
        // hidden apply unless the caller sets them again, so one screen's choice does not leak
        // into the next.
        functionConfigBuilder.setLubanCompress(true);
        functionConfigBuilder.setIsCompress(false);
        functionConfigBuilder.setShowCameraEdite(false);
        // Multi-select turns off edit and rotate but keeps preview. Crop and crop size are left as
        // stored, which is why the multi-select callers set crop square to false themselves.
        if (isMultSelct) {

            functionConfigBuilder.setEnableEdit(false);
            functionConfigBuilder.setEnablePreview(true);
            functionConfigBuilder.setEnableEdit(false);
            functionConfigBuilder.setEnableRotate(false);
            functionConfigBuilder.setRotateReplaceSource(true);
        } else {
            // Single select never shows the preview step.
            functionConfigBuilder.setEnablePreview(false);
            if (isCrop) {
                functionConfigBuilder.setEnableEdit(true);
                functionConfigBuilder.setEnableCrop(true);
                // Crop is forced and the source image is kept. The cropped result therefore does
                // not overwrite the picked file.
                functionConfigBuilder.setForceCrop(true);
                functionConfigBuilder.setCropReplaceSource(false);
                functionConfigBuilder.setEnableRotate(false);
                functionConfigBuilder.setRotateReplaceSource(true);

            } else {
                // Without crop, edit and crop are both off, so a single pick returns the image
                // unchanged apart from compression.
                functionConfigBuilder.setEnableEdit(false);
                functionConfigBuilder.setEnableCrop(false);
            }
        }
        return functionConfigBuilder;
    }

}
