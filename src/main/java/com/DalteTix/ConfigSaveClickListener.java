/*
 * Save button handler that passes its config_info_set screen to that class's static saveSettings
 * and does nothing more.
 */
package com.DalteTix;

import android.view.View;

final class ConfigSaveClickListener implements View.OnClickListener {
	private config_info_set activity;
	ConfigSaveClickListener(config_info_set instance) {
		this.activity=instance;
	}
	/**
	 * Save button; the activity writes its own fields.
	 */
	public final void onClick(View v) {
		config_info_set.saveSettings(activity);
	}
}
