/*
 * Drives the create-bureau screen through three paths. The first is the order of its form checks,
 * with the submit button first failing on the photo and then on the theme. The second is the
 * address picker, which goes through the map's place search and returns a result. The third is the
 * photo upload, whose grey mask must clear once the upload lands. Each test awaits the backend and
 * signs a user in before building the screen, and two of them share the static Bimp.bureauList
 * with the screen.
 */
package com.seltalix.android.ui.bureau;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.baidumap.BaiduMapActivity;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeginBureauActivityTest {

    /** The form is checked in order: a photo first, then the fields; the group size is capped at 20. */
    @Test
    public void formIsChecked() throws Exception {
        Await.backend();
        SignedIn.user();
        BeginBureauActivity activity = Robolectric.buildActivity(BeginBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeginBureauActivity.class)).setup().get();
        // common_title_right acts as the submit button; with nothing filled in, the photo check is
        // the first to fail.
        activity.findViewById(R.id.common_title_right).performClick();
        assertEquals("请上传热局图片", ShadowToast.getTextOfLatestToast());

        BasePicture uploaded = new BasePicture();
        uploaded.setOssPath("bureau/1.jpg");
        // Bimp.bureauList is static, and the screen's photo check reads it, as the changed message
        // below shows; a picture with only an OSS path set is enough to pass that check.
        Bimp.bureauList.add(uploaded);
        ((EditText) activity.findViewById(R.id.bureau_name)).setText("周末火锅局");
        Thread.sleep(3100); // submits are at least 3 s apart
        activity.findViewById(R.id.common_title_right).performClick();
        // With a photo and a name present, the next failing check is the theme category, which
        // this test never picks.
        assertEquals("请选择主题分类", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bureau_limit)).setText("21");
        // Typing 21, one over the cap of 20, raises the toast with no submit, so the limit is
        // checked as the text changes.
        assertEquals("组局人数上限为20人", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks only at rows the recycler has laid out as children, matches the name text exactly, and
     * returns that row's clickable layout; returns null when no such row is shown, which lets the
     * callers wait for a row to appear or vanish.
     */
    private static View placeRow(BaiduMapActivity map, String name) {
        ViewGroup list = map.findViewById(R.id.search_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.name);
            if (row != null && name.contentEquals(row.getText())) {
                return list.getChildAt(i).findViewById(R.id.layout);
            }
        }
        return null;
    }

    /** 地点: the map's place search lists 故宫 in 北京市 (a word that matches nothing lists nothing); picking it fills 地点. */
    @Test
    public void placeSearchFillsTheAddress() throws Exception {
        Await.backend();
        SignedIn.user();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BeginBureauActivity bureau = Robolectric.buildActivity(BeginBureauActivity.class,
                new Intent(app, BeginBureauActivity.class)).setup().get();
        bureau.findViewById(R.id.addr_layout).performClick();
        // The address row opens the map for a result; the recorded request intent is kept, both to
        // build the map and later to route its result back.
        Intent pick = shadowOf(bureau).getNextStartedActivityForResult().intent;
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
        map.findViewById(R.id.btn_search).performClick();
        EditText search = map.findViewById(R.id.edt_search);
        search.setText("故宫");
        // Searching 故宫, then a word with no match, then 故宫 again checks that the list both fills
        // and empties as the query changes.
        Await.waitFor(() -> placeRow(map, "故宫博物院") != null);
        search.setText("长城");
        Await.waitFor(() -> placeRow(map, "故宫博物院") == null);
        search.setText("故宫");
        Await.waitFor(() -> placeRow(map, "故宫博物院") != null);
        placeRow(map, "故宫博物院").performClick();
        // complete is clicked again on every poll until the map finishes, so the test does not
        // depend on a single click landing after the pick is taken up.
        Await.waitFor(() -> {
            map.findViewById(R.id.complete).performClick();
            return map.isFinishing();
        });
        // receiveResult passes the map's result intent back to the bureau under the original
        // request, as the system would.
        shadowOf(bureau).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("北京市东城区景山前街4号", ((TextView) bureau.findViewById(R.id.bureau_addr)).getText().toString());
    }

    /** A photo taken for the bureau loses its grey upload mask once it is uploaded. */
    @Test
    public void uploadedPhotoIsUnmasked() throws Exception {
        Await.backend();
        SignedIn.user();
        BeginBureauActivity activity = Robolectric.buildActivity(BeginBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeginBureauActivity.class)).setup().get();
        final RecyclerView pictures = activity.findViewById(R.id.reycler_pic);
        pictures.getChildAt(0).findViewById(R.id.imgview1).performClick(); // the add tile makes the photo's file
        activity.onActivityResult(154, Activity.RESULT_OK, null); // the camera wrote it, as it does, and hands back no data
        // Index 0 is the new photo; its OSS path stays empty until the upload has finished.
        Await.waitFor(() -> !Bimp.bureauList.get(0).getOssPath().isEmpty());
        // A ClipDrawable at level 0 draws nothing, so level 0 means the grey mask has fully gone;
        // the level is polled because it changes only after the upload.
        Await.waitFor(() -> ((ClipDrawable) pictures.getChildAt(0).findViewById(R.id.imgview_gray).getBackground()).getLevel() == 0);
    }
}
