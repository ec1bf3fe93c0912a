/*
 * Holds one lazily created instance that supplies the built-in photo filters. Each call to
 * getLocalFilters builds a fresh list of eight FilterEffect entries: an unfiltered NORMAL entry
 * first, then seven ACV filter types. Each entry has a display label and passes 0 as its third
 * argument.
 */
package com.dravador.android.app.ui.social.showphoto.edit;

import com.dravador.android.app.ui.social.showphoto.edit.touch.FilterEffect;

import java.util.ArrayList;
import java.util.List;

public class EffectService {

    private static EffectService mInstance;

    /**
     * 单例
     */
    public static EffectService getInst() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (mInstance == null) {
            synchronized (EffectService.class) {
                if (mInstance == null) {
                    mInstance = new EffectService();
                }
            }
        }
        return mInstance;
    }

    private EffectService() {
    }

    public List<FilterEffect> getLocalFilters() {
        // Because a new list is built on every call, a caller can change its copy without
        // affecting other callers.
        List<FilterEffect> list = new ArrayList<>();
        list.add(new FilterEffect("原始", GPUImageFilterTools.FilterType.NORMAL, 0));
        list.add(new FilterEffect("复古", GPUImageFilterTools.FilterType.ACV_FUGU, 0));
        list.add(new FilterEffect("高冷", GPUImageFilterTools.FilterType.ACV_GAOLENG, 0));
        list.add(new FilterEffect("怀旧", GPUImageFilterTools.FilterType.ACV_HUAIJIU, 0));
        list.add(new FilterEffect("胶片", GPUImageFilterTools.FilterType.ACV_JIAOPIAN, 0));
        list.add(new FilterEffect("清新", GPUImageFilterTools.FilterType.ACV_QINGXIN, 0));
        list.add(new FilterEffect("日系", GPUImageFilterTools.FilterType.ACV_RIXI, 0));
        list.add(new FilterEffect("温暖", GPUImageFilterTools.FilterType.ACV_WENNUAN, 0));
        return list;
    }

}
