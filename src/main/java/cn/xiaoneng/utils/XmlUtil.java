/*
 * Loads XML from a local file or, when none exists, from a url through HttpUtil, and turns it into
 * data models: quick-reply groups as a map or a list, and nested consult-type trees whose children
 * can then be flattened per group. The stream from getXmlToStream is handed to a read method,
 * which closes it in its finally block, so callers must not reuse it. Every reader skips elements
 * named topNodeOfXml and, on a parse exception, returns what it collected so far.
 */
package cn.xiaoneng.utils;

import android.util.Xml;

import cn.xiaoneng.bean.ConsultTypeGroup;
import cn.xiaoneng.bean.ConsultTypeLabel;
import cn.xiaoneng.bean.FastReplyGroup;
import cn.xiaoneng.bean.FastReplyLabel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
	/**
	 * 根据存储的URL，获得InputStream
	 * @param url
	 * @param dirPath
	 * @return
	 */
	public static InputStream getXmlToStream(String url , String dirPath) {
		XNLOG.i("XmlUtil # getXmlToStream # url: " + url + "; dirPath: " + dirPath);
		// Returns null only when both are null; a null dirPath alone falls through to the url
		// branch below.
		if (url == null && dirPath == null) return null;
		
		InputStream inputStream = null;
		// With no local path the file is fetched from url.
		File file = new File(dirPath == null ? "" : dirPath);
		// A local file wins over the url; if opening it fails, the result is null rather than a
		// download.
		if (!file.exists()) {
			if (url != null) inputStream = HttpUtil.performGetRequestToStream(url);
			else return null;
		}
		else {
			try {
				inputStream = new FileInputStream(file);
			}
			catch (Exception e) { e.printStackTrace(); }	
		}

		return inputStream;
	}
	
	/**
	 * 读取xml data, MAP
	 * @param inputStream
	 * @param topNodeOfXml
	 * @return MAP
	 */
	public static Map<String, ArrayList<String>> readFastReplyToMap(InputStream inputStream , String topNodeOfXml) {
		XNLOG.i("XmlUtil # getFastReplyToMap # inputStream: " + inputStream + "; topNodeOfXml: " + topNodeOfXml);
		
		if (inputStream == null) return null;
		if (topNodeOfXml == null) return null;
		if ("".equals(topNodeOfXml)) return null;
		
		// Maps each group's name attribute to its label texts in document order.
		Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式
            ArrayList<String> tempList = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (!topNodeOfXml.equals(nodeName)) {
                    	// A group with a repeated name replaces the earlier list in the map, and a
                    	// missing name becomes the null key.
                    	if ("group".equalsIgnoreCase(nodeName)) {
                    		tempList = new ArrayList<String>();
	                    	map.put(parser.getAttributeValue(null, "name"), tempList);
                    	}
                    	// tempList is never reset, so labels before any group are dropped, and
                    	// labels after a group's end still join the latest group.
                    	if (tempList != null) {
                    		if ("label".equalsIgnoreCase(nodeName)) {
                    			// nextText reads the label's text and leaves the parser on its end
                    			// tag.
                    			tempList.add(parser.nextText());
                    		}
                    	}
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                	break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        finally {
        	try {
        		if (inputStream != null) inputStream.close();
        	} catch (Exception e2) { e2.printStackTrace(); }
        }
        
		return map;
	}
	
	/**
	 * 读取xml data, List
	 * @param inputStream
	 * @param topNodeOfXml
	 * @return List<FastReplyGroup>
	 */
	public static ArrayList<FastReplyGroup> readFastReplyToList(InputStream inputStream , String topNodeOfXml) {
		XNLOG.i("XmlUtil # readFastReplyToList # inputStream: " + inputStream + "; topNodeOfXml: " + topNodeOfXml);
		
		if (inputStream == null) return null;
		if (topNodeOfXml == null) return null;
		if ("".equals(topNodeOfXml)) return null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		ArrayList<FastReplyGroup> groupList = new ArrayList<FastReplyGroup>();
        try {
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式
            ArrayList<FastReplyLabel> tempList = null;
            FastReplyGroup group = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (!topNodeOfXml.equals(nodeName)) {
                    	if ("group".equalsIgnoreCase(nodeName)) {
                    		group = new FastReplyGroup();
                    		group.setGroupID(parser.getAttributeValue(null, "id")); //分类ID属性名
                    		group.setGroupName(parser.getAttributeValue(null, "name")); //分类上的name属性名，不是text
                    	}
                    	
                    	if (group != null) {
                    		if ("label".equalsIgnoreCase(nodeName)) {
                    			if (tempList == null) tempList = new ArrayList<FastReplyLabel>();
                    			
                    			FastReplyLabel label = new FastReplyLabel();
                    			label.setLabelID(parser.getAttributeValue(null, "id")); //短语的ID属性名
                    			// nextText consumes the label's end tag, so the next END_TAG seen
                    			// after a run of labels is the enclosing group's.
                    			label.setResponse(parser.nextText());
                    			tempList.add(label);
                    			group.setList(tempList);
                    			// Total is the label count as text, kept current after each add:
                    			// two labels give "2".
                    			group.setTotal(String.valueOf(tempList.size()));
                    		}
                    	}
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Adds the group once at that end tag and resets the list for the next group;
                    // a group with no labels never reaches groupList.
                    if (tempList != null) {
                    	groupList.add(group);
                    	tempList = null;
                    }
                    break;
                default:
                	break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        finally {
        	try {
        		if (inputStream != null) inputStream.close();
        	} catch (Exception e2) { e2.printStackTrace(); }
        }
        
		return groupList;
	}
	
	/**
	 * 读取xml data, List, 咨询问题
	 * @param inputStream
	 * @param topNodeOfXml
	 * @return List<ConsultTypeGroup>
	 */
	public static ArrayList<ConsultTypeGroup> readConsultTypesToList(InputStream inputStream , String topNodeOfXml) {
		if (inputStream == null) return null;
		if (topNodeOfXml == null) return null;
		if ("".equals(topNodeOfXml)) return null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		ArrayList<ConsultTypeGroup> groupList = new ArrayList<ConsultTypeGroup>();
		
        try {
            parser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式
            
            // tempLevel gates start tags: a tag is handled only when its depth is at least
            // tempLevel, and -1 lets any depth through.
            int tempLevel = -1;
            ConsultTypeGroup topGroup = null;
            ConsultTypeGroup group = null;
            // levelGroup is a stack of open groups in which index i holds the group at depth i+2.
            ArrayList<ConsultTypeGroup> levelGroup = new ArrayList<ConsultTypeGroup>();
            
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    int depth = parser.getDepth(); //第一层的depth: 2
                    
                    // A new top-level element drops all state of the previous top-level tree.
                    if (depth == 2) {
                    	if (group != null) {
		                	group = null; 
		                	topGroup = null; 
		                }
                    	if (!levelGroup.isEmpty()) levelGroup.clear();
                    }
                    
                    if (depth >= tempLevel) {
                    	if (!nodeName.equalsIgnoreCase(topNodeOfXml)) {
                    		if ("group".equalsIgnoreCase(nodeName)) {
                    			ConsultTypeGroup temp = new ConsultTypeGroup();
                    			temp.setGroupID(parser.getAttributeValue(null, "id")); //分类ID属性名
                    			temp.setGroupName(parser.getAttributeValue(null, "name")); //分类上的name属性名，不是text
                    			// Level is the parser depth, so top-level groups have 2.
                    			temp.setLevel(parser.getDepth());
                    			
                    			temp.setGroupList(new ArrayList<ConsultTypeGroup>());
                    			temp.setLabelList(new ArrayList<ConsultTypeLabel>());
                    			
                    			// levelGroup holds the open group of each depth above this one.
                    			while (levelGroup.size() > depth - 2) levelGroup.remove(levelGroup.size() - 1);
                    			// Example: groups A (depth 2), B (3), C (3). At C the trim removes
                    			// B, entry 0 is A, C joins A's children, and the stack becomes [A,
                    			// C]; a group D at depth 4 then joins C.
                    			if (depth > 2) { //二三级分类
                    				group = levelGroup.get(depth - 3);
                    				ArrayList<ConsultTypeGroup> tempList = group.getGroupList();
                    				tempList.add(temp);
                    				
                    				group.setGroupList(tempList);
                    			}
                    			if (depth == 2) topGroup = temp;
                    			levelGroup.add(temp);
                    			
                    			group = temp;
                    			tempLevel = depth;
                    		}
                    		else if ("label".equalsIgnoreCase(nodeName)) {
                    			// A label at depth d goes to entry d-3, the open group of depth d-1.
                    			group = levelGroup.get(depth - 3);
                    			
                    			ArrayList<ConsultTypeLabel> labelList = group.getLabelList();
                    			
                    			ConsultTypeLabel label = new ConsultTypeLabel();
                    			label.setLabelID(parser.getAttributeValue(null, "id"));
                    			label.setConsult(parser.nextText());
                    			// A label's level is its own depth, one more than its group's.
                    			label.setLevel(depth);
                    			labelList.add(label);
                    			group.setLabelList(labelList);
                    			// Resetting to -1 lets the next start tag through whatever its
                    			// depth.
                    			tempLevel = -1;
                    		}
                    		else {
                    			tempLevel = depth;
                    		}
                    	}
                    	else {
                    		tempLevel = depth;
                    	}
                    }
                    
                    // Each depth-2 start tag appends topGroup, the tree just started when that tag
                    // is a group; deeper elements then fill that same object in place.
                    if (depth == 2) groupList.add(topGroup);
                    
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                	break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        finally {
        	try {
        		if (inputStream != null) inputStream.close();
        	} catch (Exception e2) { e2.printStackTrace(); }
        }
        
		return groupList;
	}
	
	/**
	 * 生成二三级的结构关系列表
	 * @param trees ArrayList<ConsultTypeGroup>
	 * @return ArrayList<ArrayList<Object>>
	 */
	public static ArrayList<ArrayList<Object>> makeSubConsultTypeList(ArrayList<? extends Object> trees) {
		if (trees == null) return null;
		if (trees.isEmpty()) return null;
		
		// Builds one row per group in trees, holding its child groups and then its labels: a group
		// with children [B] and labels [x, y] gives [B, x, y].
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> tempArray = new ArrayList<Object>();
		
		for (int i=0; i<trees.size(); i++) {
			Object sub = trees.get(i);
			
			// Elements that are not ConsultTypeGroup get no row, so row indexes match trees only
			// when every element is a group.
			if (sub instanceof ConsultTypeGroup) {
				ConsultTypeGroup aTree = (ConsultTypeGroup)sub;
				
				ArrayList<ConsultTypeGroup> list1 = aTree.getGroupList();
				ArrayList<ConsultTypeLabel> list2 = aTree.getLabelList();
				// Returns null for the whole call when any group has neither list.
				if (list1 == null && list2 == null) return null;
				
				tempArray = new ArrayList<Object>();
				if (!list1.isEmpty()) { for (ConsultTypeGroup ttg : list1) { tempArray.add(ttg); } }
				if (!list2.isEmpty()) { for (ConsultTypeLabel ttl : list2) { tempArray.add(ttl); } }
				result.add(tempArray);
			}
		}
		
		return result;
	}
	
}
