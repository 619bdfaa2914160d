/*
 * Shows a message screen with two tabs, notices and comments, each backed by a fragment in a
 * ViewPager. One listener in each direction keeps the pager and the TabLayout in step. Intent
 * extras set the tab badges and can open the comment tab directly. Selecting the comment tab while
 * no token is stored also opens the register screen and shows a login prompt. When the screen is
 * destroyed, it posts a change event on RxBus for any subscriber.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yj.lh.R;
import com.yj.lh.adapter.TabPagerAdapter;
import com.yj.lh.base.BaseActivity;
import com.yj.lh.fragment.Msg_PlFragment;
import com.yj.lh.fragment.Msg_TzFragment;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */

public class MsgActivity extends BaseActivity {

  @BindView(R.id.tv_head_back)
  ImageView tvHeadBack;
  @BindView(R.id.tv_head_title)
  TextView tvHeadTitle;
  @BindView(R.id.msg_tablayout)
  TabLayout msgTablayout;
  @BindView(R.id.msg_viewpager)
  ViewPager msgViewpager;
  /**
   * Parallel lists: the title at index i labels the fragment at index i, and tab positions 0 and 1
   * follow the same order.
   */
  private  List<Fragment> fragments = new ArrayList<>();
  private  List<String> titles = new ArrayList<>();
  /**
   * Read from the intent in initView before setupTabs runs, because createTabView reads them to
   * set each badge.
   */
  private String tzNum, plNum, ymType;

  @Override
  public void initContentView() {
    setContentView(R.layout.activity_msg);
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initView() {
    tzNum = getIntent().getStringExtra("tznum");  //消息数量
    plNum = getIntent().getStringExtra("plnum"); //评论数量
    ymType = getIntent().getStringExtra("ymtype"); //列表传过来参数
    tvHeadBack.setVisibility(View.VISIBLE);
    tvHeadTitle.setVisibility(View.VISIBLE);
    tvHeadTitle.setText("消息");
    fragments.add(Msg_TzFragment.newInstance(""));
    titles.add("通知");
    fragments.add(Msg_PlFragment.newInstance(""));
    titles.add("评论");
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
    msgViewpager.setAdapter(adapter);
    // Tabs are added by hand rather than through setupWithViewPager, so each one can carry the
    // custom tabitem view with its badge.
    setupTabs();
    // Registered after setupTabs. TabLayout selects the first tab as it is added, and this
    // listener does not exist yet at that point, so the notice badge set in createTabView survives
    // the initial selection.
    msgTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Not null here, because setupTabs gave both tabs a custom view.
        View v = tab.getCustomView();
        ImageView mBadgeImg = v.findViewById(R.id.tab_icon);
        mBadgeImg.setVisibility(View.GONE);
        // The tab still switches. The register screen opens on top of it with loginrefresh set to
        // msg_pl.
        if (tab.getPosition() == 1 && TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
          startActivity(new Intent(MsgActivity.this, RegisterActivity.class).putExtra("loginrefresh", "msg_pl"));
          ToastUtils.showShort("请先登录");
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        ImageView mBadgeImg = v.findViewById(R.id.tab_icon);
        mBadgeImg.setVisibility(View.GONE);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    //跳转评论页面
    if (!TextUtils.isEmpty(ymType)){
      // The isEmpty check above guarantees ymType is not null here. Selecting tab 1 fires the
      // listener above, which hides the comment badge and runs the login check, and the pager
      // listener moves the pager to page 1.
      if (ymType.equals("comment")){
        TabLayout.Tab tab = msgTablayout.getTabAt(1);
        tab.select();
      }
    }
  }
  /**
   * tablayout样式
   */
  private void setupTabs() {
    msgTablayout.addTab(msgTablayout.newTab().setCustomView(createTabView("通知", 0)));
    msgTablayout
      .addTab(msgTablayout.newTab().setCustomView(createTabView("评论", 1)));
    msgViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(msgTablayout));
    msgTablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(msgViewpager));

    ViewUtils.setTabPadding(this,msgTablayout);
  }

  /**
   * 新建Tablayout下view
   * @return view
   */
  private View createTabView(String title, int position) {
    // Badge rules: a notice count of "3" shows the notice badge and "0" hides it. With no count,
    // ymtype decides: any non-empty value other than comment marks the notice tab, and comment
    // marks the comment tab. With neither, the badge keeps the visibility the tabitem layout gives
    // it.
    View v = LayoutInflater.from(this).inflate(R.layout.tabitem, null);
    TextView textView = v.findViewById(R.id.tab_text);
    ImageView mBadgeImg = v.findViewById(R.id.tab_icon);
    textView.setText(title);
    if (position == 0){  //通知
      if (!TextUtils.isEmpty(tzNum)){  //有消息数可能为0
        mBadgeImg.setVisibility( tzNum.equals("0")? View.GONE:View.VISIBLE);
      }else if (!TextUtils.isEmpty(ymType) && !ymType.equals("comment")) {  //列表传过来且非评论时显示
          mBadgeImg.setVisibility(View.VISIBLE);
      }
    }else if (position ==1){  //评论
      if (!TextUtils.isEmpty(plNum)) {  //有消息数可能为0
        mBadgeImg.setVisibility(plNum.equals("0") ? View.GONE : View.VISIBLE);
      } else if (!TextUtils.isEmpty(ymType) && ymType.equals("comment")) {  //列表传过来评论时显示
        mBadgeImg.setVisibility(View.VISIBLE);
      }
    }
    return v;
  }

  @Override
  protected void onDestroy() {
    // RxBus subscribers receive this each time onDestroy runs, which also happens when the
    // activity is recreated on a configuration change.
    super.onDestroy();
    //界面销毁发送通知
    RxBus.getDefault().post(new NameValuePair("change","change"));

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding happens after super.onCreate, which calls initContentView and initView,
    // so views must already be bound at that point; the base class binds them before initView.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.tv_head_back)
  public void onViewClicked() {
    // The back arrow only closes the screen; onDestroy then posts the change event.
    finish();
  }
}
