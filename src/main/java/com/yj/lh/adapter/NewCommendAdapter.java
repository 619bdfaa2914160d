/*
 * Shows a comment list with two row kinds: type 0 rows are section headers whose icon depends on
 * the header's position, and type 1 rows are comments with avatar, author, relative time, text,
 * like state and an optional quoted reply. Tapping a comment or a quoted reply opens a bottom
 * popup that can copy the text or start a reply, and the reply is handed to the ReplyListener the
 * caller set. Like and unlike taps are sent through RetrofitClient, and on a matching success
 * reply the item's count and state change and the row is rebound. setExpandState can cap the
 * number of rows shown.
 */
package com.yj.lh.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.bean.news.comment.CommendNewImgBean;
import com.yj.lh.bean.news.comment.SupportBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.ui.news.CommendActivity;
import com.yj.lh.util.DateUtils;
import com.yj.lh.util.ScreenUtils;
import com.yj.lh.widget.round.AvatarTransform;

import java.util.HashMap;
import java.util.List;

public class NewCommendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Row count reported while collapsed; ignored while expanded.
     */
    private int collapsedLimit = 0;
    /**
     * Starts true, so every data row is shown until setExpandState collapses the list.
     */
    private Boolean expanded =true;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper,item);
    }


    public NewCommendAdapter(List<MultiItemEntity> data,Activity activity) {
        super(data);
        // 绑定 layout 对应的 type
        addItemType(0, R.layout.newscommend_img_item);
        addItemType(1, R.layout.newscommend_item);
        this.activity = activity;
        // Fetched once here and reused by the popup's copy action.
        clipboard =  (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }
    @Override
    public void setNewData(List data) {
        super.setNewData(data);
    }

    /**
     * Only stores the flags; the visible row count changes when the list next calls getItemCount.
     */
    public void setExpandState(Boolean expand,int limit) {
        expanded = expand;
        collapsedLimit = limit;
    }

    @Override
    public int getItemCount() {
        // Example: collapsed with limit 3 and 10 items, the list shows 3 rows; the limit is not
        // clamped, so it must not exceed the real item count.
        return expanded?super.getItemCount():collapsedLimit;
    }


    @SuppressLint("ClickableViewAccessibility")
    protected void bindItem(final BaseViewHolder viewHolder, MultiItemEntity data){
        int type=viewHolder.getItemViewType();
        switch (type){
            case 0:

                final CommendNewImgBean newImgBean = (CommendNewImgBean) data;
                // Position 0 gets the hot icon; the position equal to
                // CommendActivity.bottomPosition gets the new icon and a top margin of 10.
                if(newImgBean.getPostion()==0){
                    Glide.with(mContext)
                            .load(R.mipmap.comments_icon_hot)
                            .error(R.mipmap.errorview)
                            .into((ImageView)viewHolder.getView(R.id.newscommend_img));
                }else if( newImgBean.getPostion()==CommendActivity.bottomPosition){
                        ScreenUtils.setMargins((RelativeLayout)viewHolder.getView(R.id.conmmend_rl_img),0,10,0,0);
                        Glide.with(mContext)
                                .load(R.mipmap.comments_icon_new)
                                .error(R.mipmap.errorview)
                                .into((ImageView)viewHolder.getView(R.id.newscommend_img));
                }
                break;
            case 1:

                final CommendBean.DataBean comment = (CommendBean.DataBean) data;
                final ImageView commend__img_dz = viewHolder.getView(R.id.commend__img_dz);
                final TextView commend_text_dzs= viewHolder.getView(R.id.commend_text_dzs);
                final TextView commend_tv_kl = viewHolder.getView(R.id.commend_tv_kl);
                final TextView commend_text = viewHolder.getView(R.id.commend_text);
                final TextView commend_tv_huifu = viewHolder.getView(R.id.commend_tv_huifu);
                ImageView commend_icon_item = viewHolder.getView(R.id.commend_icon_item);
                commend_icon_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Opens the author screen for the commenter's user id.
                            ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class).putExtra("author_id",comment.getUser_id()));
                    }
                });
                Glide.with(mContext)
                        .load(comment.getHeadimg())
                        .centerCrop()
                        .placeholder(R.drawable.common_icon_headportrait)
                        .bitmapTransform(new Transformation[]{new AvatarTransform(mContext)})
                        .into(commend_icon_item);
                // Example: comment_date "1500000000" in seconds becomes "1500000000000", read as
                // milliseconds for formatRelativeTime; a non-numeric date throws
                // NumberFormatException.
                long commentTime=new Long(comment.getComment_date()+"000");
                viewHolder.setText(R.id.commend_nick_item,comment.getComment_author())
                        .setText(R.id.commend_time_item,DateUtils.formatRelativeTime(commentTime))
                        .setText(R.id.commend_text,comment.getComment_content())
                        .setText(R.id.commend_text_dzs,""+comment.getAppus_num());

                // IsChoice "1" shows the gif and the reward text; any other value hides both.
                if(comment.getIsChoice().equals("1")){
                    viewHolder.getView(R.id.commend_gif_item).setVisibility(View.VISIBLE);
                    commend_tv_kl.setVisibility(View.VISIBLE);
                    commend_tv_kl.setText(comment.getReward());
                }else {
                    viewHolder.getView(R.id.commend_gif_item).setVisibility(View.GONE);
                    commend_tv_kl.setVisibility(View.GONE);
                }
                // Replied id "0" means there is no quoted reply; otherwise the replied author's
                // name becomes a clickable span, and " : " plus the replied content is appended
                // after it.
                if(comment.getReplied_id().equals("0")){
                    commend_tv_huifu.setVisibility(View.GONE);
                }else {
                    commend_tv_huifu.setVisibility(View.VISIBLE);
                    setClickableAuthor(commend_tv_huifu,comment.getRepliedInfo().getNickname(),comment.getRepliedInfo().getUid());
                    commend_tv_huifu.append(" : "+comment.getRepliedInfo().getCommentContent());
                }

                // Like status 0 shows the unliked icon in the tip colour; any other value shows
                // the liked icon in the main colour.
                if(comment.getAppus_staus()==0){
                    commend__img_dz.setImageResource(R.mipmap.comments_btn_like_n);
                    commend_text_dzs.setTextColor(mContext.getResources().getColor(R.color.colorTipText));
                }else {
                    commend__img_dz.setImageResource(R.mipmap.comments_btn_like_s);
                    commend_text_dzs.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                }
                commend__img_dz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read at tap time, so the same button sends "support" while
                        // unliked and "opposition" while liked; icon and count change only after
                        // the server replies.
                        if(comment.getAppus_staus()==0){
                            supportComment("support",comment,viewHolder);
                        } else{

                            supportComment("opposition",comment,viewHolder);
                        }
                    }
                });

                //评论内容点击事件
                commend_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentPopup(v, comment.getComment_ID(),comment.getComment_content());
                    }
                });

                //回复被回复人事件
                commend_tv_huifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a replied comment whose delType is 0 opens the popup; other values
                        // ignore the tap.
                        if(comment.getRepliedInfo().getDelType()==0){
                            showCommentPopup(v, comment.getRepliedInfo().getCommentId(), comment.getRepliedInfo().getCommentContent());
                        }

                    }
                });
                // Maps the touch point to a character offset and fires the ClickableSpan at that
                // offset on ACTION_UP, so a tap on the author name opens the author screen, while
                // a tap elsewhere falls through to the view's own click listener.
                commend_tv_huifu.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        TextView widget = (TextView) v;
                        CharSequence text = widget.getText();

                            Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                            ClickableSpan[] links;
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Subtracting padding and adding scroll turns view coordinates
                                // into layout coordinates, which getLineForVertical and
                                // getOffsetForHorizontal expect.
                                x -= widget.getTotalPaddingLeft();
                                y -= widget.getTotalPaddingTop();

                                x += widget.getScrollX();
                                y += widget.getScrollY();

                                Layout layout = widget.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                links = buffer.getSpans(off, off, ClickableSpan.class);
                                if (links.length != 0) {
                                    if (action == MotionEvent.ACTION_UP) {
                                        links[0].onClick(widget);
                                    }
                                    // Returning true on ACTION_DOWN as well keeps the whole
                                    // gesture on the span, so the row's popup click does not fire
                                    // for a tap on the name.
                                    return true;
                                }
                            }
                            // False lets the TextView handle the touch normally, which ends in the
                            // click listener that opens the popup.
                            return false;
                    }
                });

                break;
        }
    }
    /**
     * Only one popup is shown at a time: showCommentPopup returns early while this one is showing,
     * and every popup action dismisses the popup held here.
     */
    private PopupWindow commentPopup ;
    private void showCommentPopup(View view, final String commentId, String comment) {
        int resourceId = mContext.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        mContext.getResources().getDimensionPixelSize(resourceId);
        if (commentPopup != null && commentPopup.isShowing()) {
            return;
        }


        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_comment_bottom, null);

        commentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setAnimationStyle(R.style.PopupWindow_anim);

        // The popup spans the full width and sits at the bottom of the window holding the tapped
        // view.
        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Every way of closing runs this listener, so the dimming set below is always undone.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0F);
            }
        });
        bindPopupActions(popupView, commentId,comment);
        // Dims the whole activity window behind the popup to half opacity.
        setWindowAlpha(0.5F);
    }

    private ClipboardManager clipboard ;

    private void bindPopupActions(View contentView, final String commentId, final String comment) {
        Log.e("qwe","  commentId  "+commentId+"  comment  "+comment);
        TextView mTvCancel = contentView.findViewById(R.id.popup_comment_cancel);
        TextView mTvCopy = contentView.findViewById(R.id.popup_comment_copy);
        TextView mTvHuifu = contentView.findViewById(R.id.popup_comment_huifu);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
            }
        });
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text the popup was opened for: either the comment itself or the
                // quoted reply.
                clipboard.setText(comment);
                ToastUtils.showShort("复制成功");
                commentPopup.dismiss();
            }
        });
        mTvHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setReplyListener must be called before a reply tap; the listener receives the id
                // of the comment the popup was opened for.
                replyListener.onReply(commentId);
                commentPopup.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not only the list.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }


    private final Activity activity;
    /**
     * One map is reused by all like requests: it is cleared, filled with type, token and comment
     * id, then passed to RetrofitClient.addCommonParams before sending.
     */
    private HashMap<String,String> params = new HashMap<>();
    public void supportComment( final String type, final CommendBean.DataBean comment, final BaseViewHolder viewHolder){


        // Without a stored token the user is sent to the register screen and no request is made.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            ToastUtils.showShort("请先登录");
            mContext.startActivity(new Intent(mContext, RegisterActivity.class));
            return;
        }

        params.clear();
        params.put("type",type );
        params.put("token", SPUtils.getInstance().getString("token"));
        params.put("comment_id", comment.getComment_ID());
        RetrofitClient.addCommonParams(params);
        // The request runs on the io scheduler and results arrive on the main thread, so the item
        // changes and the row refresh happen on the UI thread.
        RetrofitClient.getService().supportComment(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onCompleted() {
                        // Rebinds the row at the holder's layout position after onNext has updated
                        // the item, so the icon and count show the new state.
                        notifyItemChanged(viewHolder.getLayoutPosition());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        SupportBean supportBean = (SupportBean) o;

                        // Only code 200 with one of these two exact message strings changes the
                        // item. Example: count 5 becomes 6 with status 1 after a like, or 4 with
                        // status 0 after an unlike; any other reply leaves the item unchanged.
                        if(supportBean.getCode()==200&&supportBean.getMsg().equals("点赞成功")){
                            comment.setAppus_num(comment.getAppus_num()+1);
                            comment.setAppus_staus(1);
                        }else if(supportBean.getCode()==200&&supportBean.getMsg().equals("取消点赞成功")){
                            comment.setAppus_num(comment.getAppus_num()-1);
                            comment.setAppus_staus(0);
                        }
                    }
                });

    }



    /**
     * Replaces the view's text with the author name, covered by a click span that opens the author
     * screen and an orange colour span; callers append the rest afterwards.
     */
    private void setClickableAuthor(TextView tv,String author,final String authorId)
    {
        SpannableString spannableString = new SpannableString(author);
        ClickableSpan authorSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                ActivityUtils.startActivity(new Intent(mContext, AuthorActivity.class).putExtra("author_id",authorId));

            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                // Drops the default link underline; the colour comes from the separate foreground
                // span.
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(authorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF6A00"));
        spannableString.setSpan(foregroundColorSpan,0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // Without a movement method the TextView would not send taps to the span.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private ReplyListener replyListener;

    /**
     * Implemented by the screen that hosts the list, so it can start a reply to the given comment
     * id.
     */
    public interface ReplyListener {
        void onReply(String commentId);
    }



    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

}
