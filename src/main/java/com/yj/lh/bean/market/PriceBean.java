package com.yj.lh.bean.market;

/**
 * Reply of a bull/bad vote on a flash (flash_price.php): the viewer's new status and both counts.
 */
public class PriceBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Same string forms and meaning as FlashBean's status, bad_sum and bulish_sum, so the three
     * values can be copied across as they are.
     */
    public static class DataBean {
        private String status;
        private String bad_sum;
        private String bulish_sum;

        public String getStatus() {
            return status;
        }

        public String getBad_sum() {
            return bad_sum;
        }

        public String getBulish_sum() {
            return bulish_sum;
        }
    }
}
