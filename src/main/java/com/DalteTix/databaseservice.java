/*
 * Android service that owns one SyncServer worker built from the static appContext, which has to
 * be set before the service is created. The first onStart starts the worker, and later starts are
 * ignored through the started flag. onDestroy asks the worker to stop only if it was started.
 */
package com.DalteTix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.net.SyncServer;

public class databaseservice extends Service{

	private SyncServer syncWorker;
	/**
	 * Binding returns a ServiceBinder created with this service.
	 */
	private final IBinder binder = new ServiceBinder(this);
	private boolean started=false;
	public static Context appContext=null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		if (syncWorker==null) {
			syncWorker=new SyncServer(appContext);
		}
	}

	@Override
	public void onDestroy() {
		if (syncWorker!=null) {
			if (started) {
				syncWorker.requestStop();
			}
			started=false;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (syncWorker==null) {
			syncWorker=new SyncServer(appContext);
		}
		if (!started) {
			started=true;
			syncWorker.start();
		}
	}

}
