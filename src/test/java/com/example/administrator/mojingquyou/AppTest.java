package com.example.administrator.mojingquyou;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import com.example.administrator.mojingquyou.model.bean.userBean.Login;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.VerificationCode;

import butterknife.internal.DebouncingOnClickListener;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: points the app at the server replacement that scripts/with-server.sh
 * started (SERVER_URL), and waits for work that crosses threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String SERVER = System.getenv("SERVER_URL") != null
            ? System.getenv("SERVER_URL") : "http://127.0.0.1:8089";

    protected Context context;

    /** Screens a test opened: closed after it, so that they leave EventBus and the broadcasts. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    /** Stand-in servers a test started (serve): stopped after it. */
    private final List<HttpServer> servers = new ArrayList<>();

    @Before
    public void pointAtServer() {
        context = RuntimeEnvironment.getApplication();
        RetrofitHelper.url = SERVER;
        RetrofitHelper.imageUrl = SERVER + "/travel_app/";
        SendCode.url = SERVER;
        VerificationCode.url = SERVER;
        WebSocketService.url = SERVER.replace("http://", "ws://");
        // Android hands the panel's tabs the declared push service when they bind it
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
    }

    /**
     * ButterKnife takes no click until the main looper runs the post that follows one; a test
     * that ended before that post would leave clicks off for the next.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** Starts the screen as Android does (created, started, resumed, shown). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /** Starts the main screen as MainActivity does and waits for its list (banner, tiles, 8 scenics). */
    protected ContentActivity start(double lat, double lng, boolean locationType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("city", "杭州市").putExtra("locationType", locationType);
        ContentActivity content = open(ContentActivity.class, intent);
        RecyclerView list = content.findViewById(R.id.rv_fragment_content);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        return content;
    }

    /** The device's photo album (MediaStore), answering every query with these rows. */
    protected static void album(final String[] columns, final List<Object[]> photos) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                try {
                    Thread.sleep(100);  // a device's album takes a moment to answer
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] photo : photos) {
                    cursor.addRow(photo);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Puts a recorder between the app and the server; returns the decoded form bodies by path. */
    protected Map<String, String> recordRequests() throws Exception {
        Map<String, String> sent = new ConcurrentHashMap<>();
        RetrofitHelper.url = serve("/", exchange -> {
            byte[] body = ByteStreams.toByteArray(exchange.getRequestBody());
            sent.put(exchange.getRequestURI().getPath(), URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + exchange.getRequestURI()).openConnection();
            c.setRequestMethod(exchange.getRequestMethod());
            c.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            answer(exchange, c.getResponseCode(), ByteStreams.toByteArray(c.getInputStream()));
        });
        return sent;
    }

    /** Starts a server on a free loopback port that hands each request under the path to the handler; returns its URL. */
    protected String serve(String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.start();
        servers.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    protected static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Runs the action as on Android 6 (API 23), the first with runtime permissions. */
    protected static void onAndroid6(Runnable action) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            action.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Runs the main looper until the condition holds; background threads get time in between. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("condition not met in 15 s");
    }

    /** The newest SMS code the server wrote to its log for this phone, as a tester reads it. */
    protected static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8);
        String prefix = "SMS code for " + phone + ": ";
        for (int i = lines.size() - 1; i >= 0; i--) {
            int at = lines.get(i).indexOf(prefix);
            if (at >= 0) {
                return lines.get(i).substring(at + prefix.length()).trim();
            }
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    /** A phone number no other test uses: 13 and nine digits. */
    protected static String newPhone() {
        return "13" + String.format("%09d", (System.nanoTime() / 1000) % 1000000000L);
    }

    /** Registers the phone on the server and stores its login in prefs "user" as LoginPresenter does. */
    protected String logIn(String phone, String password) {
        RetrofitHelper.registerObservable(phone, password).toBlocking().first();
        Login login = RetrofitHelper.loginObservable(phone, password).toBlocking().first();
        SharedPreferences.Editor edit = context.getSharedPreferences("user", 0).edit();
        edit.putString("userPhone", phone);
        edit.putString("nickname", login.getUser().getNickname());
        edit.putString("user_id", login.getUser().getUser_id());
        edit.putString("user_icon_url", RetrofitHelper.imageUrl + login.getUser().getUser_icon_url());
        edit.commit();
        return login.getUser().getUser_id();
    }
}
