/*
 * Builds one remote web-service request per public method and returns the parsed CommentObject
 * reply. Each method fills the shared pairs list with named string parameters. It then wraps that
 * list in a new RequestWebParamEntity with the remote method name, CommentObject as the parent
 * type and an element type for parsing, and hands it to
 * InterfaceToAccess.getIns().getwsByMethodRequestData. Callers reach the class through getIns, so
 * every caller works with the one eagerly created instance and its single pairs list. Methods that
 * send parameters clear that list before filling it, while requests without parameters pass null
 * or an empty list. A few requests also set the setboke or setIsache flag on the request entity.
 */
package net.dravator.temple.webdataoper.dao;

import android.text.TextUtils;

import com.photo.ui.PhotoEntity;

import java.util.ArrayList;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.temple.app.update.UpdateApkVerinfo;
import net.dravator.temple.entity.BoKeChildEntity;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.DynamicListEntity;
import net.dravator.temple.entity.FTPEntity;
import net.dravator.temple.entity.HelpEntity;
import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.temple.entity.LifeListEntity;
import net.dravator.temple.entity.MainWearthShowEntity;
import net.dravator.temple.entity.NewsCommentEntity;
import net.dravator.temple.entity.StartImage;
import net.dravator.temple.entity.UploadColumnEntity;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.entity.WeiBoEntity;
import net.dravator.temple.entity.ZiXunColEntity;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.web.RequestWebParamEntity;
import net.dravator.widget.largeslideing.IndexAvdEntity;

import org.apache.http.message.BasicNameValuePair;

/**
 * 需要统一传入一个实体类用来解析的实体类
 */
public class BusinessProcessing {

    /**
     * Reused by every request method rather than allocated per call, and shared by all callers
     * through the single instance that getIns returns. Each method that uses it clears it first,
     * so parameters from the previous request are not sent again.
     */
    private ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
    /**
     * Created once when the class loads; getIns always returns this same object, so all callers
     * share its pairs list.
     */
    static BusinessProcessing businessProcessing = new BusinessProcessing();

    public static BusinessProcessing getIns() {
        return businessProcessing;
    }

