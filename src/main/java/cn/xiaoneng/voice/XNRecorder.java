/*
 * Drives press-to-talk voice messages for a chat button. Pressing starts a new AudioRecorder and a
 * monitor thread that posts commands every 100 ms to _recordingHandler. On the thread that built
 * this object, that handler updates the volume image, runs the final-ten-second countdown, shows
 * the dialog once the file has data and stops at 60 s. Release, cancel, a ringing call (seen as a
 * PhoneStateListener) and the time limit all go through RECORD_EVENT_STOP. That step stops the
 * recorder, ends the monitor and lets checkAndSendVoice decide whether to send the clip through
 * XNChatSDK. The touch listener, monitor thread and handler share recordState,
 * _recordMonitorThread, the touch positions and the cancel and call flags; destory() shuts the
 * handler down.
 */
package cn.xiaoneng.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.xiaoneng.coreapi.VoiceMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uicore.XNSDKUIListener;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.uiview.FaceRelativeLayout;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.File;

public class XNRecorder extends PhoneStateListener
{
	/**
	 * RECORD_NO or RECORD_ING; written on the UI thread and read by the monitor loop as its
	 * keep-running condition.
	 */
	public int recordState =  RECORD_NO;			//开始是0闲置
	private float _voiceLength = 0;			//录音长度
	private AudioRecorder mRecorder;		//录音管理类
	/**
	 * Points at the current recording's output; the monitor checks its size on the second poll,
	 * and checkAndSendVoice requires more than 500 bytes.
	 */
	private File file;						//用来判断文件是否已经生成

	Context _context;
	private Dialog voiceDialog;				//录音Dialog对话框
	private TextView dialog_img;
	private TextView dialog_img2;
	private TextView dialog_img3;

	private String tooshort = null;
	private String  releasetotalk = null;	//"松开结束"
	private String fingerslip_totalk = null;//"上滑取消"
	/**
	 * Countdown frames indexed 0 to 9 by RECORD_EVENT_DOWN, so index 9 shows ll0.
	 */
	private int[] countdownImages = {R.drawable.ll9, R.drawable.ll8, R.drawable.ll7, R.drawable.ll6, R.drawable.ll5, R.drawable.ll4, R.drawable.ll3, R.drawable.ll2, R.drawable.ll1, R.drawable.ll0};

	//RECORD Event Type
	private final int RECORD_EVENT_STOP = 0;
	/**
	 * Message what codes for _recordingHandler, together with RECORD_EVENT_STOP = 0 above; each
	 * value is distinct so the handler's switch can tell them apart.
	 */
	private final int RECORD_EVENT_DOING = 1;
	private final int RECORD_EVENT_DOWN = 2;
	private final int RECORD_SHOW = 3;
	private final int RECORD_DISMISS = 4;
	private final int RECORD_NO_RIGHT = 5;

	private Button _btnRecord;
	private ToastUtils mToastUtils;

	/**
	 * The button and toast helper are borrowed from the layout; if anything throws before
	 * initRecordFunction, it is only logged and the button gets no touch listener.
	 */
	public XNRecorder(Context context, FaceRelativeLayout faceRelativeLayout) {
		try{
			_context = context;

//			设置好录音属性
			_btnRecord = faceRelativeLayout.btnRecord;
			mToastUtils = faceRelativeLayout.mToastUtils;
			initRecordFunction();
		}catch (Exception e){
			XNLOG.e("Exception XNRecorder " + e.toString());
		}
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		//如果有新来电话    录音停止
		if(state == TelephonyManager.CALL_STATE_RINGING) {
			// Marks the stop as call-driven, so the handler sends the clip even if the finger has
			// slid up.
			_isCallComing = true;
			sendHandleCommand(RECORD_EVENT_STOP, state);
		}
	}

