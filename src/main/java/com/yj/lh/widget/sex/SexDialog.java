/*
 * Dialog that lets the user pick one of two sex options by tapping the man or woman area,
 * highlights the pick, and reports it through listeners when the yes button is pressed. The
 * setters store button texts and listeners, and onCreate applies them, so texts set after the
 * dialog is first created are not shown. The current choice lives in the sex field, which both
 * updateSex and the area clicks write. Neither button handler dismisses the dialog, and touches
 * outside it do not cancel it.
 */
package com.yj.lh.widget.sex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yj.lh.R;

public class SexDialog extends Dialog implements View.OnClickListener{


    RelativeLayout manLayout,womenLayout;
    private Button yesButton, noButton;
    private TextView titleView,womenText,manText;
    private String yesText,noText,sex;
    private ImageView manImage,womenImage;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnSexSelectedListener sexListener;
    /**
     * A null text keeps the layout's own label. The listener is stored even when null, and then
     * the no button does nothing.
     */
    public void setNoButton(String str, OnCancelListener cancelListener){
        if(str!=null){
            noText = str;
        }
        this.cancelListener = cancelListener;
    }

    /**
     * A null text keeps the layout's label. Without a confirm listener the yes button ignores
     * taps, and the selection listener is not called either.
     */
    public void setYesButton(String str, OnConfirmListener confirmListener){
        if(str!=null){
            yesText = str;
        }
        this.confirmListener = confirmListener;
    }

    public void setOnSexSelectedListener(OnSexSelectedListener sexListener){
        this.sexListener = sexListener;
    }
    public SexDialog(Context context) {
        super(context, R.style.activityTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_dialog);
        setCanceledOnTouchOutside(false);
        com.blankj.utilcode.util.LogUtils.e("-----------------------------");
        initViews();
        applyTexts();
        bindListeners();
    }
    /**
     * Touches the image and text views, so it must run after onCreate. A null value is stored but
     * leaves the highlight unchanged, and any value other than "男" highlights the woman option.
     */
    public void updateSex(String sex){
        this.sex=sex;
        if(sex==null)return;
        if(sex.equals("男")){
            manImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_male_s));
            womenImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_female_n));
            manText.setTextColor(getContext().getResources().getColor(R.color.colorMainText));
            womenText.setTextColor(getContext().getResources().getColor(R.color.colorTipText));
        }else{
            manImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_male_n));
            womenImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_female_s));
            womenText.setTextColor(getContext().getResources().getColor(R.color.colorMainText));
            manText.setTextColor(getContext().getResources().getColor(R.color.colorTipText));
        }
    }
    private void bindListeners() {
        // The confirm callback runs before the selection is reported, and sex is still null if
        // nothing was chosen or preset.
        yesButton.setOnClickListener(view -> {
            if (confirmListener!=null){
                confirmListener.onConfirm();
                sexListener.onSexSelected(sex);
            }
        });
        noButton.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    private void applyTexts() {
        if(yesText!=null)yesButton.setText(yesText);
        if(noText!=null)noButton.setText(noText);
    }

    /**
     * Registers this dialog as the click handler for both option areas, which routes their taps to
     * onClick.
     */
    private void initViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        manLayout =findViewById(R.id.man_rl);
        womenLayout= findViewById(R.id.women_rl);
        manImage =findViewById(R.id.sex_man_img);
        womenImage= findViewById(R.id.sex_women_img);
        womenText =findViewById(R.id.sex_women_txt);
        manText= findViewById(R.id.sex_man_txt);
        manLayout.setOnClickListener(this);
        womenLayout.setOnClickListener(this);

    }



    /**
     *按钮的确定
     */
    public interface OnConfirmListener {
        public void onConfirm();
    }
    /**
     *按钮的取消
     */
    public interface OnCancelListener {
        public void onCancel();
    }

    public interface OnSexSelectedListener{
        public void onSexSelected(String sex);
    }

    @Override
    public void onClick(View view) {
        // Each branch stores the choice and applies the same highlight that updateSex gives that
        // value. Taps on any other view are ignored.
        switch (view.getId()){
            case R.id.man_rl:
                sex="男";
                manImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_male_s));
                womenImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_female_n));
                manText.setTextColor(getContext().getResources().getColor(R.color.colorMainText));
                womenText.setTextColor(getContext().getResources().getColor(R.color.colorTipText));
                break;
            case R.id.women_rl:
                sex="女";
                manImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_male_n));
                womenImage.setBackground(getContext().getResources().getDrawable(R.drawable.me_icon_female_s));
                womenText.setTextColor(getContext().getResources().getColor(R.color.colorMainText));
                manText.setTextColor(getContext().getResources().getColor(R.color.colorTipText));
                break;
        }
    }
}
