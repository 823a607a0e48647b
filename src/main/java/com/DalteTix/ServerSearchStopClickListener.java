/*
 * Ends the search that ServerSearchClickListener started, using the socket and receiver it left on
 * database_info. Both must be set, so this may only run after a search has begun.
 */
package com.DalteTix;

import android.view.View;

final class ServerSearchStopClickListener implements View.OnClickListener {
	private database_info activity;
	ServerSearchStopClickListener(database_info instance){
		this.activity=instance;
	}
	public final void onClick(View v) {
		// Stops the receiver before closing its socket, then swaps which search button is enabled.
		activity.searchTask.stopListening();
		activity.searchSocket.close();
		activity.searchSocket=null;	
		activity.stopSearchButton.setEnabled(false);
		activity.searchButton.setEnabled(true);
	}
}
