/*
 * Binds article search results: title, author name, month-day date, reading count, a cover image
 * and a round author avatar. Tapping a row opens the news detail screen with the article id and
 * cover URL.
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
import com.yj.lh.bean.news.WzSearchBean;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.widget.round.AvatarTransform;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchWzAdapter extends BaseQuickAdapter<WzSearchBean.DataBean,BaseViewHolder> {
    public SearchWzAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, WzSearchBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder viewHolder, final WzSearchBean.DataBean data){
        viewHolder
                .setText(R.id.title_searchwz_item,data.getPost_title())
                .setText(R.id.from_searchwz_item,data.getDisplay_name())
                .setText(R.id.time_searchwz_item,formatTime(""+data.getPost_date()))
                .setText(R.id.tv_searchwz_num,data.getReading_count());

        Glide.with(mContext)
                .load(data.getImg())
                .centerCrop()
                .placeholder(R.mipmap.errorview)
                .error(R.mipmap.errorview)
                .into((ImageView)viewHolder.getView(R.id.img_searchwz_item));

        // The meta value is loaded as the author avatar and cut round by AvatarTransform.
        Glide.with(mContext)
                .load(data.getMeta_value())
                .placeholder(R.mipmap.errorview)
                .error(R.mipmap.errorview)
                .bitmapTransform(new Transformation[]{new AvatarTransform(mContext)})
                .into((ImageView)viewHolder.getView(R.id.img_searchwz_icon));

        // Set again on each bind, so the listener always captures the data bound to this row now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,NewsDetailsActivity.class);
                intent.putExtra("news_id",data.getID());
                intent.putExtra("thumbUrl",data.getImg());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * Example: "1600000000" seconds becomes 1600000000000 milliseconds, printed as "MM-dd" in the
     * device's default time zone; non-numeric input throws NumberFormatException.
     */
    private String formatTime(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Long millis=new Long(seconds+"000");
        return sdf.format(new Date(millis));
    }

}
