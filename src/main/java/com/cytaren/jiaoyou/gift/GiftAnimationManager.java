/*
 * Queues gift banners and shows at most two at a time in a container, each for three seconds. All
 * state is static: init supplies the Context, setContainer supplies the LinearLayout, and addAnim
 * enqueues a message and tries to show it. showNext takes a message only while both are set and
 * fewer than two banners are up. Each banner's timer removes that banner and calls showNext again,
 * which drains the queue. release cancels the timers and drops the queue, views, container and
 * context.
 */
package com.cytaren.jiaoyou.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;

import java.util.LinkedList;

/**
 * 礼物横幅: 按顺序显示, 同时最多两条, 每条停留一段时间后移除
 */
public class GiftAnimationManager {
    /**
     * With two banners up, new messages wait in sQueue until a timer frees a slot.
     */
    private static final int MAX_SHOWING = 2;
    /**
     * Milliseconds each banner stays on screen.
     */
    private static final long SHOW_TIME = 3000;

    private static Context sContext;
    private static LinearLayout sContainer;
    /**
     * Messages added before init or setContainer wait here until a later addAnim or timer calls
     * showNext.
     */
    private static final LinkedList<AnimMessage> sQueue = new LinkedList<>();
    /**
     * Bound to the main looper, so the delayed removals run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context;
    }

    public static void setContainer(LinearLayout container) {
        sContainer = container;
    }

    public static void addAnim(AnimMessage message) {
        sQueue.add(message);
        showNext();
    }

    public static void release() {
        // Pending timers are cancelled first so that none runs against the cleared state.
        sHandler.removeCallbacksAndMessages(null);
        sQueue.clear();
        if (sContainer != null) {
            sContainer.removeAllViews();
        }
        sContainer = null;
        sContext = null;
    }

    private static void showNext() {
        if (sContext == null || sContainer == null || sQueue.isEmpty()
                || sContainer.getChildCount() >= MAX_SHOWING) {
            return;
        }
        AnimMessage message = sQueue.poll();
        final View view = LayoutInflater.from(sContext).inflate(R.layout.view_live_gift_anim, sContainer, false);
        ImageView headIv = view.findViewById(R.id.anim_head_iv);
        // A null or empty head URL falls back to the default head image.
        if (!TextUtils.isEmpty(message.headUrl)) {
            ImageLoader.load(sContext, message.headUrl, headIv);
        } else {
            headIv.setImageResource(R.drawable.default_head_img);
        }
        ((TextView) view.findViewById(R.id.anim_name_tv)).setText(message.userName);
        ((TextView) view.findViewById(R.id.anim_gift_tv)).setText(
                sContext.getString(R.string.live_gift_send, message.giftName));
        // Without a gift image URL the image view keeps its layout default.
        if (!TextUtils.isEmpty(message.giftImgUrl)) {
            ImageLoader.load(sContext, message.giftImgUrl, (ImageView) view.findViewById(R.id.anim_gift_iv));
        }
        ((TextView) view.findViewById(R.id.anim_num_tv)).setText(
                sContext.getString(R.string.live_gift_number, message.giftNum));
        sContainer.addView(view);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check skips the removal if the container was cleared by
                // setContainer(null).
                if (sContainer != null) {
                    // Removing the view first lets showNext pass the MAX_SHOWING check. Example: A
                    // and B are shown with C, D and E queued; at 3 s removing A shows C and
                    // removing B shows D, and E follows 3 s later.
                    sContainer.removeView(view);
                    showNext();
                }
            }
        }, SHOW_TIME);
    }
}
