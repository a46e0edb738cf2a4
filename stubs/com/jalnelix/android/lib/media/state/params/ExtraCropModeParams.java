// Stand-in for the outside media library's crop settings (see README); its public fields go to
// JSON.
package com.jalnelix.android.lib.media.state.params;

public class ExtraCropModeParams {
    public int singleTabIndex;
    public boolean circleCrop;
    public boolean hasCrop;

    public void setSingleTabIndex(int singleTabIndex) {
        this.singleTabIndex = singleTabIndex;
    }

    public void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    public void setHasCrop(boolean hasCrop) {
        this.hasCrop = hasCrop;
    }
}
