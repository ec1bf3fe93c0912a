/*
 * Builds the request descriptors for the app's server API, each returned as a UrlParamsBean that
 * pairs a full URL with a map of string parameters. At class load, the static initializer reads
 * base hosts from the SPManagement store named bbgz. Each per-area key overrides the domain key
 * when it is non-empty, and otherwise that area falls back to DO_MAIN. The public string fields
 * are then concatenated from those bases once. The factory methods concatenate on every call, so
 * they always see the bases as they stand. reload() re-reads only the domain key and recomputes
 * the fields from the current bases.
 */
package com.dravador.android.app.net;

import android.text.TextUtils;

import com.dravador.android.app.enum_.PriceOrSaleSort;
import com.dravador.android.app.utils.ImmutableMap;
import com.v1baobao.android.sdk.utils.SPManagement;

import java.util.HashMap;
import java.util.Map;

public class NI {

	/**
	 * Base host read from the domain key. Every per-area base except the upload one copies it when
	 * its own key is empty, and it is the only base that reload() reads again from the store.
	 */
	private static String DO_MAIN;//正式API
	/**
	 * Base for cart, settlement, order-identity, payment and some product endpoints. It takes
	 * config_settment_domain when that is non-empty and falls back to DO_MAIN otherwise.
	 */
	public static String SETTMENT_URL ;// 购物车，结算
	/**
	 * Base for account, order history, messages, login and registration endpoints. It takes
	 * config_user_domain when non-empty, else DO_MAIN.
	 */
	public static String PERSION_URL ;// 个人中心
	/**
	 * Base for home-page, overseas, raider and endorsement endpoints. It takes config_index_domain
	 * when non-empty, else DO_MAIN.
	 */
	public static String INDEX_URL ;// 首页频道
	/**
	 * Base for search, screening, brand product lists, category and event endpoints. It takes
	 * config_list_domain when non-empty, else DO_MAIN.
	 */
	public static String LIST_URL; // 列表（含品牌故事列表、问答详情、专题列表）、搜索接口
	/**
	 * Base for the show_action and contact-upload endpoints. It takes config_find_domain when
	 * non-empty, else DO_MAIN.
	 */
	public static String FIND_URL ; // 大pic,打赏，

	/**
	 * Base for batch picture upload. It takes bbgz_upload_domain when non-empty, but unlike the
	 * other bases it falls back to a fixed host instead of DO_MAIN.
	 */
	public static String UP_LOAD; //图片上传图

	/**
	 * Base for category navigation, upload log, notice pull, brand list and region endpoints. It
	 * takes config_other_domain when non-empty, else DO_MAIN.
	 */
	public static String BBGZ_OTHER_URL ;// 其他组合接口

	/**
	 * Always equal to DO_MAIN after class load and after reload(). Within this class, only
	 * Pub_Config_Get builds on it.
	 */
	public static String BBGZ_CONFIG_URL ; // 域名代理
	/**
	 * Fixed host that is never read from the store, so no stored key moves the mzone_* endpoints
	 * built on it.
	 */
	public static String BBGZ_SHOW_PHOTO_URL = "http://zone.mall.example";//小P图
	/**
	 * Fixed base that already ends in a slash, so every path appended to it omits the leading
	 * slash. For example, Shoppinc_car_addCar builds this base followed directly by addCart.
	 */
	public static String BBGZ_NEW_SHOPPING_CAR_URL = "http://v266.ma2.mall.example/"; //新增合并购物车地址

	/**
	 * Precomputed endpoint strings, assigned first in the static initializer and again in
	 * reload(). Each holds whatever its base was at the last assignment, so a base changed later
	 * is not reflected until they are recomputed.
	 */
	public static String Pub_Upload_Upload_Pic;
	public static String Cart_Get_cart;
	public static String My_Order_detail;
	public static String Category_Get_category_nav;
	public static String My_Love_Get_love;
	public static String Order_Order_Account_acount;
	public static String Cart_Query_cart;
	public static String Cart_Edit_cart;
	public static String Cart_Update_cart;
	public static String Order_Order_Action_Create_order;
	public static String My_Gift_card_Check_gift_card;
	public static String My_Account_Verify_user_mobile;
	public static String My_Account_Verify_mobile_code;
	public static String User_Union_user_register;
	public static String Cart_Del_cart;
	public static String My_Account_User_modify_passwd;
	public static String My_Coupon_Bind_coupon;
	public static String Comment_Add_comment;
	public static String Comment_Get_Comment;
	public static String Article_Get_Article;
	public static String Article_detail;
	public static String My_Account_Verify_invite;
	public static String My_Baby_grow_Get_baby_grow;
	public static String My_Baby_grow_Add_baby_grow_v2;
	public static String Pub_Upload_Upload_log;
	public static String Pub_Notice_Pull;
	public static String Brand_Get_Brand_list;
	public static String My_Order_Get_express_v2;
	public static String Order_Order_action_Confirm_order;
	public static String Product_Params_V2;
	public static String Product_Get_price_stock_v2;
	public static String Order_Identity_Upload_image;
	public static String Order_Identity_Get_Indentity_list;
	public static String Order_Identity_Add_Indentity;
	public static String Order_Identity_Edit_Indentity;
	public static String Order_Identity_Del_Indentity;
	public static String Show_Show_action_Get_attention_show;
	public static String Show_Show_action_Get_user_show;
	public static String Show_Show_action_Get_Zan_show;
	public static String Show_Show_action_Get_order_show;
	public static String Show_Show_Action_Get_alert;
	public static String Show_Show_action_Add_show;
	public static String Attention_Attention_Action_Add_attention;
	public static String Attention_Attention_Action_Del_attention;
	public static String Attention_Attention_Action_Get_fans;
	public static String Attention_Attention_Get_focus_user_list;
	public static String Attention_Attention_Get_focus_tag_list;
	public static String Attention_Attention_Action_Get_attention;
	public static String Show_Show_Action_Get_One_show;
	public static String My_Account_Index;
	public static String User_Get_gift;
	public static String Share_Add_share;
	public static String Search_Get_Product_By_tag;
	public static String Pay_Pay_Upmp_Get_Pay_info;
	public static String Show_Show_action_Get_show_recommend;
	public static String Attention_Attention_action_Upload_contacts;
	public static String My_Intergral_index;
	public static String My_Integral_Consume_integral;
	public static String User_Check_login;
	public static String My_Love_Batch_add_love;
	public static String My_Order_Get_order_v2;
	public static String My_Order_Get_order_all_waitpay;
	public static String Applist_Get;
	public static String My_Booking_Cancle_booking;
	public static String User_User_register_test;
	public static String My_Account_Save_user_info;
	public static String Pay_Pay_Yibao_Get_Pay_info;
	public static String Cart_Query_cart_v2;
	public static String User_Binding_App_push;
	public static String Upload_Batch_Upload_Pic;
	public static String WeiXin_login;
	public static String Get_Weixin_user_info;
	public static String Mzon_Tag_Get_Tag_data;
	public static String Mzon_User_Get_Sticker;
	public static String Order_OrderAccount;

	/**
	 * Private constructor: the class exposes only static members and cannot be instantiated from
	 * outside.
	 */
	private NI() {

	}
	static {
		// Every key below is read from this one store with an empty-string default, so a missing
		// key behaves exactly like a key stored as empty.
		SPManagement.SPUtil sp = SPManagement.getSPUtilInstance("bbgz");
		// DO_MAIN has to be assigned before the area blocks below, because each fallback branch
		// copies it. Reading it later would leave those bases null.
		DO_MAIN = sp.getString("domain", "");

		String settmentDomain = sp.getString("config_settment_domain", "");
		// TextUtils.isEmpty treats null and "" alike, so an unset or blank config_settment_domain
		// leaves SETTMENT_URL equal to DO_MAIN. Each following area block repeats this
		// choose-override-or-fallback pattern with its own key.
		if (TextUtils.isEmpty(settmentDomain)) {
			SETTMENT_URL = DO_MAIN;
		} else {
			SETTMENT_URL = settmentDomain;
		}

		String userDomain = sp.getString("config_user_domain", "");
		if (TextUtils.isEmpty(userDomain)) {
			PERSION_URL = DO_MAIN;
		} else {
			PERSION_URL = userDomain;
		}

		
		String indexDomain = sp.getString("config_index_domain", "");
		if (TextUtils.isEmpty(indexDomain)) {
			INDEX_URL = DO_MAIN;
		} else {
			INDEX_URL = indexDomain;
		}
		

		String listDomain = sp.getString("config_list_domain", "");
		if (TextUtils.isEmpty(listDomain)) {
			LIST_URL = DO_MAIN;
		} else {
			LIST_URL = listDomain;
		}
		
		String findDomain = sp.getString("config_find_domain", "");
		if (TextUtils.isEmpty(findDomain)) {
			FIND_URL = DO_MAIN;
		} else {
			FIND_URL = findDomain;
		}
		
		// The upload fallback is a fixed host rather than DO_MAIN, so changing the domain key
		// never moves Upload_Batch_Upload_Pic unless bbgz_upload_domain is set.
		String uplaodDomain = sp.getString("bbgz_upload_domain", "");
		if (TextUtils.isEmpty(uplaodDomain)) {
			UP_LOAD = "http://zupload.mall.example";
		} else {
			UP_LOAD = uplaodDomain ;
		}

		String otherDomain = sp.getString("config_other_domain", "");
		if (TextUtils.isEmpty(otherDomain)) {
			BBGZ_OTHER_URL = DO_MAIN;
		} else {
			BBGZ_OTHER_URL = otherDomain;
		}

		// The config base never has its own override key. It mirrors DO_MAIN here, and reload()
		// reassigns it the same way.
		BBGZ_CONFIG_URL = DO_MAIN;

		// Field composition starts only after every base is settled. Moving one of these lines
		// above its base's assignment would concatenate a null, and Java would then put the text
		// "null" at the front. For example, with domain D and an empty config_user_domain, this
		// field becomes D followed by /pub/upload/upload_pic.
		Pub_Upload_Upload_Pic = PERSION_URL + "/pub/upload/upload_pic";// 上传头像
		Cart_Get_cart = SETTMENT_URL + "/m_cart/get_cart";// 获取购物车
		My_Order_detail = PERSION_URL + "/my/order/detail";// 订单详情
		Category_Get_category_nav = BBGZ_OTHER_URL + "/category/get_category_nav";  //得到一级抽屉，首页品牌专题
		My_Love_Get_love = PERSION_URL + "/my/love/get_love";  //我喜欢，包括品牌，专题，单品，晒单，问答
		// The settlement field keeps the account_v3 path. The newer settlement flow lives on
		// BBGZ_NEW_SHOPPING_CAR_URL in Order_OrderAccount instead.
		Order_Order_Account_acount = SETTMENT_URL + "/order/m_order_account/account_v3"; //结算接口 
		Cart_Query_cart = SETTMENT_URL + "/m_cart/query_cart"; //查询购物车数量接口
		Cart_Edit_cart = SETTMENT_URL + "/m_cart/edit_cart"; //单个商品加入购物车 
		Cart_Update_cart = SETTMENT_URL + "/m_cart/update_cart"; //更改购物车里商品数量
		Order_Order_Action_Create_order = SETTMENT_URL + "/order/m_order_action/create_order_v4"; //下订单接口 
		My_Gift_card_Check_gift_card = SETTMENT_URL + "/my/gift_card/check_gift_card"; //礼品卡
		My_Account_Verify_user_mobile = PERSION_URL + "/my/account/verify_user_mobile";//实名认证获取验证码
		My_Account_Verify_mobile_code = PERSION_URL + "/my/account/verify_mobile_code";//实名认证
		User_Union_user_register = PERSION_URL + "/user/union_user_register";//联合登录和注册，也可单独注册，通过微信或微博返回的信息生成用户名
		Cart_Del_cart = SETTMENT_URL + "/m_cart/del_cart";//删除购物车
		My_Account_User_modify_passwd = PERSION_URL + "/my/account/user_modify_passwd";//修改密码
		My_Coupon_Bind_coupon = SETTMENT_URL + "/my/coupon/bind_coupon";//绑定优惠券
		Comment_Add_comment = PERSION_URL + "/comment/add_comment";//添加评论
		Comment_Get_Comment = SETTMENT_URL + "/comment/get_comment_v2";//获取评论
		Article_Get_Article = PERSION_URL + "/article/get_article";//首页推荐文章
		Article_detail = PERSION_URL + "/article/detail";//获取文章内容
		// This field, Product_Get_price_stock_v2, Applist_Get and Pay_Pay_Yibao_Get_Pay_info are
		// built on DO_MAIN directly, so per-area override keys never affect them.
		My_Account_Verify_invite = DO_MAIN + "/my/account/verify_invite";//验证邀请码
		My_Baby_grow_Get_baby_grow = PERSION_URL + "/my/baby_grow/get_baby_grow";//获得宝宝成长日记
		My_Baby_grow_Add_baby_grow_v2 = PERSION_URL + "/my/baby_grow/add_baby_grow_v2";//新增成长日记
		Pub_Upload_Upload_log = BBGZ_OTHER_URL + "/pub/upload/upload_log";   // 收藏、点击、浏览指纹数据上传
		Pub_Notice_Pull = BBGZ_OTHER_URL + "/pub/notice/pull";  // 获取埋点及开关配置
		Brand_Get_Brand_list = BBGZ_OTHER_URL + "/brand/get_brand_list";  // 获取品牌列表
		My_Order_Get_express_v2 = PERSION_URL + "/my/order/get_express_v2"; // 获取物流
		Order_Order_action_Confirm_order = PERSION_URL + "/order/m_order_action/confirm_order";//确认收货
		Product_Params_V2 = SETTMENT_URL + "/product/params_v2"; //商品属性组合
		Product_Get_price_stock_v2 = DO_MAIN + "/product/get_price_stock_v2";//获取商品的优惠价
		Order_Identity_Upload_image = SETTMENT_URL + "/order/identity/upload_image"; //上传身份证
		Order_Identity_Get_Indentity_list = SETTMENT_URL + "/order/identity/get_identity_list";  //获得收货人身份证号
		Order_Identity_Add_Indentity = SETTMENT_URL + "/order/identity/add_identity";  //增加收货人身份证号
		Order_Identity_Edit_Indentity = SETTMENT_URL + "/order/identity/edit_identity";  //修改收货人身份证号
		Order_Identity_Del_Indentity = SETTMENT_URL + "/order/identity/del_identity";  //删除收货人身份证号
		
		Show_Show_action_Get_attention_show = PERSION_URL + "/show/show_action/get_attention_show";//发布晒单失败之前获取用户关注的晒单列表
		// From here the mzone endpoints use the fixed BBGZ_SHOW_PHOTO_URL, while the show_action
		// ones use FIND_URL. Only the latter follow config_find_domain.
		Show_Show_action_Get_user_show = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_user_index";//查看个人晒单信息
		Show_Show_action_Get_Zan_show = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_zan_show_list";//查看个人点赞的晒单信息
		Show_Show_action_Get_order_show = FIND_URL + "/show/show_action/get_order_show";//获取用户当前可晒单的商品
		Show_Show_Action_Get_alert = FIND_URL + "/show/show_action/get_alert";	//获取推荐标签和商圈 - 用于标注POI地点信息
		Show_Show_action_Add_show = FIND_URL + "/show/show_action/add_show";   //新增晒单
		Attention_Attention_Action_Add_attention = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/add_focus";//添加关注
		Attention_Attention_Action_Del_attention = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/cancel_focus";//取消关注
		Attention_Attention_Action_Get_fans = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_fans_user_list";//粉丝列表
		Attention_Attention_Get_focus_user_list = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_focus_user_list";//获取关注的用户信息
		Attention_Attention_Get_focus_tag_list = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_focus_tag_list";//获取关注的货架
		Attention_Attention_Action_Get_attention = PERSION_URL + "/attention/attention_action/get_attention";//获取关注的用户和晒单
		Show_Show_Action_Get_One_show = FIND_URL + "/show/show_action/get_one_show";//获取单个好货接口
		My_Account_Index = PERSION_URL + "/my/account/index_v3";//个人中心首页
		User_Get_gift = PERSION_URL + "/user/get_gift_coupon";//领取分享获取优惠券
		Share_Add_share = PERSION_URL + "/share/add_share";//分享
		// The version segment is written literally here. It matches the TWENTYSIX constant used by
		// the factory methods.
		Search_Get_Product_By_tag = LIST_URL + "/v26_4/search/get_product_by_tag";//通过标签获取商品列表
		Pay_Pay_Upmp_Get_Pay_info = SETTMENT_URL + "/pay/pay_upmp/get_pay_info";//银联支付
		Show_Show_action_Get_show_recommend = FIND_URL + "/show/show_action/get_show_recommend";//好货推荐
		Attention_Attention_action_Upload_contacts = FIND_URL + "/attention/attention_action/upload_contacts";//获取通讯录通知服务端
		My_Intergral_index = PERSION_URL + "/my/integral/index";//个人积分主页
		My_Integral_Consume_integral = PERSION_URL + "/my/integral/consume_integral";//积分消费
		User_Check_login = PERSION_URL + "/user/check_login";//检测用户登录状态
		My_Love_Batch_add_love = PERSION_URL + "/my/love/batch_add_love";//注册后将登录前看过的商品添加喜欢
		My_Order_Get_order_v2 = PERSION_URL + "/my/order/get_order_v4";//获取订单
		My_Order_Get_order_all_waitpay = PERSION_URL + "/my/order/get_wait_pay";//获取待支付订单
		Applist_Get = DO_MAIN + "/applist/get";//获取启动页信息
		My_Booking_Cancle_booking = PERSION_URL + "/my/booking/del_booking";//取消预约
		User_User_register_test = PERSION_URL + "/user/test_send";//检测邀请码是否能正常发放优惠券
		My_Account_Save_user_info = PERSION_URL + "/my/account/save_user_info";
		Pay_Pay_Yibao_Get_Pay_info = DO_MAIN + "/pay/pay_yibao/get_pay_info";//易宝支付链接接口
		// This resolves to the same URL as Cart_Query_cart, since both append /m_cart/query_cart
		// to SETTMENT_URL.
		Cart_Query_cart_v2 = SETTMENT_URL + "/m_cart/query_cart";  //新加的购物车角标数量
		User_Binding_App_push = PERSION_URL + "/user/binding_app_push";//上传个推id	
		Upload_Batch_Upload_Pic = UP_LOAD + "/upload/batch_upload_pic";
		// These two WeChat OAuth endpoints are absolute and independent of any stored base.
		// reload() does not reassign them, which makes no difference because they never change.
		WeiXin_login = "https://api.weixin.qq.com/sns/oauth2/access_token";//通过code获取access_token
		Get_Weixin_user_info = "https://api.weixin.qq.com/sns/userinfo";//通过Access_Token获取用户信息
		
		Mzon_Tag_Get_Tag_data = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_tag_data";//获取标签信息接口
		Mzon_User_Get_Sticker = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_sticker";//获取贴纸搜索
		
		// No slash is inserted, because BBGZ_NEW_SHOPPING_CAR_URL already ends with one.
		Order_OrderAccount =BBGZ_NEW_SHOPPING_CAR_URL + "order/orderAccountV2";
	}

