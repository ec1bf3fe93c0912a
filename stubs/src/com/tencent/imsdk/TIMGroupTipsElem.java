/* Stand-in for the Tencent IM SDK (a cloud service that cannot be had here): only the members the app calls. */
package com.tencent.imsdk;

public class TIMGroupTipsElem {
    private final int tipsType;

    public TIMGroupTipsElem(int tipsType) {
        this.tipsType = tipsType;
    }

    /**
     * An int here; the IM SDK returns a TIMGroupTipsType.
     */
    public int getTipsType() {
        return tipsType;
    }
}
