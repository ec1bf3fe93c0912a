/*
 * Carries goods details and display-type flags; ints default to 0 and strings to empty, except
 * goods_size and goods_color, which start null.
 */
package cn.xiaoneng.coreapi;

public class ItemParamsBody {
    public int appgoodsinfo_type = 0;
    public int clientgoodsinfo_type = 0;
    public int clicktoshow_type = 0;
    public String goods_id = "";
    public String goods_name = "";
    public String goods_price = "";
    public String goods_image = "";
    public String goods_url = "";
    public String goods_showurl = "";
    public String itemparam = ""; 
	public String goods_size; // 尺码
	public String goods_color;
     
}
