// Stand-in for the billing boundary (the pay SDKs and their order service; not served here).
// No order is made and no money moves: startPay always answers unpaid, with the app's pay-failed
// toast. Nothing in the app can make it answer paid; only a test's own call could set that.
package core.app.common.helper;

import android.app.Activity;
import android.widget.Toast;

import com.cytaren.jiaoyou.R;

public class PayHelper {

    /** What the last startPay was asked (target, pay type, pay option id), for a test to read. */
    public static int[] lastRequest;

    public static void startPay(Activity activity, int targetId, int payType, int payDeployId) {
        lastRequest = new int[]{targetId, payType, payDeployId};
        Toast.makeText(activity, R.string.pay_fail, Toast.LENGTH_SHORT).show();
    }
}
