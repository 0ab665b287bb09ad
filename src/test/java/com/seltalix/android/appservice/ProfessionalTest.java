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

import backend.Await;
import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ProfessionalTest {
    private final String[] body = new String[1];
    private final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            body[0] = new String(bytes);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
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

    /** Fields travel DES-encrypted in "names"; the server reads them (userId, type) back. */
    @Test
    public void detailAccountSendsEncryptedFields() throws Exception {
        Professional.getInstance(RuntimeEnvironment.getApplication()).getDetailAccount("u42", "1", "1", 1, 10, handler);
        Await.waitFor(() -> body[0] != null);
        DetailAccountResult result = ParserUtils.parserDetailAccount(body[0], "1");
        assertEquals("1", result.getResult());
        assertEquals(1, result.getDetailAccounts().size());
        assertEquals("u42", result.getDetailAccounts().get(0).getUserId());
        assertNotNull(result.getDetailAccounts().get(0).typename);
    }
}
