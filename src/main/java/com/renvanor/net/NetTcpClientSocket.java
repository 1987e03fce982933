/*
 * Wraps a SocketConnection opened through Connector in blocking send and receive helpers that
 * report failure as -1 instead of throwing. The constructor builds a socket URL, opens the
 * connection and both streams, and on any failure leaves m_Connection null, which each Send and
 * Recieve overload checks first. Alerts meant for the user are queued onto the event thread with
 * invokeLater.
 */
package com.renvanor.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import net.rim.device.api.system.RadioInfo;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;

public class NetTcpClientSocket  {
	
	//Data Member
	String m_Host = null;
	int m_Port;
	SocketConnection m_Connection = null;
	InputStream m_InputStream = null;
	OutputStream m_OutputStream = null;
	

  /*
   * Constructor
   */
  public NetTcpClientSocket(String addr, int port)  throws IOException{
	  
	  m_Host = addr;
	  // A port outside 1 to 65534 returns without a connection and without an exception. Port 0,
	  // for example, yields an object whose Send and Recieve return -1.
	  if( port > 0 && port < 65535 )m_Port = port;
	  else{return;}
	  
	  // deviceside=true asks for a direct TCP connection from the device.
	  String url = "socket://" + m_Host + ":" + m_Port + ";deviceside=true";

	  /*
	   * if( interface exist ), then Connection with That. 
	   */
      System.out.println("RadioInfo.getState()" + RadioInfo.getState());
      System.out.println("RadioInfo.getEnabledWAFs()" + RadioInfo.getEnabledWAFs());
      System.out.println("RadioInfo.getActiveWAFs()" + RadioInfo.getActiveWAFs());
      System.out.println("RadioInfo.getState()" + RadioInfo.getState());
      // The whole access-family mask is compared, so wifi is chosen only when WLAN is the sole
      // active family; WLAN together with another family does not match.
      if (RadioInfo.getActiveWAFs() == RadioInfo.WAF_WLAN)
              url = url + ";interface=wifi";
      // When the mask equals 8, the alert is shown directly and the constructor returns with no
      // connection.
      if (RadioInfo.getActiveWAFs() == 8) {
              Dialog.alert("No Network Activate");
              return;
      }
      
      // Make Connection
      System.out.println(url);

      try {

    	  m_Connection = (SocketConnection) Connector.open(url);

	  } catch (Exception e) {

		  m_Connection = null;
		  
	      UiApplication.getApplication().invokeLater(new Runnable(){
	          public void run() {
	              Dialog.alert("Network connection Error");
	          }
	      });

	      return;
	  }
      
		System.out.println("Connection OK");

	  // Get InputStream & OutputStream
	  try{
		  
		  m_InputStream = m_Connection.openInputStream();
		  m_OutputStream = m_Connection.openOutputStream();
		  		  
	  } catch(Exception e){
		  
		  // When a stream cannot be opened, the connection is closed and nulled, so CheckHostPort
		  // reports false and later reads and writes return -1.
		  try
		  {
			  m_Connection.close();
		  } catch(Exception e2){
			  
			  // Alert Message
		      UiApplication.getApplication().invokeLater(new Runnable(){
		          public void run() {
		              Dialog.alert("Network close error");
		         }
		      });

		  }
		  
		  m_Connection = null;

		  // Alert Message
	      UiApplication.getApplication().invokeLater(new Runnable(){
	          public void run() {
	              Dialog.alert("Network inout stream error");
	         }
	      });

	  }
	  
	  System.out.println("In Out Stream OK");


  }

  
  /*
   * Function
   */
  public boolean CheckHostPort(){
	  // True only when the connection opened and both streams were obtained.
	  if( m_Connection == null ) return false;
	  return true;
  }
  
  /**
   * Closes input, then output, then the connection; if any close throws, the connection reference
   * is nulled and an alert is queued.
   */
  public void Close(){
	  if( m_Connection != null  ){
		  try{
			  m_InputStream.close();
			  m_OutputStream.close();
			  m_Connection.close();
		  } catch (IOException e) {
			  m_Connection = null;
			  
			  // Alert Message
		      UiApplication.getApplication().invokeLater(new Runnable(){
		          public void run() {
		              Dialog.alert("Network close error");
		         }
		      });
	
		  }
	  }
  }
  
  /**
   * Writes the string's bytes in the default encoding and flushes. The return value is the
   * character count, not the byte count.
   */
  public int Send(String data){
	  
	  if( m_Connection == null ) return -1;
	  
	  if( m_OutputStream != null ){
		  try {
			  m_OutputStream.write(data.getBytes());
			  m_OutputStream.flush();
		  } catch (IOException e) {
			  return -1;
		  }
		  System.out.println("Send OK");
		  return data.length();
	  }
	  return -1;
  }

  public int Send(byte[] data, int offset, int len){
	  
	  if( m_Connection == null ) return -1;
	  
	  if( m_OutputStream != null ){
		  try {
			  
			  m_OutputStream.write(data, offset, len);
			  
			  m_OutputStream.flush();
			  return len;
		  } catch (IOException e) {
			  return -1;
		  }
	  }
	  
	  return -1;
  }

  
  /*
   * Number of bytes that can be read without blocking
   */
  public int getReadySize(){
	  try 
	  {
		  return m_InputStream.available();
	  }catch (Exception e) {
		  return -1;
	  }

  }
  

  
  
  /**
   * Throws when there is no connection, returns 0 when the input stream is null, and returns -1 on
   * a read error or at end of stream.
   */
  public int Recieve() throws IOException  {
	  
	  if( m_Connection == null ) throw new IOException("connection is null");  
	  
	  if( m_InputStream != null ){
		  try {
			  
			  return m_InputStream.read();
			  
		  } catch (Exception e) {
			  return -1;
		  }
	  }
	  return 0;
  }
 
  /**
   * Reads until the buffer is full, sleeping 100 ms after each partial read, for up to 100 rounds.
   * A 60-byte buffer filled by reads of 20, 20 and 20 takes three reads and two sleeps and returns
   * 60. End of stream, an IOException or running out of rounds returns -1.
   */
  public int Recieve(byte[] data){
	  int readSize = 0;
	  
	  if( m_Connection == null ) return -1;
	  
	  if( m_InputStream != null ){
		  
		  try {
			  
			int nRead = 0;
			
			int loop = 100;
		    
			while( readSize != data.length && loop-- != 0  ){
				
				nRead = m_InputStream.read(data, readSize, data.length-readSize );
				
				// End of stream
				if( nRead < 0 ){
					return -1;
				}
				
				readSize += nRead;
				
				if( readSize != data.length)	{
				 
					try {
						
						Thread.sleep(100);

					} catch (InterruptedException e) {
						;
					}
				}
				
			}
			  
			if( loop <= 0 )	{
				return -1;
			}
			
		  } catch (IOException e) {
			  return -1;
		  }
	  }
	  return readSize;
  }

  /**
   * Performs a single read of up to len bytes, so it may return fewer bytes than asked for.
   */
  public int Recieve(byte[] data, int len){
	  int readSize = 0;
	  
	  if( m_Connection == null ) return -1;
	  
	  if( m_InputStream != null ){
		  
		  try {

			readSize = m_InputStream.read( data, 0, len );
				  
		  } catch (Exception e) {
			  
		      UiApplication.getApplication().invokeLater(new Runnable(){
		          public void run() {
		              Dialog.alert("Network Read Error");
		         }
		      });
		      		      
			  return -1;
		  }
	  }
	  return readSize;
  }
  
  
  
}
