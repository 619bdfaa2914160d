/*
 * Fills `news_item_default` rows with recommended articles: title, author name, relative post
 * time, reading count and a rounded thumbnail. `convert` casts each raw item to `RecommendBean`,
 * so the data list must hold only that type.
 */
package com.yj.lh.ui.news;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.detail.NewsDetail;
import com.yj.lh.util.DateUtils;
import com.yj.lh.widget.round.RoundedCornersTransformation;

import java.util.List;

/**
 * des 文章详情适配器
 */

public class RecommendAdapter extends BaseQuickAdapter {


    public RecommendAdapter(List data) {
        super(R.layout.news_item_default, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRecommend(holder, (NewsDetail.DataBean.RecommendBean) item);
    }

    protected void bindRecommend(BaseViewHolder holder, NewsDetail.DataBean.RecommendBean news) {
        //服务器端时间是精确到秒,补成毫秒
        Long longTime=new Long(news.getPost_date()+"000");
        String releaseTime = DateUtils.formatRelativeTime(longTime);
        holder.setText(R.id.title_news_item, news.getPost_title())
                .setText(R.id.from_news_item, news.getDisplay_name())
                .setText(R.id.time_news_item, releaseTime)
                .setText(R.id.tv_num, news.getReading_count());
        // A failed load shows the `errorview` image. The thumbnail gets the rounded-corner
        // transformation built with 6 and fades in over 1000 ms.
        Glide.with(mContext).load(news.getImg())
                .error(R.mipmap.errorview)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(mContext, 6)})
                .crossFade(1000)
                .into((ImageView) holder.getView(R.id.img_news_item));
    }
}
