// Stand-in for the outside media library's album callback (see README).
package com.jalnelix.android.lib.media.callback;

import com.jalnelix.android.lib.media.base.AssetInterface;

import java.util.List;

public interface AssetsCallback {
    void onResult(List<AssetInterface> result);

    void onFailed(int errCode, String msg);

    void onCancel();
}
