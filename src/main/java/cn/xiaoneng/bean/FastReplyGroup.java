/*
 * Serializable bean for a quick-reply group: its id, its name, a total kept as text, and its
 * FastReplyLabel entries.
 */
package cn.xiaoneng.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FastReplyGroup implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 41530636991987287L;
	//组id
	private String 					groupID 					= null;
	//组名
	private String 					groupName 					= null;
	/**
	 * Has no initializer, but as a field it still starts as null; it is stored as a string, not a
	 * number.
	 */
	private String 					total 						;
	//快捷回复组中的标签信息
	private ArrayList<FastReplyLabel> 			list 								= null;
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * Returns the stored list itself, not a copy, so caller changes affect this group; it is null
	 * until setList is called.
	 */
	public ArrayList<FastReplyLabel> getList() {
		return list;
	}
	public void setList(ArrayList<FastReplyLabel> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// Leaves out total and the label list.
		return "GroupID: " + groupID + "; GroupName: " + groupName;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
