package com.yj.lh.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Like BaseActivity, but initView gets the saved state, plus the fragment helpers used by the
 * screens that host fragments.
 */
public abstract class BaseCustomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // Bound before initView; a second bind by the subclass after super.onCreate is harmless.
        ButterKnife.bind(this);
        // savedInstanceState is null on first creation and non-null when recreated.
        initView(savedInstanceState);
        initPresenter();
    }

    public abstract void initContentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initPresenter();

    public FragmentManager getBaseFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * A new transaction on every call; the caller commits it.
     */
    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        // commit() applies the change later, not at once. Like any commit, it throws if called
        // after the activity has saved its state.
        getFragmentTransaction().add(containerId, fragment, tag).commit();
    }

    public void hideFragment(Fragment fragment) {
        // The fragment stays added; only its view is hidden.
        getFragmentTransaction().hide(fragment).commit();
    }
}
