/*
 * Listens on UDP port 1891 on its own thread and forwards every datagram to a Handler as a what-0
 * Message whose bundle key recive holds the sender address, a colon and the text. The socket
 * passed in is only tested for null: stopListening clears it, which ends the loop after the
 * current receive returns or times out.
 */
package app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpReceiver extends Thread {
    
    private DatagramSocket socket;
    private Handler handler;
    public UdpReceiver( Handler handler,DatagramSocket socket) {
        this.socket=socket;
        this.handler = handler;
    }
    public final void stopListening()
    {
    	this.socket=null;
    }
    @Override
    public final void run() {
        try {
            Message message;
        	Bundle bundle;
            try {
            	DatagramSocket receiver = new DatagramSocket(1891); 
            	        int  errortime=0;
                        while (socket!=null) {
                            try {
                                    // The timeout is reapplied on every pass, and a timeout
                                    // surfaces as an exception in the catch below.
                                    receiver.setSoTimeout(1000*6);
                                } catch (SocketException e1) {
                                    e1.printStackTrace();}
                                 byte[] buf = new byte[1024];
                                 DatagramPacket p = new DatagramPacket(buf, buf.length);
                            try
                                { p.setPort(1891);
                                 receiver.receive(p);
                                 	/*
                                 	收到命令
                                 	*/
                                 String text=new String(p.getData(), p.getOffset(), p.getLength());
                            	 message = new Message();
                                 bundle = new Bundle();
                                 message.what = 0;  
                                 // The text is decoded with the platform default charset, and
                                 // slashes are stripped from the address string.
                                 bundle.putString("recive", p.getAddress().toString().replaceAll("/", "")+":"+text );
                                 message.setData(bundle);  
                                 handler.sendMessage(message); 
                                 errortime=0;
                                }
                            catch (Exception e)
                            {
                            	// errortime counts consecutive failures, timeouts included, and
                            	// resets after each delivered packet. The 11th failure in a row
                            	// ends the loop, which is about 66 seconds of silence at 6 seconds
                            	// each.
                            	errortime++;
                            	e.printStackTrace();
                                 if(errortime>10)
                                 {
                                 break;
                                 }
                            }
                        }
                        
                 receiver.close();
                } catch (Exception e) { e.printStackTrace(); }
            }
        catch (Exception e) {   e.printStackTrace();  } super.run();}}
