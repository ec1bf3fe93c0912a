/*
 * Records microphone audio as AMR narrowband at 8000 Hz into a file under the configured
 * xn_audio_dir. The constructor resolves the file path once. start() configures and starts the
 * single MediaRecorder held in recorder. stop() returns the elapsed seconds and frees that
 * recorder 2 s later, so each instance records at most one clip. getAmplitude() can be polled
 * while recording and reads 0 once the recorder is gone.
 */
package cn.xiaoneng.voice;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.XNLOG;

import java.io.File;
import java.io.IOException;

public class AudioRecorder
{
	private static final int SAMPLE_RATE_IN_HZ = 8000;

	private String filepath;		//文件路径


	private MediaRecorder  recorder = new MediaRecorder();		//媒体录制工具类

	private long _startTimeStamp = 0;


	/**
	 * 构造方法
	 * @param filepath
	 */
	public AudioRecorder(String filepath) {
		this.filepath = sanitizePath(filepath);
	}

	/**
	 * 文件路径处理    比如文件Test   Test.amr  语音目录/Test.amr
	 * @param path			文件路径
	 * @return
	 */
	public String sanitizePath(String path) {
		if (!path.contains(".")) {
			path += ".amr";
		}
		return XNUIUtils.getXNSDKconfigsFromSP().get("xn_audio_dir") + path;
	}

	/**
	 * 开始录制
	 * @return		返回文件的路径
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public String start() throws IllegalStateException, IOException,Exception {
		// Every failure ends in a null return rather than an exception: storage not mounted, a
		// directory that can't be made, or a MediaRecorder error.
		try {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {

				XNLOG.w("SD Card is not mounted,It is  " + state + ".");

				return null;
			}
			File directory = new File(filepath).getParentFile();
			if (!directory.exists() && !directory.mkdirs()) {

				XNLOG.w("Path to file could not be created");

				return null;
			}


			//根据MediaRecorder的说明   需要以下几个步骤

			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);		//音频的来源为麦克风

			//设置录制音频的控制输出格式为 AMR格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

			//设置录制的音频编码为AMR格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			//录制音频的采样率  AMR标准格式为8000
			recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
			//文件输出的路径
			recorder.setOutputFile(filepath);

			//以上设置好后  调用 prepare   start
			recorder.prepare();
			// MediaRecorder needs source, format, encoder, rate and output file set before
			// prepare(), and prepare() before start(); the timestamp is taken between the two so
			// stop() times from start().
			_startTimeStamp = System.currentTimeMillis();
			recorder.start();
			return filepath;
		}catch (Exception e){
			XNLOG.e("Exception start " + e.toString());
		}
		return null;
	}

	/**
	 * 结束录制
	 */
	public float stop() {
		float runtime = 0.0f;
		try{
            recorder.stop();
            // Elapsed seconds since start(), e.g. 2500 ms gives 2.5f. The release below is posted
            // through a new Handler, which binds to the calling thread's Looper, so stop() must
            // run on a thread that has one.
            runtime = (System.currentTimeMillis() - _startTimeStamp) / 1000f;

            //延时释放录音资源
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The catch below may already have released and nulled recorder by the time
                    // this runs.
                    if (recorder == null) return;
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            }, 2000);

			if(runtime > 0 || _startTimeStamp > 0){
				return runtime;
			}

		} catch (Exception e){
			// A second call to stop() fails in MediaRecorder.stop() or on the null recorder and
			// ends here, returning 0.0f.
			XNLOG.w("Exception ",e.toString());
			// A stop that failed, e.g. right after start, frees the recorder at once.
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
		return 0.0f;
	}

	
	/**
	 * 获得振幅
	 * @return
	 */
	public double getAmplitude() {
		// 获得录制的振幅
		try{
			// Once stop() has released the recorder this reports 0 rather than failing.
			if (recorder == null) {
				return 0;
			}
			// getMaxAmplitude gives the peak since the previous call, so each poll sees only the
			// interval since the last one.
			return recorder.getMaxAmplitude();
		} catch (Exception e){
			XNLOG.e("Exception getAmplitude " + e.toString());
			return 0;
		}
	}

}