    /**
     * 获取头条数据
     */
    public CommentObject getwsGetAdvert(String classifyId) {
        // Clearing first drops whatever the last request left in the shared list; every later
        // method that sends parameters starts the same way.
        pairs.clear();
        pairs.add(new BasicNameValuePair("classifyId", classifyId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        // The reply is parsed as a CommentObject whose entries are of the child class, here
        // IndexAvdEntity. The request methods below differ mainly in this child class, the pairs
        // and the remote method name.
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(IndexAvdEntity.class);
        requestWebParamEntity.setMethodName("wsGetAdvert");
        // Returns the object produced by InterfaceToAccess, which casts the result of
        // WebDataSubmitUtil.getWebServiceData to CommentObject.
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取微博标签
     */
    public CommentObject getwsGetClassifyWeiBoRing(String classifyId) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("classifyId", classifyId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // Same remote method wsGetClassify and the same classifyId pair as getwsGetClassify, but
        // the reply entries are parsed into WeiBoEntity instead of PagingEntity.
        requestWebParamEntity.setChildClass(WeiBoEntity.class);
        requestWebParamEntity.setMethodName("wsGetClassify");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取栏目信息
     */
    public CommentObject getwsGetClassify(String classifyId) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("classifyId", classifyId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // PagingEntity here and WeiBoEntity in getwsGetClassifyWeiBoRing, so the same request
        // yields different element types depending on which Java method is called.
        requestWebParamEntity.setChildClass(PagingEntity.class);
        requestWebParamEntity.setMethodName("wsGetClassify");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取帮助列表
     */
    public CommentObject getwsGetHelpList(int pageNo) {
        pairs.clear();
        // The int page number becomes text by string concatenation; for example, pageNo 3 is sent
        // as "3".
        pairs.add(new BasicNameValuePair("pageNo", pageNo + ""));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(HelpEntity.class);
        requestWebParamEntity.setMethodName("wsGetHelpList");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取图集列表
     */
    public CommentObject getwsGetAtlas(int pageNo, String newsId) {
        pairs.clear();
        // Concatenating a String with "" leaves it unchanged, but a null newsId turns into the
        // text "null" instead of staying null.
        pairs.add(new BasicNameValuePair("newsId", newsId + ""));
        pairs.add(new BasicNameValuePair("pageNo", pageNo + ""));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(PhotoEntity.class);
        requestWebParamEntity.setMethodName("wsGetAtlas");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取传播列表
     */
    public CommentObject getwsGetCastListMessage(String classifyId, int pageNO, int sortType) {
        pairs.clear();
        // classifyId gets the same concatenation, so a null is sent as "null". The two ints are
        // converted the same way; for example, pageNO 2 and sortType 1 become "2" and "1".
        pairs.add(new BasicNameValuePair("classifyId", classifyId + ""));
        pairs.add(new BasicNameValuePair("pageNo", pageNO + ""));
        pairs.add(new BasicNameValuePair("sortType", sortType + ""));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(BoKeChildEntity.class);
        requestWebParamEntity.setMethodName("wsGetCastListMessage");
        // setboke(true) is set only here and in getwsGetNewsList.
        requestWebParamEntity.setboke(true);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取资讯列表数据，sortType 不会发送
     */
    public CommentObject getwsGetNewsList(String classifyId, int pageNO, int sortType) {
        pairs.clear();
        // Unlike getwsGetCastListMessage, classifyId is passed as is, so a null stays null rather
        // than becoming "null".
        pairs.add(new BasicNameValuePair("classifyId", classifyId));
        pairs.add(new BasicNameValuePair("pageNo", pageNO + ""));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(ZiXunNewsEntity.class);
        requestWebParamEntity.setMethodName("wsGetNewsList");
        // Shares the setboke flag with getwsGetCastListMessage, although this reply is parsed into
        // ZiXunNewsEntity entries.
        requestWebParamEntity.setboke(true);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 资讯标签
     */
    public CommentObject getwsGetNewsClassify() {
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        // No parameters are sent: pairs is set to null, and the shared list is neither cleared nor
        // used.
        requestWebParamEntity.setPairs(null);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(ZiXunColEntity.class);
        requestWebParamEntity.setMethodName("wsGetNewsClassify");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取注册回复数据
     */
    public CommentObject getwsSetUserRegister(String account, String pwd,
                                              String MethodName) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("account", account));
        pairs.add(new BasicNameValuePair("pwd", pwd));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(UserEntity.class);
        // The remote method name comes from the caller, so the same account and pwd pairs and
        // UserEntity parsing serve whichever method the caller names.
        requestWebParamEntity.setMethodName(MethodName);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取个人动态上传数据
     */
    public CommentObject getwsSetUserDynamic(String uId, String udContent,
                                             String udType, String udProgId, String MethodName) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("uId", uId));
        pairs.add(new BasicNameValuePair("udContent", udContent));
        pairs.add(new BasicNameValuePair("udType", udType));
        pairs.add(new BasicNameValuePair("udProgId", udProgId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // No child class is set, so only the CommentObject parent type is given for parsing the
        // reply.
        requestWebParamEntity.setChildClass(null);
        // The caller chooses the remote method that receives these four dynamic fields.
        requestWebParamEntity.setMethodName(MethodName);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 个人动态获取信息
     */
    public CommentObject wsGetUserDynamic(String uid, String pageNo) {
        pairs.clear();
        // The user id comes from the caller here, not from App as in the upload and comment
        // requests; both values are sent unchanged as strings.
        pairs.add(new BasicNameValuePair("uId", uid));
        pairs.add(new BasicNameValuePair("pageNo", pageNo));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(DynamicListEntity.class);
        requestWebParamEntity.setMethodName("wsGetUserDynamic");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取链接ftp地址
     */
    public CommentObject getwsGetFtpMessage() {
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        // Passes null instead of the shared list, because this request takes no parameters.
        requestWebParamEntity.setPairs(null);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(FTPEntity.class);
        // The remote name wsGetDesFtpMessage differs from this method's name; the reply is parsed
        // into FTPEntity.
        requestWebParamEntity.setMethodName("wsGetDesFtpMessage");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 上传传播数据
     */
    public CommentObject getwsSetCastMessage(String title, String content,
                                             String casType, String resUrl, String MethodName, String typeId) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("title", title));
        pairs.add(new BasicNameValuePair("content", content));
        // uId is read from App.getInstance().getUid() at call time rather than taken from a
        // parameter.
        pairs.add(new BasicNameValuePair("uId", App.getInstance().getUid()));
        pairs.add(new BasicNameValuePair("casType", casType));
        pairs.add(new BasicNameValuePair("resUrl", resUrl));
        // resUrl is sent a second time under the headImg key, so both keys carry the same value.
        pairs.add(new BasicNameValuePair("headImg",
                resUrl));
        pairs.add(new BasicNameValuePair("typeId", typeId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // No child class is set, so the reply is parsed only as a CommentObject; the remote method
        // name is supplied by the caller.
        requestWebParamEntity.setChildClass(null);
        requestWebParamEntity.setMethodName(MethodName);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 评论新闻方法
     */
    public CommentObject getwsSetNewsComment(String progId, String progType,
                                             String comment, String replyId, String MethodName) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("progId", progId));
        pairs.add(new BasicNameValuePair("progType", progType));
        pairs.add(new BasicNameValuePair("comment", comment));
        // The commenting user's id comes from App, not from the caller.
        pairs.add(new BasicNameValuePair("uId", App.getInstance().getUid()));
        // replyId is sent exactly as given, including null.
        pairs.add(new BasicNameValuePair("replyId", replyId));

        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // Parsed into NewsCommentEntity, the same type getNewsComment uses for the comment list.
        requestWebParamEntity.setChildClass(NewsCommentEntity.class);
        requestWebParamEntity.setMethodName(MethodName);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取新闻评论
     */
    public CommentObject getNewsComment(String progId, String progType,
                                        String pageno) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("progId", progId));
        pairs.add(new BasicNameValuePair("progType", progType));
        // pageno is already a String, so the concatenation only turns a null into "null".
        pairs.add(new BasicNameValuePair("pageNo", pageno + ""));

        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(NewsCommentEntity.class);
        requestWebParamEntity.setMethodName("wsGetNewsCommentList");
        // setIsache(false) is set here and in wsUpdateClientId, wsGetStartImage and
        // wsGetUploadClassify. Every other request leaves the flag unset.
        requestWebParamEntity.setIsache(false);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 商店推荐栏目
     */
    public CommentObject getwsGetShopRecommendList() {
        // The list is cleared and passed empty rather than null, unlike the other parameterless
        // requests such as getwsGetNewsClassify.
        pairs.clear();
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(LeftCircleMainEntity.class);
        requestWebParamEntity.setMethodName("wsGetShopRecommendList");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取商店类型
     */
    public CommentObject getwsGetShopTypeList(String classifyPid) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("classifyPid", classifyPid));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // Uses the same LeftCircleMainEntity parsing as getwsGetShopRecommendList, with
        // classifyPid as the only parameter.
        requestWebParamEntity.setChildClass(LeftCircleMainEntity.class);
        requestWebParamEntity.setMethodName("wsGetShopTypeList");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 上传头像名称
     */
    public CommentObject getwsUploadHeadMsg(String MethodName, String uId,
                                            String headImg) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("uId", uId));
        pairs.add(new BasicNameValuePair("headImg", headImg));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(UserEntity.class);
        // The caller names the remote method; the reply is parsed into UserEntity as in
        // registration.
        requestWebParamEntity.setMethodName(MethodName);
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取商店信息列表，空的栏目编号按 "0" 发送
     */
    public CommentObject getwsGetShopInfoList(String classifyId,
                                              String classifyPid, String keyWords, String pageNo) {
        pairs.clear();
        // TextUtils.isEmpty is true for both null and "", so either sends "0". For example, a null
        // classifyId and a classifyPid of "12" send "0" and "12".
        pairs.add(new BasicNameValuePair("classifyId",
                TextUtils.isEmpty(classifyId) ? "0" : classifyId));
        pairs.add(new BasicNameValuePair("classifyPid",
                TextUtils.isEmpty(classifyPid) ? "0" : classifyPid));
        // keyWords and pageNo get no default and are sent exactly as passed, including null.
        pairs.add(new BasicNameValuePair("keyWords", keyWords));
        pairs.add(new BasicNameValuePair("pageNo", pageNo));

        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(LifeListEntity.class);
        requestWebParamEntity.setMethodName("wsGetShopInfoList");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取新闻详情消息
     */
    public CommentObject getwsGetNewsInfo(String id, String newType,
                                          String typeId) {
        pairs.clear();
        // All three identifiers are sent unchanged. The detail reply is parsed into
        // ZiXunNewsEntity, the same type as the news list.
        pairs.add(new BasicNameValuePair("id", id));
        pairs.add(new BasicNameValuePair("newType", newType));
        pairs.add(new BasicNameValuePair("typeId", typeId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(ZiXunNewsEntity.class);
        requestWebParamEntity.setMethodName("wsGetNewsInfo");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 提交反馈
     */
    public CommentObject postwsSetUserFeedback(String email, String fbContents) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("email", email));
        // The user id goes under the lowercase key uid here, filled from App rather than from a
        // parameter.
        pairs.add(new BasicNameValuePair("uid", App.getInstance().getUid()));
        pairs.add(new BasicNameValuePair("fbContents", fbContents));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        // No child class is set, so the reply is parsed only as a CommentObject.
        requestWebParamEntity.setChildClass(null);
        requestWebParamEntity.setMethodName("wsSetUserFeedback");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 判断版本
     */
    public CommentObject wsVerCheckUpdate(String verCode, String PhoneType) {
        pairs.clear();
        // verCode and PhoneType are sent as the caller gives them; the reply entries are parsed
        // into UpdateApkVerinfo.
        pairs.add(new BasicNameValuePair("verCode", verCode));
        pairs.add(new BasicNameValuePair("PhoneType", PhoneType));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(UpdateApkVerinfo.class);
        requestWebParamEntity.setMethodName("wsVerCheckUpdate");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取好友动态数据
     */
    public CommentObject wsGetFriendsDynamic(String pageNo) {
        pairs.clear();
        pairs.add(new BasicNameValuePair("pageNo", pageNo));
        // The current user's id comes from App, so the page number is the only value the caller
        // chooses.
        pairs.add(new BasicNameValuePair("uId", App.getInstance().getUid()));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(UserEntity.class);
        requestWebParamEntity.setMethodName("wsGetFriendsDynamic");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取天气状况
     */
    public CommentObject wsGetWeather() {
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        // No parameters are sent; pairs is null and the reply is parsed into MainWearthShowEntity.
        requestWebParamEntity.setPairs(null);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(MainWearthShowEntity.class);
        requestWebParamEntity.setMethodName("wsGetWeather");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 更新ID
     */
    public CommentObject wsUpdateClientId(String cilentId) {
        pairs.clear();
        // The key is spelled cilentId, matching the parameter; the reply is parsed with
        // MainWearthShowEntity, the same type as wsGetWeather.
        pairs.add(new BasicNameValuePair("cilentId", cilentId));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(MainWearthShowEntity.class);
        requestWebParamEntity.setIsache(false);
        requestWebParamEntity.setMethodName("wsUpdateClientId");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取启动时间图片
     */
    public CommentObject wsGetStartImage(String res) {
        pairs.clear();
        // res is the only parameter and is sent unchanged.
        pairs.add(new BasicNameValuePair("res", res));
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        requestWebParamEntity.setPairs(pairs);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(StartImage.class);
        requestWebParamEntity.setIsache(false);
        requestWebParamEntity.setMethodName("wsGetStartImage");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }

    /**
     * 获取上传栏目列表数据
     */
    public CommentObject wsGetUploadClassify() {
        RequestWebParamEntity requestWebParamEntity = new RequestWebParamEntity();
        // Passes null pairs, and like the other setIsache(false) requests it turns that flag off.
        requestWebParamEntity.setPairs(null);
        requestWebParamEntity.setParentClass(CommentObject.class);
        requestWebParamEntity.setChildClass(UploadColumnEntity.class);
        requestWebParamEntity.setIsache(false);
        requestWebParamEntity.setMethodName("wsGetUploadClassify");
        return InterfaceToAccess.getIns().getwsByMethodRequestData(
                requestWebParamEntity);
    }
}
