/*
 * Binds HistoryBean rows to item_history views: onBindViewHolder fills the texts, turns post_date
 * into relative time through formatDate and loads the thumbnail with Glide. onCreateViewHolder
 * attaches one click listener per holder that reports the row's current position to the optional
 * OnItemClickListener. The list is held by reference, so whoever changes it must notify the
 * adapter.
 */
package com.yj.lh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yj.lh.R;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.util.DateUtils;
import com.yj.lh.widget.round.RoundedCornersTransformation;

import java.util.List;

/**
 * Rows of the reading history: title, author, relative time and thumbnail.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private List<HistoryBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public HistoryAdapter(List<HistoryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is set once per holder, not on every bind, and reads getAdapterPosition at
        // click time, so it reports whatever row the recycled holder shows now.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes up while a row is being removed or before a pending data
                // change is laid out; such clicks are dropped rather than reported with a stale
                // index.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryBean bean = list.get(position);
        holder.title.setText(bean.getPost_title());
        holder.author.setText(bean.getDisplay_name());
        holder.time.setText(formatDate(bean.getPost_date()));
        // Loading into a recycled ImageView replaces its earlier request; a failed load shows
        // errorview, and the thumbnail's corners are rounded with radius 6.
        Glide.with(context).load(bean.getImg())
                .error(R.mipmap.errorview)
                .bitmapTransform(new RoundedCornersTransformation(context, 6))
                .into(holder.img);
    }

    /**
     * post_date is stored as epoch seconds; a value that is not a number shows nothing.
     */
    private String formatDate(String postDate) {
        try {
            // Example: "1500000000" becomes 1500000000000 ms before DateUtils formats it.
            // Long.parseLong also throws NumberFormatException on null, so a missing date shows ""
            // too.
            return DateUtils.formatRelativeTime(Long.parseLong(postDate) * 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null; its size is read with no check.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        TextView time;
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.history_title);
            author = itemView.findViewById(R.id.history_author);
            time = itemView.findViewById(R.id.history_time);
            img = itemView.findViewById(R.id.history_img);
        }
    }
}
