/*
 * Sends a text request over UDP to a "host:port" address, then waits on the same thread for up to
 * two replies and keeps the last one in output. GetHTTP fills output from an HTTP GET instead. The
 * socket is created on the first getUDP call with a 250 ms timeout and is reused until Close
 * clears it.
 */
package Util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

public class UDPConnect {
    DatagramSocket socket = null;
    DatagramPacket packet;
    byte[] message_buffer;
    String data;
    public String output = null;
    public boolean isClose = true;


    public void Close(){
        try {
            isClose=false;
            if (socket != null) {
                socket.close();
                socket.disconnect();
                socket = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs synchronously from getUDP and makes two receive attempts. The first timeout or error
     * ends the loop, and output keeps its previous value if nothing arrives. Datagrams longer than
     * 50240 bytes are cut to the buffer size.
     */
    public Void doInBackground() {
        Log.d("Velmora","aaaaa");
        for(int x=0;x<=1;x++){
            try {
                if(socket!=null) {
                    Log.d("Velmora","xxxxx");
                    byte[] receiveData = new byte[50240];
                    DatagramPacket packetreceive = new DatagramPacket(receiveData, receiveData.length);
                    socket.receive(packetreceive);
                    output = new String(packetreceive.getData(), 0, packetreceive.getLength());
                    Log.d("Velmora","rrrrr");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        Log.d("Velmora","ooooo");
        return  null;
    }

    public void getUDP(String IPPort, String data)throws IOException {
        String ip=getIPPortServer(0, IPPort);
        String port=getIPPortServer(1, IPPort);
        if(ip!=""&&port!="") {
            byte[] message = data.getBytes();
            InetAddress receiverAddress = InetAddress.getByName(ip);
            packet = new DatagramPacket(message, message.length,
                    receiverAddress, Integer.parseInt(port));

            if (socket == null) {
                socket = new DatagramSocket();
                socket.setSoTimeout(250);
            }
            // Send and receive errors are swallowed, so output may still hold an older reply.
            try {
                socket.send(packet);
                doInBackground();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Example: "host:9000" gives "host" for 0 and "9000" for 1. "host" alone gives "host" for 0
     * and "80" for 1. Any other value of get gives "".
     */
    public String getIPPortServer(int get,String data){ // 0 - ip, 1 - port
        if(get==0){
            if(data.split(":").length==2)
                data= data.split(":")[0];
        }
        else if(get==1){
            if(data.split(":").length==2)
                data= data.split(":")[1];
            else
                data="80";
        }
        else
            data="";

        return data;
    }

    /**
     * Response lines are joined without separators. An empty body sets output to null, and on any
     * error output is left unchanged.
     */
    public void GetHTTP(String address,String data){
        try {

            URL url = new URL(address + "?" + data);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setConnectTimeout(5000);
            BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }

            output = sb.toString();
            if (output.isEmpty())
                output = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
