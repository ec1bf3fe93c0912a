/*
 * Picks an image from the device gallery and sends it as a picture message. onCreate launches a
 * picker right away with request code 1000. onActivityResult turns the returned URI into a file
 * path, compresses the file, makes a thumbnail from the compressed copy and passes both paths to
 * XNChatSDK for the current session. The activity has no layout of its own and finishes on every
 * path through onActivityResult, whether the pick succeeds, is cancelled or fails.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.xiaoneng.coreapi.PictureMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.image.BitmapUtil;
import cn.xiaoneng.image.ImageCompress;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.io.InputStream;

public class ShowAlbumActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		openSystemAlbum();
	}
	
	private void openSystemAlbum() {
        try {
        	Intent intent;
            // Below API 19 a GET_CONTENT chooser limited to image types is used. From 19 on, the
            // pick intent points directly at the external images collection.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            // 1000 is the request code that onActivityResult checks.
            startActivityForResult(intent, 1000);
        }
        catch (Exception e) {
        	// When no activity can handle the intent, the launch throws and the activity closes
        	// here without a toast.
        	XNLOG.i("Exception openSystemAlbum ",e.toString());
        	ShowAlbumActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        try {
    		// Cancelled picks, other request codes and results without data all close without a
    		// toast.
    		if (resultCode != RESULT_OK) {
    			// Also finishes any activity still running that was started with request code
    			// 1000.
    			ShowAlbumActivity.this.finishActivity(1000);
    			ShowAlbumActivity.this.finish();
            } 
        	else {
        		if (requestCode != 1000) {
        			ShowAlbumActivity.this.finishActivity(1000);
        			ShowAlbumActivity.this.finish();
                } 
            	else {
            		if (data == null) {
            			ShowAlbumActivity.this.finishActivity(1000);
            			ShowAlbumActivity.this.finish();
                    } else {
            			String imgPath = null;
                    	Uri uri = data.getData();
                    	Cursor cursor = null;
                    	try {
                            // Only the DATA column is projected, so the loop keeps it when it
                            // holds an absolute path. An empty cursor or a null value throws in
                            // the loop, and the catch falls back to the URI: a file address is
                            // used as its path, a content address is read into a picture file.
                            String[] projection = { MediaStore.Images.Media.DATA };
                            cursor = getContentResolver().query(uri, projection, null, null, null);
                            if (cursor != null) {
                            	cursor.moveToFirst();
                            	for (int i = 0; i < cursor.getColumnCount(); i++) {
            						if (cursor.getString(i).startsWith("/")) {
            							imgPath = cursor.getString(i);
            						}
            					}
                            	
                            	// A path is rejected when it is null, blank, or the literal text
                            	// "null". Each of these shows the failure toast and ends the
                            	// activity before any compression.
                            	boolean isGoodImgPath = true;
    							if (imgPath == null) {
    								isGoodImgPath = false;
    							} else if (imgPath.trim().length() == 0) {
    								isGoodImgPath = false;
    							} else if (imgPath.equals("null")) {
    								isGoodImgPath = false;
    							} else {
    								isGoodImgPath = true;
    							}
    							if (!isGoodImgPath) {
    								showGetPicturefailedTips(R.string.xn_toast_getpicturefailed);
    								ShowAlbumActivity.this.finishActivity(1000);
    	                    		ShowAlbumActivity.this.finish();
    	                    		return;
    							}
                            } 
                            else {
                            	// With no cursor the URI path is tried directly as a file, which
                            	// only finds something for URIs that name real files.
                            	File file = new File(uri.getPath());
                            	if(file.exists()){
                            		imgPath = file.getAbsolutePath();
                            	}
                            	else {
    							//前台提示获取失败，并关闭门户相册界面
    							showGetPicturefailedTips(R.string.xn_toast_getpicturefailed);
    							ShowAlbumActivity.this.finishActivity(1000);
            	        		ShowAlbumActivity.this.finish();
            	        		return;
							}
                            }
    					} catch (Exception e) {
    						imgPath = uri.toString();
    			    		imgPath = imgPath.replace("file://", "");
    			    		if ("content".equals(uri.getScheme())) {
    			    			InputStream in = getContentResolver().openInputStream(uri);
    			    			// The decoded bitmap is saved by BitmapUtil.saveImg under a
    			    			// timestamp-based name, and the returned path replaces imgPath.
    			    			imgPath = BitmapUtil.saveImg(new File(imgPath), BitmapFactory.decodeStream(in), System.currentTimeMillis() + "as");
    			    			in.close();
    			    		}
    					} finally {
    						if (cursor != null) {
    							// Runs whether the query path succeeded or fell back to reading
    							// the URI.
    							cursor.close();
    						}
    					}
                    	XNLOG.i("图片","发送图片，imgPath="+imgPath);
                    	
                    	//优化图片，获取压缩后路径
            			String uploadfilepath = ImageCompress.compressImageFile(imgPath);
                       	
                       	//根据 优化路径获取缩略图路径
            			String thumblocalpath = BitmapUtil.getImageThumbnail(uploadfilepath, 160);
                       	
                       	//实例化 图片信息 类，填入 
            			PictureMessageBody chatmessage = new PictureMessageBody();
            			chatmessage.picturelocal = uploadfilepath;
            			chatmessage.picturethumblocal = thumblocalpath;
            			chatmessage.isemotion = 0;
            			
            			// Sent for whichever session id XNSDKUICore holds at the moment the result
            			// arrives.
            			XNChatSDK.getInstance().sendPictureMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), chatmessage);
            			
            			ShowAlbumActivity.this.finishActivity(1000);
            			ShowAlbumActivity.this.finish();
                    }
                }
            }
        } catch (Exception e) {
        	// Any failure in resolving, compressing or sending shows the send-failed toast rather
        	// than the picture-failed one.
        	XNLOG.i("Exception onActivityResult ",e.toString());
        	showGetPicturefailedTips(R.string.xn_toast_sendfail);
        	ShowAlbumActivity.this.finishActivity(1000);
    		ShowAlbumActivity.this.finish();
        }
    }
    
    private void showGetPicturefailedTips(int strResId)
	{
		// Shows the string resource as a short toast. Callers finish the activity right after
		// calling it.
		Toast.makeText(getBaseContext(), getResources().getString(strResId),Toast.LENGTH_SHORT).show();
	}
}
