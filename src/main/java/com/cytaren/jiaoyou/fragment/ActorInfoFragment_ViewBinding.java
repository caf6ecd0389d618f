/*
 * Connects nine views in the fragment's layout to the fragment's single onClick handler, and later
 * disconnects them. The constructor looks up each view by id under the given root and gives it a
 * debouncing listener that passes the clicked view to target.onClick. unbind removes every
 * listener, drops each view reference and then clears the target. Because of that, it is meant to
 * run once after construction, and a second call throws.
 */
package com.cytaren.jiaoyou.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class ActorInfoFragment_ViewBinding<T extends ActorInfoFragment> implements Unbinder {
    /**
     * The fragment that receives clicks; it is set to null at the end of unbind, and that null is
     * how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove the listeners installed on them.
     */
    private View followView, greetView, protectView, backView,
            dianBlackView, chatImView, chatGiftView, chatVideoView, chatAudioView;

    public ActorInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails if the id is not under source; the string describes this binding
        // in that failure's message.
        followView = Utils.findRequiredView(source, R.id.follow_tv, "method 'onClick'");
        // Every view forwards to the same onClick, which gets the clicked view and must tell them
        // apart itself; the debouncing wrapper suppresses rapid repeat clicks.
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        greetView = Utils.findRequiredView(source, R.id.actor_greet, "method 'onClick'");
        greetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        protectView = Utils.findRequiredView(source, R.id.actor_protect, "method 'onClick'");
        protectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        dianBlackView = Utils.findRequiredView(source, R.id.dian_black_iv, "method 'onClick'");
        dianBlackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        chatImView = Utils.findRequiredView(source, R.id.chat_im, "method 'onClick'");
        chatImView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        chatGiftView = Utils.findRequiredView(source, R.id.chat_gift, "method 'onClick'");
        chatGiftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        chatVideoView = Utils.findRequiredView(source, R.id.chat_video, "method 'onClick'");
        chatVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        chatAudioView = Utils.findRequiredView(source, R.id.chat_audio, "method 'onClick'");
        chatAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local and checked first so a second unbind fails before touching fields
        // that are already null.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Removing each listener drops the anonymous classes, which capture target, so the views
        // no longer keep the fragment reachable.
        followView.setOnClickListener(null);
        followView = null;
        greetView.setOnClickListener(null);
        greetView = null;
        protectView.setOnClickListener(null);
        protectView = null;
        backView.setOnClickListener(null);
        backView = null;
        dianBlackView.setOnClickListener(null);
        dianBlackView = null;
        chatImView.setOnClickListener(null);
        chatImView = null;
        chatGiftView.setOnClickListener(null);
        chatGiftView = null;
        chatVideoView.setOnClickListener(null);
        chatVideoView = null;
        chatAudioView.setOnClickListener(null);
        chatAudioView = null;
        // Cleared last; from here on, unbind throws IllegalStateException.
        this.target = null;
    }
}
