/*
 * Static helpers for message handling: two XML-to-map parsers built on Android's pull parser,
 * account id checks by substring, a site id cut from a setting id, cached screen size and dp/px
 * conversion, and labels for numeric evaluation codes. The methods do not call each other, except
 * that isVisitID combines isUID and isKFID. The only shared state is the width/height array that
 * getDevicePixelInfo fills on its first call. Parse errors are logged through XNLOG, and the map
 * collected so far is returned instead of throwing.
 */
package cn.xiaoneng.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 *对数据的解析和处理
 */
public class XNCoreUtils {
	/**
	 * 解析xml,直接返回key-value列表
	 * @param id 根元素名称,该元素本身不放入结果
	 * @param xml xml文本,不为空时优先于input
	 * @param input xml输入流
	 * @return
	 */
	public static Map<String,String>  pullFromXMLToMapFU(String id,String xml,InputStream input){
		// A null or blank root name returns null before any stream is touched.
		if(id==null||id.trim().length()==0){
			return null;
		}
		// A non-blank xml string wins, and its bytes replace the given stream, so input is read
		// only when xml is blank.
		if(xml!=null&&xml.trim().length()!=0){
			input=new ByteArrayInputStream(xml.getBytes());
		}else{
			if(input==null){
				return null;
			}
		}
				Map<String,String> map=new HashMap<String, String>();
				//获得xml解析类的引用
				XmlPullParser parser = Xml.newPullParser();
				int type = 0;
				XNLOG.i("server7=");
				try {
					parser.setInput(input, "utf-8");
					type = parser.getEventType();
				} catch (Exception e) {
		        	XNLOG.e("Exception pullFromXMLToMap:",e.toString());
				}
				
				//开始循环遍历
				while(type != XmlPullParser.END_DOCUMENT){
					switch (type) {
					case XmlPullParser.START_DOCUMENT:

						break;

					case XmlPullParser.START_TAG:
						String name = parser.getName();
						// Every start tag except the root stores its text under its tag name, and
						// a repeated tag overwrites the earlier value. For example,
						// <r><a>1</a><b>2</b></r> with id "r" gives {a=1, b=2}.
						if(!id.equals(name)){
							try {
								String value = parser.nextText();
								map.put(name,value);
							} catch (Exception e) {
					        	XNLOG.e("Exception pullFromXMLToMap:",e.toString());
							}
						}
						break;

					case XmlPullParser.END_TAG:

						break;

					}
					try {
					// If advancing fails, the loop stops and the entries gathered so far are
					// returned.
					type = parser.next();
					} catch (Exception e) {
					      	XNLOG.e("Exception pullFromXMLToMap:",e.toString());
					      	break;
					}
				}
				return map;
			}
	/**
	 * 解析xml,直接返回key-value列表
	 * @param xmlstr
	 * @return
	 */
	public static Map<String,String>  pullFromXMLToMap(String xmlstr){
		
		//把"&"替换为字符"&amp;"
    	String xmlData=xmlstr.replace("&", "&amp;");
		
		// The "&" escaping just above lets raw ampersands parse, but an existing "&amp;" becomes
		// "&amp;amp;" and is read back as "&amp;". A null xmlstr throws NullPointerException
		// there, before this map is created.
		Map<String,String> map=new HashMap<String, String>();
		//获得xml解析类的引用
		XmlPullParser parser = Xml.newPullParser();
		InputStream input =new ByteArrayInputStream(xmlData.getBytes());
		XNLOG.i("server7=");
		int type = 0;
		try {
			parser.setInput(input, "utf-8");
			type = parser.getEventType();
		} catch (Exception e) {	
        	XNLOG.w("Exception pullFromXMLToMap eventType1:" + e.toString());
		}
		
		//开始循环遍历
		
		while(type != XmlPullParser.END_DOCUMENT){
			switch (type) {

			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				// Only the msg, msgtype and evaluate tags are read, and every attribute of msg is
				// copied into the map as-is.
				if("msg".equals(parser.getName())){        //根标签

					try {
						//通用消息内容格式
	    				for(int i=0; i<parser.getAttributeCount(); i++){	
	    					map.put(parser.getAttributeName(i), parser.getAttributeValue(i));  	
	    				}
	    				
	    				// The msg text is stored under "msg" only when its type attribute parses
	    				// to a number other than 5. A missing or non-numeric type throws, is
	    				// logged, and leaves only the attributes. For example, <msg
	    				// type="2">hi</msg> gives {type=2, msg=hi}.
	    				if(Integer.parseInt(map.get("type")) != 5){//表示不是坐席消息

	    					map.put(parser.getName(),parser.nextText());    					
	    				}
					} catch (Exception e) {
						XNLOG.w("Exception pullFromXMLToMap msg:" + e.toString());
					}
				    					
				}
				
				//msgtype 标签
				if("msgtype".equals(parser.getName())){
					try {
						map.put(parser.getName(),parser.nextText());	
					} catch (Exception e) {
						XNLOG.w("Exception pullFromXMLToMap msgtype:" + e.toString());
					}			
				}
				
				//evaluate 标签
				if("evaluate".equals(parser.getName())){
					try {
						map.put(parser.getName(),parser.nextText());				
					} catch (Exception e) {
						XNLOG.w("Exception pullFromXMLToMap evaluate:" + e.toString());
					}		
				}
				
				break;

			case XmlPullParser.END_TAG:
				break;

			}
			try {
				type = parser.next();
			} catch (Exception e) {
				XNLOG.w("Exception pullFromXMLToMap eventType2:" + e.toString());
				break;
			}
		}
		return map;
	}
	
	
	/**
	 * 判断账户是否是uid
	 * @param accountId
	 * @return
	 */

