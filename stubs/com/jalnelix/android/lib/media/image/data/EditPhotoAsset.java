// Stand-in for the outside media library's photo asset (see README). The stand-in album neither
// edits nor crops, so only the raw path is set.
package com.jalnelix.android.lib.media.image.data;

import com.jalnelix.android.lib.media.base.AssetInterface;

public class EditPhotoAsset implements AssetInterface {
    private final String rawPath;

    public EditPhotoAsset(String rawPath) {
        this.rawPath = rawPath;
    }

    public String getNewLocalPath() {
        return null;
    }

    public String getCropPath() {
        return null;
    }

    public String getRawPath() {
        return rawPath;
    }
}
