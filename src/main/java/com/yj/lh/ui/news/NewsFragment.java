/*
 * Shows news categories as swipeable tabs. `initView` loads every `CategoryEntity` row from the
 * LitePal database and keeps the rows flagged as shown, in ascending order value. It then builds a
 * tab navigator and a `ViewPager` with one child fragment per kept row. An RxBus "DbRefresh" event
 * runs the same filter on a fresh query and rebuilds both the navigator and the pager. When no
 * category is shown, the `mainRlWuwangluo` layout appears and the add and search buttons ignore
 * taps. The header logo's `fitsSystemWindows` flag follows the hidden state and is set again on
 * resume.
 */
package com.yj.lh.ui.news;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yj.lh.R;
import com.yj.lh.adapter.CategoryNavigatorAdapter;
import com.yj.lh.adapter.TabPagerAdapter;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.news.CategoryEntity;
import com.yj.lh.ui.news.news_category.CategoryActivity;
import com.yj.lh.ui.news.news_category.NewestFragment;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.litepal.crud.DataSupport;

import rx.functions.Action1;

public class NewsFragment extends BaseFragment {
    /**
     * Filled by `managerArguments` from the "param1" and "param2" keys written in `newInstance`.
     */
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    private static List<CategoryEntity> cachedCategories = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.add_btn)
    ImageView mAddBtn;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Static, so all instances share it, and each `initView` overwrites it; the DbRefresh handler
     * filters a local list instead, so this keeps the rows from the last `initView`.
     */
    private static List<CategoryEntity> allCategories;
    /**
     * One per fragment; updateShowList and the DbRefresh handler clear it before filling it.
     */
    private List<CategoryEntity> showList = new ArrayList<>();
    /**
     * Kept parallel to `showList`: page i of the pager shows category i, so the two lists are
     * always cleared and refilled together.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private Boolean enableTitles;
    private CategoryNavigatorAdapter navigatorAdapter;
    private TabPagerAdapter pagerAdapter;
    /**
     * Holds at most one subscription, because `registerRefreshListener` clears it before adding.
     */
    private rx.subscriptions.CompositeSubscription rxBusSubscription = new rx.subscriptions.CompositeSubscription();
    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.main_rl_wuwangluo)
    RelativeLayout mainRlWuwangluo;

    public NewsFragment() {
    }

    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void managerArguments() {
        mParam1 = getArguments().getString("param1");
        mParam2 = getArguments().getString("param2");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_news;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and both click handlers from this view; the
        // returned `Unbinder` is kept so `onDestroyView` can release them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定到butterknife
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void initView() {
        mIvHeadLogo.setVisibility(View.VISIBLE);
        mIvHeadRight.setVisibility(View.VISIBLE);
        // An empty table gives an empty list, which leads to the placeholder layout in
        // `updateShowList`.
        allCategories = DataSupport.findAll(CategoryEntity.class);
        Log.e("qwe",""+allCategories.size());
        updateShowList();
        registerRefreshListener();
    }
    /**
     * 将列表中的展示内容,由总列表中筛选出来
     */
    private void updateShowList() {
        showList.clear();
        fragmentList.clear();
        // The outer index stands for an order value from 0 to size-1, and the inner loop picks
        // rows with that order, so `showList` comes out sorted by order. Example: rows with orders
        // 2, 0, 1 and ishow true, true, false give [order 0 row, order 2 row]. Rows with a
        // negative order or an order ≥ size never appear, and rows sharing an order are added in
        // query order.
        for (int i = 0; i < allCategories.size(); i++) {
            for (int j = 0; j < allCategories.size(); j++) {
                if (allCategories.get(j).getOrder() == i) {
                    if (allCategories.get(j).isIshow() == true) {
                        showList.add(allCategories.get(j));
                    }
                }
            }
        }
        // The pager is still set up on an empty list, so it ends up with no pages.
        if(showList.size()==0){
            mainRlWuwangluo.setVisibility(View.VISIBLE);
        }else {
            mainRlWuwangluo.setVisibility(View.GONE);

        }
        setupIndicatorAndPager();
    }
    /**
     * 开始配置Indicator和下边ViewPage中的fragment
     */
    private void setupIndicatorAndPager() {
        // A new navigator and pager adapter are built on every call, not notified, so the tabs and
        // pages match the current `showList`.
        commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CategoryNavigatorAdapter(mViewPager, getContext(), showList);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        for (int i = 0; i < showList.size(); i++) {
            // The key "news" maps to `NewestFragment`; any other key is passed to
            // `DefaultStyleFragment`, so `fragmentList` index i matches `showList` index i.
            if (showList.get(i).getKey().equals("news")) {
                NewestFragment fragment = NewestFragment.newInstance(null, "");
                fragmentList.add(fragment);
            } else {
                DefaultStyleFragment fragment = DefaultStyleFragment.newInstance(showList.get(i).getKey(), "");
                fragmentList.add(fragment);
            }
        }
        Log.e("qwe","  mShowList  "+ showList.size() + "  fragments  " + fragmentList.size());
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, null);
        mViewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager, enableTitles);
    }

    @OnClick({R.id.add_btn, R.id.iv_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // Both buttons do nothing while no category is shown.
                if(showList.size()!=0) {
                    startActivity(new Intent(getActivity(), CategoryActivity.class));
                }
                break;
            case R.id.iv_head_right:
                //搜索
                if(showList.size()!=0) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));

                }
                break;
        }
    }
    /**
     * Listens on RxBus for NameValuePair events. Only the name "DbRefresh" triggers a rebuild. The
     * subscription of an earlier call is dropped first, and onDestroyView drops it too.
     */
    private void  registerRefreshListener() {
        rxBusSubscription.clear();
        rxBusSubscription.add(RxBus.getDefault().toObservable(NameValuePair.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw `Action1` receives `Object`; the cast relies on the stream
                        // carrying `NameValuePair` values.
                        onEvent((NameValuePair) o);
                    }
                    public void onEvent(NameValuePair nameValuePair) {
                        if(nameValuePair.name.equals("DbRefresh")){
                            //从数据库重新加载
                            showList.clear();
                            fragmentList.clear();
                            // This fresh query goes into a local list, so the static
                            // `allCategories` is not updated here.
                            List<CategoryEntity> reloadedCategories = DataSupport.findAll(CategoryEntity.class);
                            // Same order filter as updateShowList.
                            for (int i = 0; i < reloadedCategories.size(); i++) {
                                for (int j = 0; j < reloadedCategories.size(); j++) {
                                    if (reloadedCategories.get(j).getOrder() == i) {
                                        if (reloadedCategories.get(j).isIshow() == true) {
                                            showList.add(reloadedCategories.get(j));
                                        }
                                    }
                                }
                            }

                            // The old tab and page views are removed before
                            // `setupIndicatorAndPager` installs new adapters.
                            commonNavigator.removeAllViews();
                            mViewPager.removeAllViews();
                            mainRlWuwangluo.setVisibility(showList.size() == 0 ? View.VISIBLE : View.GONE);
                            setupIndicatorAndPager();

                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, after dropping the RxBus handler that would meet them.
        rxBusSubscription.clear();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The field is null once `onDestroyView` has unbound the views, so this guard skips the
        // work then.
        if (mIvHeadLogo != null) {
            if (hidden) {
                mIvHeadLogo.setFitsSystemWindows(false);
            } else {
                mIvHeadLogo.setFitsSystemWindows(true);
            }
            // `requestApplyInsets` exists only from API 20, so older devices change only the flag.
            if (Build.VERSION.SDK_INT >= 20) {
                mIvHeadLogo.requestApplyInsets();
            }
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // `getFitsSystemWindows` needs API 16. Unlike `onHiddenChanged`, there is no null check
        // here, so the views must be bound when this runs.
        if (Build.VERSION.SDK_INT >= 16 && !mIvHeadLogo.getFitsSystemWindows()) {
            mIvHeadLogo.setFitsSystemWindows(true);
            if (Build.VERSION.SDK_INT >= 20) {
                mIvHeadLogo.requestApplyInsets();
            }
        }
    }
}
