/*
 * Shows the splash screen, opened with an optional "url" extra. It loads a cached ad image, starts
 * a presenter-driven countdown, records screen size and the app version, and starts the identifier
 * SDK, whose callback stores the OAID. Three paths lead to jumpChoose: countDownComplete reaching
 * zero, a tap on the skip view, or a "bus_cancel_splash" bus event; the last two stop the
 * countdown first. jumpChoose picks the main or guide screen from a stored flag and finishes this
 * activity, handing url to the main screen when present.
 */
package com.dravador.android.app.ui.other.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.base.BaseActivity;
import com.dravador.android.app.ui.other.guide.GuideActivity;
import com.dravador.android.app.ui.other.h5.H5ShowActivity;
import com.dravador.android.app.ui.other.main.MainActivity;
import com.dravador.android.app.utils.MyLogUtil;
import com.dravador.android.app.utils.MyUtils;
import com.dravador.android.app.utils.SPUtil;
import com.dravador.android.app.utils.image.GlidUtil;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class SplashPushActivity extends BaseActivity<SplashContract.Presenter> implements SplashContract.View, IIdentifierListener {
    ImageView ivSplashAd;
    TextView tvSplashTime;
    TextView version;
    String appVersion;

    /**
     * Ad link and image are read from preferences in initView; an empty picLink makes an ad tap do
     * nothing.
     */
    private String picLink;
    private String picUrl;
    /**
     * Taken from the launching intent; when null or empty, MainActivity is started without a url.
     */
    private String url;

    @Override
    protected SplashContract.Presenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initView() {
        // 获取 splash 广告
        picLink = SPUtil.getString(this, "splashAdLink", "cache2");
        picUrl = SPUtil.getString(this, "splashAdImg", "cache2");
        // Skips loading when no image URL is stored.
        if (!TextUtils.isEmpty(picUrl)) {
            GlidUtil.loadPic(picUrl, ivSplashAd, false);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        url = getIntent().getStringExtra("url");

        MyLogUtil.d("pushurlSSSSS", url);

        startSplash();
    }

    private void startSplash() {
        tvSplashTime.setVisibility(View.VISIBLE);
        mPresenter.startCountDown();
        informationCollection();
        // A failed package lookup falls back to "1.0.0", so the label always shows a version such
        // as "V1.0.0".
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "1.0.0";
        }
        version.setText("V" + appVersion);
        String channel = MyUtils.getMetaData(SplashPushActivity.this.getApplication(), "UMENG_CHANNEL");
        MyLogUtil.d("UMENG_CHANNEL", channel);
        // Passes this activity as the listener, so the SDK reports back through OnSupport.
        MdidSdkHelper.InitSdk(this, true, this);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_splash_ad:
                // 点击 splash 广告
                if (!TextUtils.isEmpty(picLink)) {
                    // Opens the ad page and stops the countdown, and the label is set to the skip
                    // text plus 0. jumpChoose is not called here, so this activity stays open
                    // behind the ad page.
                    H5ShowActivity.actionStart(this, picLink, "", true);
                    // 关闭倒计时
                    mPresenter.stopCountDown();
                    tvSplashTime.setText(getString(R.string.skip) + "0");
                }
                break;

            case R.id.skip:
                // Stops the countdown before jumping, in the same order that cancelSplash uses.
                mPresenter.stopCountDown();
                jumpChoose();
                break;

            default:
                break;
        }
    }

    @Override
    public void getAdPicSuccess() {

    }


    /**
     * Receives the remaining count: 3, 2 and 1 set the label to the skip text plus that number,
     * and 0 also triggers jumpChoose.
     */
    @Override
    public void countDownComplete(long nowTime) {
        tvSplashTime.setText(getString(R.string.skip) + nowTime);
        if (nowTime == 0) {
            jumpChoose();
        }
    }


    /**
     * 选择跳转到主界面还是引导界面
     */
    private void jumpChoose() {
        // A stored true leads to MainActivity, and false leads to GuideActivity.
        boolean isFirstEntryApp = SPUtil.getBool(this, "isFirstEntryApp", "cache2");
        if (isFirstEntryApp) {
            jumpMainActivity();
        } else {
            jumpGuideActivity();
        }
    }

    /**
     * 跳转到主界面
     */
    public void jumpMainActivity() {
        if (TextUtils.isEmpty(url)) {
            MainActivity.start(this);
        } else {
            MainActivity.start(this, url);
        }
        // Finishing removes the splash, so going back from the next screen does not return to it.
        finishThis();
    }


    /**
     * 跳转到引导界面
     */
    public void jumpGuideActivity() {
        GuideActivity.start(this);
        finishThis();
    }

    public void finishThis() {
        finish();
    }


    /**
     * 采集信息
     */
    private void informationCollection() {

        int widthPixelsSP = SPUtil.getInt(this, "screen_w", "cache2");
        // -1 is treated as not yet stored, so the metrics are measured and saved once. Only
        // screen_w is checked, so screen_h and screen_density are written together with it.
        if (widthPixelsSP == -1) {
            // 获取屏幕宽 高
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            SPUtil.setInt(this, "screen_w", metrics.widthPixels, "cache2");
            SPUtil.setInt(this, "screen_h", metrics.heightPixels, "cache2");
            SPUtil.setFloat(this, "screen_density", metrics.density, "cache2");
        }
    }

    private void printDPI() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;     // 屏幕密度（0.75 / 1.0 / 1.5）
        float densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
        float widthPixels = dm.widthPixels;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        SPUtil.setInt(this, "PHONEW", screenWidth, "zone2");

        String str;
        str = "屏幕分辨率为:" + dm.widthPixels + " * " + dm.heightPixels + "\n";
        str += "绝对宽度:" + String.valueOf(screenWidth) + "pixels" + "\n";
        str += "绝对高度:" + String.valueOf(screenHeight) + "pixels" + "\n";
        str += "逻辑密度:" + String.valueOf(density) + "\n";
        str += "dpi:" + String.valueOf(densityDpi) + "\n";
        str += "widthPixels:" + String.valueOf(widthPixels) + "\n";
        str += "X 维 :" + String.valueOf(xdpi) + "像素每英尺" + "\n";
        str += "Y 维 :" + String.valueOf(ydpi) + "像素每英尺" + "\n";

        MyLogUtil.i("phoneinfo", str);
    }

    /**
     * Lets other components cancel the splash through the bus; it runs on the main thread because
     * it touches views and starts activities.
     */
    @Subscribe(tags = {@Tag("bus_cancel_splash")}, thread = EventThread.MAIN_THREAD)
    public void cancelSplash(String eventData) {
        mPresenter.stopCountDown();
        jumpChoose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * With a null supplier nothing is stored; otherwise the OAID is saved even when isSupport is
     * false.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        SPUtil.setString(this, "oaid", supplier.getOAID(), "zone2");
    }
}
