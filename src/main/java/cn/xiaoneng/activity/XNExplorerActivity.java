package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

/**
 * 用内置的浏览器打开链接
 */
public class XNExplorerActivity extends Activity
{
	private WebView webView ;
	private RelativeLayout rl_finish ;
	private ImageView iv_explorer_back ;
	private ImageView iv_explorer_go ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_explorer);

		String urlInTextMsg = getIntent().getStringExtra("urlintextmsg") ;
		XNLOG.i("内部打开链接 urlInTextMsg="+urlInTextMsg);

		// This early return happens before any view is bound, so the close area and arrows then do
		// nothing.
		if(urlInTextMsg == null || urlInTextMsg.trim().length() == 0)
		{
			return ;
		}
		
		if(!urlInTextMsg.trim().startsWith("http"))
		{
			urlInTextMsg = "http://"+urlInTextMsg ;
		}
		
		webView = (WebView)findViewById(R.id.wv_xn_explorer) ;
		rl_finish = (RelativeLayout)findViewById(R.id.rl_explorer_back) ;
		iv_explorer_back = (ImageView)findViewById(R.id.iv_explorer_back2) ;
		iv_explorer_go = (ImageView)findViewById(R.id.iv_explorer_go2) ;
		
		WebSettings webSetting = webView.getSettings(); 
		webSetting.setDefaultTextEncodingName("UTF-8"); 
		webSetting.setSupportMultipleWindows(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setLoadWithOverviewMode(false);
		webSetting.setJavaScriptEnabled(true); 
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		//扩大比例的缩放
		webSetting.setUseWideViewPort(true);
		webSetting.setDomStorageEnabled(true);
		
		webView.loadUrl(urlInTextMsg);
		webView.setWebViewClient(new WebViewClient(){
					    
					    @Override
					    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
					     view.loadUrl(url); //使用当前WebView处理跳转
					    return true; //true表示此事件在此处被处理，不需要再广播
					   }
					}); 
		
		rl_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				XNExplorerActivity.this.finish();
			}
		});
		
		iv_explorer_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});
		
		iv_explorer_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.goForward();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Defers to the default handling, so the back key closes the screen instead of going back
		// in the WebView history.
		return super.onKeyDown(keyCode, event);
	}
}
