package com.yj.lh.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.market.MarketBean;

import java.util.List;

/**
 * 行情列表适配器
 */
public class MarketAdapter extends BaseQuickAdapter{

    //币种
    private String currency;
    //涨跌配色：hzld 红涨绿跌，lzhd 绿涨红跌
    private String sortMode = "hzld";

    public MarketAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMarket(helper, (MarketBean.DataBean) item);
    }

    /**
     * One branch per quote currency. A currency other than CNY, USD, BTC, ETH or BCH binds
     * nothing, so a recycled row keeps its old values. currency has no default and must be set
     * through setCurrency before the first bind, or equals throws.
     */
    protected void bindMarket(BaseViewHolder helper, MarketBean.DataBean bindView){
        if(currency.equals("CNY")){

            TextView marketitem_text_zd = (TextView) helper.getView(R.id.marketitem_text_zd);

            // Colour follows sortMode: hzld paints gains with market_hong and losses with
            // market_lv, and lzhd swaps them. Any other mode leaves the change cell's background
            // and text as they were.
            if(sortMode.equals("hzld")) {
                // Zero counts as a gain, so it shows "+0.0%" with the gain colour.
                if(bindView.getQuotes().getCNY().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    // The sign is added only for non-negative values; negatives already carry "-"
                    // from string conversion, so 2.5 shows "+2.5%" and -1.2 shows "-1.2%".
                    marketitem_text_zd.setText("+" + bindView.getQuotes().getCNY().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(bindView.getQuotes().getCNY().getPercent_change_24h() + "%");
                }
            }else if(sortMode.equals("lzhd")){
                if(bindView.getQuotes().getCNY().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getCNY().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(bindView.getQuotes().getCNY().getPercent_change_24h() + "%");

                }
            }

            // The rank is the row position plus one, so the first row shows "1". It follows layout
            // order, not any field in the data.
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, bindView.getSymbol())
                    .setText(R.id.marketitem_text_sz, bindView.getQuotes().getCNY().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"￥ "+bindView.getQuotes().getCNY().getPrice());

        }else if(currency.equals("USD")){

            TextView marketitem_text_zd = (TextView) helper.getView(R.id.marketitem_text_zd);

            if(sortMode.equals("hzld")) {
                if(bindView.getQuotes().getUSD().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getUSD().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(bindView.getQuotes().getUSD().getPercent_change_24h() + "%");
                }
            }else if(sortMode.equals("lzhd")){
                if(bindView.getQuotes().getUSD().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getUSD().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(bindView.getQuotes().getUSD().getPercent_change_24h() + "%");

                }
            }

            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, bindView.getSymbol())
                    .setText(R.id.marketitem_text_sz, bindView.getQuotes().getUSD().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"$ "+bindView.getQuotes().getUSD().getPrice());
        }else if(currency.equals("BTC")){

            TextView marketitem_text_zd = (TextView) helper.getView(R.id.marketitem_text_zd);

            if(sortMode.equals("hzld")) {
                if(bindView.getQuotes().getBTC().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getBTC().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(bindView.getQuotes().getBTC().getPercent_change_24h() + "%");
                }
            }else if(sortMode.equals("lzhd")){
                if(bindView.getQuotes().getBTC().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getBTC().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(bindView.getQuotes().getBTC().getPercent_change_24h() + "%");

                }
            }

            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, bindView.getSymbol())
                    .setText(R.id.marketitem_text_sz, bindView.getQuotes().getBTC().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"฿ "+bindView.getQuotes().getBTC().getPrice());
        }else if(currency.equals("ETH")){

            TextView marketitem_text_zd = (TextView) helper.getView(R.id.marketitem_text_zd);

            if(sortMode.equals("hzld")) {
                if(bindView.getQuotes().getETH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getETH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(bindView.getQuotes().getETH().getPercent_change_24h() + "%");
                }
            }else if(sortMode.equals("lzhd")){
                if(bindView.getQuotes().getETH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getETH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(bindView.getQuotes().getETH().getPercent_change_24h() + "%");
                }
            }

            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, bindView.getSymbol())
                    .setText(R.id.marketitem_text_sz, bindView.getQuotes().getETH().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"E "+bindView.getQuotes().getETH().getPrice());
        }else if(currency.equals("BCH")){

            TextView marketitem_text_zd = (TextView) helper.getView(R.id.marketitem_text_zd);

            if(sortMode.equals("hzld")) {
                if(bindView.getQuotes().getBCH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getBCH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(bindView.getQuotes().getBCH().getPercent_change_24h() + "%");
                }
            }else if(sortMode.equals("lzhd")){
                if(bindView.getQuotes().getBCH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + bindView.getQuotes().getBCH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(bindView.getQuotes().getBCH().getPercent_change_24h() + "%");

                }
            }

            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, bindView.getSymbol())
                    .setText(R.id.marketitem_text_sz, bindView.getQuotes().getBCH().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"B "+bindView.getQuotes().getBCH().getPrice());
        }
    }

    /**
     * Takes effect on the next bind only; already-drawn rows keep the old currency until rebound.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Only "hzld" and "lzhd" are recognised; anything else leaves the change cell untouched.
     */
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }
}
