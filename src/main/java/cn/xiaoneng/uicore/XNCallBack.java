package cn.xiaoneng.uicore;

import android.content.Context;

import cn.xiaoneng.uiapi.FunctionSettingsBody;

import java.util.List;

/**
 * 自定义功能按钮回调
 */
public class XNCallBack {

	/**
	 * 自有单例
	 */
	public static XNCallBack mXNCallBack;
	/**
	 * 配置功能集合
	 */
	public List<FunctionSettingsBody> functionList;
	
	public XiaoNengCallBack xiaonengCallBack=null;

	/**
	 * 获取XNCallBack实例
	 * 
	 * @return XNCallBack实例
	 */
	public static XNCallBack getInstance() {
		// Lazy singleton without locking; the public constructor still allows other instances.
		if (mXNCallBack == null) {
			mXNCallBack = new XNCallBack();
		}
		return mXNCallBack;
	}

	/**
	 * XNCallBack 无参数构造
	 */
	public XNCallBack() {
	}
	
	/**
	 * 设置自定义功能按钮
	 * 
	 * @param functionList 菜单功能列表
	 * @param callBack     点击菜单的回调
	 */
	public void setXNFunctions(List<FunctionSettingsBody> functionList,
			XiaoNengCallBack callBack) {
		// Keeps the given list and callback references; passing null clears them.
		this.functionList = functionList;
		xiaonengCallBack = callBack;
	}

	/**
	 * 点击功能按钮-回调
	 * 
	 * @param context  功能按钮上下文
	 * @param position 回调按钮位置
	 */
	public void xiaonengCallBack(Context context, int position) {
		// Clicks before a callback is set, or after it is set to null, are ignored.
		if (xiaonengCallBack != null) {
			xiaonengCallBack.onClickToSelect(context,position);
		}
	}
	
	/** 点击菜单的回调 */
	public interface XiaoNengCallBack{
		
		void onClickToSelect(Context context,int position);
	}
	
	
}
