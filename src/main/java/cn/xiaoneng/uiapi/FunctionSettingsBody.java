/*
 * Plain holder for one chat-menu entry: its position, the class opened on click, its display name
 * and its icon.
 */
package cn.xiaoneng.uiapi;

public class FunctionSettingsBody {
    /**
     * 菜单展示位置
     */
    public int functionPosition = 0;
    /**
     * 点击后跳转到的界面
     */
    public Class<?> functionClass = null;
    /**
     * 功能在菜单中的名称
     */
    public String functionName = null;
    /**
     * 功能图标
     */
    public int functionIcon = 0;
}
