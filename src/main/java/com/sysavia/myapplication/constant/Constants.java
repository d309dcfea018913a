/*
 * Holds mutable static state shared by the whole process: the selected address, four category
 * lists, a string list, trading details, two need strings, a user detail object, a boolean flag
 * and several notification key strings. None of it is synchronized or final, so any class can read
 * or replace these values at any time.
 */
package com.sysavia.myapplication.constant;

import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.bean.TypeListEntity;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * Starts as null until something assigns it. Readers must check for null before use.
     */
    public static AddressListEntity.AddressDetails select_address;//选中当前地址
    /**
     * Each list starts empty rather than null. Reassigning the field swaps the list for every
     * reader, while clearing it empties the one shared instance.
     */
    public static List<TypeListEntity.TypeListDetail> materialList = new ArrayList<>();//材质 用途类别
    public static List<TypeListEntity.TypeListDetail> typelst = new ArrayList<>();//系统分配类别
    public static List<TypeListEntity.TypeListDetail> typelst_cz = new ArrayList<>();//材质
    public static List<TypeListEntity.TypeListDetail> typelst_yt = new ArrayList<>();//用途

    public static List<String> xs_drr = new ArrayList<>(); //下载图片标题地址
    public static TradinConditionsListEntity.TradinConditionsDetails xs_bean = new TradinConditionsListEntity.TradinConditionsDetails();//交易条件
    public static String need_number = "";
    public static String need_price = "";

    public static TransactionMyListEntity.UserDetail userDetail = new TransactionMyListEntity.UserDetail();//个人中心用户信息实体存储
    public static boolean isLoginHx = false;
    /**
     * Non-final, so unlike Constant values these keys can be reassigned at run time.
     */
    public static String REFSH_WAYBILL_DATA = "refsh_waybill_data"; // 清单
    public static String NOTIFY_DEL = "notify_del"; // 我的点击删除
    public static String NOTIFY_ED = "notify_ed"; //我的点击编辑
    public static String NOTIFY_CAL = "notify_cal";// 我的点击取消

    public static String NOTIFY_HOME="notify_home";
    public static String NOTIFY_MESSAGE = "notify_message";
}
