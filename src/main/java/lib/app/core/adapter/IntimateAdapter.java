/*
 * Lists one kind of item per adapter, chosen once at construction. Type 0 binds a person's picture
 * and nickname; any other value binds a gift's picture and a name-and-count text. setData copies
 * the data into an owned list, and every row uses the same layout with one image and one text
 * view.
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
import com.cytaren.jiaoyou.bean.IntimateDetailBean;

import java.util.ArrayList;
import java.util.List;

/** Type 0: an actor's intimates (head, nick); type 1: the gifts received (picture, name x count). */
public class IntimateAdapter extends RecyclerView.Adapter<IntimateAdapter.Holder> {
    private final Context context;
    /**
     * Fixed for the adapter's life: 0 selects person rows and every other value selects gift rows.
     */
    private final int type;
    private final List<IntimateDetailBean> data = new ArrayList<>();

    public IntimateAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<IntimateDetailBean> list) {
        data.clear();
        // A null list clears the rows.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_intimate_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IntimateDetailBean bean = data.get(position);
        if (type == 0) {
            ImageLoader.load(context, bean.t_handImg, holder.contentIv);
            holder.nameTv.setText(bean.t_nickName);
        } else {
            ImageLoader.load(context, bean.t_gift_still_url, holder.contentIv);
            // Joins name, the letter x and the count with no spaces: a gift named Rose with total
            // 3 shows Rosex3.
            holder.nameTv.setText(bean.t_gift_name + "x" + bean.total);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView contentIv;
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            contentIv = itemView.findViewById(R.id.content_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
