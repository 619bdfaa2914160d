/*
 * Shows a paged list of flash news items grouped under date headings, with pull-to-refresh and
 * load-more. initView reads the token, wires the refresh layout, inflates the empty and error
 * views, builds the adapter, shows a loading view and requests the first page. requestFlash sends
 * the shared observer every reply on the main thread; the observer binds rows, shows the empty
 * view or shows the error view. bindData turns each reply into heading and item rows in dataList,
 * which the adapter also holds, and briefly shows a banner giving the reply's update count. page
 * and lastId are shared by refresh, load-more and the observer.
 */
package com.yj.lh.ui.chat;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.FlashStyleItemAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class ChatFragment extends BaseFragment {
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
	 * Created in setupRecycler over dataList; showLoading and every observer callback use it, so
	 * it must exist before the first request.
	 */
	private FlashStyleItemAdapter adapter;
	private String token;
	private View emptyView;
	private View errorView;

	/**
	 * Banner row inflated in setupRecycler, added as an adapter header by bindData and removed by
	 * onCompleted.
	 */
	private TextView headerView;

	/**
	 * Flattened rows, heading rows mixed with item rows. The adapter gets this same list, page 1
	 * clears it and later pages append to it.
	 */
	private List<KuaixunSectionEntity> dataList = new ArrayList<>();
	/**
	 * Sent as "page". A refresh sets it to 1, load-more adds one, and onError takes one off only
	 * while it is above 1.
	 */
	int page = 1;
	/**
	 * The request in flight. cancelRequest unsubscribes it before each new request and when the
	 * view is destroyed, so only the newest reply reaches the observer.
	 */
	private Subscription subscription;
	/**
	 * "0" means no item has been seen yet; once page 1 arrives it holds the ID of that page's
	 * first item and is sent as "id" on the next request.
	 */
	private String lastId = "0";

	/**
	 * Reused for every request and cleared first, so no key from an earlier request carries over.
	 */
	private HashMap<String, String> params = new HashMap<>();

	/**
	 * One observer is shared by every request. A reply ends in onNext followed by onCompleted, or
	 * in onError.
	 */
	Observer<KuaixunBean> observer = new Observer<KuaixunBean>() {
		@Override

		public void onNext(KuaixunBean kuaixunBean) {
			handleBean(kuaixunBean);
		}

		@Override
		public void onCompleted() {
			// Removes the banner 800 ms after the reply completes. bindData adds it 300 ms after
			// onNext, so it stays up for about 500 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.removeHeaderView(headerView);
				}


			},800);
		}

		@Override
		public void onError(Throwable e) {
			// The floor of 1 keeps a failed first page or refresh at page 1.
			if (page > 1) page--;
			showError();
			Log.e("qwe", "快讯  " + e.toString());
		}

		public void handleBean(KuaixunBean kuaixunBean) {
			// Rows are bound only for code 200 with a non-empty flash list.
			if (kuaixunBean.getCode() == 200) {
				if (kuaixunBean.getData().getFlash().size() != 0) {
					bindData(kuaixunBean);
				} else {
					// the page came back empty; the empty view shows while the list has no items
					mNewsFragmentSmart.setNoMoreData(true);
					adapter.setEmptyView(emptyView);
				}
			} else {
				// A non-200 code shows the error view in place of the loading view.
				showError();
			}
		}
	};

	public ChatFragment() {
	}
	@Override
	public int getLayoutRes() {
		return R.layout.fragment_chat;
	}

	@Override
	protected void managerArguments() {

	}

	@Override
	public void initView() {
		// Read once per view; every later request from this view sends this value.
		token= SPUtils.getInstance().getString("token");
		initHeader();
		initRefresh();
		inflateViews();
		setupRecycler();
		// Must follow setupRecycler, because the loading view is set through the adapter.
		showLoading();
		requestFlash("flash_v2");
		MobclickAgent.onEvent(getActivity(),"Flash_FlashListPage", "浏览");
	}



	/**
	 * Cancels any request in flight, then rebuilds params from type, token, page and id, adds the
	 * common params, and subscribes on an IO thread with delivery on the main thread.
	 */
	private void requestFlash(String type) {
		cancelRequest();
		params.clear();
		params.put("type", type);
		params.put("token", token);
		params.put("page", page + "");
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

	private void bindData(final KuaixunBean kuaixunBean) {
		// Page 1 replaces the rows; any later page appends to them.
		if (page==1){
			dataList.clear();
		}
		List<KuaixunBean.DataBean.FlashBean> list = kuaixunBean.getData().getFlash();
		if (page==1) lastId = list.get(0).getID();
		// Reset on every call, so the first item of each page always gets its own heading row,
		// even when it shares a date with the last row of the previous page.
		String headerTime="";
		for (int i = 0; i < list.size(); i++) {
			// post_date is taken as seconds and multiplied by 1000 for milliseconds, so a
			// post_date of 60 becomes 60000 ms. The key is the formatted date, three spaces, then
			// the weekday.
			String time = DateUtils.formatTime(Long.parseLong(list.get(i).getPost_date()+"") * 1000, 6) + "   " + DateUtils.getWeekday(DateUtils.formatTime(Long.parseLong(list.get(i).getPost_date()+"") * 1000, 3));


			// Consecutive items with the same key share one heading. Three items from one day and
			// one from the next give the rows H, I, I, I, H, I.
			if (time.equals(headerTime)){
				dataList.add(new KuaixunSectionEntity(list.get(i)));
			}else {
				dataList.add(new KuaixunSectionEntity(true, time));
				dataList.add(new KuaixunSectionEntity(list.get(i)));
				headerTime=time;
			}

		}

		// Runs 300 ms later, after setNewData below has already shown the rows. An update_num of 5
		// gives the text "5篇新内容". page is read when this runs, not when it is posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (kuaixunBean.getData().getUpdate_num()==0){
					headerView.setText("已经是新内容");
				}else {
					headerView.setText(kuaixunBean.getData().getUpdate_num()+"篇新内容");
				}
				// a banner still shown from the previous reply only takes the new text
				if (headerView.getParent() == null) adapter.addHeaderView(headerView);
				if (page==1) mChatRecylerView.scrollToPosition(0);
			}
		},300);
		adapter.setNewData(dataList);
	}


	private void showLoading() {
		// The loading layout is the adapter's empty view, so it shows only while dataList has no
		// rows. Later it is replaced by rows, by emptyView or by errorView.
		adapter.setEmptyView(R.layout.loading_view, (ViewGroup)mChatRecylerView.getParent());
	}

	private void showError() {
		adapter.setEmptyView(errorView);
	}

	private void setupRecycler() {
		mChatRecylerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
		adapter = new FlashStyleItemAdapter(R.layout.item_flash,R.layout.item_flash_head,dataList,getContext());
		((DefaultItemAnimator) mChatRecylerView.getItemAnimator()).setSupportsChangeAnimations(false);
		mChatRecylerView.setAdapter(adapter);
		// Inflated with the parent only for layout params and not attached. The adapter attaches
		// it as a header.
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
				// A refresh clears the no-more-data flag, goes back to page 1 and clears the
				// adapter's checked states before it requests.
				mNewsFragmentSmart.setNoMoreData(false);
				page = 1;
				adapter.clearCheckedStates();
				requestFlash("flash_v2");
				// The refresh animation ends after 600 ms whether or not the reply has arrived.
				mNewsFragmentSmart.finishRefresh(600);
			}
		});
		mNewsFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// The load-more animation ends after 500 ms. This is set before the next page is
				// requested.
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
		// Incremented before the request; onError rolls it back, so a failed load-more asks for
		// that page again on the next try.
		page++;
		requestFlash("flash_v2");
	}

	private void cancelRequest() {
		// After unsubscribe, a late reply no longer reaches the observer.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}


	public static ChatFragment newInstance() {
		return new ChatFragment();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops a pending reply from touching views after they are gone.
		cancelRequest();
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

}
