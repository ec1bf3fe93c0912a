/*
 * Downloads a voice file in the background. params[0] is the URL, fetched with GET, and params[1]
 * is the file name saved inside the xn_audio_dir folder. The body is copied in 1024-byte chunks,
 * and onPostExecute then calls the listener on the UI thread whatever the outcome.
 */
package cn.xiaoneng.voice;

import android.os.AsyncTask;

import cn.xiaoneng.uiutils.XNUIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadVoice extends AsyncTask<String, Void, Boolean>
{
	/**
	 * Called with no arguments, so a listener can't tell success from failure.
	 */
	public OnPostLoad listener;
	public interface OnPostLoad {
		public void onPost();
	}

	public LoadVoice(OnPostLoad listener)
	{
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(String... params) {

		InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
		
		try
		{
			URL url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting and each read are bounded, to 6 seconds.
			conn.setConnectTimeout(6 * 1000);
			conn.setReadTimeout(6 * 1000);

			// 可设置请求方式
			conn.setRequestMethod("GET");

			// 可设置请求头
			conn.setRequestProperty("Charset", "UTF-8");

			String audioDir = XNUIUtils.getXNSDKconfigsFromSP().get("xn_audio_dir");
			File folder = new File(audioDir);
			if (!folder.exists())
			{
				folder.mkdirs(); // 创建文件夹
			}
			String fileName = params[1];
			// The name is used as given within the folder; on a 200 response an existing file of
			// that name is overwritten.
			file = new File(folder, fileName);
			// Only a 200 response writes the file; any other code still returns true with nothing
			// saved.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				fos = new FileOutputStream(file); // 文件输出流
				is = conn.getInputStream(); // 获取输入流

				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1)
				{
					fos.write(buf, 0, len);
				}
			}
			if (fos != null)
			{
				fos.close();
			}
			if (is != null)
			{
				is.close();
			}
			return true;
		}
		catch (Exception e)
		{
			// A download that broke off leaves no part file to be taken for the voice.
			if (fos != null)
			{
				file.delete();
			}
			return false;
		}
		finally
		{
			// IOExceptions while closing are swallowed, so they never change the returned result.
			try
			{
				if (fos != null)
				{
					fos.close();
				}
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException e)
			{}
		}
	}
	
	/**
	 * Runs on the UI thread after doInBackground; the Boolean result is not passed on.
	 */
	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		if (listener != null)
		{
			listener.onPost();
		}
	}

}
