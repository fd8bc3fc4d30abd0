/*
 * Declares each backend call as a Retrofit method returning an RxJava 1 Observable, so the
 * Retrofit instance needs the RxJava call adapter and a converter for the reply beans. Calling a
 * method sends nothing; each subscription performs the request, and unsubscribing cancels it,
 * which is why presenters pass these subscriptions to RxPresenter.addSubscribe. Replies report
 * their outcome in a type or code field that callers check before reading any data. One path can
 * serve more than one method, as scenic/evaluate does.
 */
package com.example.administrator.mojingquyou.model.net;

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

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The backend's HTTP interface, relative to RetrofitHelper.url. Form posts carry the fields
 * RetrofitHelper names; uploads are multipart with text parts from a map and file parts named
 * "file" (one) or "files" (several).
 */
public interface RetrofitApi {

    /**
     * The new account's phone number goes in phone_number; with type "1" the reply carries the
     * created LoginUser, just as login does.
     */
    @FormUrlEncoded
    @POST("travel_app/user/register")
    Observable<Register> register(@Field("phone_number") String phone_number, @Field("user_password") String user_password);

    /**
     * user_name holds the same phone number that register posts as phone_number.
     */
    @FormUrlEncoded
    @POST("travel_app/user/login")
    Observable<Login> login(@Field("user_name") String user_name, @Field("user_password") String user_password);

    /**
     * Sends no old password, unlike observableResetPassword; the new password goes in
     * user_password, the field name login also uses.
     */
    @FormUrlEncoded
    @POST("travel_app/user/changePassword")
    Observable<ChangePassword> observableChangePassword(@Field("phone_number") String phone_number, @Field("user_password") String user_password);

    /**
     * Needs the current password as old_password; a ResetPassword type of "3" reports that it was
     * wrong.
     */
    @FormUrlEncoded
    @POST("travel_app/user/resetPassword")
    Observable<ResetPassword> observableResetPassword(@Field("phone_number") String phone_number, @Field("old_password") String old_password, @Field("new_password") String new_password);

