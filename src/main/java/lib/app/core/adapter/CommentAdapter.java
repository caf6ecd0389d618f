/*
 * Shows evaluation rows in a RecyclerView. setData copies the given beans into a list the adapter
 * owns and redraws. Binding fills each row's image, nickname and label from the bean at that
 * position, and images load through ImageLoader with the adapter's context.
 */
package lib.app.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

/** An actor's evaluations: the evaluator's head and nick with the label given. */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
    private final Context context;
    /**
     * Only its contents are ever replaced, so the caller's list can change later without changing
     * what is shown.
     */
    private final List<CommentBean> data = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommentBean> list) {
        data.clear();
        // A null list just clears the rows.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_comment_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommentBean bean = data.get(position);
        ImageLoader.load(context, bean.t_handImg, holder.headIv);
        // Both text views are set on every bind, so a recycled row keeps no text from an earlier
        // item.
        holder.nickTv.setText(bean.t_nickName);
        holder.labelTv.setText(bean.t_label_name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView headIv;
        final TextView nickTv;
        final TextView labelTv;

        Holder(View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.head_iv);
            nickTv = itemView.findViewById(R.id.nick_tv);
            labelTv = itemView.findViewById(R.id.label_tv);
        }
    }
}
