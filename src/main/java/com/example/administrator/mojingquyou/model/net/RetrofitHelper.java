/*
 * Builds Retrofit API clients and wraps each server endpoint in a static method that returns an
 * RxJava Observable for the caller to subscribe to. Every public method that returns an Observable
 * first calls intiRetrofit, which rebuilds the shared static retrofit and retrofitApi fields, and
 * then passes its arguments to the matching RetrofitApi method. Plain requests pass strings
 * straight through, while upload requests wrap text values with parseRequestBody into a map and
 * files into multipart parts. initOkHttp lazily creates a single disk-cached OkHttpClient held in
 * a static field. initCookieRetrofit builds a separate API instance whose client adds header
 * logging and a cookie interceptor.
 */
package com.example.administrator.mojingquyou.model.net;

import com.example.administrator.mojingquyou.app.App;
import com.example.administrator.mojingquyou.app.Constants;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintMessageList;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendAdd;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendAgreeAdd;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendDelete;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendList;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendModificationRemark;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponse;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsSearch;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupAdd;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupBuild;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupDelete;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupDissolve;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupInvite;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupList;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupQuit;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicAttention;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicHotValue;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfoLists;
import com.example.administrator.mojingquyou.model.bean.serviceBean.MapMessage;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicEvaluate;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttention;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicUpdatePic;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ServicePointMessage;
import com.example.administrator.mojingquyou.model.bean.userBean.CallHelpLocationPost;
import com.example.administrator.mojingquyou.model.bean.userBean.ChangePassword;
import com.example.administrator.mojingquyou.model.bean.userBean.Login;
import com.example.administrator.mojingquyou.model.bean.userBean.PersonInfoModification;
import com.example.administrator.mojingquyou.model.bean.userBean.Register;
import com.example.administrator.mojingquyou.model.bean.userBean.ResetPassword;
import com.example.administrator.mojingquyou.model.bean.userBean.UserFeedbackPost;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;

import rx.Observable;

/**
 * Every member is static and no instance state exists, so all callers share the same retrofit,
 * retrofitApi and okHttpClient fields.
 */
public class RetrofitHelper {
    // 服务器地址
    public static String url = "https://h5.app-server.example";
    /**
     * footprintUrl begins with a slash, so it can follow url directly. imageUrl repeats the host
     * of url and ends with a slash, so a relative image name can be appended to it as is.
     */
    public static String footprintUrl = "/travel_app/html/daily_map.html";
    public static String imageUrl = "https://h5.app-server.example/travel_app/";

    /**
     * Both fields are overwritten on every request method call, so each holds whichever instance
     * was built most recently. Each method reads retrofitApi immediately after rebuilding it.
     */
    private static Retrofit retrofit;
    private static RetrofitApi retrofitApi;

    /**
     * Stays null until initOkHttp first runs, and the null check there means it is built at most
     * once per process.
     */
    private static OkHttpClient okHttpClient = null;

    /**
     * Assigned only by initCookieRetrofit, and kept separate from retrofitApi so that
     * cookie-carrying requests use their own client.
     */
    private static RetrofitApi retrofitApiCookie;

    /**
     * Builds a new Retrofit without a client(...) call, so Retrofit creates its own default
     * OkHttpClient. Because url is read on each call, a reassigned url takes effect on the next
     * request.
     */
    private static void intiRetrofit(){
        retrofit = new Retrofit.Builder()
                .baseUrl(url)  // 域名  接口名称在请求参数
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持rxjava   添加Rxjava转换器
                .addConverterFactory(GsonConverterFactory.create())   // 添加Gson转换器
                .build();
        // create returns a dynamic proxy for the interface, so the paths, HTTP methods and
        // encodings come from the annotations in RetrofitApi, not from this class.
        retrofitApi = retrofit.create(RetrofitApi.class);
    }

    /**
     * The local okHttpClient shadows the static field, so the cached client is never touched here.
     * Because the cookie interceptor is an application interceptor, it runs before the network
     * interceptor, and the headers it adds appear in the HEADERS-level log, which shows request
     * and response lines and headers but not bodies.
     */
    private static void initCookieRetrofit(String cookie){
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .addInterceptor(new AddCookiesInterceptor(cookie)).build();
        // The local retrofit also shadows the static field, so only retrofitApiCookie keeps a
        // reference to the API built on the cookie client.
        Retrofit retrofit=new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)  // 域名  接口名称在请求参数
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持rxjava   添加Rxjava转换器
                .addConverterFactory(GsonConverterFactory.create())   // 添加Gson转换器
                .build();
        retrofitApiCookie = retrofit.create(RetrofitApi.class);
    }

