/*
 * Works through AccountDatabase in one sequence. Two inserts succeed, and one without a password
 * is refused with -1. getAllValidAccounts returns the newest login first, with names lowercased
 * and passwords readable again, while the raw rows hold neither in plain text. An update matched
 * by name regardless of case replaces the password. invalidateAccount hides an account from the
 * valid list but keeps its row, and deleteAccount removes the row.
 */
package com.cyvalio.sdk.core.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local account store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDatabaseTest {

    private static AccountDatabase.RequestParams account(String name, String password, long time) {
        AccountDatabase.RequestParams p = new AccountDatabase.RequestParams();
        p.userName = name;
        p.userPassword = password;
        p.lastLoginTime = time;
        return p;
    }

    @Test
    public void savesListsUpdatesInvalidatesAndDeletesEncryptedAccounts() {
        AccountDatabase db = new AccountDatabase(RuntimeEnvironment.getApplication());
        assertTrue(db.insertAccount(account("Alice01", "secret1", 1000)) > 0);
        assertTrue(db.insertAccount(account("bob002", "secret2", 2000)) > 0);
        // a password account without a password is refused
        assertEquals(-1, db.insertAccount(account("carol3", "", 3000)));

        List<AccountDatabase.RequestParams> list = db.getAllValidAccounts();
        assertEquals(2, list.size());
        // Sorted by lastLoginTime descending, so 2000 comes before 1000.
        assertEquals("bob002", list.get(0).userName);
        // Inserted as Alice01, it comes back as alice01, so names are lowercased on the way in.
        assertEquals("alice01", list.get(1).userName);
        assertEquals("secret1", list.get(1).userPassword);

        // neither name nor password is stored in plain text
        Cursor c = db.getReadableDatabase().rawQuery("select * from " + AccountDatabase.TABLE_NAME, null);
        while (c.moveToNext()) {
            String row = c.getString(c.getColumnIndex(AccountDatabase.COL_USER_NAME))
                    + c.getString(c.getColumnIndex(AccountDatabase.COL_USER_PASSWORD));
            assertFalse(row.contains("alice01") || row.contains("bob002") || row.contains("secret"));
        }
        c.close();

        // ALICE01 still matches the stored alice01, and time 3000 moves that account to the head
        // of the valid list.
        AccountDatabase.RequestParams update = account("ALICE01", "newpass", 3000);
        assertTrue(db.isAccountPresent2(update));
        assertEquals(1, db.updateAccount(update));
        list = db.getAllValidAccounts();
        assertEquals("alice01", list.get(0).userName);
        assertEquals("newpass", list.get(0).userPassword);

        assertEquals(1, db.invalidateAccount("bob002"));
        assertEquals(1, db.getAllValidAccounts().size());
        // Invalidation keeps the row: two accounts in all, one of them valid.
        assertEquals(2, db.getAllAccounts().size());

        assertTrue(db.deleteAccount("alice01"));
        assertEquals(0, db.getAllValidAccounts().size());
        // Deleting removes the row, leaving only the invalidated bob002.
        assertEquals(1, db.getAllAccounts().size());
    }
}
