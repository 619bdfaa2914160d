/*
 * Declares the app's HTTP endpoints for Retrofit: each method posts to a path relative to
 * RetrofitClient.getBaseUrl, sends its map entries as form fields and returns an RxJava Observable
 * whose item is the Gson-decoded response class. Several paths serve more than one method, such as
 * message.php for three message types and special.php for columns, column articles, news detail
 * and quick news. For these, the fields in the map decide what the server returns, and the caller
 * must pair them with the method whose result type matches. RetrofitClient.addCommonParams fills a
 * map with noncestr, stamp and signature, and uploadFile takes those same three values as separate
 * multipart parts.
 */
package com.yj.lh.api;

import com.yj.lh.base.BaseEntity;
import com.yj.lh.bean.app.AppGgDataBean;
import com.yj.lh.bean.app.ShareBean;
import com.yj.lh.bean.detail.NewsDetail;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.bean.market.MarketBean;
import com.yj.lh.bean.market.PriceBean;
import com.yj.lh.bean.me.BannerBean;
import com.yj.lh.bean.me.ChangeInfoBean;
import com.yj.lh.bean.me.FeedbackBean;
import com.yj.lh.bean.me.FollowBean;
import com.yj.lh.bean.me.InfoBean;
import com.yj.lh.bean.me.MeMsgNum;
import com.yj.lh.bean.me.MsgPlBean;
import com.yj.lh.bean.me.MsgTzBean;
import com.yj.lh.bean.me.UpLoadResult;
import com.yj.lh.bean.me.UpResult;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.me.login.Result;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.bean.news.ColumnBean;
import com.yj.lh.bean.news.HomeBean;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.bean.news.HotSearchTagBean;
import com.yj.lh.bean.news.WzSearchBean;
import com.yj.lh.bean.news.author.AuthorInformationBean;
import com.yj.lh.bean.news.author.DtBean;
import com.yj.lh.bean.news.author.JxplBean;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.bean.news.comment.SupportBean;
import com.yj.lh.bean.news.comment.UserCommentsBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * RetrofitClient.getService creates the implementation with Retrofit.create, so these declarations
 * are the whole client surface. Retrofit rejects a null field map, or one holding a null key or
 * value, with IllegalArgumentException. With the RxJava adapter no request goes out until the
 * Observable is subscribed, and each subscription sends its own request. Gson ignores JSON keys a
 * response class lacks and leaves the fields it doesn't find at their defaults. uploadFile is the
 * only multipart method: the list's parts are added as they were built, each carrying its own name
 * and headers, while noncestr, stamp and signature become parts named by their annotations.
 */
public interface ApiService {

    /*------------------登录-------------------------------------------------------------------*/
    //1、获取banner数据
    @FormUrlEncoded
    @POST("get_banner.php")
    Observable<BannerBean> getBanner(@FieldMap HashMap<String, String> map);

    //2、注册
    @FormUrlEncoded
    @POST("register.php")
    Observable<LoginBean> register(@FieldMap HashMap<String, String> map);

    //3、发送短信验证码
    @FormUrlEncoded
    @POST("sms.php")
    Observable<SmsBean> sendSms(@FieldMap HashMap<String, String> map);

    //4、登录
    @FormUrlEncoded
    @POST("login_v1.php")
    Observable<LoginBean> login(@FieldMap HashMap<String, String> map);

    //5、找回密码
    @FormUrlEncoded
    @POST("register_Retrieve.php")
    Observable<LoginBean> retrieveRegister(@FieldMap HashMap<String, String> map);

    //6、绑定手机号码
    @FormUrlEncoded
    @POST("bind_phone.php")
    Observable<Result> bindPhone(@FieldMap HashMap<String, String> map);

    //7、注销-（登出）
    @FormUrlEncoded
    @POST("logout.php")
    Observable<Result> logout(@FieldMap HashMap<String, String> map);




    /*------------------我的-------------------------------------------------------------------*/
    //1、编辑用户信息
    @FormUrlEncoded
    @POST("edit_info.php")
    Observable<UserInfo> editInfo(@FieldMap HashMap<String, String> map);

