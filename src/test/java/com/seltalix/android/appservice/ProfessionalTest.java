/*
 * Calls two Professional requests against the local backend and collects each answer through one
 * AsyncHttpResponseHandler. The handler writes the body, or "failure", into a one-slot array that
 * Await.waitFor polls. The version case parses the published config. The account case first
 * records a withdrawal for a stored user by posting straight to the backend's /service endpoint,
 * then fetches that user's detail account through Professional and checks the single parsed row.
 */
package com.seltalix.android.appservice;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalix.android.common.utils.ParserUtils;
import com.seltalix.android.entity.DetailAccountResult;
import com.seltalix.android.entity.NewVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;
import cz.msebera.android.httpclient.Header;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfessionalTest {
    /**
     * A one-element array lets the anonymous handler set the answer from its callback; null means
     * no answer yet and is the condition both tests wait on.
     */
    private final String[] body = new String[1];
    private final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            body[0] = new String(bytes);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
            // Writing a marker on failure ends the wait at once instead of timing out; the parse
            // and asserts that follow then fail on the marker text.
            body[0] = "failure";
        }
    };

    @Before
    public void setUp() {
        Await.backend();
    }

    /** The version check reads the config the server publishes. */
    @Test
    public void configFromNetworkGivesTheVersion() throws Exception {
        Professional.getInstance(RuntimeEnvironment.getApplication()).getConfigFromNetWork(handler);
        Await.waitFor(() -> body[0] != null);

        NewVersion version = ParserUtils.parserNewVersion(body[0]);
        assertEquals(1, version.androidMinVersionCode);
    }

    /** Fields travel DES-encrypted in "names"; the server reads them (userId, userType, type) back: the user's cash spending. */
    @Test
    public void detailAccountSendsEncryptedFields() throws Exception {
        Map<String, String> user = new HashMap<>();
        user.put("networkId", "u42");
        // The user record must exist before the withdrawal is posted; its networkId "u42" is the
        // same id used as userId in the withdrawal and the query.
        BackendServer.start().store("users").add(user);
        // The withdrawal is posted directly, not through the app, so only getDetailAccount's
        // request encoding and the reply parsing are under test.
        FormBody withdraw = new FormBody.Builder().add("service", "/ilife/mobile/userWithdrawApply").add("userId", "u42").add("amount", "20").build();
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(withdraw).build()).execute().close();
        Professional.getInstance(RuntimeEnvironment.getApplication()).getDetailAccount("u42", "2", "1", 1, 10, handler);
        Await.waitFor(() -> body[0] != null);
        // The same "2" passed to getDetailAccount is given to the parser, so request and parse
        // agree on that argument.
        DetailAccountResult result = ParserUtils.parserDetailAccount(body[0], "2");
        assertEquals("1", result.getResult());
        assertEquals(1, result.getDetailAccounts().size());
        assertEquals("u42", result.getDetailAccounts().get(0).getUserId());
        // The row's type name must be the withdrawal kind posted above, which shows the server
        // read the decrypted fields back.
        assertEquals("提现", result.getDetailAccounts().get(0).typename);
    }
}
