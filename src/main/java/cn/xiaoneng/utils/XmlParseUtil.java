/*
 * Flattens an XML document into one string map: every attribute name maps to its value and every
 * element name to its text, with later entries overwriting earlier ones of the same key. A
 * non-blank string argument replaces the stream argument, and the stream is closed before
 * returning.
 */
package cn.xiaoneng.utils;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlParseUtil {
	/**
	 * 解析xml，将标签的属性和文本存入Map
	 * @param xmlString 
	 */
	public static Map<String,String> pullFromXMLToMap(String xmlString,InputStream in) {
		
		Map<String,String> params = null;

		String tagName = null;
		try {
			if (xmlString != null) {
				if(xmlString.trim().length()!=0){
					// Escaping every ampersand lets bare ones parse; text values are reverted
					// below, so "&amp;" in the input becomes "&amp;amp;", parses to "&amp;" and is
					// stored as "&".
					xmlString = xmlString.replace("&", "&amp;");
					in = new ByteArrayInputStream(xmlString.getBytes());
				}
			}
			if (in == null) {
				if(in!=null){
					in.close();
				}
			
				return null;
			}
			XmlPullParser pull = Xml.newPullParser();
			pull.setInput(in, "utf-8");
			int event = pull.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					params = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					tagName = pull.getName();
					for (int i = 0; i < pull.getAttributeCount(); i++) {
						params.put(pull.getAttributeName(i), pull.getAttributeValue(i));
					}
					break;
				case XmlPullParser.END_TAG:
					// Text after an end tag belongs to no element.
					tagName = null;
					break;
				case XmlPullParser.TEXT:
					// Whitespace before a parent's first child is stored under the parent's name.
					if (tagName != null) {
						params.put(tagName, pull.getText().replace("&amp;","&"));
					}
					break;
					
				}
				
				event = pull.next();
			}
		} catch (Exception e) {
			// On failure the map built so far is returned, or null if parsing never reached the
			// document start.
			XNLOG.i("Exception pullFromXMLToMap xmlString="+xmlString);
			
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		return params;
	}
}
