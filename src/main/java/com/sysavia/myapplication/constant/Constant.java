package com.sysavia.myapplication.constant;

import android.os.Environment;

public interface Constant {
    String HOME_INDEXSHOP = "&what=main";//首页帮我买
    String HOME_INDEXSHOP_DETAIL = "&what=detail";//首页商品明细

    //    首页 专供产品
    String HOME_SUPPLY_DIRECT = "&what=main&productType=directProduct";

    //            首页 新品
    String HOME_MAIN_NEW = "&what=main&productType=newProduct";
    //            首页淘二手
    String HOME_POOP_OLD = "&what=main&productType=oldProduct";

    String MY_WANTS = "http://apis.shopapp.example/v20//users/wants"; //个人中心我的需求
    String MY_SHOP_SET = "&what=set";  //个人中心 我的购物车

    String USER_FAVORITES = "http://pro.api2.shopapp.example:8080/xpg//Users/favorites";//收藏列表
    String ADD_FAVORITE = "http://apis.shopapp.example/v20//Favorites/add";//新增收藏数据
    String DELETE_FAVORITE = "http://apis.shopapp.example/v20//Favorites/delete";//删除收藏接口

    String GET_TYPE = "http://apis.shopapp.example/v20//Catalogs/indexMobile";//获取大宗商品
    String SP_NAME = "config";

    String MY_COLLECT = "http://apis.shopapp.example/v20//users/favorites"; //个人中心我的收藏

    String GET_SID = "http://apis.shopapp.example/v20//users/active"; // 一次性获取sid（用于跳转页面）
    String BASE_URL = "http://apis.shopapp.example/v20/";//接口域名
    String BASE_ACTIVITY = "http://pro.api2.shopapp.example:8080/xpg/";//接口域名

    String URL_HOME_MYSHOP = "http://pro.api2.shopapp.example:8080/xpg/show/product?sid=";
    String URL_HOME_SUPPLY = "http://pro.api2.shopapp.example:8080/xpg/show/product?sid=";//帮我供
    String URL_HOME_POOP = "http://pro.api2.shopapp.example:8080/xpg/show/product?sid=";
    String URL_INDEXSHOP = "http://pro.api2.shopapp.example:8080/xpg/show/indexShop?sid="; //个人中心果店明细
    String URL_MYSHOP = "http://pro.api2.shopapp.example:8080/xpg/show/myShop?sid=";           //个人中心果店设置

    String BASE_SHARE_URL = "http://pro.api2.shopapp.example:8080/xpg/shareUrl/";//接口域名
    String GET_GOODSDETAIL = "http://pro.api2.shopapp.example:8080/xpg/Goods/goodsDetail";//分享 帮我买

    String LOGIN = "http://apis.shopapp.example/v20//users/login";//登入接口
    String REGISTER_CHECK = "http://apis.shopapp.example/v20//users/check";//验证账号是否注册
    String REGISTER = "http://apis.shopapp.example/v20//users/register";//注册新用户
    String GET_SMS = "http://apis.shopapp.example/v20//users/getSms";//获取短信验证码
    String GET_MERCHANTS = "http://pro.api2.shopapp.example:8080/xpg/Merchants/getMerchants";//直播果店获取
    String GET_ADDMERCHANTS = "http://pro.api2.shopapp.example:8080/xpg/Merchants/addMerchants";//直播果店保存
    String GET_MERCHANTSDETAIL = "http://pro.api2.shopapp.example:8080/xpg/Merchants/getMerchantsDetail";//直播果店详情
    String GET_MACTIVITY = "http://pro.api2.shopapp.example:8080/xpg//Activity/getActivity";//促销活动
    String GET_SHARE_URLDETAIL = "http://pro.api2.shopapp.example:8080/xpg/shareUrl/UrlDetail ";//二维码
    String GET_GOODSADD = "http://pro.api2.shopapp.example:8080/xpg/Goods/goodsAdd";//帮我买信息新增
    String GET_TALENTFILE = "http://pro.api2.shopapp.example:8080/xpg/Iflytek/ossUpload";//讯飞录音文件上传
    String GET_PRODUCT_DETAIL_NEW = "http://pro.api2.shopapp.example:8080/xpg//goods/details";//新获取商品详情


    String PUSH_GETCLIENTI_ID = "http://apis.shopapp.example/v20//Users/pushToken";//推送绑定clientId

    String ORDERSADD = "http://apis.shopapp.example/v20//orders/add";//新增订单

    String ORDER_GET_DETAILS = "http://apis.shopapp.example/v20//orders/details";//买卖订单明细

    String ORDERS_MESSAGE = "http://apis.shopapp.example/v20//Payments/create";//支付宝支付统一下单（获取订单支付信息）

    String PAY_FOR_CHECK = "http://apis.shopapp.example/v20//Payments/checkResult";//支付复查
    String ORDER_GET_SAMPLE = "http://apis.shopapp.example/v20//orders/sampleReceive";//样品收货确认
    String ORDER_SEND_SAMPLE = "http://apis.shopapp.example/v20//orders/sampleSend"; //样品发货确认
    String SENDORDERS_GOODS = "http://apis.shopapp.example/v20//Orders/sendGoods";//修改订单状态买家发货
    String GET_CATALOGS_TEXTURE = "http://apis.shopapp.example/v20//catalogs/texture";//获取文本
    String GET_BUSINESS_INTRODUCE = "http://apis.shopapp.example/v20//merchants/details";//商家介绍
    String GET_BRAND_GOODS = "http://apis.shopapp.example/v20//brands/goods";//品牌货牌详情
    String GET_CATEGORYS_GOODS = "http://apis.shopapp.example/v20//categorys/goods";//分类货品详情

