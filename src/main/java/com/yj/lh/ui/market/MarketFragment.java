/*
 * Shows a paged market list in a RecyclerView and reloads it when the user pulls to refresh,
 * scrolls for more, picks a currency from a popup, or taps one of three sort headers. Every path
 * ends in loadMarket, which reads the shared page, currency, order and sort values and disables
 * the header buttons. onCompleted or onError re-enables them. Results go into dataList, the same
 * list the adapter was built with: page 1 replaces its contents and later pages append. initView
 * must create the adapter before the first loadMarket call, because the request callbacks write to
 * the adapter.
 */
package com.yj.lh.ui.market;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yj.lh.R;
import com.yj.lh.adapter.BzPopupAdapter;
import com.yj.lh.adapter.MarketAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.market.MarketBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.Observer;
import rx.functions.Action1;

public class MarketFragment extends BaseFragment {

    @BindView(R.id.iv_head_logo)
    ImageView ivHeadLogo;
    @BindView(R.id.hq_cbox_sz)
    CheckBox hqCboxSz;
    @BindView(R.id.hq_btll_sz)
    RelativeLayout hqBtllSz;
    @BindView(R.id.hq_cbox_bz)
    CheckBox hqCboxBz;
    @BindView(R.id.hq_btll_bz)
    RelativeLayout hqBtllBz;
    @BindView(R.id.hq_img_mcsz)
    ImageView hqImgMcsz;
    @BindView(R.id.hq_btll_mcsz)
    LinearLayout hqBtllMcsz;
    @BindView(R.id.hq_img_zxjg)
    ImageView hqImgZxjg;
    @BindView(R.id.hq_btll_zxjg)
    LinearLayout hqBtllZxjg;
    @BindView(R.id.hq_img_24zd)
    ImageView hqImg24zd;
    @BindView(R.id.hq_btll_24zd)
    LinearLayout hqBtll24zd;
    @BindView(R.id.hq_recycle)
    RecyclerView hqRecycle;
    @BindView(R.id.hq_smart)
    SmartRefreshLayout hqSmart;
    @BindView(R.id.hq_rl)
    RelativeLayout hqRl;
    @BindView(R.id.lh_el_head)
    RelativeLayout lhElHead;
    @BindView(R.id.hq_text_bz)
    TextView hqTextBz;
    @BindView(R.id.hq_text_sz)
    TextView hqTextSz;

    Unbinder binding;

    private PopupWindow popupWindow;
    private List<String> currencyOptions;
    private MarketAdapter adapter;

