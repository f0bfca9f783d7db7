/*
 * Describes which gallery features are on. build copies only the compress flag, the size limit in
 * KB, the maximum selection count and the selected list into the config. The other flags stay on
 * the Builder, reachable through getBuilder. Unset values keep their defaults: a 200 KB limit, up
 * to 9 selections, false flags, 0 sizes and a null list.
 */
package com.zalterix.sdk.photoviewer;

import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.util.ArrayList;

/**
 * 图库功能配置（相机、编辑、裁剪、旋转、预览、压缩、多选数量、已选图片）
 */
public class FunctionConfig {
    /**
     * The same builder instance, so setter calls made after build show on it but not in the copied
     * fields.
     */
    private final Builder builder;
    private final boolean compress;
    private final int compressKb;
    private final int mutiSelectMaxSize;
    /**
     * Holds the builder's list object itself, so changes to that list show here.
     */
    private final ArrayList<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        this.builder = builder;
        compress = builder.compress;
        compressKb = builder.compressKb;
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        selected = builder.selected;
    }

    public Builder getBuilder() {
        return builder;
    }

    public boolean isCompress() {
        return compress;
    }

    public int getCompress_kb() {
        return compressKb;
    }

    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public ArrayList<PhotoInfo> getSelected() {
        return selected;
    }

    /**
     * Every setter returns the builder so calls can be chained; nothing is checked until use.
     */
    public static class Builder {
        /**
         * Feature switches are false unless set and are kept only here.
         */
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enablePreview;
        private boolean cropSquare;
        private boolean forceCrop;
        private boolean cropReplaceSource;
        private boolean rotateReplaceSource;
        /**
         * Crop sizes are 0 unless set.
         */
        private int cropWidth;
        private int cropHeight;
        private boolean showCameraEdite;
        private boolean compress;
        private boolean lubanCompress;
        /**
         * Size limit in KB, 200 unless changed with setCompress_kb.
         */
        private int compressKb = 200;
        /**
         * Maximum number of selected photos, 9 unless changed.
         */
        private int mutiSelectMaxSize = 9;
        /**
         * Null until setSelected is called.
         */
        private ArrayList<PhotoInfo> selected;

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setCropReplaceSource(boolean cropReplaceSource) {
            this.cropReplaceSource = cropReplaceSource;
            return this;
        }

        public Builder setRotateReplaceSource(boolean rotateReplaceSource) {
            this.rotateReplaceSource = rotateReplaceSource;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder setShowCameraEdite(boolean showCameraEdite) {
            this.showCameraEdite = showCameraEdite;
            return this;
        }

        /**
         * Only this compress flag is copied into the built config; lubanCompress stays on the
         * builder.
         */
        public Builder setIsCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        /**
         * Kept on the builder alone; build does not copy it.
         */
        public Builder setLubanCompress(boolean lubanCompress) {
            this.lubanCompress = lubanCompress;
            return this;
        }

        /**
         * Not checked; zero or negative values are stored as given.
         */
        public Builder setCompress_kb(int compressKb) {
            this.compressKb = compressKb;
            return this;
        }

        /**
         * Not checked; the value is stored as given.
         */
        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        /**
         * The list is stored by reference and then shared with every config built afterwards.
         */
        public Builder setSelected(ArrayList<PhotoInfo> selected) {
            this.selected = selected;
            return this;
        }

        /**
         * Reads the current values, so a builder reused after a change yields a config with the
         * new copied values.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
