/*
 * The row inflates its own layout into itself and keeps its two TextViews. It reads android:text
 * straight from the XML attributes, because no custom attributes are declared. setValue and
 * getValue write and read the value text, and setTitle overrides the title from XML.
 */
package com.yj.lh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.lh.R;

/**
 * A row of the profile screen: title, value and an arrow (layout item_view). The title comes from
 * the row's android:text in XML, or setTitle.
 */
public class item_view extends LinearLayout {
    /**
     * The attribute lookups are made by namespace URI, so the android one is spelled out.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TextView titleView;
    private TextView valueView;

    public item_view(Context context) {
        this(context, null);
    }

    public item_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot true makes the layout's views children of this row, laid out by the
        // orientation and gravity set just above.
        LayoutInflater.from(context).inflate(R.layout.item_view, this, true);
        titleView = findViewById(R.id.item_view_title);
        valueView = findViewById(R.id.item_view_value);
        if (attrs != null) {
            // A reference such as @string/x yields its id, and getString resolves it. A literal
            // text yields 0, so the raw attribute value is used.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            String text = textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID_NS, "text");
            // null when the row has no android:text; the title keeps the text the layout gives it.
            if (text != null) {
                titleView.setText(text);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }
}
