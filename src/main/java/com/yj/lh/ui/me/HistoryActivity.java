/*
 * Lists the locally stored browsing history, read through LitePal's DataSupport in descending
 * publishdate order, and opens a tapped entry in NewsDetailsActivity. All work happens once in
 * onCreate: views are bound, the header is set, the rows are queried, and then either the
 * RecyclerView gets its adapter or the empty-state layout mLlHistory is shown. The item listener
 * reads from the same list that was queried at creation, so records saved later appear only when
 * the activity is created again. MobclickAgent records page views and session resume and pause.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.HistoryAdapter;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.ui.news.NewsDetailsActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryActivity extends AppCompatActivity {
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
    @BindView(R.id.rl)
    RecyclerView mRl;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    private HistoryAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setupHeader();
        // The query sorts on the stored publishdate column in descending order, so index 0 holds
        // the latest publish date.
        List<HistoryBean> list = DataSupport.order("publishdate desc").find(HistoryBean.class);
        adapter = new HistoryAdapter(list, HistoryActivity.this);
        // With rows present, the empty-state layout is hidden and the list gets a divider, a
        // vertical layout manager and the adapter; with no rows only mLlHistory is shown and the
        // RecyclerView has no adapter attached.
        if (list.size() != 0) {
            MobclickAgent.onEvent(this, "Me_MeCollectionPage", "查看文章");
            mLlHistory.setVisibility(View.GONE);
            adapter = new HistoryAdapter(list, HistoryActivity.this);
            mRl.addItemDecoration(new DividerItemDecoration(HistoryActivity.this, DividerItemDecoration.VERTICAL));
            mRl.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
            mRl.setAdapter(adapter);
        } else {
            mLlHistory.setVisibility(View.VISIBLE);

        }
        MobclickAgent.onEvent(this, "Me_MeCollectionPage", "浏览");
        // position indexes into list, the same list the adapter was built from, so
        // list.get(position) matches the tapped row; the article id and image URL travel as the
        // "news_id" and "thumbUrl" extras.
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HistoryActivity.this, NewsDetailsActivity.class);
                intent.putExtra("news_id", list.get(position).getWz_ID());
                intent.putExtra("thumbUrl", list.get(position).getImg());
                startActivity(intent);
            }

        });
    }

    private void setupHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.GONE);
        mIvHeadRight.setVisibility(View.GONE);
        mTvHeadTitle.setText("浏览历史");
    }

    /**
     * Only the back arrow acts; the title, logo and right icon are wired to this handler, but
     * their cases do nothing.
     */
    @OnClick({R.id.tv_head_back, R.id.tv_head_title, R.id.iv_head_logo, R.id.iv_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_head_title:
                break;
            case R.id.iv_head_logo:
                break;
            case R.id.iv_head_right:
                break;
        }
    }
}
