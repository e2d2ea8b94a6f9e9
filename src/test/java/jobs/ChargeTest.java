/*
 * Robolectric tests of the diamond recharge screen. Each test logs in a phone number through App,
 * selects the fourth main tab and opens ChargeActivity from the diamond row. It then picks
 * products by list position and pays, while BackendServer records orders and balances. The helpers
 * below open the screen, click a product row and read the diamond count as an int. Tests compare
 * that count before and after, to check that only a paid order or a successful gold exchange
 * raises it.
 */
package jobs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.chaofanhy.garsalor.R;
import com.garsalor.ui.charge.ChargeActivity;
import com.garsalor.ui.main.MainActivity;

import backend.BackendServer;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;

@RunWith(AppRunner.class)
public class ChargeTest {

    /** The recharge screen, opened from the Mine tab's diamond row. */
    static ChargeActivity openCharge(Activity main) {
        App.click(main.findViewById(R.id.linear_diamond));
        // App.next returns the activity started from main; the cast fails if the diamond row opens
        // anything but ChargeActivity.
        return (ChargeActivity) App.next(main);
    }

    static void choose(ChargeActivity charge, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen or this throws a NullPointerException.
        App.click(charge.binding.chargeRecycler.findViewHolderForAdapterPosition(position).itemView);
    }

    static int diamonds(ChargeActivity charge) {
        // Integer.parseInt throws if the balance text is anything but a plain integer.
        return Integer.parseInt(charge.binding.diamondText.getText().toString());
    }

    /** J25: recharge diamonds; WeChat and Alipay orders stay unpaid until the server marks one paid. */
    @Test
    public void rechargeDiamonds() throws Exception {
        String tel = "13800000002";
        Activity main = App.login(tel, "123456");
        ((MainActivity) main).binding.typeTab.getTabAt(3).select();
        // Settling lets the Mine tab finish loading before its diamond row is looked up.
        App.settle();
        ChargeActivity charge = openCharge(main);
        View root = charge.getWindow().getDecorView();
        assertNotNull("products from the server", App.text(root, "￥98.0"));
        assertNotNull(App.text(root, "赠送30"));
        int before = diamonds(charge);

        choose(charge, 1);
        // Row 1 is the 30-yuan product, and its price is copied into the pay button.
        assertEquals("立即支付 30.0元", charge.binding.payText.getText().toString());
        App.click(charge.binding.payText);
        String wechatOrder = BackendServer.lastOrderId(tel);
        assertNotNull("the server created the WeChat order", wechatOrder);
        // WeChat is the default method and Robolectric has no WeChat client, so the app reports it
        // missing after the server has already created the order.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        App.click(charge.binding.alipayCheck);
        // The payment checks are exclusive: choosing Alipay unchecks WeChat.
        assertFalse(charge.binding.wxCheck.isChecked());
        App.click(charge.binding.payText);
        String alipayOrder = BackendServer.lastOrderId(tel);
        // Each press of the pay button creates a new order on the server.
        assertNotEquals(wechatOrder, alipayOrder);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // An order that failed to pay must leave the balance unchanged.
        assertEquals(before, diamonds(charge));

        assertTrue(BackendServer.markOrderPaid(alipayOrder));
        charge.finish();
        // Reopening the screen fetches the balance again, so the paid order shows up: 300 bought
        // plus 30 given is 330.
        charge = openCharge(main);
        assertEquals("300 diamonds and 30 given", before + 330, diamonds(charge));
    }

    /** J26: exchange gold for diamonds; more than the gold balance is refused. */
    @Test
    public void exchangeGold() throws Exception {
        String tel = "13800000009";
        Activity main = App.login(tel, "123456");
        ((MainActivity) main).binding.typeTab.getTabAt(3).select();
        App.settle();
        TextView gold = main.findViewById(R.id.mine_gold_number);
        // The gold text is a decimal, and grant takes hundredths. This grant sets the balance to
        // exactly 7.00 gold: for example, "2.50" becomes 250, and 450 is granted to reach 700.
        // That leaves too little for the 30-gold product.
        BackendServer.grant(tel, 0, 700 - Math.round(Float.parseFloat(gold.getText().toString()) * 100));
        ChargeActivity charge = openCharge(main);
        int before = diamonds(charge);

        // Switches the payment method to gold, so the pay button shows prices in gold.
        App.click(charge.binding.glodCheck);
        choose(charge, 1);
        assertEquals("立即支付 30.0金币", charge.binding.payText.getText().toString());
        App.click(charge.binding.payText);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(before, diamonds(charge));

        choose(charge, 0);
        App.click(charge.binding.payText);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Row 0 costs no more than the 7 gold left and gives 60 diamonds, which are added at once
        // without reopening the screen.
        assertEquals(before + 60, diamonds(charge));
    }
}
