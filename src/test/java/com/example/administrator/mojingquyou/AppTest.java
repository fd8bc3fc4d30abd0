package com.example.administrator.mojingquyou;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.example.administrator.mojingquyou.model.bean.userBean.Login;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.VerificationCode;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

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

    @Before
    public void pointAtServer() {
        context = RuntimeEnvironment.getApplication();
        RetrofitHelper.url = SERVER;
        RetrofitHelper.imageUrl = SERVER + "/travel_app/";
        SendCode.url = SERVER;
        VerificationCode.url = SERVER;
        WebSocketService.url = SERVER.replace("http://", "ws://");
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

    /** Registers the phone on the server and stores its login in prefs "user" as the app does. */
    protected String logIn(String phone, String password) {
        RetrofitHelper.registerObservable(phone, password).toBlocking().first();
        Login login = RetrofitHelper.loginObservable(phone, password).toBlocking().first();
        SharedPreferences.Editor edit = context.getSharedPreferences("user", 0).edit();
        edit.putString("userPhone", phone);
        edit.putString("nickname", login.getUser().getNickname());
        edit.putString("user_id", login.getUser().getUser_id());
        edit.commit();
        return login.getUser().getUser_id();
    }
}
