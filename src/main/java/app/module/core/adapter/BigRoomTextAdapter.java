/*
 * Keeps an append-only list of room messages and formats each one by its type when it is bound.
 * addData adds to the end, and getLastPosition reports the index a caller can scroll to
 * afterwards.
 */
package app.module.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.BigRoomTextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大房间消息列表: type 1 聊天, 2 进入房间, 3 公告
 */
public class BigRoomTextAdapter extends RecyclerView.Adapter<BigRoomTextAdapter.TextHolder> {
    private final Context mContext;
    /**
     * Only addData changes the list, and only by appending, so existing positions never shift.
     */
    private final List<BigRoomTextBean> mBeans = new ArrayList<>();

    public BigRoomTextAdapter(Context context) {
        mContext = context;
    }

    public void addData(BigRoomTextBean bean) {
        mBeans.add(bean);
        // Only the new last row is announced, so RecyclerView can animate the insert.
        notifyItemInserted(mBeans.size() - 1);
    }

    public int getLastPosition() {
        // Returns -1 when no message has been added yet.
        return mBeans.size() - 1;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_text, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        BigRoomTextBean bean = mBeans.get(position);
        // A null nick is treated as empty, so the text built below never contains "null".
        String nickName = bean.nickName == null ? "" : bean.nickName;
        if (bean.type == 1) {
            // A chat message with no nick shows just the content. Otherwise it shows the nick, a
            // colon, a space and the content.
            holder.mContentTv.setText(nickName.isEmpty() ? bean.content : nickName + ": " + bean.content);
        } else if (bean.type == 2) {
            holder.mContentTv.setText(nickName + " " + mContext.getString(R.string.live_join_room));
        } else {
            // Every type other than 1 or 2, not only 3, shows just the content.
            holder.mContentTv.setText(bean.content);
        }
        // Type 3 gets the accent color and every other type gets the normal text color. Setting it
        // on every bind also resets recycled rows.
        holder.mContentTv.setTextColor(mContext.getResources().getColor(
                bean.type == 3 ? R.color.live_accent : R.color.live_text));
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView mContentTv;

        TextHolder(View itemView) {
            super(itemView);
            mContentTv = itemView.findViewById(R.id.item_content_tv);
        }
    }
}
