/*
 * Drives the main screen's friends and groups tabs end to end under Robolectric against a live
 * server, while other users act directly through blocking RetrofitHelper calls. Each test
 * registers fresh phone numbers and sets up friendships or groups on the server. It then logs in
 * through the panel's login tab, taps views and waits with idleUntil for a toast, a list count or
 * a visibility change. Last, it checks the server's side through RetrofitHelper or the server's
 * state file. The field app holds the current screen, and the helpers read the latest dialog and
 * toast from Robolectric's shadows, so steps must follow the screen's order: open a popup before
 * calling dialog() on it.
 */
package com.example.administrator.mojingquyou;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.administrator.mojingquyou.model.bean.groupBean.GroupList;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUserMember;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.FriendAddActivity;
import com.example.administrator.mojingquyou.ui.activity.GroupAddActivity;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend and group jobs D1-D16 (the panel's friends and groups tabs). The user under test starts
 * the main screen logged out and logs in through the panel's login tab; the other users act
 * through RetrofitHelper.
 */
public class SocialJobsTest extends AppTest {

    /**
     * Shared password for every user: register creates accounts with it and logInThroughPanel
     * types it, so any registered phone can log in.
     */
    private static final String PW = "pw123456";

    /**
     * Set by openAndLogIn, or reopened directly in the cache test; friendList, search, pickIcon
     * and the other view helpers read from it, so they only work after a screen is open.
     */
    private ContentActivity app;

    // ---- friends ----

    /** D1: friends from the server, a remark before the nickname; the next start shows the cache. */
    @Test
    public void friendsTabListsFriendsAndKeepsThemForTheNextStart() throws Exception {
        String pa = newPhone(), pb = newPhone(), pc = newPhone();
        String a = register(pa), b = register(pb), c = register(pc);
        // makeFriends(from, to) has from ask and to accept, so a already holds b and c as friends
        // before the screen loads.
        makeFriends(b, a);
        makeFriends(c, a);
        // The remark is set on the server for a's view of b, so b's row shows the remark while c's
        // row keeps the default nickname from nick.
        RetrofitHelper.friendModificationRemarkObservable(a, b, "老同学").toBlocking().first();
        openAndLogIn(pa);
        assertEquals(Arrays.asList("老同学", nick(pc)), names(friendList(2)));

        // Takes the first screen's controller out of screens and ends its life cycle, so the next
        // open starts a new ContentActivity.
        screens.remove(0).pause().stop().destroy();
        RetrofitHelper.url = "http://127.0.0.1:9";   // no server: the Realm cache answers
        // There is no login step here: the second start must restore the session and the list on
        // its own.
        app = open(ContentActivity.class, null);
        assertEquals(Arrays.asList("老同学", nick(pc)), names(friendList(2)));
    }

    /** D2, D3: a row opens the friend's info (phone masked); the remark set there is stored and shown. */
    @Test
    public void friendInfoPopupSetsARemark() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        makeFriends(b, a);
        openAndLogIn(pa);
        openFriend(friendList(1), 0);
        View info = dialog().getWindow().getDecorView();
        assertEquals(nick(pb), text(info, R.id.tv_friend_name));
        // The masked phone keeps the first four characters, then four stars, then everything from
        // index 8 on; for "12345678901" that is "1234****901".
        assertEquals(pb.substring(0, 4) + "****" + pb.substring(8), text(info, R.id.tv_friend_phone_info));

        tap(info.findViewById(R.id.tv_friend_remark_info));
        // The remark popup opens over the info popup, so dialog() now returns it, while info still
        // refers to the first popup's content.
        Dialog remark = dialog();
        ((EditText) remark.findViewById(R.id.et_friend_remark_modification)).setText("老同学");
        tap(remark.findViewById(R.id.tv_friend_remark_modification_confirm));
        idleUntil(() -> toastIs(R.string.remark_success));
        // The info popup updates in place without being reopened.
        assertEquals("老同学", text(info, R.id.tv_friend_remark_info));
        idleUntil(() -> names(friendList(1)).equals(Arrays.asList("老同学")));
        // Reads a's friend list from the server to prove the remark was stored and not only shown
        // locally.
        assertEquals("老同学", RetrofitHelper.friendListObservable(a).toBlocking().first()
                .getFriendsData().get(0).getFriend().getFriend_remark());
    }

    /** D4: delete a friend after the confirm dialog; both sides lose the friendship. */
    @Test
    public void friendIsDeletedAfterConfirming() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        makeFriends(b, a);
        openAndLogIn(pa);
        openFriend(friendList(1), 0);
        // The delete button raises a confirm dialog; confirm() then clicks its 确定 button.
        tap(dialog().findViewById(R.id.tv_friend_delete));
        confirm();
        idleUntil(() -> toastIs(R.string.deleteFriendSuccess));
        // rl_friend_add showing is the empty-list state that friendList(0) also waits for.
        idleUntil(() -> app.findViewById(R.id.rl_friend_add).getVisibility() == View.VISIBLE);
        // In these tests the friend list's type reads "1" after an accepted friendship and "2"
        // once it is removed.
        assertEquals("2", RetrofitHelper.friendListObservable(b).toBlocking().first().getType());
    }

    /** D5, D6: the requests popup lists who asked; accepting sends my profile and lists the friend. */
    @Test
    public void friendRequestIsListedAndAccepted() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        // b sends the request before a logs in, so it must come from the server's pending list and
        // not from a live event.
        RetrofitHelper.friendSearchAddObservable(b, a, "{}").toBlocking().first();
        // Keyed by request path; the agree call's entry is read below to inspect what the app
        // sent.
        Map<String, String> sent = recordRequests();
        openAndLogIn(pa);
        tap(app.findViewById(R.id.ll_add_friend));
        RecyclerView requests = dialog().findViewById(R.id.rv_new_notification);
        // The requests load asynchronously, so the test waits for exactly one row before reading
        // it.
        idleUntil(() -> count(requests) == 1);
        assertEquals(nick(pb), text(row(requests, 0), R.id.tv_title_notification));

        tap(row(requests, 0).findViewById(R.id.tv_notification_agree));
        idleUntil(() -> toastIs(R.string.alreadyAgreeAddFriend));
        String answer = sent.get("/travel_app/friend/agree");
        // The agree request must carry a's id and a's own profile as JSON, with the nickname and
        // the phone as user_name; the message shows the whole request on failure.
        assertTrue(answer, answer.contains("user_id=" + a) && answer.contains("\"nickname\":\"" + nick(pa) + "\"")
                && answer.contains("\"user_name\":\"" + pa + "\""));
        assertEquals(Arrays.asList(nick(pb)), names(friendList(1)));
        // The server's view from b's side: the friendship now exists there too.
        assertEquals("1", RetrofitHelper.friendListObservable(b).toBlocking().first().getType());
    }

    /** D7: a user found by phone opens FriendAddActivity, which sends the request. */
    @Test
    public void searchedUserGetsAFriendRequest() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        openAndLogIn(pa);
        // search returns the intent the add-friend popup started, passed through a Parcel as it
        // would travel between activities.
        FriendAddActivity add = open(FriendAddActivity.class, search(pb));
        assertEquals(nick(pb), text(add.getWindow().getDecorView(), R.id.tv_friend_name));
        tap(add.findViewById(R.id.tv_friend_add));
        // FriendAddActivity finishes itself once the request is sent, so finishing marks success.
        idleUntil(add::isFinishing);
        assertTrue(toastIs(R.string.requestAddFriendSendSuccess));
        // b's pending requests on the server now start with one from a.
        assertEquals(a, RetrofitHelper.friendResponseListObservable(b).toBlocking().first()
                .getRequestData().get(0).getUser().getUser_id());
    }

    /** D3, D7 rules: empty or pasted over-long remark, empty / odd / unknown search, a search by nickname, a second request. */
    @Test
    public void friendRulesShowTheirMessages() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        makeFriends(b, a);
        openAndLogIn(pa);
        openFriend(friendList(1), 0);
        tap(dialog().findViewById(R.id.tv_friend_remark_info));
        EditText remark = dialog().findViewById(R.id.et_friend_remark_modification);
        remark.setText("x");
        // Typing then clearing leaves the field empty after an edit, as a user would.
        remark.setText("");
        tap(dialog().findViewById(R.id.tv_friend_remark_modification_confirm));
        assertTrue(toastIs(R.string.remark_empty));
        remark.setText("abc!defghijklmn");   // pasted: over 10, with a character not allowed
        // The input filter drops the '!' and trims the rest, so of the fourteen letters only the
        // first nine remain.
        assertEquals("abcdefghi", remark.getText().toString());

        tap(app.findViewById(R.id.ll_add_friend));
        Dialog popup = dialog();
        tap(popup.findViewById(R.id.tv_popup_add_friend));
        // Confirming an empty search shows the userName prompt without calling the server.
        assertTrue(toastIs(R.string.userName));
        ((EditText) popup.findViewById(R.id.et_popup_add_friend)).setText("a-b");
        tap(popup.findViewById(R.id.tv_popup_add_friend));
        // A hyphen is outside the allowed characters, so the search is refused before any request.
        assertTrue(toastIs(R.string.nicknameIsChineseOrEnglish));
        ((EditText) popup.findViewById(R.id.et_popup_add_friend)).setText("19900000000");
        // A number this test never registers; the server reports no such user.
        tap(popup.findViewById(R.id.tv_popup_add_friend));
        idleUntil(() -> toastIs(R.string.withoutFriend));

        String nickname = "旅友" + pb;
        // Gives b a nickname; the search below finds b by that nickname instead of the phone.
        RetrofitHelper.personInfoModificationObservable(b, "", nickname, "", "", "", "").toBlocking().first();
        FriendAddActivity add = open(FriendAddActivity.class, search(nickname));
        tap(add.findViewById(R.id.tv_friend_add));
        // a and b are already friends, so the server refuses the second request, and the activity
        // stays open instead of finishing.
        idleUntil(() -> toastIs(R.string.alreadyIsFriendOrRequest));
        assertFalse(add.isFinishing());
    }

    /** D8: a live request raises the badge on "add friend"; opening the requests clears it. */
    @Test
    public void liveFriendRequestRaisesTheBadgeUntilTheRequestsAreOpened() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        openAndLogIn(pa);
        // Waits for the empty friends tab so the badge can only come from the live event sent
        // next.
        friendList(0);
        RetrofitHelper.friendSearchAddObservable(b, a, "{}").toBlocking().first();
        View addFriend = app.findViewById(R.id.ll_add_friend);
        // The badge is the second child of the add-friend button's parent.
        BadgeView badge = (BadgeView) ((ViewGroup) addFriend.getParent()).getChildAt(1);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // The app acknowledges the live event, which empties the server's pending list for a.
        idleUntil(() -> unacknowledged(a) == 0);
        tap(addFriend);
        assertEquals(View.GONE, badge.getVisibility());
        // Opening the requests also stores a count of 0 under "count"; the default -1 tells a
        // missing key apart from a stored zero.
        assertEquals(0, context.getSharedPreferences("count", 0).getInt("count", -1));
    }

    /** D16: live events reload the friends (3) and the groups (4), and each is acknowledged. */
    @Test
    public void liveEventsReloadFriendsAndGroupsAndAreAcknowledged() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        // a asks b before logging in; b's acceptance below reaches a only as a live event.
        RetrofitHelper.friendSearchAddObservable(a, b, "{}").toBlocking().first();
        openAndLogIn(pa);
        // The empty tab must show first, so the one friend listed next comes from the live reload.
        friendList(0);
        RetrofitHelper.friendAgreeAddObservable(a, b, "{}").toBlocking().first();
        assertEquals(Arrays.asList(nick(pb)), names(friendList(1)));

        String g = buildGroup(b, "周末骑行");
        // The invite takes the invited ids as a bracketed list string.
        RetrofitHelper.groupInviteObservable("[" + a + ",]", g, b).toBlocking().first();
        ExpandableListView groups = app.findViewById(R.id.expandable_group);
        // The adapter is null until the first load, so it is checked before its group count.
        idleUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        idleUntil(() -> unacknowledged(a) == 0);
    }

    /** D16: the push service closes its connection when it ends, so no later event reaches the app. */
    @Test
    public void pushServiceClosesItsConnectionWhenItEnds() throws Exception {
        String a = register(newPhone()), b = register(newPhone()), c = register(newPhone());
        List<String> received = new ArrayList<>();
        // Collects the "message" extra of each local broadcast the push service sends, in arrival
        // order.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter(WebSocketService.WEBSOCKET_ACTION));
        // The service is only created, not bound; connect opens the connection directly for user
        // a.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        push.get().connect(a);
        RetrofitHelper.friendSearchAddObservable(b, a, "{}").toBlocking().first();
        // b's request reaches a while the connection is open: exactly one message.
        idleUntil(() -> received.size() == 1);

        push.destroy();
        RetrofitHelper.friendSearchAddObservable(c, a, "{}").toBlocking().first();
        // Real time passes so a late event would have a chance to arrive; the count must stay at
        // one.
        idleForASecond();
        assertEquals(1, received.size());
    }

    /** D16: a push host that cannot be reached is tried again after a pause, not at once and without end. */
    @Test
    public void unreachablePushHostIsTriedAgainAfterAPause() throws Exception {
        // Counts the connections the fake host accepts; each one is closed at once, so every push
        // attempt fails.
        AtomicInteger attempts = new AtomicInteger();
        // Port 0 lets the system choose a free port, and the socket listens only on the loopback
        // address.
        ServerSocket host = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try (Socket dropped = host.accept()) {
                    attempts.incrementAndGet();
                } catch (IOException closed) {
                    // accept throws once host is closed in the finally block, which ends this
                    // thread.
                    return;
                }
            }
        }).start();
        // Points the service's static url at the fake host before the service is created.
        WebSocketService.url = "ws://127.0.0.1:" + host.getLocalPort();
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            push.get().connect("1");
            idleUntil(() -> attempts.get() > 0);
            idleForASecond();
            // After the first failed attempt, a second of real time brings no second attempt, so
            // no retry happens at once.
            assertEquals(1, attempts.get());
            // Advances the main looper's clock by five seconds, so a retry posted with a delay
            // comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            idleUntil(() -> attempts.get() == 2);
        } finally {
            // The service is destroyed before the host closes, so no retry runs against a closed
            // port.
            push.destroy();
            host.close();
        }
    }

    /** Logging out and in as another user without a restart: the tabs act for the new user. */
    @Test
    public void afterSwitchingAccountsTheTabsActForTheNewUser() throws Exception {
        String pa = newPhone(), pb = newPhone(), pc = newPhone();
        String a = register(pa), b = register(pb), c = register(pc);
        // c is b's friend and a member of b's group, while a has neither, so every result below
        // can only belong to c.
        makeFriends(b, c);
        String g = buildGroup(b, "周末骑行");
        RetrofitHelper.groupAddObservable(g, c, "{}").toBlocking().first();
        openAndLogIn(pa);
        // Waits for a's empty friends tab before logging out, so a's session has fully loaded.
        friendList(0);
        tap(app.findViewById(R.id.tv_settings));
        tap(dialog().findViewById(R.id.tv_settings_logout));
        confirm();
        logInThroughPanel(pc);

        // c's only friend, b, fills the friends tab after the switch.
        openFriend(friendList(1), 0);
        tap(dialog().findViewById(R.id.tv_friend_delete));
        confirm();
        idleUntil(() -> toastIs(R.string.deleteFriendSuccess));
        assertEquals("2", RetrofitHelper.friendListObservable(c).toBlocking().first().getType());

        showGroupsTab();
        // c is a member, not the owner, so this button quits the group instead of dissolving it.
        tap(groupInfo(1).findViewById(R.id.tv_group_dissolve_exitGroup));
        confirm();
        idleUntil(() -> toastIs(R.string.quitGroupSuccess));
        // The server's group list for c reads type "2" once c has left its only group.
        assertEquals("2", RetrofitHelper.groupListObservable(c).toBlocking().first().getType());

        // B's request to C (while making friends) reaches C's live connection and is acknowledged
        BadgeView badge = (BadgeView) ((ViewGroup) app.findViewById(R.id.ll_add_friend).getParent()).getChildAt(1);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && unacknowledged(c) == 0);
    }

    // ---- groups ----

    /** D9: a group is built with a name and an album picture cropped for its icon. */
    @Test
    public void groupIsBuiltWithANameAndACroppedIcon() throws Exception {
        String pa = newPhone();
        register(pa);
        openAndLogIn(pa);
        // Grants the picture permission first so the build popup can reach the album.
        Dialog build = openGroupBuild();
        pickIcon();
        ((EditText) build.findViewById(R.id.et_group_build)).setText("周末骑行");
        tap(build.findViewById(R.id.tv_group_add_confirm));
        idleUntil(() -> toastIs(R.string.groupBuildSuccess));
        // The build popup closes itself on success.
        assertFalse(build.isShowing());
        showGroupsTab();
        ExpandableListView groups = groupList(1);
        // Builds the first group's header view fresh from the adapter and reads its title.
        assertEquals("周末骑行", text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups),
                R.id.group_list_group_title));
    }

    /** D9 rules: no picture sends nothing; an empty name; a name the user already has; a pasted over-long name. */
    @Test
    public void groupBuildRulesShowTheirMessages() throws Exception {
        String pa = newPhone();
        String a = register(pa);
        // a already owns a group with this name, for the duplicate-name rule below.
        buildGroup(a, "周末骑行");
        openAndLogIn(pa);
        Dialog build = openGroupBuild();
        TextView confirm = build.findViewById(R.id.tv_group_add_confirm);
        // Without a picture the confirm button is not clickable.
        assertFalse(confirm.isClickable());
        ((EditText) build.findViewById(R.id.et_group_build)).setText("周末骑行");
        tap(confirm);
        // Typing a name and tapping does not make it clickable either, so nothing is sent until a
        // picture is picked.
        assertFalse(confirm.isClickable());

        pickIcon();
        ((EditText) build.findViewById(R.id.et_group_build)).setText("");
        tap(confirm);
        // With a picture but an empty name, the name hint shows as a toast.
        assertTrue(toastIs(R.string.groupNicknameHint));
        ((EditText) build.findViewById(R.id.et_group_build)).setText("周末骑行");
        tap(confirm);
        idleUntil(() -> toastIs(R.string.groupBuildExist));
        // After the duplicate-name refusal the popup stays open so the name can be changed.
        assertTrue(build.isShowing());
        EditText name = build.findViewById(R.id.et_group_build);
        name.setText("abc!defghijk");   // pasted: over 8, with a character not allowed
        // The filter drops the '!' and keeps only the first seven of the eleven letters.
        assertEquals("abcdefg", name.getText().toString());
    }

    /** D10, D11: groups with members, a member's info, the group's info with its QR card; the current-group switch. */
    @Test
    public void groupsTabListsGroupsWithMembersAndTheirCards() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        String g = buildGroup(a, "周末骑行");
        RetrofitHelper.groupAddObservable(g, b, "{}").toBlocking().first();
        openAndLogIn(pa);
        showGroupsTab();
        ExpandableListView groups = groupList(1);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // Two members: the owner a and b, who joined on the server.
        assertEquals("2人", text(adapter.getGroupView(0, false, null, groups), R.id.group_list_group_count));
        // Child 1 of group 0 is b; child 0 is the owner.
        assertEquals(nick(pb), text(adapter.getChildView(0, 1, true, null, groups), R.id.group_list_child_name));
        groups.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header, 1 the owner and 2 b; clicking
        // position 2 opens b's info popup.
        groups.performItemClick(adapter.getChildView(0, 1, true, null, groups), 2, 1);
        assertEquals(nick(pb), text(dialog().getWindow().getDecorView(), R.id.tv_friend_name));

        View info = groupInfo(1);
        assertEquals("周末骑行", text(info, R.id.tv_group_name));
        assertEquals("2人", text(info, R.id.tv_grid_count));
        assertEquals(2, count((RecyclerView) info.findViewById(R.id.rv_group)));
        // a owns the group, so the button offers dissolving rather than quitting.
        assertEquals(context.getString(R.string.dissolveGroup), text(info, R.id.tv_group_dissolve_exitGroup));
        ImageView qr = info.findViewById(R.id.iv_group_erweima);
        // The QR picture is made asynchronously, so the test waits for its drawable before tapping
        // it.
        idleUntil(() -> qr.getDrawable() != null);
        tap(qr);
        assertEquals("周末骑行", text(dialog().getWindow().getDecorView(), R.id.tv_qr_code_title));

        Switch current = info.findViewById(R.id.group_switch);
        assertFalse(current.isChecked());
        tap(current);
        // Switching a group on stores its id as the current group under "groupId" in the "group"
        // preferences.
        assertEquals(g, context.getSharedPreferences("group", 0).getString("groupId", null));
        // Reopening the info popup reads the stored id back, so the switch shows checked.
        assertTrue(((Switch) groupInfo(1).findViewById(R.id.group_switch)).isChecked());
        tap(current);
        // current still refers to the first popup's switch; switching it off stores "-1" in place
        // of an id.
        assertEquals("-1", context.getSharedPreferences("group", 0).getString("groupId", null));
    }

    /** D10: the main screen closed before the push service has connected to the groups tab. */
    @Test
    public void groupsTabClosedBeforeThePushServiceConnects() throws Exception {
        String pa = newPhone();
        register(pa);
        // the system has not bound the service yet; as on a device, unbinding reports no disconnect
        shadowOf((Application) context).declareComponentUnbindable(new ComponentName(context, WebSocketService.class));
        shadowOf((Application) context).setUnbindServiceCallsOnServiceDisconnected(false);
        openAndLogIn(pa);
        showGroupsTab();
        screens.remove(0).pause().stop().destroy();
    }

    /** D12: the owner invites a friend; friends already in the group cannot be picked. */
    @Test
    public void ownerInvitesAFriend() throws Exception {
        String pa = newPhone(), pb = newPhone(), pc = newPhone();
        String a = register(pa), b = register(pb), c = register(pc);
        makeFriends(b, a);
        makeFriends(c, a);
        String g = buildGroup(a, "周末骑行");
        RetrofitHelper.groupAddObservable(g, b, "{}").toBlocking().first();
        openAndLogIn(pa);
        showGroupsTab();
        tap(groupInfo(1).findViewById(R.id.iv_group_invite));
        Dialog invite = dialog();
        RecyclerView friends = invite.findViewById(R.id.rv_group_invite);
        // Both of a's friends are listed, including b who is already a member.
        idleUntil(() -> count(friends) == 2);
        tap(invite.findViewById(R.id.tv_popup_invite_group));
        // Confirming with nobody ticked shows a toast and sends nothing.
        assertTrue(toastIs(R.string.groupMemberEmpty));
        assertEquals(nick(pb) + context.getString(R.string.alreadyInGroup), text(row(friends, 0), R.id.tv_group_delete_member_item));
        // b's row is marked as already in the group and has no tick box, so b cannot be invited
        // twice.
        assertEquals(View.GONE, row(friends, 0).findViewById(R.id.cb_group_delete_member_item).getVisibility());

        // Row 1 is c; ticking it and confirming invites c alone.
        tap(row(friends, 1).findViewById(R.id.cb_group_delete_member_item));
        tap(invite.findViewById(R.id.tv_popup_invite_group));
        idleUntil(() -> toastIs(R.string.inviteGroupSuccess));
        assertFalse(invite.isShowing());
        groupList(1);
        // After the invite the group holds three members: a, b and c.
        idleUntil(() -> groupList(1).getExpandableListAdapter().getChildrenCount(0) == 3);
        assertEquals("1", RetrofitHelper.groupListObservable(c).toBlocking().first().getType());
    }

    /** D12: on a short screen a row, reused for another friend while scrolling, shows that friend's own tick. */
    @Test
    public void invitedFriendsTickStaysWithTheFriendWhileScrolling() throws Exception {
        String pa = newPhone();
        String a = register(pa);
        for (int i = 0; i < 5; i++) {
            makeFriends(register(newPhone()), a);
        }
        buildGroup(a, "周末骑行");
        openAndLogIn(pa);
        showGroupsTab();
        tap(groupInfo(1).findViewById(R.id.iv_group_invite));
        Dialog invite = dialog();
        RecyclerView friends = invite.findViewById(R.id.rv_group_invite);
        // All five friends must be loaded before the scroll check runs over them.
        idleUntil(() -> count(friends) == 5);
        // Only row 0 is ticked, so exactly one friend is invited.
        ticksWhileScrolling(friends, 0);
        tap(invite.findViewById(R.id.tv_popup_invite_group));
        idleUntil(() -> toastIs(R.string.inviteGroupSuccess));
        // The owner plus the one invited friend: two members.
        idleUntil(() -> groupList(1).getExpandableListAdapter().getChildrenCount(0) == 2);
    }

    /** D13: the owner removes a member; the owner's own row cannot be picked. */
    @Test
    public void ownerRemovesAMember() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        String g = buildGroup(a, "周末骑行");
        RetrofitHelper.groupAddObservable(g, b, "{}").toBlocking().first();
        openAndLogIn(pa);
        showGroupsTab();
        tap(groupInfo(1).findViewById(R.id.iv_group_delete));
        Dialog delete = dialog();
        RecyclerView members = delete.findViewById(R.id.rv_group_delete);
        // Row 0 is the owner, shown with the administrator suffix and no tick box, so the owner
        // cannot remove themselves.
        assertEquals(nick(pa) + context.getString(R.string.groupAdministrator), text(row(members, 0), R.id.tv_group_delete_member_item));
        assertEquals(View.GONE, row(members, 0).findViewById(R.id.cb_group_delete_member_item).getVisibility());
        tap(row(members, 1).findViewById(R.id.cb_group_delete_member_item));
        tap(delete.findViewById(R.id.tv_delete_group_member_confirm));
        idleUntil(() -> toastIs(R.string.deleteGroupMemberSuccess));
        assertFalse(delete.isShowing());
        // Only the owner remains after b is removed.
        idleUntil(() -> groupList(1).getExpandableListAdapter().getChildrenCount(0) == 1);
        // On the server, b's group list now reads type "2".
        assertEquals("2", RetrofitHelper.groupListObservable(b).toBlocking().first().getType());
    }

    /** D13: on a short screen a row, reused for another member while scrolling, shows that member's own tick. */
    @Test
    public void removedMembersTickStaysWithTheMemberWhileScrolling() throws Exception {
        String pa = newPhone();
        String a = register(pa);
        String g = buildGroup(a, "周末骑行");
        for (int i = 0; i < 5; i++) {
            RetrofitHelper.groupAddObservable(g, register(newPhone()), "{}").toBlocking().first();
        }
        openAndLogIn(pa);
        showGroupsTab();
        tap(groupInfo(1).findViewById(R.id.iv_group_delete));
        Dialog delete = dialog();
        // Six rows: the owner at 0 and five members; row 1 is ticked and must stay alone through
        // the scroll.
        ticksWhileScrolling(delete.findViewById(R.id.rv_group_delete), 1);
        tap(delete.findViewById(R.id.tv_delete_group_member_confirm));
        idleUntil(() -> toastIs(R.string.deleteGroupMemberSuccess));
        // Removing one of six members leaves five.
        idleUntil(() -> groupList(1).getExpandableListAdapter().getChildrenCount(0) == 5);
    }

    /** D14: the owner dissolves the group (a member quits: afterSwitchingAccounts...). */
    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa), b = register(pb);
        String g = buildGroup(a, "周末骑行");
        RetrofitHelper.groupAddObservable(g, b, "{}").toBlocking().first();
        openAndLogIn(pa);
        showGroupsTab();
        tap(groupInfo(1).findViewById(R.id.tv_group_dissolve_exitGroup));
        confirm();
        idleUntil(() -> toastIs(R.string.dissolveGroupSuccess));
        // rl_group_build showing is the empty groups tab.
        idleUntil(() -> app.findViewById(R.id.rl_group_build).getVisibility() == View.VISIBLE);
        // Dissolving also takes b out of the group on the server.
        assertEquals("2", RetrofitHelper.groupListObservable(b).toBlocking().first().getType());
    }

    /** D15: a group's QR card opens GroupAddActivity, which joins; a second join is refused. */
    @Test
    public void groupCardJoinsTheGroup() throws Exception {
        String pa = newPhone(), pb = newPhone();
        String a = register(pa);
        register(pb);
        String g = buildGroup(a, "周末骑行");
        openAndLogIn(pb);
        showGroupsTab();
        // A card as the QR code would carry it: name, icon address, group id and a member count of
        // "1", which the screen shows as "共1人".
        Intent card = new Intent(context, GroupAddActivity.class).putExtra("groupUserMember",
                new GroupUserMember("周末骑行", RetrofitHelper.imageUrl + "image/avatar.png", g, "1"));
        // The intent goes through a Parcel, so GroupUserMember must unpack in the receiving
        // activity.
        GroupAddActivity join = open(GroupAddActivity.class, parcelled(card));
        assertEquals("周末骑行", text(join.getWindow().getDecorView(), R.id.tv_group_name));
        assertEquals("共1人", text(join.getWindow().getDecorView(), R.id.tv_group_count));
        tap(join.findViewById(R.id.tv_group_add));
        // GroupAddActivity finishes itself after a successful join.
        idleUntil(join::isFinishing);
        assertTrue(toastIs(R.string.addGroupSuccess));
        // b's groups tab now lists the joined group.
        groupList(1);

        GroupAddActivity again = open(GroupAddActivity.class, parcelled(card));
        tap(again.findViewById(R.id.tv_group_add));
        // b is already a member, so the server refuses the second join.
        idleUntil(() -> toastIs(R.string.alreadyAddGroup));
    }

    // ---- helpers ----

    private static String nick(String phone) {
        // The nickname the server gives a new user: "用户" followed by the phone's last four digits,
        // so "12345678901" gets "用户8901".
        return "用户" + phone.substring(phone.length() - 4);
    }

    private static boolean toastIs(int id) {
        // False when no toast has shown yet, since a string never equals null.
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    /** The friends tab's list once it holds n friends (0: the add-friend prompt shows). */
    private ListView friendList(int n) throws Exception {
        ListView list = app.findViewById(R.id.list_view_linker);
        // n == 0 waits for the add-friend prompt instead, because an empty list is hidden, not
        // shown with no rows.
        if (n == 0) {
            idleUntil(() -> app.findViewById(R.id.rl_friend_add).getVisibility() == View.VISIBLE);
        } else {
            // Visibility and a non-null adapter are checked before the count, because the list
            // starts hidden with no adapter.
            idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == n);
        }
        return list;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view; the nickname field shows the remark
            // when one is set.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_friend_nickname));
        }
        return names;
    }

    private static void openFriend(ListView list, int position) {
        // The row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the posted work so the friend's info popup is showing when this returns.
        idle();
    }

    private ExpandableListView groupList(int n) throws Exception {
        ExpandableListView list = app.findViewById(R.id.expandable_group);
        // Waits for the tab to show exactly n groups, which covers the load after login and after
        // each live event.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == n);
        return list;
    }

    /** Opens the info popup of the first group once the tab lists n groups; returns its content. */
    private View groupInfo(int n) throws Exception {
        ExpandableListView list = groupList(n);
        // Taps the info button on a freshly built header view for group 0; the click handler opens
        // that group's popup.
        tap(list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.group_list_group_info));
        idle();
        // The decor view holds the whole popup, so callers can look up any of its views by id.
        return dialog().getWindow().getDecorView();
    }

    /** The user found by phone or nickname in the add-friend popup: the FriendAddActivity intent, as the system hands it on. */
    private Intent search(String query) throws Exception {
        tap(app.findViewById(R.id.ll_add_friend));
        Dialog popup = dialog();
        ((EditText) popup.findViewById(R.id.et_popup_add_friend)).setText(query);
        // Pops every activity already started, so the one read below can only come from this
        // search.
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle();
        }
        tap(popup.findViewById(R.id.tv_popup_add_friend));
        // peek waits without taking the intent from the queue; the next line takes it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendAddActivity.class.getName(), intent.getComponent().getClassName());
        // Returned after a Parcel trip, so extras arrive as they would on a device.
        return parcelled(intent);
    }

    /** The intent after a trip through a Parcel, as between activities. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the test's class loader the app's Parcelable extras, such as GroupUserMember,
        // could not be unpacked.
        copy.setExtrasClassLoader(SocialJobsTest.class.getClassLoader());
        return copy;
    }

    private Dialog openGroupBuild() {
        // Android 13 (API 33) and later ask for the image permission; earlier versions ask for
        // external storage.
        shadowOf((Application) context).grantPermissions(Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
        tap(app.findViewById(R.id.ll_group_build));
        return dialog();
    }

    /** In the open build popup: picks an album picture and answers the crop with it. */
    private void pickIcon() throws Exception {
        Dialog build = dialog();
        tap(build.findViewById(R.id.iv_group_build_add));
        // The add-picture button opens a second popup; dialog() now returns that one, whose photo
        // button starts the album pick.
        tap(dialog().findViewById(R.id.btn_popup_photo));
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the album pick with a file Uri to a fresh PNG.
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("album"))));
        idle();
        // The app then starts a crop for result; its output Uri is where the cropped picture must
        // appear.
        ShadowActivity.IntentForResult crop = shadowOf(app).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the crop's result to the path the app asked for; Files.copy throws if a file is
        // already there.
        Files.copy(png("cropped").toPath(), Paths.get(out.getPath()));
        // The crop is answered with no data; the app reads the picture from its output path.
        shadowOf(app).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Registers a user on the server; returns its id. */
    private static String register(String phone) {
        // Blocks until the server answers, then returns the new user's id.
        return RetrofitHelper.registerObservable(phone, PW).toBlocking().first().getUser().getUser_id();
    }

    /** from asks to, and to accepts: they are friends. */
    private static void makeFriends(String from, String to) {
        RetrofitHelper.friendSearchAddObservable(from, to, "{}").toBlocking().first();
        // Both calls block, so the friendship exists on the server before the next step.
        RetrofitHelper.friendAgreeAddObservable(from, to, "{}").toBlocking().first();
    }

    /** The owner builds a group with an icon; returns its id. */
    private String buildGroup(String owner, String name) throws Exception {
        RetrofitHelper.groupBuildObservable(owner, name, png("icon")).toBlocking().first();
        // Read after the build has finished, so the new group is in the owner's list.
        GroupList list = RetrofitHelper.groupListObservable(owner).toBlocking().first();
        String id = null;
        for (int i = 0; i < list.getTotalGroupData().size(); i++) {
            // The group's details sit in the first item of each group entry; its name is matched
            // against the requested one.
            if (name.equals(list.getTotalGroupData().get(i).getGroupDataItem().get(0).getGroup().getGroup_nickname())) {
                id = list.getTotalGroupData().get(i).getGroupDataItem().get(0).getGroup().getGroup_id();
            }
        }
        // Null when no group has the name; with duplicate names the last match wins.
        return id;
    }

    /** A small PNG picture in the app's cache dir. */
    private File png(String name) throws Exception {
        File file = new File(context.getCacheDir(), name + ".png");
        // A 40 by 40 picture filled with one color, compressed losslessly as PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // Overwrites any earlier file of the same name in the cache dir.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the main screen logged out and logs in through the panel's login tab. */
    private void openAndLogIn(String phone) throws Exception {
        app = open(ContentActivity.class, null);
        logInThroughPanel(phone);
    }

    private void logInThroughPanel(String phone) throws Exception {
        ((EditText) app.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) app.findViewById(R.id.et_login_password)).setText(PW);
        tap(app.findViewById(R.id.tv_login));
        // rl_complete_login becomes visible only once the login has succeeded, so the test waits
        // for it.
        idleUntil(() -> app.findViewById(R.id.rl_complete_login).getVisibility() == View.VISIBLE);
    }

    /** Shows the panel's groups tab. */
    private void showGroupsTab() {
        ((ViewPager) app.findViewById(R.id.viewpager_mine_friend)).setCurrentItem(1);
        idle();
    }

    /** A click, then the posted work (ButterKnife's click debouncing re-enables itself there). */
    private static void tap(View view) {
        view.performClick();
        // Runs the work the click posted, so any popup it opens is showing when tap returns.
        idle();
    }

    private static void idle() {
        // Runs the main looper's due tasks without moving its clock, so delayed tasks stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second of posted work and background threads, for what must not happen in that time. */
    private static void idleForASecond() throws InterruptedException {
        // Ten real 100 ms sleeps, draining the main looper after each, so work from background
        // threads also reaches it.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static Dialog dialog() {
        // Always the newest dialog, so callers must read it right after the tap that opened it.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text inside the root (e.g. a ConfirmDialog's 确定). */
    private static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText also matches views that only contain the text, ignoring case.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only views whose text equals the given text exactly are clicked; each match is
            // clicked once.
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
        idle();
    }

    private static void confirm() {
        // Clicks the 确定 button of the newest dialog, which confirms the pending action.
        clickText(dialog().getWindow().getDecorView(), "确定");
    }

    /** Row of a RecyclerView shown in a dialog, laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        idle();
        // A RecyclerView in a dialog may not be laid out yet; measuring and laying it out at 1000
        // by 2000 binds its visible rows.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
        }
        // Throws if the row is still not bound, for example past what 2000 pixels can show.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Ticks the row at this position, then shows the list one row high, a row at a time: only that row is ticked. */
    private static void ticksWhileScrolling(RecyclerView list, int ticked) {
        // Ticks the chosen row while the list is still tall, so all rows are bound.
        tap(row(list, ticked).findViewById(R.id.cb_group_delete_member_item));
        // Row 0's height sets the list to show a single row, so each step below reuses one row
        // view for the next position.
        int height = row(list, 0).getHeight();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, height);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row reused for another position must show that position's own tick, not the last
            // one drawn there.
            assertEquals("row " + i, i == ticked, ((CheckBox) row.findViewById(R.id.cb_group_delete_member_item)).isChecked());
        }
    }

    private static int count(RecyclerView list) {
        // Zero while the adapter is still unset, so waits on the count can start before the first
        // load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Live events the server still holds for the user (sent but not acknowledged), from its state file. */
    private static int unacknowledged(String userId) throws Exception {
        // The server writes its log relative to the test's working directory; its first "data in"
        // line names the data directory.
        String log = new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("data in (\\S+)").matcher(log);
        // The first match is used; m.group throws if the log has no such line.
        m.find();
        String state = new String(Files.readAllBytes(Paths.get(m.group(1), "state.json")), StandardCharsets.UTF_8);
        JsonArray events = new JsonParser().parse(state).getAsJsonObject().getAsJsonObject("events").getAsJsonArray(userId);
        // The events object is keyed by user id; a missing entry means nothing is pending, so
        // zero.
        return events == null ? 0 : events.size();
    }
}
