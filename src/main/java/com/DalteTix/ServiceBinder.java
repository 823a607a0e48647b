package com.DalteTix;

import android.os.Binder;

/**
 * 持有databaseservice引用的Binder
 * 
 * @see databaseservice
 */
public final class ServiceBinder extends Binder {
	/** 指向databaseservice */
	private databaseservice service;

	/**
	 * 构造函数
	 * 
	 * @param service
	 *            指向调用它的service
	 */
	public ServiceBinder(databaseservice service) {
		// Keeps the databaseservice instance this binder was created for.
		this.service = service;
	}
}
