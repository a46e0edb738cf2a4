// Stand-in for the outside media library's album (see README): it lists the image files in
// external storage's Pictures folder for one choice.
package com.jalnelix.android.lib.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.jalnelix.android.lib.media.base.AssetInterface;
import com.jalnelix.android.lib.media.base.WDMediaAssetType;
import com.jalnelix.android.lib.media.callback.AssetsCallback;
import com.jalnelix.android.lib.media.image.data.EditPhotoAsset;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class CreativeFacade {
    private static final CreativeFacade INSTANCE = new CreativeFacade();

    public static CreativeFacade getInstance() {
        return INSTANCE;
    }

    public BusinessConfig createBusinessConfig() {
        return new BusinessConfig();
    }

    /** The stand-in album keeps no flow state. */
    public void startCreateFlow(BusinessConfig config) {
    }

    public void finishCreateFlow() {
    }

    public void addAssets(Activity activity, WDMediaAssetType type, Map<String, String> extras,
                          final AssetsCallback callback) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] found = pictures.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().matches("(?i).+\\.(png|jpe?g|webp|bmp|gif)");
            }
        });
        final File[] images = found == null ? new File[0] : found;
        Arrays.sort(images);
        String[] names = new String[images.length];
        for (int n = 0; n < images.length; n++) {
            names[n] = images[n].getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AssetInterface asset = new EditPhotoAsset(images[which].getPath());
                        callback.onResult(Collections.singletonList(asset));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** The album's settings; this stand-in always offers one image, so none is kept. */
    public static class BusinessConfig {
        public BusinessConfig setSelectMode(int selectMode) {
            return this;
        }

        public BusinessConfig setMediaAssetType(WDMediaAssetType mediaAssetType) {
            return this;
        }

        public BusinessConfig setMaxTotalCount(int maxTotalCount) {
            return this;
        }

        public BusinessConfig setMaxImageCount(int maxImageCount) {
            return this;
        }

        public BusinessConfig setScope(String scope) {
            return this;
        }
    }
}
