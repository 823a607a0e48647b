/*
 * Runs a background UDP responder that binds port 1899, waits for datagrams and answers each
 * non-empty one with the fixed text GAVEMEIP, sent to the sender's address and port. The
 * constructor stores the Android context statically because getBroadcastAddress reads Wi-Fi DHCP
 * data through it, while getLocalIp is only logged. requestStop sets a volatile flag and closes
 * the socket, which breaks a blocked receive so the loop sees the flag promptly.
 */
package app.net;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public final class UdpDiscovery extends Thread {

	private DatagramSocket socket; // 创建DatagramSocket实例
	private boolean listening; // 用于标识是否继续监听
	private volatile boolean stopRequested; // 标识是否确实需要停止
	private static Context context;

	public UdpDiscovery(Context context)
	{
		// 接收变量, getBroadcastAddress 用它取 WifiManager
		UdpDiscovery.context = context;
	}

	/**
	 * 停止监听, 关闭端口
	 */
	public final void requestStop()
	{
		stopRequested = true;
		// Closing makes a pending receive throw, and the loop catches that and then exits on the
		// flag.
		if (socket != null) socket.close();
	}

        // prefers a public IPv4 address, otherwise the last site-local one
        public static String getLocalIp() 
        {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			String hostAddress = null;
			boolean found = false;

			// found ends the outer loop and break ends the inner one once a non-site-local IPv4
			// address is seen, while site-local matches only overwrite hostAddress. Null is
			// returned when nothing matches or the enumeration fails.
			while (!found && interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces
						.nextElement();
				Enumeration<InetAddress> addresses = networkInterface
						.getInetAddresses();

				while (addresses.hasMoreElements()) {
					InetAddress address = addresses
							.nextElement();

					if (!address.isSiteLocalAddress()
							&& !address.isLoopbackAddress()
							&& address.getHostAddress()
									.indexOf(":") == -1) {
						hostAddress = address
								.getHostAddress();
						found = true;
						break;
					} else if (address.isSiteLocalAddress()
							&& !address.isLoopbackAddress()
							&& address.getHostAddress()
									.indexOf(":") == -1) {
						hostAddress = address
								.getHostAddress();
					}
				}
			}

			return hostAddress;
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}


        private static InetAddress getBroadcastAddress() throws UnknownHostException
    	{
            
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi.getDhcpInfo();

            // Keeps the network bits and sets every host bit, so with a 24-bit mask only the last
            // octet becomes 255. DhcpInfo packs the first octet in the lowest byte, so the loop
            // emits the bytes from low to high.
            int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++)
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            return InetAddress.getByAddress(quads);
        }

        @Override
        public final void run() {
    		listening = true;
    		try {
    			Log.d("UDP", "开始监听服务");
    			try {

    				Log.d("UDP", "本机IP:" + getLocalIp());
    				// UDP服务器监听的端口
    				socket = new DatagramSocket(1899);
    				socket.setBroadcast(true);
    				socket.setReuseAddress(false);

    			} catch (Exception e) {
    				e.printStackTrace();
    				socket = null;
    			}
    			DatagramPacket packet=null;
    			while (!stopRequested&&socket!=null) {
    				try {
    					Log.d("UDP", "正在等待数据包");
    					// 监听信息接收超时时间
    					socket.setSoTimeout(1000*60);
    					// 数据包最大值
    					byte[] buf = new byte[1024];
    					// Each receive waits up to 60 seconds, and a timeout is caught below so
    					// the loop simply waits again. The broadcast address set here is replaced
    					// by the sender's on receive, and a failure in getBroadcastAddress also
    					// just restarts the pass.
    					packet = new DatagramPacket(buf, buf.length,getBroadcastAddress(), 1899);
    					Log.d("IP",packet.getAddress().getHostAddress());
    					socket.receive(packet);

    					// 判断接收到的数据是否有效
    					String s = new String(packet.getData(), packet.getOffset(),
    							packet.getLength());
    					if (s.length() > 0) {
    						Log.d("UDP", "收到:" + s);
    						Log.d("UDP IP", packet.getAddress().getHostAddress());
    						Log.d("UDP IP", "端口" + packet.getPort());
    						// The reply socket binds the sender's port number locally and is
    						// closed after one send. If that port is taken, the exception skips
    						// the reply and listening continues.
    						DatagramSocket datagramsocket = new DatagramSocket(
    								packet.getPort());
    						// 把最后获得IP数据包发回给控制端
    						byte[] dest = "GAVEMEIP".getBytes();
    						DatagramPacket presult = new DatagramPacket(dest, dest.length);
    						presult.setPort(packet.getPort());
    						presult.setAddress(packet.getAddress());
    						try {
    							datagramsocket.send(presult);
    						} finally {
    							datagramsocket .close();
    						}
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				} 
    			}
    			// 服务释放
    			socket.close();  
    			socket=null;
    			 Log.d("UDP", "监听服务退出");
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		listening = false;
    		super.run();
    	}
}
