package com.yj.lh.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Screen skeleton: the subclass sets its layout in initContentView, the views are bound, then
 * initView and initPresenter run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before binding, or the bound views are not found.
        initContentView();
        // Bound here, before initView uses the fields. Subclasses that bind again after
        // super.onCreate only rebind the same views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the views are set up before the presenter starts.
        initPresenter();
    }

    public abstract void initContentView();

    public abstract void initView();

    public abstract void initPresenter();
}
