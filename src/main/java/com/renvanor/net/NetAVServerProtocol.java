/*
 * Runs a worker thread that connects to the server set in AppOemInfo.ActiveOem, sends the
 * AppRequest string, then reads tagged messages and passes their payloads to the UiCallback. run
 * is a small state machine: CONNECTION_STATE_NONE connects, CONNECTION_STATE_SEND_REQUEST sends,
 * and CONNECTION_STATE_BODY repeatedly reads a four-byte tag and dispatches on it. A "JPEG" tag is
 * followed by a 60-byte header and an image body, delivered frame by frame; an "INFO" tag delivers
 * one payload and ends the thread. Call connectionStart once; connectionStop clears m_ThreadGO,
 * which every wait step checks before reading.
 */
package com.renvanor.net;

import com.renvanor.util.AppOemInfo;
import com.renvanor.util.AppRequest;
import com.renvanor.util.UiCallback;

import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;

public class NetAVServerProtocol extends Thread {
	//Data Member
	AppRequest m_Request = null;
	NetTcpClientSocket m_TcpClientSocket = null;
	UiCallback m_Callback = null;
	/**
	 * Written by connectionStop on another thread and polled by run; volatile makes the change
	 * visible to the worker without locking.
	 */
	volatile boolean m_ThreadGO = false;
	
	/**
	 * Starts at CONNECTION_STATE_NONE so the first pass of run opens the connection.
	 */
	int m_ConnectionState = -1;
	final static int CONNECTION_STATE_NONE = -1;
	final static int CONNECTION_STATE_SEND_REQUEST = 0;
	final static int CONNECTION_STATE_BODY = 3;
	
	final int SYNC_CODE_SIZE = 4;
	final int NET_HEADER_SIZE = 60;
	final int INFO_HEADER_SIZE = 8;
	/**
	 * Reused for every frame header; only byte 0 and bytes 4 to 15 are decoded.
	 */
	byte[] m_JpegHeader = new byte[NET_HEADER_SIZE];
	/**
	 * Sized by getInfo to the length the server announces.
	 */
	byte[] m_InfoData = null;
	int m_TotalChannel = 0;
	int m_ProtocolVersion = 0;
	int m_CurrentChannel = 0;
	int m_JpegWidth = 0;
	int m_JpegHeight = 0;
	int m_JpegDataSize = 0;
	
	/**
	 * Does not start the thread; m_ThreadGO stays false until connectionStart.
	 */
	public NetAVServerProtocol(AppRequest request, UiCallback callback) {
		m_JpegDataSize = 0;
		m_Request = request;
    	m_ThreadGO = false;
    	m_Callback = callback;
	}

	
	/*
	 * APP Setting 
	 */
	public void setCallback( UiCallback callback){
		m_Callback = callback;
	}

