/*
 * Gathers app-wide string constants, and an interface carries them because its fields are
 * implicitly public, static and final. Most values are complete endpoint strings on two hosts,
 * kept as full literals rather than built from BASE_URL or BASE_ACTIVITY. A few values are query
 * fragments meant to be appended to another URL. One local path to a head image is computed from
 * external storage when the interface is first initialized.
 */
package com.sysavia.myapplication.constant;

import android.os.Environment;

public interface Constant {
    /**
     * These fragments begin with '&', so they fit after a query that already holds sid. For
     * example, URL_INDEXSHOP + sid + HOME_INDEXSHOP gives "...indexShop?sid=" followed by the sid
     * and "&what=main".
     */
    String HOME_INDEXSHOP = "&what=main";//首页帮我买
    String HOME_INDEXSHOP_DETAIL = "&what=detail";//首页商品明细

    //    首页 专供产品
    String HOME_SUPPLY_DIRECT = "&what=main&productType=directProduct";

    //            首页 新品
    String HOME_MAIN_NEW = "&what=main&productType=newProduct";
    //            首页淘二手
    String HOME_POOP_OLD = "&what=main&productType=oldProduct";

    /**
     * Written out in full, so editing BASE_URL below does not move this or any other endpoint.
     * Each literal must be changed on its own.
     */
    String MY_WANTS = "https://apis.shopapp.example/v20//users/wants"; //个人中心我的需求
    String MY_SHOP_SET = "&what=set";  //个人中心 我的购物车

    /**
     * On the second host, while MY_COLLECT below uses the first host; the two are separate
     * constants with separate values.
     */
    String USER_FAVORITES = "https://pro.api2.shopapp.example:8080/xpg//Users/favorites";//收藏列表
    String ADD_FAVORITE = "https://apis.shopapp.example/v20//Favorites/add";//新增收藏数据
    String DELETE_FAVORITE = "https://apis.shopapp.example/v20//Favorites/delete";//删除收藏接口

    String GET_TYPE = "https://apis.shopapp.example/v20//Catalogs/indexMobile";//获取大宗商品
    String SP_NAME = "config";

    String MY_COLLECT = "https://apis.shopapp.example/v20//users/favorites"; //个人中心我的收藏

    String GET_SID = "https://apis.shopapp.example/v20//users/active"; // 一次性获取sid（用于跳转页面）
    /**
     * Ends with a slash, so a relative path appends directly, as in BASE_URL + "users/login".
     */
    String BASE_URL = "https://apis.shopapp.example/v20/";//接口域名
    String BASE_ACTIVITY = "https://pro.api2.shopapp.example:8080/xpg/";//接口域名

    /**
     * These three constants hold the identical string ending in "sid=", and the sid value is
     * expected to be concatenated straight after it.
     */
    String URL_HOME_MYSHOP = "https://pro.api2.shopapp.example:8080/xpg/show/product?sid=";
    String URL_HOME_SUPPLY = "https://pro.api2.shopapp.example:8080/xpg/show/product?sid=";//帮我供
    String URL_HOME_POOP = "https://pro.api2.shopapp.example:8080/xpg/show/product?sid=";
    String URL_INDEXSHOP = "https://pro.api2.shopapp.example:8080/xpg/show/indexShop?sid="; //个人中心果店明细
    String URL_MYSHOP = "https://pro.api2.shopapp.example:8080/xpg/show/myShop?sid=";           //个人中心果店设置

    String BASE_SHARE_URL = "https://pro.api2.shopapp.example:8080/xpg/shareUrl/";//接口域名
    String GET_GOODSDETAIL = "https://pro.api2.shopapp.example:8080/xpg/Goods/goodsDetail";//分享 帮我买

