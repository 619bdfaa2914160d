/*
 * Binds the message list of comment events with two item types that share one row layout. Type 0
 * is a reply to the user's comment (RepliedBean) and type 1 is a featured comment
 * (ChoiceCommentBean). Each bind resets the visibility of the featured-only views, because rows
 * are recycled across both types. Nicknames become links through setAuthorLink, and
 * setSpanTouchHandler then lets a touch on the nickname open the author screen while other touches
 * reach the line's click listener, which opens NewsDetailsActivity. setSpanTouchHandler is always
 * called after setAuthorLink, since it reads the spans already present in the text.
 */
package com.yj.lh.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yj.lh.R;
import com.yj.lh.bean.me.MsgPlBean;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;

import java.util.List;

/**
 * 消息 评论列表适配器
 */
public class Msg_PlAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Raw list of MultiItemEntity items; each item's getItemType picks one of the registered
     * types.
     */
    public Msg_PlAdapter(List data) {
        super(data);
        // Both types map to item_zuozhe_pl, so the type only chooses which bean is cast and which
        // views are shown.
        addItemType(0, R.layout.item_zuozhe_pl);
        addItemType(1, R.layout.item_zuozhe_pl);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A list element that is not a MultiItemEntity throws ClassCastException here when its row
        // is bound.
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity entity) {

        // The cases rely on type 0 items being RepliedBean and type 1 items being
        // ChoiceCommentBean; a mismatch fails at the cast. Any other type value binds nothing.
        switch (helper.getItemViewType()) {
            // 评论被回复
            case 0:
                final MsgPlBean.DataBean.RepliedBean replied = (MsgPlBean.DataBean.RepliedBean) entity;

                // Hides the featured badge and reward because a recycled row may last have shown a
                // type 1 item.
                helper.getView(R.id.itemzuozhe_gif_jx).setVisibility(View.GONE);
                helper.getView(R.id.itemzuozhe_tv_kl).setVisibility(View.GONE);

                // This case reads getRepliedInfo() with no null check, so it requires every reply
                // item to carry the comment that was replied to.
                TextView itemzuozhe_tv_trpl_1 = helper.getView(R.id.itemzuozhe_tv_trpl);
                itemzuozhe_tv_trpl_1.setVisibility(View.VISIBLE);

                TextView itemzuozhe_tv_pl_1 = helper.getView(R.id.itemzuozhe_tv_pl);
                TextView itemzuozhe_tv_wz_1 = helper.getView(R.id.itemzuozhe_tv_wz);

                // Sets the "评论被回复" label and the date.
                helper.setText(R.id.itemzuozhe_tv_type,"评论被回复")
                        .setText(R.id.itemzuozhe_tv_time,replied.getAddDate());

                // The article line passes only "news_id", so no comment id reaches the details
                // screen.
                itemzuozhe_tv_wz_1.setText("来自文章 : " + replied.getPostTitle());
                itemzuozhe_tv_wz_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                .putExtra("news_id",replied.getPostId())
                        );
                    }
                });
                // The main line becomes the replier's linked nickname followed by " : " and the
                // reply text.
                setAuthorLink(itemzuozhe_tv_pl_1,replied.getNickname(),replied.getUid());
                itemzuozhe_tv_pl_1.append(" : " + replied.getCommentContent());
                // Must follow setAuthorLink and the append, because the handler locates spans in
                // whatever text the view holds when it is touched.
                setSpanTouchHandler(itemzuozhe_tv_pl_1);
                itemzuozhe_tv_pl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                .putExtra("news_id",replied.getPostId())
                                .putExtra("plid",replied.getCommentId())
                        );
                    }
                });

                // The quote line holds the replied comment: its author's linked nickname and its
                // content.
                setAuthorLink(itemzuozhe_tv_trpl_1,replied.getRepliedInfo().getNickname(),replied.getRepliedInfo().getUid());
                itemzuozhe_tv_trpl_1.append(" : " + replied.getRepliedInfo().getCommentContent());
                setSpanTouchHandler(itemzuozhe_tv_trpl_1);

                itemzuozhe_tv_trpl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Navigates only when the quoted comment's delType is 0; any other value
                        // makes the tap do nothing. The extras are the same post and comment ids
                        // used by the reply line above.
                        if(replied.getRepliedInfo().getDelType()==0) {

                            ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                    .putExtra("news_id", replied.getPostId())
                                    .putExtra("plid", replied.getCommentId()));
                        }
                    }
                });
                break;

            // 获得精选评论
            case 1:
                // Type 1 is a featured comment, optionally quoting the comment it replied to.
                final MsgPlBean.DataBean.ChoiceCommentBean choiceComment = (MsgPlBean.DataBean.ChoiceCommentBean) entity;

                // Shown on every type 1 bind, reversing what a type 0 binding of the same recycled
                // view may have hidden.
                helper.getView(R.id.itemzuozhe_gif_jx).setVisibility(View.VISIBLE);
                helper.getView(R.id.itemzuozhe_tv_kl).setVisibility(View.VISIBLE);

                TextView itemzuozhe_tv_trpl = helper.getView(R.id.itemzuozhe_tv_trpl);
                TextView itemzuozhe_tv_pl = helper.getView(R.id.itemzuozhe_tv_pl);
                TextView itemzuozhe_tv_wz = helper.getView(R.id.itemzuozhe_tv_wz);

                helper.setText(R.id.itemzuozhe_tv_type,"获得精选评论")
                        .setText(R.id.itemzuozhe_tv_kl,choiceComment.getReward())
                        .setText(R.id.itemzuozhe_tv_time,choiceComment.getAddDate());


                itemzuozhe_tv_wz.setText("来自文章 : " + choiceComment.getPostTitle());
                itemzuozhe_tv_wz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                .putExtra("news_id",choiceComment.getPostId())
                        );
                    }
                });


                // Without a replied comment, the main line is plain content with no nickname link
                // and the quote line is GONE.
                if(choiceComment.getRepliedInfo()==null) {

                    itemzuozhe_tv_trpl.setVisibility(View.GONE);
                    itemzuozhe_tv_pl.setText(choiceComment.getCommentContent());

                }else {

                    // With a replied comment, the main line gains the commenter's linked nickname
                    // before the content, as the quote line does.
                    setAuthorLink(itemzuozhe_tv_pl,choiceComment.getNickname(),choiceComment.getUid());
                    itemzuozhe_tv_pl.append(" : " + choiceComment.getCommentContent());
                    setSpanTouchHandler(itemzuozhe_tv_pl);

                    itemzuozhe_tv_trpl.setVisibility(View.VISIBLE);
                    setAuthorLink(itemzuozhe_tv_trpl,choiceComment.getRepliedInfo().getNickname(),choiceComment.getRepliedInfo().getUid());

                    itemzuozhe_tv_trpl.append(" : " + choiceComment.getRepliedInfo().getCommentContent());
                    setSpanTouchHandler(itemzuozhe_tv_trpl);
                }

                // The main line opens the post with this comment's id as "plid", whichever branch
                // set its text.
                itemzuozhe_tv_pl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                .putExtra("news_id",choiceComment.getPostId())
                                .putExtra("plid",choiceComment.getCommentId())
                                );
                    }
                });

                itemzuozhe_tv_trpl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The delType gate works as in type 0. This runs only when the quote line
                        // is visible, which happens only when getRepliedInfo() is non-null.
                        if(choiceComment.getRepliedInfo().getDelType()==0) {

                            ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                                    .putExtra("news_id", choiceComment.getPostId())
                                    .putExtra("plid", choiceComment.getCommentId())
                                    );
                        }
                    }
                });
                // Nothing is shared between the two cases; each sets every view it needs.
                break;


        }
    }

    // Touches on a ClickableSpan go to the span; others fall through to the view's own click listener
    @SuppressLint("ClickableViewAccessibility")
    private void setSpanTouchHandler(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // Gets the text as a Spannable so getSpans can look up ClickableSpans at the
                // touched offset.
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch to layout coordinates: subtract total padding, then add
                    // scroll. For example, y = 30 with 8 px of top padding and no scroll becomes
                    // 22 before the line lookup.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();

                    int line = layout.getLineForVertical(y);

                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-width query at off returns the spans covering that character, which
                    // here can only be the nickname span.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // Consuming ACTION_DOWN keeps the gesture here so the following ACTION_UP
                    // arrives and fires the span. The line's own click listener does not run for
                    // that touch.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
                // A touch outside the nickname, or any action other than DOWN or UP, falls through
                // to the TextView's normal handling and its click listener.
                return false;
            }
        });
    }

    /**
     * Replaces the view's text with the nickname as a single link that opens AuthorActivity with
     * "author_id". Callers append the rest of the line.
     */
    private void setAuthorLink(TextView textView, final String textString,final String authorid) {

        SpannableString spannableString = new SpannableString(textString);


        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class)
                        .putExtra("author_id", authorid));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the paint's link styling, then the underline is removed; the
                // colour is replaced by the span set below.
                ds.setUnderlineText(false);
            }
        };


        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended " : content" outside the link, so only the
        // name responds to a tap.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF6A00"));
        // The fixed ARGB colour covers the whole nickname, the same range as the link.
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what lets ClickableSpans react to taps when the text is touched.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
