/*
 * Runs the app's two HTTP stacks, ApiUtil's observers and HttpLoader's callbacks, against the
 * backend replacement. Each test starts a call, then polls with await until its AtomicReference is
 * set, idling the main looper where results are delivered. After each test, reset clears the
 * backend's state.
 */
package com.prinero.runway;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.common.APIException;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.util.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The two network stacks against the backend replacement: failing envelopes and a lost token. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void reset() {
        // Backend state is reset after each test, so users, requests and codes from one test don't
        // leak into the next.
        AppRunner.backend().reset();
    }

    /** Waits for the reply on the io thread, running the main looper where the result lands. */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // Polls every 20 ms for up to AppRunner.WAIT ms. On timeout it returns silently and leaves
        // the reference null for the test's assertions to catch.
        long end = System.currentTimeMillis() + AppRunner.WAIT;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppRunner.idle();
        }
    }

    private static <T> Observer<T> into(final AtomicReference<Throwable> error) {
        // For callers that only watch for errors, the reply goes into a reference nobody reads.
        return into(error, new AtomicReference<>());
    }

    private static <T> Observer<T> into(final AtomicReference<Throwable> error, final AtomicReference<Object> reply) {
        return new Observer<T>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(T t) {
                reply.set(t);
            }

            public void onError(Throwable e) {
                error.set(e);
            }

            public void onComplete() {
            }
        };
    }

    @Test
    public void failingEnvelopeOnTheRetrofitStackReachesTheCallerAsItsMessage() throws Exception {
        AppRunner.backend().createUser("13933334444", "right1", true);
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The account exists but the password is wrong, so the failure comes from the backend's
        // refusal and not from an unknown user.
        ApiUtil.getInstance().phoneLogin(NetworkTest.<LoginBean>into(error), "13933334444", "", 3, "", "wrong1");
        await(error);
        assertTrue(error.get() instanceof APIException);
        assertEquals("账号或密码错误", error.get().getMessage());
    }

    @Test
    public void offlineAGetIsAnsweredFromItsLastReply() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> online = new AtomicReference<>(), offline = new AtomicReference<>();
        // The first, online call fills the cache that the offline call is expected to answer from.
        ApiUtil.getInstance().getLabelList(NetworkTest.<List<LabelListBean>>into(error, online), "1");
        await(online);
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Clears the request log, so the check below sees only requests made while offline.
        AppRunner.backend().clearRequests();
        ApiUtil.getInstance().getLabelList(NetworkTest.<List<LabelListBean>>into(error, offline), "1");
        await(offline);
        assertEquals(((List<?>) online.get()).size(), ((List<?>) offline.get()).size());
        // No getLabelList in the log means the offline reply came from the cache and not from the
        // backend.
        assertFalse(AppRunner.backend().requests().toString().contains("getLabelList"));
    }

    @Test
    public void failingEnvelopeOnTheLoaderStackReachesTheCallbackAsItsMessage() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final int[] code = new int[1];
        // Empty parameters make the backend refuse the login.
        HttpLoader.getInstance().post("phoneLogin", new HashMap<String, Object>(), new HttpCallback<String>() {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess(String data, int c, String msg) {
                error.set(new AssertionError("success: " + msg));
            }

            public void onError(int c, Throwable ex) {
                code[0] = c;
                error.set(ex);
            }
        });
        await(error);
        // code[0] starts at 0 as well, so it is the message check below that proves onError ran.
        assertEquals(0, code[0]);
        assertEquals("登录参数错误", error.get().getMessage());
    }

    @Test
    public void lostTokenClearsItAndSendsTheUserToLogin() throws Exception {
        long id = AppRunner.backend().createUser("13955556666", "right1", true);
        SPUtils.setUserId(AppRunner.app(), id);
        // A token the backend does not accept makes ownMessage fail with a refused token.
        SPUtils.setAccessToken(AppRunner.app(), "Bearer expired");
        SPUtils.setDataSetType(AppRunner.app(), 1);

        AtomicReference<Throwable> error = new AtomicReference<>();
        ApiUtil.getInstance().ownMessage(NetworkTest.<OwnMessageBean>into(error), id);
        await(error);

        assertNotNull(error.get());
        // Losing the token empties it and resets the set type to -1.
        assertEquals("", SPUtils.getAccessToken(AppRunner.app()));
        assertEquals(-1, SPUtils.getDataSetType(AppRunner.app()));
        Intent login = Shadows.shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
