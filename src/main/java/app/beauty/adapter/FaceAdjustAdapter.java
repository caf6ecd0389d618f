/*
 * Lists the face reshape options as rows with a label and an icon, and keeps one of them
 * highlighted in selectedPosition. Each item's level chooses the row layout. A tap moves the
 * highlight and posts an action string on RxBus naming the chosen option, so whatever subscribes
 * to those strings changes the effect, not this adapter. The highlight starts on row 0 and is held
 * only in this adapter.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;

import app.effect.FaceReshape;
import app.beauty.ui.R;

import java.util.List;

public class FaceAdjustAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    private final List<FaceReshape> items;
    /**
     * Index of the highlighted row; it starts at 0, so the first option shows as selected before
     * any tap.
     */
    private int selectedPosition = 0;

    public FaceAdjustAdapter(List<FaceReshape> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's level becomes the view type that onCreateViewHolder receives.
        return items.get(position).getLevel();
    }

    @Override
    public TextImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        // Level 2 gets the critical point layout; every other level falls back to the plain
        // description layout.
        if (viewType == 2)
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_critical_point, parent, false);
        else
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_des, parent, false);
        return new TextImageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final TextImageViewHolder holder, int position) {
        // The first row gets a 20dp left margin converted to pixels and rounded: at density 3.0,
        // 20 * 3 + 0.5 = 60.5 truncates to 60px. Every other row is reset to zero because holders
        // are recycled, and one that once showed row 0 would otherwise keep the margin.
        if (position == 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            marginLayoutParams.setMargins((int) (20 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f), 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        holder.textView.setText(items.get(position).getLabel(holder.itemView.getContext()));

        holder.imageView.setImageDrawable(items.get(position).getIcon(holder.itemView.getContext()));
        // Label and icon are set on every bind, in both directions, since a recycled holder keeps
        // the selected state of its last row.
        if (selectedPosition == position) {
            holder.textView.setSelected(true);
            holder.imageView.setSelected(true);
        } else {
            holder.textView.setSelected(false);
            holder.imageView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RecyclerView reports NO_POSITION when the holder no longer maps to a row; the
                // tap is then dropped before the selection changes.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selectedPosition = holder.getAdapterPosition();

                // Switches on the tapped FaceReshape value; the single-argument post sends the
                // string itself as the event. A value with no case posts nothing but still takes
                // the highlight.
                switch (items.get(holder.getAdapterPosition())){
                    case EYE_ENLARGING:
                        RxBus.get().post("ACTION_EYE_ENLARGING");
                        break;
                    case CHEEK_THINNING:
                        RxBus.get().post("ACTION_CHEEK_THINNING");
                        break;
                    case CHEEK_NARROWING:
                        RxBus.get().post("ACTION_CHEEK_NARROWING");
                        break;
                    case CHEEK_BONE_THINNING:
                        RxBus.get().post("ACTION_CHEEK_BONE_THINNING");
                        break;
                    case JAW_BONE_THINNING:
                        RxBus.get().post("ACTION_JAW_BONE_THINNING");
                        break;
                    case TEMPLE_ENLARGING:
                        RxBus.get().post("ACTION_TEMPLE_ENLARGING");
                        break;
                    case HEAD_LESSENING:
                        RxBus.get().post("ACTION_HEAD_LESSENING");
                        break;
                    case FACE_LESSENING:
                        RxBus.get().post("ACTION_FACE_LESSENING");
                        break;
                    case CHIN_TRIMMING:
                        RxBus.get().post("ACTION_CHIN_TRIMMING");
                        break;
                    case PHILTRUM_TRIMMING:
                        RxBus.get().post("ACTION_PHILTRUM_TRIMMING");
                        break;
                    case FOREHEAD_TRIMMING:
                        RxBus.get().post("ACTION_FOREHEAD_TRIMMING");
                        break;
                    case EYE_SPACING:
                        RxBus.get().post("ACTION_EYE_SPACING");
                        break;
                    case EYE_CORNER_TRIMMING:
                        RxBus.get().post("ACTION_EYE_CORNER_TRIMMING");
                        break;
                    case EYE_CORNER_ENLARGING:
                        RxBus.get().post("ACTION_EYE_CORNER_ENLARGING");
                        break;
                    case NOSE_ENLARGING:
                        RxBus.get().post("ACTION_NOSE_ENLARGING");
                        break;
                    case NOSE_THINNING:
                        RxBus.get().post("ACTION_NOSE_THINNING");
                        break;
                    case NOSE_APEX_LESSENING:
                        RxBus.get().post("ACTION_NOSE_APEX_LESSENING");
                        break;
                    case NOSE_ROOT_ENLARGING:
                        RxBus.get().post("ACTION_NOSE_ROOT_ENLARGING");
                        break;
                    case MOUTH_TRIMMING:
                        RxBus.get().post("ACTION_MOUTH_TRIMMING");
                        break;
                    case MOUTH_SMILING:
                        RxBus.get().post("ACTION_MOUTH_SMILING");
                        break;
                    case DARK_CIRCLE:
                        RxBus.get().post("ACTION_DARK_SMILING");
                        break;
                }

                // Rebinds every row so the old selection loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            }
        });
    }

}
