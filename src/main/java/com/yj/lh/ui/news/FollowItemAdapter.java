/*
 * Binds one user per row of a follow or fan list and handles that row's follow button. Each bind
 * sets the text, loads or skips the avatar, and attaches new listeners, because rows are reused
 * for other items. A tap on the button goes to changeAttention. Without a stored token it opens
 * the login screen; otherwise it asks the server to flip the state and, on a 200 or 201 reply,
 * updates both the item's isAttention flag and the icon. That keeps the state in the data item, so
 * later binds and taps stay in step.
 */
package com.yj.lh.ui.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseEntity;
import com.yj.lh.bean.me.FollowBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.widget.round.AvatarTransform;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows of the follow / fan lists: avatar, name, intro and a follow toggle. A row tap opens the
 * user's page. In low-data mode the avatars are not loaded. (picWidth/picHeight are the article
 * thumbnail size and do not apply to these rows.)
 */
public class FollowItemAdapter extends BaseQuickAdapter<FollowBean.DataBean, BaseViewHolder> {
    private boolean lowDataMode;

    /**
     * data becomes the adapter's starting list; the two size arguments are not stored.
     */
    public FollowItemAdapter(int layoutResId, boolean lowDataMode, int picWidth, int picHeight, List<FollowBean.DataBean> data) {
        super(layoutResId, data);
        this.lowDataMode = lowDataMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowBean.DataBean item) {
        helper.setText(R.id.follow_item_name, item.getNickname())
                .setText(R.id.follow_item_intro, item.getAbstractX());
        ImageView avatar = helper.getView(R.id.follow_item_avatar);
        if (lowDataMode) {
            avatar.setImageResource(R.drawable.common_icon_headportrait);
        } else {
            Glide.with(mContext).load(item.getHeadimg())
                    .placeholder(R.drawable.common_icon_headportrait)
                    .error(R.drawable.common_icon_headportrait)
                    .bitmapTransform(new AvatarTransform(mContext))
                    .into(avatar);
        }
        // Set again on each bind so the listener always refers to the item this reused row now
        // shows; the user id goes out as author_id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class).putExtra("author_id", item.getUserId()));
            }
        });
        final ImageView follow = helper.getView(R.id.follow_item_follow);
        // Only 0 counts as not followed; any other value shows the followed icon.
        follow.setImageResource(item.getIsAttention() == 0 ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // follow and item are the ones captured at this bind and are what changeAttention
                // updates when the reply arrives.
                changeAttention(item, follow);
            }
        });
    }

    /**
     * Asks for the opposite of the current state (atten_id 1 = follow, 0 = unfollow). The reply's
     * msg is shown; 200 means now followed and 201 now unfollowed, other codes change nothing.
     */
    private void changeAttention(final FollowBean.DataBean item, final ImageView follow) {
        // A missing or empty token counts as logged out.
        String token = SPUtils.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) {
            // "fsgz": after the login FollowActivity reloads the list with this user's follow states
            ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class).putExtra("loginrefresh", "fsgz"));
            ToastUtils.showShort("请先登录");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The sent value is the opposite of the current flag: 0 sends "1", while 1, or any other
        // value such as 2, sends "0".
        params.put("atten_id", item.getIsAttention() == 0 ? "1" : "0");
        params.put("user_id", item.getUserId());
        params.put("token", token);
        RetrofitClient.addCommonParams(params);
        // observeOn puts the reply on the main thread, where the toast and the icon change take
        // place.
        RetrofitClient.getService().attentAuthor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("操作失败");
                    }

                    @Override
                    public void onNext(BaseEntity result) {
                        // The server's message is shown for every reply, even one whose code
                        // changes nothing.
                        ToastUtils.showShort(result.getMsg());
                        if (result.getCode() == 200) {
                            // The item is updated along with the icon, so a later bind shows the
                            // new state and the next tap sends the opposite value.
                            item.setIsAttention(1);
                            follow.setImageResource(R.mipmap.yiguanzhu);
                        } else if (result.getCode() == 201) {
                            item.setIsAttention(0);
                            follow.setImageResource(R.mipmap.guanzhu);
                        }
                    }
                });
    }
}