    /**
     * Multipart: the map supplies the text parts and file is one MultipartBody.Part, whose form
     * name is set where the part is built; the reply type is the same as
     * personInfoModificationObservable's.
     */
    @Multipart
    @POST("travel_app/user/uploadIcon")
    Observable<PersonInfoModification> personInfoModification(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("travel_app/user/modifyInfo")
    Observable<PersonInfoModification> personInfoModificationObservable(@Field("user_id") String user_id, @Field("user_description") String user_description, @Field("nickname") String nickname, @Field("user_gender") String user_gender, @Field("user_age") String user_age, @Field("user_city") String user_city, @Field("user_interest") String user_interest);

    @FormUrlEncoded
    @POST("travel_app/friend/list")
    Observable<FriendList> friendList(@Field("user_id") String user_id);

    /**
     * FriendDelete type "2" means the two users were not friends, which is a normal reply rather
     * than a request failure.
     */
    @FormUrlEncoded
    @POST("travel_app/friend/delete")
    Observable<FriendDelete> friendDelete(@Field("user_id") String user_id, @Field("friend_id") String friend_id);

    /**
     * Sends the search text as user_message and gets back at most one FriendUser, in
     * FriendsSearch.userMessage.
     */
    @FormUrlEncoded
    @POST("travel_app/friend/search")
    Observable<FriendsSearch> searchFriendsObservable(@Field("user_message") String user_message);

    /**
     * initiate_user_message is free text sent along with the request; FriendAdd types "2" and "3"
     * both mean no new request was made.
     */
    @FormUrlEncoded
    @POST("travel_app/friend/add")
    Observable<FriendAdd> friendSearchAdd(@Field("user_id") String user_id, @Field("friend_id") String friend_id, @Field("initiate_user_message") String initiate_user_message);

    @FormUrlEncoded
    @POST("travel_app/friend/requests")
    Observable<FriendResponse> friendResponseList(@Field("user_id") String user_id);

    /**
     * friend_id comes first and user_id second, the reverse of friendSearchAdd and friendDelete;
     * both are Strings, so a swap compiles and posts the ids in the wrong fields.
     */
    @FormUrlEncoded
    @POST("travel_app/friend/agree")
    Observable<FriendAgreeAdd> friendAgreeAdd(@Field("friend_id") String friend_id, @Field("user_id") String user_id, @Field("response_user_message") String response_user_message);

    /**
     * After success, callers can update the cached FriendUser through setRemark so that it matches
     * friend_remark.
     */
    @FormUrlEncoded
    @POST("travel_app/friend/remark")
    Observable<FriendModificationRemark> friendModificationRemarkObservable(@Field("user_id") String user_id, @Field("friend_id") String friend_id, @Field("friend_remark") String friend_remark);

    /**
     * Text parts come from the map, plus one icon part; GroupBuild uses its own codes ("4"/"5")
     * for icon upload failures, apart from other failures.
     */
    @Multipart
    @POST("travel_app/group/build")
    Observable<GroupBuild> groupBuild(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * group_id comes first and the joining user_id second; user_data is posted exactly as given.
     */
    @FormUrlEncoded
    @POST("travel_app/group/join")
    Observable<GroupAdd> observableGroupAdd(@Field("group_id") String group_id, @Field("user_id") String user_id, @Field("user_data") String user_data);

    /**
     * Three String parameters, invitees, group and self_id, in that order; a wrong order still
     * compiles.
     */
    @FormUrlEncoded
    @POST("travel_app/group/invite")
    Observable<GroupInvite> observableGroupInvite(@Field("friends_user_id") String friends_user_id, @Field("group_id") String group_id, @Field("self_id") String self_id);

    /**
     * members_id is a single form field, with user_id last; keep this order when calling.
     */
    @FormUrlEncoded
    @POST("travel_app/group/deleteMembers")
    Observable<GroupDelete> observableGroupDelete(@Field("members_id") String members_id, @Field("group_id") String group_id, @Field("user_id") String user_id);

    /**
     * GroupList type "2" means there is no totalGroupData to read.
     */
    @FormUrlEncoded
    @POST("travel_app/group/list")
    Observable<GroupList> observableGroupList(@Field("user_id") String user_id);

    /**
     * Same parameters as observableDissolveGroup; only the path tells quitting from dissolving, so
     * picking the wrong method posts the other action.
     */
    @FormUrlEncoded
    @POST("travel_app/group/quit")
    Observable<GroupQuit> observableQuitGroup(@Field("group_id") String group_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("travel_app/group/dissolve")
    Observable<GroupDissolve> observableDissolveGroup(@Field("group_id") String group_id, @Field("user_id") String user_id);

    /**
     * The whole track travels in one locusList field, so its encoding is entirely up to the
     * caller; no user id is sent.
     */
    @FormUrlEncoded
    @POST("travel_app/track/upload")
    Observable<MapMessage> observableMapMessage(@Field("locusList") String locusList);

    /**
     * Looks footprints up by scenic name, not by scenic id.
     */
    @FormUrlEncoded
    @POST("travel_app/footprint/list")
    Observable<FootprintMessageList> observableFootprintMessageList(@Field("scenicName") String scenicName);

    @FormUrlEncoded
    @POST("travel_app/servicePoint/info")
    Observable<ServicePointMessage> observableServicePointMessage(@Field("service_point_id") String service_point_id);

    /**
     * The only GET call here and the only one without parameters; compare versionCode with the
     * installed version to decide on an update.
     */
    @GET("travel_app/version/latest")
    Observable<VersionUpdate> observableVersionUpdate();

    /**
     * The help call's content goes in user_message, a single field next to user_id.
     */
    @FormUrlEncoded
    @POST("travel_app/help/call")
    Observable<CallHelpLocationPost> observableHelpLocationPost(@Field("user_id") String user_id, @Field("user_message") String user_message);

    /**
     * start_index and end_index page the results and are posted as numbers, while lng and lat are
     * Strings, so callers format coordinates before calling.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/list")
    Observable<ScenicInfoLists> scenicInfoListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * Differs from scenicInfoListsObservable only in its path; the heat and grade variants below
     * follow the same pattern.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/listByDistance")
    Observable<ScenicInfoLists> scenicInfoDistanceListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id, @Field("lng") String lng, @Field("lat") String lat);

    @FormUrlEncoded
    @POST("travel_app/scenic/listByHeat")
    Observable<ScenicInfoLists> scenicInfoPopularityListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id, @Field("lng") String lng, @Field("lat") String lat);

    @FormUrlEncoded
    @POST("travel_app/scenic/listByGrade")
    Observable<ScenicInfoLists> scenicInfoGradeListsObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * Unlike the other list calls, sends no lng or lat, only the index range and user_id.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/hot")
    Observable<ScenicInfoLists> scenicInfoSearchObservable(@Field("start_index") int start_index, @Field("end_index") int end_index, @Field("user_id") String user_id);

    /**
     * ScenicAttention.type is an int, and its meaning depends on the call: 3 means already
     * followed here, while 2 means not followed for scenicCancelAttentionObservable.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/follow")
    Observable<ScenicAttention> scenicAttentionObservable(@Field("user_id") String user_id, @Field("scenic_id") String scenic_id);

    @FormUrlEncoded
    @POST("travel_app/scenic/followList")
    Observable<ScenicMyAttention> scenicAttentionListObservable(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("travel_app/scenic/unfollow")
    Observable<ScenicAttention> scenicCancelAttentionObservable(@Field("user_id") String user_id, @Field("scenic_id") String scenic_id);

    /**
     * Reports one detail view of scenic_id and sends no user id; ScenicHotValue.type is an int, 1
     * when counted.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/lookOver")
    Observable<ScenicHotValue> scenicHotObservable(@Field("scenic_id") String scenic_id);

    /**
     * Same reply type as scenicHotObservable, but counts an entry into the scenic's area instead
     * of a detail view.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/enter")
    Observable<ScenicHotValue> scenicHotEnterObservable(@Field("scenic_id") String scenic_id);

    /**
     * Sends the search text as scenic_like_name, with no paging range or location, unlike the list
     * calls.
     */
    @FormUrlEncoded
    @POST("travel_app/scenic/search")
    Observable<ScenicInfoLists> searchScenicInfoListsObservable(@Field("scenic_like_name") String scenic_like_name);

    /**
     * Feedback carries at most one attachment part alongside the map's text parts.
     */
    @Multipart
    @POST("travel_app/feedback/post")
    Observable<UserFeedbackPost> userFeedbackPostObservable(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * Varargs: pass any number of image parts, including none, and each one becomes its own part
     * of the same request.
     */
    @Multipart
    @POST("travel_app/photo/upload")
    Observable<ScenicUpdatePic> uploadImageObservable(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part... files);

    /**
     * Review with images; it shares its path with the map-only overload below.
     */
    @Multipart
    @POST("travel_app/scenic/evaluate")
    Observable<ScenicEvaluate> scenicEvaluateObservable(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part... files);

    /**
     * Given only a map, Java picks this fixed-arity overload before the varargs one, so a
     * text-only review is still sent as a multipart request, just without file parts.
     */
    @Multipart
    @POST("travel_app/scenic/evaluate")
    Observable<ScenicEvaluate> scenicEvaluateObservable(@PartMap Map<String, RequestBody> map);
}
