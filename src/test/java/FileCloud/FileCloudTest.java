/*
 * JUnit tests that serialize FileCloud request and response structs with JCE and read them back
 * into fresh instances. roundTrip is the shared path: it writes one struct to a new output stream,
 * reads those bytes into an empty struct of the target type and returns that struct, so the
 * assertions rely on the structs' equals. auth, result and videoInfo supply nested fixtures. The
 * last three tests cover fields left null, an extra leading field and a missing result.
 */
package FileCloud;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Each FileCloud call's request and response, written with JCE and read back into a new struct. */
public class FileCloudTest {

    /**
     * into is filled in place and also returned, so a call can be compared or dereferenced
     * directly.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct from, T into) {
        JceOutputStream os = new JceOutputStream();
        from.writeTo(os);
        into.readFrom(new JceInputStream(os.toByteArray()));
        return into;
    }

    private static stAuth auth() {
        stAuth auth = new stAuth();
        auth.appid = 1250000001;
        auth.sign = "sign-of-request";
        return auth;
    }

    private static stResult result(int code, String msg) {
        stResult r = new stResult();
        r.code = code;
        r.msg = msg;
        return r;
    }

    private static BucketVideoInfo videoInfo() {
        WaterMark mark = new WaterMark();
        mark.url = "http://img.example/mark.png";
        mark.position = 3;
        // Gives BucketVideoInfo a nested struct and a list, both of which must survive the trip;
        // createBucket, statBucket and the update test all reuse this fixture.
        return new BucketVideoInfo(true, "http://cb.example/notify", new ArrayList<>(Arrays.asList(10, 70000)), true, mark);
    }

    @Test
    public void createBucket() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("owner", "ops");
        BucketCreateReq req = new BucketCreateReq(auth(), "/photos/", "album", 1, new ArrayList<>(Arrays.asList("a.example")),
                new ArrayList<>(Arrays.asList("cdn.example")), 2, videoInfo(), attrs, new ArrayList<>(Arrays.asList("bad.example")));
        // The whole request is compared, so any field that reads back differently, including the
        // map and the three lists, fails here.
        assertEquals(req, roundTrip(req, new BucketCreateReq()));

        BucketCreateRsp rsp = new BucketCreateRsp(result(0, "ok"), 1700000000000L, "http://photos.example/", "/photos/",
                "http://src.example/", "http://inner.example/");
        assertEquals(rsp, roundTrip(rsp, new BucketCreateRsp()));
    }

    @Test
    public void statBucket() {
        // Several object fields are null here, so the equality below also expects them to come
        // back null.
        BucketStatRsp rsp = new BucketStatRsp(result(0, "ok"), 1, "album", 1700000000000L, 1700000001000L, null, null,
                "http://photos.example/", "/photos/", 2, videoInfo(), null, null, "", "",
                new ArrayList<>(Arrays.asList(new BucketCorsRule("*", "GET,PUT", true, "x-a", "x-b", 3600L))));
        BucketStatRsp read = roundTrip(rsp, new BucketStatRsp());
        assertEquals(rsp, read);
        // Checked apart from equals so that a long inside a list element is confirmed directly.
        assertEquals(3600L, read.cors_rules.get(0).max_age);
    }

    @Test
    public void updateBucketWithCorsAndVideo() {
        BucketUpdateReq req = new BucketUpdateReq();
        req.auth = auth();
        req.path = "/photos/";
        req.modflag = 7;
        req.bucket_video_info = videoInfo();
        req.cors_rules = new ArrayList<>(Arrays.asList(new BucketCorsRule("http://a.example", "GET", false, "", "", 60L)));
        assertEquals(req, roundTrip(req, new BucketUpdateReq()));

        // A non-zero code paired with a message checks that an error result's text survives.
        BucketUpdateRsp rsp = new BucketUpdateRsp(result(-70, "bucket not found"));
        assertEquals("bucket not found", roundTrip(rsp, new BucketUpdateRsp()).result.msg);
    }

    @Test
    public void createFile() {
        VideoFileInfo video = new VideoFileInfo();
        video.title = "clip";
        // 5L * 1024 * 1024 * 1024 is 5368709120, above int's maximum of 2147483647, so the size
        // must travel as a long.
        FTNFileCreateReq req = new FTNFileCreateReq(auth(), "/photos/a.mp4", "da39a3ee", 5L * 1024 * 1024 * 1024, "",
                false, true, "10.0.0.2", video);
        assertEquals(req, roundTrip(req, new FTNFileCreateReq()));

        FTNFileCreateRsp rsp = new FTNFileCreateRsp(result(0, "ok"), "key", "upload.example", 8080L, true, 1700000000000L,
                false, "http://a/", "http://p/", "http://s/", "http://i/");
        assertEquals(rsp, roundTrip(rsp, new FTNFileCreateRsp()));
    }

    @Test
    public void cancelUploads() {
        FileCancelReq req = new FileCancelReq(auth(), new ArrayList<>(Arrays.asList("s1", "s2")));
        assertEquals(req, roundTrip(req, new FileCancelReq()));

        Map<String, Integer> status = new HashMap<>();
        status.put("s1", 0);
        status.put("s2", -1);
        FileCancelRsp rsp = new FileCancelRsp(result(0, "ok"), status);
        // Only the map is compared; its 0 and -1 values check per-item statuses, including a
        // negative one.
        assertEquals(status, roundTrip(rsp, new FileCancelRsp()).status);
    }

    @Test
    public void fieldsLeftNullAreNotWrittenAndReadBackNull() {
        BucketCreateReq req = new BucketCreateReq();
        // path is cleared explicitly so the test covers a null string field whatever its default
        // is.
        req.path = null;
        BucketCreateReq read = roundTrip(req, new BucketCreateReq());
        assertNull(read.auth);
        assertNull(read.path);
        assertNull(read.refers);
        assertNull(read.bucket_video_info);
        // biz_attr, never set here, is expected back as an empty string rather than null.
        assertEquals("", read.biz_attr);

        FileCancelRsp noStatus = roundTrip(new FileCancelRsp(result(1, "x"), null), new FileCancelRsp());
        assertNull(noStatus.status);
        // A non-zero code confirms that result was still read even though status was absent.
        assertNotEquals(0, noStatus.result.code);
    }

    @Test
    public void newerResponseWithAnExtraStringIsReadByTheOlderStruct() {
        JceOutputStream os = new JceOutputStream();
        // Tag 0 carries a string the struct is not expected to hold, and tag 1 carries the result.
        // The test expects the reader to skip tag 0 and still take the result from tag 1.
        os.write("added by a newer service", 0);
        os.write(result(-70, "bucket not found"), 1);
        FileCancelRsp read = new FileCancelRsp();
        read.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals("bucket not found", read.result.msg);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredResultIsRejected() {
        // An empty byte array carries no tags at all, so the test expects reading to throw for the
        // absent result rather than leave it null.
        new FileCancelRsp().readFrom(new JceInputStream(new JceOutputStream().toByteArray()));
    }
}
