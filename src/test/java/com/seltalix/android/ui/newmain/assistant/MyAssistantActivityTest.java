package com.seltalix.android.ui.newmain.assistant;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAssistantActivityTest {

    /** A group of My assistant opens its settings; a saved welcome text shows there and on the next read. */
    @Test
    public void editedWelcomeShown() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        MyAssistantActivity assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get();
        MyAssistantGroupManagerActivity manager = openGroup(assistant);

        manager.findViewById(R.id.txt_set_welcome).performClick();
        Intent editIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        final MyAssistantGroupEditActivity edit = Robolectric.buildActivity(MyAssistantGroupEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_content)).setText("欢迎新朋友");
        edit.findViewById(R.id.other).performClick();
        Await.waitFor(edit::isFinishing);
        shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("欢迎新朋友", ((TextView) manager.findViewById(R.id.txt_set_welcome)).getText().toString());

        MyAssistantGroupManagerActivity reread = openGroup(Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get());
        assertEquals("欢迎新朋友", ((TextView) reread.findViewById(R.id.txt_set_welcome)).getText().toString());
    }

    /** Waits for the assistant's group list and opens the settings of its first group. */
    private static MyAssistantGroupManagerActivity openGroup(final MyAssistantActivity assistant) throws Exception {
        Await.waitFor(() -> SignedIn.shows(assistant.getWindow().getDecorView(), "好物分享群"));
        ((AdapterView<?>) assistant.findViewById(R.id.header_list)).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(MyAssistantGroupManagerActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
    }
}
