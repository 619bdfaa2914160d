/*
 * Holds one parsed page of the market list: metadata gives the total coin count, and data gives
 * this page's coins, each with a symbol and a QuotesBean holding one QuoteBean per currency. A
 * caller picks a currency by calling the matching getter on QuotesBean, then reads price, market
 * cap and 24-hour change from the QuoteBean it gets back. Fields are filled from the reply's keys
 * by name, so they must keep the reply's spelling, including the upper-case currency codes.
 */
package com.yj.lh.bean.market;

import java.util.List;

/**
 * Reply of the market list (market.php): one page of coins, each with its quote in every
 * currency the list can show, and the total number of coins.
 */
public class MarketBean {
    private int code;
    private String msg;
    private MetadataBean metadata;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MetadataBean {
        /**
         * This is the total across all pages, not the size of data; comparing it with the number
         * of rows loaded so far tells whether another page exists.
         */
        private int num_cryptocurrencies;

        public int getNum_cryptocurrencies() {
            return num_cryptocurrencies;
        }
    }

    public static class DataBean {
        private String symbol;
        private QuotesBean quotes;

        public String getSymbol() {
            return symbol;
        }

        public QuotesBean getQuotes() {
            return quotes;
        }

        /**
         * One quote per currency; the JSON keys are the currency codes.
         */
        public static class QuotesBean {
            private QuoteBean USD;
            private QuoteBean CNY;
            private QuoteBean BTC;
            private QuoteBean ETH;
            private QuoteBean BCH;

            public QuoteBean getUSD() {
                return USD;
            }

            public QuoteBean getCNY() {
                return CNY;
            }

            public QuoteBean getBTC() {
                return BTC;
            }

            public QuoteBean getETH() {
                return ETH;
            }

            public QuoteBean getBCH() {
                return BCH;
            }
        }

        public static class QuoteBean {
            private String price;
            private String market_cap;
            /**
             * A double, unlike the string price, so its sign can be tested without parsing; it
             * reads as 0.0 when absent.
             */
            private double percent_change_24h;

            public String getPrice() {
                return price;
            }

            public String getMarket_cap() {
                return market_cap;
            }

            public double getPercent_change_24h() {
                return percent_change_24h;
            }
        }
    }
}
