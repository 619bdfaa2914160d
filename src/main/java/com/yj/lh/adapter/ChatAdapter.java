/*
 * Binds news flash items into rows that each show a title and a body text. When a flash has a
 * non-empty URL, a trailing link label is added to the body, and tapping it opens the URL in an
 * in-app page. Important flashes are drawn in a highlight color. Tapping the body switches it
 * between 3 and 25 visible lines. A map of flags keyed by position is kept beside the list, and
 * resetChecked rebuilds it with every flag false and then redraws.
 */
package com.yj.lh.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.bean.kuaixun.StickyKx;
import com.yj.lh.ui.login.UserAgreementActivity;
import com.yj.lh.util.view.SpanClickMovement;

import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<StickyKx, BaseViewHolder> {

    private HashMap<Integer, Boolean> checkedPositions = new HashMap<>();  //按位置保存的状态标记

    /**
     * This is the same list the base adapter holds; resetChecked uses its size.
     */
    private final List<StickyKx> items;

    @Override
    protected void convert(BaseViewHolder helper, StickyKx item) {
        bindFlash(helper, item);
    }

    public ChatAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        items = data;
    }

    public void resetChecked() {
        checkedPositions.clear();
        // Puts one false entry for each current item; for example, 3 items give keys 0, 1 and 2.
        for (int i = 0; i < items.size(); i++) {
            checkedPositions.put(i, false);
        }
        notifyDataSetChanged();
    }

    protected void bindFlash(BaseViewHolder holder, StickyKx item) {
        // The flash data sits in the t field of the wrapper.
        KuaixunBean.DataBean.FlashBean bean = item.t;
        final TextView textView = holder.getView(R.id.etv_flash_text);
        TextView title = holder.getView(R.id.tv_flash_title);

        // If post content is null, the text view is not set, so a recycled view keeps whatever
        // text it showed before.
        if (bean.getUrl() != null && !"".equals(bean.getUrl())) {
            if (bean.getPost_content() != null) {
                textView.setText(buildLinkText(bean.getPost_content() + " 原文链接", bean.getUrl()));
            }
        } else {
            if (bean.getPost_content() != null) {
                textView.setText(bean.getPost_content());
            }
        }

        // Both branches set a color, so a recycled row does not keep the highlight of an earlier
        // item.
        if(bean.getImportant() == 1){
            title.setTextColor(Color.parseColor("#FFFF6A00"));
            textView.setTextColor(Color.parseColor("#FFFF6A00"));
        }else{
            title.setTextColor(Color.BLACK);
            textView.setTextColor(Color.BLACK);
        }

        textView.setMovementMethod(SpanClickMovement.getInstance());
        textView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "Login_FastLoginPage", "展开文字");
            // A value of exactly 3 expands to 25 lines; any other value collapses to 3.
            if (textView.getMaxLines() == 3) {
                textView.setMaxLines(25);
            } else {
                textView.setMaxLines(3);
            }

        });
    }

    private SpannableString buildLinkText(String text, String path) {
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The last 4 characters are the link label that bindFlash appends after a space. That
        // suffix is always present, so the start index is never negative; for text "abc" plus the
        // suffix (length 8), the spans cover indices 4 to 8.
        spannableString.setSpan(underlineSpan, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("title", "原文链接");
                // The URL is handed to the opened page as its path extra.
                intent.putExtra("path", path);
                ActivityUtils.startActivity(intent);
            }
        }, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
