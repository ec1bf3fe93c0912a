/*
 * Serializable bean for one consultation category, holding its id, name and level, with a one-line
 * toString.
 */
package cn.xiaoneng.bean;

import java.io.Serializable;

public class ConsultTypeLabel implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -2513441978697663556L;
	//分类id
	private String 			labelID 					= null;
	private String 			consult 					= null; 			//类目名字
	/**
	 * Stays -1 until setLevel is called.
	 */
	private int 			level 						= -1; 				//类目层级
	public String getLabelID() {
		return labelID;
	}
	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}
	public String getConsult() {
		return consult;
	}
	public void setConsult(String consult) {
		this.consult = consult;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	@Override
	public String toString() {
		return "LabelID: " + labelID + "; consult: " + consult + "; level: " + level; 
	}
	
}
