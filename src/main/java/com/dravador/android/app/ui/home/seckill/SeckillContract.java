/*
 * Pairs the flash-sale screen with its presenter: each presenter request has one view callback
 * that receives the parsed reply on success, so slots, goods pages and share data arrive
 * separately and in any order.
 */
package com.dravador.android.app.ui.home.seckill;

import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.bean.SeckillShareBean;
import com.dravador.android.app.bean.SeckillTimeBean;

public interface SeckillContract {
    interface View extends IBaseView {
        void getSeckillTimesSuccess(SeckillTimeBean seckillTimeBean);

        void getSeckillGoodsListSuccess(SeckillGoodsBean seckillGoodsBean);

        void getSeckillShareSuccess(SeckillShareBean bean);
    }

    interface Presenter extends IBasePresenter {
        void getSeckillTimes();

        void getSeckillGoodsList(String timeId, String page, String size);

        void getSeckillShare();
    }
}
