// Stand-in for the outside media library's asset kinds (see README).
package com.jalnelix.android.lib.media.base;

public enum WDMediaAssetType {
    IMAGE
}
