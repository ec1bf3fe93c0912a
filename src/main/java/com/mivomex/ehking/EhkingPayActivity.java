/*
 * Hosts a payment web page in a full-screen WebView with a thin progress bar and an optional close
 * icon, and turns where the page goes into a single success or failure result. onCreate reads the
 * callback URL and start URL from the launching Intent, then builds the views and loads the page.
 * MyWebViewClient checks each URL: one starting with the callback URL sets statusCode to SUCCESS,
 * while an error-page URL or a load error sets FAIL. In each case backToActivity finishes the
 * screen and sends statusCode through HandleMessage. Page script reports dialog state through
 * WebAppInterface, and that state together with isInputPage decides what the back key and close
 * icon do.
 */
package com.mivomex.ehking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * express pay
 * 
 */
@SuppressLint("NewApi")
public class EhkingPayActivity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout layout;
	/**
	 * Prefix of the URL that marks a completed payment, compared with startsWith in both
	 * onPageStarted and shouldOverrideUrlLoading.
	 */
	private String cellBackUrl;
	private String webUrl;
	private ImageView closeImage;
	/**
	 * Close icon resource id from the Intent; 0 means none was found, and then the icon stays
	 * hidden on every page.
	 */
	private int drawableId;
	/**
	 * Name last reported by page script through setShowDialog, passed back to
	 * closeDialogForAndroid when the back key closes a dialog.
	 */
	private String dialogName;
	final String URL = "redirectUrl";
	final String STATUS_OPEN = "open";
	final String STATUS_CLOSE = "close";
	final String pay_result = "/receipt/paymentSuccess";
	final String pay_result_load_new = "/receipt/expressPay/ajax_loadPaymenting";
	final String pay_result_load_old = "/receipt/expressPay/expressPaymenting";
	/**
	 * Result sent when the screen closes; stays FAIL unless the callback URL is reached, so
	 * closing by icon or back key before that reports failure.
	 */
	private int statusCode = HandleMessage.FAIL;
	/**
	 * True while page script reports an open dialog; the back key only routes to the dialog while
	 * this is true on an input page.
	 */
	private boolean isShowDialog = false;
	/**
	 * Cleared on the payment-result pages matched in onPageFinished, where the close icon is
	 * hidden and the back key uses history instead.
	 */
	private boolean isInputPage = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data must be read first, because initCustomView loads webUrl.
		initCustomData();
		initCustomView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView, drops its clients, cache and history, then destroys it; any
		// exception is only printed.
		try {
			layout.removeAllViews();
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.clearCache(true);
			webView.clearFormData();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void backToActivity() {
		// finish only schedules the close; the result is then posted to the registered Handler, if
		// there is one.
		finish();
		HandleMessage.sendExceptionMessage(statusCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initCustomView() {

		// 全是的relayout
		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		// 进度条
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		RelativeLayout.LayoutParams progressBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 5);
		progressBar.setLayoutParams(progressBarParams);
		layout.addView(progressBar);

		// webview
		webView = new WebView(this);
		RelativeLayout.LayoutParams webViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webViewParams.topMargin = 5;
		webView.setLayoutParams(webViewParams);
		layout.addView(webView);
		
		closeImage = new ImageView(this);
		closeImage.setClickable(true);
		// Sizes in dp become pixels: at density 2.0, height 45 becomes 90 and width 20 becomes 40,
		// so the icon is 40x40 px with topMargin (90-40)/2+5 = 30 and rightMargin 40, centred in a
		// 45dp band below the 5px progress bar.
		int height = dip2px(this, 45);
		int width =  dip2px(this, 20);
		RelativeLayout.LayoutParams imageParams = new LayoutParams(
				width, width);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		 imageParams.topMargin = ((height-width)/2)+5;//进度条高度
		 imageParams.rightMargin = width;
		closeImage.setLayoutParams(imageParams);
		closeImage.setOnClickListener(listener);
		layout.addView(closeImage);
		// Stays hidden until onPageFinished shows it on an input page.
		closeImage.setVisibility(View.GONE);
		setContentView(layout);
		
		// 设置属性
		WebSettings webSettings = webView.getSettings();
		// Pages are not cached and run JavaScript, which the dialog handshake through
		// androidInterface needs.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true); 
		webSettings.setDefaultTextEncodingName("UTF-8");
		//共享js空间
		webView.addJavascriptInterface(new WebAppInterface(), "androidInterface");
		//加载进度条
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(webUrl);
		
		
		//关闭按钮图标
		drawableId = getIntent().getIntExtra(EhkingPayUtil.PAY_DRAWABLEID,0);
		Log.i("wiki", "drawableId:"+drawableId);
		if(drawableId>0){
			closeImage.setImageResource(drawableId);
		}
	}
	
	public  int dip2px(Context context, float dipValue) { 
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 is
        // 22.5, plus 0.5 is 23.0, giving 23.
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int)(dipValue * scale + 0.5f); 
   }
	
	/**
	 * init requires data
	 */
	private void initCustomData() {
		try {
			cellBackUrl = getIntent().getStringExtra(
					EhkingPayUtil.PAY_CELLBACK_URL);
			// webUrl first takes the raw responseData and is replaced by redirectUrl when the data
			// is a JSON object holding that key. Text that is not a JSON object throws, and the
			// screen closes with FAIL.
			webUrl = getIntent().getStringExtra(EhkingPayUtil.PAY_RESPONSE_DATA);
			String responseData = getIntent().getStringExtra(
					EhkingPayUtil.PAY_RESPONSE_DATA);
			JSONObject obj = new JSONObject(responseData);
			if (obj != null && obj.has(URL)) {
				webUrl = obj.getString(URL);
			}
			// A missing or empty value closes the screen with FAIL; onCreate still goes on to
			// build the views afterwards.
			if (webUrl == null || "".equals(webUrl) || cellBackUrl == null
					|| "".equals(cellBackUrl)) {
				backToActivity();
			}
		} catch (Exception e) {
			backToActivity();
		}
	}

	/**
	 * 匹配错误页面的正则表达式
	 */
	private boolean matcherUrl(String url) {
		// The whole URL must end in /error/page/ followed by letters or digits only:
		// "x/error/page/E01" matches, while "x/error/page/E01/" and "x/error/page/E01?a=1" do not.
		Pattern pattern = Pattern.compile(".+/error/page/[0-9a-zA-Z]+$");
		Matcher matcher = pattern.matcher(url);
		return matcher.matches();
	}

	/**
	 * web 加载进度条
	 */
	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value shows it again, so each new page load
			// brings it back.
			if (newProgress >= 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedTitle(WebView view, String title) {// 获取标题
			super.onReceivedTitle(view, title);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A dialog open on an input page is handled by page script; otherwise WebView history is
		// used, and only with no history does the screen close with the current statusCode. True
		// is returned to consume the key except where default handling is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (isInputPage && isShowDialog) {
					// The page is asked to close its dialog by the name it reported; with no name
					// this falls back to history, then to default back handling.
					if (dialogName != null) {
						webView.loadUrl("javascript:closeDialogForAndroid('"
								+ dialogName + "')");
					} else if (webView.canGoBack()) {
						webView.goBack();
					} else {
						return super.onKeyDown(keyCode, event);
					}
				}else if (webView.canGoBack()) {
					webView.goBack();
				} else {
					backToActivity();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closing by icon reports the current statusCode, which is FAIL unless the callback
			// URL was already reached.
			backToActivity();
		}
	};
	
	private class MyWebViewClient extends WebViewClient{
		@Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书无效时不继续加载
        }
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try{
				// A URL containing any of the three result paths counts as a result page: the icon
				// is hidden and isInputPage cleared. Other pages show the icon and set isInputPage
				// only when a drawable was found; otherwise isInputPage keeps its last value.
				if((url.indexOf(pay_result)>=0
							||url.indexOf(pay_result_load_new)>=0
							||url.indexOf(pay_result_load_old)>=0
						)){
					if (closeImage != null ) {
						closeImage.setVisibility(View.GONE);
					}
					isInputPage = false;
				}else{
					if (closeImage != null ) {
						if(drawableId>0){
							isInputPage = true;
							closeImage.setVisibility(View.VISIBLE);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Repeats the callback and error-page checks of shouldOverrideUrlLoading, so the
			// screen also closes when a matching URL reaches page start.
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith(cellBackUrl)) {
					statusCode = HandleMessage.SUCCESS;
					backToActivity();
				} else {
					boolean flag = matcherUrl(url);
					if (flag) {
						statusCode = HandleMessage.FAIL;
						backToActivity();
					}
				}
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error reported here ends the payment as FAIL.
			statusCode = HandleMessage.FAIL;
			backToActivity();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("wiki","url:"+url);
			if (!TextUtils.isEmpty(url)) {
				// mailto:, geo: and tel: links go to another app through ACTION_VIEW; if none can
				// handle them, the exception is printed and the page stays.
				if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")){
					 try {
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
	                 return true ; 
				}else if (url.startsWith(cellBackUrl)) {
					statusCode = HandleMessage.SUCCESS;
					backToActivity();
					return true;
				} else {
					boolean flag = matcherUrl(url);
					if (flag) {
						statusCode = HandleMessage.FAIL;
						backToActivity();
						return true;
					}
				}
			}
			// All other URLs load in this same WebView and true is returned, so navigation stays
			// inside the activity.
			view.loadUrl(url);
			return true;
		}
	}
	class WebAppInterface {
		@JavascriptInterface
        public void setShowDialog(final String status, final String name) {
            if(status != null && name != null && closeImage != null){
                runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try{
							// "open" hides the icon and marks a dialog as shown; any other status
							// clears that flag and restores the icon on input pages. The name is
							// stored in both cases for the back key.
							if(STATUS_OPEN.equals(status)){
	                            isShowDialog = true;
	                            closeImage.setVisibility(View.GONE);
	                        }else{
	                            isShowDialog = false;
	                            if(isInputPage){
	                            	closeImage.setVisibility(View.VISIBLE);
	                            }
	                        }
	                        dialogName = name;
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
                });
            }
        }
	}
	
}
