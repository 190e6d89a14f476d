/*
 * Collects the server request addresses as interface constants. Every field in an interface is
 * implicitly public static final, so callers read them directly, for example
 * Services_Interface.updateVersion. Each address except AccountInfo is domain plus a path, so
 * changing domain moves all of them at once. Because they are compile-time constants, classes that
 * use them carry the values inlined and must be recompiled after a change. UpdateApp passes
 * updateVersion, with an empty parameter map, to HttpUtil.getRequestUrl.
 */
package com.example.achc.achcywapptest.utils;

public interface Services_Interface {
    /**
     * The base for every address below: plain http with an explicit port and a context path, to
     * which each constant appends its own segment.
     */
    String domain = "http://testserver.example:38831/ywwtdapi";
    /**
     * Unlike every other constant here it has no domain prefix, so it is a bare name rather than a
     * full request address.
     */
    String AccountInfo = "AccountInfo";
    String getCustomer = domain + "/getCustomer";//客户列表
    String updateCustomer = domain + "/modifycustomer";//修改客户信息
    String ACCOUNT = domain + "/querydzd";//额度明细
    String getYzm1 = domain + "/verifyChangeNameCode";
    String queryCar = domain + "/QueryTruck";//获取车辆信息
    String deleteCar = domain + "/DeleteTruck";//删除车辆
    String modifyTruck = domain + "/modifyTruck";//修改车辆信息
    String bdcar = domain + "/addTruck";//绑定车辆
    String queryPeople = domain + "/QueryPhone";//获取电话信息
    String deletePeople = domain + "/DeletePhone";//删除提货人
    String bdpeople = domain + "/addPhone";//绑定电话

    /**
     * 验证码
     */
    //---------------------------------验证码-----------------------------------
    String qu = domain + "/verifyRegistCode";//获取验证码


    /**
     * 登录注册
     */
    //---------------------------------登录注册----------------------------------
    String login = domain + "/mLogin";
    /**
     * The segment after domain must match the server path exactly, including mixed case such as
     * mLogin and queryuser; URL paths are case-sensitive.
     */
    String regist1 = domain + "/regist";
    String changepwd = domain + "/modifypassword";
    String checkpassword = domain + "/checkpassword";//验证原密码
    String forgetpwd = domain + "/forgetPass";//忘记重置密码
    String queryuser = domain + "/queryuser";//检测用户账号是否存在

    /**
     * 地址相关
     */
    //---------------------------------地址相关----------------------------------
    String Changearriveplace = domain + "/Changearriveplace";
    String deletearriveplace = domain + "/Deletearriveplace";
    String queryarriveplace = domain + "/Queryarriveplace";
    String setnewarriveplace = domain + "/setnewarriveplace";

    /**
     * 首页
     */
    //---------------------------------人民币头部金额相关-----------------------------------
    String getHomeTotal = domain + "/sap/ZWTSD_GET_KUNNR_CREDIT_FKIMG";
    //---------------------------------委托单列表相关----------------------------------
    String getLikpTotal = domain + "/sap/ZWTSD_GET_LIKP_TOTAL";
    /**
     * Paths under /sap/ keep their uppercase segments exactly as written; changing their case
     * produces a different address.
     */
    String getLikpDetail = domain + "/sap/ZWTSD_GET_LIKP_DETAIL";
    String getCustom = domain + "/sap/ZWTSD_GET_CUSTOMER_CREDIT";
    String setemail = domain + "/setemail";//设置可以查看客户的沟通邮箱，主要用于给客户发送通知邮件
    String sendemailyewu = domain + "/sendemailyewu";//发送给业务的邮件
    String getOrder = domain + "/sap/ZWTSD_GET_KUNNR_ORDERS";
    String getOrderDesc = domain + "/sap/ZWTSD_GET_ORDERS_KUNNR";
    String getPayment = domain + "/sap/ZWTSD_GET_PAYMENT";
    String queryLatestHyd = domain + "/querylatesthyd";
    String queryHyd = domain + "/queryhyd";

    /**
     * 我的委托单、创建委托单
     */
    //---------------------------------我的委托单、创建委托单----------------------------------
    String wtcxtj = domain + "/query";//委托单状态统计
    String wtcxzt = domain + "/queryother";//按委托单或委托单状‎查询
    String wtmx = domain + "/queryfrmno";//查委托单明细
    /**
     * Creating an entry uses the /notes/ path, while scwt below uses /sap/, so they are two
     * distinct endpoints, not aliases of one another.
     */
    String cjwt = domain + "/notes/notescreate";//创建委托单
    String deleteEntrustdec = domain + "/notes/DeleteEntrustdec";//删除委托信息
    String scwt = domain + "/sap/ZSD_CREATE_BILL";//生成委托单
    String WLMXZ = domain + "/sap/ZWTSD_KUNNR_WLMXZ";//查找物流明细
    String queryddno = domain + "/queryddno";//获取要到地点
    String queryTruckDetail = domain + "/QueryTruckDetail";//车辆详情查询
    String queryMessage = domain + "/Queryedithistoryfrmno";//查询委托单修改内容
    String updateFlag = domain + "/updatehistory";
    /**
     * Sits directly under domain, with no /sap/ or /notes/ segment.
     */
    String upload = domain + "/upload";//上传回执单

    //版本相关
    //---------------------------------版本相关----------------------------------
    String updateVersion = domain + "/QueryVersion";
}