    //2、提交意见反馈
    @FormUrlEncoded
    @POST("feedback.php")
    Observable<FeedbackBean> sendFeedback(@FieldMap HashMap<String, String> map);

    //3、获取通知消息
    @FormUrlEncoded
    @POST("message.php")
    Observable<MsgTzBean> getTzMessages(@FieldMap HashMap<String, String> map);

    //3、获取评论消息
    @FormUrlEncoded
    @POST("message.php")
    Observable<MsgPlBean> getPlMessages(@FieldMap HashMap<String, String> map);

    //4、获取消息总数提醒
    @FormUrlEncoded
    @POST("message.php")
    Observable<MeMsgNum> getMessageCount(@FieldMap HashMap<String, String> map);

    //5、获取修改用户信息
    @FormUrlEncoded
    @POST("update.php")
    Observable<ChangeInfoBean> updateInfo(@FieldMap HashMap<String, String> map);



    //6、文件上传   @Part 请求非表单形式
    @Multipart
    @POST("upload.php")
    Observable<UpLoadResult> uploadFile(@Part List<MultipartBody.Part> map,
                                 @Part("noncestr") RequestBody noncestr,
                                 @Part("stamp") RequestBody stamp,
                                 @Part("signature") RequestBody signature);


    /***********************************************************************/

    @FormUrlEncoded
    @POST("get_banner.php")
    Observable<AppGgDataBean> getAppAd(@FieldMap HashMap<String, String> map);

    /**
     * Posts to inte.php; in a form-encoded request the fields travel in the body, so the trailing
     * '?' in the path carries no query values. The reply is decoded with ShareBean, the same class
     * recordStatistics uses for statistics.php, so both responses are read through one shape.
     */
    @FormUrlEncoded
    @POST("inte.php?")
    Observable<ShareBean> getIntegral(@FieldMap HashMap<String, String> map);

    /**
     * Sends the map to luck_draw.php and decodes the reply as UpResult. Like every form method
     * here, nothing is sent until the Observable is subscribed, so building it alone doesn't
     * trigger a draw, and subscribing twice sends two requests.
     */
    @FormUrlEncoded
    @POST("luck_draw.php")
    Observable<UpResult> luckDraw(@FieldMap HashMap<String, String> map);

    /**
     * special.php is shared with getSpecialNews, getNewsDetail and getKuaixun, and only the fields
     * in the map tell the server which of these to return. Gson fills only the ColumnBean fields
     * whose keys it finds, so a reply meant for one of the other methods can yield a mostly empty
     * ColumnBean instead of an obvious error.
     */
    @FormUrlEncoded
    @POST("special.php?")
    Observable<ColumnBean> getColumn(@FieldMap HashMap<String, String> map);


    /*------------------资讯-------------------------------------------------------------------*/
    /**
     * 首页数据
     */
    @FormUrlEncoded
    @POST("home.php?")
    Observable<HomeBean> getHome(@FieldMap HashMap<String, String> map);


    /**
     * 专栏文章列表
     */
    @FormUrlEncoded
    @POST("special.php?")
    Observable<HomeNewsItem.ResultBean.NewsBean> getSpecialNews(@FieldMap HashMap<String, String> map);


    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("myfavorite.php?")
    Observable<HomeNewsItem.ResultBean.NewsBean> getFavorites(@FieldMap HashMap<String, String> map);


    /*------------新闻详情-------------------------------------------------------------------*/
    /**
     * 新闻详情
     */
    @FormUrlEncoded
    @POST("special.php?")
    Observable<NewsDetail> getNewsDetail(@FieldMap HashMap<String, String> map);



    /**
     * Posts to attentArticle.php and decodes into InfoBean, not the
     * HomeNewsItem.ResultBean.NewsBean type that getSpecialNews, getFavorites and
     * getAuthorArticles share, so its results are read through a different class.
     */
    @FormUrlEncoded
    @POST("attentArticle.php?")
    Observable<InfoBean> getAttentArticles(@FieldMap HashMap<String, String> map);


