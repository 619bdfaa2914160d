/*
 * Shows a paged list of comment messages in a pull-to-refresh RecyclerView, and loads the first
 * page only once the view exists and the tab is visible. initView and setUserVisibleHint each set
 * one flag and call lazyLoad, which calls requestComments when both flags are set and then clears
 * them. The refresh and load-more listeners change the shared page counter before calling the same
 * request. The main-thread handler merges the response into dataList, which the adapter also
 * holds. A bus listener reloads after a matching login event, and onDestroyView cancels the live
 * request, drops the bus subscription and unbinds the views.
 */
package com.yj.lh.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.Msg_PlAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.me.MsgPlBean;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;
import rx.Observer;
import rx.Subscription;

public class Msg_PlFragment extends BaseFragment {


    @BindView(R.id.zzwz_tab_recycle)
    RecyclerView zzwzTabRecycle;
    @BindView(R.id.zzwz_fragment_smart)
    SmartRefreshLayout zzwzFragmentSmart;
    Unbinder binding;
    private Msg_PlAdapter adapter;
    private String plNum;
    /**
     * Page sent with each request. It starts at 1, is reset to 1 on refresh and is raised by one
     * on load-more. Only page 1 clears dataList before new items are merged in.
     */
    private int page = 1;
    /**
     * Request map reused by every call. It is cleared and refilled each time, so no key from an
     * earlier request remains.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Most recent network request. Each new request overwrites it, so unsubscribeRequest can
     * cancel only the latest one.
     */
    private Subscription subscription;
    /**
     * Holds the RxBus subscription so onDestroyView can release it with clear(). clear() leaves
     * the composite usable, so a recreated view can add a new listener to it.
     */
    private rx.subscriptions.CompositeSubscription busSubscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Backing list shared with the adapter. It holds mixed item kinds and grows page by page.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Set by initView once the views are ready. lazyLoad needs both this flag and isVisibleToUser
     * to be true, and clears both after it requests.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;

    /**
     * Stores plNum under the "plnum" argument key that managerArguments reads back.
     */
    public static Msg_PlFragment newInstance(String plNum) {
        Msg_PlFragment fragment = new Msg_PlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plnum", plNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On becoming visible this records visibility and tries lazyLoad, which requests only if
     * initView has already run. On becoming hidden it only clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * Example: the tab is shown before its views exist, so this call returns early. The later
     * initView call sets isViewCreated, finds isVisibleToUser still true, and loads then.
     */
    private void lazyLoad() {
        //视图已创建且对用户可见时才加载，initView和setUserVisibleHint都会调用此方法，后调用的一次生效
        if (!isViewCreated || !isVisibleToUser){
            return;
        }
        requestComments();

        //加载后重置标记，避免重复加载
        isViewCreated = false;
        isVisibleToUser = false;
    }

    /**
     * Refresh and recycler setup come first because lazyLoad may request at once, and
     * requestComments uses the adapter and the recycler's parent.
     */
    @Override
    public void initView() {
        initRefresh();
        initRecycler();

        //设置页面已经渲染的状态
        isViewCreated = true;
        lazyLoad();


        // Listens on the bus for a pair named "loginrefresh" with value "msg_pl", and reloads only
        // when a token is stored. The subscription is released in onDestroyView.
        busSubscriptions.add(RxBus.getInstance().toObservable(NameValuePair.class).subscribe(new Action1() {
            @Override
            public void call(Object object) {
                onLoginRefresh((NameValuePair) object);
            }

            public void onLoginRefresh(NameValuePair pair) {
                if (pair.name.equals("loginrefresh") && pair.value.equals("msg_pl")) {
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        requestComments();
                    }
                }
            }


        }));
    }


    /**
     * 获取评论
     */
    private void requestComments() {

        // Puts the loading layout in the adapter's empty-view slot before the request starts.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) zzwzTabRecycle.getParent());
        params.clear();
        params.put("type", "comment");
        params.put("page", page + "");
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);

        // The call runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks below can touch views and the adapter directly.
        subscription = RetrofitClient.getService().getPlMessages(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((MsgPlBean) object);
                    }

