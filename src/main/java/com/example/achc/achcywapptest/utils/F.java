/*
 * Holds app-wide mutable state as public static fields that any class can read and overwrite
 * directly, with no accessors or synchronization. Values last for the life of the process unless
 * some code resets them. Fields without an initializer start as null, so readers must check them
 * before use; the rest start empty, at zero or at fixed defaults.
 */
package com.example.achc.achcywapptest.utils;

public class F {

    /**
     * These three start at zero and false; UpdateApp keeps its own private version fields and does
     * not read or write them.
     */
    public static Integer clientVersion = 0;
    public static Integer serverVersion = 0;
    public static Boolean force = false;

    /**
     * Boxed Integer fields with no initializer, like this one, start as null, so unboxing one into
     * an int before it is set throws NullPointerException.
     */
    public static Integer historyId;//历史委托单id
    public static String frmNo; //历史委托单号
    public static String flag = "*";

    public static String versiondiff = "";

    public static String pernrname; //办理人姓名

    public static Integer peopleid; //提货人id
    public static String peoplename;
    public static String peopleno;
    public static String thrname = "";//提货人姓名
    public static String thrtel = "";//提货人电话

    public static Integer carid;
    public static String carname;
    public static String carno;
    public static String carnumber;

    public static Integer bdpeople;
    public static Integer bdcar;
    public static Integer bdexpectedplace;

    /**
     * The yes/no answer is kept as a String here while the reason code sits in category as an
     * Integer, so compare this one against string values, not numbers.
     */
    public static String state; //是否可以新建委托单，com.example.achc.achcywapptest.utils.ShowWtdState,1可以，0不可以
    public static Integer category;//（判断是否可以新建委托单  0=可以  1=不可以（当前已处理五条委托单） 2=不可以（剩余额度为零） 3=不可以（五条委托单同时超过一天未跟进） 6=不可以（委托单流水号已达上限） ）
    public static String token = "";
    public static String usernname;
    public static String curkhname;
    public static String khdh;
    public static String khname;
    public static String querykhdh;
    public static Integer custid;
    public static String custname;
    public static String kkdye;
    public static String ykwtye;
    public static String yesfh;
    public static String vbeln;
    public static String colour = "";
    public static String fwtZl = "1A";
    public static String comjc;

    public static Integer isQueryForm;//从委托单列表点击查看详情或者修改为传1，用于信息确认页面显示

    public static Integer expectedplaceid;
    public static String expectedplace = "";

    public static String yddd = "";//要到地点名称
    public static String ddno = "";//地点代码
    /**
     * Java names are case-sensitive, so ddNo and ddno above are separate fields; ddno starts as an
     * empty string and ddNo as null.
     */
    public static String ddNo;
    public static String ddNum;

    //获取更新信息用到
    public static String sn = "";
    public static String phone;
    public static String email;


    //首页待处理（处理中、已处理、仓库回执）、处理中、已处理（已完成）
    public static Integer isqueryinfo = 0;
    /**
     * These amounts are kept as decimal text defaulting to 0.0, so they must be parsed before any
     * arithmetic.
     */
    public static String pushKkd = "0.0";
    public static String pushZrfh = "0.0";
    public static String pushYkwt = "0.0";
    public static String pushByfh = "0.0";
    public static String tag = "1"; //1：进入首页，2：进入委托单界面（处理中、已经处理、已完成共用）
    /**
     * Both page counters start at 1, so pages are counted from one, not zero.
     */
    public static Integer inpageid = 1;//当前在第几页
    public static Integer clickpage = 1;//当前第几页发生了点击事件，目的：重新加载时第一页不刷新数据，点击哪一页再刷新哪一页的数据

    //跑马灯（首页顶上的通知）
    public static String Checkmessage = "";
    public static String paomadeng = "";
    public static Integer noreadmessage = 0;//0：无新消息，1：有新消息

    //版本更新信息
    public static String updateAppTitle = "";
    public static String updateAppapkUrl = "";
    public static String updateAppContent = "";

    //客服信息
    public static String ywyTel = "东南区 000-0000001-0001\n" +
                                  "华中区 000-0000002-0001\n" +
                                  "西南区 000-0000003-0001";
}
