/*
 * Binds one row per featured comment: a "获得精选评论" label, reward, date, comment text, source article
 * and, when present, the comment it replied to. The comment text, article line and quoted reply
 * each open NewsDetailsActivity with the post id; the two comment lines also pass a comment id as
 * "plid". On the quoted line, setAuthorLink turns the nickname into a ClickableSpan that opens
 * AuthorActivity. A touch listener then decides per touch whether the nickname span or the line's
 * own click listener handles it.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.news.author.JxplBean;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;

import java.util.List;

public class JxplAdapter extends BaseQuickAdapter{

    /**
     * The list is a raw List whose elements are cast to JxplBean.DataBean only when each row is
     * bound.
     */
    public JxplAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any element that is not a JxplBean.DataBean throws ClassCastException here, at bind
        // time.
        bindComment(helper, (JxplBean.DataBean) item);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindComment(BaseViewHolder helper, final JxplBean.DataBean comment) {

        // Set on every bind because recycled row views keep whatever visibility an earlier binding
        // gave them.
        helper.getView(R.id.itemzuozhe_gif_jx).setVisibility(View.VISIBLE);
        helper.getView(R.id.itemzuozhe_tv_kl).setVisibility(View.VISIBLE);

        helper.setText(R.id.itemzuozhe_tv_type,"获得精选评论")
                .setText(R.id.itemzuozhe_tv_kl,comment.getReward())
                .setText(R.id.itemzuozhe_tv_time,comment.getAddDate())
                .setText(R.id.itemzuozhe_tv_pl,comment.getCommentContent());

        helper.getView(R.id.itemzuozhe_tv_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "plid" carries this comment's id next to "news_id", so the details screen
                // receives both the post and the comment.
                ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                        .putExtra("news_id",comment.getPostId())
                        .putExtra("plid",comment.getCommentId())
                );
            }
        });


        TextView itemzuozhe_tv_wz = helper.getView(R.id.itemzuozhe_tv_wz);
        itemzuozhe_tv_wz.setText("来自文章 : " + comment.getPostTitle());
        itemzuozhe_tv_wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "news_id" is passed, so unlike the comment lines no comment id reaches the
                // details screen.
                ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                        .putExtra("news_id",comment.getPostId())
                );
            }
        });

        TextView itemzuozhe_tv_trpl = helper.getView(R.id.itemzuozhe_tv_trpl);
        // With no replied comment the quote line is GONE. A GONE view receives no touches, so the
        // listeners below that read getRepliedInfo() only run when it is present.
        if(comment.getRepliedInfo()==null) {
            itemzuozhe_tv_trpl.setVisibility(View.GONE);
        }else {
            itemzuozhe_tv_trpl.setVisibility(View.VISIBLE);
            // setAuthorLink replaces the text with the linked nickname, and the append adds the
            // quoted content after it. For nickname "A" and content "hi" the line reads "A : hi",
            // and only "A" is clickable.
            setAuthorLink(itemzuozhe_tv_trpl,comment.getRepliedInfo().getNickname(),comment.getRepliedInfo().getUid());
            itemzuozhe_tv_trpl.append(" : " + comment.getRepliedInfo().getCommentContent());
        }

        itemzuozhe_tv_trpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here "plid" is the quoted comment's id, not the id of the comment bound in this
                // row.
                ActivityUtils.startActivity(new Intent(mContext, NewsDetailsActivity.class)
                        .putExtra("news_id",comment.getPostId())
                        .putExtra("plid",comment.getRepliedInfo().getCommentId()));
            }
        });

        // Touches on a ClickableSpan go to the span; others fall through to the view's own click listener
        itemzuozhe_tv_trpl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Maps the touch from view coordinates into layout coordinates by removing
                    // padding and adding scroll. For example, x = 40 with 12 px of total left
                    // padding and no scroll gives 28.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();

                    int line = layout.getLineForVertical(y);

                    // Gives the character offset nearest x on the line found from y. getSpans(off,
                    // off) then returns the spans covering that single offset.
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP
                    // also reaches this listener. The span's click fires only on UP.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
                // False lets the TextView handle the touch itself, which includes the row click
                // listener set above.
                return false;
            }
        });

    }

    /**
     * Sets textView's entire text to the nickname as one link that opens AuthorActivity with
     * "author_id". Callers append the rest of the line afterwards.
     */
    private void setAuthorLink(TextView textView, final String textString, final String authorid) {

        SpannableString spannableString = new SpannableString(textString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class)
                        .putExtra("author_id", authorid)
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the paint's link colour and underline; the underline is then
                // switched off. The colour is overridden by the ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        };


        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the nickname outside the span, so
        // only the name is a link.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF6A00"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what lets ClickableSpans react to taps when the text is touched.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
