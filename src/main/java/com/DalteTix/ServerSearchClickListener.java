/*
 * Starts a server search on the local network. It opens a UDP socket on port 1898, starts a
 * UdpReceiver that passes replies to database_info's searchHandler, and broadcasts one probe. The
 * socket and the receiver stay on database_info so that ServerSearchStopClickListener can end the
 * search.
 */
package com.DalteTix;

import android.view.View;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.net.UdpReceiver;

final class ServerSearchClickListener implements View.OnClickListener {
	private database_info activity;
	ServerSearchClickListener(database_info instance){
		this.activity=instance;
	}
	public final void onClick(View v) {
		try {
			activity.serverCount=0;
			// Binds the same port the probe is sent to; the receiver reads from this socket.
			activity.searchSocket=new DatagramSocket(1898);			
			// The receiver is started before the probe goes out, so replies that arrive at once
			// are still read.
			activity.searchTask=new UdpReceiver(activity.searchHandler,activity.searchSocket);
			activity.searchTask.start();
			byte[] data = "GAVEMEIP".getBytes();
		    // Limited broadcast address, so the probe goes to every host on the local segment.
		    InetAddress address = InetAddress.getByName("255.255.255.255");
		    DatagramPacket hi = new DatagramPacket(data, data.length);
		    hi.setPort(1898);
		    hi.setAddress(address);
		    activity.searchSocket.send(hi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The buttons always swap, even when setup failed, because exceptions are only printed.
		activity.stopSearchButton.setEnabled(true);
		activity.searchButton.setEnabled(false);
	}
}
