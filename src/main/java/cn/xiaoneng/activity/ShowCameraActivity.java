/*
 * Takes a photo with the system camera app and sends it as a picture message. On a fresh start,
 * onCreate picks a timestamped file in a directory read from the SDK config and launches the
 * camera with that file as output, using request code 1000. onActivityResult then checks that the
 * file exists and is larger than 100 bytes, after which sendPhotoToNet compresses it, builds a
 * thumbnail and sends both paths through XNChatSDK. The target path is saved in
 * onSaveInstanceState. When the activity is recreated, onCreate rebuilds the file from that path
 * and replays onActivityResult as a successful result with no intent.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.xiaoneng.coreapi.PictureMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.image.BitmapUtil;
import cn.xiaoneng.image.ImageCompress;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.util.List;

public class ShowCameraActivity extends Activity {
    /**
     * Bundle key for the photo path, written in onSaveInstanceState and read back in onCreate.
     */
    public static final String IMAGEFILEPATH = "photoFilePath";
    /**
     * Target file the camera writes into. onActivityResult checks this file, not the returned
     * intent.
     */
    private File photoFile = null;
    /**
     * Absolute path of photoFile, set just before the camera is launched and read by
     * sendPhotoToNet.
     */
    String photoFilePath = null;
    String photoFileDir = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A non-null bundle means the activity was recreated while the camera was open.
            // Instead of launching the camera again, it treats the capture as finished and checks
            // the file.
            if (savedInstanceState != null) {
                //取保存的值
                photoFilePath = savedInstanceState.getString(IMAGEFILEPATH);
                if (photoFilePath != null && photoFilePath.trim().length() != 0) {
                    photoFile = new File(photoFilePath);
                    onActivityResult(1000, Activity.RESULT_OK, null);
                } else {
                    // With no saved path, the replayed result hits the photoFile == null branch
                    // and shows the failure toast.
                    photoFile = null;
                    onActivityResult(1000, Activity.RESULT_OK, null);
                }
            } else if (savedInstanceState == null) {
                //第一次进来，调用这个方法，启动摄像头
                makeUserPhotoDir();
                openSystemCamera();
            }
        } catch (Exception e) {
            XNLOG.i("拍照 ", "Exception 1 " + e.toString());
            ShowCameraActivity.this.finishActivity(1000);
            ShowCameraActivity.this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 在这里保存,key-value
        outState.putString(IMAGEFILEPATH, photoFilePath + "");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void makeUserPhotoDir() {
        try {
            // The directory comes from the SDK config entry under this key. mkdirs also creates
            // any missing parent directories.
            photoFileDir = XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_user_manage_dir");
            File dirfile = new File(photoFileDir);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) // 判断SD卡是否存在
            {
                showGetPhotofailedTips(R.string.xn_tt_sdcardtip_nowriteright);
                ShowCameraActivity.this.finish();
            } else {
                // The millisecond timestamp prefix gives each capture a new file name.
                String photoname = System.currentTimeMillis() + "source.jpg";
                try {
                    // This only names the file. Nothing is written until the camera app saves into
                    // it.
                    photoFile = new File(photoFileDir, photoname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            XNLOG.i("拍照 ", "Exception 2 " + e.toString());
            showGetPhotofailedTips(R.string.xn_tt_sdcardtip_nowriteright);
            ShowCameraActivity.this.finish();
        }
    }

    /**
     * 打开手机系统摄像头
     */
    public void openSystemCamera() {
        try {
            // Recorded before launch so onSaveInstanceState can keep the path if the activity is
            // destroyed while the camera runs.
            photoFilePath = photoFile.getAbsolutePath();
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 将拍摄的照片保存到打开的文件中
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Launches only when some activity resolves the capture intent. Otherwise the
            // no-camera-app toast is shown and the activity closes.
            List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infos != null && infos.size() != 0) {
                startActivityForResult(intent, 1000);
            } else {
                showGetPhotofailedTips(R.string.xn_tt_cameratip_nofindapplication);
                ShowCameraActivity.this.finish();
            }
        } catch (Exception e) {
            XNLOG.i("拍照 ", "Exception 3 " + e.toString());
            // 如果手机系统没有摄像头，则给出提示
            showGetPhotofailedTips(R.string.xn_tt_cameratip_nofindapplication);
            ShowCameraActivity.this.finish();
        }
    }

    /**
     * 这个方法是从系统摄像头返回时调用的，
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        try {
            // Any non-OK result, including backing out of the camera, shows the cancel toast and
            // closes the activity.
            if (resultCode != RESULT_OK) {
                showGetPhotofailedTips(R.string.xn_tt_cameratip_cancel);
                ShowCameraActivity.this.finishActivity(1000);
                ShowCameraActivity.this.finish();
            } else {
                if (requestCode != 1000) {
                    ShowCameraActivity.this.finishActivity(1000);
                    ShowCameraActivity.this.finish();
                } else {
                    if (photoFile == null) {
                        showGetPhotofailedTips(R.string.xn_tt_cameratip_getfilefailed);
                        ShowCameraActivity.this.finishActivity(1000);
                        ShowCameraActivity.this.finish();
                    } else {
                        if (!photoFile.exists()) {
                            showGetPhotofailedTips(R.string.xn_tt_cameratip_creatfilefailed);
                            ShowCameraActivity.this.finishActivity(1000);
                            ShowCameraActivity.this.finish();
                        } else {
                            // Files of 100 bytes or fewer count as a failed capture, so a
                            // zero-length file gets the same toast as a missing photo.
                            if (photoFile.length() <= 100) {
                                showGetPhotofailedTips(R.string.xn_tt_cameratip_getfilefailed);
                                ShowCameraActivity.this.finishActivity(1000);
                                ShowCameraActivity.this.finish();
                            } else {
                                //发送照片
                                this.sendPhotoToNet();
                                ShowCameraActivity.this.finishActivity(1000);
                                ShowCameraActivity.this.finish();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            XNLOG.i("拍照 ", "Exception 4 " + e.toString());
            showGetPhotofailedTips(R.string.xn_toast_sendfail);
            ShowCameraActivity.this.finishActivity(1000);
            ShowCameraActivity.this.finish();
        }
    }

    /**
     * Compresses the captured file, derives a thumbnail from the compressed copy, and sends both
     * paths for the current session. Errors only show the send-failed toast.
     */
    private void sendPhotoToNet() {
        try {
            //优化原图，获取压缩后路径

            String uploadfilepath = ImageCompress.compressImageFile(photoFilePath);

            //根据 压缩后路径获取缩略图路径
            String thumblocalpath = BitmapUtil.getImageThumbnail(uploadfilepath, 160);

            //实例化 图片信息 类，填入 压缩后路径  缩略图路径
            PictureMessageBody chatmessage = new PictureMessageBody();
            chatmessage.picturelocal = uploadfilepath;
            chatmessage.picturethumblocal = thumblocalpath;
            chatmessage.isemotion = 0;

            XNChatSDK.getInstance().sendPictureMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), chatmessage);
        } catch (Exception e) {
            XNLOG.i("拍照 ", "Exception 5 " + e.toString());
            showGetPhotofailedTips(R.string.xn_toast_sendfail);
        }
    }

    private void showGetPhotofailedTips(int strResId) {
        // Shows the string resource as a short toast. Every caller finishes the activity right
        // after, except the error path in sendPhotoToNet.
        Toast.makeText(getBaseContext(), getResources().getString(strResId), Toast.LENGTH_SHORT).show();
    }

}
