/*
 * Checks that FinalHttp turns a backend reply into the type argument of the AjaxCallBack that
 * receives it. setUp registers two backend services: "coreEcho" returns its userId inside
 * datas.list, and "coreBroken" returns text that is not JSON. post() signs a request for a named
 * service and waits until either slot of got is filled. The concurrent test sends two requests
 * through the shared instance with different callback types, so a reply parsed with the other
 * callback's type would fail.
 */
package com.seltalix.android.common.net;

import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FinalHttpTest {
    /**
     * Slot 0 holds a parsed success and slot 1 the failure text, or the String answer in the
     * concurrent test.
     */
    private final Object[] got = new Object[2];

    @Before
    public void setUp() {
        Await.backend();
        BackendServer s = BackendServer.start();
        s.service("coreEcho", req -> {
            Map<String, String> row = new HashMap<>();
            row.put("userId", req.get("userId"));
            Map<String, Object> datas = new HashMap<>();
            // The row is wrapped as datas.list, the path that
            // ResultNewInfo<DatasTwo<BaseContactsModle>> reads back through getDatas().getList().
            datas.put("list", Collections.singletonList(row));
            return BackendServer.newInfo(datas);
        });
        s.service("coreBroken", req -> "{not json");
    }

    private void post(String service) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("service", service);
        map.put("userId", "u7");
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasTwo<BaseContactsModle>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<BaseContactsModle>> info) {
                        got[0] = info;
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // The error number and message are joined with ":" so one string can be
                        // compared, e.g. "456:数据格式错误".
                        got[1] = errorNo + ":" + strMsg;
                    }
                });
        Await.waitFor(() -> got[0] != null || got[1] != null);
    }

    /** The answer is parsed into the callback's own type argument. */
    @Test
    public void answerIsParsedIntoTheCallbacksType() throws Exception {
        post("coreEcho");
        ResultNewInfo<DatasTwo<BaseContactsModle>> info = (ResultNewInfo<DatasTwo<BaseContactsModle>>) got[0];
        assertEquals(200, info.getCode());
        assertEquals("u7", info.getDatas().getList().get(0).getUserId());
    }

    /** Two requests sent at once on the shared instance: each answer is parsed into its own callback's type. */
    @Test
    public void concurrentAnswersKeepTheirOwnTypes() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "coreEcho");
        map.put("userId", "u8");
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasTwo<BaseContactsModle>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<BaseContactsModle>> info) {
                        got[0] = info;
                    }
                });
        // This callback's type is String, so its answer is the raw body, only checked for
        // containing "u8".
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String text) {
                        got[1] = text;
                    }
                });
        // Both slots must be filled here, while post() stops at the first one.
        Await.waitFor(() -> got[0] != null && got[1] != null);

        assertEquals("u8", ((ResultNewInfo<DatasTwo<BaseContactsModle>>) got[0]).getDatas().getList().get(0).getUserId());
        assertEquals(true, ((String) got[1]).contains("u8"));
    }

    /** A body that is not the expected JSON and an unknown service both end in onFailure. */
    @Test
    public void badAnswersEndInFailure() throws Exception {
        post("coreBroken");
        assertEquals("456:数据格式错误", got[1]);
        // Slot 1 is cleared so the second post waits for a new failure; slot 0 is never set in
        // this test, so the final check also shows onSuccess was not reached.
        got[1] = null;
        post("noSuchService");
        assertEquals(true, got[1] != null && got[0] == null);
    }
}
