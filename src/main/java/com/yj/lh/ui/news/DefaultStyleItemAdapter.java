package com.yj.lh.ui.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.util.DateUtils;
import com.yj.lh.widget.round.RoundedCornersTransformation;

/**
 * Article rows (title, author, relative time, read count, thumbnail). In low-data mode no
 * thumbnail is loaded or shown; otherwise it is sized picWidth x picHeight. Row taps are left to
 * the screen.
 */
public class DefaultStyleItemAdapter extends BaseQuickAdapter<HomeNewsItem.ResultBean.NewsBean.Data, BaseViewHolder> {
    private boolean lowDataMode;
    private int picWidth;
    private int picHeight;

    public DefaultStyleItemAdapter(int layoutResId, boolean lowDataMode, int picWidth, int picHeight) {
        super(layoutResId);
        this.lowDataMode = lowDataMode;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsItem.ResultBean.NewsBean.Data item) {
        helper.setText(R.id.title_news_item, item.getPost_title())
                .setText(R.id.from_news_item, item.getDisplay_name())
                .setText(R.id.time_news_item, formatDate(item.getPost_date()))
                .setText(R.id.tv_num, item.getReading_count());
        ImageView img = helper.getView(R.id.img_news_item);
        // Low-data mode hides the thumbnail and returns before Glide is called, so no image is
        // fetched.
        if (lowDataMode) {
            img.setVisibility(View.GONE);
            return;
        }
        img.setVisibility(View.VISIBLE);
        // The size is set on every bind, replacing the layout's own size with picWidth x
        // picHeight.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;
        img.setLayoutParams(params);
        Glide.with(mContext).load(item.getImg())
                .error(R.mipmap.errorview)
                .bitmapTransform(new RoundedCornersTransformation(mContext, 6))
                .into(img);
    }

    /**
     * post_date is epoch seconds; a value that is not a number shows nothing.
     */
    private String formatDate(String postDate) {
        try {
            // Seconds become milliseconds: 1500000000 becomes 1500000000000. A null postDate also
            // throws NumberFormatException and shows nothing.
            return DateUtils.formatRelativeTime(Long.parseLong(postDate) * 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
