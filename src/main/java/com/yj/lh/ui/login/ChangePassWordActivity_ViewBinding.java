/*
 * Binds the views of ChangePassWordActivity's layout to its fields and routes clicks to its
 * onViewClicked. The constructor runs when the activity calls ButterKnife.bind. It looks up each
 * id under source and casts the view to the field's type. For ten of the twelve views it also
 * keeps a reference and installs a debouncing click listener; tv_phone and rl_phone are bound
 * without one. unbind reverses this a single time, nulling the activity's fields and removing
 * every listener it installed.
 */
package com.yj.lh.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.yj.lh.widget.CountDownTextView;

public class ChangePassWordActivity_ViewBinding implements Unbinder
{
	/**
	 * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
	 * cleared.
	 */
	private ChangePassWordActivity target;

	/**
	 * The view* fields keep each clickable view so unbind can detach its listener after the
	 * activity's own fields have been nulled.
	 */
	private View viewLogin;

	private View viewLlPassword;

	private View viewLlPassword1;

	private View viewSendSms;

	private View viewEtPhoneCode;

	private View viewEtPhoneCode1;

	private View viewEtPhone;

	private View viewSendSms1;

	private View viewLoginCancel;

	private View viewSendSms2;

	/**
	 * Must run on the UI thread. findRequiredView throws an exception naming the field and method
	 * when an id is missing under source, so a layout that drops one of these ids fails at bind
	 * time rather than later through a null field.
	 */
	@UiThread
	public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source)
	{
		this.target = target;

		View view;
		// The description string is used only in the error message when the lookup or cast fails.
		view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'mIvLoginCancel' and method 'onViewClicked'");
		target.mIvLoginCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'mIvLoginCancel'", ImageView.class);
		viewLoginCancel = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a send or
		// submit button reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				// Each listener passes on the clicked view itself, and onViewClicked switches on
				// its id to pick the action.
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
		target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
		viewEtPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'mEtPhoneCode' and method 'onViewClicked'");
		target.mEtPhoneCode = Utils.castView(view, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
		viewEtPhoneCode = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
		target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownTextView.class);
		viewSendSms = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_password, "field 'mLlPassword' and method 'onViewClicked'");
		target.mLlPassword = Utils.castView(view, R.id.ll_password, "field 'mLlPassword'", RelativeLayout.class);
		viewLlPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.et_phone_code1, "field 'mEtPhoneCode1' and method 'onViewClicked'");
		target.mEtPhoneCode1 = Utils.castView(view, R.id.et_phone_code1, "field 'mEtPhoneCode1'", EditText.class);
		viewEtPhoneCode1 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_sms1, "field 'mTvSendSms1' and method 'onViewClicked'");
		target.mTvSendSms1 = Utils.castView(view, R.id.tv_send_sms1, "field 'mTvSendSms1'", CountDownTextView.class);
		viewSendSms1 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_password1, "field 'mLlPassword1' and method 'onViewClicked'");
		target.mLlPassword1 = Utils.castView(view, R.id.ll_password1, "field 'mLlPassword1'", RelativeLayout.class);
		viewLlPassword1 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
		target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
		viewLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		// Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
		// step and attaches no listener.
		target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_send_sms2, "field 'mTvSendSms2' and method 'onViewClicked'");
		target.mTvSendSms2 = Utils.castView(view, R.id.tv_send_sms2, "field 'mTvSendSms2'", CountDownTextView.class);
		viewSendSms2 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
	}

	/**
	 * A second call throws IllegalStateException, because the first call has already set target to
	 * null.
	 */
	@Override
	@CallSuper
	public void unbind()
	{
		ChangePassWordActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before anything else is what makes a repeat call fail instead of
		// clearing the fields twice.
		this.target = null;

		// Nulling the activity's fields releases its references to the view hierarchy.
		target.mIvLoginCancel = null;
		target.mEtPhone = null;
		target.mEtPhoneCode = null;
		target.mTvSendSms = null;
		target.mLlPassword = null;
		target.mEtPhoneCode1 = null;
		target.mTvSendSms1 = null;
		target.mLlPassword1 = null;
		target.mTvLogin = null;
		target.mTvPhone = null;
		target.mTvSendSms2 = null;
		target.mRlPhone = null;

		// Each listener captured the final target parameter, so removing it cuts the path from the
		// views back to the activity.
		viewLoginCancel.setOnClickListener(null);
		viewLoginCancel = null;
		viewEtPhone.setOnClickListener(null);
		viewEtPhone = null;
		viewEtPhoneCode.setOnClickListener(null);
		viewEtPhoneCode = null;
		viewSendSms.setOnClickListener(null);
		viewSendSms = null;
		viewLlPassword.setOnClickListener(null);
		viewLlPassword = null;
		viewEtPhoneCode1.setOnClickListener(null);
		viewEtPhoneCode1 = null;
		viewSendSms1.setOnClickListener(null);
		viewSendSms1 = null;
		viewLlPassword1.setOnClickListener(null);
		viewLlPassword1 = null;
		viewLogin.setOnClickListener(null);
		viewLogin = null;
		viewSendSms2.setOnClickListener(null);
		viewSendSms2 = null;
	}
}
