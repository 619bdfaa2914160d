/*
 * Binds news article rows for a list: title, author name, relative post time, reading count and a
 * rounded thumbnail, with a tap on the row opening NewsDetailsActivity for the article's ID.
 */
package com.yj.lh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.util.DateUtils;
import com.yj.lh.widget.round.RoundedCornersTransformation;

import java.util.List;

public class ZzWzFragmentAdapter extends BaseQuickAdapter<HomeNewsItem.ResultBean.NewsBean.Data, BaseViewHolder> {

    public ZzWzFragmentAdapter(int layoutResId, List<HomeNewsItem.ResultBean.NewsBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeNewsItem.ResultBean.NewsBean.Data item) {
        bindNewsItem(baseViewHolder, item);
    }
    /**
     * 设置新闻数据显示
     */
    protected void bindNewsItem(BaseViewHolder helper, final HomeNewsItem.ResultBean.NewsBean.Data data) {
        helper.setText(R.id.title_news_item, data.getPost_title())
                .setText(R.id.from_news_item, data.getDisplay_name())
                .setText(R.id.time_news_item, formatDate(data.getPost_date()))
                .setText(R.id.tv_num, data.getReading_count());
        // If the image fails to load, errorview is shown; the corners are rounded with radius 6 by
        // RoundedCornersTransformation.
        Glide.with(mContext).load(data.getImg())
                .error(R.mipmap.errorview)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(mContext, 6)})
                .into((ImageView) helper.getView(R.id.img_news_item));
        // The listener captures this row's data, so each bind replaces it with one for the current
        // item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("news_id", data.getID());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * postDate holds seconds as text; appending "000" makes milliseconds, e.g. "1500000000"
     * becomes 1500000000000. A null or non-numeric value throws NumberFormatException.
     */
    private String formatDate(String postDate) {
        //此处从秒转位毫秒
        long time = new Long(postDate + "000");
        return DateUtils.formatRelativeTime(time);
    }
}
