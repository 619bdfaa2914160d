/*
 * Binds a sectioned list of flash news entries. Header rows show a date label. Item rows show a
 * title, a time, an optional image, expandable text with an optional source link, and two vote
 * counters. Tapping a counter posts a vote through RetrofitClient; a successful reply writes the
 * new status and sums into the item's bean, rebinds that row, and posts a follow-up "click"
 * request whose message is toasted. A per-row checkbox reveals share buttons, which fill one
 * off-screen layout (inflated in the constructor) with the item and hand its capture to
 * ShareHelper. Votes and shares require a non-empty "token" in SPUtils, and every request is built
 * in the shared requestParams map after clearing it.
 */
package com.yj.lh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.app.ShareBean;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.bean.market.PriceBean;
import com.yj.lh.ui.chat.KuaixunSectionEntity;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.login.UserAgreementActivity;
import com.yj.lh.util.QrCodeUtils;
import com.yj.lh.util.ScreenshotUtils;
import com.yj.lh.util.ShareHelper;
import com.yj.lh.util.ViewUtils;
import com.yj.lh.util.view.SpanClickMovement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class FlashStyleItemAdapter extends BaseSectionQuickAdapter<KuaixunSectionEntity, BaseViewHolder> {
    /**
     * Holds the most recent vote request so cancelRequest can unsubscribe it while it is still
     * active.
     */
    private Subscription subscription;
    /**
     * Share-panel open state keyed by layout position. A missing key counts as closed, and
     * bindFlashItem inserts false for its position before reading, so the Boolean reads there
     * never unbox null.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * One map reused by vote, share and follow-up click requests. Each place that fills it clears
     * it first, so a request starts with only its own keys.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * The same list handed to the base class. clearCheckedStates uses its size, which counts
     * header and item entries alike, as the number of positions to reset.
     */
    private final List<KuaixunSectionEntity> mData;
    /**
     * These views belong to the off-screen share layout, not to any list row; fillShareView writes
     * into them before a capture.
     */
    private TextView shareTitle;
    private TextView shareContact;
    private ImageView qrCodeView;
    private TextView shareTime;
    /**
     * Root of the off-screen share layout built in the constructor; its capture is what the share
     * buttons send.
     */
    public ScrollView shareRoot;
    /**
     * These fields are reassigned on every item bind, so they hold the views of the most recently
     * bound row. The click listeners work through captured locals rather than these fields.
     */
    View badLayout;
    View bullLayout;
    TextView badCount;
    TextView bullCount;
    TextView bullLabel;
    TextView badLabel;
    ImageView badIcon;
    ImageView bullIcon;
    ImageView photoView;

    public FlashStyleItemAdapter(int layoutResId, int sectionHeadResId, List<KuaixunSectionEntity> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        mData = data;
        // Inflated with a null parent, so the share layout stays outside the activity's view tree
        // and is captured on its own.
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_kuaixun_flash, null);
        shareRoot = rootView.findViewById(R.id.ly_share_root);
        shareTitle = rootView.findViewById(R.id.tv_share_title);
        shareContact = rootView.findViewById(R.id.tv_share_contact);
        qrCodeView = rootView.findViewById(R.id.img_qr_code);
        shareTime = rootView.findViewById(R.id.tv_share_time);
    }



    /**
     * Item rows delegate to bindFlashItem; the base class routes header entities to convertHead
     * instead.
     */
    @Override
    protected void convert(BaseViewHolder holder, KuaixunSectionEntity item) {
        bindFlashItem(holder, item);
    }

    /**
     * Closes every share panel by writing false for positions 0 through mData.size()-1 and
     * redrawing all rows. For example, with 5 entries, positions 0–4 become false.
     */
    public void clearCheckedStates() {
        checkedStates.clear();
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Runs for recycled rows too, so each visual property is set on both branches of its condition
     * to overwrite whatever the previous item left.
     */
    protected void bindFlashItem(BaseViewHolder holder, KuaixunSectionEntity item) {
        // The flash payload carried by the section entity; header entities go to bindHeader
        // instead.
        KuaixunBean.DataBean.FlashBean flash = item.t;
        TextView content = holder.getView(R.id.etv_flash_text);
        TextView title = holder.getView(R.id.tv_flash_title);
        TextView time = holder.getView(R.id.tv_flash_times);
        View badPlusOne = holder.getView(R.id.l1);
        View bullPlusOne = holder.getView(R.id.l2);
        badLayout = holder.getView(R.id.ll1);
        bullLayout = holder.getView(R.id.ll2);
        badCount = holder.getView(R.id.tv11);
        bullCount = holder.getView(R.id.tv_22);
        bullLabel = holder.getView(R.id.tv);
        badLabel = holder.getView(R.id.tv1);
        badIcon = holder.getView(R.id.iv);
        bullIcon = holder.getView(R.id.iv_lk);
        photoView = holder.getView(R.id.iv_photo);
        // A null or empty image URL hides the photo. Otherwise Glide loads it into the view with a
        // 1000 ms cross-fade.
        if (flash.getImg() != null && !flash.getImg().equals("")){
            photoView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(flash.getImg())
                    .crossFade(1000)
                    .into(photoView);
        }else {
            photoView.setVisibility(View.GONE);
        }
        // Counts come from the bean as strings. After a successful vote, postVote updates the bean
        // and rebinds this row, which refreshes them here.
        badCount.setText(flash.getBad_sum());
        bullCount.setText(flash.getBulish_sum());
        // Status picks the highlighted counter: "0" fills the bad side and outlines the bull side,
        // "1" does the reverse, and "2" outlines both. Any other value matches no case and leaves
        // the recycled row's previous styling.
        switch (flash.getStatus()){
            case "0":
                badLayout.setBackgroundResource(R.drawable.bg_shape1);
                badCount.setTextColor(Color.parseColor("#ffffff"));
                badLabel.setTextColor(Color.parseColor("#ffffff"));
                badIcon.setImageResource(R.drawable.likong_icon_s);
                bullLayout.setBackgroundResource(R.drawable.bg_shape3_n);
                bullCount.setTextColor(Color.parseColor("#FFFF6A00"));
                bullLabel.setTextColor(Color.parseColor("#FFFF6A00"));
                bullIcon.setImageResource(R.drawable.lihao_icon_n);
                break;
            case "1":
                bullLayout.setBackgroundResource(R.drawable.bg_shape3);
                bullCount.setTextColor(Color.parseColor("#ffffff"));
                bullLabel.setTextColor(Color.parseColor("#ffffff"));
                bullIcon.setImageResource(R.drawable.lihao_icon_s);
                badLayout.setBackgroundResource(R.drawable.bg_shape1_n);
                badCount.setTextColor(Color.parseColor("#FF00D65B"));
                badLabel.setTextColor(Color.parseColor("#FF00D65B"));
                badIcon.setImageResource(R.drawable.likong_icon_n);
                break;
            case "2":
                badLayout.setBackgroundResource(R.drawable.bg_shape1_n);
                badCount.setTextColor(Color.parseColor("#FF00D65B"));
                badLabel.setTextColor(Color.parseColor("#FF00D65B"));
                badIcon.setImageResource(R.drawable.likong_icon_n);
                bullLayout.setBackgroundResource(R.drawable.bg_shape3_n);
                bullCount.setTextColor(Color.parseColor("#FFFF6A00"));
                bullLabel.setTextColor(Color.parseColor("#FFFF6A00"));
                bullIcon.setImageResource(R.drawable.lihao_icon_n);
                break;
        }
        // Without a token the user is shown a toast and sent to RegisterActivity. With one, a
        // "bad" vote is posted for this flash and the plus-one marker shows for 500 ms.
        badLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    requestParams.clear();
                    requestParams.put("type","bad");
                    requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                    requestParams.put("flash_id", flash.getID());
                    // The position is read at click time, and postVote keeps it to rebind that
                    // position when the reply arrives.
                    postVote(requestParams, flash, holder.getLayoutPosition());
                    // A Handler created on the click thread posts the hide back to that thread's
                    // looper. The show below runs first because postDelayed returns immediately.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            badPlusOne.setVisibility(View.GONE);
                        }
                    }, 500);
                    badPlusOne.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirrors the bad-vote listener with type "bull". Here the marker is shown before the hide
        // is scheduled, which has the same visible effect.
        bullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    requestParams.clear();
                    requestParams.put("type","bull");
                    requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                    requestParams.put("flash_id", flash.getID());
                    postVote(requestParams, flash, holder.getLayoutPosition());
                    bullPlusOne.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bullPlusOne.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        CheckBox shareCheck = holder.getView(R.id.iv_flash_share);
        // Shows only hours and minutes, formatted in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // post_date is in seconds; appending three zeros as text turns it into milliseconds, e.g.
        // "1234" becomes 1234000. This local shadows the shareTime TextView field and is the value
        // the share buttons pass to fillShareView.
        long shareTime = new Long(flash.getPost_date() + "000");
        time.setText(formatter.format(new Date(shareTime)));
        // Store the closed default first so that the getter calls below return a value rather than
        // null.
        if (checkedStates.get(holder.getLayoutPosition()) == null) {
            checkedStates.put(holder.getLayoutPosition(), false);
        }
        title.setText(flash.getPost_title());
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // With no URL the content is shown as plain text. With one, " 原文链接" is appended and
        // buildSourceLink makes those last four characters tappable. Null content skips setText,
        // so the view keeps its previous text.
        if (flash.getUrl() == null || "".equals(flash.getUrl())) {
            if (flash.getPost_content() != null)
                content.setText(flash.getPost_content());
        } else {
            if (flash.getPost_content() != null)
                content.setText(buildSourceLink(flash.getPost_content() + " 原文链接", flash.getUrl()));
        }
        // Items with important == 1 get the accent color on title and body; any other value resets
        // both to black.
        if (flash.getImportant() == 1) {
            title.setTextColor(Color.parseColor("#FFFF6A00"));
            content.setTextColor(Color.parseColor("#FFFF6A00"));
        } else {
            title.setTextColor(Color.BLACK);
            content.setTextColor(Color.BLACK);
        }
        // A ClickableSpan only receives taps when its TextView has a movement method, so the
        // source link depends on this call.
        content.setMovementMethod(SpanClickMovement.getInstance());
        // Tapping the body toggles between 3 and 25 visible lines. Any limit other than 3 switches
        // to 3.
        content.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext,"Login_FastLoginPage","展开文字");
            if (content.getMaxLines() == 3) {
                content.setMaxLines(25);
            } else {
                content.setMaxLines(3);
            }
        });
        // Saves the checkbox state under this row's current position and shows or hides the share
        // panel to match, so a later rebind restores it.
        shareCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"Flash_FlashListPage","浏览");
                checkedStates.put(holder.getLayoutPosition(),shareCheck.isChecked());
                holder.getView(R.id.flash_rl_share).setVisibility(checkedStates.get(holder.getLayoutPosition()) ? View.VISIBLE : View.GONE);
                }
        });
        // Restores the saved panel state on every bind, since a recycled row may come from a
        // position with a different state.
        shareCheck.setChecked(checkedStates.get(holder.getLayoutPosition()));
        holder.getView(R.id.flash_rl_share).setVisibility(checkedStates.get(holder.getLayoutPosition()) ? View.VISIBLE : View.GONE);
        // All share buttons follow one pattern: require a token, fill the share layout from this
        // flash, rebuild requestParams with type "flash" and post_id, then call ShareHelper. The
        // Wechat, WechatMoments and SinaWeibo targets pass the bitmap from captureScrollView and
        // an empty path.
        holder.getView(R.id.kuaixun_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    // The fill must come before the capture; otherwise the image would carry the
                    // previously shared item's text.
                    fillShareView(flash.getPost_title(), flash.getPost_content(), shareTime);
                    requestParams.clear();
                    requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                    requestParams.put("type", "flash");
                    requestParams.put("post_id", flash.getID());
                    ShareHelper.shareBitmap(Wechat.NAME, ScreenshotUtils.captureScrollView(shareRoot), requestParams,"");
                }
            }
        });
        holder.getView(R.id.kuaixun_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    fillShareView(flash.getPost_title(), flash.getPost_content(), shareTime);
                    requestParams.clear();
                    requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                    requestParams.put("type", "flash");
                    requestParams.put("post_id", flash.getID());
                    ShareHelper.shareBitmap(WechatMoments.NAME, ScreenshotUtils.captureScrollView(shareRoot), requestParams,"");

                }
            }
        });
        holder.getView(R.id.kuaixun_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    // The QQ and QZone targets first request storage permissions under request
                    // code 101. Only on grant is the layout filled, saved through saveScreenshot,
                    // and its path passed along with a null bitmap.
                    String[] reqPermissionlist = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
                    com.blankj.utilcode.util.PermissionUtils.request(mContext, 101, reqPermissionlist, new com.blankj.utilcode.util.PermissionUtils.OnGrantedListener() {
                        @Override
                        public void onGranted() {
                            fillShareView(flash.getPost_title(), flash.getPost_content(), shareTime);
                            requestParams.clear();
                            requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                            requestParams.put("type", "flash");
                            requestParams.put("post_id", flash.getID());
                            String path =  ScreenshotUtils.saveScreenshot(shareRoot, mContext);
                            ShareHelper.shareBitmap(QQ.NAME, null, requestParams,path);
                        }
                    });
                }
            }
        });
        holder.getView(R.id.kuaixun_share_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    String[] reqPermissionlist = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
                    com.blankj.utilcode.util.PermissionUtils.request(mContext, 101, reqPermissionlist, new com.blankj.utilcode.util.PermissionUtils.OnGrantedListener() {
                        @Override
                        public void onGranted() {
                            fillShareView(flash.getPost_title(), flash.getPost_content(), shareTime);
                            requestParams.clear();
                            requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                            requestParams.put("type", "flash");
                            requestParams.put("post_id", flash.getID());
                            String path =  ScreenshotUtils.saveScreenshot(shareRoot, mContext);
                            ShareHelper.shareBitmap(QZone.NAME, null, requestParams,path);

                        }
                    });
                }
            }
        });
        holder.getView(R.id.kuaixun_share_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("token"))) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    fillShareView(flash.getPost_title(), flash.getPost_content(), shareTime);
                    requestParams.clear();
                    requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                    requestParams.put("type", "flash");
                    requestParams.put("post_id", flash.getID());
                    ShareHelper.shareBitmap(SinaWeibo.NAME, ScreenshotUtils.captureScrollView(shareRoot), requestParams,"");
                }
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, KuaixunSectionEntity item) {
        bindHeader(helper, item);
    }

    /**
     * Sets the header's date text and shows its container only when the entity is flagged as a
     * header.
     */
    protected void bindHeader(BaseViewHolder helper, KuaixunSectionEntity item) {
        Log.d("TAG", "convertHead: " + item.header);
        helper.setText(R.id.tv_flash_data, item.header);
        helper.setVisible(R.id.ll_head, item.isHeader);
    }

    /**
     * Unsubscribes only when a vote request exists and is still active. Before any vote, or on a
     * second call, nothing happens.
     */
    private void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Each vote replaces the subscription field; on completion each vote releases its own
     * subscription, so a newer vote still in flight is not cancelled.
     */
    private void postVote(HashMap params, KuaixunBean.DataBean.FlashBean flashBean, int layoutPosition) {
        // Adds the common request fields into the map passed in, so the caller's map is changed.
        RetrofitClient.addCommonParams(params);
        // The request runs on the io scheduler and its callbacks on the main thread, because
        // handlePrice updates the adapter.
        subscription = RetrofitClient.getService().getFlashPrice(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {

                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    // Failures are dropped: the bean and counts keep their old values and no
                    // message is shown.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePrice((PriceBean) o);
                    }

                    // On code 200, the reply's status and both sums are copied into the item bean.
                    // The row at the clicked position is then rebound so bindFlashItem's status
                    // switch restyles it, and a "click" request follows. A status outside "0"–"2"
                    // copies nothing but still rebinds and posts.
                    public void handlePrice(PriceBean data) {
                        if (data.getCode() == 200) {
                            switch (data.getData().getStatus()){
                                case "0":
                                    flashBean.setStatus(data.getData().getStatus());
                                    flashBean.setBad_sum(data.getData().getBad_sum());
                                    flashBean.setBulish_sum(data.getData().getBulish_sum());
                                    break;
                                case "1":
                                    flashBean.setStatus(data.getData().getStatus());
                                    flashBean.setBad_sum(data.getData().getBad_sum());
                                    flashBean.setBulish_sum(data.getData().getBulish_sum());
                                    break;
                                case "2":
                                    flashBean.setStatus(data.getData().getStatus());
                                    flashBean.setBad_sum(data.getData().getBad_sum());
                                    flashBean.setBulish_sum(data.getData().getBulish_sum());
                                    break;
                            }
                            notifyItemChanged(layoutPosition);
                            // The follow-up reuses the shared map, so it is cleared before the
                            // token, type and post_id are set.
                            requestParams.clear();
                            requestParams.put("token", com.blankj.utilcode.util.SPUtils.getInstance().getString("token"));
                            requestParams.put("type", "click");
                            requestParams.put("post_id", flashBean.getID());
                            postClick(requestParams);
                        }
                    }
                });
    }

    /**
     * 原文链接
     */
    private SpannableString buildSourceLink(final String normalStr, final String link) {
        // 设置文本，进行字体样式加工

        SpannableString spannable = new SpannableString(normalStr);
        // Tapping opens UserAgreementActivity with the link as the "path" extra and the label as
        // its title. The underline, click and color spans set below all cover the last four
        // characters. For "Hi 原文链接" (length 7), that is 3..7, so the space stays plain;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans.
        ClickableSpan sourceLink = new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("title", "原文链接");
                intent.putExtra("path", link);
                com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
            }
        };
        //下划线

        spannable.setSpan(new UnderlineSpan(), spannable.length() - 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击事件
        spannable.setSpan(sourceLink, spannable.length() - 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), spannable.length() - 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Writes one flash into the off-screen share layout: title, content, the weekday from
     * getChineseWeek plus the year-month-day of the given millisecond time, and a QR code of size
     * 300. The code is built from the "short_url" string in SPUtils and the
     * flash_share_erweima_logo bitmap.
     */
    private void fillShareView(String post_title, String post_content, long shareTime) {
        shareTitle.setText(post_title);
        shareContact.setText(post_content);
        String time = com.blankj.utilcode.util.TimeUtils.getChineseWeek(shareTime);
        Date date = new Date(shareTime);
        // Splitting on "-" and joining the parts again yields the same year-month-day text the
        // formatter produced.
        String[] splitDate = new SimpleDateFormat("yyyy-MM-dd").format(date).split("-");
        // The this. prefix is needed because the parameter shareTime shadows the TextView field of
        // the same name.
        this.shareTime.setText(time + " " + splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2]);
        qrCodeView.setImageBitmap(QrCodeUtils.createQrCode(com.blankj.utilcode.util.SPUtils.getInstance().getString("short_url"), ViewUtils.loadBitmap(R.drawable.flash_share_erweima_logo),300));
    }

    /**
     * Posts the map through getIntegral after adding the common fields. A code 200 reply shows its
     * message as a short toast, and errors and completion are ignored.
     */
    private void postClick(HashMap<String, String> map) {
        RetrofitClient.addCommonParams(map);
        RetrofitClient.getService().getIntegral(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(Object o) {
                        handleShare((ShareBean) o);
                    }

                    public void handleShare(ShareBean data) {

                        if (data.getCode() == 200) {
                            ToastUtils.showShort(data.getMsg());

                        }
                    }
                });
    }
}
