// Stands in for Android-ImagesPickers' com.jaiky.imagespickers.ImageConfig: the picker's settings, made
// with ImageConfig.Builder.
package com.jaiky.imagespickers;

import android.graphics.Color;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImageConfig {
    private final ImageLoader imageLoader;
    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;
    private final boolean mutiSelect;
    private final boolean showCamera;
    private final int maxSize;
    private final int requestCode;
    private final ViewGroup container;
    private final int rowImageCount;
    private final boolean isDelete;
    private final ArrayList<String> pathList;
    private final String filePath;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        mutiSelect = builder.mutiSelect;
        showCamera = builder.showCamera;
        maxSize = builder.maxSize;
        requestCode = builder.requestCode;
        container = builder.container;
        rowImageCount = builder.rowImageCount;
        isDelete = builder.isDelete;
        pathList = builder.pathList;
        filePath = builder.filePath;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Where the chosen images are shown after a selection, or null. */
    public ViewGroup getContainer() {
        return container;
    }

    public int getRowImageCount() {
        return rowImageCount;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /** The images already chosen; the picker starts with them selected. */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    /** The folder, under the pictures folder, that camera photos go to. */
    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private int steepToolBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int titleSubmitTextColor = Color.WHITE;
        private int titleTextColor = Color.WHITE;
        private boolean mutiSelect;
        private boolean showCamera;
        private int maxSize = 9;
        private int requestCode = 1002;
        private ViewGroup container;
        private int rowImageCount = 3;
        private boolean isDelete;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/ImageSelector/Pictures";

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder titleSubmitTextColor(int titleSubmitTextColor) {
            this.titleSubmitTextColor = titleSubmitTextColor;
            return this;
        }

        /** The status bar colour while the picker is open. */
        public Builder steepToolBarColor(int steepToolBarColor) {
            this.steepToolBarColor = steepToolBarColor;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Several images may be chosen; without it a tap returns the one image. */
        public Builder mutiSelect() {
            this.mutiSelect = true;
            return this;
        }

        /** The first cell of the grid takes a photo. */
        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        /** Shows the chosen images in container, rowImageCount per row, each with a delete mark if isDelete. */
        public Builder setContainer(ViewGroup container, int rowImageCount, boolean isDelete) {
            this.container = container;
            this.rowImageCount = rowImageCount;
            this.isDelete = isDelete;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
