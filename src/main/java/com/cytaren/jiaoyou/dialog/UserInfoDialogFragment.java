package com.cytaren.jiaoyou.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;

/**
 * 大房间用户信息
 */
public class UserInfoDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_user, container, false);
        ((TextView) view.findViewById(R.id.user_title_tv)).setText(R.string.live_user_info);
        int actorId = getArguments() != null ? getArguments().getInt("actor_id") : 0;
        ((TextView) view.findViewById(R.id.user_actor_tv)).setText(getString(R.string.live_actor_id, actorId));
        return view;
    }
}
