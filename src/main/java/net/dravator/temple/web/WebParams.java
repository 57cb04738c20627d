package net.dravator.temple.web;

public interface WebParams {

	int PAGESIZE = 20;

	int REQUESTWEBDATE = 10 * 1000; // 缓存数据

    String NAMESPACE = "http://tempuri.org/";
    String ACCESSWEBURL = "http://ws.service.example/App_1_0_0/WebServiceData.asmx";
    String WEBSERVER_NAME = "http://ws.service.example/";


    int PAIKE =30009;//拍客

    String ADV_TYPEONE = "10001";// APP启动位

    String ADV_TYPETWO = "10002";// 资讯介绍页

    String ZIXUN_NEWS = "30002";// 政务新闻

    String ZIXUN_PIC = "30003";// 图片新闻

    String ZIXUN_VIDEO = "30004";// 视频新闻

    String ZIXUN_SUB = "30005";// 政务专情

	int ZIXUN = 30001;// 资讯

	int ZGWS_NEWS = 30002;// 政务新闻

	int VIDEO = 30004;// 视频

	int GOUZAIXIHU = 30006;// 匠心工作

	int ZIXUN_XHGS = 30007;// 匠心党建

	int ZIXUN_CZXH = 30008;// 城政快餐

	int ZIXUN_RMPK = 30010;// 人民评刊

    int BOKE =30009;//拍客

	int HELP = 30012;// 政务大厅

	int OUTLINE = 30013;// 区域概况

	String BOKE_PAIKE_30010 = "30010";// 人民拍客

	String BOKE_PAIKE_URL = "http://ws.service.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=%1$s";// 人民拍客地址

	String BOKE_BOKE_30011 = "30011";// 地标

    String ABOUT_HTML = "http://ws.service.example/App_1_0_0/Wap/wapAbout.aspx";// 关于我们


	String SHARE_CONTENT = "%1$s,%2$s分享自我的西湖 客户端,更多精彩请下载%3$s";

	int WEIBO = 30014;//微社区

    int CITY = 30018;//我的城市

    int TIANQI = 30015;//天气

    int LIFTCIRCLE = 30016; //生活圈

    int FRIENDS = 30017;

	long FTPSECALL24HOURS = 24 * 60 * 60 * 1000; // 用户数据更新

	String UPLOAD_HELP = "50003";// 百姓网

	String UPLOAD_BOKE_PIC = "50001";// 百姓博客（图片）

	String UPLOAD_BOKE_VIDEO = "50002";// 百姓博客（视频）

}