    /*------------作者信息，区分用户-------------------------------------------------------------------*/
    /**
     * 获取用户信息，区分用户类型 个人作者页信息
     */
    @FormUrlEncoded
    @POST("userInfo.php?")
    Observable<AuthorInformationBean> getUserInfo(@FieldMap HashMap<String, String> map);


    /*------------------关注作者-----------------------------------------------------------------*/
    /**
     * 关注作者
     */
    @FormUrlEncoded
    @POST("attentAuthor.php?")
    Observable<BaseEntity> attentAuthor(@FieldMap HashMap<String, String> map);


    /*------------作者文章列表--------------------------*/
    /**
     * 作者文章列表
     */
    @FormUrlEncoded
    @POST("author_articleList.php?")
    Observable<HomeNewsItem.ResultBean.NewsBean> getAuthorArticles(@FieldMap HashMap<String, String> map);


    /*------------获取用户数据-----------------------------------------------------------------*/
    /**
     * 获取用户数据列表，区分（我的关注，我的粉丝,精选评论）
     */
    @FormUrlEncoded
    @POST("userDataList.php?")
    Observable<FollowBean> getUserFollowers(@FieldMap HashMap<String, String> map);



    /*-------------------我与他人的精选评论-------------------------------------*/
    /**
     * 我与他人的精选评论
     */
    @FormUrlEncoded
    @POST("userDataList.php?")
    Observable<JxplBean> getUserJxpl(@FieldMap HashMap<String, String> map);


    /*-------------------我与他人的动态----------------------------------*/
    /**
     * 我与他人的动态
     */
    @FormUrlEncoded
    @POST("userDynamic.php?")
    Observable<DtBean> getUserDynamic(@FieldMap HashMap<String, String> map);


    /*----------------------用户评论列表--------------------------------------------------*/
    /**
     * 获取用户评论列表
     */
    @FormUrlEncoded
    @POST("comment.php?")
    Observable<UserCommentsBean> getUserComments(@FieldMap HashMap<String, String> map);


    /*--------------------点赞、点踩评论----------------------------------------------------*/
    /**
     * 点赞、点踩评论
     */
    @FormUrlEncoded
    @POST("comment_support.php?")
    Observable<SupportBean> supportComment(@FieldMap HashMap<String, String> map);


    /*--------------------评论列表--------------------------------------------------*/
    /**
     * 评论内容列表
     */
    @FormUrlEncoded
    @POST("comment.php?")
    Observable<CommendBean> getComments(@FieldMap HashMap<String, String> map);


    /*----------------统计浏览量、分享量-------------------------------------------------------*/
    /**
     * 统计 浏览量 分享量
     */
    @FormUrlEncoded
    @POST("statistics.php?")
    Observable<ShareBean> recordStatistics(@FieldMap HashMap<String, String> map);



    /*--------------------搜索--------------------------------------------------*/
    /**
     * 热门搜索
     */
    @FormUrlEncoded
    @POST("topsearchList.php")
    Observable<HotSearchTagBean> getHotSearchTags(@FieldMap HashMap<String, String> map);

    /**
     * 搜索数据
     */
    @FormUrlEncoded
    @POST("articleSearch.php?")
    Observable<WzSearchBean> searchArticles(@FieldMap HashMap<String, String> map);


    /*------------------行情-----------------------------------------------------------*/
    /**
     * 快讯
     */
    @FormUrlEncoded
    @POST("special.php?")
    Observable<KuaixunBean> getKuaixun(@FieldMap HashMap<String, String> map);

    /**
     * 价格数据
     */
    @FormUrlEncoded
    @POST("flash_price.php?")
    Observable<PriceBean> getFlashPrice(@FieldMap HashMap<String, String> map);


    /**
     * 行情
     */
    @FormUrlEncoded
    @POST("market.php?")
    Observable<MarketBean> getMarket(@FieldMap HashMap<String, String> map);


}
