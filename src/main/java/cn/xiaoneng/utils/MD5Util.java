/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits, or an empty string if hashing
 * throws, as for null text.
 */
package cn.xiaoneng.utils;

import java.security.MessageDigest;

public class MD5Util {
    public static String encode(String text){
        String mdString = "";
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte b[] = md.digest();
            
            String stmp="";
            for (int n=0;n<b.length;n++)
            {
     	       // Masking with 0xFF turns negative bytes positive, and single digits get a leading
     	       // zero: byte 10 becomes 0a, byte -1 becomes ff.
     	       stmp=(Integer.toHexString(b[n] & 0XFF));
     	       if (stmp.length()==1)
     	    	   mdString += "0" + stmp;
    	       else
    	    	   mdString += stmp;
           }
        }catch (Exception e){
            XNLOG.i("MD5 error ! Exception : {}", e.getMessage());
        }
        
        return mdString;		
	}
}
