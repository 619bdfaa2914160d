/*
 * Shows an author's profile page: it reads the author id from the launching intent, loads the
 * profile over the network, fills the header, follow button and counters, then builds one or two
 * tab pages depending on the returned user type. initView sets the order: toolbar and collapse
 * handling first, then the profile load, then a bus listener that reloads the profile after a
 * login started from this screen. The follow button toggles the follow state on the server and
 * keeps flag_Yh_IsGz, the button icon and the fan count in step, posting each change on RxBus.
 * includeFirst makes the tabs get built only on the first successful load, because the profile can
 * be loaded again.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yj.lh.R;
import com.yj.lh.adapter.TabPagerAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseCustomActivity;
import com.yj.lh.base.BaseEntity;
import com.yj.lh.bean.app.event.ZzgzEvent;
import com.yj.lh.bean.news.author.AuthorInformationBean;
import com.yj.lh.fragment.zz_DtTabFragment;
import com.yj.lh.fragment.zz_WzTabFragment;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.util.ViewUtils;
import com.yj.lh.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class AuthorActivity extends BaseCustomActivity {

    //state
    private ScrollState mState;

    /**
     * Header states, so that view changes run once on entering a state and not on every scroll
     * offset.
     */
    private enum ScrollState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Author id from the "author_id" extra; it is sent as user_id in both requests and handed to
     * the tab pages and the activities opened from here.
     */
    private String key;
    private Subscription mXqSubscription;
    private rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();
    /**
     * Follow status from the profile: 0 means not following, any other value is shown as
     * following; the follow response overwrites it with 1 or 0.
     */
    private int flag_Yh_IsGz;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Cleared after the first tab setup, so reloads from the login listener do not add the same
     * fragments and tabs a second time.
     */
    private boolean includeFirst = true;
    /**
     * 1 or 2 from the profile picks the counter label and the tab set; it stays 0 until a load
     * succeeds, and a 0 makes the counter click do nothing.
     */
    private int userType;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_author);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be read before initData, which sends it as user_id.
        key = getIntent().getStringExtra("author_id");
        initToolbar();
        initData();
        handleLoginRefresh();
    }

    private void handleLoginRefresh() {
        // The subscription goes into the activity's composite, unsubscribed in onDestroy.
        compositeSubscription.add(RxBus.getInstance().toObservable(NameValuePair.class).subscribe(
                new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        NameValuePair nameValuePair = (NameValuePair) o;
                        // Matches the "loginrefresh"/"zzxq" extra that the follow click puts on
                        // the RegisterActivity intent, so only logins started from this screen
                        // trigger a reload.
                        if (nameValuePair.name.equals("loginrefresh") && nameValuePair.value.equals("zzxq")) {
                            // The reload runs only when a token is now stored; the follow status
                            // in the new profile then reflects the logged-in user.
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                                initData();
                            }
                        }
                    }
                }));
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tvHeadBack.setVisibility(View.VISIBLE);
        tvHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hides the large expanded title; the small header title is shown instead once the bar is
        // fully collapsed.
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        zuozheAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative while scrolling up; e.g.
                // with a total range of 300, -300 is collapsed and -150 is intermediate.
                if (verticalOffset == 0) {
                    if (mState != ScrollState.EXPANDED) {
                        mState = ScrollState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (mState != ScrollState.COLLAPSED) {
                        mCollapsingToolbarLayout.setTitle("");//设置title为INVISIBLE
                        tvHeadTitle.setVisibility(View.VISIBLE);//设置title为VISIBLE
                        mState = ScrollState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (mState != ScrollState.INTERNEDIATE) {
                        // Hides the header title only when leaving the collapsed state, undoing
                        // the change made on collapse.
                        if (mState == ScrollState.COLLAPSED) {
                            tvHeadTitle.setVisibility(View.GONE);
                        }
                        mState = ScrollState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });

    }

    private void initData() {
        // Cancels any request still held in mXqSubscription before a new load.
        stopHttp();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("user_id", key);
        // Adds the shared request parameters to the map after the token and user id are set.
        RetrofitClient.addCommonParams(map);
        RetrofitClient.getService().getUserInfo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Object o) {
                        AuthorInformationBean infoBean = (AuthorInformationBean) o;
                        Log.e("qwe", infoBean.getCode() + "   " + infoBean.getMsg());
                        // Only code 200 updates the screen; other codes are logged and leave the
                        // current views as they are.
                        if (infoBean.getCode() == 200) {
                            Log.e("qwe", "  author_id  " + key + "  IsMyself  " + infoBean.getData().getIsMyself() + "  userType  " + infoBean.getData().getUserType() + "  AttentionStatus  " + infoBean.getData().getAttentionStatus());
                            com.bumptech.glide.Glide.with(AuthorActivity.this)
                                    .load(infoBean.getData().getPhoto())
                                    .centerCrop()
                                    .error(R.drawable.common_icon_headportrait)
                                    .crossFade(1000)
                                    .into(mIvSettingHead);
                            mTvFans.setText(infoBean.getData().getFanNum());
                            mTvName.setText(infoBean.getData().getNickname());
                            mTvWz.setText(infoBean.getData().getFollowerNum());
                            mTvTag.setText(infoBean.getData().getAbstractX());
                            flag_Yh_IsGz = infoBean.getData().getAttentionStatus();
                            tvHeadTitle.setText(infoBean.getData().getNickname());
                            // 1 hides the follow button on one's own profile; 0 shows it; any
                            // other value leaves its visibility unchanged.
                            if (infoBean.getData().getIsMyself() == 1) {
                                //是本人
                                mTvFocus.setVisibility(View.GONE);
                            } else if (infoBean.getData().getIsMyself() == 0) {
                                //不是本人
                                mTvFocus.setVisibility(View.VISIBLE);
                                if (flag_Yh_IsGz == 0) {
                                    //未关注
                                    mTvFocus.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
                                } else {
                                    //已关注
                                    mTvFocus.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                                }
                            }
                            userType = infoBean.getData().getUserType();
                            // Type 1 shows the browse count, type 2 the featured-comment count;
                            // the same value decides the tabs and what the counter click does.
                            if (userType == 1) {
                                zuozheTvLlpl.setText("浏览");
                                mTvLl.setText(infoBean.getData().getBrowseNum());
                            } else if (userType == 2) {
                                zuozheTvLlpl.setText("精选评论");
                                mTvLl.setText(infoBean.getData().getChoiceCommentNum());
                            }
                            //init tabs
                            if (includeFirst) {
                                setupTabs(userType);
                                includeFirst = false;
                            }
                        }
                    }
                });
    }

    /**
     * Type 1 gets two pages with the tab strip visible; type 2 gets one page with the strip
     * hidden; any other value sets an adapter with empty lists.
     */
    private void setupTabs(int flag) {
        if (flag == 1) {
            mFragmentList.add(zz_DtTabFragment.newInstance(key));
            mTitleList.add("动态");
            mFragmentList.add(zz_WzTabFragment.newInstance(key));
            mTitleList.add("文章");
            zuozheRlTab.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            mFragmentList.add(zz_DtTabFragment.newInstance(key));
            mTitleList.add("动态");
            zuozheRlTab.setVisibility(View.GONE);
        }
        // The adapter receives the same list objects, so the fragments and titles must be added
        // before this line.
        zuozheViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        setupTabLayout(flag);
    }


    /**
     * Tabs are added by hand with custom views rather than taken from the adapter, so their count
     * and order must match setupTabs for the same flag.
     */
    private void setupTabLayout(int flag) {

        if (flag == 1) {
            zuozheTablayout.addTab(zuozheTablayout.newTab().setCustomView(createTabView("动态")));
            zuozheTablayout.addTab(zuozheTablayout.newTab().setCustomView(createTabView("文章")));
        } else if (flag == 2) {
            zuozheTablayout.addTab(zuozheTablayout.newTab().setCustomView(createTabView("动态")));
        }

        // These two listeners keep the pager and the tab strip in step in both directions: swiping
        // selects the tab and tapping a tab moves the pager.
        zuozheViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(zuozheTablayout));
        zuozheTablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(zuozheViewpager));

        ViewUtils.setTabPadding(this, zuozheTablayout);

    }


    private View createTabView(final String tabTitle) {
        // Inflated with no parent; the TabLayout attaches the view when the tab is added.
        View view = LayoutInflater.from(this).inflate(R.layout.tabitem, null);
        TextView tv = view.findViewById(R.id.tab_text);
        tv.setText(tabTitle);
        return view;
    }

    @Override
    public void initPresenter() {

    }

    private void stopHttp() {
        // Unsubscribes only a subscription that exists and is still active.
        if (mXqSubscription != null && !mXqSubscription.isUnsubscribed()) {
            mXqSubscription.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. The fields are used in initView, which the base class
        // calls from there, after binding them itself.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; it ends the login-refresh listener held in the composite.
        compositeSubscription.unsubscribe();
    }

    /**
     * Follow-request parameters, cleared and refilled on each click.
     */
    private HashMap<String, String> gz_map = new HashMap<>();


    @OnClick({R.id.zuozhe_num_fensi, R.id.zuozhe_num_guanzhu, R.id.zuozhe_num_liulan, R.id.tv_focus})

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_focus:
                // With no stored token the user is sent to RegisterActivity with the refresh
                // extra, and the bus listener reloads the profile once the login completes.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    intent = new Intent(AuthorActivity.this, RegisterActivity.class);
                    intent.putExtra("loginrefresh", "zzxq");
                    startActivity(intent);
                    ToastUtils.showShort("请先登录");
                } else {
                    gz_map.clear();
                    // Sends "1" to follow when not following (status 0), otherwise "0" to
                    // unfollow.
                    gz_map.put("atten_id", flag_Yh_IsGz == 0 ? "1" : "0");
                    gz_map.put("user_id", key);
                    gz_map.put("token", SPUtils.getInstance().getString("token"));
                    RetrofitClient.addCommonParams(gz_map);
                    Log.e("qwe", "  atten_id   GzMap   " + gz_map.toString());
                    RetrofitClient.getService().attentAuthor(gz_map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showLong("操作失败");
                                }

                                @Override
                                public void onNext(Object o) {
                                    BaseEntity entity = (BaseEntity) o;
                                    ToastUtils.showShort(entity.getMsg());
                                    // The fan count is read back from the label, so the label must
                                    // hold a plain integer; Integer.valueOf throws on any other
                                    // text.
                                    int fans = Integer.valueOf(mTvFans.getText().toString());
                                    // 200 means now following and 201 means now unfollowed; e.g. a
                                    // label of 12 becomes 13 on 200 and 11 on 201, and other codes
                                    // only show the message.
                                    if (entity.getCode() == 200) {
                                        //关注
                                        mTvFocus.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                                        flag_Yh_IsGz = 1;
                                        // Posts the new status so other screens listening on RxBus
                                        // can update their follow state.
                                        RxBus.getInstance().post(new ZzgzEvent(flag_Yh_IsGz));
                                        mTvFans.setText(fans + 1 + "");
                                    } else if (entity.getCode() == 201) {
                                        //取消关注
                                        mTvFocus.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
                                        flag_Yh_IsGz = 0;
                                        RxBus.getInstance().post(new ZzgzEvent(flag_Yh_IsGz));
                                        mTvFans.setText(fans - 1 + "");
                                    }
                                }
                            });
                }
                break;
            case R.id.zuozhe_num_guanzhu:
                intent = new Intent(AuthorActivity.this, FollowActivity.class);
                // The same FollowActivity serves both lists; gzfsType "attention" picks the
                // followed list and "fan" below picks the fans.
                intent.putExtra("gzfsType", "attention").putExtra("zzyhId", key);
                startActivity(intent);
                break;
            case R.id.zuozhe_num_fensi:
                intent = new Intent(AuthorActivity.this, FollowActivity.class);
                intent.putExtra("gzfsType", "fan").putExtra("zzyhId", key);
                startActivity(intent);
                break;
            case R.id.zuozhe_num_liulan:
                // Type 1 returns with no action; type 2 opens the featured-comment list; any other
                // type, including 0 before a load, falls through to break.
                if (userType == 1) {
                    return;
                } else if (userType == 2) {
                    //精选评论
                    startActivity(new Intent(AuthorActivity.this, JxplActivity.class).putExtra("zzyhId", key));
                }
                break;
        }
    }


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_setting_head)
    CircleImageView mIvSettingHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_focus)
    ImageView mTvFocus;
    @BindView(R.id.tv_wz)
    TextView mTvWz;
    @BindView(R.id.tv_ll)
    TextView mTvLl;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.zuozhe_appbar)
    AppBarLayout zuozheAppbar;
    @BindView(R.id.tv_head_back)
    ImageView tvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.zuozhe_tablayout)
    TabLayout zuozheTablayout;
    @BindView(R.id.zuozhe_viewpager)
    ViewPager zuozheViewpager;
    @BindView(R.id.zuozhe_tv_llpl)
    TextView zuozheTvLlpl;
    @BindView(R.id.zuozhe_rl_tab)
    RelativeLayout zuozheRlTab;


}
