/*
 * Robolectric tests of OkGoUtil.okGoGet with a DialogCallback against a local BackendServer. setUp
 * registers an echo path that returns the userId query field inside a one-row list, and builds a
 * plain Activity to own the loading dialog. The get helper sends userId u9 and records the body,
 * the error and completion in the shared got array. It then blocks until onFinish has run.
 */
package com.seltalix.android.ui.https;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.seltalix.android.entity.BaseContactsModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {
    /**
     * Slot 0 holds the parsed body on success, slot 1 the exception on error, and slot 2 a marker
     * set in onFinish that get waits on.
     */
    private final Object[] got = new Object[3];
    private Activity activity;

    @Before
    public void setUp() {
        Await.backend();
        // The echo handler copies userId from the request into data.list[0], so a test can see
        // that the query field reached the server.
        BackendServer.start().path("/core-test/echo", req -> {
            Map<String, String> row = new HashMap<>();
            row.put("userId", req.get("userId"));
            Map<String, Object> data = new HashMap<>();
            data.put("list", Collections.singletonList(row));
            return BackendServer.ok(data);
        });
        // DialogCallback is given this Activity as the owner of its loading dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void get(String path) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "u9");
        OkGoUtil.okGoGet(BackendServer.base() + path, activity, params, true, false,
                new DialogCallback<BaseResponse<BaseContactsModle>>(activity, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                        got[0] = response.body();
                    }

                    @Override
                    public void onError(Response<BaseResponse<BaseContactsModle>> response) {
                        got[1] = response.getException();
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish must run so DialogCallback can take its dialog down; the
                        // error test checks that the dialog is gone.
                        super.onFinish();
                        got[2] = "finished";
                    }
                });
        // onFinish runs after both success and error, so waiting on its marker covers both
        // outcomes.
        Await.waitFor(() -> got[2] != null);
    }

    /** The JSON answer becomes the callback's BaseResponse type, query fields reach the server. */
    @Test
    public void answerIsParsedIntoBaseResponse() throws Exception {
        get("/core-test/echo");
        // The unchecked cast matches the generic type declared on the anonymous callback, which
        // the body was parsed into.
        BaseResponse<BaseContactsModle> body = (BaseResponse<BaseContactsModle>) got[0];
        assertTrue(body.isSuccessed());
        assertEquals("200", body.getCode());
        assertEquals("u9", body.getData().list.get(0).getUserId());
    }

    /** An HTTP error reaches onError (not onSuccess); onFinish still runs and takes the loading dialog down. */
    @Test
    public void httpErrorGoesToOnError() throws Exception {
        get("/core-test/missing");
        // The unregistered path answers with an HTTP error, so no body is stored but an exception
        // is, and the dialog is no longer showing.
        assertNull(got[0]);
        assertNotNull(got[1]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
