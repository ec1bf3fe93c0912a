package cn.xiaoneng.emotion;

import android.content.Context;

import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiReadFileUtils {

	/**
	 * Returns the raw emoji list one entry per line, in file order, or null on any read failure;
	 * parseData treats null as nothing to load.
	 */
	public static List<String> getEmojiFile(Context context) {
		try {
			List<String> list = new ArrayList<String>();

			InputStream in = context.getResources().openRawResource(R.raw.xnemoji);

			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			return list;
		}catch (Exception e) {
			XNLOG.e("Exception getEmojiFile " + e.toString());
		}
		return null;
	}
}
