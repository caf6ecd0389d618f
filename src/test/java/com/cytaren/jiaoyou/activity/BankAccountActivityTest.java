/*
 * Checks the bank account screen under Robolectric against BackendStandIn's state. The name shown
 * comes from the saved user, an incomplete form is refused before anything is stored, and a full
 * form is stored under the user's id. A server that cannot be reached leads to the system error
 * toast.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import standin.backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankAccountActivityTest {

    private static String submit(BankAccountActivity activity, String bank, String account, String number) {
        ((EditText) activity.findViewById(R.id.open_bank_name_et)).setText(bank);
        ((EditText) activity.findViewById(R.id.bank_account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.bank_number_et)).setText(number);
        // Reset before the click so that only a toast caused by this submit is returned. Idling
        // first runs any work still pending from the edits.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit_tv).performClick();
        // Polls for up to 10 seconds, idling the main looper each time so answers posted from the
        // network thread are delivered; on timeout the result is null.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitSavesTheAccountAndAnIncompleteOneIsRefused() {
        BackendState state = BackendStandIn.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10010;
        user.t_nickName = "阿明";
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        BankAccountActivity activity = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        assertEquals("阿明", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());

        assertEquals("请填写完整的银行账户信息", submit(activity, "招商银行", "阿明", ""));
        // The refusal leaves no stored record for the id.
        assertNull(state.bankAccount(10010));

        assertEquals("保存成功", submit(activity, "招商银行", "阿明", "6225880000000000"));
        // The stored record keeps the number under bankNumber.
        assertEquals("6225880000000000", state.bankAccount(10010).get("bankNumber").getAsString());
    }

    @Test
    public void aServerThatCannotBeReachedToastsASystemError() {
        BackendStandIn.start();
        System.setProperty("http.proxyPort", "9"); // the build's refusing proxy: the request fails
        BankAccountActivity activity = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        assertEquals(activity.getString(R.string.system_error), submit(activity, "招商银行", "阿明", "6225880000000000"));
    }
}
