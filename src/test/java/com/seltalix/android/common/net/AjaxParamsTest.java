/*
 * Checks the two signing schemes in AjaxParams against an md5 computed here. getSignParams takes a
 * field map and must send every field unchanged, plus common ones such as system "android", with
 * sign being the md5 of the values joined in key order. getPHPSignParams returns the md5 of the
 * name/value pairs sorted by name followed by the salt, and null when there are no parameters.
 */
package com.seltalix.android.common.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AjaxParamsTest {

    private static String md5(String s) throws Exception {
        // The %032x format pads to 32 hex digits, because BigInteger drops leading zeros from the
        // digest.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** NEW_HOST signing: every field (with the common ones added) is sent, sign = md5 of the values in key order. */
    @Test
    public void signIsMd5OfValuesSortedByKey() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "userInfo");
        map.put("b", "2");
        map.put("a", "1");
        AjaxParams params = AjaxParams.getSignParams(map, false);

        // The keys are read from map after getSignParams has run, so the expected sign covers
        // whatever fields map holds at that point, in String order.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder values = new StringBuilder();
        for (String k : keys) {
            values.append(map.get(k));
            assertEquals(String.valueOf(map.get(k)), params.urlParams.get(k));
        }
        assertEquals("android", params.urlParams.get("system"));
        assertEquals(md5(values.toString()), params.urlParams.get("sign"));
        // The plain scheme sends its fields as they are; nothing is packed into "names".
        assertNull(params.urlParams.get("names"));
    }

    /** PHP signing: md5 over the sorted name+value pairs plus the salt; changing a value changes it. */
    @Test
    public void phpSignCoversNamesAndValues() throws Exception {
        AjaxParams one = new AjaxParams("page", "1", "city", "hz");
        AjaxParams two = new AjaxParams("page", "2", "city", "hz");
        // Pairs are sorted by name, city before page, each name directly followed by its value,
        // then the salt: "cityhz" + "page1" + salt.
        assertEquals(md5("cityhzpage1YOUR_SIGN_SALT"), AjaxParams.getPHPSignParams(one));
        assertEquals(false, AjaxParams.getPHPSignParams(one).equals(AjaxParams.getPHPSignParams(two)));
        assertNull(AjaxParams.getPHPSignParams(new AjaxParams()));
    }
}
