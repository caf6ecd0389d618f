/*
 * Shows green screen backgrounds as thumbnails, with row 0 always drawn as an add icon. Other rows
 * hold local files, downloaded images, downloads in progress or images not yet fetched.
 * downloadingMap marks those in progress: GreenScreenClickListener fills it, and
 * GreenScreenDownloadListener clears it before posting a refresh through handler. Choosing a ready
 * item sets its name on MtSDK, saves name and position in BeautyConfig, rebinds the affected rows
 * and posts an RxBus action.
 */
package app.beauty.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.fragment.MtGreenScreenFragment;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;

import app.effect.GreenScreen;
import app.beauty.ui.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GreenScreenAdapter extends RecyclerView.Adapter<GreenScreenAdapter.ThumbHolder> {

    final Handler handler = new Handler();
    int selectedPosition = BeautyConfig.getInstance().getGreenScreenPosition();
    /**
     * Item name to image URL for downloads in progress; a name present here makes its row show the
     * spinner.
     */
    final Map<String, String> downloadingMap = new ConcurrentHashMap<>();

    private final List<GreenScreen> items;
    final MtGreenScreenFragment.OnAddImageListener callback;

    public GreenScreenAdapter(List<GreenScreen> items, MtGreenScreenFragment.OnAddImageListener callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return hashName(items.get(position).getName());
    }

    /**
     * Folds each character in as n = (n * 32 + c - 'a' + 1) % 11113; "ab" gives 1, then 32 + 2 =
     * 34. Characters before 'a' subtract, and % keeps the sign, so results can be negative.
     */
    private int hashName(String name) {
        int n = 0;
        for (int i = 0; i < name.length(); ++i) {
            n = ((n << 5) + (name.charAt(i) - 'a' + 1)) % 11113;
        }
        return n;
    }

    /**
     * Clears only the highlight; unlike clearSelection it leaves MtSDK and BeautyConfig as they
     * are.
     */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        final GreenScreen item = items.get(holder.getAdapterPosition());
        holder.itemView.setSelected(selectedPosition == position);

        // Row 0 always shows the add icon whatever item sits there; disk items load from their
        // local path, others from the thumbnail URL.
        if (holder.getAdapterPosition() == 0) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.icon_add_green_screen).into(holder.thumbView);
        } else {
            if (item.isFromDisk()) {
                Glide.with(holder.itemView.getContext()).load(new File(item.getDir())).into(holder.thumbView);
            } else {
                Glide.with(holder.itemView.getContext()).load(items.get(position).getThumbUrl()).into(holder.thumbView);
            }
        }

        // Downloaded items show no overlay, names in downloadingMap show the spinning loader and
        // the rest show the download icon; each branch sets the animation too because holders are
        // recycled.
        if (item.isDownloaded()){
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        } else if (downloadingMap.containsKey(item.getName())){
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.startLoading();
        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        }

        // Local items are ready at once, so a tap selects directly and posts only the quick beauty
        // action.
        if (item.isFromDisk()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击：", item.toString());
                    MtSDK.get().setGreenScreenName(item.getName());
                    BeautyConfig.getInstance().setGreenScreen(item.getName(), holder.getAdapterPosition());
                    int prevSelected = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(prevSelected);
                    RxBus.get().post("ACTION_QUICK_BEAUTY", "");
                }
            });

        } else {
            holder.itemView.setOnClickListener(new GreenScreenClickListener(this, holder, item));
        }
    }

    /**
     * Applies the item to MtSDK and BeautyConfig and posts the action, but notifies no rows, so
     * the highlight changes only on the next bind.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        MtSDK.get().setGreenScreenName(items.get(selectedPosition).getName());
        BeautyConfig.getInstance().setGreenScreen(items.get(selectedPosition).getName(), selectedPosition);
        RxBus.get().post("ACTION_QUICK_BEAUTY", "");
    }

    /**
     * Turns the effect off by setting an empty name, saves the empty name with -1, then rebinds
     * all rows.
     */
    public void clearSelection() {
        selectedPosition = -1;
        MtSDK.get().setGreenScreenName("");
        BeautyConfig.getInstance().setGreenScreen("", selectedPosition);

        notifyDataSetChanged();
    }

    class ThumbHolder extends RecyclerView.ViewHolder{
        public ImageView thumbView;
        public ImageView downloadView;
        public ImageView loadingView;

        public ThumbHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumbIV);
            downloadView = itemView.findViewById(R.id.downloadIV);
            loadingView = itemView.findViewById(R.id.loadingIV);

        }

        public void startLoading() {
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.loading_animation);
            loadingView.startAnimation(animation);
        }

        public void stopLoading() {
            loadingView.clearAnimation();
        }
    }
}