    String LOGIN = "https://apis.shopapp.example/v20//users/login";//登入接口
    String REGISTER_CHECK = "https://apis.shopapp.example/v20//users/check";//验证账号是否注册
    String REGISTER = "https://apis.shopapp.example/v20//users/register";//注册新用户
    String GET_SMS = "https://apis.shopapp.example/v20//users/getSms";//获取短信验证码
    String GET_MERCHANTS = "https://pro.api2.shopapp.example:8080/xpg/Merchants/getMerchants";//直播果店获取
    String GET_ADDMERCHANTS = "https://pro.api2.shopapp.example:8080/xpg/Merchants/addMerchants";//直播果店保存
    String GET_MERCHANTSDETAIL = "https://pro.api2.shopapp.example:8080/xpg/Merchants/getMerchantsDetail";//直播果店详情
    String GET_MACTIVITY = "https://pro.api2.shopapp.example:8080/xpg//Activity/getActivity";//促销活动
    String GET_SHARE_URLDETAIL = "https://pro.api2.shopapp.example:8080/xpg/shareUrl/UrlDetail ";//二维码
    String GET_GOODSADD = "https://pro.api2.shopapp.example:8080/xpg/Goods/goodsAdd";//帮我买信息新增
    String GET_TALENTFILE = "https://pro.api2.shopapp.example:8080/xpg/Iflytek/ossUpload";//讯飞录音文件上传
    String GET_PRODUCT_DETAIL_NEW = "https://pro.api2.shopapp.example:8080/xpg//goods/details";//新获取商品详情


    /**
     * Same string as POST_CLIENTID, so either name reaches the same endpoint, and changing one
     * does not change the other.
     */
    String PUSH_GETCLIENTI_ID = "https://apis.shopapp.example/v20//Users/pushToken";//推送绑定clientId

    String ORDERSADD = "https://apis.shopapp.example/v20//orders/add";//新增订单

    String ORDER_GET_DETAILS = "https://apis.shopapp.example/v20//orders/details";//买卖订单明细

    String ORDERS_MESSAGE = "https://apis.shopapp.example/v20//Payments/create";//支付宝支付统一下单（获取订单支付信息）

    String PAY_FOR_CHECK = "https://apis.shopapp.example/v20//Payments/checkResult";//支付复查
    String ORDER_GET_SAMPLE = "https://apis.shopapp.example/v20//orders/sampleReceive";//样品收货确认
    String ORDER_SEND_SAMPLE = "https://apis.shopapp.example/v20//orders/sampleSend"; //样品发货确认
    String SENDORDERS_GOODS = "https://apis.shopapp.example/v20//Orders/sendGoods";//修改订单状态买家发货
    String GET_CATALOGS_TEXTURE = "https://apis.shopapp.example/v20//catalogs/texture";//获取文本
    String GET_BUSINESS_INTRODUCE = "https://apis.shopapp.example/v20//merchants/details";//商家介绍
    String GET_BRAND_GOODS = "https://apis.shopapp.example/v20//brands/goods";//品牌货牌详情
    String GET_CATEGORYS_GOODS = "https://apis.shopapp.example/v20//categorys/goods";//分类货品详情

    //    货架搜索
    String SEARCH_BYORDER = "https://apis.shopapp.example/v20//Search/index";//关键字搜索接口

    String EDIT_ADDRESS = "https://apis.shopapp.example/v20//useraddresses/edit";//编辑用户常用联系人（收货地址）
    String GET_USERMESSAGE = "https://apis.shopapp.example/v20//Users/sync";//资金上传接口
    String DELETE_ADDRESS = "https://apis.shopapp.example/v20//useraddresses/delete";//删除用户地址

    String UPDATE_SOFT = "https://apis.shopapp.example/v20//Softversions/latest"; //版本更新接口
    /**
     * Uses a host and path prefix different from both bases, although its path ends in
     * Payments/create like ORDERS_MESSAGE.
     */
    String PAY_FOR = "https://test.payapp.example/v16/Payments/create"; //支付宝接口
    String ORDER_CHANGE_STATUS = "https://apis.shopapp.example/v20//orders/updaterderStatus"; //订单状态变更(提交买件 商品/样品收货确认 成交退货)

    String GET_HOME = "https://apis.shopapp.example/v20//homes/index"; //获取首页数据
    String GET_HOME_AD = "https://apis.shopapp.example/v20//homes/ad";//请求广告
    String GET_BRAND_LIST = "https://apis.shopapp.example/v20//brands/index";//获取品牌列表

    String SEARCH_TAG = "https://apis.shopapp.example/v20//search/tags";//搜索关键字选项

    String HOT_SEARCH = "https://apis.shopapp.example/v20/Search/hotSearch";//搜索热词

    String SEARCH_DETAIL = "https://apis.shopapp.example/v20//search/goods";//搜索结果（可以为文字搜索，生成的标签，或标签选项，中的任何一个）

