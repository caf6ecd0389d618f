/*
 * Static helpers for invite attribution: a digits-only clipboard text is taken as the inviter's
 * id, UserPrefs holds the saved id, and reportLogin clears it once sign-in has credited it.
 * connect only opens ConnectCompanyDialog on the given activity.
 */
package common.app.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.dialog.ConnectCompanyDialog;

/** The inviter ("share user") attribution at sign-in, and the "connect" (join a company) link. */
public class InviteHelper {

    /** An inviter's user id copied to the clipboard by a share link (digits only), else "". */
    public static String getClipShareUserId(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // Returns "" when the clipboard service is missing, the clip is empty or its first item
        // has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        String text = clip.getItemAt(0).getText().toString().trim();
        // Only the first item counts, trimmed: " 12345 " gives "12345", while "id12345" gives "".
        return text.matches("\\d+") ? text : "";
    }

    /** The inviter's id saved from the clipboard. */
    public static String getShareUserId(Context context) {
        return UserPrefs.getShareUserId(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceNumber(context);
    }

    /** After a sign-in the invite has been credited: the saved inviter id is dropped. */
    public static void reportLogin(Context context) {
        // Cleared by saving "" rather than by removing the entry.
        UserPrefs.saveShareUserId(context, "");
    }

    /** The live room's "connect" link: asks whether to apply to join a company. */
    public static void connect(Activity activity) {
        new ConnectCompanyDialog(activity).show();
    }
}
