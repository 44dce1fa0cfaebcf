/*
 * Base class for payment adapters. Subclasses receive application lifecycle calls and report a pay
 * type, then call onInitFinish to set the flag that isInited returns.
 */
package com.sdk.pay.adapter;

import android.app.Application;
import android.content.Context;

public abstract class AdapterBase {

	public boolean mIsInited = false;

	public abstract void attachBaseContext(Application app, Context base);
	public abstract void onCreate(Application app);
	public abstract int getPayType();

	/**
	 * 获取是否已初始化
	 */
	public final boolean isInited() {
		return mIsInited;
	}

	/**
	 * 初始化成功
	 */
	public final void onInitFinish() {
		mIsInited = true;
	}

}