//    注册
    public static Observable<Register> registerObservable(@Field("phone_number") String phone_number, @Field("user_password") String user_password){
        // The @Field annotations on these helper parameters have no effect, because Retrofit reads
        // them only on interface methods. Here the values are simply forwarded in order.
        intiRetrofit();
        // RxJavaCallAdapterFactory.create() yields synchronous observables, so nothing is sent
        // until subscription, and the call runs on the subscribing thread unless the caller
        // applies subscribeOn.
        return retrofitApi.register(phone_number,user_password);
    }

//     登录
    public static Observable<Login> loginObservable(@Field("user_name") String user_name, @Field("user_password") String user_password){
        intiRetrofit();
        return retrofitApi.login(user_name,user_password);
    }

//    修改密码
    public static Observable<ChangePassword> changePasswordObservable(@Field("phone_number") String phone_number, @Field("user_password") String user_password){
        intiRetrofit();
        return retrofitApi.observableChangePassword(phone_number,user_password);
    }

//    忘记密码操作
    public static Observable<ResetPassword> resetPasswordObservable(@Field("phone_number") String phone_number, @Field("old_password") String old_password,@Field("new_password") String new_password){
        intiRetrofit();
        return retrofitApi.observableResetPassword(phone_number,old_password,new_password);
    }

//    修改头像操作
    public static Observable<PersonInfoModification> personPhotoModificationObservable(String user_id, String user_icon_url, File file){
        // The map pairs each form field name with a text body, and the single file is sent
        // separately as a part named file that carries the file's own name. file must not be null,
        // because file.getName() is called on it without a check.
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(user_id));
        map.put("user_icon_url", parseRequestBody(user_icon_url));
        // multipart/form-data becomes the part's declared content type whatever the file holds, so
        // an image and any other file are labelled the same way.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return retrofitApi.personInfoModification(map,body);
    }

    /**
     * 为了传递参数，自定义
     */
    public static RequestBody parseRequestBody(String value) {
        // When text/plain has no charset, OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the content type. A null value fails inside create, so every map entry
        // needs a non-null string.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

//    修改信息操作
    public static Observable<PersonInfoModification> personInfoModificationObservable(@Field("user_id") String user_id,@Field("user_description") String user_description,@Field("nickname") String nickname , @Field("user_gender") String user_gender , @Field("user_age") String user_age,
                                                @Field("user_city") String user_city,@Field("user_interest") String user_interest){
        intiRetrofit();
        // The seven values are forwarded in declaration order, from user_id through user_interest,
        // so the RetrofitApi signature must keep that same order.
        return retrofitApi.personInfoModificationObservable(user_id,user_description,nickname,user_gender,user_age,user_city,user_interest);
    }

    // 好友操作
    // 获得好友列表
    public static Observable<FriendList> friendListObservable(@Field("user_id") String user_id){
        intiRetrofit();
        // Takes only the user's id, and the returned FriendList is produced entirely by the Gson
        // converter from the response body.
        return retrofitApi.friendList(user_id);
    }

//    删除选中的好友
    public static Observable<FriendDelete> friendDeleteObservable(@Field("user_id") String user_id,@Field("friend_id") String friend_id){
        intiRetrofit();
        return retrofitApi.friendDelete(user_id,friend_id);
    }

//    搜索用户账号
    public static Observable<FriendsSearch> searchFriendsObservable(@Field("user_message") String user_message){
        intiRetrofit();
        // user_message is one free-text value, so the same method serves whatever search term the
        // caller supplies.
        return retrofitApi.searchFriendsObservable(user_message);
    }

//    发送添加好友请求
    public static Observable<FriendAdd> friendSearchAddObservable(@Field("user_id") String user_id,@Field("friend_id") String friend_id,@Field("initiate_user_message") String initiate_user_message){
        intiRetrofit();
        // initiate_user_message is the text sent with the request, and it is forwarded as the
        // third argument after both ids.
        return retrofitApi.friendSearchAdd(user_id,friend_id,initiate_user_message);
    }

//    获取好友回复列表
    public static Observable<FriendResponse> friendResponseListObservable(@Field("user_id") String user_id){
        intiRetrofit();
        return retrofitApi.friendResponseList(user_id);
    }

//    同意好友请求
    public static Observable<FriendAgreeAdd> friendAgreeAddObservable(@Field("friend_id") String friend_id,@Field("user_id") String user_id,@Field("response_user_message") String response_user_message){
        intiRetrofit();
        // This method takes friend_id before user_id, the reverse of friendDeleteObservable, and
        // that order is kept when calling friendAgreeAdd.
        return retrofitApi.friendAgreeAdd(friend_id,user_id,response_user_message);
    }

//    修改好友备注
    public static Observable<FriendModificationRemark> friendModificationRemarkObservable(@Field("user_id") String user_id, @Field("friend_id") String friend_id, @Field("friend_remark") String friend_remark){
        intiRetrofit();
        return retrofitApi.friendModificationRemarkObservable(user_id,friend_id,friend_remark);
    }

    // 群接口操作
//    创建群组操作
    public static Observable<GroupBuild> groupBuildObservable(String user_id, String group_nickname, File file){
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(user_id));
        map.put("group_nickname", parseRequestBody(group_nickname));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Same layout as the avatar upload: two text fields in the map plus one part named file,
        // so file must be non-null here as well.
        return retrofitApi.groupBuild(map,body);
    }

