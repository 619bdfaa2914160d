/*
 * Shows a fixed list of five currency rows in a popup and highlights the row matching the current
 * currency code. Row position and code are tied by index: 0 USD, 1 CNY, 2 BTC, 3 ETH, 4 BCH, so
 * the data list must be in that order. Clicking a row stores the matching code in the adapter and
 * passes it, with the position, to the registered listener. setCurrency lets the caller change
 * which code is highlighted the next time rows are bound.
 */
package com.yj.lh.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;

import java.util.List;

public class BzPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnCurrencySelectedListener listener;
    /**
     * The selected code must be non-null, because bindCurrency calls equals on it.
     */
    private String currency;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindCurrency(helper, item);
    }

    public BzPopupAdapter(int layoutResId, List<String> data, String currency) {
        super(layoutResId, data);
        this.currency = currency;
    }

    protected void bindCurrency(BaseViewHolder holder, final String item) {
        TextView tvCurrency = holder.getView(R.id.bzpopup_item_text);
        // The label is read from the backing list at the holder's layout position, not from item.
        tvCurrency.setText(mData.get(holder.getLayoutPosition()));

        // The normal color is set first because row views are recycled; without this, a row that
        // was once highlighted would keep the highlight color.
        tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMinorText));
        // For example, with currency "BTC" only the row at position 2 gets the main color.
        if (currency.equals("USD") && holder.getLayoutPosition() == 0) {
            tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else if (currency.equals("CNY") && holder.getLayoutPosition() == 1) {
            tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else if (currency.equals("BTC") && holder.getLayoutPosition() == 2) {
            tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else if (currency.equals("ETH") && holder.getLayoutPosition() == 3) {
            tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else if (currency.equals("BCH") && holder.getLayoutPosition() == 4){
            tvCurrency.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        }

        tvCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, and currency is not updated either.
                if (listener != null) {
                    if (holder.getLayoutPosition() == 0) {
                        currency = "USD";
                    } else if (holder.getLayoutPosition() == 1) {
                        currency = "CNY";
                    } else if (holder.getLayoutPosition() == 2) {
                        currency = "BTC";
                    } else if (holder.getLayoutPosition() == 3) {
                        currency = "ETH";
                    } else if (holder.getLayoutPosition() == 4) {
                        currency = "BCH";
                    }
                    listener.onCurrencySelected(currency, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnCurrencySelectedListener(OnCurrencySelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(String currency, int position);
    }
}