                    @Override
                    public void onCompleted() {
                        // Drops the finished subscription once the stream completes.
                        unsubscribeRequest();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed request shows the error layout and turns off load-more until a
                        // pull-to-refresh enables it again.
                        adapter.setEmptyView(R.layout.error_view, (ViewGroup) zzwzTabRecycle.getParent());
                        zzwzFragmentSmart.setEnableLoadMore(false);
                    }


                    // Only code 200 with a non-empty list changes dataList. An empty 200 response
                    // also marks that there is no more data. In both other cases the no-comment
                    // layout appears and load-more is turned off, but only when nothing has been
                    // loaded yet.
                    public void handleResult(MsgPlBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getData().size() != 0) {
                                // Page 1 replaces the list and later pages append. For example,
                                // page 2 with 10 rows adds them after the rows of page 1.
                                if (page == 1) {
                                    dataList.clear();
                                }

                                for (int i = 0; i < bean.getData().size(); i++) {
                                    // A type "3" row adds its choice comment and a type "4" row
                                    // adds its replied item. Rows of any other type are skipped,
                                    // so fewer items than rows may be added.
                                    if (bean.getData().get(i).getType().equals("3")) {
                                        dataList.add(bean.getData().get(i).getChoiceComment());
                                    } else if (bean.getData().get(i).getType().equals("4")) {
                                        dataList.add(bean.getData().get(i).getReplied());
                                    }
                                }

                                // The adapter already holds dataList, so this call redraws it
                                // after the in-place changes.
                                adapter.setNewData(dataList);

                            } else {
                                // An empty page ends load-more. For example, if page 3 returns no
                                // rows, pages 1 and 2 stay on screen.
                                zzwzFragmentSmart.setNoMoreData(true);
                                if (dataList.size() == 0) {
                                    adapter.setEmptyView(R.layout.wupl_view, (ViewGroup) zzwzTabRecycle.getParent());
                                    zzwzFragmentSmart.setEnableLoadMore(false);
                                }
                            }


                        } else {
                            if (dataList.size() == 0) {
                                adapter.setEmptyView(R.layout.wupl_view, (ViewGroup) zzwzTabRecycle.getParent());
                                zzwzFragmentSmart.setEnableLoadMore(false);
                            }
                        }

                    }

                });

    }


    private void initRecycler() {
        zzwzTabRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives dataList itself, so changes made to that list in handleResult are
        // the adapter's data.
        adapter = new Msg_PlAdapter(dataList);
        zzwzTabRecycle.setAdapter(adapter);
    }


    private void initRefresh() {
        // Blocks touches on the content while a refresh or load-more is running.
        zzwzFragmentSmart.setDisableContentWhenRefresh(true);
        zzwzFragmentSmart.setDisableContentWhenLoading(true);
        zzwzFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Turns load-more back on and clears the no-more-data state that an error, an
                // empty result or the last page may have set.
                zzwzFragmentSmart.setEnableLoadMore(true);
                zzwzFragmentSmart.setNoMoreData(false);
                // Ends the refresh animation after 500 ms, whenever the request returns.
                zzwzFragmentSmart.finishRefresh(500);
                page = 1;
                requestComments();
            }
        });
        zzwzFragmentSmart.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                zzwzFragmentSmart.finishLoadMore(500);
                // The page is raised before the request, so after page 1 has loaded, this asks for
                // page 2.
                page++;
                requestComments();
            }
        });
    }


    /**
     * 取消请求
     */
    private void unsubscribeRequest() {
        // Called from onCompleted, and from onDestroyView for a request still running.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void managerArguments() {
        // Requires the fragment to be made through newInstance, because it reads the arguments
        // bundle that newInstance sets.
        plNum = getArguments().getString("plnum");
    }


    @Override
    public int getLayoutRes() {
        // Layout holding the recycler and refresh layout that ButterKnife binds; the other two
        // fragments use it too.
        return R.layout.fragment_zzwztab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view the base class inflated. The Unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the running request and the bus listener before unbind nulls the view fields.
        unsubscribeRequest();
        busSubscriptions.clear();
        binding.unbind();
    }

}
