package com.yj.lh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.lh.R;
import com.yj.lh.bean.news.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The category manager grid. Rows: header "我的频道" (type 0), the shown categories (type 1),
 * header "更多频道" (type 2), the hidden categories (type 3). Tapping a category moves it to the
 * other section; a long press on a shown one starts a drag to reorder it. The "news" category
 * (最新) always stays first and shown.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row layout by adapter position: 0 is the first header, 1..shown.size() the shown categories
     * (index position - 1), shown.size() + 1 the second header, and the rest the hidden ones
     * (index position - shown.size() - 2). Example: 3 shown and 2 hidden give header 0, shown 1-3,
     * header 4, hidden 5-6.
     */
    private static final int TYPE_SHOWN_HEADER = 0;
    private static final int TYPE_SHOWN = 1;
    private static final int TYPE_HIDDEN_HEADER = 2;
    private static final int TYPE_HIDDEN = 3;

    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;
    private List<CategoryEntity> shown;
    private List<CategoryEntity> hidden;
    private CategoryClickListener categoryClickListener;

    public interface CategoryClickListener {
        void onCategoryClick(View v, int position);
    }

    public CategoryAdapter(Context context, ItemTouchHelper itemTouchHelper, List<CategoryEntity> shown, List<CategoryEntity> hidden) {
        this.inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;
        // The lists are kept, not copied, so taps and drags change the caller's lists in place.
        this.shown = shown;
        this.hidden = hidden;
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * The shown categories in their current order.
     */
    public List<CategoryEntity> getSelected() {
        return new ArrayList<>(shown);
    }

    /**
     * Moves a shown category from one adapter position to another (called while dragging).
     * Returns false, moving nothing, when either position is outside the shown section or the
     * target is the fixed category.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are one ahead of shown indices because of the header row.
        int from = fromPosition - 1;
        int to = toPosition - 1;
        // Refusing the fixed category as a target keeps the drag from pushing it out of its slot.
        // Long press never starts a drag on it, so it is never dragged itself.
        if (from < 0 || to < 0 || from >= shown.size() || to >= shown.size() || isFixed(shown.get(to))) {
            return false;
        }
        // Remove then insert leaves the item at index to. Example: [a, b, c] from 0 to 2 becomes
        // [b, c] and then [b, c, a].
        shown.add(to, shown.remove(from));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SHOWN_HEADER;
        } else if (position <= shown.size()) {
            return TYPE_SHOWN;
        } else if (position == shown.size() + 1) {
            return TYPE_HIDDEN_HEADER;
        }
        return TYPE_HIDDEN;
    }

    @Override
    public int getItemCount() {
        // Plus the two header rows. With both lists empty there are still 2 rows.
        return shown.size() + hidden.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHOWN_HEADER || viewType == TYPE_HIDDEN_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_category_header, parent, false));
        }
        final CategoryHolder holder = new CategoryHolder(inflater.inflate(R.layout.item_category, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A holder that is being removed or laid out has no position, so the tap is
                // dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener gets the position the category had before it moved.
                moveToOtherSection(position);
                if (categoryClickListener != null) {
                    categoryClickListener.onCategoryClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Only shown, non-fixed categories can be dragged.
                if (getItemViewType(position) != TYPE_SHOWN || isFixed(shown.get(position - 1))) {
                    return false;
                }
                itemTouchHelper.startDrag(holder);
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_SHOWN_HEADER) {
            ((HeaderHolder) holder).title.setText("我的频道");
        } else if (type == TYPE_HIDDEN_HEADER) {
            ((HeaderHolder) holder).title.setText("更多频道");
        } else {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            CategoryEntity category = type == TYPE_SHOWN ? shown.get(position - 1) : hidden.get(position - shown.size() - 2);
            categoryHolder.name.setText(category.getName());
            // The action icon marks the categories a tap removes.
            categoryHolder.action.setVisibility(type == TYPE_SHOWN && !isFixed(category) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A shown category goes to the top of the hidden ones, a hidden one to the end of the shown
     * ones. Either way it is a single move across the middle header.
     */
    private void moveToOtherSection(int position) {
        int target;
        if (getItemViewType(position) == TYPE_SHOWN) {
            CategoryEntity category = shown.get(position - 1);
            if (isFixed(category)) {
                return;
            }
            shown.remove(position - 1);
            hidden.add(0, category);
            // Computed after the removal. Example: with 4 shown, tapping position 2 leaves 3, the
            // header at 4, and the category at 5.
            target = shown.size() + 2;
        } else {
            CategoryEntity category = hidden.remove(position - shown.size() - 2);
            shown.add(category);
            // The appended category is at index shown.size() - 1, which is adapter position
            // shown.size().
            target = shown.size();
        }
        notifyItemMoved(position, target);
        // A move alone does not rebind the row, so the action icon would keep the other section's
        // visibility.
        notifyItemChanged(target);
    }

    private boolean isFixed(CategoryEntity category) {
        // equals on the literal, so a null key is simply not fixed.
        return "news".equals(category.getKey());
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_header_title);
        }
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView action;

        CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
            action = itemView.findViewById(R.id.category_action);
        }
    }
}
