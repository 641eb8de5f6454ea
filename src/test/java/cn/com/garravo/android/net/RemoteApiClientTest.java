/*
 * Checks how RemoteApiClient answers reach an ApiCallback and what a request carries. Tests use
 * either the default client built in setUp or one from localClient, whose HurlStack points at a
 * local HttpServer on a free port. That server keeps each request's form body and Authorization
 * header and replies with the current answer, so one server can serve several requests in a test.
 * Every call gets a Recorder, and await holds the test until onFinish has run, after which result
 * or failure is read.
 */
package cn.com.garravo.android.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.config.Constants;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.utils.session.SessionPrefs;

import com.android.volley.toolbox.HurlStack;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.user.param.LoginUserParameter;
import com.garravo.dyc.api.user.result.LoginUserResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiCallback's branches and RequestSender's form, through real requests from RemoteApiClient:
 * to the stand-in backend, or (for what it never sends) to a small local server.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiClientTest {

    /**
     * Keeps whatever ApiCallback hands to each hook; finished is set last by onFinish, so once
     * await returns, result or failure has settled.
     */
    static class Recorder<T> extends ApiCallback<T> {
        T result;
        Exception failure;
        boolean finished;

        Recorder(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private RemoteApiClient client;
    private HttpServer local;
    /**
     * Written by the test before a request and read on the server's handler thread, hence
     * volatile; the two received fields pass values the other way.
     */
    private volatile String answer;
    private volatile String receivedForm;
    private volatile String receivedAuth;

    @Before
    public void setUp() {
        AppRun.freshInstall();
        client = new RemoteApiClient(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only localClient creates a server; stop(0) closes it without waiting for exchanges still
        // in progress.
        if (local != null) {
            local.stop(0);
        }
    }

    private static void await(Recorder<?> callback) {
        AppRun.waitFor("the answer", () -> callback.finished);
    }

    /** A client whose requests go to a local server that keeps the form and sends {@link #answer}. */
    private RemoteApiClient localClient() throws IOException {
        // Port 0 lets the system choose a free port, which getAddress reports when the base URL is
        // built.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            receivedForm = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            receivedAuth = ex.getRequestHeaders().getFirst("Authorization");
            byte[] out = answer.getBytes(UTF_8);
            // A length of -1 makes HttpServer send no body at all, so an empty answer gives an
            // empty response instead of a chunked one, which 0 would mean.
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        local.start();
        String base = "http://127.0.0.1:" + local.getAddress().getPort();
        // The rewriter swaps the backend base for the local address in each URL, so request paths
        // stay the same but every request lands on this server.
        return new RemoteApiClient(RuntimeEnvironment.getApplication(),
                new HurlStack(url -> url.replace(Constants.Url.BACKEND, base)));
    }

    @Test
    public void answersAreReadIntoTheResultType() {
        // This uses the default client from setUp; the server time must lie within 60000 ms, one
        // minute, of the local clock.
        Recorder<GetServerTimeResult> time = new Recorder<>(GetServerTimeResult.class);
        client.getServerTime(new GetServerTimeParameter(), time);
        await(time);
        assertTrue(time.result.isSuccess());
        // dates come as epoch milliseconds
        assertTrue(Math.abs(time.result.getData().currentTime.getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void notLoggedInAnswerToALoggedOutAppEndsNoSession() {
        // No session is set, so the account request goes out logged out; the answer must report
        // not-logged-in while no ACCESS_TOKEN_EXPIRED broadcast is sent.
        Recorder<GetUserAccountInfoResult> loggedOut = new Recorder<>(GetUserAccountInfoResult.class);
        client.getUserAccountInfo(new GetUserAccountInfoParameter(), loggedOut);
        await(loggedOut);
        assertTrue(loggedOut.result.isNotLogin());
        assertFalse(expiryBroadcast());
    }

    private static boolean expiryBroadcast() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACCESS_TOKEN_EXPIRED".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emptyOrNonJsonBodiesEndInOnFailure() throws IOException {
        RemoteApiClient toLocal = localClient();
        // Both bodies reuse one server by changing answer before each request, and the body
        // doubles as the assertion message, so a failure names its case.
        for (String body : new String[]{"", "<html>busy</html>"}) {
            answer = body;
            Recorder<GetServerTimeResult> callback = new Recorder<>(GetServerTimeResult.class);
            toLocal.getServerTime(new GetServerTimeParameter(), callback);
            await(callback);
            assertNull(body, callback.result);
            assertTrue(body, callback.failure instanceof IllegalArgumentException);
        }
    }

    @Test
    public void postLocalSendsTerminalVersionAndSetFieldsAsAForm() throws Exception {
        RemoteApiClient toLocal = localClient();
        answer = "{\"retCode\":1}";
        UserInfo user = new UserInfo();
        user.userName = "token-1";
        // The session's userName is expected back as the bearer token in the Authorization header.
        SessionPrefs.getInstance().setSession(user);
        LoginUserParameter parameter = new LoginUserParameter();
        parameter.username = "13800000001";
        Recorder<LoginUserResult> callback = new Recorder<>(LoginUserResult.class);
        toLocal.loginUser(parameter, callback);
        await(callback);

        Map<String, String> form = new HashMap<String, String>();
        // Splits on & and then on the first = only, so an = inside a value stays in it; both sides
        // are URL-decoded.
        for (String pair : receivedForm.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("1", form.get("terminalType"));
        assertEquals("31200", form.get("versionCode"));
        assertEquals("13800000001", form.get("username"));
        // nulls (password, brand …) are left out
        assertEquals(3, form.size());
        assertEquals("Bearer token-1", receivedAuth);
    }
}
