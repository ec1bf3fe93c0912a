/*
 * Writes a string to a file or opens one for reading; exceptions are printed and swallowed, and
 * bad input yields no write or a null stream.
 */
package cn.xiaoneng.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {
	public static void  writeFile(String dirPath ,String fileName ,String content ){
		XNLOG.i("FileUtil # writeFile # dirPath: "+dirPath + "; fileName: "+fileName + "; content: "+content);
		if(dirPath == null)   return;
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				// Runs before the name check, so an empty fileName still creates the directory.
				dir.mkdirs();
			}
			if(fileName == null || fileName.isEmpty()==true) {
				return;
			}
			File file = new File(dirPath,fileName);
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			// Replaces any existing content, encoded with the platform default charset.
			out.write(content.getBytes());
			out.flush();
			out.close();
		} catch (Exception e) { 
			e.printStackTrace();
		} 
	}

	public static InputStream readFile(String dirPath ,String fileName ){
		XNLOG.i("FileUtil # readFile # dirPath: "+dirPath + "; fileName: "+fileName );
		if(dirPath == null || fileName == null)  return null;
		try {
			
			// Names are joined with no separator, so dirPath must end with one, e.g. "/data/" plus
			// "a.txt".
			File file = new File(dirPath+fileName);
			if (file.exists() == false) {
				return null;
			}
			return new FileInputStream(file);
		} catch (Exception e) { 
			e.printStackTrace();
			return null;
		} 
	}
}
