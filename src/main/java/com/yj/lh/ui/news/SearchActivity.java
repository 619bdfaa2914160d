/*
 * Runs a keyword search screen that switches between a panel of history and hot tags and a paged
 * result list. A search can start from the keyboard search key, a hot or history tag tap, the
 * error view or pull-to-refresh, and each goes through loadSearchResults. loadSearchResults sends
 * an RxJava request and hands each response to handleSearchResult and then showResults.
 * currentPage and results are shared by every path: page 1 resets the list, while load-more
 * increments the page and appends. History tags live in a LitePal table, saved on keyboard and tag
 * searches and read back by descending id, while hot tags come from a separate request made in
 * onCreate.
 */
package com.yj.lh.ui.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.SearchWzAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.news.HistoryTag;
import com.yj.lh.bean.news.HotSearchTagBean;
import com.yj.lh.bean.news.WzSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.Observer;

public class SearchActivity extends AppCompatActivity {


    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.search_tfl_histroytag)
    TagFlowLayout searchTflHistroytag;
    @BindView(R.id.serach_bttext_clear)
    TextView serachBttextClear;
    @BindView(R.id.search_ll_jl)
    LinearLayout searchLlJl;
    @BindView(R.id.serch_recycle)
    RecyclerView serchRecycle;
    @BindView(R.id.search_tfl_hottag)
    TagFlowLayout searchTflHottag;
    @BindView(R.id.img_searchwz_clear)
    ImageView imgSearchwzClear;
    @BindView(R.id.search_smart)
    SmartRefreshLayout searchSmart;
    /**
     * Reused by every search request and cleared at each call, so keys from an earlier query or
     * page never carry over.
     */
    private HashMap<String, String> searchParams = new HashMap<>();
    /**
     * Delay in milliseconds passed to finishRefresh once rows are shown.
     */
    private int finishRefreshDelay = 1000;
    /**
     * 1-based page of the current query; every new search sets it to 1 and load-more increments it
     * before requesting.
     */
    private int currentPage = 1;
    /**
     * Rows collected across the pages of the current query: page 1 clears it, later pages append,
     * and showResults checks its size to turn on refresh and load-more.
     */
    private List<WzSearchBean.DataBean> results;
    private SearchWzAdapter resultAdapter;
    /**
     * Kept so cancelRequests can unsubscribe the hot-tag and search requests.
     */
    private Subscription hotTagsSubscription;
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
        initSmartRefresh();
        // Starts on the history panel with refresh and load-more off; this call also reads the
        // history tags, which are read once more just below.
        showResultsPanel(false);
        loadHotTags();
        loadHistoryTags();
        bindEditListeners();
    }

    private void loadHistoryTags() {

        // Reads at most 10 tags by descending id, so the latest saved come first; only the tag
        // column is selected.
        List<HistoryTag> historyTagList = DataSupport.select("tag")
                .limit(10)
                .order("id desc")
                .find(HistoryTag.class);

        searchTflHistroytag.setAdapter(new TagAdapter<HistoryTag>(historyTagList) {
            @Override
            public View getView(FlowLayout parent, int position, HistoryTag
                    historyTag) {
                final TextView tagView = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.search_hottags, null);
                tagView.setText(historyTag.getTag());
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap runs a fresh page-1 search for the tag text, puts that text in the
                        // edit box with the cursor at its end, and saves it to history again.
                        currentPage = 1;
                        searchEdit.setText(tagView.getText());
                        searchEdit.setSelection(tagView.getText().length());
                        loadSearchResults(tagView.getText().toString(), currentPage);
                        saveHistoryTag(tagView.getText().toString());
                    }
                });
                return tagView;
            }
        });
    }

    private void saveHistoryTag(String tag) {
        HistoryTag historyTag = new HistoryTag();
        historyTag.setTag(tag);

        // Every stored tag is read to look for a duplicate of the new one.
        List<HistoryTag> historyTagList = DataSupport.select("tag")
                .find(HistoryTag.class);

        for (int i = 0; i < historyTagList.size(); i++) {
            if (tag.equals(historyTagList.get(i).getTag())) {
                // deleteAll removes every row with this text, so after the save exactly one row
                // holds the tag, with an id above the rest; for example, saving an existing tag
                // moves it to the front of the history list.
                DataSupport.deleteAll(HistoryTag.class, "tag =?", tag);
            }
        }
        historyTag.save();
    }

    private void initSmartRefresh() {
        // Both gestures stay off until showResults finds rows, and the content is blocked while
        // either one runs.
        searchSmart.setEnableRefresh(false);
        searchSmart.setEnableLoadMore(false);
        searchSmart.setDisableContentWhenRefresh(true);
        searchSmart.setDisableContentWhenLoading(true);

        searchSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // A pull reopens paging and asks for page 1 again; the spinner closes after 500 ms
                // whatever the response.
                searchSmart.setNoMoreData(false);
                searchSmart.finishRefresh(500);
                currentPage = 1;
                loadSearchResults(searchEdit.getText().toString(), currentPage);
            }
        });

        searchSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms regardless of when the next page arrives.
                searchSmart.finishLoadMore(500);
                loadNextPage();
            }
        });
    }

    private void bindEditListeners() {
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A search makes the edit box unfocusable; a touch restores focus, and returning
                // false lets the view's normal touch handling go on.
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);

                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key hides the keyboard and turns off refresh and load-more until new
                // rows arrive; empty text sends nothing, yet the action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    currentPage = 1;

                    ((InputMethodManager) SearchActivity.this.getSystemService(SearchActivity.this.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this
                                    .getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                    searchSmart.setEnableRefresh(false);
                    searchSmart.setEnableLoadMore(false);

                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        loadSearchResults(searchEdit.getText().toString(), currentPage);
                        saveHistoryTag(searchEdit.getText().toString());

                    }
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the text, by hand or with the clear icon, returns to the history panel
                // and hides the clear icon.
                if (s.toString().length() == 0) {
                    showResultsPanel(false);
                    imgSearchwzClear.setVisibility(View.GONE);
                } else {
                    imgSearchwzClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        results = new ArrayList<>();
        serchRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its rows later through setNewData, not here.
        resultAdapter = new SearchWzAdapter(R.layout.item_searchwz);
        serchRecycle.setAdapter(resultAdapter);

    }

    private void loadHotTags() {
        // Unsubscribes both the hot-tag and any running search before the new request.
        cancelRequests();
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("type", "topsearch");
        // RetrofitClient adds its common fields to the map before it is sent.
        RetrofitClient.addCommonParams(commonParams);
        hotTagsSubscription = RetrofitClient.getService().getHotSearchTags(commonParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a short toast, and the hot-tag area stays
                        // empty.
                        ToastUtils.showShort("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHotTags((HotSearchTagBean) o);
                    }

                    private void handleHotTags(HotSearchTagBean hotSearchTagBean) {
                        if (hotSearchTagBean != null) {
                            // Responses with a code other than 200, or a null response, are
                            // dropped without notice.
                            if (hotSearchTagBean.getCode() == 200) {
                                showHotTags(hotSearchTagBean.getData());
                            }
                        }
                    }
                });

    }

    private void showHotTags(final List<HotSearchTagBean.DataBean> tags) {
        searchTflHottag.setAdapter(new TagAdapter<HotSearchTagBean.DataBean>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, HotSearchTagBean.DataBean dataBean) {
                final TextView tagView = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.search_hottags, null);
                // Text comes from tags by position, which is the same item the adapter passes in.
                tagView.setText(tags.get(position).getName());
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same tap behaviour as a history tag: page-1 search, text into the edit
                        // box, save to history.
                        currentPage = 1;
                        searchEdit.setText(tagView.getText());
                        searchEdit.setSelection(tagView.getText().length());
                        loadSearchResults(tagView.getText().toString(), currentPage);
                        saveHistoryTag(tagView.getText().toString());

                    }
                });
                return tagView;
            }
        });
    }

    private void loadSearchResults(String query, int page) {
        searchParams.clear();
        searchParams.put("type", "search");
        searchParams.put("key_word", query);

        // The page travels as a decimal string; for example, 2 becomes "2".
        searchParams.put("page", page + "");
        RetrofitClient.addCommonParams(searchParams);
        // Stored so cancelRequests can unsubscribe it.
        searchSubscription = RetrofitClient.getService().searchArticles(searchParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnRequest(new rx.functions.Action1() {
                    @Override
                    public void call(Object aLong) {
                        onSearchStart((Long) aLong);
                    }

                    private void onSearchStart(Long aLong) {
                        showResultsPanel(true);
                        resultAdapter.setEmptyView(R.layout.loading_view,
                                (ViewGroup) serchRecycle.getParent());
                        // The edit box loses focus and the keyboard is hidden while results show;
                        // touching the box restores focusability.
                        searchEdit.setFocusable(false);
                        searchEdit.setFocusableInTouchMode(false);
                        ((InputMethodManager) SearchActivity.this.getSystemService
                                (SearchActivity.this.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(SearchActivity.this
                                        .getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘


                    }
                })
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                        // On completion both subscriptions are unsubscribed where still active.
                        cancelRequests();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure replaces the list with a tappable error view.
                        showErrorView();

                    }

                    @Override
                    public void onNext(Object o) {
                        handleSearchResult((WzSearchBean) o);

                    }

                    // Code 200 with a non-empty list adds the rows to the results. Code 200 with
                    // an empty list ends paging, and on page 1 also shows the empty layout. Any
                    // other code replaces the list with the empty layout.
                    public void handleSearchResult(WzSearchBean searchResult) {
                        if (searchResult.getCode() == 200) {

                            if (searchResult.getData().size() != 0) {

                                // Page 1 starts a new result set. Later pages append to the rows
                                // already held.
                                if (currentPage == 1) {
                                    results.clear();
                                    // Reopens load-more in case an earlier empty page closed it.
                                    searchSmart.setNoMoreData(false);
                                }
                                for (int i = 0; i < searchResult.getData().size(); i++) {
                                    // For example, page 1 with 10 rows followed by page 2 with 10
                                    // rows leaves 20 rows in results.
                                    results.add(searchResult.getData().get(i));
                                }

                                showResults(results);

                            } else {
                                if (currentPage == 1) {
                                    results.clear();
                                    showResults(null);
                                }
                                // An empty page stops further load-more until a page-1 search or a
                                // refresh reopens it.
                                searchSmart.setNoMoreData(true);
                            }


                        } else {
                            showResults(null);
                        }
                    }
                });
    }


    private void showResults(List<WzSearchBean.DataBean> results) {
        // A null argument means there are no rows to show: the adapter is emptied and the empty
        // layout is shown.
        if (results != null) {
            resultAdapter.setNewData(results);
        } else {
            resultAdapter.setNewData(null);
            resultAdapter.setEmptyView(R.layout.empty_view,
                    (ViewGroup) serchRecycle.getParent());
        }
        // This check reads the field, not the parameter, so refresh and load-more turn on whenever
        // rows are held; for example, a non-200 reply on page 2 still leaves both on.
        if (this.results.size() > 0) {
            searchSmart.setEnableRefresh(true);
            searchSmart.finishRefresh(finishRefreshDelay);
            searchSmart.setEnableLoadMore(true);
        }
    }

    private void loadNextPage() {
        // Increments before the request, so load-more after page 1 asks for page 2 with the
        // current edit text.
        currentPage++;
        loadSearchResults(searchEdit.getText().toString(), currentPage);
    }

    private void showErrorView() {
        resultAdapter.setNewData(null);
        // Inflated against the list's parent without attaching, then handed to the adapter as its
        // empty view.
        View errorView = LayoutInflater.from(this).inflate(R.layout.error_view, (ViewGroup)
                serchRecycle.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries page 1 only when the edit box has text.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    currentPage = 1;
                    loadSearchResults(searchEdit.getText().toString(), currentPage);
                }
            }
        });
        resultAdapter.setEmptyView(errorView);
    }

    @OnClick({R.id.search_img, R.id.tv_cancel, R.id.serach_bttext_clear, R.id.img_searchwz_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_searchwz_clear:
                // Emptying the text fires afterTextChanged, which switches back to the history
                // panel.
                searchEdit.setText("");
                break;
            case R.id.search_img:
                // searchImg must carry a tag, and its text decides which of the two images and tag
                // labels to swap to.
                String name = searchImg.getTag().toString();
                if (name.equals("作者")) {
                    searchImg.setImageResource(R.drawable.common_search_btn_zixun);
                    searchImg.setTag("资讯");
                }
                // name still holds the value read before the first branch ran, so one click runs
                // only one branch and the label flips once.
                if (name.equals("资讯")) {
                    searchImg.setImageResource(R.drawable.common_search_btn_zuozhe);
                    searchImg.setTag("作者");
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.serach_bttext_clear:
                // Removes every history row, then rebuilds the chip list from the now empty table.
                DataSupport.deleteAll(HistoryTag.class);
                loadHistoryTags();
                break;
        }
    }

    private void showResultsPanel(boolean show) {
        if (show) {
            searchSmart.setVisibility(View.VISIBLE);
            searchLlJl.setVisibility(View.GONE);
        } else {
            // Reloads history so tags saved during the search show when the panel returns.
            loadHistoryTags();
            searchSmart.setEnableRefresh(false);
            searchSmart.setEnableLoadMore(false);
            searchSmart.setVisibility(View.GONE);
            searchLlJl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent for this activity.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void cancelRequests() {
        // Null and already unsubscribed subscriptions are skipped.
        if (hotTagsSubscription != null && !hotTagsSubscription.isUnsubscribed()) {
            hotTagsSubscription.unsubscribe();
        }
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }
}
