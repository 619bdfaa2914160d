/*
 * Binds the home news feed, which mixes four row kinds: a banner row, a scrolling text row, an
 * article row and a single-image row. Each entity's item type picks the layout registered in the
 * constructor, and bindItem casts the item to the matching bean before filling the views. Tapping
 * a banner page opens the news detail screen for that page's article, and article rows show a
 * relative time and a pin marker.
 */
package com.yj.lh.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yj.lh.R;
import com.yj.lh.adapter.banner.BannerImageHolder;
import com.yj.lh.bean.news.BannerListBean;
import com.yj.lh.bean.news.HomeBean;
import com.yj.lh.bean.news.ImgSingleBean;
import com.yj.lh.bean.news.TextListBean;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.util.DateUtils;
import com.yj.lh.widget.MarqueeTextView;
import com.yj.lh.widget.OnTextClickListener;
import com.yj.lh.widget.banner.BannerView;
import com.yj.lh.widget.round.RoundedCornersTransformation;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    public NewsAdapter(List data) {
        super(data);
        // bindItem casts by these numbers: 1 BannerListBean, 2 TextListBean, 3 ArticListBean, 4
        // ImgSingleBean, so each bean's item type must match.
        addItemType(1, R.layout.news_item_banner);
        addItemType(2, R.layout.news_item_left);
        addItemType(3, R.layout.news_item_default);
        addItemType(4, R.layout.news_item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper,item);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }


    protected void bindItem(BaseViewHolder viewHolder, MultiItemEntity data){
        int type=viewHolder.getItemViewType();
        switch (type){
            case 1:
                final BannerListBean bannerBean = (BannerListBean) data;
                BannerView item_live_banner = viewHolder.getView(R.id.item_live_banner1);
                // Without banner data the BannerView is not filled, but the MZBannerView below is
                // set up either way.
                if (bannerBean.getBannerData() != null) {
                    item_live_banner.setInterval(5).setData(bannerBean.getBannerData(), "nostyle");
                }
                MZBannerView mzBanner = viewHolder.getView(R.id.home_mzbanner);
                mzBanner.setIndicatorRes(R.drawable.shape_banner_un, R.drawable.shape_banner_yes);
                mzBanner.setmTitles(bannerBean.getBannerTitles());
                // The page position indexes getBannerData, so the banner images, titles and data
                // lists must be in the same order.
                mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, final int position) {
                        Log.e("qwe","onItemClick: "+position+"   NEWS_ID   "+(bannerBean.getBannerData().get(position)).getID());
                        Intent intent=new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("news_id",(bannerBean.getBannerData().get(position)).getID());
                        mContext.startActivity(intent);
                    }
                });
                mzBanner.setPages(bannerBean.getBannerImgs(), new com.zhouwei.mzbanner.holder.MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerImageHolder();
                    }
                });

                // Called on every bind, so the banner starts again each time this row is rebound.
                mzBanner.start();
                break;
            case 2:
                final TextListBean textListBean = (TextListBean) data;
                MarqueeTextView marqueeView1 = viewHolder.getView(R.id.marqueeView1);
                // The text list from the bean drives the scrolling text view of this row.
                marqueeView1.setTextList(textListBean.getTextData(), new OnTextClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            case 3:
                final HomeBean.DataBean.WenzhangBean.ArticListBean articListBean = (HomeBean.DataBean.WenzhangBean.ArticListBean) data;
                viewHolder.setText(R.id.title_news_item,articListBean.getPost_title())
                    .setText(R.id.from_news_item,articListBean.getDisplay_name())
                    .setText(R.id.time_news_item, formatTime(""+articListBean.getPost_date()))
                    .setText(R.id.tv_num,articListBean.getReading_count());

                // Menu order "1" shows the pin marker and "0" hides it.
                if(articListBean.getMenu_order().equals("1")){
                    viewHolder.getView(R.id.news_img_zhiding).setVisibility(View.VISIBLE);
                }else if(articListBean.getMenu_order().equals("0")) {
                    viewHolder.getView(R.id.news_img_zhiding).setVisibility(View.GONE);
                }

                Glide.with(mContext)
                        .load(articListBean.getImg())
                        .centerCrop()
                        .placeholder(R.mipmap.errorview)
                        .error(R.mipmap.errorview)
                        .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(mContext,3)})
                        .into((ImageView)viewHolder.getView(R.id.img_news_item));
                break;

            case 4:
                ImgSingleBean imgSingleBean = (ImgSingleBean) data;
                Glide.with(mContext)
                        .load(imgSingleBean.getImg())
                        .error(R.mipmap.errorview)
                        .crossFade(1000)
                        .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(mContext)})
                        .into((ImageView) viewHolder.getView(R.id.img_inform));
                TextView tv_info =  viewHolder.getView(R.id.tv_info);
                tv_info.setText(imgSingleBean.getTitle());
                break;

        }
    }

    /**
     * Example: "1600000000" becomes "1600000000000" milliseconds for formatRelativeTime; a value
     * with a fraction or other non-digits throws NumberFormatException.
     */
    private String formatTime(String seconds) {
        return DateUtils.formatRelativeTime(new Long(seconds+"000"));
    }
}