	public void initRecordFunction(){
		if(_btnRecord == null) return;
		_btnRecord.setOnTouchListener(new View.OnTouchListener() {
			// Every event is consumed by returning true, including on failure, which is only
			// logged.
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if(mToastUtils == null)
						mToastUtils = new ToastUtils();

					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// An offline session only shows a toast and records nothing.
							if (XNSDKUICore.getInstance().getCurrentChatSessionData()._ui_offline) {
								mToastUtils.showToast(v.getContext(), v.getResources().getString(R.string.xn_leave));
								return true;
							}

							//权限申请
							String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
									Manifest.permission.WRITE_EXTERNAL_STORAGE};
							int requestStatus = XNSDKUICore.getInstance().getPermissions((Activity)_context,200,permissions);
							// A status of 1 ends the press without recording.
							if(requestStatus == 1)	return true;

							_cancelRecord = false;
							// Flags and the poll counter are reset per press, so each recording's
							// permission check happens on its own second poll.
							_isCallComing = false;zeroAmplitudeCount = 0;
							//通知流媒体停止播放声音
							XNSDKUIListener.getInstance()._OnToChatListener.onNotityStopVoice();
							// A dialog still open from the previous clip, such as the too-short
							// notice, is closed before a new one is built.
							if(voiceDialog != null && voiceDialog.isShowing()){
								voiceDialog.dismiss();
								_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
								_btnRecord.setBackgroundResource(R.drawable.record1);
							}
							authorityCatch = 0;

							//1.实例化一个录音对象
							if (recordState != RECORD_ING) {
								// Reached only when no recording is running, so a second DOWN
								// during recording starts nothing new.
								try {
									//创建录音Dialog
									setVoiceDialog();
									// The name has no dot, so AudioRecorder turns e.g. "12345as"
									// into "12345as.amr" under xn_audio_dir.
									String voicename = System.currentTimeMillis() + "as";
									mRecorder = new AudioRecorder(voicename);
									recordState = RECORD_ING;
									_voiceLength = 0;

									//2.开始录音
									voicePath = mRecorder.start();
									// start() reports every failure with null, so this is the
									// normal failure route; resetRecorder also stops the unused
									// AudioRecorder.
									if(voicePath == null || voicePath.trim().length() == 0) {
										XNLOG.w("start record failed!");
										_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
										recordState = RECORD_NO;
										mToastUtils.showToast(_context, _context.getResources().getString(R.string.xn_toast_authority));
										resetRecorder();
										return true;
									}

									// The monitor started next reads this file on its second poll
									// to choose between showing the dialog and the no-permission
									// toast.
									file = new File(voicePath);
									recordingMonitorThreadStart();
									// yStart is kept to measure how far the finger slides up
									// before release.
									yStart = event.getY();

								}
								// 启动录音失败时记录下来，停止录音并提示用户
								catch (Exception e) {
									// Setting authorityCatch to 1 keeps later UP, MOVE and CANCEL
									// events of this press from updating yEnd.
									authorityCatch = 1;
									resetRecorder();
									mToastUtils.showToast(_context, _context.getResources().getString(R.string.xn_toast_authority));
								}
							}

							break;

						case MotionEvent.ACTION_UP:
							_cancelRecord = false;
							// The stop is posted to the handler rather than done here, so it runs
							// in order with the monitor's commands.
							if(authorityCatch == 0){
								yEnd = event.getY();
							}
							sendHandleCommand(RECORD_EVENT_STOP, 2);
							_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
							_btnRecord.setBackgroundResource(R.drawable.record1);
							break;
						case MotionEvent.ACTION_MOVE:
							_cancelRecord = false;
							if(authorityCatch == 0){
								// Y grows downward, so yStart - yEnd is how far the finger has
								// moved up; over 100 swaps dialog_img for dialog_img2. For
								// example, a start of 800 and a current 650 give 150.
								yEnd = event.getY();
								//是否取消
								if (yStart - yEnd > 100){
									dialog_img.setVisibility(View.GONE);
									dialog_img2.setText(releasetotalk);
									dialog_img2.setVisibility(View.VISIBLE);
								} else if (yStart - yEnd <= 100){
									dialog_img2.setVisibility(View.GONE);
									dialog_img.setText(fingerslip_totalk);
									dialog_img.setVisibility(View.VISIBLE);

								}
							}
							break;
						case MotionEvent.ACTION_CANCEL:
							// Marks the clip to be dropped: the handler still stops the recorder,
							// but checkAndSendVoice returns before sending a clip of 1 s or more.
							_cancelRecord = true;
							if(authorityCatch == 0){
								yEnd = event.getY();
							}
							sendHandleCommand(RECORD_EVENT_STOP, 3);
							_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
							_btnRecord.setBackgroundResource(R.drawable.record1);
							break;
						default:
							_cancelRecord = false;
							// Any other action stops the recording directly, without going through
							// the handler.
							resetRecorder();
							break;
					}
				}catch (Exception e){
					XNLOG.e("Exception initRecordFunction onTouch " + e.toString());
				}
				return true;
			}
		});
	}

	/**
	 * 关闭录音Dialog并停止录音
	 */
	private void resetRecorder() {
		// The dialog is closed and the button restored first; the AudioRecorder is then stopped,
		// which schedules its release.
		try {
			if (voiceDialog.isShowing()){
				voiceDialog.dismiss();
				_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
				_btnRecord.setBackgroundResource(R.drawable.record1);
			}
			mRecorder.stop();
		} catch (Exception e) {
			XNLOG.e("Exception resetRecorder" + e.toString());
		}
	}

	/**
	 * 设置录音Dialog
	 */
	private void setVoiceDialog(){
		try{
			// A new dialog is built for every press. It has no title, fills the screen and can't
			// be cancelled by Back or an outside touch, so only the code dismisses it.
			voiceDialog = new Dialog(_context, R.style.DialogStyle);
			voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			voiceDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			voiceDialog.setContentView(R.layout.xn_dialog_myvioce);
			dialog_img=(TextView)voiceDialog.findViewById(R.id.dialog_img);
			dialog_img2=(TextView)voiceDialog.findViewById(R.id.dialog_img2);
			dialog_img3=(TextView)voiceDialog.findViewById(R.id.dialog_img3);
			// The two hint texts are cached here for the MOVE handling and the volume updates.
			releasetotalk = _context.getResources().getString(R.string.xn_releasetotalk);
			fingerslip_totalk = _context.getResources().getString(R.string.xn_fingerslip_totalk);

			voiceDialog.setCanceledOnTouchOutside(false);
			voiceDialog.setCancelable(false);
		}catch (Exception e){
			XNLOG.e("Exception setVoiceDialog " + e.toString());
		}
	}

	/**
	 * 显示录音Dialog
	 */
	private void showVoiceDialog(){
		try{
			// Reached only via RECORD_SHOW, so the dialog appears after the monitor's second poll
			// finds data in the file.
			if(voiceDialog != null){
				if(!voiceDialog.isShowing()){
					voiceDialog.show();
				}
			}
		}catch (Exception e){
			XNLOG.e("Exception showVoiceDialog " + e.toString());
		}
	}

	/**
	 * 设置录音Dialog图片
	 */
	private void setDialogImage(){
		try{
			// Maps the peak amplitude to one of seven images, e.g. 4000 falls between 3200 and
			// 5000 and shows sy5; values of 10 or less, or exactly on a bound such as 1000, leave
			// the previous image.
			double amplitude = mRecorder.getAmplitude();
			dialog_img.setText(fingerslip_totalk);
			if (amplitude > 10 && amplitude < 1000) {
				dialog_img.setBackgroundResource(R.drawable.sy7);
			} else if (amplitude > 1000 && amplitude < 3200) {
				dialog_img.setBackgroundResource(R.drawable.sy6);
			} else if (amplitude > 3200 && amplitude < 5000) {
				dialog_img.setBackgroundResource(R.drawable.sy5);
			} else if (amplitude > 5000 && amplitude < 8000) {
				dialog_img.setBackgroundResource(R.drawable.sy4);
			} else if (amplitude > 8000 && amplitude < 14000) {
				dialog_img.setBackgroundResource(R.drawable.sy3);
			} else if (amplitude > 14000 && amplitude < 20000) {
				dialog_img.setBackgroundResource(R.drawable.sy2);
			} else if (amplitude > 20000) {
				dialog_img.setBackgroundResource(R.drawable.sy1);
			}
		}catch (Exception e){
			XNLOG.e("Exception setDialogImage " + e.toString());
		}
	}
	/**
	 * Created at field initialization, so it handles messages on the Looper of the thread that
	 * constructed this object; every UI change the monitor asks for goes through it.
	 */
	private Handler _recordingHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				switch (msg.what){
					//录音停止或响应电话中断
					case RECORD_EVENT_STOP:
						// Only a running recording is stopped; the button is reset in every case.
						if(recordState == RECORD_ING){
							recordState =  RECORD_NO;
							_voiceLength = mRecorder.stop();
							// Nulling the monitor field makes the loop's thread comparison fail,
							// so the monitor leaves its loop.
							recordingMonitorThreadStop();
							// The clip goes to checkAndSendVoice unless the finger slid up more
							// than 100, but a ringing call sends it regardless.
							if(yStart - yEnd <= 100  ||  _isCallComing){
								checkAndSendVoice();
							}
						}
						_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
						_btnRecord.setBackgroundResource(R.drawable.record1);
						break;
					//录音中按音量刷新图片
					case RECORD_EVENT_DOING:
						setDialogImage();
						break;
					//录音最后十秒倒计时
					case RECORD_EVENT_DOWN:
						// Works out to whole seconds minus 50. At 53.4 s it is 9 - (60 - 53) + 1 =
						// 3, showing countdownImages[3]; it reaches ll0 at 59 s.
						int countdownIndex = 9 - (MAX_TIME-(int)getRecordingTimeLength())+1;
						if(countdownIndex < 0) countdownIndex = 0;
						if(countdownIndex > 9) countdownIndex = 9;
						// Backgrounds are set only when the index changes, not on every 100 ms
						// poll.
						if(_lastimageindex != countdownIndex){
							_lastimageindex = countdownIndex;
							dialog_img.setText(fingerslip_totalk);
							dialog_img.setBackgroundResource(countdownImages[countdownIndex]);
						}
						break;
					//点击按钮显示录音Dialog
					case RECORD_SHOW:
						_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_loosestop));
						_btnRecord.setBackgroundResource(R.drawable.record2);
						showVoiceDialog();
						break;
					//停止记录
					case RECORD_DISMISS:
						// Posted by the monitor after its loop ends, to close a dialog left open
						// by a too-short clip.
						if(voiceDialog.isShowing()){
							voiceDialog.dismiss();
						}
						_btnRecord.setText(_context.getResources().getString(R.string.xn_sdk_presstalk));
						_btnRecord.setBackgroundResource(R.drawable.record1);
						break;
					case RECORD_NO_RIGHT:
						mToastUtils.showToast(_context, _context.getResources().getString(R.string.xn_toast_authority));
						break;
				}
			}catch (Exception e){
				XNLOG.e("Exception recordingHandler" + e.toString());
			}
		}
	};

	//实例化一个线程
	private Thread _recordMonitorThread;
	/**
	 * Path returned by start(), null when it failed; sent as the voice's local file.
	 */
	private String voicePath = null;
	//录音能录多长时间
	private static final int MAX_TIME = 60;				//最长录音时间60秒
	private static final int MIN_TIME = 1;				//最短录音时间1秒
	/**
	 * Set by the monitor when it begins and cleared to 0 at stop; getRecordingTimeLength reports
	 * -1 while it is 0.
	 */
	public long recordStartTimeStamp = 0;				//录制开始时间
	private float yStart;								//初始触摸位置
	private float yEnd;									//结束触摸位置
	/**
	 * 0 normally, 1 after start threw during this press.
	 */
	private int authorityCatch = 0;						//记录是否因为没有权限在启动的时候崩溃过
	private boolean _cancelRecord = false;				//取消录制
	private boolean _isCallComing = false;				//是否有来电
	/**
	 * Last countdown index shown; -1 until the first countdown frame.
	 */
	int _lastimageindex = -1;
	/**
	 * Counts monitor polls for the current press; only the value 2 is acted on.
	 */
	private int zeroAmplitudeCount  = 0;
	private static final int RECORD_NO = 0;//当前没有录制声音
	public static final int  RECORD_ING = 1;//当前正在录制声音
	//录制声音
	private Runnable recordingMonitor = new Runnable() {

		@Override
		public void run() {
			try{
				recordStartTimeStamp = System.currentTimeMillis();
				// Polls every 100 ms until the handler sets recordState to RECORD_NO, or a new
				// recording has its own monitor.
				while (recordState == RECORD_ING && _recordMonitorThread == Thread.currentThread()) {
					float seconds = getRecordingTimeLength();			//获得录音时间长度

					if(seconds < 50)				//判断录音是否超时
					{
						// Under 50 s the volume image updates, from 50 s the countdown runs, and
						// at 60 s recording stops.
						sendHandleCommand(RECORD_EVENT_DOING, 4);
					}else if(seconds >= 50 && seconds < MAX_TIME){
						sendHandleCommand(RECORD_EVENT_DOWN, 5);
					}else if(seconds >= MAX_TIME || seconds < 0){		//超时之后就会发送停止
						sendHandleCommand(RECORD_EVENT_STOP, 6);
					}

					zeroAmplitudeCount++;
					//第二次循环时根据录音文件判断是否有权限
					if(zeroAmplitudeCount == 2){
						// About 100 ms in, an empty or missing file leads to the no-permission
						// toast; otherwise the dialog is shown.
						boolean fileHasData = file.exists() && file.length() != 0;
						if(!fileHasData){
							sendHandleCommand(RECORD_NO_RIGHT, 7);
						}else {
							sendHandleCommand(RECORD_SHOW, 8);
						}
					}

					Thread.sleep(100);
				}

				// A too-short clip leaves the dialog open with its notice; this closes it about
				// 350 ms after the loop ends, unless a new recording's dialog is open by then.
				Thread.sleep(350);
				if (_recordMonitorThread == null)
					sendHandleCommand(RECORD_DISMISS, 9);

			}catch (Exception e){
				XNLOG.e("Exception recordingMonitor" + e.toString());
			}

		}
	};

	/**
	 * 开启录音触发录音时间记录
	 */
	private void recordingMonitorThreadStart()
	{
		try{
			// The field is null after each stop, so each recording gets a fresh Thread, since a
			// Thread can be started only once.
			if (_recordMonitorThread == null)
			{
				_recordMonitorThread = new Thread(recordingMonitor);
			}
			_recordMonitorThread.start();
		}catch (Exception e){
			XNLOG.e("Exception recordingMonitorThreadStart " + e.toString());
		}
	}

	/**
	 * 停止录音清空触发录音时间记录
	 */
	private void recordingMonitorThreadStop()
	{
		try {
			// Nulling the field is what ends the monitor loop, which compares it with its own
			// thread.
			recordStartTimeStamp = 0;
			_recordMonitorThread = null;
		}catch (Exception e){
			XNLOG.e("Exception recordingMonitorThreadStop " + e.toString());
		}
	}
	/**
	 * 录音的时间长度
	 * @return
	 */
	private float getRecordingTimeLength()
	{
		try {
			// -1 means no recording is being timed; the monitor treats it as under 50 s.
			if (recordStartTimeStamp <= 0){
				return -1;
			}
			return (System.currentTimeMillis() - recordStartTimeStamp) / 1000f;		//时间差除以1000转换
		}catch (Exception e){
			XNLOG.e("Exception getRecordingTimeLength " + e.toString());
		}
		return -1;
	}
	/**
	 * 录音结束之后并关闭Dialog，发送语音请求
	 */
	private void checkAndSendVoice()
	{
		// Under 1 s the too-short notice replaces the hint, and the dialog stays open until the
		// monitor's RECORD_DISMISS.
		if(_voiceLength < MIN_TIME){					//判断录音时间是否太短
			dialog_img.setVisibility(View.GONE);
			dialog_img3.setVisibility(View.VISIBLE);
			recordState = RECORD_NO;
		}else if(_voiceLength >= MIN_TIME){
			//关闭Dialog
			if(voiceDialog.isShowing()){
				voiceDialog.dismiss();
			}
			if(_cancelRecord) return;//如果是取消的，则不发送
			if (file.exists() && file.length() > 500) {							//判断录音文件是否存在并且文件是否大于500字节
				VoiceMessageBody item = new VoiceMessageBody();
				item.voicelocal = voicePath;							//录音存储地址
				// Length is rounded to whole seconds and capped at MAX_TIME: 2.6 s gives (int)3.1
				// = 3, and 60.7 s gives 61, capped to 60.
				int seconds = (int)(_voiceLength+0.5f);
				if(seconds > MAX_TIME) seconds = MAX_TIME;
				item.voicelength = seconds;
				//发送创建好的语音信息(录制的音频文件和音频文件的长度)
				XNChatSDK.getInstance().sendVoiceMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), item);
			}
		}
	}

	//判断录音Dialog是否正在显示
	public boolean isDialogShowing(){
		try {
			// False when no dialog has been built yet.
			if(voiceDialog != null){
				return voiceDialog.isShowing();
			}
		} catch (Exception e) {
			XNLOG.e("Exception resetRecorder" + e.toString());
		}
		return false;
	}

	/**
	 * 发送子线程里的message
	 * @param command
	 * @param location
	 */
	private void sendHandleCommand(int command, int location)
	{
		// After destory() the handler is null, so commands, including those from a monitor still
		// running, are dropped.
		if(_recordingHandler == null) return;
		// location only tags the log line with which caller sent the command.
		XNLOG.i("sendHandleCommand what=" + command + ",location=" + location);
		_recordingHandler.sendEmptyMessage(command);
	}

	public void destory(){
		if(_recordingHandler == null) return;
		// A recording still running is stopped, which ends the monitor loop and frees the
		// microphone.
		if (recordState == RECORD_ING) {
			recordState = RECORD_NO;
			mRecorder.stop();
		}
		// Pending commands are removed before the handler is dropped, so none run afterwards.
		_recordingHandler.removeCallbacksAndMessages(null);
		_recordingHandler = null;
	}

}
