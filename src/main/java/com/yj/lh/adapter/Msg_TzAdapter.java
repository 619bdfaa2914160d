/*
 * Binds notification list rows: each item's date, title and content go into the row, and its type
 * string decides whether the details button is shown and where a tap on it leads. Type "1" opens
 * the news detail screen with the jump target as the news id. Type "2" opens the web screen with
 * the stored login token added to the jump target URL. Type "3" opens the web screen with the jump
 * target URL unchanged.
 */
package com.yj.lh.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.lh.R;
import com.yj.lh.bean.me.MsgTzBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.web.AgentWebActivity;

public class Msg_TzAdapter extends BaseQuickAdapter<MsgTzBean.DataBean,BaseViewHolder> {
    public Msg_TzAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTzBean.DataBean item) {
        bindItem(helper,item);
    }

    /**
     * Holds the query separator picked by the most recent type "2" click; one field serves all
     * rows and each click overwrites it before reading it.
     */
    private String tokenSeparator;

    protected void bindItem(BaseViewHolder viewHolder, final MsgTzBean.DataBean data){
        viewHolder.setText(R.id.msg_tz_time, data.getAddDate())
                    .setText(R.id.msg_tz_title, data.getTitle())
                    .setText(R.id.msg_tz_content, data.getContent());

        // The type is compared by calling equals on it, so a null type throws here; "0" hides the
        // divider and the button, and any other value shows both.
        if(data.getType().equals("0")){
            viewHolder.getView(R.id.msg_tz_line).setVisibility(View.GONE);
            viewHolder.getView(R.id.msg_tz_ckxq).setVisibility(View.GONE);
        }else{
            viewHolder.getView(R.id.msg_tz_line).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.msg_tz_ckxq).setVisibility(View.VISIBLE);
        }

        if(data.getType().equals("1")){
            viewHolder.getView(R.id.msg_tz_ckxq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, NewsDetailsActivity.class);
                    intent.putExtra("news_id",data.getJumpTarget());
                    mContext.startActivity(intent);
                }
            });
        }else if(data.getType().equals("2")){
            final String jumpTarget = data.getJumpTarget();
            viewHolder.getView(R.id.msg_tz_ckxq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored token the user is sent to the register screen and no web page
                    // opens.
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                        ToastUtils.showShort("请先登录");
                    } else {
                        // Example with token T: "a.html" becomes "a.html?token=T", and
                        // "a.html?id=5" becomes "a.html?id=5&token=T", so the token joins an
                        // existing query instead of starting a second one.
                        if (jumpTarget.contains("?")) {
                            tokenSeparator = "&token=";
                        } else {
                            tokenSeparator = "?token=";
                        }
                        mContext.startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("h5_url", jumpTarget + tokenSeparator + SPUtils.getInstance().getString("token")));
                    }
                }
            });
        }else if(data.getType().equals("3")){
            final String jumpTarget = data.getJumpTarget();
            viewHolder.getView(R.id.msg_tz_ckxq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext,AgentWebActivity.class).putExtra("h5_url",jumpTarget));
                }
            });
        }


    }



}
