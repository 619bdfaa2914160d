/*
 * Binds a mixed feed of an author's activity into a list: featured comments, ordinary comments or
 * replies, and follow entries, each shown through a layout chosen by its item type. convert hands
 * every row to bindItem, which casts the item to the bean matching its type number and fills the
 * row's views. It attaches listeners that open NewsDetailsActivity or AuthorActivity with the
 * post, comment or author ids. Replies show the replied-to nickname as a link built by
 * setAuthorLink, and a touch listener on that text routes taps on the link to it. Follow rows send
 * a follow or unfollow request through RetrofitClient and update the bean and icon from the reply
 * code.
 */
package com.yj.lh.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseEntity;
import com.yj.lh.bean.news.author.DtBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Items must report type 0, 1 or 2 through getItemType, matching the bean class that bindItem
 * casts each case to; bindItem has no case for any other type.
 */
public class ZzDtFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Reassigned on each follow tap before the request is built, so it holds only the parameters
     * of the latest request.
     */
    private HashMap<String, String> params= new HashMap<>();
    /**
     * Types 0 and 1 share the comment layout and differ only in what bindItem shows or hides; type
     * 2 uses the follow layout.
     */
    public ZzDtFragmentAdapter(List<MultiItemEntity> data, String userId) {
        super(data);
        addItemType(0, R.layout.item_zuozhe_pl);
        addItemType(1, R.layout.item_zuozhe_pl);
        addItemType(2, R.layout.item_zuozhe_gz);
        this.userId= userId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        bindItem(baseViewHolder, item);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        // Rows of types 0 and 1 are recycled into each other because they share a layout, so each
        // case sets the visibility of every optional view itself instead of relying on the
        // layout's defaults.
        switch (helper.getItemViewType()) {
            case 0: {
                // Featured comment: the badge and reward views are shown here and hidden again in
                // case 1, so a recycled row never keeps them by mistake.
                final DtBean.DataBean.ChoiceCommentBean choiceComment= (DtBean.DataBean.ChoiceCommentBean) item;
                helper.getView(R.id.itemzuozhe_gif_jx).setVisibility(View.VISIBLE);
                helper.getView(R.id.itemzuozhe_tv_kl).setVisibility(View.VISIBLE);
                helper.setText(R.id.itemzuozhe_tv_type, "获得精选评论").
                        setText(R.id.itemzuozhe_tv_kl, choiceComment.getReward()).
                        setText(R.id.itemzuozhe_tv_time, choiceComment.getAddDate()).
                        setText(R.id.itemzuozhe_tv_pl, choiceComment.getCommentContent());
                // Tapping the comment opens the post with "plid" set to this comment's id; tapping
                // the article line below opens the same post without it.
                helper.getView(R.id.itemzuozhe_tv_pl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                putExtra("news_id", choiceComment.getPostId()).
                                putExtra("plid", choiceComment.getCommentId()));
                    }
                });
                TextView tv_wz=helper.getView(R.id.itemzuozhe_tv_wz);
                tv_wz.setText("来自文章 : "+choiceComment.getPostTitle());
                tv_wz.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                 putExtra("news_id", choiceComment.getPostId()));
                     }
                 });
                final TextView tv_trpl= helper.getView(R.id.itemzuozhe_tv_trpl);
                // setAuthorLink replaces the whole text before the reply content is appended, so
                // the nickname link always comes first, e.g. "Nick : hello" with only "Nick"
                // clickable.
                if (choiceComment.getRepliedInfo()==null){
                    tv_trpl.setVisibility(View.GONE);
                }else {
                    tv_trpl.setVisibility(View.VISIBLE);
                    setAuthorLink(tv_trpl, choiceComment.getRepliedInfo().getNickname(), choiceComment.getRepliedInfo().getUid());
                    tv_trpl.append(" : " + choiceComment.getRepliedInfo().getCommentContent());
                }
                // The click opens the replied comment only when its delType is 0; with any other
                // value the tap does nothing.
                tv_trpl.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (choiceComment.getRepliedInfo().getDelType()==0){
                             ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                     putExtra("news_id", choiceComment.getPostId()).
                                     putExtra("plid", choiceComment.getRepliedInfo().getCommentId()));
                         }
                     }
                 });
                // Maps the touch point to a character offset and, when it lands on a
                // ClickableSpan, consumes the event so the reply's click listener does not also
                // fire; elsewhere it returns false and the TextView handles the touch normally,
                // which leads to that click listener.
                tv_trpl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean ret = false;
                        TextView widget = (TextView) v;
                        CharSequence text = widget.getText();
                        // A Spannable view of the current text, from which the spans set by
                        // setAuthorLink are read back.
                        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                        int action = event.getAction();
                        // Both DOWN and UP must be consumed over a link: returning true on DOWN is
                        // what keeps the gesture coming to this listener, and only the UP runs the
                        // link.
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Converts view coordinates to layout coordinates: a touch at x=50
                            // with 12 px total left padding and no scroll gives x=38 inside the
                            // text layout.
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();
                            x += widget.getScrollX();
                            y += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            // Finds the line under y, then the character offset nearest x on that
                            // line; a tap on the nickname gives an offset inside the span's range.
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            // A zero-width query returns the spans covering that offset; only the
                            // first one found is run.
                            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                            if (link.length != 0) {
                                if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(widget);
                                }
                                ret = true;
                            }
                        }
                        return ret;
                    }
                });
                break;
            }
            case 1: {
                // Ordinary comment: the same layout as type 0 without badge and reward, with the
                // type label chosen by whether repliedInfo is present.
                final DtBean.DataBean.CommentBean commentBean = (DtBean.DataBean.CommentBean) item;
                helper.getView(R.id.itemzuozhe_gif_jx).setVisibility(View.GONE);
                helper.getView(R.id.itemzuozhe_tv_kl).setVisibility(View.GONE);
                final TextView tv_type = helper.getView(R.id.itemzuozhe_tv_type);
                final TextView tv_wz = helper.getView(R.id.itemzuozhe_tv_wz);
                final TextView tv_trpl = helper.getView(R.id.itemzuozhe_tv_trpl);
                helper.setText(R.id.itemzuozhe_tv_time, commentBean.getAddDate()).
                        setText(R.id.itemzuozhe_tv_pl, commentBean.getCommentContent());
                helper.getView(R.id.itemzuozhe_tv_pl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                putExtra("news_id", commentBean.getPostId()).
                                putExtra("plid", commentBean.getCommentId()));
                    }
                });
                tv_wz.setText("来自文章 : "+commentBean.getPostTitle());
               tv_wz.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                 putExtra("news_id", commentBean.getPostId()));
                     }
                 });
                if (commentBean.getRepliedInfo()==null){
                    tv_trpl.setVisibility(View.GONE);
                    tv_type.setText("发表了评论");
                }else {
                    tv_trpl.setVisibility(View.VISIBLE);
                    tv_type.setText("回复了评论");
                    setAuthorLink(tv_trpl, commentBean.getRepliedInfo().getNickname(), commentBean.getRepliedInfo().getUid());
                    tv_trpl.append(" : " + commentBean.getRepliedInfo().getCommentContent());
                }
                // As in case 0, only a replied comment whose delType is 0 is opened.
                tv_trpl.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (commentBean.getRepliedInfo().getDelType()==0){
                             ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class).
                                     putExtra("news_id", commentBean.getPostId()).
                                     putExtra("plid", commentBean.getRepliedInfo().getCommentId()));
                         }
                     }
                 }
);
                // Same link-routing touch handling as in case 0, so taps on the nickname open the
                // author rather than the replied comment.
                tv_trpl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean ret = false;
                        TextView widget = (TextView) v;
                        CharSequence text = widget.getText();
                        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();
                            x += widget.getScrollX();
                            y += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                            if (link.length != 0) {
                                if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(widget);
                                }
                                ret = true;
                            }
                        }
                        return ret;
                    }
                });
                break;
            }
            case 2: {
                // Follow entry: the avatar opens the author's page, and the button icon reflects
                // isAttention, where 0 means not followed.
                final DtBean.DataBean.AttentionBean attentionBean= (DtBean.DataBean.AttentionBean) item;
                final CircleImageView img_gz=helper.getView(R.id.itemzuozhe_tv_gzicon);
                // Glide crops the avatar to fill the view, falls back to the default head portrait
                // if the load fails, and fades it in over 1000 ms.
                Glide.with(mContext).load(attentionBean.getHeadimg()).centerCrop().error(R.drawable.common_icon_headportrait)
                        .crossFade(1000).into(img_gz);
                img_gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class).
                                putExtra("author_id", attentionBean.getUserId()));
                    }
                });
                helper.setText(R.id.itemzuozhe_tv_gztime, attentionBean.getAddDate()).
                       setText(R.id.itemzuozhe_tv_gzname, attentionBean.getNickname()).
                        setText(R.id.itemzuozhe_tv_gzjianjie, attentionBean.getAbstractX());
                final ImageView img_check=helper.getView(R.id.itemzuozhe_img_gz);
                // Any value other than 0 is shown as followed.
                if (attentionBean.getIsAttention()==0){
                    img_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.guanzhu));
                }else{
                    img_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yiguanzhu));
                }
                img_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is read at tap time, so a login made after the row was bound
                        // is picked up.
                        String token = SPUtils.getInstance().getString("token");
                        // Without a saved token the user is sent to RegisterActivity and no
                        // request is made.
                        if (TextUtils.isEmpty(token)) {
                            ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                            ToastUtils.showShort("请先登录");
                        }else {
                            // A new map for each tap: the request reads it later on the I/O
                            // thread, so a tap on another row must not change it meanwhile.
                            params = new HashMap<>();
                            // Requests the opposite of the current state: atten_id is "1" when
                            // isAttention is 0 and "0" otherwise.
                            params.put("atten_id",attentionBean.getIsAttention()==0?"1":"0");
                            params.put("user_id", attentionBean.getUserId());
                            params.put("token", token);
                            RetrofitClient.addCommonParams(params);
                            // the token is left out of the log on purpose
                            Log.e("qwe", "  atten_id   GzMap   atten_id=" + params.get("atten_id")
                                    + ", user_id=" + params.get("user_id"));
                            // The request runs on an I/O thread and its result is delivered on the
                            // main thread, where the icon can be changed.
                            RetrofitClient.getService().attentAuthor(params)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe( new rx.Observer() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed request only shows a toast; the bean and
                                            // icon keep their previous state.
                                            ToastUtils.showLong("操作失败");
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            handleResult((BaseEntity) o);
                                        }

                                        // The server message is shown for every reply; code 200
                                        // marks the author followed and 201 unfollowed, updating
                                        // the bean as well so a later rebind of this row shows the
                                        // new state, while any other code leaves both unchanged.
                                        private void handleResult( BaseEntity entity) {
                                            ToastUtils.showShort( entity.getMsg());
                                            if (entity.getCode() == 200) {
                                                attentionBean.setIsAttention(1);
                                                img_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yiguanzhu));
                                            } else if (entity.getCode() == 201) {
                                                attentionBean.setIsAttention(0);
                                                img_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.guanzhu));
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
            }
        }
    }
    private final String userId;

    /**
     * Replaces tv's text with the nickname as one span that opens AuthorActivity for authorId,
     * drawn in a fixed colour; callers append further text afterwards.
     */
    private void setAuthorLink(TextView tv, final String nickname, final String authorId) {
        SpannableString spanString = new SpannableString(nickname);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class).
                        putExtra("author_id", authorId));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style; the underline is then turned off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Exclusive at both ends, so text appended later does not take on the link or the
        // colour.
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6A00")), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
        // LinkMovementMethod lets the span receive clicks when the TextView handles a touch
        // itself.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
