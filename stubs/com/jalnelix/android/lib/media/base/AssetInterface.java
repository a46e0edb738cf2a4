// Stand-in for the outside media library's asset type (see README).
package com.jalnelix.android.lib.media.base;

public interface AssetInterface {
}
