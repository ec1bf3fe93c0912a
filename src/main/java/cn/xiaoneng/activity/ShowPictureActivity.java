/*
 * Shows one chat picture full screen, picked from the intent extras "picturesource", "picturetype"
 * and "picturelocal". GIFs (by type or by a source ending in "gif") are drawn in a WebView page
 * that points at the local file. Other images load into an ImageView through ImageShow, and its
 * handler message then attaches PhotoViewAttacher for zoom and taps. A bottom bar with back and
 * save actions appears on long press or the menu key, and a short tap hides it. A tap while the
 * bar is hidden closes the screen, and saving writes the ImageView's drawing cache as a JPEG into
 * a directory read from SDK config.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.image.ImageShow;
import uk.co.senab.photoview.PhotoViewAttacher;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowPictureActivity extends Activity {

	//---------- View视图 ---------
	private WebView wv_biggif ;
	/**
	 * Its drawing cache, enabled in onCreate, is the bitmap the save button writes out.
	 */
	private ImageView iv_bigpicture ;
	private PhotoViewAttacher attacher ;
	private LinearLayout ll_Bottom ;

	private TextView tv_Pic_back ;
	private TextView tv_Stolocal ;

	//---------- data ---------
	private String sourceurl ;
	/**
	 * Local cached path: the fallback source, the file the GIF page shows, and the local path
	 * handed to ImageShow.
	 */
	private String localdir ;
	/**
	 * "gif" selects the WebView branch; the value is also the file suffix used by saveFile.
	 */
	private String extension ;

	/**
	 * Only created in the non-GIF branch, so it stays null while a GIF is shown.
	 */
	public Handler picHandler ;

	/**
	 * Set by the WebView touch listener; an up event less than 500 ms after the down event counts
	 * as a short tap.
	 */
	private long touchDownTime = 0;
	private long touchUpTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_myimage_dialog);
		
		ll_Bottom = (LinearLayout) findViewById(R.id.ll_pic_bottom) ;

		//WebView声明
		wv_biggif = (WebView)findViewById(R.id.wv_biggif) ;
		//大图的ImageView声明
		iv_bigpicture = (ImageView)findViewById(R.id.show_image_item) ;
		iv_bigpicture.setDrawingCacheEnabled(true);

		//返回
		tv_Pic_back = (TextView) findViewById(R.id.tv_pic_back) ;
		//另存本地
		tv_Stolocal = (TextView) findViewById(R.id.tv_stolocal) ;

		//获取参数信息
		Intent mIntent = getIntent() ;
		sourceurl = mIntent.getStringExtra("picturesource") ;
		extension = mIntent.getStringExtra("picturetype") ;
		localdir = mIntent.getStringExtra("picturelocal") ;

		//当收到的url错误,则使用缓存地址
		if(sourceurl.equals("unknown"))
		{
			sourceurl = localdir ;
		}
		//证明当前是gif图片
		if(sourceurl.endsWith("gif"))
		{
			extension = "gif" ;
		}

		tv_Pic_back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				//关闭当前界面
				finish();
			}
		});

		tv_Stolocal.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
					saveFile(iv_bigpicture.getDrawingCache(),extension) ;
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.xn_tt_savepicture_success), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					XNLOG.i("Exception tv_Stolocal onClick ", e.toString());
				}

			}
		});

		if(extension.equals("gif"))
		{
			iv_bigpicture.setVisibility(View.GONE);
			wv_biggif.setVisibility(View.VISIBLE) ;
			
			webViewPicture(sourceurl);

			// Returning here means the GIF branch never creates picHandler, never calls ImageShow
			// and never sets the ImageView click listener.
			return ;

		}else{
			wv_biggif.setVisibility(View.GONE) ;
			iv_bigpicture.setVisibility(View.VISIBLE);
		}
		
		picHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what) 
				{
				// Only what == 100, posted through the handler given to displayImage below,
				// attaches PhotoViewAttacher; other codes are ignored.
				case 100:
					attacher = new PhotoViewAttacher(iv_bigpicture);
					attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

						@Override
						public void onPhotoTap(View view, float x, float y) {
							// The first tap hides a visible bottom bar; only a tap with the bar
							// already hidden closes the screen.
							if(ll_Bottom.getVisibility() == View.VISIBLE)
							{
								ll_Bottom.setVisibility(View.GONE);
							}
							else {
								finish();
							}
						}
					});
					
					attacher.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							ll_Bottom.setVisibility(View.VISIBLE);
							// Returning false leaves the long press unconsumed after the bar is
							// shown.
							return false;
						}
					});
					break;
				default:
					break;
				}
			}
		};
		
		// Any click on the image closes the screen, whether the bar is shown or not.
		iv_bigpicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// Loads the big image from localdir or sourceurl into the ImageView, with pic_icon passed
		// in both drawable slots and picHandler receiving the message that attaches the zoom
		// handling.
		ImageShow.getInstance(this).displayImage(ImageShow.IMAGE_BIG, localdir, sourceurl, iv_bigpicture, null, R.drawable.pic_icon, R.drawable.pic_icon, picHandler) ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			ll_Bottom.setVisibility(View.VISIBLE);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here, so the default key handling does not run for it.
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//webView显示图片
	private void webViewPicture(String imageurl)
	{
		wv_biggif.setDrawingCacheEnabled(true);
		//优先使用缓存
		wv_biggif.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		wv_biggif.setWebViewClient(new WebViewClient()
		{
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Links followed inside the page load in this same WebView instead of leaving the
                // app.
                view.loadUrl(url);
                return true;
            }
        });
		
		wv_biggif.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(ll_Bottom.getVisibility() == View.GONE)
				{
					ll_Bottom.setVisibility(View.VISIBLE);
				}
				// Consuming the long press stops it from reaching any further long-press handling
				// in the WebView.
				return true;
			}
		});
		
		wv_biggif.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				 case MotionEvent.ACTION_DOWN:
		                touchDownTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_UP:
		                touchUpTime = System.currentTimeMillis();
		                //短按时隐藏底栏或关闭界面
		                if (touchUpTime - touchDownTime < 500)
		                {
		                    if(ll_Bottom.getVisibility() == View.VISIBLE)
							{
								ll_Bottom.setVisibility(View.GONE);
							}
							else {
								finish();
							}
		                }
		                break;
		            default:
		                break;
				}
				// Returning false lets the WebView still handle the touch itself.
				return false;
			}
		});
		
		String imagePath = "file://"+localdir ;
		
		//根据图片调整大小填充
		String html =  "<HTML>"
			  		+"<body bgcolor='#FFFFFF'>"
			  		+"<div align=center>"
			  		+"<IMG style='width:100%;'"
			  		+"src='"+imagePath+"'/></div>"
			  		+"</body>"
			  		+"</html>" ;
		
		wv_biggif.loadDataWithBaseURL(imagePath, html, "text/html", "UTF-8", null) ;
	}   

	/**
	 * The file name is the current time in milliseconds plus "user." and the type, e.g.
	 * "123456user.png". mkdir creates only the last missing directory level.
	 */
	private void saveFile(Bitmap bm, String type) throws IOException {

		try{
			String sourceDir = XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_user_manage_dir");
			String imageFileName = System.currentTimeMillis()+"user."+type ;
			File dirFile = new File( sourceDir);  //目录转化成文件夹
			if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
				dirFile.mkdir();
			}
			File imageFile =   new File(sourceDir, imageFileName);//将要保存图片的路径
			if(!imageFile.exists())
			{
				imageFile.createNewFile();
			}

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
			// The stream is flushed and closed only when compress reports success.
			if (bm.compress(Bitmap.CompressFormat.JPEG, 100, bos))
			{
				bos.flush();
				bos.close();
			}
		}catch (Exception e) {
			// Errors are logged and passed on, so the caller shows no success toast.
			XNLOG.i("Exception saveFile ", e.toString());
			throw e;
		}
	}
}
