package com.seltalix.android.common.db;

import android.app.Application;
import android.content.ContentValues;

import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.BaseContactsModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {
    private DbService db;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveToApp("userName", "dbservicetest"); // this test's own file: a helper cached by an earlier test holds that test's closed one
        DbService.init();
        db = DbService.getInstance(app);
    }

    private static BaseContactsModle contact(String userId, String name) {
        BaseContactsModle m = new BaseContactsModle();
        m.userId = userId;
        m.userName = name;
        m.showName = name;
        return m;
    }

    /** Contacts are stored per user id: inserting the same id again replaces it; delete removes it. */
    @Test
    public void insertReplacesByUserIdAndDeleteRemoves() {
        db.insert(contact("1", "Alice"));
        db.insert(contact("2", "Bob"));
        db.insert(contact("1", "Alicia"));

        List<BaseContactsModle> all = (List<BaseContactsModle>) db.select(BaseContactsModle.class, null, null, "userId");
        assertEquals(2, all.size());
        assertEquals("Alicia", all.get(0).userName);

        db.delete(contact("2", "Bob"));
        List<BaseContactsModle> left = (List<BaseContactsModle>) db.select(BaseContactsModle.class, "userId=?", new String[]{"2"}, null);
        assertEquals(0, left.size());
    }

    /** An instance replaced after init() that is then finalized leaves the shared database open for the new one. */
    @Test
    public void finalizingAReplacedInstanceKeepsTheNewOneWorking() throws Throwable {
        db.insert(contact("1", "Alice"));
        DbService.init();
        DbService fresh = DbService.getInstance(RuntimeEnvironment.getApplication());
        db.finalize();

        assertEquals(1, fresh.select(BaseContactsModle.class, null, null, null).size());
    }

    /** Contacts stored under the previous database version are still there after the upgrade. */
    @Test
    public void upgradeKeepsStoredContacts() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveToApp("userName", "upgradetest");
        DBHelper.getInstance(app);
        DBHelper previous = new DBHelper(app, "zupgradetestjinvovo.db", null, 5);
        ContentValues cv = new ContentValues();
        cv.put("userId", "1");
        previous.getWritableDatabase().insert("zupgradetest_BaseContactsModle", null, cv);
        previous.close();
        DbService.init();

        assertEquals(1, DbService.getInstance(app).select(BaseContactsModle.class, null, null, null).size());
    }

    /** updateByID rewrites the row of that user id only. */
    @Test
    public void updateByIdChangesOnlyThatRow() {
        db.insert(contact("1", "Alice"));
        db.insert(contact("2", "Bob"));
        BaseContactsModle changed = contact("2", "Robert");
        db.updateByID(changed);

        List<BaseContactsModle> rows = (List<BaseContactsModle>) db.select(BaseContactsModle.class, null, null, "userId");
        assertEquals("Alice", rows.get(0).userName);
        assertEquals("Robert", rows.get(1).userName);
    }
}