			public  static boolean isUID(String accountId){
				// True for any id that contains the marker anywhere.
				if(accountId==null)return false;
				if(accountId.contains("_ISME9754_")){
					return true;
				}
				return false;
			}
			
			/**
			 * 判断账户是否是客服id
			 * @param accountId
			 * @return
			 */
			public static boolean isKFID(String accountId){
				if(accountId==null)return false;
				// This marker contains the one in isUID, so every id accepted here is also
				// accepted by isUID.
				if(accountId.contains("_ISME9754_T2D_")){
					return true;
				}
				return false;
			}
			
			/**
			 * 判断账户是否属于游客
			 */
			public static boolean isVisitID(String accountId){		
				if(accountId==null)return false;
				boolean isu=isUID(accountId);
				boolean ikf=isKFID(accountId);
				// A visitor id therefore has the shorter marker but not the longer one.
				if(isu && !ikf){
					return true;
				}
				return false;			
			}
	
			/**
			 * 获取siteid
			 * @param settingid
			 * @return
			 */
			public static String getSiteidFromSettingid(String settingid){
				try {
					if(settingid==null||settingid.trim().length()==0){
						return null;
					}
					//settingid 格式是固定的,有规律的
					String first=settingid.substring(0, settingid.indexOf("_"));
					String second=settingid.substring(settingid.indexOf("_")+1);
					second=second.substring(0, second.indexOf("_"));
					return first+"_"+second;
				} catch (Exception e) {
					XNLOG.w("Exception getSiteidFromSettingid:" + e.toString());
				}
				return null;
			}
					
			/**
			 * Width and height in pixels. Both being zero means the size has not been measured
			 * yet. Once filled, the same array is returned to every caller.
			 */
			private static int[] deviceWidthHeight=new int[2];
	/**
	 * 获取设备的宽高信息
	 * @param act
	 * @return int[0]是宽，[1]是高
	 */
			public static int[] getDevicePixelInfo(Context act){
				if(deviceWidthHeight[0]==0 && deviceWidthHeight[1]==0){
					DisplayMetrics dm = new DisplayMetrics();
			        ((Activity)act).getWindowManager().getDefaultDisplay().getMetrics(dm);  
			        deviceWidthHeight[0]=dm.widthPixels;
			        deviceWidthHeight[1]=dm.heightPixels;
				}
		        return deviceWidthHeight;
			}
	/**
	 * 根据手机的分辨率dp 的单位转成px
	 */
			public static int dip2px(Context cxt, float dip){
		        float scale=cxt.getResources().getDisplayMetrics().density;
		        // Adding 0.5 before truncating rounds positive results to the nearest integer: 3dp
		        // at density 1.5 is 4.5, plus 0.5 is 5.
		        return (int)(dip*scale+0.5f);
			}
			/**
			 * 根据手机的分辨率px 的单位转成dp 
			 */
			public static int px2dip(Context cxt, float px){
		        float scale=cxt.getResources().getDisplayMetrics().density;
		        // Same rounding in the other direction: 5px at density 2 is 2.5, plus 0.5 is 3.
		        return (int)(px/scale+0.5f);
			}
			
			/**
			 * 把值转换为文本
			 */
			public static String getScoreText(int value){
				// Values outside 1 to 5 return an empty string.
				String text="";
				if(value==5){
					text="非常满意";
				}else if(value==4){
					text="满意";
				}else if(value==3){
					text="一般";
				}else if(value==2){
					text="不满意";
				}else if(value==1){
					text="非常不满意";
				}
				return text;
			}
			/**
			 * 把value转换为相应的文本
			 * @param value
			 * @return
			 */
			public static String getSolveText(int value){
				// Only 10, 20 and 30 have labels, and any other value gives an empty string.
				String text="";
				if(value==20){
					text="跟进中";
				}else if(value==10){
					text="未解决";
				}else if(value==30){
					text="已解决";
				}
				return text;
			}
}
