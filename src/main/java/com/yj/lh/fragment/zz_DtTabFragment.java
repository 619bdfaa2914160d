/*
 * Shows a user's activity feed as a paged, mixed-type list, fetched by the user id passed to
 * newInstance. initView sets up refresh and the recycler, then requests page 1. Refresh and
 * load-more change the shared page counter and call requestDtData again. Each response is turned
 * into list items by type and added to dataList, which the adapter holds, and a failed request
 * steps the page back. onDestroyView cancels any live request and unbinds the views.
 */
package com.yj.lh.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.ZzDtFragmentAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.news.author.DtBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class zz_DtTabFragment extends BaseFragment {


    @BindView(R.id.zzwz_tab_recycle)
    RecyclerView zzwzTabRecycle;
    @BindView(R.id.zzwz_fragment_smart)
    SmartRefreshLayout zzwzFragmentSmart;
    Unbinder binding;

    private String userId; //作者的用户编号
    private ZzDtFragmentAdapter adapter;
    /**
     * Backing list shared with the adapter. It holds items of several kinds and grows across
     * pages.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Page sent with each request. It is reset to 1 on refresh, raised by one on load-more and
     * lowered again after an error.
     */
    private int page = 1;
    /**
     * Latest request; each call overwrites it, so only that one can be cancelled.
     */
    private Subscription subscription;

    public static zz_DtTabFragment newInstance(String userId) {
        zz_DtTabFragment fragment = new zz_DtTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zzid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        initRefresh();
        initRecycler();
        // Requests page 1 immediately after setup, whether or not the fragment is visible.
        requestDtData();
    }

    private void requestDtData() {
        params.clear();
        // The user id is the one managerArguments read from the "zzid" argument.
        params.put("userId", userId);
        params.put("page", page + "");
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);
        // The call runs on io and its results arrive on the main thread, so the handlers can
        // update views directly.
        subscription = RetrofitClient.getService().getUserDynamic(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object object) {

                        handleResult((DtBean) object);
                    }

                    @Override
                    public void onCompleted() {
                        unsubscribeRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", "  requestDtData  onError " + e.toString());
                        // a failed load-more asks for the same page again on the next try
                        if (page > 1) page--;
                        // Shows the error layout. Load-more is not disabled here, so the user can
                        // retry the same page.
                        adapter.setEmptyView(R.layout.error_view, (ViewGroup) zzwzTabRecycle.getParent());
                    }


                    // Only code 200 updates the list or the no-more-data state; any other code
                    // leaves the screen unchanged.
                    public void handleResult(DtBean bean) {
                        Log.e("qwe", "  requestDtData  onNext " + bean.getCode() + "   " + bean.getMsg() + "   " + bean.getData().size());
                        if (bean.getCode() == 200) {
                            if (bean.getData().size() != 0) {
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) {
                                    dataList.clear();
                                }

                                for (int i = 0; i < bean.getData().size(); i++) {
                                    // Type "1" adds the attention item, "2" the comment and "3"
                                    // the choice comment. Rows of other types are dropped.
                                    if (bean.getData().get(i).getType().equals("1")) {
                                        dataList.add(bean.getData().get(i).getAttention());
                                    } else if (bean.getData().get(i).getType().equals("2")) {
                                        dataList.add(bean.getData().get(i).getComment());
                                    } else if (bean.getData().get(i).getType().equals("3")) {
                                        dataList.add(bean.getData().get(i).getChoiceComment());
                                    }

                                }

                                // The adapter already holds dataList, so this call redraws it
                                // after the in-place changes.
                                adapter.setNewData(dataList);

                            } else {
                                // An empty page ends load-more. The no-activity layout appears
                                // only when nothing has been loaded yet.
                                zzwzFragmentSmart.setNoMoreData(true);
                                if (dataList.size() == 0) {
                                    adapter.setEmptyView(R.layout.wudt_view, (ViewGroup) zzwzTabRecycle.getParent());
                                }
                            }


                        }

                    }
                });


    }


    private void initRecycler() {
        zzwzTabRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Besides the list, the adapter receives the user id whose feed is shown.
        adapter = new ZzDtFragmentAdapter(dataList, userId);
        zzwzTabRecycle.setAdapter(adapter);
    }

    private void initRefresh() {
        zzwzFragmentSmart.setDisableContentWhenRefresh(true);
        zzwzFragmentSmart.setDisableContentWhenLoading(true);
        zzwzFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears no-more-data before reloading page 1. Load-more is never disabled in this
                // fragment, so it does not need to be re-enabled.
                zzwzFragmentSmart.setNoMoreData(false);
                zzwzFragmentSmart.finishRefresh(500);
                page = 1;
                requestDtData();
            }
        });
        zzwzFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                zzwzFragmentSmart.finishLoadMore(500);
                // The page is raised before the request, so after page 1 this asks for page 2.
                page++;
                requestDtData();
            }
        });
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
    protected void managerArguments() {
        // Reads the user id that newInstance stored under "zzid".
        userId = getArguments().getString("zzid");
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_zzwztab;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class inflated, and keeps the Unbinder
        // for onDestroyView.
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