//    申请加入群组
    public static Observable<GroupAdd> groupAddObservable(@Field("group_id") String group_id, @Field("user_id") String user_id,@Field("user_data") String user_data){
        intiRetrofit();
        return retrofitApi.observableGroupAdd(group_id,user_id,user_data);
    }

//    添加群成员
    public static Observable<GroupInvite> groupInviteObservable(@Field("friends_user_id") String friends_user_id, @Field("group_id") String group_id,@Field("self_id") String self_id){
        intiRetrofit();
        // self_id identifies the inviting user, while friends_user_id is passed as a single string
        // whatever number of friends the caller includes in it.
        return retrofitApi.observableGroupInvite(friends_user_id,group_id,self_id);
    }

//    删除群成员
    public static Observable<GroupDelete> groupDeleteObservable(@Field("members_id") String members_id, @Field("group_id") String group_id, @Field("user_id") String user_id){
        intiRetrofit();
        // members_id is forwarded as one string, followed by the group and the acting user.
        return retrofitApi.observableGroupDelete(members_id,group_id,user_id);
    }

//    获取群列表
    public static Observable<GroupList> groupListObservable(@Field("user_id") String user_id){
        intiRetrofit();
        return retrofitApi.observableGroupList(user_id);
    }

//    退出群聊
    public static Observable<GroupQuit> groupQuitObservable(@Field("group_id") String group_id, @Field("user_id") String user_id){
        intiRetrofit();
        return retrofitApi.observableQuitGroup(group_id,user_id);
    }

//    解散群聊
    public static Observable<GroupDissolve> groupDissolveObservable(@Field("group_id") String group_id, @Field("user_id") String user_id){
        intiRetrofit();
        return retrofitApi.observableDissolveGroup(group_id,user_id);
    }

    // 获取经纬度
    public static Observable<MapMessage> mapMessageObservable(@Field("locusList") String locusList){
        intiRetrofit();
        // locusList is forwarded as one string, so the caller must serialize the track before
        // calling.
        return retrofitApi.observableMapMessage(locusList);
    }

    // 获取脚印界面的数据
    public static Observable<FootprintMessageList> footprintMessageListObservable(@Field("scenicName") String scenicName){
        intiRetrofit();
        return retrofitApi.observableFootprintMessageList(scenicName);
    }

    // 发现景点操作
    // 景点功能中，根据ID获得信息
    public static Observable<ServicePointMessage> servicePointMessageObservable(@Field("service_point_id") String service_point_id){
        intiRetrofit();
        return retrofitApi.observableServicePointMessage(service_point_id);
    }

//    检查版本更新
    public static Observable<VersionUpdate> versionUpdateObservable(){
        intiRetrofit();
        // The only request here without parameters, and it still rebuilds the client first.
        return retrofitApi.observableVersionUpdate();
    }

//    呼救功能中，上传位置信息、用户信息
    public static Observable<CallHelpLocationPost> callHelpLocationPostObservable(@Field("user_id") String user_id, @Field("user_message") String user_message){
        intiRetrofit();
        return retrofitApi.observableHelpLocationPost(user_id,user_message);
    }

//    获取附近景点
    public static Observable<ScenicInfoLists> scenicInfoListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id,
                                                                        @Field("lng") String lng, @Field("lat") String lat){
        intiRetrofit();
        // start_index and end_index travel as ints and coordinates as strings. The three sorted
        // variants below take the same five values and differ only in which RetrofitApi method
        // they call.
        return retrofitApi.scenicInfoListsObservable(start_index,end_index,user_id,lng,lat);
    }

