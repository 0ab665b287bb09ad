/*
 * Checks AdUtils' per-slot ad choice against config stored through SPDBService. storeConfig builds
 * a 16-entry BaseResponse JSON, parses it with Gson into a list of AdConfigBean, and stores it.
 * Each check method then reads its own fixed entry. The second test varies pushStrategy, priorNum
 * and showType, and follows the daily counts the lookups keep in SPUtils across repeated calls.
 */
package com.seltalix.android.thirdAD;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.AdConfigBean;
import com.seltalix.android.ui.https.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /** Stores 16 slot entries as AtTheFirstTime does; entry i shows ad type "t" + i unless given. */
    private static void storeConfig(String... special) {
        StringBuilder json = new StringBuilder("{\"successed\":true,\"data\":[");
        for (int i = 0; i < 16; i++) {
            String entry = "{\"adType\":\"t" + i + "\",\"showType\":\"1\",\"pushStrategy\":\"0\"}";
            // special holds pairs: an entry index as a string, then the JSON that replaces that
            // entry. For example, ("5", json) swaps entry 5.
            for (int k = 0; k < special.length; k += 2) {
                if (special[k].equals(String.valueOf(i))) entry = special[k + 1];
            }
            // A comma goes before every entry except the first, which keeps the array valid JSON.
            json.append(i == 0 ? "" : ",").append(entry);
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson can build the nested
        // list.
        SPDBService.putAdConfigList(new Gson().<BaseResponse<List<AdConfigBean>>>fromJson(json + "]}",
                new TypeToken<BaseResponse<List<AdConfigBean>>>() {}.getType()));
    }

    /** Without a stored config nothing is shown (video: network "1"); with one, each slot reads its own entry. */
    @Test
    public void eachSlotReadsItsOwnEntry() {
        assertEquals("0", AdUtils.checkHomeBannerWhoAd(null));
        assertEquals("1", AdUtils.checkVideoWhoAd(null));
        storeConfig();
        // The expected string fixes which entry each slot reads: home banner 7, home draw 4, order
        // dialog 5, mine dialog 6, and so on up to the yunshanfu banner at 15.
        assertEquals("t7 t4 t5 t6 t1 t2 t3 t8 t9 t15", AdUtils.checkHomeBannerWhoAd(null) + " " + AdUtils.checkHomeDrawWhoAd(null)
                + " " + AdUtils.checkOrderDialogWhoAd(null) + " " + AdUtils.checkMineDialogWhoAd(null)
                + " " + AdUtils.checkBUStarDialogWhoAd(null) + " " + AdUtils.checkXueYuanListDrawWhoAd(null)
                + " " + AdUtils.checkXueYuanDialogWhoAd(null) + " " + AdUtils.checkZhiBoDialogWhoAd(null)
                + " " + AdUtils.checkDuoBaoDialogWhoAd(null) + " " + AdUtils.yunshanfuBannerWhoAd(null));
        // The video slot picks its entry by task key: loopTask_finish reads 11, bao_xiang reads 14
        // and task reads 10.
        assertEquals("t11 t14 t10", AdUtils.checkVideoWhoAd("loopTask_finish") + " " + AdUtils.checkVideoWhoAd("bao_xiang")
                + " " + AdUtils.checkVideoWhoAd("task"));
    }

    /**
     * Strategy 1 shows the recommend ad until today's count reaches priorNum, strategy 2 the other way
     * round; show type 2 shows once a day (an earlier day's showing does not count), other show types never.
     */
    @Test
    public void priorityAndDailyLimit() {
        storeConfig("7", "{\"adType\":\"4\",\"showType\":\"1\",\"pushStrategy\":\"1\",\"priorNum\":2}",
                "4", "{\"adType\":\"6\",\"showType\":\"1\",\"pushStrategy\":\"2\",\"priorNum\":1}",
                "5", "{\"adType\":\"5\",\"showType\":\"2\"}",
                "6", "{\"adType\":\"5\",\"showType\":\"3\"}");
        // Seeds a saved count dated an earlier day. The expected results below show it adds
        // nothing to today's counts.
        SPUtils.saveToApp("adConfig_6", "2000-01-01_1");
        String banner = "";
        String draw = "";
        String order = "";
        for (int i = 0; i < 3; i++) {
            banner += AdUtils.checkHomeBannerWhoAd(null);
            draw += AdUtils.checkHomeDrawWhoAd(null);
            order += AdUtils.checkOrderDialogWhoAd(null);
        }
        // Three calls per slot. The banner gives 2, 2, then 4 once today's count reaches priorNum
        // 2. The draw slot gives 6 once, then 2. The once-a-day order slot gives 5, then 0. The
        // mine slot, with show type 3, always gives 0.
        assertEquals("224", banner);
        assertEquals("622", draw);
        assertEquals("500", order);
        assertEquals("0", AdUtils.checkMineDialogWhoAd(null));
    }
}