	/**
	 * Adds the pair only when the map is non-null and both name and value are non-empty. A null or
	 * blank value therefore leaves the key absent instead of sending an empty parameter. Putting
	 * the same name twice simply overwrites the earlier value, as HashMap.put does.
	 */
	private static void putInMapIfNotNull(Map<String, String> map,
			String name, String value) {
		if (map != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
			map.put(name, value);
		}
	}
		
	/**
	 * Each value passes through putInMapIfNotNull, so empty ones are dropped. For example, a null
	 * channel yields a map holding only device_id, device_type and os_version.
	 */
	public static UrlParamsBean User_Save_user_device_info(String device_id,
			String device_type, String os_version, String channel) {

		String url = PERSION_URL + "/user/save_user_device_info"; // 保存设备信息
		Map<String, String> params = new HashMap<String, String>();		
		putInMapIfNotNull(params, "device_id", device_id);
		putInMapIfNotNull(params, "device_type", device_type);
		putInMapIfNotNull(params, "os_version", os_version);		
		putInMapIfNotNull(params, "channel", channel);
		putInMapIfNotNull(params, "channel", channel);		
		return new UrlParamsBean(url, params);
	}

	/**
	 * 添加宝宝
	 * 
	 * @param name
	 * @param gender
	 * @param birthday
	 * @param avatar
	 * @return
	 */
	public static UrlParamsBean My_Baby_Add_baby(String name, String gender,
			String birthday, String avatar) {
		// All four values are put unconditionally, so a null argument becomes a null map value.
		// The address builders below behave differently and skip empty fields.
		String url = PERSION_URL + "/my/baby/add_baby";
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("gender", gender);
		params.put("birthday", birthday);
		params.put("avatar", avatar);
		return new UrlParamsBean(url, params);
	}

	/**
	 * 修改宝宝信息
	 * 
	 * @param name
	 * @param gender
	 * @param birthday
	 * @param avatar
	 * @return
	 */
	public static UrlParamsBean My_Baby_Update_baby(String name, String gender,
			String birthday, String avatar) {
		// Same parameter set and handling as My_Baby_Add_baby; only the path differs.
		String url = PERSION_URL + "/my/baby/update_baby";
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("gender", gender);
		params.put("birthday", birthday);
		params.put("avatar", avatar);
		return new UrlParamsBean(url, params);
	}

