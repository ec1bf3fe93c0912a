/*
 * Builds a URL-encoded form body from alternating name and value arguments.
 */
package cn.xiaoneng.utils;

import java.net.URLEncoder;

public class XNHttpPostParam {

	public static String getPostParams(String... paramsStr)
	{
		String result = null;
		
		try
		{
			// Null or an odd argument count returns null; zero arguments return an empty string.
			if(paramsStr!=null && (paramsStr.length%2)==0)
			{
				String params = "";
				for(int i=0;i<=(paramsStr.length-2);i+=2)
				{
					// Only values are encoded, not names; if encoding fails, the raw value is
					// kept.
					String tmpvalue = paramsStr[i+1];
					
					try
					{
						tmpvalue = URLEncoder.encode(paramsStr[i+1],"UTF-8");
					}
					catch(Exception exc)
					{
						exc.printStackTrace();
					}
					
					// The last pair gets no trailing ampersand, so ("a","1","b","x y") gives
					// a=1&b=x+y.
					if(i==(paramsStr.length-2))
					{
						params += paramsStr[i]+"="+tmpvalue;
					}
					else
					{
						params += paramsStr[i]+"="+tmpvalue+"&";
					}
					
				}
				
				return params;
			}
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
		return result;
	}
	
}
