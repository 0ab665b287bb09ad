/*
 * Checks ParserUtils' JSON helpers on literal strings. jsonToMap turns nested objects into maps
 * and arrays into lists, keeping numbers as Integer. On text that is not JSON it returns a map
 * with result "0" and a failureReason built from the raw text. parserUserFansMD5 shows the result
 * rule, and parserNewVersion shows the version record being parsed and its notice array written to
 * app-wide storage.
 */
package com.seltalix.android.common.utils;

import com.seltalix.android.entity.NewVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilsTest {

    /** Nested objects and arrays become maps and lists; text that is no JSON gives result "0" with a reason. */
    @Test
    @SuppressWarnings("unchecked")
    public void jsonToMapNestsAndReportsBadJson() {
        Map<String, Object> map = ParserUtils.jsonToMap("{\"result\":1,\"data\":{\"name\":\"a\"},\"list\":[{\"id\":2},[3]]}");
        // Numbers come back as Integer, so 1 compares equal to the int literal.
        assertEquals(1, map.get("result"));
        assertEquals("a", ((Map<String, Object>) map.get("data")).get("name"));
        List<Object> list = (List<Object>) map.get("list");
        assertEquals(2, ((Map<String, Object>) list.get(0)).get("id"));
        // An array inside an array stays a nested List rather than being flattened.
        assertEquals(3, ((List<Object>) list.get(1)).get(0));

        Map<String, Object> bad = ParserUtils.jsonToMap("<html>");
        assertEquals("0", bad.get("result"));
        // The reason is a fixed prefix followed by the raw input, here "<html>".
        assertEquals("服务器返回json格式错误!<html>", bad.get("failureReason"));
    }

    /** Result "1" (number or text) gives the value; any other result gives the failure reason instead. */
    @Test
    public void resultDecidesValueOrReason() {
        assertEquals("md5", ParserUtils.parserUserFansMD5("{\"result\":1,\"userFriendsMD5\":\"md5\"}").getVaule());
        // The text "1" is accepted the same as the number 1.
        assertEquals("md5", ParserUtils.parserUserFansMD5("{\"result\":\"1\",\"userFriendsMD5\":\"md5\"}").getVaule());
        assertEquals("no", ParserUtils.parserUserFansMD5("{\"result\":0,\"failureReason\":\"no\"}").getFailureReason());
        // With a failing result the value is left null.
        assertNull(ParserUtils.parserUserFansMD5("{\"result\":0,\"failureReason\":\"no\"}").getVaule());
    }

    /** The version fields are read and the notice array is kept app-wide as its JSON text. */
    @Test
    public void newVersionKeepsNoticesAppWide() {
        NewVersion v = ParserUtils.parserNewVersion("{\"androidVersion\":\"3\",\"apkUrl\":\"http://127.0.0.1/a.apk\","
                + "\"androidMinVersionCode\":\"12\",\"noticArray\":[\"n1\"]}");
        assertEquals("http://127.0.0.1/a.apk", v.getDownloadUrl());
        // The code sent as the text "12" is parsed into the int 12.
        assertEquals(12, v.androidMinVersionCode);
        // It is stored under "noticArray" as the array's JSON text, not as its parsed items.
        assertEquals("[\"n1\"]", SPUtils.getFromApp("noticArray", ""));
    }
}