	/**
	 * 增加用户地址
	 * 
	 * @param consignee
	 * @param email
	 * @param tel
	 * @param mobile
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param zipcode
	 * @param is_default
	 * @return
	 */
	public static UrlParamsBean My_Address_Add_address(String consignee,
			String email, String tel, String mobile, String province,
			String city, String area, String address, String zipcode,
			String is_default) {
		// Each field is sent only when non-empty, so callers can pass null for anything they do
		// not want to send. With only consignee and mobile given, the map holds just those two
		// keys.
		String url = PERSION_URL + "/my/address/add_address";
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(consignee)) {
			params.put("consignee", consignee);
		}
		if (!TextUtils.isEmpty(email)) {
			params.put("email", email);
		}
		if (!TextUtils.isEmpty(tel)) {
			params.put("tel", tel);
		}
		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(province)) {
			params.put("province", province);
		}
		if (!TextUtils.isEmpty(city)) {
			params.put("city", city);
		}
		if (!TextUtils.isEmpty(area)) {
			params.put("area", area);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
		if (!TextUtils.isEmpty(zipcode)) {
			params.put("zipcode", zipcode);
		}
		if (!TextUtils.isEmpty(is_default)) {
			params.put("is_default", is_default);
		}
		return new UrlParamsBean(url, params);
	}

	/**
	 * 修改用户地址
	 * 
	 * @param address_id
	 * @param consignee
	 * @param email
	 * @param tel
	 * @param mobile
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param zipcode
	 * @param is_default
	 * @return
	 */
	public static UrlParamsBean My_Address_Update_address(String address_id,
			String consignee, String email, String tel, String mobile,
			String province, String city, String area, String address,
			String zipcode, String is_default) {
		// Uses the same per-field filtering as the add variant plus address_id. An empty
		// address_id leaves that key out entirely rather than sending a blank identifier.
		String url = PERSION_URL + "/my/address/update_address";
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(address_id)) {
			params.put("address_id", address_id);
		}
		if (!TextUtils.isEmpty(consignee)) {
			params.put("consignee", consignee);
		}
		if (!TextUtils.isEmpty(email)) {
			params.put("email", email);
		}
		if (!TextUtils.isEmpty(tel)) {
			params.put("tel", tel);
		}
		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(province)) {
			params.put("province", province);
		}
		if (!TextUtils.isEmpty(city)) {
			params.put("city", city);
		}
		if (!TextUtils.isEmpty(area)) {
			params.put("area", area);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
		if (!TextUtils.isEmpty(zipcode)) {
			params.put("zipcode", zipcode);
		}
		if (!TextUtils.isEmpty(is_default)) {
			params.put("is_default", is_default);
		}
		return new UrlParamsBean(url, params);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param address_id
	 * @return
	 */
	public static UrlParamsBean My_Address_Del_address(String address_id) {
		String url = PERSION_URL + "/my/address/del_address";
		Map<String, String> params = new HashMap<String, String>();
		// address_id is put unconditionally, even when null or empty.
		params.put("address_id", address_id);
		return new UrlParamsBean(url, params);
	}

	/**
	 * 获取收货地址
	 * 
	 * @return
	 */
	public static UrlParamsBean My_Address_Get_address() {
		// The map starts empty and nothing is added, so the request carries no parameters of its
		// own.
		String url = PERSION_URL + "/my/address/get_address";
		Map<String, String> params = new HashMap<String, String>();
		return new UrlParamsBean(url, params);
	}

	/**
	 * 获取搜索分页
	 * 
	 * @param key_word
	 * @param cat_id
	 * @param country_id
	 * @param brand_id
	 * @param stock
	 * @param start_price
	 * @param end_price
	 * @param full_cut
	 * @param straightdown
	 * @param sortRule
	 * @param currentPage
	 * @return
	 */
	public static UrlParamsBean Search_Get_resultV26(String key_word,
			String cat_id, String country_id, String brand_id, String stock,
			String start_price, String end_price, String full_cut,
			String straightdown, PriceOrSaleSort sortRule, String currentPage) {
		// The URL is LIST_URL + "/v26_4" + "/search/search_result_v26". TWENTYSIX is a
		// compile-time constant, so declaring it at the end of the class does not affect its use
		// here.
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/search/search_result_v26");
		Map<String, String> params = new HashMap<String, String>();
		// key_word is always put, even when null or empty, unlike the optional filters below,
		// which are skipped when empty.
		params.put("key_word", key_word);
		if (!TextUtils.isEmpty(cat_id)) {
			// The cat_id argument is sent under the key category_id.
			params.put("category_id", cat_id);
		}
		if (!TextUtils.isEmpty(country_id)) {
			params.put("country_id", country_id);
		}
		if (!TextUtils.isEmpty(brand_id)) {
			params.put("brand_id", brand_id);
		}
		if (!TextUtils.isEmpty(stock)) {
			params.put("stock", stock);
		}
		if (!TextUtils.isEmpty(start_price)) {
			params.put("start_price", start_price);
		}
		if (!TextUtils.isEmpty(end_price)) {
			params.put("end_price", end_price);
		}
		if (!TextUtils.isEmpty(full_cut)) { // 二级抽屉确定
			params.put("full_cut", full_cut);
		}
		if (!TextUtils.isEmpty(straightdown)) {
			params.put("straightdown", straightdown);
		}
		// sortRule must not be null, because switching on a null enum throws NullPointerException.
		// Each handled value adds two keys; for example, SALE_DESC gives sortby=sold_number and
		// sortby_mode=desc. A value with no case, such as HOT_DESC, adds no sort keys.
		switch (sortRule) {
		case PRICE_DESC:
			params.put("sortby", "price");
			params.put("sortby_mode", "desc");
			break;

		case PRICE_ASC:
			params.put("sortby", "price");
			params.put("sortby_mode", "asc");
			break;

		case SALE_DESC:
			params.put("sortby", "sold_number");
			params.put("sortby_mode", "desc");
			break;

		case SALE_ASC:
			params.put("sortby", "sold_number");
			params.put("sortby_mode", "asc");
			break;

		case NEW_ASC:
			params.put("sortby", "new");
			params.put("sortby_mode", "asc");
			break;

		case NEW_DESC:
			params.put("sortby", "new");
			params.put("sortby_mode", "desc");
			break;
		}

		// page is added only when non-empty, but size below is always added.
		if (!TextUtils.isEmpty(currentPage)) {
			params.put("page", currentPage);
		}

		// Page size is fixed at 10 whether or not a page was given.
		params.put("size", "10");
		return new UrlParamsBean(dn.toString(), params);
	}
	
	/**
	 * 获取搜索分页（忽略ignore_product_id）
	 * 
	 * @param key_word
	 * @param cat_id
	 * @param country_id
	 * @param brand_id
	 * @param stock
	 * @param start_price
	 * @param end_price
	 * @param full_cut
	 * @param straightdown
	 * @param sortRule
	 * @param currentPage
	 * @param ignoreProductId
	 * @return
	 */
	public static UrlParamsBean SearchProductBrand(String key_word,
			String cat_id, String country_id, String brand_id, String stock,
			String start_price, String end_price, String full_cut,
			String straightdown, PriceOrSaleSort sortRule, String currentPage,
			String ignoreProductId) {
		// Same endpoint and the same filter, sort and paging handling as Search_Get_resultV26,
		// plus an optional ignore_product_id.
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/search/search_result_v26");
		Map<String, String> params = new HashMap<String, String>();
		params.put("key_word", key_word);
		if (!TextUtils.isEmpty(cat_id)) {
			params.put("category_id", cat_id);
		}
		if (!TextUtils.isEmpty(country_id)) {
			params.put("country_id", country_id);
		}
		if (!TextUtils.isEmpty(brand_id)) {
			params.put("brand_id", brand_id);
		}
		if (!TextUtils.isEmpty(stock)) {
			params.put("stock", stock);
		}
		if (!TextUtils.isEmpty(start_price)) {
			params.put("start_price", start_price);
		}
		if (!TextUtils.isEmpty(end_price)) {
			params.put("end_price", end_price);
		}
		if (!TextUtils.isEmpty(full_cut)) { // 二级抽屉确定
			params.put("full_cut", full_cut);
		}
		if (!TextUtils.isEmpty(straightdown)) {
			params.put("straightdown", straightdown);
		}

		// Sent only when non-empty; otherwise the request is identical to the Search_Get_resultV26
		// one.
		if (!TextUtils.isEmpty(ignoreProductId)) {
			params.put("ignore_product_id", ignoreProductId);
		}

		// Same sort mapping and the same null precondition as in Search_Get_resultV26.
		switch (sortRule) {
		case PRICE_DESC:
			params.put("sortby", "price");
			params.put("sortby_mode", "desc");
			break;

		case PRICE_ASC:
			params.put("sortby", "price");
			params.put("sortby_mode", "asc");
			break;

		case SALE_DESC:
			params.put("sortby", "sold_number");
			params.put("sortby_mode", "desc");
			break;

		case SALE_ASC:
			params.put("sortby", "sold_number");
			params.put("sortby_mode", "asc");
			break;

		case NEW_ASC:
			params.put("sortby", "new");
			params.put("sortby_mode", "asc");
			break;

		case NEW_DESC:
			params.put("sortby", "new");
			params.put("sortby_mode", "desc");
			break;
		}

		if (!TextUtils.isEmpty(currentPage)) {
			params.put("page", currentPage);
		}

		params.put("size", "10");
		return new UrlParamsBean(dn.toString(), params);
	}

	/**
	 * 获取搜索筛选结果
	 * 
	 * @param key_word
	 * @param brand_id
	 * @return
	 */
	public static UrlParamsBean Search_Filter_result(String key_word,
			String brand_id) {
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/search/search_filter_result");
		Map<String, String> p = new HashMap<String, String>();
		// Exactly one key is sent. A non-empty key_word wins, and brand_id is used only when
		// key_word is empty. For example, key_word "milk" with brand_id "7" sends only
		// key_word=milk.
		if (TextUtils.isEmpty(key_word)) {
			p.put("brand_id", brand_id);
		} else {
			p.put("key_word", key_word);
		}
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 修改登陆密码
	 * 
	 * @param old_pwd
	 * @param new_pwd
	 * @return
	 */
	public static UrlParamsBean My_Account_User_modify_passwd(String old_pwd,
			String new_pwd) {
		// A method may share its name with the static field My_Account_User_modify_passwd because
		// Java keeps fields and methods apart. This builder composes the same URL the field holds.
		String url = PERSION_URL + "/my/account/user_modify_passwd";
		Map<String, String> p = new HashMap<String, String>();
		p.put("new_pwd", new_pwd);
		p.put("old_pwd", old_pwd);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 修改登陆密码无旧密码验证
	 * 
	 * @param new_pwd
	 * @param code
	 * @return
	 */
	public static UrlParamsBean My_Account_User_Modify_Passwd_v26(
			String new_pwd, String code) {
		// The v26 path takes a verification code instead of the old password; both values are put
		// unconditionally.
		String url = PERSION_URL + "/my/account/user_modify_passwd_v26";
		Map<String, String> p = new HashMap<String, String>();
		p.put("new_pwd", new_pwd);
		p.put("code", code);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 删除订单接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Order_Order_action_Delete_order(String order_sn) {
		// The order number goes under order_sn. Despite the method name, the path sits under
		// /my/order on PERSION_URL.
		String url = PERSION_URL + "/my/order/del_order";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 取消订单接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Order_Order_action_Cancle_order(String order_sn) {
		// Same shape as the delete builder: one unconditional order_sn on a /my/order path.
		String url = PERSION_URL + "/my/order/cancel_order";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}
	
	/**
	 * 获取导购数据
	 * @return
	 */
	public static UrlParamsBean My_GetRecommenShop() {
		// The path has no leading slash because the base ends with one. The map is empty.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "my/getRecommenShop";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}
	
	/**
	 * 接受导购邀请
	 * @param shop_code
	 * @return
	 */
	public static UrlParamsBean My_AcceptInvitation(String shop_code) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "my/acceptInvitation";
		Map<String, String> p = new HashMap<String, String>();
		// The shop_code argument is sent under the key fx.
		p.put("fx", shop_code);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取活动图片轮播图
	 * 
	 * @return
	 */
	public static UrlParamsBean Activity_Get_activity() {
		String url = DO_MAIN + "/activity/get_activity";
		// Uses the one-argument UrlParamsBean constructor, so no parameter map is passed at all,
		// unlike the builders that pass an empty map.
		return new UrlParamsBean(url);
	}
	
	/**
	 * 老登陆接口支持邮箱和手机番号登陆
	 * 
	 * @return
	 */
	public static UrlParamsBean User_User_login(String username,String password) {
		String url = PERSION_URL + "/user/user_login_v2";
		// Built with ImmutableMap.of from three key/value pairs, with get_coupon fixed at "1";
		// username and password are passed as given.
		Map<String, String> p = ImmutableMap.of("username",username,"password",password,"get_coupon","1");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 筛选获取数据接口
	 * 
	 * @param country_id
	 * @param category_id
	 * @param position_id
	 * @return
	 */
	public static UrlParamsBean get_screening_data(String country_id,
			String category_id, String position_id) {
		// Every filter is optional. With all three empty, the request carries an empty map.
		String url = LIST_URL + TWENTYSIX + "/screening/screening_list";
		Map<String, String> p = new HashMap<String, String>();
		if (!TextUtils.isEmpty(country_id)) {
			p.put("country_id", country_id);
		}
		if (!TextUtils.isEmpty(category_id)) {
			p.put("category_id", category_id);
		}
		if (!TextUtils.isEmpty(position_id)) {
			p.put("position_id", position_id);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 商品搜索列表头部
	 * 
	 * @param category_id
	 * @return
	 */
	public static UrlParamsBean Screening_Screening_list(String category_id,
			String country_id, String is_oversea, String attribute,
			String stock, String start_price, PriceOrSaleSort sort,
			String end_price, String position_id, String straightdown,
			String full_cut, String page) {
		// category_id is the only filter put unconditionally; the rest are skipped when empty.
		String url = LIST_URL + TWENTYSIX + "/screening/get_product_by_filter";
		Map<String, String> p = new HashMap<String, String>();
		p.put("category_id", category_id);
		if (!TextUtils.isEmpty(country_id)) {
			p.put("country_id", country_id);
		}
		if (!TextUtils.isEmpty(attribute)) {
			p.put("attribute", attribute);
		}
		// page_num is fixed at 10 but is sent only together with page, so a request without a page
		// carries no page size.
		if (!TextUtils.isEmpty(page)) {
			p.put("page", page);
			p.put("page_num", "10");
		}
		if (!TextUtils.isEmpty(position_id)) {
			p.put("position_id", position_id);
		}
		if (!TextUtils.isEmpty(is_oversea)) {
			p.put("is_oversea", is_oversea);
		}
		if (!TextUtils.isEmpty(stock)) {
			p.put("stock", stock);
		}
		if (!TextUtils.isEmpty(start_price)) {
			p.put("start_price", start_price);
		}
		if (!TextUtils.isEmpty(end_price)) {
			p.put("end_price", end_price);
		}
		if (!TextUtils.isEmpty(straightdown)) {
			p.put("straightdown", straightdown);
		}
		if (!TextUtils.isEmpty(full_cut)) {
			p.put("full_cut", full_cut);
		}
		// order_by starts null and becomes a small JSON object string; for example, PRICE_ASC
		// gives {"price":"asc"}. Values with no case, such as HOT_DESC, hit default, leave it
		// null, and the isEmpty check below then skips the key. A null sort throws
		// NullPointerException at the switch.
		String order_by = null;
		switch (sort) {
		case PRICE_DESC:
			order_by = "{\"price\":\"desc\"}";
			break;
		case PRICE_ASC:
			order_by = "{\"price\":\"asc\"}";
			break;
		case SALE_DESC:
			order_by = "{\"sold_number\":\"desc\"}";
			break;
		case SALE_ASC:
			order_by = "{\"sold_number\":\"asc\"}";
			break;
		case NEW_ASC:
			order_by = "{\"new\":\"asc\"}";
			break;
		case NEW_DESC:
			order_by = "{\"new\":\"desc\"}";
			break;
		default:

			break;
		}
		if (!TextUtils.isEmpty(order_by)) {
			p.put("order_by", order_by);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 跨境商品列表接口
	 * 
	 * @param country
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Get_Overse_list(String country, String page) {
		// The version segment is written as a literal /v24 here. country and page are sent as
		// given, and page_num is fixed at 10.
		String url = LIST_URL + "/v24/overseas/get_oversea_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("country", country);
		p.put("page", page);
		p.put("page_num", "10");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 首页UI信息接口
	 * 
	 * @return
	 */
	public static UrlParamsBean Activity_Get_Index_info() {
		// Built on DO_MAIN directly, so no per-area override changes it. The map is empty.
		String url = DO_MAIN + "/activity/get_index_info";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 海淘首頁接口頭部
	 * 
	 * @return
	 */
	public static UrlParamsBean Overseas_Get_Index_tab() {
		// Uses a literal /v26 segment, whereas Overseas_Get_Oversea_Index_tab below reaches the
		// same path under TWENTYSIX, which is /v26_4.
		String url = LIST_URL + "/v26/overseas/get_oversea_index_tab";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取保税区列表
	 * 
	 * @return
	 */
	public static UrlParamsBean Overseas_Get_Bonded_info() {
		// Uses INDEX_URL with the /v26_4 segment and no parameters.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/overseas/get_bonded_index");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取保税商品列表
	 * 
	 * @param page
	 * @param category_id
	 * @return
	 */
	public static UrlParamsBean Overseas_Get_Bonded_Product(String page,
			String category_id) {
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/overseas/get_bonded_product");
		Map<String, String> p = new HashMap<String, String>();
		// Page size is fixed at 20. page and category_id are put unconditionally, even when null.
		p.put("size", "20");
		p.put("page", page);
		p.put("category_id", category_id);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取节日摇一摇活动数据
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Lucky_Draw_Lucky_draw() {
		// No parameters are added; the request has only the URL on PERSION_URL.
		String url = PERSION_URL + "/user_lucky_draw/lucky_draw";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取他人中奖信息接口
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Lucky_Draw_Get_Others_Winning_info() {
		// This one uses BBGZ_OTHER_URL rather than PERSION_URL; the path is kept exactly as
		// written.
		String url = BBGZ_OTHER_URL + "/user_lucky_draw/get_others_winnning_info";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取活动列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Activity_Event_list(String page, String size) {
		// The URL is assembled in three appends, giving LIST_URL + "/v26_4" +
		// "/m_event/get_event_list". page and size are put unconditionally.
		StringBuilder sb = new StringBuilder(LIST_URL);
		sb.append(TWENTYSIX);
		sb.append("/m_event/get_event_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(sb.toString(), p);
	}

	/**
	 * 获取二级抽屉数据
	 * 
	 * @return
	 */
	public static UrlParamsBean Category_Get_category_nav_new() {
		// Version-free path on LIST_URL; the v2 suffix is part of the endpoint name.
		String url = LIST_URL + "/category/get_category_nav_v2";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 分类頁第一个图标
	 * 
	 * @return
	 */
	public static UrlParamsBean Category_Get_category_index() {
		StringBuilder sb = new StringBuilder(LIST_URL);
		// Uses TWENTYSIX_C, which is /v26, not the /v26_4 used by most LIST_URL builders.
		sb.append(TWENTYSIX_C);
		sb.append("/category/get_category_index");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(sb.toString(), p);
	}

	/**
	 * 获取小广告信息
	 * 
	 * @param category_id
	 * @return
	 */
	public static UrlParamsBean Category_Get_category_list(String category_id) {
		// Also uses TWENTYSIX_C. category_id is put even when empty.
		StringBuilder sb = new StringBuilder(LIST_URL);
		sb.append(TWENTYSIX_C);
		sb.append("/category/get_category_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("category_id", category_id);
		return new UrlParamsBean(sb.toString(), p);
	}

	/**
	 * 獲取用戶簽到記錄
	 * 
	 * @return
	 */
	public static UrlParamsBean Sign_Get_Sign_log() {
		// No parameters are added.
		String url = PERSION_URL + "/sign/get_sign_log";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 用戶簽到
	 * 
	 * @return
	 */
	public static UrlParamsBean Sign_Sign_in() {
		// No parameters are added.
		String url = PERSION_URL + "/sign/sign_in";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取物流信息
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean My_Order_Get_Express_v2(String order_sn) {
		// Composes the same URL the field My_Order_Get_express_v2 holds and adds order_sn.
		String url = PERSION_URL + "/my/order/get_express_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 最新预约接口
	 * 
	 * @param topic_id
	 * @param activity_id
	 * @return
	 */
	public static UrlParamsBean My_Booking_Add_booking(String topic_id,
			String activity_id) {
		// The query fragment new_activity=1 is part of the URL string itself, while the remaining
		// values go through the parameter map.
		String url = PERSION_URL + "/my/booking/add_booking?new_activity=1";
		Map<String, String> p = new HashMap<String, String>();
		// A non-empty activity_id other than "0" is sent as object_id with object_type 1.
		// Otherwise topic_id is sent with object_type 2. For example, activity_id "0" with
		// topic_id "15" gives object_id=15 and object_type=2.
		if (!TextUtils.isEmpty(activity_id) && !"0".equals(activity_id)) {
			p.put("object_id", activity_id);
			p.put("object_type", "1");
		} else {
			p.put("object_id", topic_id);
			p.put("object_type", "2");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 取消预约
	 * 
	 * @param topic_id
	 * @param activity_id
	 * @return
	 */
	public static UrlParamsBean My_Booking_Cancel_booking(String topic_id,
			String activity_id) {
		// Uses the same activity-or-topic choice as My_Booking_Add_booking, on the del_booking
		// path with the same embedded query fragment.
		String url = PERSION_URL + "/my/booking/del_booking?new_activity=1";
		Map<String, String> p = new HashMap<String, String>();
		if (!TextUtils.isEmpty(activity_id) && !"0".equals(activity_id)) {
			p.put("object_id", activity_id);
			p.put("object_type", "1");
		} else {
			p.put("object_id", topic_id);
			p.put("object_type", "2");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取用户订阅
	 * 
	 * @param page
	 * @param type
	 * @return
	 */
	public static UrlParamsBean My_Booking_Get_booking(String page, String type) {
		// Only page and a fixed size of 10 are sent.
		String url = PERSION_URL + "/my/booking/get_booking_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", "10");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取品牌对应商品列表
	 * 
	 * @param brand_id
	 * @param category_id
	 * @param sort
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Brand_Get_Product_list_v2(String brand_id,
			String category_id, PriceOrSaleSort sort, String page) {
		// brand_id is always put; category_id is optional. size 20 is sent only together with a
		// non-empty page.
		String url = LIST_URL + "/brand/get_product_list_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("brand_id", brand_id);
		if (!TextUtils.isEmpty(category_id)) {
			p.put("category_id", category_id);
		}
		if (!TextUtils.isEmpty(page)) {
			p.put("page", page);
			p.put("size", "20");
		}
		// order_by starts empty, so a value without a case, such as HOT_DESC, is skipped by the
		// isEmpty check. Sales ordering uses the key sale here, not sold_number as in the search
		// and screening builders.
		String order_by = "";
		switch (sort) {
		case PRICE_DESC:
			order_by = "{\"price\":\"desc\"}";
			break;
		case PRICE_ASC:
			order_by = "{\"price\":\"asc\"}";
			break;
		case SALE_DESC:
			order_by = "{\"sale\":\"desc\"}";
			break;
		case SALE_ASC:
			order_by = "{\"sale\":\"asc\"}";
			break;
		case NEW_ASC:
			order_by = "{\"new\":\"asc\"}";
			break;
		case NEW_DESC:
			order_by = "{\"new\":\"desc\"}";
			break;
		default:

			break;
		}
		if (!TextUtils.isEmpty(order_by)) {
			p.put("order_by", order_by);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 分享送积分
	 * 
	 * @param share_type
	 * @return
	 */
	public static UrlParamsBean Sign_Share_intgral(String share_type) {
		// share_type is put unconditionally.
		String url = PERSION_URL + "/sign/share_intgral";
		Map<String, String> p = new HashMap<String, String>();
		p.put("share_type", share_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取活动详情
	 * 
	 * @param id
	 * @param aid
	 * @return
	 */
	public static UrlParamsBean Activity_Get_detail(String id, String aid) {
		StringBuilder sb = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_event/get_event_detail");
		Map<String, String> p = new HashMap<String, String>();
		// Exactly one identifier is sent. A non-empty aid other than "0" goes as activity_id;
		// otherwise id goes as eid. For example, aid "0" and id "42" gives eid=42.
		if (!TextUtils.isEmpty(aid) && !"0".equals(aid)) {
			p.put("activity_id", aid);
		} else {
			p.put("eid", id);
		}
		return new UrlParamsBean(sb.toString(), p);
	}

	/**
	 * 获取活动商品列表
	 * 
	 * @param id
	 * @param aid
	 * @param priceSale
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Activity_Get_Event_product_list(String id,
			String aid, PriceOrSaleSort priceSale, String page, String size) {
		StringBuilder sb = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_event/get_event_product_list");
		Map<String, String> p = new HashMap<String, String>();
		// Same activity-or-event choice as Activity_Get_detail.
		if (!TextUtils.isEmpty(aid) && !"0".equals(aid)) {
			p.put("activity_id", aid);
		} else {
			p.put("eid", id);
		}
		String order_by = "";
		// This is the only switch in the class with a HOT_DESC case, giving {"hot":"desc"}. There
		// is no default, so a value without a case leaves order_by empty and it is skipped. A null
		// priceSale throws NullPointerException here.
		switch (priceSale) {
		case PRICE_DESC:
			order_by = "{\"price\":\"desc\"}";
			break;

		case PRICE_ASC:
			order_by = "{\"price\":\"asc\"}";
			break;

		case SALE_DESC:
			order_by = "{\"sale\":\"desc\"}";
			break;

		case SALE_ASC:
			order_by = "{\"sale\":\"asc\"}";
			break;

		case NEW_ASC:
			order_by = "{\"new\":\"asc\"}";
			break;

		case NEW_DESC:
			order_by = "{\"new\":\"desc\"}";
			break;
		case HOT_DESC:
			order_by = "{\"hot\":\"desc\"}";
			break;
		}
		if (!TextUtils.isEmpty(order_by)) {
			p.put("order_by", order_by);
		}

		// page and size are put unconditionally after the sort key.
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(sb.toString(), p);
	}

	/**
	 * 获取用户所有地址省市区域信息
	 * 
	 * @return
	 */
	public static UrlParamsBean Pub_Region_Get_all_region_list() {
		// Built on BBGZ_OTHER_URL with no parameters.
		String url = BBGZ_OTHER_URL + "/pub/region/get_all_region_list";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 检测用户名
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Check_Username(String username) {
		// username is put unconditionally.
		String url = PERSION_URL + "/user/check_username_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 验证找回密码手机
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Check_Find_Mobile(String username) {
		// The account name is sent under username, although the path refers to a mobile number.
		String url = PERSION_URL + "/user/check_mobile_for_resetpwd";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 验证手机是否注册过
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Check_Phone(String mobile) {
		// mobile is put unconditionally on the bind_mobile path.
		String url = PERSION_URL + "/my/bind_mobile/check_bind_phone";
		Map<String, String> p = new HashMap<String, String>();
		p.put("mobile", mobile);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 发送注册验证码
	 * 
	 * @param username
	 * @param sms_type
	 * @param is_voice_code
	 * @return
	 */
	public static UrlParamsBean User_Send_Reg_Verify_code(String username,
			String sms_type, boolean is_voice_code) {
		String url = PERSION_URL + "/user/send_reg_verify_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("sms_type", sms_type);
		// When is_voice_code is true, the key is sent as "1". When it is false, the key is omitted
		// entirely rather than sent as "0". The other code-sending builders below follow the same
		// rule.
		if (is_voice_code) {
			p.put("is_voice_code", "1");
		}

		return new UrlParamsBean(url, p);
	}

	/**
	 * 发送验证码（重置登陆密码）
	 * 
	 * @param username
	 * @param sms_type
	 * @param is_voice_code
	 * @return
	 */
	public static UrlParamsBean My_Account_Send_Verify_code(String username,
			String sms_type, boolean is_voice_code) {
		// This overload lets the caller choose sms_type; the two-argument overload below fixes it.
		String url = PERSION_URL + "/my/account/send_verify_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("sms_type", sms_type);
		if (is_voice_code) {
			p.put("is_voice_code", "1");
		}

		return new UrlParamsBean(url, p);
	}

	/**
	 * 快速登陆发送验证码
	 * 
	 * @param username
	 * @param is_voice_code
	 * @return
	 */
	public static UrlParamsBean User_Send_Quick_Login_code(String username,
			boolean is_voice_code) {
		// Sends only username plus the optional voice flag; there is no sms_type key.
		String url = PERSION_URL + "/user/send_quick_login_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		if (is_voice_code) {
			p.put("is_voice_code", "1");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 查找密码发送验证码
	 * 
	 * @param username
	 * @param is_voice_code
	 * @return
	 */
	public static UrlParamsBean My_Account_Send_Verify_code(String username,
			boolean is_voice_code) {
		// This overload fixes sms_type at "2", which the User_Verify_Reg_code documentation lists
		// as password reset. It otherwise matches the three-argument overload.
		String url = PERSION_URL + "/my/account/send_verify_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("sms_type", "2");
		if (is_voice_code) {
			p.put("is_voice_code", "1");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 快速登陆
	 * 
	 * @param username
	 * @param code
	 * @return
	 */
	public static UrlParamsBean User_User_Quick_login(String username,
			String code) {
		// username and code are put unconditionally.
		String url = PERSION_URL + "/user/user_quick_login";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("code", code);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取绑定手机验证码
	 * 
	 * @param mobile
	 * @param is_voice_code
	 * @return
	 */
	public static UrlParamsBean User_Send_Bind_Verify_code(String mobile,
			boolean is_voice_code) {
		// mobile is sent with the optional voice flag, on the bind_mobile path.
		String url = PERSION_URL + "/my/bind_mobile/send_bind_phone_vertify_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("mobile", mobile);
		if (is_voice_code) {
			p.put("is_voice_code", "1");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 验证注册验证码是否正确
	 * 
	 * @param username
	 * @param verify_code
	 * @param sms_type
	 *            1 : 注册 2 : 重置密码 3 : 绑定手机 4 : 验证旧手机
	 * @return
	 */
	public static UrlParamsBean User_Verify_Reg_code(String username,
			String verify_code, String sms_type) {
		// All three values are put unconditionally. The caller picks sms_type from the documented
		// values.
		String url = PERSION_URL + "/user/verify_reg_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("verify_code", verify_code);
		p.put("sms_type", sms_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 绑定手机验证验证码
	 * 
	 * @param mobile
	 * @param verify_code
	 * @return
	 */
	public static UrlParamsBean User_Verify_bind_code(String mobile,
			String verify_code) {
		// mobile and verify_code are put unconditionally.
		String url = PERSION_URL + "/my/bind_mobile/verify_bind_code";
		Map<String, String> p = new HashMap<String, String>();
		p.put("mobile", mobile);
		p.put("verify_code", verify_code);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public static UrlParamsBean User_User_register(String username,
			String password) {
		// confirm, get_coupon and user_tpye are fixed at "1". The key user_tpye is sent exactly as
		// spelled.
		String url = PERSION_URL + "/user/user_register";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("password", password);
		p.put("confirm", "1");
		p.put("get_coupon", "1");
		p.put("user_tpye", "1");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 设置昵称
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Set_Nick_Name(String nick_name) {
		// nick_name is put unconditionally.
		String url = PERSION_URL + "/user/set_nick_name";
		Map<String, String> p = new HashMap<String, String>();
		p.put("nick_name", nick_name);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 设置个性签名
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Set_Signature(String personal_signature) {
		// The path is set_user_personal_info, and the signature is its only parameter.
		String url = PERSION_URL + "/user/set_user_personal_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("personal_signature", personal_signature);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 设置地點
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Set_Place(String province, String city,
			String area) {
		// province, city and area are put unconditionally, even when null.
		String url = PERSION_URL + "/user/set_user_position_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("province", province);
		p.put("city", city);
		p.put("area", area);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取阿里云上传token
	 * 
	 * @return
	 */
	public static UrlParamsBean PubOss_Get_Aliyun_Upload_token() {
		// No parameters are added.
		String url = PERSION_URL + "/pub/oss/get_aliyun_upload_token";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * All three values are put unconditionally on the v2 reset path.
	 */
	public static UrlParamsBean User_User_Reset_Passwd_By_mobile(String username,
			String passwd, String code) {
		String url = PERSION_URL + "/user/user_reset_passwd_by_mobile_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", username);
		p.put("passwd", passwd);
		p.put("code", code);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取开关设置接口
	 * 
	 * @return
	 */
	public static UrlParamsBean Pub_Config_Get() {
		// Built on BBGZ_CONFIG_URL, which mirrors DO_MAIN.
		String url = BBGZ_CONFIG_URL + "/pub/config/get";
		Map<String, String> p = new HashMap<String, String>();
		// domain_type=1 is added whenever DO_MAIN differs from this fixed host, including when
		// DO_MAIN is empty. When they are equal, the map stays empty.
		if (!"http://v266.mapi.mall.example".equals(DO_MAIN)) {
			p.put("domain_type", "1");
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 检测device id
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Check_Device_id() {
		String url = PERSION_URL + "/user/check_device_id";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取待支付订单信息
	 * 
	 * @param order_sns
	 * @return
	 */
	public static UrlParamsBean Order_Order_Action_Get_Pay_Order_info(
			String order_sns) {
		// The order_sns argument is sent under the singular key order_sn.
		String url = SETTMENT_URL + "/order/order_action/get_pay_order_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sns);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 刷新闪购结算数据.
	 * 
	 * @param goods_id
	 * @param goods_num
	 * @param coupon
	 *            选择的优惠券，空为不使用优惠券
	 * @param gift_card_id
	 *            选择的礼品卡id，空为不使用礼品卡
	 * @return
	 */
	public static UrlParamsBean Order_Order_Account_Refresh_Account_Data(
			String goods_id, String goods_num, String coupon,
			String gift_card_id) {
		String url = SETTMENT_URL + "/order/order_account/refresh_account_data";
		Map<String, String> p = new HashMap<String, String>();
		p.put("goods_id", goods_id);
		// goods_num decides the mode. If it is empty, flash_buy is "0" and no goods_num is sent.
		// Otherwise flash_buy is "1" and goods_num goes along; for example, goods_num "2" yields
		// flash_buy=1 and goods_num=2. goods_id is always sent.
		if (TextUtils.isEmpty(goods_num)) {
			p.put("flash_buy", "0");
		} else {
			p.put("flash_buy", "1");
			p.put("goods_num", goods_num);
		}

		if (!TextUtils.isEmpty(coupon)) {
			p.put("coupon", coupon);
		}

		if (!TextUtils.isEmpty(gift_card_id)) {
			p.put("gift_card_id", gift_card_id);
		}

		return new UrlParamsBean(url, p);
	}

	/**
	 * 猜你喜欢
	 * 
	 * @param country_id
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean OverSea_Get_May_Like_product(String country_id,
			String page, String size) {
		// The country_id argument is sent under the key country; page and size are passed through.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/overseas/get_may_like_product");
		Map<String, String> p = new HashMap<String, String>();
		p.put("country", country_id);
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 进口各界国家数据
	 * 
	 * @param country_id
	 * @return
	 */
	public static UrlParamsBean OverSea_Get_Oversea_Counrty_index(
			String country_id) {
		// Also sends country_id under the key country.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/overseas/get_oversea_country_index");
		Map<String, String> p = new HashMap<String, String>();
		p.put("country", country_id);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 首页接口 分顶部标签和商品section
	 * 
	 * @return
	 */
	public static UrlParamsBean Index_Get_index_tab() {
		// The home-tab request carries no parameters.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_index/get_index_tab_v2");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取跨境专区大标签列表
	 * 
	 * @return
	 */
	public static UrlParamsBean Overseas_Get_Oversea_Index_tab() {
		// Reaches the same path as Overseas_Get_Index_tab, but under /v26_4 instead of a literal
		// /v26.
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/overseas/get_oversea_index_tab");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取品牌推荐大标签列表
	 * 
	 * @return
	 */
	public static UrlParamsBean M_Recommend_Product_Get_Recommend_Index_tab() {
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_recommend_product/get_recommend_index_tab");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取品牌热销首页数据
	 * 
	 * @return
	 */
	public static UrlParamsBean M_Recommend_Product_Get_Hot_Sale_index() {
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_recommend_product/get_hot_sale_index");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取品牌热销列表，支持筛选分类
	 * 
	 * @param category_id
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean M_Recommend_Product_Get_Hot_Sale_list(
			String category_id, String page, String size) {
		// category_id, page and size are put unconditionally.
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_recommend_product/get_hot_sale_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("category_id", category_id);
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取品牌推荐大洲首页数据
	 * 
	 * @param cnid
	 * @return
	 */
	public static UrlParamsBean M_Recommend_Product_Get_Recommend_Index(
			String cnid) {
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_recommend_product/get_continent_recommend_index");
		Map<String, String> p = new HashMap<String, String>();
		// The cnid argument is sent under the key con_id.
		p.put("con_id", cnid);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取品牌推荐大洲列表
	 * 
	 * @param cnid
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean M_Recommend_Product_Get_Recommend_product(
			String cnid, String page, String size) {
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/m_recommend_product/get_recommend_product");
		Map<String, String> p = new HashMap<String, String>();
		// Sends con_id as in the recommend index, plus page and size.
		p.put("con_id", cnid);
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 新首页接口
	 * 
	 * @return
	 */
	public static UrlParamsBean Index_Get_index(String page) {
		// INDEX_URL with /v26_4; page is put even when null.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_index/get_index_v2");
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取红包图片
	 * 
	 * @param command
	 * @return
	 */
	public static UrlParamsBean EndorSement_Get_Red_pocket(String command) {
		// This endorsement path has no version segment, unlike the neighbouring INDEX_URL
		// builders.
		StringBuilder dn = new StringBuilder(INDEX_URL)
				.append("/endorsement/get_red_pocket");
		Map<String, String> p = new HashMap<String, String>();
		p.put("command", command);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取去购物活动图
	 * 
	 * @param command
	 * @return
	 */
	public static UrlParamsBean EndorSement_Go_shopping(String command) {
		// Same shape as the red-pocket builder: command goes as the only parameter.
		StringBuilder dn = new StringBuilder(INDEX_URL)
				.append("/endorsement/go_shopping");
		Map<String, String> p = new HashMap<String, String>();
		p.put("command", command);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取攻略主页
	 * 
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Raider_index() {
		// No parameters are added.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_raider_index");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 攻略购物首頁
	 * 
	 * @param country_id
	 * @return
	 */
	public static UrlParamsBean M_Raider_Country_Raider_index(String country_id) {
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/country_raider_index");
		Map<String, String> p = new HashMap<String, String>();
		// country_id is put unconditionally here, whereas the list builder below skips it when
		// empty.
		p.put("country_id", country_id);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 攻略购物旅行攻略列表
	 * 
	 * @param show_type
	 *            0 旅行攻略，1 购物攻略
	 * @param country_id
	 * @param page
	 * @return
	 */
	public static UrlParamsBean M_Raider_Country_Raider_list(String show_type,
			String country_id, String page) {
		// show_type and page are always sent, size is fixed at 10, and country_id is optional.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_country_raider_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("show_type", show_type);
		if (!TextUtils.isEmpty(country_id)) {
			p.put("country_id", country_id);
		}

		p.put("page", page);
		p.put("size", "10");
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 攻略購物我喜歡攻略列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Love_Raider_list(String page,
			String size) {
		// page and size are passed through unconditionally.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_love_raider_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 攻略詳情
	 * 
	 * @param raider_id
	 * @param country_id
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Raider_detail(String raider_id,
			String country_id) {
		// raider_id is always put; country_id only when non-empty.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_raider_detail");
		Map<String, String> p = new HashMap<String, String>();
		p.put("raider_id", raider_id);
		if (!TextUtils.isEmpty(country_id)) {
			p.put("country_id", country_id);
		}
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 攻略購物相關攻略
	 * 
	 * @param raider_id
	 * @param country_id
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Raider_else_detail(
			String raider_id, String country_id) {
		// Same parameter handling as M_Raider_Get_Raider_detail, on the else_detail path.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_raider_else_detail");
		Map<String, String> p = new HashMap<String, String>();
		p.put("raider_id", raider_id);
		if (!TextUtils.isEmpty(country_id)) {
			p.put("country_id", country_id);
		}
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 喜欢或取消喜欢攻略
	 * 
	 * @param raider_id
	 * @param like
	 *            1 喜欢 2 取消喜欢
	 * @return
	 */
	public static UrlParamsBean M_Raider_Add_Love_raider(String raider_id,
			String like) {
		// raider_id and like are put unconditionally.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/add_love_raider");
		Map<String, String> p = new HashMap<String, String>();
		p.put("raider_id", raider_id);
		p.put("like", like);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取评论列表
	 * 
	 * @param raider_id
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Raider_Comment_list(
			String raider_id, String page, String size) {
		// All three values are passed through unconditionally.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_raider_comment_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("raider_id", raider_id);
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 评论
	 * 
	 * @param raider_id
	 * @param comment
	 * @param reply_uid
	 * @param comment_id
	 * @return
	 */
	public static UrlParamsBean M_Raider_Add_Raider_comment(String raider_id,
			String comment, String reply_uid, String comment_id) {
		// raider_id and comment are always sent. reply_uid and comment_id are added only when
		// non-empty.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/add_raider_comment");
		Map<String, String> p = new HashMap<String, String>();
		p.put("raider_id", raider_id);
		p.put("comment", comment);
		if (!TextUtils.isEmpty(reply_uid)) {
			p.put("reply_uid", reply_uid);
		}
		if (!TextUtils.isEmpty(comment_id)) {
			p.put("comment_id", comment_id);
		}
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 獲取大家都在看攻略
	 * 
	 * @param page
	 * @param size
	 * @param isHot
	 *            1 获取热门攻略列表 0 获取大家都在看列表
	 * @return
	 */
	public static UrlParamsBean M_Raider_Get_Recommend_Raider_list(String page,
			String size, String isHot) {
		// The isHot argument is sent under the key is_hot.
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_raider/get_recomment_raider_list");
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		p.put("is_hot", isHot);
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * Composes INDEX_URL + "/v26_4" + "/m_index/get_instant_purchase" and sends no parameters.
	 */
	public static UrlParamsBean Index_Get_instant_purchase() {
		StringBuilder dn = new StringBuilder(INDEX_URL).append(TWENTYSIX)
				.append("/m_index/get_instant_purchase");
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(dn.toString(), p);
	}

	/**
	 * 获取热推商品列表
	 * 
	 * @param country_id
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Index_Get_index_product_list(String country_id,
			String page) {
		// Plain string concatenation here produces the same kind of URL as the StringBuilder form
		// used elsewhere.
		String url = INDEX_URL + TWENTYSIX + "/m_index/get_index_product_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("country_id", country_id);
		p.put("page", page);
		return new UrlParamsBean(url, p);
	}
	
	/**
	 * 获取优惠券列表
	 * 
	 * @param current_tab
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean My_Coupon_Get_Coupon(String current_tab,
			String page, String size) {
		// page, size and current_tab are put unconditionally.
		String url = PERSION_URL + "/my/coupon/get_coupon";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		p.put("current_tab", current_tab);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 通过product_id获取商品信息
	 * 
	 * @param product_id
	 * @return
	 */
	public static UrlParamsBean M_Product_Product_detail(String product_id) {
		// Built on SETTMENT_URL with the /v24 segment written literally.
		String url = SETTMENT_URL + "/v24/m_product/product_detail";
		Map<String, String> p = new HashMap<String, String>();
		p.put("product_id", product_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取商品是否支持6600，是否包税
	 * 
	 * @param product_id
	 * @param goods_id
	 * @return
	 */
	public static UrlParamsBean Product_Get_price_Ext_info(String product_id,
			String goods_id) {
		// product_id and goods_id are put unconditionally.
		String url = SETTMENT_URL + "/v24/m_product/get_product_ext_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("product_id", product_id);
		p.put("goods_id", goods_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 刷新结算数据.
	 * 
	 * @param coupon
	 *            选择的优惠券，空为不使用优惠券
	 * @param gift_card_id
	 *            选择的礼品卡id，空为不使用礼品卡
	 * @param goods_str
	 * @return
	 */
	public static UrlParamsBean Order_Order_Account_Refresh_Account_data(
			String coupon, String gift_card_id, String goods_str) {
		// coupon and gift_card_id are optional, while goods_str is always put, even when null.
		String url = SETTMENT_URL + "/order/m_order_account/refresh_account_data_v2";
		Map<String, String> p = new HashMap<String, String>();

		if (!TextUtils.isEmpty(coupon)) {
			p.put("coupon", coupon);
		}

		if (!TextUtils.isEmpty(gift_card_id)) {
			p.put("gift_card_id", gift_card_id);
		}
		p.put("goods_str", goods_str);

		return new UrlParamsBean(url, p);
	}

	/**
	 * 增加喜欢
	 * 
	 * @param origin_id
	 * @param origin
	 * @return
	 */
	public static UrlParamsBean My_Love_Add_love(String origin_id, String origin) {
		String url = PERSION_URL + "/my/love/add_love";
		Map<String, String> p = new HashMap<String, String>();
		p.put("origin_id", origin_id);
		p.put("origin", origin);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 更改购物车里商品数量
	 * 
	 * @param goods_id
	 * @param goods_num
	 * @return
	 */
	public static UrlParamsBean Cart_Update_cart(String goods_id,
			String goods_num) {
		// Composes the same URL as the field Cart_Update_cart and adds goods_id and goods_num.
		String url = SETTMENT_URL + "/m_cart/update_cart";
		Map<String, String> p = new HashMap<String, String>();
		p.put("goods_id", goods_id);
		p.put("goods_num", goods_num);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取购物车数量
	 * 
	 * @return
	 */
	public static UrlParamsBean Cart_Count_cart() {
		// This cart count uses the fixed cart base and sends no parameters.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "countCart";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取银联支付接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Upmp_Get_Pay_info(String order_sn) {
		String url = SETTMENT_URL + "/pay/pay_upmp/get_pay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取支付宝支付接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Ws_Get_Alipay_info(String order_sn) {
		String url = SETTMENT_URL + "/pay/pay_ws/get_alipay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		// check_pay_time is fixed at "1" for this Alipay request; the Huabei variant below sends
		// it too.
		p.put("check_pay_time", "1");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取花呗链接
	 * 
	 * @param order_sn
	 * @param hb_fq_num
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Huabei_Get_Alipay_info(
			String order_sn, String hb_fq_num) {
		String url = SETTMENT_URL + "/pay/pay_huabei/get_alipay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		p.put("check_pay_time", "1");
		// hb_fq_num is put unconditionally along with the fixed check_pay_time.
		p.put("hb_fq_num", hb_fq_num);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取微信支付接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Wx_Get_Wxpay_info(String order_sn) {
		// Only order_sn is sent.
		String url = SETTMENT_URL + "/pay/pay_wx/get_wxpay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取Payease支付信息
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Payease_Get_Wxpay_info(String order_sn) {
		// Despite its name, this builder targets the pay_payease get_pay_info path.
		String url = SETTMENT_URL + "/pay/pay_payease/get_pay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 批量添加喜欢,进入app前遍历本地库，喜欢的一起批量添加
	 * 
	 * @param origin_id
	 * @param origin
	 * @return
	 */
	public static UrlParamsBean My_Love_Batch_add_love(String origin_id,
			String origin) {
		String url = PERSION_URL + "/my/love/batch_add_love";
		Map<String, String> p = new HashMap<String, String>();
		// The origin_id argument is sent under the key origin_id_str.
		p.put("origin_id_str", origin_id);
		p.put("origin", origin);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 消息列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean My_Message_Index(String page, String size) {
		String url = PERSION_URL + "/my/message/index";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 删除某一条消息
	 * 
	 * @param m_id
	 * @return
	 */
	public static UrlParamsBean My_Del_message(String m_id) {
		String url = PERSION_URL + "/my/message/del_message";
		Map<String, String> p = new HashMap<String, String>();
		p.put("m_id", m_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 分享
	 * 
	 * @param origin_id
	 * @param origin_type
	 * @param ext
	 * @return
	 */
	public static UrlParamsBean Share_Add_share(String origin_id,
			String origin_type, String ext) {

		String url = PERSION_URL + "/share/add_share";
		Map<String, String> p = new HashMap<String, String>();
		p.put("origin_id", origin_id);
		p.put("origin_type", origin_type);
		// ext is put unconditionally, even when null.
		p.put("ext", ext);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取老的活动商品列表
	 * 
	 * @param activity_id
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Get_Activity_Product_List_v2(
			String activity_id, String page) {
		// NEWURL supplies the /v24 segment between LIST_URL and the path.
		String url = LIST_URL + NEWURL
				+ "/m_product/get_activity_product_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("activity_id", activity_id);
		p.put("page", page);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 到货通知
	 * 
	 * @param product_id
	 * @param goodid
	 * @return
	 */
	public static UrlParamsBean M_Product_Stock_notic(String product_id,
			String goodid) {
		// SETTMENT_URL + /v24. product_id is always sent; the goodid argument goes as goods_id
		// only when non-empty.
		String url = SETTMENT_URL + NEWURL + "/m_product/stock_notic";
		Map<String, String> p = new HashMap<String, String>();
		p.put("product_id", product_id);

		if (!TextUtils.isEmpty(goodid)) {
			p.put("goods_id", goodid);
		}

		return new UrlParamsBean(url, p);

	}

	/**
	 * 获取品牌数据
	 * 
	 * @return
	 */
	public static UrlParamsBean Brand_Get_Brand_list() {
		// Composes the same URL as the field Brand_Get_Brand_list and sends no parameters.
		String url = BBGZ_OTHER_URL + "/brand/get_brand_list"; // 获取品牌列表

		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取品牌首页信息
	 * 
	 * @return
	 */
	public static UrlParamsBean Brand_Get_Brand_index() {
		// No parameters are added.
		String url = BBGZ_OTHER_URL + "/brand/get_brand_index";

		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 
	 * 晒单发布
	 * 
	 * @param order_sn
	 * @param image_info
	 * @param product_id
	 * @param content
	 * @param topic_str
	 * @return
	 */
	public static UrlParamsBean Mzone_Show_Action_Add_show(String order_sn,
			String image_info, String product_id, String content,
			String topic_str) {
		// Every field is optional and skipped when empty, so an empty call sends an empty map.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/add_show";
		Map<String, String> p = new HashMap<String, String>();

		if (!TextUtils.isEmpty(order_sn)) {
			p.put("order_sn", order_sn);
		}
		if (!TextUtils.isEmpty(image_info)) {
			p.put("image_info", image_info);
		}
		if (!TextUtils.isEmpty(product_id)) {
			p.put("product_id", product_id);
		}
		if (!TextUtils.isEmpty(content)) {
			p.put("content", content);
		}
		if (!TextUtils.isEmpty(topic_str)) {
			p.put("topic_str", topic_str);
		}
		return new UrlParamsBean(url, p);
	}
	

	/**
	 * 三方注册
	 * 
	 * @return
	 */
	public static UrlParamsBean User_Union_user_register(String name,
			String avatar, String gender, String token, String openId,
			String site) {

		// get_coupon is always "1". Every other value is skipped when empty, and openId is sent
		// under the lowercase key openid.
		String url = PERSION_URL + "/user/union_user_register_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("get_coupon", "1");
		if (!TextUtils.isEmpty(name)) {
			p.put("name", name);
		}
		if (!TextUtils.isEmpty(site)) {
			p.put("site", site);
		}
		if (!TextUtils.isEmpty(avatar)) {
			p.put("avatar", avatar);
		}
		if (!TextUtils.isEmpty(gender)) {
			p.put("gender", gender);
		}
		if (!TextUtils.isEmpty(token)) {
			p.put("token", token);
		}
		if (!TextUtils.isEmpty(openId)) {
			p.put("openid", openId);
		}

		return new UrlParamsBean(url, p);
	}

	/**
	 * 绑定第三方注册
	 * 
	 * @param mobile
	 * @param passwd
	 * @param verify_code
	 * @param name
	 * @param avatar
	 * @param gender
	 * @param token
	 * @param openId
	 * @param site
	 * @return
	 */
	public static UrlParamsBean User_Union_user_bind_register(String mobile,
			String passwd, String verify_code, String name, String avatar,
			String gender, String token, String openId, String site) {
		// Same endpoint as the User_Union_user_register builder, adding optional mobile, passwd
		// and verify_code keys to the same third-party fields.
		String url = PERSION_URL + "/user/union_user_register_v2";
		Map<String, String> p = new HashMap<String, String>();
		p.put("get_coupon", "1");
		if (!TextUtils.isEmpty(mobile)) {
			p.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(passwd)) {
			p.put("passwd", passwd);
		}
		if (!TextUtils.isEmpty(verify_code)) {
			p.put("verify_code", verify_code);
		}
		if (!TextUtils.isEmpty(name)) {
			p.put("name", name);
		}
		if (!TextUtils.isEmpty(avatar)) {
			p.put("avatar", avatar);
		}
		if (!TextUtils.isEmpty(gender)) {
			p.put("gender", gender);
		}

		if (!TextUtils.isEmpty(token)) {
			p.put("token", token);
		}
		if (!TextUtils.isEmpty(openId)) {
			p.put("openid", openId);
		}
		if (!TextUtils.isEmpty(site)) {
			p.put("site", site);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 绑定手机并设置密码
	 * 
	 * @param mobile
	 * @param passwd
	 * @param verify_code
	 * @return
	 */
	public static UrlParamsBean User_Union_Bind_Phone(String mobile,
			String passwd, String verify_code) {
		// All three values are optional and skipped when empty.
		String url = PERSION_URL + "/my/bind_mobile/user_bind_phone_set_passwd";
		Map<String, String> p = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mobile)) {
			p.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(passwd)) {
			p.put("passwd", passwd);
		}
		if (!TextUtils.isEmpty(verify_code)) {
			p.put("verify_code", verify_code);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 三方登陆保存绑定手机
	 * 
	 * @param mobile
	 * @param verify_code
	 * @return
	 */
	public static UrlParamsBean User_Union_Save_Phone(String mobile,
			String verify_code) {
		// mobile and verify_code are each skipped when empty.
		String url = PERSION_URL + "/my/bind_mobile/user_set_bind_phone";
		Map<String, String> p = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mobile)) {
			p.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(verify_code)) {
			p.put("verify_code", verify_code);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 检查用户是否已经注册过
	 * 
	 * @param openId
	 * @param sit
	 * @return
	 */
	public static UrlParamsBean User_Union_Check_User(String openId, String sit) {
		// The sit argument is sent under the key site; openId is sent under openid.
		String url = PERSION_URL + "/my/bind_mobile/check_union_user_info";
		Map<String, String> p = new HashMap<String, String>();
		if (!TextUtils.isEmpty(openId)) {
			p.put("openid", openId);
		}
		if (!TextUtils.isEmpty(sit)) {
			p.put("site", sit);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取浏览历史
	 * 
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Show_Action_Get_History_product(String page) {
		// Page size is fixed at 20.
		String url = BBGZ_SHOW_PHOTO_URL
				+ "/mzone_show_action/get_history_product";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", "20");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取我喜欢的列表
	 * 
	 * @param page
	 * @return
	 */
	public static UrlParamsBean My_Love_Get_love(String page) {
		// type and new_activity are fixed at "1", and size is fixed at 20.
		String url = PERSION_URL + "/my/love/get_love";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", "20");
		p.put("type", "1");
		p.put("new_activity", "1");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取列表评论数据
	 * 
	 * @param page
	 * @param size
	 * @param show_id
	 * @return
	 */
	public static UrlParamsBean Get_Show_Comment_List(String page, String size,
			String show_id) {
		// page, size and show_id are passed through unconditionally.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_comment/get_show_comment_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 首页推荐图片
	 * 
	 * @return
	 */
	public static UrlParamsBean Index_Get_Ext_ad() {
		// INDEX_URL + /v24, with no parameters.
		String url = INDEX_URL + NEWURL + "/m_index/get_ext_ad";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 好货推荐
	 * 
	 * @return
	 */
	public static UrlParamsBean Show_Show_action_Get_show_recommend() {
		// Composes the same URL as the field Show_Show_action_Get_show_recommend, on FIND_URL.
		String url = FIND_URL + "/show/show_action/get_show_recommend";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 标签下品牌列表
	 * 
	 * @param page
	 * @param size
	 * @param tag_id
	 * @param cb_tag_id
	 * @return
	 */
	public static UrlParamsBean Tag_Get_Brand_By_Tag(String page, String size,
			String tag_id, String cb_tag_id) {
		// All four values are put unconditionally, including cb_tag_id.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_brand_by_tag";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		p.put("tag_id", tag_id);
		p.put("cb_tag_id", cb_tag_id);
		return new UrlParamsBean(url, p);

	}

	/**
	 * 获取标签信息
	 * 
	 * @param tag_id
	 * @param cb_tag_id
	 * @return
	 */
	public static UrlParamsBean Get_Tag_Detail(String tag_id, String cb_tag_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_tag_detail";
		Map<String, String> p = new HashMap<String, String>();
		// tag_id and cb_tag_id are both put unconditionally.
		p.put("tag_id", tag_id);
		p.put("cb_tag_id", cb_tag_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取专题详情
	 * 
	 * @param topic_id
	 * @return
	 */
	public static UrlParamsBean Get_Topic_Detail(String topic_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_topic/get_topic_detail";
		Map<String, String> p = new HashMap<String, String>();
		p.put("topic_id", topic_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取标签列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Get_Tag_List(String page, String size) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_tag_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		// is_hot is fixed at "1".
		p.put("is_hot", "1");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取专题列表
	 * 
	 * @param page
	 * @param size
	 * @param from_showphoto
	 * @return
	 */
	public static UrlParamsBean Get_Topic_List(String page, String size,
			String from_showphoto) {
		// page, size and from_showphoto are each skipped when empty.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_topic/get_topic_for_show";
		Map<String, String> p = new HashMap<String, String>();

		if (!TextUtils.isEmpty(page)) {
			p.put("page", page);
		}
		if (!TextUtils.isEmpty(size)) {
			p.put("size", size);
		}
		if (!TextUtils.isEmpty(from_showphoto)) {
			p.put("from_showphoto", from_showphoto);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取领奖列表
	 * 
	 * @param topic_id
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Get_Prize_List(String topic_id, String page,
			String size) {
		// All three values are passed through unconditionally.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_topic/get_prize_user_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("topic_id", topic_id);
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取热门专题列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Get_Hot_Topic_List(String page, String size) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_topic/get_topic_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取热门用户列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean Get_Hot_User_List(String page, String size) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_hot_user";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取赞列表
	 * 
	 * @param show_id
	 * @param page
	 * @param size
	 * @return
	 */

	public static UrlParamsBean Get_Show_User_Zan(String show_id, String page,
			String size) {
		// The show_id, page and size arguments are passed through.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/get_show_user_zan_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", size);
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取首页数据
	 * 
	 * @return
	 */
	public static UrlParamsBean Mzone_Index_Get_index() {
		// No parameters are added.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_index/get_index_v2";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取小P图关注首页推荐信息
	 * 
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Mzone_Foucs_Get_Focus_Show_index(String page) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_focus_show_index";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// Page size is fixed at 8.
		p.put("size", "8");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取小P图关注首页晒单信息
	 * 
	 * @param page
	 * @return
	 */
	public static UrlParamsBean Mzone_Index_Get_Show_list(String page) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_index/get_show_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// Page size is fixed at 8.
		p.put("size", "8");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 通过商品id搜索小P图相关信息
	 * 
	 * @param page
	 * @param productId
	 * @return
	 */
	public static UrlParamsBean getSunPicData(String page, String productId) {
		// Same endpoint as Mzone_Index_Get_Show_list with the same fixed size of 8, plus
		// product_id.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_index/get_show_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("size", "8");
		p.put("product_id", productId);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 点赞
	 * 
	 * @param show_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Show_Action_Add_zan(String show_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/add_zan";
		Map<String, String> p = new HashMap<String, String>();
		// show_id is the only parameter.
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 取消赞
	 * 
	 * @param show_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Show_Action_Cancle_zan(String show_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/cancel_zan";
		Map<String, String> p = new HashMap<String, String>();
		// show_id is the only parameter, on the cancel_zan path.
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取单个晒单详情
	 * 
	 * @param show_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Show_Action_Show_Detail(String show_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/show_detail";
		Map<String, String> p = new HashMap<String, String>();
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 添加关注
	 * 
	 * @param object_id
	 * @param object_type
	 *            2 用户
	 * @return
	 */
	public static UrlParamsBean Mzone_Focus_Add_focus(String object_id,
			String object_type) {
		// object_type is passed through as given.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/add_focus";
		Map<String, String> p = new HashMap<String, String>();
		p.put("object_id", object_id);
		p.put("object_type", object_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 取消关注
	 * 
	 * @param object_id
	 * @param object_type
	 * @return
	 */
	public static UrlParamsBean Mzone_Focus_Cancle_focus(String object_id,
			String object_type) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/cancel_focus";
		Map<String, String> p = new HashMap<String, String>();
		// object_id and object_type are passed through as given.
		p.put("object_id", object_id);
		p.put("object_type", object_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 添加评论或回复
	 * 
	 * @param show_id
	 * @param comment
	 * @param reply_uid
	 * @param comment_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Comments_Add_Comments(String show_id,
			String comment, String reply_uid, String comment_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_comment/add_comment";
		Map<String, String> p = new HashMap<String, String>();
		p.put("show_id", show_id);
		p.put("comment", comment);

		// reply_uid and comment_id are optional, while show_id and comment are always put.
		if (!TextUtils.isEmpty(reply_uid)) {
			p.put("reply_uid", reply_uid);
		}

		if (!TextUtils.isEmpty(comment_id)) {
			p.put("comment_id", comment_id);
		}

		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取专题下的晒单信息
	 * 
	 * @param topic_id
	 * @param page
	 * @param show_type
	 * @param pageSize
	 * @return
	 */
	public static UrlParamsBean Mzone_Topic_Get_Show(String topic_id,
			String page, String show_type, String pageSize) {
		// The pageSize argument is sent under the key size.
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_topic/get_topic_show_list";
		Map<String, String> p = new HashMap<String, String>();
		p.put("topic_id", topic_id);
		p.put("show_type", show_type);
		p.put("page", page);
		p.put("size", pageSize);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 通过标签Id获取商品推荐
	 * 
	 * @param tag_id
	 * @param page
	 * @param cb_tag_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Tag_Get_Product_By_tag(String tag_id,
			String page, String cb_tag_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_product_by_tag";
		Map<String, String> p = new HashMap<String, String>();
		p.put("tag_id", tag_id);
		p.put("cb_tag_id", cb_tag_id);
		p.put("page", page);
		// Page size is fixed at 8.
		p.put("size", "8");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 通过标签id获取晒货推荐
	 * 
	 * @param tag_id
	 * @param page
	 * @param cb_tag_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Tag_Get_Show_By_tag(String tag_id,
			String page, String cb_tag_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_show_by_tag";
		Map<String, String> p = new HashMap<String, String>();
		p.put("tag_id", tag_id);
		p.put("page", page);
		p.put("cb_tag_id", cb_tag_id);
		// Page size is fixed at 8.
		p.put("size", "8");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 通过标签id获取品牌推荐
	 * 
	 * @param tag_id
	 * @param page
	 * @param cb_tag_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Tag_Get_Brand_By_tag(String tag_id,
			String page, String cb_tag_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_brand_by_tag";
		Map<String, String> p = new HashMap<String, String>();
		p.put("tag_id", tag_id);
		p.put("page", page);
		p.put("cb_tag_id", cb_tag_id);
		// Page size is fixed at 20 here, while the product and show tag builders use 8.
		p.put("size", "20");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 删除晒单
	 * 
	 * @param uid
	 * @param show_id
	 * @return
	 */
	public static UrlParamsBean Mzone_Show_Action_Del_show(String uid,
			String show_id) {
		String url = BBGZ_SHOW_PHOTO_URL + "/mzone_show_action/del_show";
		Map<String, String> p = new HashMap<String, String>();
		// uid and show_id are put unconditionally.
		p.put("uid", uid);
		p.put("show_id", show_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取通知和系统消息
	 * 
	 * @return
	 */
	public static UrlParamsBean My_Message_Index_v2() {
		// No parameters are added.
		String url = PERSION_URL + "/my/message_center/index_v2";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取消息类型总数
	 * 
	 * @return
	 */
	public static UrlParamsBean My_Message_Get_Total_Message_num() {
		// No parameters are added.
		String url = PERSION_URL + "/my/message_center/get_total_message_num";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取系统消息
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean My_Message_Get_System_Message_list(String page,
			String size) {
		String url = PERSION_URL + "/my/message_center/get_system_message_list";
		Map<String, String> p = new HashMap<String, String>();
		// page and size are passed through.
		p.put("page", page);
		p.put("size", size);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取各类消息数据
	 * 
	 * @param type
	 *            1 首页推送 2 最赞热帖 3 社区内容 4 专题活动 5 关注动态
	 * @param page
	 * @param size
	 * @return
	 */
	public static UrlParamsBean My_Message_Get_Message_list(String type,
			String page, String size) {
		String url = PERSION_URL + "/my/message_center/get_message_list";
		Map<String, String> p = new HashMap<String, String>();
		// page, size and type are passed through unconditionally.
		p.put("page", page);
		p.put("size", size);
		p.put("type", type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 清空某一类消息
	 * 
	 * @param origin_type
	 * @return
	 */
	public static UrlParamsBean My_Message_Del_Message_all(String origin_type) {
		String url = PERSION_URL + "/my/message_center/del_message_all";
		Map<String, String> p = new HashMap<String, String>();
		// origin_type is the only parameter.
		p.put("origin_type", origin_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 已读某条消息
	 * 
	 * @param id
	 * @param from_user
	 * @param operate_type
	 *            0 新消息未读，1 新消息已读，2 回复未读，3 回复已读
	 * @return
	 */
	public static UrlParamsBean My_Message_Read_Message(String id,
			String from_user, String operate_type) {
		String url = PERSION_URL + "/my/message_center/read_message";
		Map<String, String> p = new HashMap<String, String>();
		// All three values are put unconditionally.
		p.put("id", id);
		p.put("from_user", from_user);
		p.put("operate_type", operate_type);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 易宝支付链接接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Yibao_Get_Pay_info(String order_sn) {
		// Built on SETTMENT_URL, whereas the field Pay_Pay_Yibao_Get_Pay_info uses DO_MAIN. The
		// two URLs differ whenever config_settment_domain is set.
		String url = SETTMENT_URL + "/pay/pay_yibao/get_pay_info";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 易宝备用支付链接接口
	 * 
	 * @param order_sn
	 * @return
	 */
	public static UrlParamsBean Pay_Pay_Yibao_Get_Pay_info_backup(String order_sn) {
		// Same shape as the primary Yibao builder, on the get_pay_info_backup path.
		String url = SETTMENT_URL + "/pay/pay_yibao/get_pay_info_backup";
		Map<String, String> p = new HashMap<String, String>();
		p.put("order_sn", order_sn);
		return new UrlParamsBean(url, p);
	}
	
	/**
	 * Re-reads only the domain key. SETTMENT_URL, PERSION_URL and the other per-area bases keep
	 * their class-load values, so only fields built on DO_MAIN change base. Every other field is
	 * reassigned to the same string it already held.
	 */
	public static void reload() {
		
		// DO_MAIN must be refreshed first, since BBGZ_CONFIG_URL and the DO_MAIN-based fields
		// below copy it.
		DO_MAIN = SPManagement.getSPUtilInstance("bbgz").getString("domain", "");
		BBGZ_CONFIG_URL = DO_MAIN;
		// From here the fields are reassigned in the same way as in the static initializer, using
		// the bases as they currently stand.
		Show_Show_Action_Get_One_show = FIND_URL + "/show/show_action/get_one_show";//获取单个好货接口
		Show_Show_action_Add_show = FIND_URL + "/show/show_action/add_show";   //新增晒单
		Show_Show_Action_Get_alert = FIND_URL + "/show/show_action/get_alert";	//获取推荐标签和商圈 - 用于标注POI地点信息
		Show_Show_action_Get_order_show = FIND_URL + "/show/show_action/get_order_show";//获取用户当前可晒单的商品
		Show_Show_action_Get_user_show = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_user_index";//查看个人晒单信息
		Show_Show_action_Get_Zan_show = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_zan_show_list";//查看个人点赞的晒单信息
		Show_Show_action_Get_show_recommend= FIND_URL + "/show/show_action/get_show_recommend";//好货推荐
		Show_Show_action_Get_attention_show = PERSION_URL + "/show/show_action/get_attention_show";//发布晒单失败之前获取用户关注的晒单列表
		Pub_Upload_Upload_Pic = PERSION_URL + "/pub/upload/upload_pic";// 上传头像
		Cart_Get_cart = SETTMENT_URL + "/m_cart/get_cart";// 获取购物车
		My_Order_detail = PERSION_URL + "/my/order/detail";// 订单详情
		Category_Get_category_nav = BBGZ_OTHER_URL + "/category/get_category_nav";  //得到一级抽屉，首页品牌专题
		My_Love_Get_love = PERSION_URL + "/my/love/get_love";  //我喜欢，包括品牌，专题，单品，晒单，问答
		Order_Order_Account_acount = SETTMENT_URL + "/order/m_order_account/account_v3"; //结算接口 
		Cart_Query_cart = SETTMENT_URL + "/m_cart/query_cart"; //查询购物车数量接口
		Cart_Edit_cart = SETTMENT_URL + "/m_cart/edit_cart"; //单个商品加入购物车 
		Cart_Update_cart = SETTMENT_URL + "/m_cart/update_cart"; //更改购物车里商品数量
		Order_Order_Action_Create_order = SETTMENT_URL + "/order/m_order_action/create_order_v4"; //下订单接口 
		My_Gift_card_Check_gift_card = SETTMENT_URL + "/my/gift_card/check_gift_card"; //礼品卡
		My_Account_Verify_user_mobile = PERSION_URL + "/my/account/verify_user_mobile";//实名认证获取验证码
		My_Account_Verify_mobile_code = PERSION_URL + "/my/account/verify_mobile_code";//实名认证
		User_Union_user_register = PERSION_URL + "/user/union_user_register";//联合登录和注册，也可单独注册，通过微信或微博返回的信息生成用户名
		Cart_Del_cart = SETTMENT_URL + "/m_cart/del_cart";//删除购物车
		My_Account_User_modify_passwd = PERSION_URL + "/my/account/user_modify_passwd";//修改密码
		My_Coupon_Bind_coupon = SETTMENT_URL + "/my/coupon/bind_coupon";//绑定优惠券
		Comment_Add_comment = PERSION_URL + "/comment/add_comment";//添加评论
		Comment_Get_Comment = SETTMENT_URL + "/comment/get_comment_v2";//获取评论
		Article_Get_Article = PERSION_URL + "/article/get_article";//首页推荐文章
		Article_detail = PERSION_URL + "/article/detail";//获取文章内容
		// One of the fields built on DO_MAIN directly, so it does follow a new domain value.
		My_Account_Verify_invite = DO_MAIN + "/my/account/verify_invite";//验证邀请码
		My_Baby_grow_Get_baby_grow = PERSION_URL + "/my/baby_grow/get_baby_grow";//获得宝宝成长日记
		My_Baby_grow_Add_baby_grow_v2 = PERSION_URL + "/my/baby_grow/add_baby_grow_v2";//新增成长日记
		Pub_Upload_Upload_log = BBGZ_OTHER_URL + "/pub/upload/upload_log";   // 收藏、点击、浏览指纹数据上传
		Pub_Notice_Pull = BBGZ_OTHER_URL + "/pub/notice/pull";  // 获取埋点及开关配置
		Brand_Get_Brand_list = BBGZ_OTHER_URL + "/brand/get_brand_list";  // 获取品牌列表
		My_Order_Get_express_v2 = PERSION_URL + "/my/order/get_express_v2"; // 获取物流
		Order_Order_action_Confirm_order = PERSION_URL + "/order/m_order_action/confirm_order";//确认收货
		Product_Params_V2 = SETTMENT_URL + "/product/params_v2"; //商品属性组合
		// Also built on DO_MAIN, so it follows a new domain value.
		Product_Get_price_stock_v2 = DO_MAIN + "/product/get_price_stock_v2";//获取商品的优惠价
		
		Order_Identity_Upload_image = SETTMENT_URL + "/order/identity/upload_image"; //上传身份证
		Order_Identity_Get_Indentity_list = SETTMENT_URL + "/order/identity/get_identity_list";  //获得收货人身份证号
		Order_Identity_Add_Indentity = SETTMENT_URL + "/order/identity/add_identity";  //增加收货人身份证号
		Order_Identity_Edit_Indentity = SETTMENT_URL + "/order/identity/edit_identity";  //修改收货人身份证号
		Order_Identity_Del_Indentity = SETTMENT_URL + "/order/identity/del_identity";  //删除收货人身份证号
		
		Attention_Attention_Action_Add_attention = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/add_focus";//添加关注
		Attention_Attention_Action_Del_attention = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/cancel_focus";//取消关注
		Attention_Attention_Get_focus_user_list = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_focus_user_list";//获取关注的用户信息
		Attention_Attention_Get_focus_tag_list = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_focus_tag_list";//获取关注的货架
		
		Attention_Attention_Action_Get_fans = BBGZ_SHOW_PHOTO_URL + "/mzone_focus/get_fans_user_list";//粉丝列表
		Attention_Attention_Action_Get_attention = PERSION_URL + "/attention/attention_action/get_attention";//获取关注的用户和晒单
		My_Account_Index = PERSION_URL + "/my/account/index_v3";//个人中心首页
		User_Get_gift = PERSION_URL + "/user/get_gift_coupon";//领取分享获取优惠券
		Share_Add_share = PERSION_URL + "/share/add_share";//分享
		Search_Get_Product_By_tag = LIST_URL + "/v26_4/search/get_product_by_tag";//通过标签获取商品列表
		Pay_Pay_Upmp_Get_Pay_info = SETTMENT_URL + "/pay/pay_upmp/get_pay_info";//银联支付
		Attention_Attention_action_Upload_contacts = FIND_URL + "/attention/attention_action/upload_contacts";//获取通讯录通知服务端
		My_Intergral_index = PERSION_URL + "/my/integral/index";//个人积分主页
		My_Integral_Consume_integral = PERSION_URL + "/my/integral/consume_integral";//积分消费
		User_Check_login = PERSION_URL + "/user/check_login";//检测用户登录状态
		My_Love_Batch_add_love = PERSION_URL + "/my/love/batch_add_love";//注册后将登录前看过的商品添加喜欢
		My_Order_Get_order_v2 = PERSION_URL + "/my/order/get_order_v4";//获取订单
		My_Order_Get_order_all_waitpay = PERSION_URL + "/my/order/get_wait_pay";//获取待支付订单
		// Built on DO_MAIN and therefore refreshed.
		Applist_Get = DO_MAIN + "/applist/get";//获取启动页信息
		My_Booking_Cancle_booking = PERSION_URL + "/my/booking/del_booking";//取消预约
		User_User_register_test = PERSION_URL + "/user/test_send";//检测邀请码是否能正常发放优惠券
		My_Account_Save_user_info = PERSION_URL + "/my/account/save_user_info";
		// Built on DO_MAIN here, matching the static initializer rather than the SETTMENT_URL
		// builder.
		Pay_Pay_Yibao_Get_Pay_info = DO_MAIN + "/pay/pay_yibao/get_pay_info";//易宝支付链接接口
		Cart_Query_cart_v2 = SETTMENT_URL + "/m_cart/query_cart";
		User_Binding_App_push = PERSION_URL + "/user/binding_app_push";//上传个推id
		// UP_LOAD is not re-read, so this keeps its class-load base.
		Upload_Batch_Upload_Pic = UP_LOAD + "/upload/batch_upload_pic";
		
		Mzon_Tag_Get_Tag_data = BBGZ_SHOW_PHOTO_URL + "/mzone_tag/get_tag_data";//获取标签信息接口
		Mzon_User_Get_Sticker = BBGZ_SHOW_PHOTO_URL + "/mzone_user/get_sticker";//获取贴纸搜索
		Order_OrderAccount =BBGZ_NEW_SHOPPING_CAR_URL + "order/orderAccountV2";
		
	}
	
	
	/**
	 * 添加购物车商品接口
	 * 
	 * @param goodsId
	 * @param goodsNum
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_addCar(String goodsId,
			String goodsNum) {
		// goodsId and goodsNum are sent in camelCase, unlike the snake_case keys of the older cart
		// builders.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "addCart";
		Map<String, String> p = new HashMap<String, String>();
		p.put("goodsId", goodsId);
		p.put("goodsNum", goodsNum);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 删除购物车中商品接口
	 * 
	 * @param goodsId
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_delCar(String goodsId) {
		// goodsId is the only parameter.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "delCart";
		Map<String, String> p = new HashMap<String, String>();
		p.put("goodsId", goodsId);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 设置购物车标品数量
	 * 
	 * @param goodsId
	 * @param goodsNum
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_setCar(String goodsId,
			String goodsNum) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "setCart";
		Map<String, String> p = new HashMap<String, String>();
		// goodsId and goodsNum are put unconditionally.
		p.put("goodsId", goodsId);
		p.put("goodsNum", goodsNum);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 购物车全选或则部分选接口
	 * 
	 * @param goodsId
	 * @param type
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_checkCar(String goodsId,
			boolean type) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "checkCart";
		Map<String, String> p = new HashMap<String, String>();
		// When type is true, the request sends type=all and ignores goodsId. When it is false, it
		// sends only goodsId. The two keys never appear together.
		if (type) {
			p.put("type", "all");
		} else {
			p.put("goodsId", goodsId);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 购物车反选接口
	 * 
	 * @param goodsId
	 * @param type
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_uncheckCar(String goodsId,
			boolean type) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "uncheckCart";
		Map<String, String> p = new HashMap<String, String>();
		// Uses the same all-or-one choice as Shoppinc_car_checkCar.
		if (type) {
			p.put("type", "all");
		} else {
			p.put("goodsId", goodsId);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取购物车中商品信息
	 * 
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_getCarData() {
		// No parameters are added.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "getCartDataV2";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * 刷新购物车支持赠品信息
	 * 
	 * @param json
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_RefreshCartActivityGiftGoods(
			String json) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL
				+ "refreshCartActivityGiftGoods";
		Map<String, String> p = new HashMap<String, String>();
		// The caller's JSON text is sent unchanged under giftGoodsStr.
		p.put("giftGoodsStr", json);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 赠品选择
	 * 
	 * @param json
	 * @return
	 */
	public static UrlParamsBean Shoppinc_car_SetGiftGoods(String json) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "setGiftGoods";
		Map<String, String> p = new HashMap<String, String>();
		// The JSON text is sent under giftGoodsStr, as in the refresh builder.
		p.put("giftGoodsStr", json);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 结算页面刷新
	 * 
	 * @param flushbuy
	 * @param goodsId
	 * @param couponId
	 * @param giftCardId
	 * @param goodsNum
	 * @return
	 */
	public static UrlParamsBean Order_OrderAccount(String flushbuy,
			String goodsId, String couponId, String giftCardId, String goodsNum) {
		// Shares its name and URL with the static field Order_OrderAccount.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "order/orderAccountV2";
		Map<String, String> p = new HashMap<String, String>();
		// goodsId is included only when goodsNum is non-empty. For example, goodsNum "1" sends
		// both keys, while an empty goodsNum sends neither, whatever goodsId holds.
		if (!TextUtils.isEmpty(goodsNum)) {
			p.put("goodsId", goodsId);
			p.put("goodsNum", goodsNum);
		}
		// flushbuy is always put, even when null; the gift card and coupon that follow are
		// optional.
		p.put("flushbuy", flushbuy);
		if (!TextUtils.isEmpty(giftCardId)) {
			p.put("giftCardId", giftCardId);
		}
		if (!TextUtils.isEmpty(couponId)) {
			p.put("couponId", couponId);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 下单接口
	 * 
	 * @param flushbuy
	 *            (Y/N)
	 * @param addressId
	 * @param identity
	 * @param billType
	 *            (0：非电子发票； 1：电子发票)
	 * @param couponId
	 * @param giftCard
	 * @param goodsNum
	 * @param goodsId
	 * @return
	 */
	public static UrlParamsBean Order_OrderCreate(String flushbuy,
			String addressId, String identity, String billType,
			String couponId, String giftCard, String goodsNum, String goodsId) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "order/orderCreateV2";
		Map<String, String> p = new HashMap<String, String>();
		// Uses the same goodsNum gate for goodsId as Order_OrderAccount.
		if (!TextUtils.isEmpty(goodsNum)) {
			p.put("goodsId", goodsId);
			p.put("goodsNum", goodsNum);
		}
		// The flushbuy argument is sent under the key order_type, not flushbuy as in
		// Order_OrderAccount. addressId is always put.
		p.put("order_type", flushbuy);
		p.put("addressId", addressId);
		if (!TextUtils.isEmpty(identity)) {
			p.put("identity", identity);
		}
		// payType is fixed at "0" and referer at "2", regardless of the arguments.
		p.put("payType", "0");
		if (!TextUtils.isEmpty(billType)) {
			p.put("billType", billType);
		}
		if (!TextUtils.isEmpty(couponId)) {
			p.put("couponId", couponId);
		}
		if (!TextUtils.isEmpty(giftCard)) {
			p.put("giftCard", giftCard);
		}
		p.put("referer", "2");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 商品详情（proDetailT）
	 * 
	 * @param product_id
	 * @return
	 */
	public static UrlParamsBean Detail_ProDetailT(String product_id) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "proDetailT";
		Map<String, String> p = new HashMap<String, String>();
		// product_id is the only parameter.
		p.put("product_id", product_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 商品详情
	 * 
	 * @param product_id
	 * @return
	 */
	public static UrlParamsBean Detail_ProDetail(String product_id) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "proDetail";
		Map<String, String> p = new HashMap<String, String>();
		// product_id is the only parameter.
		p.put("product_id", product_id);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 商品华东顶部数据
	 * 
	 * @param product_id
	 * @param goods_id
	 * @return
	 */
	public static UrlParamsBean Detail_ProIndex(String product_id,
			String goods_id) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "proIndex";
		Map<String, String> p = new HashMap<String, String>();
		// product_id is always sent; goods_id only when non-empty.
		p.put("product_id", product_id);
		if (!TextUtils.isEmpty(goods_id)) {
			p.put("goods_id", goods_id);
		}
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取猜你喜欢的商品id列表
	 * 
	 * @param country_id
	 * @param category_id
	 * @param productId
	 * @return
	 */
	public static UrlParamsBean Search_Get_resultV26(String country_id,
			String category_id, String productId) {
		// This overload differs from the eleven-argument one by signature. It sends no page or
		// size, uses the from_country_id and erp_category_id keys, and always sorts by sold_number
		// descending.
		StringBuilder dn = new StringBuilder(LIST_URL).append(TWENTYSIX)
				.append("/search/search_result_v26");
		Map<String, String> params = new HashMap<String, String>();

		params.put("from_country_id", country_id);
		params.put("erp_category_id", category_id);
		params.put("ignore_product_id", productId);
		params.put("sortby", "sold_number");
		params.put("sortby_mode", "desc");
		return new UrlParamsBean(dn.toString(), params);
	}

	/**
	 * 获取活动商品信息
	 * 
	 * @param activity_id
	 * @param page
	 * @return
	 */
	public static UrlParamsBean getActivityProductList(String activity_id,
			String page) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "getActivityProductList";
		Map<String, String> p = new HashMap<String, String>();
		p.put("activity_id", activity_id);
		p.put("page", page);
		// Page size is fixed at 12.
		p.put("size", "12");
		return new UrlParamsBean(url, p);
	}

	/**
	 * 刷新购物车内营销商品数据
	 * 
	 * @param goodsId
	 * @return
	 */
	public static UrlParamsBean RefreshCartActivityProductList(String goodsId) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL
				+ "refreshCartActivityProductList";
		Map<String, String> p = new HashMap<String, String>();
		// goodsId is the only parameter.
		p.put("goodsId", goodsId);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取商品评论
	 * 
	 * @param product_id
	 * @param has_pic
	 *            0获取所有评论、1获取有媒体资源的评论
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static UrlParamsBean ProComment(String product_id, String has_pic,
			String page, String pageSize) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "proComment";
		Map<String, String> p = new HashMap<String, String>();
		p.put("product_id", product_id);
		// has_pic is passed through, and the size goes under pageSize rather than size.
		p.put("has_pic", has_pic);
		p.put("page", page);
		p.put("pageSize", pageSize);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取视频详情
	 * 
	 * @param page
	 * @param eid
	 * @param aid
	 * @return
	 */
	public static UrlParamsBean getVideoDetail(String page, String eid,
			String aid) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "videoDetail";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// size is fixed at 10. page, eid and aid are put unconditionally.
		p.put("size", "10");
		p.put("eid", eid);
		p.put("aid", aid);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取视频关联商品列表
	 * 
	 * @param page
	 * @param eid
	 * @return
	 */
	public static UrlParamsBean getVideoProductList(String page, String eid) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "videoProductList";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// size is fixed at 10.
		p.put("size", "10");
		p.put("eid", eid);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取视频广场视频列表
	 * 
	 * @param page
	 * @param eid
	 * @return
	 */
	public static UrlParamsBean getLiveSquareVideoList(String page, String eid) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "videoList";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// size is fixed at 10.
		p.put("size", "10");
		p.put("eid", eid);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取视频广场明星主播列表
	 * 
	 * @param page
	 * @param eid
	 * @return
	 */
	public static UrlParamsBean getLiveSquareAnchorList(String page, String eid) {
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "anchorList";
		Map<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		// size is fixed at 10.
		p.put("size", "10");
		p.put("eid", eid);
		return new UrlParamsBean(url, p);
	}

	/**
	 * 获取登录用户token
	 * 
	 * @return
	 */
	public static UrlParamsBean getToken() {
		// No parameters are added.
		String url = BBGZ_NEW_SHOPPING_CAR_URL + "getUserToken";
		Map<String, String> p = new HashMap<String, String>();
		return new UrlParamsBean(url, p);
	}

	/**
	 * Version segment /v26, used by the two category builders. Because these are compile-time
	 * constants, methods declared above them use their values directly.
	 */
	private static final String TWENTYSIX_C = "/v26";
	/**
	 * Version segment /v26_4, used by most list, search, event and index builders.
	 */
	private static final String TWENTYSIX = "/v26_4";
	/**
	 * Version segment /v24, used by the activity product list, stock notice and ext ad builders.
	 */
	private static final String NEWURL = "/v24";
}