//    获取附近列表，排序方式（距离）
    public static Observable<ScenicInfoLists> scenicInfoDistanceListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id,
                                                                        @Field("lng") String lng, @Field("lat") String lat){
        intiRetrofit();
        return retrofitApi.scenicInfoDistanceListsObservable(start_index,end_index,user_id,lng,lat);
    }

//    获取附近列表，排序方式（热度）
    public static Observable<ScenicInfoLists> scenicInfoPopularityListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id,
                                                                                  @Field("lng") String lng, @Field("lat") String lat){
        intiRetrofit();
        return retrofitApi.scenicInfoPopularityListsObservable(start_index,end_index,user_id,lng,lat);
    }

///    获取附近列表，排序方式（评论）
    public static Observable<ScenicInfoLists> scenicInfoGradeListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id,
                                                                             @Field("lng") String lng, @Field("lat") String lat){
        intiRetrofit();
        return retrofitApi.scenicInfoGradeListsObservable(start_index,end_index,user_id,lng,lat);
    }

//    附近搜索
    public static Observable<ScenicInfoLists> scenicInfoSearchObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id){
        intiRetrofit();
        // Same paging pair as the location lists, but no longitude or latitude is sent.
        return retrofitApi.scenicInfoSearchObservable(start_index,end_index,user_id);
    }

//    关注景点
    public static Observable<ScenicAttention> scenicAttentionObservable(@Field("user_id") String user_id, @Field("scenic_id") String scenic_id){
        intiRetrofit();
        // Following and unfollowing both decode into ScenicAttention, so one result type covers
        // both outcomes.
        return retrofitApi.scenicAttentionObservable(user_id,scenic_id);
    }

//    获取已关注的景点列表
    public static Observable<ScenicMyAttention> scenicMyAttentionObservable(@Field("user_id") String user_id){
        intiRetrofit();
        return retrofitApi.scenicAttentionListObservable(user_id);
    }

//    取消关注景点
    public static Observable<ScenicAttention> scenicCancelAttentionObservable(@Field("user_id") String user_id, @Field("scenic_id") String scenic_id){
        intiRetrofit();
        return retrofitApi.scenicCancelAttentionObservable(user_id,scenic_id);
    }

//    获取景点的热度值
    public static Observable<ScenicHotValue> scenicHotValueObservable(@Field("scenic_id") String scenic_id){
        intiRetrofit();
        // Reading the hot value and increasing it both return ScenicHotValue, and each takes only
        // the scenic id.
        return retrofitApi.scenicHotObservable(scenic_id);
    }

//    用户增加热度
    public static Observable<ScenicHotValue> scenicHotEnterValueObservable(@Field("scenic_id") String scenic_id){
        intiRetrofit();
        return retrofitApi.scenicHotEnterObservable(scenic_id);
    }

//    搜索景点
    public static Observable<ScenicInfoLists> searchScenicInfoListsObservable(@Field("scenic_like_name") String scenic_like_name){
        // This is the only method that calls initOkHttp. The first call builds the shared cached
        // client and captures network availability at that moment.
        initOkHttp();
        intiRetrofit();
        return retrofitApi.searchScenicInfoListsObservable(scenic_like_name);
    }

//    用户反馈
    public static Observable<UserFeedbackPost> feedbackPostObservable(String user_id, String feed_back_type, String feed_back_content, File file){
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(user_id));
        map.put("feed_back_type", parseRequestBody(feed_back_type));
        map.put("feed_back_content", parseRequestBody(feed_back_content));
        // One file part named "file", as in the other single-file uploads, plus three text fields.
        // Feedback without a picture (null file) sends no file part: Retrofit skips a null part.
        MultipartBody.Part body = null;
        if (file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        // body may be null at this point, which the existing note relies on when the request is
        // built.
        return retrofitApi.userFeedbackPostObservable(map,body);
    }

//    私家景点上传图片
    public static Observable<ScenicUpdatePic> scenicUpdatePicObservable(ArrayList<File> paths, String des, String userId){
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(userId));
        map.put("user_photo_description", parseRequestBody(des));
        // The array is sized to the list, so an empty list gives a zero-length array and the loop
        // adds no parts. A null list throws at paths.size().
        MultipartBody.Part[] bodys = new MultipartBody.Part[paths.size()];
        if(paths.size()>0){
            for (int i = 0; i < paths.size(); i++) {
                File file = paths.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every image shares the part name files, so the server receives repeated parts
                // under one name, in list order.
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                bodys[i] = body;
            }
        }
        // The two text fields and all image parts go out in one multipart request.
        return retrofitApi.uploadImageObservable(map,bodys);
    }

