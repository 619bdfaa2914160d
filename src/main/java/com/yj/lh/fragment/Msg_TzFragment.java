/*
 * Shows a paged list of notices in a pull-to-refresh RecyclerView, and requests the first page as
 * soon as initView runs. Refresh resets the page to 1 and load-more raises it by one, and both
 * then call requestNotices. Its main-thread handler merges the results into dataList and passes
 * that list to the adapter. After each non-empty page, the id of the page's first notice is saved
 * to preferences under the key "0". onDestroyView cancels the live request and unbinds the views.
 */
package com.yj.lh.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.Msg_TzAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.me.MsgTzBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class Msg_TzFragment extends BaseFragment {

    @BindView(R.id.zzwz_tab_recycle)
    RecyclerView zzwzTabRecycle;
    @BindView(R.id.zzwz_fragment_smart)
    SmartRefreshLayout zzwzFragmentSmart;
    Unbinder binding;
    private Msg_TzAdapter adapter;
    private String tzNum;
    /**
     * Page sent with each request. It is reset to 1 on refresh and raised by one on load-more, and
     * only page 1 clears dataList.
     */
    private int page = 1;
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Latest request; each call overwrites it, so only that one can be cancelled.
     */
    private Subscription subscription;
    /**
     * Collects notices across pages. The adapter is created without it and receives it through
     * setNewData.
     */
    private List<MsgTzBean.DataBean> dataList = new ArrayList<>();

    public static Msg_TzFragment newInstance(String tzNum) {
        Msg_TzFragment msgTzFragment = new Msg_TzFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tznum", tzNum);
        msgTzFragment.setArguments(bundle);
        return msgTzFragment;
    }

    @Override
    public void initView() {
        initRefresh();
        initRecycler();

        // Requests immediately after setup, whether or not the fragment is visible.
        requestNotices();
    }


    /**
     * 获取通知信息
     */
    private void requestNotices() {
        // Puts the loading layout in the adapter's empty-view slot before the request.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) zzwzTabRecycle.getParent());
        params.clear();
        params.put("type", "notice");
        params.put("page", page + "");
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);

        // The call runs on io and its results arrive on the main thread, so the handlers can
        // update views directly.
        subscription = RetrofitClient.getService().getTzMessages(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((MsgTzBean) object);
                    }

                    @Override
                    public void onCompleted() {
                        unsubscribeRequest();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error shows the error layout and disables load-more until the next
                        // refresh turns it back on.
                        adapter.setEmptyView(R.layout.error_view, (ViewGroup) zzwzTabRecycle.getParent());
                        zzwzFragmentSmart.setEnableLoadMore(false);
                    }


                    public void handleResult(MsgTzBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getData().size() != 0) {
                                // Page 1 replaces the list; for example, page 2 with 10 notices
                                // appends them after page 1.
                                if (page == 1) {
                                    dataList.clear();
                                }

                                // Rows are appended as received, with no filtering by type.
                                dataList.addAll(bean.getData());
                                adapter.setNewData(dataList);

                                // Saves the id of the first row of the page just loaded under the
                                // key "0". After a load-more, this is the first id of the latest
                                // page, not of page 1.
                                SPUtils.getInstance().put("0", bean.getData().get(0).getId());

                            } else {
                                // An empty page ends load-more and keeps the earlier pages. The
                                // no-notice layout and the disabled load-more apply only when
                                // nothing has been loaded yet.
                                zzwzFragmentSmart.setNoMoreData(true);
                                if (dataList.size() == 0) {
                                    adapter.setEmptyView(R.layout.wutz_view, (ViewGroup) zzwzTabRecycle.getParent());
                                    zzwzFragmentSmart.setEnableLoadMore(false);
                                }
                            }


                        } else {
                            // A non-200 code leaves any loaded list untouched and shows the
                            // no-notice layout only when the list is empty.
                            if (dataList.size() == 0) {
                                adapter.setEmptyView(R.layout.wutz_view, (ViewGroup) zzwzTabRecycle.getParent());
                                zzwzFragmentSmart.setEnableLoadMore(false);
                            }
                        }

                    }

                });
    }


    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        zzwzTabRecycle.setLayoutManager(manager);
        // The adapter is built with only the item layout; rows reach it later through setNewData.
        adapter = new Msg_TzAdapter(R.layout.item_msg_tongzhi);
        zzwzTabRecycle.setAdapter(adapter);
    }


    private void initRefresh() {
        zzwzFragmentSmart.setDisableContentWhenRefresh(true);
        zzwzFragmentSmart.setDisableContentWhenLoading(true);
        zzwzFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Turns load-more back on and clears the no-more-data state before reloading from
                // page 1.
                zzwzFragmentSmart.setEnableLoadMore(true);
                zzwzFragmentSmart.setNoMoreData(false);
                zzwzFragmentSmart.finishRefresh(500);
                page = 1;
                requestNotices();
            }
        });
        zzwzFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                zzwzFragmentSmart.finishLoadMore(500);
                // The page is raised before the request, so after page 1 this asks for page 2.
                page++;
                requestNotices();
            }
        });
    }

    @Override
    protected void managerArguments() {
        // Reads the value that newInstance stored, so the fragment must be made through
        // newInstance.
        tzNum = getArguments().getString("tznum");
    }

    /**
     * 取消请求
     */
    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_zzwztab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running request before unbind nulls the view fields.
        unsubscribeRequest();
        binding.unbind();
    }
}
