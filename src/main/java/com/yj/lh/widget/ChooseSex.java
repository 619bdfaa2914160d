/*
 * A compound view that inflates `choose_sex` into itself and reads a label and an icon from its
 * `Choose_sex` XML attributes. It applies them to its text and image children once inflation
 * finishes. The setters let code change either value later.
 */
package com.yj.lh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.lh.R;

public class ChooseSex extends LinearLayout {

    private String name;
    private ImageView iconView;
    private TextView nameView;
    private Drawable icon;


    public ChooseSex(Context context) {
        this(context,null);
    }

    public ChooseSex(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's children become children of this
        // LinearLayout, which is why `findViewById` on this view works right after.
        LayoutInflater.from(context).inflate(R.layout.choose_sex,this,true);
        iconView = findViewById(R.id.icon_sex);
        nameView = findViewById(R.id.name_sex);
        // When `attrs` is null, as from the one-argument constructor, both attributes come back as
        // defaults: the name is null and the icon is null.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Choose_sex);
        name = a.getString(R.styleable.Choose_sex_sex_name);
        icon = a.getDrawable(R.styleable.Choose_sex_sex_icon);
        a.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An empty or missing attribute leaves whatever text or image the inflated layout already
        // has.
        if(!TextUtils.isEmpty(name)){
            setName(name);
        }
        if(icon!=null){
            setIcon(icon);
        }
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setIcon(Drawable icon){
        iconView.setImageDrawable(icon);
    }
}