    /**
     * Tap counters for the market-cap, price and 24-hour headers. An odd count means order 1 with
     * a down arrow, and an even count means order -1 with an up arrow. mcszClicks starts at 1 to
     * match the first load (sort rank, order 1), so the first tap on that header switches to order
     * -1.
     */
    private int mcszClicks = 1, zxjgClicks = 0, changeClicks = 0;
    /**
     * popupPending stays true until the currency popup has been shown once from a click.
     */
    private Boolean initialLoad = true, popupPending = true;
    private int page = 1;
    /**
     * Sent as the conver parameter and passed to the adapter with each result. It is replaced by
     * the string the currency popup reports.
     */
    private String currency = "USD";
    /**
     * Either 1 or -1, set only by the sort headers; 1 goes with the down-arrow image.
     */
    private int order = 1;
    private String sort = "rank";
    /**
     * Limits how far load-more goes: "100" marks no more data after any non-empty page, "200"
     * after page 2, and "300" after page 3. Any other value stops only when a page comes back
     * empty.
     */
    private String pageLimit = "100";
    private int totalCount;
    /**
     * Shared with the adapter, which receives this same instance in initAdapter and again through
     * setNewData.
     */
    private List<MarketBean.DataBean> dataList = new ArrayList<>();
    private Subscription subscription;
    private String marketType = "hzld";
    /**
     * Reused for every request: cleared, refilled, then passed to RetrofitClient.addCommonParams
     * before the call.
     */
    private HashMap<String, String> params = new HashMap<>();


    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_market_bi;
    }

    @Override
    public void initView() {
        ivHeadLogo.setVisibility(View.VISIBLE);
        initCurrencies();// 币种列表
        initExtras();
        initSmartRefresh();// 刷新
        initAdapter();// 加载

        // Uses the field defaults, so the first load asks for page 1 in USD, sorted by rank with
        // order 1.
        loadMarket(page, currency, order, sort);
    }

    /**
     * 初始化刷新
     */
    private void initSmartRefresh() {
        /*
         * 刷新头部样式
         */
        hqSmart.setRefreshHeader(new ClassicsHeader(getContext()));
        hqSmart.setRefreshFooter(new ClassicsFooter(getContext()));
        /*
         * 下拉刷新 上拉加载更多
         */
        hqSmart.setDisableContentWhenLoading(true);
        // The list cannot be touched while a refresh or load-more is running.
        hqSmart.setDisableContentWhenRefresh(true);
        hqSmart.setOnRefreshListener(new OnRefreshListener() {
            /*
             * 下拉刷新
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // An earlier result may have closed load-more, so a refresh reopens it before
                // reloading page 1.
                hqSmart.setNoMoreData(false);
                // The header closes after 1000 ms whatever the request's outcome; this delay is
                // not tied to the response.
                hqSmart.finishRefresh(1000);
                page = 1;
                loadMarket(page, currency, order, sort);
            }
        });
        hqSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            /*
             * 上拉加载
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                hqSmart.finishLoadMore(1000);
                // The page is advanced before the request, so handleMarket sees the new value when
                // choosing between clearing and appending.
                page++;
                loadMarket(page, currency, order, sort);
            }
        });
    }

    /**
     * 请求市场列表数据
     */
    private void loadMarket(final int page, final String currency, final int order, String sort) {
        // The header buttons stay disabled until onCompleted or onError runs. Pull gestures are
        // not blocked by this.
        disableButtons();

        params.clear();
        params.put("page", page + "");
        params.put("conver", currency);
        params.put("order", order + "");
        params.put("sort", sort + ""); // 按某字段排序
        RetrofitClient.addCommonParams(params);

        // The subscription is kept in a field so unsubscribeMarket can drop it on completion or
        // when the view is destroyed.
        subscription = RetrofitClient.getService()
                .getMarket(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnRequest(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The library passes the requested count as a Long; it serves only to
                        // trigger the loading view.
                        showLoading((Long) o);
                    }

                    public void showLoading(Long count) {
                        // Installs the loading layout as the adapter's empty view, parented to the
                        // RecyclerView's container. Sort and currency changes clear the list with
                        // setNewData(null) before calling loadMarket.
                        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) hqRecycle.getParent());
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        unsubscribeMarket();
                        enableButtons();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the buttons come back, a toast is shown and the empty view
                        // becomes the error layout. The page number is not reset here.
                        Log.e("qwe", "Market  onError " + e.toString());
                        enableButtons();
                        ToastUtils.showShort("网络连接失败，请稍后重试");
                        adapter.setEmptyView(R.layout.error_view, (ViewGroup) hqRecycle.getParent());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMarket((MarketBean) o);
                    }

                    public void handleMarket(MarketBean marketBean) {
                        // A response with any other code changes neither the list nor the footer
                        // state.
                        if (marketBean.getCode() == 200) {
                            if (marketBean.getData().size() != 0) {
                                // Reads the fragment's page field, not the parameter: page 1
                                // replaces the list, and any later page appends to it.
                                if (MarketFragment.this.page == 1) {
                                    dataList.clear();
                                }
                                // Refreshed from the response metadata on every non-empty page.
                                totalCount = marketBean.getMetadata().getNum_cryptocurrencies();
                                dataList.addAll(marketBean.getData());
                                // This currency is loadMarket's final parameter, the value the
                                // request was made with.
                                adapter.setCurrency(currency);
                                adapter.setNewData(dataList);

                                // Example: with pageLimit "200", page 1 leaves load-more open and
                                // page 2 closes it.
                                if (pageLimit.equals("100")) {
                                    hqSmart.setNoMoreData(true);
                                } else if (pageLimit.equals("200")) {
                                    if (MarketFragment.this.page == 2) {
                                        hqSmart.setNoMoreData(true);
                                    }
                                } else if (pageLimit.equals("300")) {
                                    if (MarketFragment.this.page == 3) {
                                        hqSmart.setNoMoreData(true);
                                    }
                                }
                            } else {
                                // An empty data list closes load-more whatever the page number.
                                hqSmart.setNoMoreData(true);
                            }
                        }
                    }
                });
    }

    /*
     * popup显示内容
     */
    private void initCurrencies() {
        // Display strings for the currency popup. BzPopupAdapter receives this list together with
        // the current label text.
        currencyOptions = new ArrayList<>();
        currencyOptions.add("美元（USD）");
        currencyOptions.add("人民币（CNY）");
        currencyOptions.add("比特币（BTC）");
        currencyOptions.add("以太坊（ETH）");
        currencyOptions.add("比特现金（BCH）");
    }

    /*
     * 初始化列表recycleview适配器
     */
    private void initAdapter() {
        // The colour scheme is read from SharedPreferences under MARKET_COLOR; setMarketColor can
        // change it later.
        String marketColor = SPUtils.getInstance().getString("MARKET_COLOR");
        hqRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds dataList itself, so changing dataList and then calling setNewData
        // keeps both in step.
        adapter = new MarketAdapter(R.layout.market_item, dataList);
        adapter.setColorScheme(marketColor);
        hqRecycle.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated root. The Unbinder
        // is kept for onDestroyView.
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind releases the view references, so nothing may touch those fields after this call;
        // a request still in flight is dropped first.
        unsubscribeMarket();
        binding.unbind();
    }

    /**
     * One handler serves the five header containers, which are disabled while loadMarket runs. The
     * settings case does nothing.
     */
    @OnClick({R.id.hq_btll_sz, R.id.hq_btll_bz, R.id.hq_btll_mcsz, R.id.hq_btll_zxjg, R.id.hq_btll_24zd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hq_btll_sz://设置
                break;
            case R.id.hq_btll_bz://币种
                // Each tap on the currency header builds a new layout, adapter and PopupWindow and
                // replaces popupWindow. Each new window gets its own listeners below.
                RelativeLayout popupLayout = (RelativeLayout)
                        LayoutInflater.from(getContext()).inflate(R.layout.market_bz_popup, null, false);
                final RecyclerView bzRecycle = (RecyclerView) popupLayout
                        .findViewById(R.id.bzpopup_recycle);
                bzRecycle.setLayoutManager(new LinearLayoutManager(getContext()));

                final BzPopupAdapter bzAdapter = new BzPopupAdapter(R.layout.bzpopup_item, currencyOptions, hqTextBz.getText().toString());
                bzRecycle.setAdapter(bzAdapter);
                // The height is the screen height minus the heights of the top bar and the header
                // row; for example, 1920 − 150 − 120 = 1770 pixels. On API 24 and up, showPopup
                // overrides it.
                popupWindow = new PopupWindow(popupLayout, WindowManager.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels-lhElHead.getHeight()-hqRl.getHeight(), true);
                // A transparent background, together with outside-touchable, lets a touch outside
                // the window dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // Only the first tap shows the popup from here. After that popupPending is false,
                // and the popup is shown through the touch listener below.
                if (popupPending) {
                    bzAdapter.setCurrency(hqTextBz.getText().toString());
                    bzAdapter.notifyDataSetChanged();
                    showPopup(popupWindow, hqRl, 0, 0);
                    hqCboxBz.setChecked(true);
                    popupPending = false;
                }
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Keeps the arrow check box in step with the popup: checked while it is
                        // shown, unchecked on any dismissal.
                        hqCboxBz.setChecked(false);
                    }
                });
                // Reinstalled on each tap, replacing the previous listener. It captures this tap's
                // bzAdapter but reads the popupWindow field, which holds the newest window.
                hqBtllBz.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // When the popup exists and is hidden, the touch shows it and is consumed
                        // by returning true. Otherwise the event passes on to the container.
                        if (popupWindow != null && !popupWindow.isShowing()) {
                            bzAdapter.setCurrency(hqTextBz.getText().toString());
                            bzAdapter.notifyDataSetChanged();
                            showPopup(popupWindow, hqRl, 0, 0);
                            hqCboxBz.setChecked(true);
                            return true;
                        }
                        return false;
                    }
                });
                bzAdapter.setOnCurrencySelectedListener(new BzPopupAdapter.OnCurrencySelectedListener() {
                    @Override
                    public void onCurrencySelected(String currency, int position) {
                        // Dismissing first runs the dismiss listener, which unchecks the arrow
                        // box.
                        popupWindow.dismiss();
                        hqTextBz.setText(currency);
                        // The same string becomes both the label and the conver request parameter.
                        // The list restarts at page 1 and is emptied before the reload.
                        MarketFragment.this.currency = currency;
                        page = 1;
                        adapter.setNewData(null);
                        loadMarket(page, MarketFragment.this.currency, order, sort);
                    }
                });
                // Taps on the popup layout that its list does not consume also close it.
                popupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;

            case R.id.hq_btll_mcsz://市值
                // Switching from another header zeroes all three counters, so this header starts
                // again at 1 and sorts with order 1. Repeated taps on the same header then
                // alternate.
                if (zxjgClicks != 0 || changeClicks != 0) {
                    resetClickCounts();
                }
                // Example: from the initial 1, the first tap makes 2 (up arrow, order -1) and the
                // next makes 3 (down arrow, order 1).
                mcszClicks++;
                hqImgZxjg.setImageResource(R.mipmap.chart_btn_crrow_n);
                hqImg24zd.setImageResource(R.mipmap.chart_btn_crrow_n);
                if (mcszClicks % 2 == 0) {
                    hqImgMcsz.setImageResource(R.mipmap.chart_btn_crrowup_s);//升序箭头
                    order = -1;
                    page = 1;
                    sort = "rank";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                } else {
                    hqImgMcsz.setImageResource(R.mipmap.chart_btn_crrowdown_s);
                    order = 1;
                    page = 1;
                    sort = "rank";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                }
                break;

            case R.id.hq_btll_zxjg://最新价格
                // mcszClicks starts at 1, so the first price tap always resets the counters: 0
                // becomes 1, giving order 1 sorted by price.
                if (mcszClicks != 0 || changeClicks != 0) {
                    resetClickCounts();
                }
                zxjgClicks++;
                hqImgMcsz.setImageResource(R.mipmap.chart_btn_crrow_n);
                hqImg24zd.setImageResource(R.mipmap.chart_btn_crrow_n);
                if (zxjgClicks % 2 == 0) {
                    hqImgZxjg.setImageResource(R.mipmap.chart_btn_crrowup_s);//升序箭头
                    order = -1;
                    page = 1;
                    sort = "price";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                } else {
                    hqImgZxjg.setImageResource(R.mipmap.chart_btn_crrowdown_s);
                    order = 1;
                    page = 1;
                    sort = "price";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                }
                break;

            case R.id.hq_btll_24zd://24H涨跌
                // Same reset rule as the other headers: the first tap after another header gives
                // order 1 sorted by percent.
                if (mcszClicks != 0 || zxjgClicks != 0) {
                    resetClickCounts();
                }
                changeClicks++;
                hqImgMcsz.setImageResource(R.mipmap.chart_btn_crrow_n);
                hqImgZxjg.setImageResource(R.mipmap.chart_btn_crrow_n);
                if (changeClicks % 2 == 0) {
                    hqImg24zd.setImageResource(R.mipmap.chart_btn_crrowup_s);//升序箭头
                    order = -1;
                    page = 1;
                    sort = "percent";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                } else {
                    hqImg24zd.setImageResource(R.mipmap.chart_btn_crrowdown_s);
                    order = 1;
                    page = 1;
                    sort = "percent";
                    adapter.setNewData(null);
                    loadMarket(page, currency, order, sort);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 重置点击次数
     */
    private void resetClickCounts() {
        // After this the header that called it counts up from 0, so its next value is 1.
        mcszClicks = 0;
        zxjgClicks = 0;
        changeClicks = 0;
    }

    private void initExtras() {
    }

    /**
     * Does nothing if no request has started yet or the current one is already unsubscribed.
     */
    private void unsubscribeMarket() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Before initAdapter runs, adapter is null and the call is ignored; initAdapter then reads the
     * scheme from SharedPreferences.
     */
    public void setMarketColor(String colour) {
        if (adapter != null) {
            adapter.setColorScheme(colour);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On API 24 and up, the height is reset to the space from the anchor's visible bottom to the
     * screen bottom; for example, 1920 − 400 = 1520 pixels. Older versions keep the height given
     * at construction. The offsets pass to showAsDropDown unchanged.
     */
    public static void showPopup(PopupWindow popupWindow, View anchorView, int offsetX, int offsetY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchorView.getGlobalVisibleRect(visibleFrame);
            int height = anchorView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;

            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
    }

    /**
     * Covers all five headers, including settings, so none of them can start another request or
     * open a popup mid-request.
     */
    private void disableButtons() {
        hqBtllSz.setEnabled(false);
        hqBtllBz.setEnabled(false);
        hqBtllMcsz.setEnabled(false);
        hqBtllZxjg.setEnabled(false);
        hqBtll24zd.setEnabled(false);
    }

    private void enableButtons() {
        hqBtllSz.setEnabled(true);
        hqBtllBz.setEnabled(true);
        hqBtllMcsz.setEnabled(true);
        hqBtllZxjg.setEnabled(true);
        hqBtll24zd.setEnabled(true);
    }
}