    //    货架搜索
    String SEARCH_BYORDER = "http://apis.shopapp.example/v20//Search/index";//关键字搜索接口

    String EDIT_ADDRESS = "http://apis.shopapp.example/v20//useraddresses/edit";//编辑用户常用联系人（收货地址）
    String GET_USERMESSAGE = "http://apis.shopapp.example/v20//Users/sync";//资金上传接口
    String DELETE_ADDRESS = "http://apis.shopapp.example/v20//useraddresses/delete";//删除用户地址

    String UPDATE_SOFT = "http://apis.shopapp.example/v20//Softversions/latest"; //版本更新接口
    String PAY_FOR = "http://test.payapp.example/v16/Payments/create"; //支付宝接口
    String ORDER_CHANGE_STATUS = "http://apis.shopapp.example/v20//orders/updaterderStatus"; //订单状态变更(提交买件 商品/样品收货确认 成交退货)

    String GET_HOME = "http://apis.shopapp.example/v20//homes/index"; //获取首页数据
    String GET_HOME_AD = "http://apis.shopapp.example/v20//homes/ad";//请求广告
    String GET_BRAND_LIST = "http://apis.shopapp.example/v20//brands/index";//获取品牌列表

    String SEARCH_TAG = "http://apis.shopapp.example/v20//search/tags";//搜索关键字选项

    String HOT_SEARCH = "http://apis.shopapp.example/v20/Search/hotSearch";//搜索热词

    String SEARCH_DETAIL = "http://apis.shopapp.example/v20//search/goods";//搜索结果（可以为文字搜索，生成的标签，或标签选项，中的任何一个）

    String GET_USERS_PROFILE = "http://apis.shopapp.example/v20//Users/profile";//获取用户信息
    String DELETE_OFFER = "http://apis.shopapp.example/v20//Offers/delete";//删除订货单
    String GET_OFFER_PRICE_DETAILS = "http://apis.shopapp.example/v20//offers/details";//查询订货单详情
    String ADD_OFFER = "http://apis.shopapp.example/v20//offers/add";//新增订货单
    String ADD_SAMPLE = "http://apis.shopapp.example/v20//samples/add";//发起索样接口

    String ADD_SAMPLE_ORDER = "http://apis.shopapp.example/v20//Samples/addOrder";//索样订单支付


    String GET_WANT_ALL_INDEX = "http://apis.shopapp.example/v20//wants/index";//需求大厅首页数据
    String GET_WANT_ALL = "http://apis.shopapp.example/v20//wants/search";//需求大厅首页查询
    String GET_WANT_ADD = "http://apis.shopapp.example/v20//wants/add";//发布需求
    String GET_WANT_DETAILS = "http://apis.shopapp.example/v20//wants/details";//需求详情
    String MY_DELETE_WANTS = "http://apis.shopapp.example/v20//wants/delete";// 删除需求单

    String ORDER_DETAILS = "http://apis.shopapp.example/v20//Orders/details";// 订单详情
    String ORDER_GET_GOODS = "http://apis.shopapp.example/v20//Orders/receive";//去收货 （买方）
    String CHANGE_ORDER_STATUS = "http://apis.shopapp.example/v20//Orders/updateOrderStatus";//修改订单状态(买方平台审核，待卖家确认 卖家同意/拒绝订单)
    String ADD_ORDER = "http://apis.shopapp.example/v20//Orders/add";//新增订单（提交买件）

    String POST_CLIENTID = "http://apis.shopapp.example/v20//Users/pushToken";//推送绑定clientId

    String GET_ADVICES_ADD = "http://apis.shopapp.example/v20//Advices/add";

    String LOCAL_HEAD_IMG_DIR = Environment.getExternalStorageDirectory() + "/shopapp/avatar";
    String LOCAL_HEAD_IMG_PATH = LOCAL_HEAD_IMG_DIR + "/headImg.png";//裁剪图片在手机中的本地路径

    String CHECK_USER_UPDATE = "http://apis.shopapp.example/v20//Users/update";//修改用户信息  改头像  真实姓名 真实头像
    String CHANGE_PASSWORD = "http://apis.shopapp.example/v20//Users/changePwd";//修改密码接口
    String UPDATE_USER_PHOTO = "http://apis.shopapp.example/v20//Users/updateAvatar";//修改头像
    String RESET_PWD = "http://apis.shopapp.example/v20//users/resetPwd";//重新设置密码
    String GET_MESSAGES = "http://apis.shopapp.example/v20//users/message"; //消息中心接口

    String OFFER_MONEY_SEND = "http://apis.shopapp.example/v20//users/offer";//赠送贴子到个人账户
    String OFFER_MONEY_GET = "http://apis.shopapp.example/v20//users/offerReceive";//提现到个人支付宝

    int CONSINT = 100;
    String ADD_ADDRESS = "http://apis.shopapp.example/v20//address/add";//新增收获地址
    String GET_ADDRESS = "http://apis.shopapp.example/v20//address/index";//获取收获地址
    String UPDATE_ADDRESS = "http://apis.shopapp.example/v20//useraddresses/update";//修改用户常用联系人（收货地址）
    String SET_DEFAULT_ADDRESS = "http://apis.shopapp.example/v20//useraddresses/addDefault";//设置默认地址

    String ORDER_SEND_GOODS = "http://apis.shopapp.example/v20//orders/send";//卖家发货
    String EXIT_LOGIN = "http://apis.shopapp.example/v20//users/exit";//退出登入

}