    String GET_USERS_PROFILE = "https://apis.shopapp.example/v20//Users/profile";//获取用户信息
    String DELETE_OFFER = "https://apis.shopapp.example/v20//Offers/delete";//删除订货单
    String GET_OFFER_PRICE_DETAILS = "https://apis.shopapp.example/v20//offers/details";//查询订货单详情
    String ADD_OFFER = "https://apis.shopapp.example/v20//offers/add";//新增订货单
    String ADD_SAMPLE = "https://apis.shopapp.example/v20//samples/add";//发起索样接口

    String ADD_SAMPLE_ORDER = "https://apis.shopapp.example/v20//Samples/addOrder";//索样订单支付


    String GET_WANT_ALL_INDEX = "https://apis.shopapp.example/v20//wants/index";//需求大厅首页数据
    String GET_WANT_ALL = "https://apis.shopapp.example/v20//wants/search";//需求大厅首页查询
    String GET_WANT_ADD = "https://apis.shopapp.example/v20//wants/add";//发布需求
    String GET_WANT_DETAILS = "https://apis.shopapp.example/v20//wants/details";//需求详情
    String MY_DELETE_WANTS = "https://apis.shopapp.example/v20//wants/delete";// 删除需求单

    String ORDER_DETAILS = "https://apis.shopapp.example/v20//Orders/details";// 订单详情
    String ORDER_GET_GOODS = "https://apis.shopapp.example/v20//Orders/receive";//去收货 （买方）
    String CHANGE_ORDER_STATUS = "https://apis.shopapp.example/v20//Orders/updateOrderStatus";//修改订单状态(买方平台审核，待卖家确认 卖家同意/拒绝订单)
    String ADD_ORDER = "https://apis.shopapp.example/v20//Orders/add";//新增订单（提交买件）

    String POST_CLIENTID = "https://apis.shopapp.example/v20//Users/pushToken";//推送绑定clientId

    String GET_ADVICES_ADD = "https://apis.shopapp.example/v20//Advices/add";

    /**
     * Not a compile-time constant, so it is evaluated once when the interface is first
     * initialized, from Environment.getExternalStorageDirectory() plus "/shopapp/avatar". A later
     * change in storage location is not picked up. The literal String constants, by contrast, are
     * inlined into callers when they compile, so changing one needs those callers recompiled.
     */
    String LOCAL_HEAD_IMG_DIR = Environment.getExternalStorageDirectory() + "/shopapp/avatar";
    /**
     * Derived from the directory above, so a storage root R gives R +
     * "/shopapp/avatar/headImg.png".
     */
    String LOCAL_HEAD_IMG_PATH = LOCAL_HEAD_IMG_DIR + "/headImg.png";//裁剪图片在手机中的本地路径

    String CHECK_USER_UPDATE = "https://apis.shopapp.example/v20//Users/update";//修改用户信息  改头像  真实姓名 真实头像
    String CHANGE_PASSWORD = "https://apis.shopapp.example/v20//Users/changePwd";//修改密码接口
    String UPDATE_USER_PHOTO = "https://apis.shopapp.example/v20//Users/updateAvatar";//修改头像
    String RESET_PWD = "https://apis.shopapp.example/v20//users/resetPwd";//重新设置密码
    String GET_MESSAGES = "https://apis.shopapp.example/v20//users/message"; //消息中心接口

    String OFFER_MONEY_SEND = "https://apis.shopapp.example/v20//users/offer";//赠送贴子到个人账户
    String OFFER_MONEY_GET = "https://apis.shopapp.example/v20//users/offerReceive";//提现到个人支付宝

    int CONSINT = 100;
    /**
     * Add and list use the address/ path, while edit, update, delete and set-default use
     * useraddresses/.
     */
    String ADD_ADDRESS = "https://apis.shopapp.example/v20//address/add";//新增收获地址
    String GET_ADDRESS = "https://apis.shopapp.example/v20//address/index";//获取收获地址
    String UPDATE_ADDRESS = "https://apis.shopapp.example/v20//useraddresses/update";//修改用户常用联系人（收货地址）
    String SET_DEFAULT_ADDRESS = "https://apis.shopapp.example/v20//useraddresses/addDefault";//设置默认地址

    String ORDER_SEND_GOODS = "https://apis.shopapp.example/v20//orders/send";//卖家发货
    String EXIT_LOGIN = "https://apis.shopapp.example/v20//users/exit";//退出登入

}
