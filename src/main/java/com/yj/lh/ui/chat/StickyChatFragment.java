/*
 * Sets up the flash list with a sticky-heading item decoration and a ChatAdapter over stickyList,
 * using the same refresh, load-more and request building as ChatFragment. It binds its own views
 * in onCreateView through ButterKnife and unbinds them in onDestroyView. initView sets up the
 * header, the refresh listeners, the empty and error views and the recycler, and only then
 * requests. setupRecycler also shows the loading view, because it needs the adapter it has just
 * built. Every reply goes to the observer field.
 */
package com.yj.lh.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.gavin.com.library.listener.PowerGroupListener;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.ChatAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.bean.kuaixun.StickyKx;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * Sticky-heading variant of the flash-news list. The list, decoration and observer fields here
 * are never given values, so setupRecycler and requestFlash depend on them being set first.
 */
public class StickyChatFragment extends BaseFragment {
	@BindView(R.id.chat_list)
	RecyclerView mChatRecylerView;
	@BindView(R.id.tv_head_back)
	ImageView mTvHeadBack;
	@BindView(R.id.tv_head_title)
	TextView mTvHeadTitle;
	@BindView(R.id.iv_head_logo)
	ImageView mIvHeadLogo;
	@BindView(R.id.iv_head_right)
	ImageView mIvHeadRight;
	@BindView(R.id.iv_collect)
	ImageView mIvCollect;
	@BindView(R.id.header_tv1)
	TextView mHeaderTv1;
	@BindView(R.id.news_fragment_smart)
	SmartRefreshLayout mNewsFragmentSmart;
	/**
	 * Set in onCreateView; onDestroyView uses it to clear the bound view fields.
	 */
	Unbinder unbinder;

	/**
	 * The list handed to ChatAdapter in setupRecycler.
	 */
	public List<StickyKx> stickyList;
	private ChatAdapter adapter;
	private View emptyView;
	private View errorView;
	/**
	 * Passed to the sticky decoration builder in setupRecycler.
	 */
	private PowerGroupListener decoration;
	private TextView headerView;

	/**
	 * Starts at 0, so the first request from initView sends "page" as "0". A refresh sets it to 1
	 * and load-more adds one.
	 */
	int page;
	private Subscription subscription;
	/**
	 * Nothing in this class changes it, so every request takes the else branch below.
	 */
	private String lastId = "0";

	private HashMap<String, String> params = new HashMap<>();

	Observer<KuaixunBean> observer;

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_chat;
	}

	@Override
	protected void managerArguments() {

	}

	@Override
	public void initView() {
		initHeader();
		initRefresh();
		inflateViews();
		setupRecycler();
		requestFlash("flash_v2");
		MobclickAgent.onEvent(getActivity(),"Flash_FlashListPage", "浏览");
	}


	private void requestFlash(String type) {
		cancelRequest();
		params.clear();
		params.put("type", type);
		// The token is read from SPUtils again on every request.
		params.put("token", SPUtils.getInstance().getString("token"));
		params.put("page", page + "");
		// lastId starts at "0", so the first request sends "id" "0".
		if (!lastId.equals("0")) {
			params.put("id", lastId);
			RetrofitClient.addCommonParams(params);
			subscription = RetrofitClient.getService().getKuaixun(params)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(observer);
		} else {
			params.put("id", "0");
			RetrofitClient.addCommonParams(params);
			subscription = RetrofitClient.getService().getKuaixun(params)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(observer);
		}
	}


	private void showLoading() {
		adapter.setEmptyView(R.layout.loading_view, (ViewGroup)mChatRecylerView.getParent());
	}


	private void setupRecycler() {
		mChatRecylerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

		// The decoration is added before the adapter is set.
		PowerfulStickyDecoration itemDecoration = PowerfulStickyDecoration.Builder.init(decoration)
				.build();
		mChatRecylerView.addItemDecoration(itemDecoration);
		adapter = new ChatAdapter(R.layout.item_flash,stickyList);
		mChatRecylerView.setAdapter(adapter);
		// Comes after the adapter is created, because the loading view is set through it.
		showLoading();
		// Inflated with the parent only for layout params and not attached.
		headerView = (TextView) getLayoutInflater()
				.inflate(R.layout.refresh_header, (ViewGroup) mChatRecylerView.getParent(), false);
	}

	private void initHeader(){
		mIvHeadLogo.setVisibility(View.VISIBLE);
	}
	private void initRefresh(){
		mNewsFragmentSmart.setDisableContentWhenLoading(true);
		mNewsFragmentSmart.setDisableContentWhenRefresh(true);
		mNewsFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				mNewsFragmentSmart.setNoMoreData(false);
				page = 1;
				// A refresh clears the no-more-data flag, goes back to page 1 and resets the
				// adapter's checked state before it requests.
				adapter.resetChecked();
				requestFlash("flash_v2");
				// The refresh animation ends after 600 ms whether or not the reply has arrived.
				mNewsFragmentSmart.finishRefresh(600);
			}
		});
		mNewsFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// The load-more animation ends after 500 ms, then the next page is requested.
				mNewsFragmentSmart.finishLoadMore(500);
				loadNextPage();
			}

		});
	}

	private void inflateViews() {
		emptyView = getActivity().getLayoutInflater()
				.inflate(R.layout.empty_view, (ViewGroup)mChatRecylerView.getParent(), false);
		errorView = getActivity().getLayoutInflater()
				.inflate(R.layout.error_view, (ViewGroup)mChatRecylerView.getParent(), false);
	}

	private void loadNextPage() {
		page++;
		requestFlash("flash_v2");
	}

	private void cancelRequest() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			// After unsubscribe, a late reply no longer reaches the observer.
			subscription.unsubscribe();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets the bound view fields to null. The binding class throws if it has already been
		// unbound.
		unbinder.unbind();
	}
	@Override
	public void onResume() {
		super.onResume();
		//统计时长
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		//统计时长
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// ButterKnife fills the @BindView fields from the view the superclass returns.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}
}
