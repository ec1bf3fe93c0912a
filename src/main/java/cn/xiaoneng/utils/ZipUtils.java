/*
 * Converts data to and from a gzip-compressed, Base64-encoded string, so compress and uncompress
 * invert each other when both sides use the same charset. Each direction works entirely in memory
 * through byte array streams.
 */
package cn.xiaoneng.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {

	public static final String compress(byte[] data) {
		ByteArrayOutputStream os = null;
		GZIPOutputStream zos = null;
		byte[] zipBuf = null;
		
		// Null or empty input yields null, so compress("") also returns null.
		if (data == null || data.length <= 0) return null;
		
        try {
            os = new ByteArrayOutputStream();
            zos = new GZIPOutputStream(os);

            zos.write(data);
            // Closing the gzip stream writes its remaining data and trailer; reading os before
            // this would give an incomplete archive.
            zos.close();
            
            zipBuf = os.toByteArray();
            
            System.out.println("length = " + zipBuf.length);
        }
        catch (IOException ex) {
            try {
                if (zos != null) zos.close();
                if (os != null) os.close();
            }
            catch (IOException ex2) {}
        }
        finally {
            try {
                if (zos != null) zos.close();
                if (os != null) os.close();
            }
            catch (IOException ex2) {}
        }
		
        return new String(Base64.encode(zipBuf, Base64.DEFAULT));//对压缩数据进行base64编码
	}
	
	public static final String compress(String data) {
		if (data == null) return null;
		
		String result = null;
		try {
			// getBytes uses the platform default charset; uncompress(String) decodes with the
			// charset named by file.encoding.
			result =  compress(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static final String uncompress(String str, String charsetName) throws IOException {
		if (str == null) return null;
		
		byte[] buf = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream in = null;
        GZIPInputStream gin = null;
        ByteArrayOutputStream out = null;
        String decompressed = null;
        
        try {
            in = new ByteArrayInputStream(buf);
            gin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            out = new ByteArrayOutputStream();
            // Inflates in 1024-byte chunks until read returns -1; each write copies only the bytes
            // actually read, not the full buffer.
            while ((offset = gin.read(buffer)) != -1) { out.write(buffer, 0, offset); }
            // Bytes are turned into text only after all are inflated, so a multi-byte character
            // split across chunks decodes whole.
            decompressed = out.toString(charsetName);
        }
        catch (IOException ex) {
        	
        }
        finally {
        	try { if (gin != null) gin.close(); } catch (IOException ex2) {}
        	try { if (in != null) in.close(); } catch (IOException ex2) {}
        	try { if (out != null) out.close(); } catch (IOException ex2) {}
        }
        
        // An IOException while inflating leaves this null instead of propagating.
        return decompressed;
    }

	public static final String uncompress(String str) throws IOException {
		return uncompress(str, System.getProperty("file.encoding"));
	}

}
