/*
 * Binds one row of the market list per coin: rank, symbol, market cap, latest price with a
 * currency sign, and a 24-hour change cell. The change cell's background drawable follows both the
 * sign of the change and the colour scheme. The currency string picks which quote block of the
 * coin (CNY, USD, BTC, ETH or BCH) is read. Each of the five branches repeats the same steps with
 * a different getter and price prefix. setCurrency has to be called before the first row is bound,
 * because currency starts null and bindMarket calls equals on it. Rows already shown keep their
 * old look until they are bound again.
 */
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
    private String colorScheme = "hzld";

    /**
     * Data is a raw List; its elements are cast to MarketBean.DataBean only when each row is
     * bound.
     */
    public MarketAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // An element of any other type throws ClassCastException here when its row is bound.
        bindMarket(helper, (MarketBean.DataBean) item);
    }

    /**
     * The currency is compared case-sensitively against the five codes. Any other value binds
     * nothing at all, so every view in the row keeps what an earlier binding put there.
     */
    protected void bindMarket(BaseViewHolder helper, MarketBean.DataBean coin){
        // The CNY branch shows the layout that the USD, BTC, ETH and BCH branches repeat.
        if(currency.equals("CNY")){

            TextView marketitem_text_zd = helper.getView(R.id.marketitem_text_zd);

            // Colour follows colorScheme: hzld paints gains with market_hong and losses with
            // market_lv, and lzhd swaps them. Any other mode leaves the change cell's background
            // and text as they were.
            if(colorScheme.equals("hzld")) {
                // The test is >= 0, so a change of exactly zero counts as a gain: it gets the gain
                // drawable and a leading "+".
                if(coin.getQuotes().getCNY().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    // The "+" is added by hand because concatenating a positive number gives no
                    // sign. For example, 2.5 becomes "+2.5%".
                    marketitem_text_zd.setText("+" + coin.getQuotes().getCNY().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    // No prefix is added for a loss, since the number carries its own minus sign:
                    // -1.3 becomes "-1.3%".
                    marketitem_text_zd.setText(coin.getQuotes().getCNY().getPercent_change_24h() + "%");
                }
            }else if(colorScheme.equals("lzhd")){
                // The texts match the hzld case exactly; only market_lv and market_hong swap
                // places.
                if(coin.getQuotes().getCNY().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getCNY().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(coin.getQuotes().getCNY().getPercent_change_24h() + "%");

                }
            }

            // The rank comes from the holder's layout position plus one, so the first row shows
            // "1". It depends on where the row sits, not on any field of the coin. Market cap is
            // shown as the getter returns it, and the price gets the "￥ " prefix.
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, coin.getSymbol())
                    .setText(R.id.marketitem_text_sz, coin.getQuotes().getCNY().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"￥ "+coin.getQuotes().getCNY().getPrice());

        }else if(currency.equals("USD")){

            // The USD branch uses getUSD() for the change, market cap and price.
            TextView marketitem_text_zd = helper.getView(R.id.marketitem_text_zd);

            if(colorScheme.equals("hzld")) {
                if(coin.getQuotes().getUSD().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getUSD().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(coin.getQuotes().getUSD().getPercent_change_24h() + "%");
                }
            }else if(colorScheme.equals("lzhd")){
                if(coin.getQuotes().getUSD().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getUSD().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(coin.getQuotes().getUSD().getPercent_change_24h() + "%");

                }
            }

            // The USD price is prefixed with "$ ".
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, coin.getSymbol())
                    .setText(R.id.marketitem_text_sz, coin.getQuotes().getUSD().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"$ "+coin.getQuotes().getUSD().getPrice());
        }else if(currency.equals("BTC")){

            // The BTC branch reads getBTC(); the change cell rules are the same as for CNY.
            TextView marketitem_text_zd = helper.getView(R.id.marketitem_text_zd);

            if(colorScheme.equals("hzld")) {
                if(coin.getQuotes().getBTC().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getBTC().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(coin.getQuotes().getBTC().getPercent_change_24h() + "%");
                }
            }else if(colorScheme.equals("lzhd")){
                if(coin.getQuotes().getBTC().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getBTC().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(coin.getQuotes().getBTC().getPercent_change_24h() + "%");

                }
            }

            // The BTC price is prefixed with "฿ ".
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, coin.getSymbol())
                    .setText(R.id.marketitem_text_sz, coin.getQuotes().getBTC().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"฿ "+coin.getQuotes().getBTC().getPrice());
        }else if(currency.equals("ETH")){

            // The ETH branch reads getETH(); the change cell rules are the same as for CNY.
            TextView marketitem_text_zd = helper.getView(R.id.marketitem_text_zd);

            if(colorScheme.equals("hzld")) {
                if(coin.getQuotes().getETH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getETH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(coin.getQuotes().getETH().getPercent_change_24h() + "%");
                }
            }else if(colorScheme.equals("lzhd")){
                if(coin.getQuotes().getETH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getETH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(coin.getQuotes().getETH().getPercent_change_24h() + "%");
                }
            }

            // The ETH price is prefixed with "E ".
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, coin.getSymbol())
                    .setText(R.id.marketitem_text_sz, coin.getQuotes().getETH().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"E "+coin.getQuotes().getETH().getPrice());
        }else if(currency.equals("BCH")){

            // The BCH branch reads getBCH(); the change cell rules are the same as for CNY.
            TextView marketitem_text_zd = helper.getView(R.id.marketitem_text_zd);

            if(colorScheme.equals("hzld")) {
                if(coin.getQuotes().getBCH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getBCH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));
                    marketitem_text_zd.setText(coin.getQuotes().getBCH().getPercent_change_24h() + "%");
                }
            }else if(colorScheme.equals("lzhd")){
                if(coin.getQuotes().getBCH().getPercent_change_24h()>=0){

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_lv));

                    marketitem_text_zd.setText("+" + coin.getQuotes().getBCH().getPercent_change_24h() + "%");
                }else {

                    marketitem_text_zd.setBackground(mContext.getResources().getDrawable(R.drawable.market_hong));
                    marketitem_text_zd.setText(coin.getQuotes().getBCH().getPercent_change_24h() + "%");

                }
            }

            // The BCH price is prefixed with "B ".
            helper.setText(R.id.marketitem_text_num,(helper.getLayoutPosition()+1)+"")
                    .setText(R.id.marketitem_text_bz, coin.getSymbol())
                    .setText(R.id.marketitem_text_sz, coin.getQuotes().getBCH().getMarket_cap())
                    .setText(R.id.marketitem_text_zxjg,"B "+coin.getQuotes().getBCH().getPrice());
        }
    }

    /**
     * The value is stored without any check. Only "CNY", "USD", "BTC", "ETH" and "BCH" lead to
     * binding, and null makes the next bindMarket throw at currency.equals.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The value is stored without any check. Passing null makes bindMarket throw when it reaches
     * colorScheme.equals.
     */
    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }
}