	/*
	 * Connection
	 */
	public void connectionStart(){
		// Set before start so run sees true on its first loop check.
		m_ThreadGO = true;
		// A Thread can be started only once, so a second call throws IllegalThreadStateException.
		start();
    }
	public void connectionStop(){
		// The callback is dropped only if the thread was running, so no further status or data is
		// reported after a stop.
		if( m_ThreadGO == true  ){
			m_Callback = null;
		}
		m_ThreadGO = false;
	}
	public void run (){
		while( m_ThreadGO == true ){
			switch( m_ConnectionState ){
			case CONNECTION_STATE_NONE:
				
				
				// checkServerConnection returns -1 only when the socket constructor throws; a
				// constructor that returns without a connection still passes here and surfaces as
				// STATUS_SEND_FAILED in the next state.
				if( checkServerConnection() > 0  ){
					
					m_ConnectionState = CONNECTION_STATE_SEND_REQUEST;
					
				}
				else{
					
					if( m_Callback != null ){
						m_Callback.CallbackBlockForStatus(UiCallback.STATUS_CONNECTION_FAIL);
					}
					return;
					
				}
				
				break;
			case CONNECTION_STATE_SEND_REQUEST:

					
					// Send returns -1 both when the socket holds no connection and when the write
					// throws.
					if( -1 == m_TcpClientSocket.Send(m_Request.getRequest()) ){
						
						if( m_Callback != null ){
							m_Callback.CallbackBlockForStatus(UiCallback.STATUS_SEND_FAILED);
						}
						m_TcpClientSocket.Close();
						return ;
						
					}
					else{
						m_ConnectionState = CONNECTION_STATE_BODY;
					}

				break;
			case CONNECTION_STATE_BODY:
					
					// Wait once for the sync code to arrive
					if( m_TcpClientSocket.getReadySize() < SYNC_CODE_SIZE && m_ThreadGO == true  ){
						try {
							
							sleep(100);
							
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}			

					// After at most one 100 ms wait, a stop requested meanwhile closes the socket
					// and ends the thread.
					if( !m_ThreadGO ) {

						m_TcpClientSocket.Close();
						return;
					}					
					
					int ret = 0;										
					byte[] byteMark = new byte[SYNC_CODE_SIZE];
					ret = m_TcpClientSocket.Recieve(byteMark);
					

					// Recieve returns -1 on end of stream, an IOException, or when its read rounds
					// run out before four bytes arrive.
					if( -1 == ret ) {
						if( m_Callback != null ){
							m_Callback.CallbackBlockForStatus(UiCallback.STATUS_RECIEVE_FAILED);
						}
						m_TcpClientSocket.Close();
						return;
					}
					
					// Any tag other than "JPEG" or "INFO" leaves the state at
					// CONNECTION_STATE_BODY, so the next pass reads another four bytes as a tag.
					String mark = new String(byteMark);
					
					
					if( mark.compareTo("JPEG") == 0 ){
						
						if( getJpegHeader() < 0  ){
							
							if( m_Callback != null ){
								m_Callback.CallbackBlockForStatus(UiCallback.STATUS_RECIEVE_FAILED);
							}
							m_TcpClientSocket.Close();
							return;
						}
						
						if( getJPEG() < 0  ){
							
							if( m_Callback != null ){
								m_Callback.CallbackBlockForStatus(UiCallback.STATUS_RECIEVE_FAILED);
							}
							m_TcpClientSocket.Close();
							return;
						}
						
						
					}
					else if( mark.compareTo("INST") == 0 ){

						
					}
					else if( mark.compareTo("INFO") == 0 ){
						
						if( getInfo() < 0  ){
							
							if( m_Callback != null ){
								m_Callback.CallbackBlockForStatus(UiCallback.STATUS_RECIEVE_FAILED);
							}
							m_TcpClientSocket.Close();
							return;
						}
						if( m_Callback != null ){
							// After one INFO payload the socket is closed and run returns, so an
							// INFO exchange ends the connection.
							m_Callback.CallbackBlockForData(m_InfoData, m_InfoData.length);
						}
						m_TcpClientSocket.Close();
						return;
						
					}
					
					
				// State stays CONNECTION_STATE_BODY, so frames keep being read until a stop or a
				// failure.
				break;
			}
		}
		
		// Thread Stop; a stop that came before the first connection leaves no socket to close
		if( m_TcpClientSocket != null )
			m_TcpClientSocket.Close();
		
		try {
			sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns -1 on stop, read error, a negative size or a size mismatch, and 1 otherwise. For
	 * version 1, bytes 4 to 7 give a big-endian payload size: 00 00 01 00 gives 256. For any other
	 * version infoSize stays 0 while ret is 8, so the final check returns -1.
	 */
	private int getInfo(){
		
		int ret = 0;
		
		if( m_TcpClientSocket.getReadySize() < INFO_HEADER_SIZE && m_ThreadGO == true  ){
			try {
				
				sleep(100);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}			

		if( !m_ThreadGO ) {

			m_TcpClientSocket.Close();
			return -1;
		}				

		int infoSize = 0;	
		byte[] info = new byte[INFO_HEADER_SIZE];
		ret = m_TcpClientSocket.Recieve(info);
		
		if( ret < 0 ){
			return -1;
		}
		if( ret != INFO_HEADER_SIZE )
			return 1;
		
		m_ProtocolVersion = info[0];

		if( m_ProtocolVersion == 1 ){

			infoSize |= (info[4] & 0xFF);
			infoSize <<= 8;
			infoSize |= (info[5] & 0xFF);
			infoSize <<= 8;
			infoSize |= (info[6] & 0xFF);
			infoSize <<= 8;
			infoSize |= (info[7] & 0xFF);

			// A set high bit in byte 4 shifts into the sign bit and makes infoSize negative.
			if( infoSize < 0 ){
				return -1;
			}
			try {
				m_InfoData = new byte[infoSize];
			} catch (OutOfMemoryError e) {
				return -1;
			}
			
			ret = m_TcpClientSocket.Recieve(m_InfoData);
		}
		
		if( ret != infoSize ){
			return -1;
		}
		
		
		return 1;
	}
	
	
	/**
	 * Version 1 headers hold little-endian 16-bit fields and one big-endian 32-bit size. Bytes 8
	 * and 9 of E0 01 give a height of 0x01E0 = 480, and bytes 12 to 15 of 00 00 10 00 give a data
	 * size of 4096. For other versions the fields keep their earlier values and 1 is still
	 * returned.
	 */
	private int getJpegHeader(){
		
		if( m_TcpClientSocket.getReadySize() < NET_HEADER_SIZE && m_ThreadGO == true  ){
			try {
				
				sleep(100);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}			

		if( !m_ThreadGO ) {

			m_TcpClientSocket.Close();
			return -1;
		}				
	
 
		if( -1 == m_TcpClientSocket.Recieve(m_JpegHeader) ){
			return -1;
		}
		
		// Make easy to use data
		m_ProtocolVersion = m_JpegHeader[0];
		if( m_ProtocolVersion == 1 ){
		
			m_TotalChannel = 0;
			m_TotalChannel |= (m_JpegHeader[5] & 0xFF);
			m_TotalChannel <<= 8;
			m_TotalChannel |= (m_JpegHeader[4] & 0xFF);
	
			m_CurrentChannel = 0;
			m_CurrentChannel |= (m_JpegHeader[7] & 0xFF);
			m_CurrentChannel <<= 8;
			m_CurrentChannel |= (m_JpegHeader[6] & 0xFF);
	
			m_JpegHeight = 0;
			m_JpegHeight |= (m_JpegHeader[9] & 0xFF);
			m_JpegHeight <<= 8;
			m_JpegHeight |= (m_JpegHeader[8] & 0xFF);
	
			m_JpegWidth = 0;
			m_JpegWidth |= (m_JpegHeader[11] & 0xFF);
			m_JpegWidth <<= 8;
			m_JpegWidth |= (m_JpegHeader[10] & 0xFF);
	 
			m_JpegDataSize = 0;
			m_JpegDataSize |= (m_JpegHeader[12] & 0xFF);
			m_JpegDataSize <<= 8;
			m_JpegDataSize |= (m_JpegHeader[13] & 0xFF);
			m_JpegDataSize <<= 8;
			m_JpegDataSize |= (m_JpegHeader[14] & 0xFF);
			m_JpegDataSize <<= 8;
			m_JpegDataSize |= (m_JpegHeader[15] & 0xFF);
			

		}


		return 1;
	}
	
	
	/**
	 * Allocates exactly m_JpegDataSize bytes and delivers them only when the full count was read.
	 * A shorter read still returns 1, so run goes on to read the next tag.
	 */
	private int getJPEG(){

		int ret = 0;
		
		if( m_TcpClientSocket.getReadySize() < m_JpegDataSize && m_ThreadGO == true  ){
			try {
				
				sleep(100);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}			

		if( !m_ThreadGO ) {

			m_TcpClientSocket.Close();
			return -1;
		}


		if( m_JpegDataSize < 0 ){
			return -1;
		}
		byte[] mjpeg = null;
		try {
			mjpeg = new byte[m_JpegDataSize];
		} catch (OutOfMemoryError e) {
			return -1;
		}
		
		ret = m_TcpClientSocket.Recieve(mjpeg);
		
		if( ret < 0 ){
			return -1;
		}
		if( ret == m_JpegDataSize ) {
			// Read once, as connectionStop may clear it from the event thread.
			UiCallback callback = m_Callback;
			if( callback != null ){
				callback.CallbackBlockForData(mjpeg, m_JpegDataSize);
			}			
		}

		
		// Adds a 100 ms pause after each frame before the next tag is read.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}


		return 1;
	}
	

	
	/**
	 * The dialog is queued with invokeLater so it runs on the event thread rather than on this
	 * worker.
	 */
	private int checkServerConnection(){

		try {
			
			m_TcpClientSocket = new NetTcpClientSocket( AppOemInfo.ActiveOem.SERVER_NAME , AppOemInfo.ActiveOem.SERVER_PORT );

		} catch (Exception e) {

		      UiApplication.getApplication().invokeLater(new Runnable(){
		          public void run() {
		              Dialog.alert("Network Connection Error");
		         }
		      });
		      
			m_TcpClientSocket = null;
			return -1;
		}
		return 1;
		
	}

	
}