//    景点评价上传图片
    public static Observable<ScenicEvaluate> scenicEvaluateObservable(ArrayList<File> paths, String userId,String scenicId,String comment_content,String score){
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(userId));
        map.put("scenic_id", parseRequestBody(scenicId));
        map.put("comment_content", parseRequestBody(comment_content));
        map.put("score", parseRequestBody(score));
        // Same construction as the private scenic upload: one part named files per image, in list
        // order, with an empty list giving no parts.
        MultipartBody.Part[] bodys = new MultipartBody.Part[paths.size()];
        if(paths.size()>0){
            for (int i = 0; i < paths.size(); i++) {
                File file = paths.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                bodys[i] = body;
            }
        }
        return retrofitApi.scenicEvaluateObservable(map,bodys);
    }

    //    景点评价不上传图片
    public static Observable<ScenicEvaluate> scenicEvaluateObservable(String userId,String scenicId,String comment_content,String score){
        // This overload sends the same four text fields but calls the map-only RetrofitApi
        // overload, so no file parts exist at all.
        intiRetrofit();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", parseRequestBody(userId));
        map.put("scenic_id", parseRequestBody(scenicId));
        map.put("comment_content", parseRequestBody(comment_content));
        map.put("score", parseRequestBody(score));
        return retrofitApi.scenicEvaluateObservable(map);
    }

//    带缓存的OkHttp客户端，只创建一次
    private static void initOkHttp() {
        // The null check makes later calls no-ops, so the cache size, timeouts and captured
        // network state are all fixed by the first call.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //设置缓存
            File httpCacheDiretory = new File(Constants.PATH_CACHE);
            // The size is in bytes: 10 * 1024 * 1024 = 10,485,760, that is 10 MiB under
            // Constants.PATH_CACHE. OkHttp evicts older entries beyond that.
            Cache cache = new Cache(httpCacheDiretory, 10 * 1024 * 1024);
            //设置拦截器
            boolean net = NetWorkUtil.isNetWorkAvailable(App.getInstance().getApplicationContext());//有网络
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // FORCE_CACHE sets only-if-cached with an unlimited max-stale. If nothing is
                    // cached, OkHttp answers with a synthetic 504 response instead of going to the
                    // network.
                    if (!net) {//如果网络连接失败
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build();
                    }

                    // 重试循环：tryCount 从0开始，条件 tryCount > 3 不成立，不会重试
                    Response response = chain.proceed(request);
                    int tryCount = 0;
                    while (!response.isSuccessful() && tryCount > 3) {
                        tryCount++;
                        response = chain.proceed(request);
                    }
                    // 这里进行返回操作
                    if (net) {
                        int maxAge = 0; // read from cache for 0 s
                        response.newBuilder()
                                .header("Cache-Control", "public, max-age=" + maxAge)  //有网络时 设置缓存超时时间为0
                                .removeHeader("Pragma")
                                .build();
                    } else {
                        // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale 缓存28天
                        response.newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale) //无网络时，设置超时为28天
                                .removeHeader("Pragma")
                                .build();
                    }
                    // The response returned here is the one from chain.proceed, so the server's
                    // own cache headers are what reach the cache.
                    return response;

                }
            };
            // The same interceptor is registered twice. As an application interceptor it runs once
            // per call, before the cache. As a network interceptor it runs again only when a
            // request actually reaches the network, so a cache hit skips the second pass.
            builder.addNetworkInterceptor(interceptor)
                    .addInterceptor(interceptor)
                    .cache(cache);

            //设置超时
            builder.connectTimeout(10, TimeUnit.SECONDS);  //连接超时
            // Each timeout applies to a single connect, read or write operation, not to the whole
            // call: 10 seconds to connect and 20 seconds for each read or write.
            builder.readTimeout(20, TimeUnit.SECONDS);     //读取超时
            builder.writeTimeout(20, TimeUnit.SECONDS);    //写入超时

            //错误重连
            builder.retryOnConnectionFailure(true);

            // The built client is stored in the static field, and the null check above keeps it
            // from being rebuilt.
            okHttpClient = builder.build();
        }
    }
}
