/*
 * Robolectric tests drive the order pay screen against the test backend and check which deductions
 * it offers and what a payment changes. The main test takes a new user from the pay screen's
 * safe-code prompt, through the SMS code step and the safe-code screen, and back to paying. It
 * then follows the result into the share popup, the asset overview, and the red packet list,
 * history and detail. Robolectric does not launch the activities a screen starts, so each screen
 * is built by hand from the intent the previous one started. Both tests sign in a fresh user
 * first, so their amounts start from that user's initial balance and packets.
 */
package com.seltalix.android.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.red.RedDetailsActivity;
import com.seltalix.android.ui.red.RedListActivity;
import com.seltalix.android.ui.red.RedUserListActivity;
import com.seltalix.android.ui.set.ModifyLoginPwdActivity;
import com.seltalix.android.ui.set.ModifySafePwdActivity;
import com.seltalix.android.ui.set.MyAssetsActivity;
import com.seltalix.android.ui.share.ConversationShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayWayActivityTest {
    private static final String PHONE = "13800000033";

    /**
     * Enters a safe code: it taps submit first, then feeds each character to onlyNumKeyBord as its
     * digit by subtracting '0', so '6' gives 6. The code must therefore hold digits only.
     */
    private static void code(OrderPayWayActivity activity, String code) {
        activity.findViewById(R.id.txt_submit).performClick();
        for (char c : code.toCharArray()) {
            activity.onlyNumKeyBord.onNumClick(c - '0');
        }
    }

    /**
     * A new user sets the safe code from the pay screen's prompt; a wrong code is refused, the right one pays
     * what balance, cash coupon and red packet cover: the result shows the amounts and 分享红包, and the balance drops by its part.
     */
    @Test
    public void safeCodePaysFromBalance() throws Exception {
        Await.backend();
        // A new user has no safe code yet, and paying has to set one first.
        SignedIn.newUser(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "60.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity activity = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.txt_balance);
        // This screen shows the balance without a trailing zero, "¥128.5". Waiting for it means
        // the screen's data has loaded before the first tap.
        Await.waitFor(() -> "¥128.5".equals(balance.getText().toString()));

        activity.findViewById(R.id.txt_submit).performClick();
        // With no safe code set, submit raises a prompt dialog. Its centre button starts the
        // code-check screen for a result, which is built next from that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_center).performClick();
        Activity check = Robolectric.buildActivity(ModifyLoginPwdActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) check.findViewById(R.id.edit_login_pwd)).setText(PHONE);
        check.findViewById(R.id.widget_register_msgVertify).performClick();
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) check.findViewById(R.id.move_code)).setText(PHONE.substring(5));
        check.findViewById(R.id.textBtn_login_lgoin_join).performClick();
        final Activity safe = Robolectric.buildActivity(ModifySafePwdActivity.class, SignedIn.next(ModifySafePwdActivity.class)).setup().get();
        ((EditText) safe.findViewById(R.id.edit_login_pwd)).setText("654321");
        ((EditText) safe.findViewById(R.id.edit_login_pwd_c)).setText("654321");
        safe.findViewById(R.id.textBtn_login_lgoin_join).performClick();
        // The safe-code screen finishing shows the code was saved before the pay screen relies on
        // it.
        Await.waitFor(safe::isFinishing);

        activity.onKeyBoardOkClick(); // the amount confirmed again: the deductions reload, now with the code set
        final Dialog loading = ShadowDialog.getLatestDialog();
        // Confirming the amount shows a loading dialog. The deductions are ticked only once it
        // closes, so the reloaded ones are the ones selected.
        Await.waitFor(() -> !loading.isShowing());
        activity.findViewById(R.id.cb_one).performClick();
        activity.findViewById(R.id.cb_two).performClick();
        code(activity, "111111");
        // The wrong code is refused with a toast, and the same screen then takes the right code
        // without being rebuilt.
        Await.waitFor(() -> "你输入的安全码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        code(activity, "654321");
        // The result screen is built from the intent that payment started, and that intent also
        // carries the orderNum used for the checks further down.
        Intent toResult = SignedIn.next(OrderPayStatus2Activity.class);
        final OrderPayStatus2Activity result = Robolectric.buildActivity(OrderPayStatus2Activity.class, toResult).setup().get();
        // Advances the main looper's clock by five seconds, so tasks the result screen posts with
        // a delay run before its amounts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final TextView paid = (TextView) result.findViewById(R.id.txt_deductible_pay);
        Await.waitFor(() -> "-¥ 60.00".equals(paid.getText().toString()));
        // The deductions and balance together cover the whole 60.00, so the result shows -¥ 60.00
        // deducted and ¥ 0 left to pay.
        assertEquals("¥ 0", ((TextView) result.findViewById(R.id.txt_real_pay)).getText().toString());
        // its red packet, not shared yet, is shared to contacts with the order's share link
        assertTrue(result.findViewById(R.id.img_hongbao_share).isShown());
        result.findViewById(R.id.img_hongbao_share).performClick();
        // The share tap opens a popup window, and its contact entry must read 联系人 before it is
        // tapped.
        View contact = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lianxin);
        assertTrue(SignedIn.shows(contact, "联系人"));
        contact.performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(ConversationShareActivity.class.getName(), share.getComponent().getClassName());
        // The share link is the backend base plus the result's orderNum as orderSn, which ties the
        // shared packet to this order.
        assertEquals(BackendServer.base() + "/redPacketShare?orderSn=" + toResult.getStringExtra("orderNum"), share.getStringExtra("shareUrl"));
        // 60.00 less the red packet's 5.00 and the cash coupon's 20.00 came from the balance
        MyAssetsActivity assets = Robolectric.buildActivity(MyAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetsActivity.class)).setup().get();
        final TextView left = (TextView) assets.findViewById(R.id.yu_e_text);
        // The balance paid 60.00 − 5.00 − 20.00 = 35.00, and 128.50 − 35.00 leaves 93.50. The cash
        // coupon, now used, shows ¥0.00.
        Await.waitFor(() -> "¥93.50".equals(left.getText().toString()));
        assertEquals("¥0.00", ((TextView) assets.findViewById(R.id.xian_j_text)).getText().toString());
        // the red packet used leaves my red packets
        final RedListActivity packets = Robolectric.buildActivity(RedListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedListActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(packets.getWindow().getDecorView(), "新人红包"));
        // The 满50元可用 threshold text no longer appears among the usable packets, because the packet
        // with that threshold was spent on this order.
        assertFalse(SignedIn.shows(packets.getWindow().getDecorView(), "满50元可用"));
        Await.waitFor(() -> "¥3.00".equals(((TextView) packets.findViewById(R.id.all_red_money)).getText().toString())); // the usable ones' sum
        // and is in the history as used (its detail says so), on this order, which 查看订单 opens
        packets.findViewById(R.id.lose_red).performClick();
        // Tapping lose_red starts the history screen, and the test builds that screen from the
        // started intent.
        final RedUserListActivity history = Robolectric.buildActivity(RedUserListActivity.class, shadowOf(packets).getNextStartedActivity()).setup().get();
        Await.waitFor(() -> SignedIn.shows(history.getWindow().getDecorView(), "满50元可用"));
        // red_item_lay matches the first row in the history, and its tap starts that packet's
        // detail screen.
        history.findViewById(R.id.red_item_lay).performClick();
        RedDetailsActivity detail = Robolectric.buildActivity(RedDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("红包已经使用", ((TextView) detail.findViewById(R.id.red_money_type)).getText().toString());
        detail.findViewById(R.id.red_uer_lay).performClick();
        // Tapping the detail's red_uer_lay starts a screen carrying the same orderNum the result
        // screen received.
        assertEquals(toResult.getStringExtra("orderNum"), shadowOf(detail).getNextStartedActivity().getStringExtra("orderNum"));
    }

    /** Only the packets whose threshold the amount reaches are offered: on 20.00 the 满50 one is not. */
    @Test
    public void packetOverTheAmountIsNotOffered() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000053");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "20.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity activity = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        final TextView offered = (TextView) activity.findViewById(R.id.open_hongbao_list);
        // On 20.00 the count reads 1个可用 and the title shown is 新人红包, so the 满50 packet is left
        // out.
        Await.waitFor(() -> "1个可用".equals(offered.getText().toString()));
        assertEquals("新人红包", ((TextView) activity.findViewById(R.id.txt_hongbao_title)).getText().toString());
    }
}
