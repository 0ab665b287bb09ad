/*
 * Saves a Terminal draft in SPDBService under the user's network id, with the three ID photos,
 * name and expiry already set, so the ID number is the only field missing. PersonActivity is
 * opened with that id in the "name" extra. legal_ensure must refuse an empty number with a toast.
 * With a number it must finish and write the number into the same stored draft.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /** With the ID photos of a saved draft, an empty ID number is refused; a valid one is kept in the draft. */
    @Test
    public void idNumberRequired() {
        NewmainUser.signIn();
        Terminal draft = new Terminal();
        draft.cardImage1 = "front.jpg";
        draft.cardImage2 = "back.jpg";
        draft.cardImage3 = "hand.jpg";
        draft.setSettleIdcardName("张三");
        draft.setSettleIdcardExpiryTime("2099-12-31 00:00:00");
        // The draft is stored under NETWORK_ID, which is also what the intent passes as "name" and
        // what is read back at the end.
        SPDBService.PutPeerson(NewmainUser.NETWORK_ID, draft);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class);
        intent.putExtra("name", NewmainUser.NETWORK_ID);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        // The photos, name and expiry are all present, so the toast below shows the check for the
        // ID number itself.
        person.findViewById(R.id.legal_ensure).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) person.findViewById(R.id.legal_idcard)).setText("11010519491231002X");
        person.findViewById(R.id.legal_ensure).performClick();
        assertTrue(person.isFinishing());
        assertEquals("11010519491231002X", SPDBService.getTerminalInfo(NewmainUser.NETWORK_ID).getSettleIdcard());
    }
}
