/*
 * Shows a live JPEG stream from a networked recorder whose host, port and login come from the
 * stored record chosen by index. The constructor loads that record, builds a channel chooser sized
 * to the record's channel count, lays out the screen and calls connect(). Each new choice turns
 * into a channel bitmask and reconnects on the event thread. Frames and status arrive through the
 * protocol callback on the protocol's own thread and are handed to the event thread before they
 * touch the screen or the shared stream field.
 */
package com.welbetia.ui.live;

import com.renvanor.net.NetAVServerProtocol;
import com.renvanor.util.AppRequest;
import com.renvanor.util.StorageDevice;
import com.renvanor.util.UiCallback;

import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.ObjectChoiceField;
import net.rim.device.api.ui.component.SeparatorField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class Live extends MainScreen {

	/**
	 * The running stream, or null when none runs; connect() replaces it, and closing or a status
	 * callback clears it.
	 */
	private NetAVServerProtocol m_ServerProtocol = null;
	/**
	 * Defaults only; the constructor overwrites both with the display size.
	 */
	private int m_ScreenWidth  = 352;
	private int m_ScreenHeight = 240;
	private StorageDevice m_DvrStorage = null;
	private int m_RecordIndex = -1;
	
	private String m_HostName;
	private String m_Port;
	private String m_User;
	private String m_Password;
	public  String m_DeviceType = "";
	/**
	 * Picks which channel list is built; "16" stays in force when no record is loaded.
	 */
	public  String m_ChannelNumber = "16";
	public  String m_Extra = "";
	
	//----------- UI componemt-------------------
	private int m_RequestChannel = -1;
	/**
	 * Bitmask sent with the live request; 1 selects channel 1 alone.
	 */
	private int m_RequestChannelHex = -1;
	
	private ButtonField         m_Exit = new ButtonField("Exit" );
	private LiveObjectChoiceField m_SelectChannel  = null;
	private BitmapField         m_Image = new BitmapField();
	//-------------------------------------------
	public Live(int recordIndex) {
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR | Screen.DEFAULT_CLOSE);
		
		// With index -1 the screen closes itself and m_HostName stays null, so connect() never
		// starts a stream.
		if(recordIndex!=-1){
			m_RecordIndex = recordIndex;
			m_DvrStorage = new StorageDevice();
			m_DvrStorage.refreshRecord(m_RecordIndex);
			m_HostName = m_DvrStorage.m_Host;
			m_Port = m_DvrStorage.m_Port;
			m_User = m_DvrStorage.m_UserName;
			m_Password = m_DvrStorage.m_Password;
	
			m_DeviceType = m_DvrStorage.m_DeviceType;
			m_ChannelNumber  = m_DvrStorage.m_ChannelNumber;
			m_Extra = m_DvrStorage.m_Extra;
			
			m_RequestChannel = 0;
			m_RequestChannelHex = 1;
		}else{
			close();
		}	
		
		m_ScreenWidth  = Display.getWidth();
		m_ScreenHeight = Display.getHeight();
		
		// The individual channels come first, so a single channel's chooser index equals its
		// zero-based channel number, which the shift below relies on.
		if(m_ChannelNumber.equalsIgnoreCase("16")){
			String[] channel = { "1 CH", "2 CH", "3 CH", "4 CH", "5 CH", "6 CH", "7 CH", "8 CH", "9 CH", "10 CH", "11 CH", "12 CH",
					"13 CH", "14 CH", "15 CH", "16 CH", "1~4", "5~8", "9~12", "13~16",};
			m_SelectChannel = new LiveObjectChoiceField(this,"Select Channel", channel,0);
		}else if(m_ChannelNumber.equalsIgnoreCase("8")){
			String[] channel = { "1 CH", "2 CH", "3 CH", "4 CH", "5 CH", "6 CH", "7 CH", "8 CH", "1~4", "5~8" };
			m_SelectChannel = new LiveObjectChoiceField(this,"Select Channel", channel,0);
		}else{
			String[] channel = { "1 CH", "2 CH", "3 CH", "4 CH", "1~4"};
			m_SelectChannel = new LiveObjectChoiceField(this,"Select Channel", channel,0);
		}
		
		
		m_Exit.setChangeListener(new FieldChangeListener() {
			public void fieldChanged(Field field, int context) {
				closeScreen();
			}
		});
		
		m_SelectChannel.setChangeListener(new FieldChangeListener() {
			public void fieldChanged(Field field, int context) {	
				System.out.println("CMS]"+m_SelectChannel.getSelectedIndex() + "  "+m_RequestChannel);
				
				final int sindex = m_SelectChannel.getSelectedIndex();
				// Re-choosing the channel already streaming does nothing.
				if(m_RequestChannel != sindex){
					String channel = (String)m_SelectChannel.getChoice(sindex);
					// Channel bitmask: one bit per channel, groups of four share a nibble
					if(channel.equalsIgnoreCase("1~4")){
						m_RequestChannelHex = 0x000F;
					}else if(channel.equalsIgnoreCase("5~8")){
						m_RequestChannelHex = 0x00F0;
					}else if(channel.equalsIgnoreCase("9~12")){
						m_RequestChannelHex = 0x0F00;
					}else if(channel.equalsIgnoreCase("13~16")){
						m_RequestChannelHex = 0xF000;
					}else{
						if(channel.equalsIgnoreCase("")){
							return;
						}
						// For example, "3 CH" at index 2 gives 0x0001<<2 = 0x0004.
						m_RequestChannelHex = 0x0001<<sindex;
					}
					
					// Recorded before connecting so a repeat of this choice is ignored; connect()
					// is deferred until this listener has returned.
					m_RequestChannel = sindex;				
	                UiApplication.getApplication().invokeLater(new Runnable() {
	                    public void run() {
	                       connect();
	                    }
	                }); 
				}
			} 
		});
		
		
		LayOut();
		// m_RequestChannel is already 0 for a loaded record, so if this reaches the listener it
		// matches and starts no second stream.
		m_SelectChannel.setSelectedIndex(0);
		m_SelectChannel.setDirty(true);

		connect();
	}

	private static class LiveObjectChoiceField extends ObjectChoiceField {
		final Live live;

		public LiveObjectChoiceField(Live live,String label,Object[] channel, int selected){
			super(label,channel,selected);
			this.live  = live;
		}
		
		/**
		 * Fixed 40-pixel height, whatever the label and font need.
		 */
		public int getPreferredHeight() {
			return 40;
		}
	}
	
	private void connect(){
		if(m_HostName != null){
			// The old stream is stopped before its replacement starts, so at most one stream feeds
			// m_Image.
			if(m_ServerProtocol != null){
				m_ServerProtocol.connectionStop();
				m_ServerProtocol = null;				
			}

			AppRequest requestInfo = new AppRequest(true);
			// Frames are requested at display width and 30 pixels less than display height.
			requestInfo.setLiveRequestJpeg(m_RequestChannelHex,0,null,m_HostName,m_Port,m_User,m_Password,m_ScreenWidth,m_ScreenHeight-30);
			m_ServerProtocol = new NetAVServerProtocol(requestInfo,new LivAVServerProtocolCallback());
			m_ServerProtocol.connectionStart();
		}
	}
		
	 /**
	  * The stream stops at once, while the close itself runs later on the event thread.
	  */
	 private void closeScreen(){
		if(m_ServerProtocol!=null){
			m_ServerProtocol.connectionStop();
			m_ServerProtocol = null;
		}
		
		UiApplication.getApplication().invokeLater(new Runnable() {
			public void run() {
				close();
			}
		});
	 }
	 
	 /**
	  * The stream is stopped and the screen closed.
	  */
	 public boolean onClose(){
		 if(m_ServerProtocol!=null){
				m_ServerProtocol.connectionStop();
				m_ServerProtocol = null;
				m_RequestChannel = -1;
			}
		 close();
		 return true;
	 }
	 
	 private class LivAVServerProtocolCallback implements UiCallback{
		 public int CallbackBlockForData(byte[] bytePacket,final int size){
			// Decoding happens on the protocol's thread; only the finished image crosses to the
			// event thread, where field changes are made.
			final EncodedImage imageUi = EncodedImage.createEncodedImage(bytePacket, 0, bytePacket.length); 
			 
			 UiApplication.getApplication().invokeLater(new Runnable(){
				 public void run() {					 
					 m_Image.setImage(imageUi);
			     }	 
			 });
			 return 0;
		 }
		 
		 /**
		  * Non-blocking data is ignored.
		  */
		 public int	CallbackNonBlockForData(byte[] bytePacket,final int size){
			 return 0;
		 }
		 
		 /**
		  * Any status of the stream that is still current stops it and clears the selected
		  * channel, so the next selection reconnects. It runs on the event thread, like connect().
		  */
		 public int CallbackBlockForStatus(final int Status){
			 // Taken here because the check below runs later on the event thread, where the
			 // current thread is different.
			 final Thread protocol = Thread.currentThread();
			 UiApplication.getApplication().invokeLater(new Runnable(){
				 public void run() {
					 // A status from a stream already replaced by connect() or stopped is ignored,
					 // so it cannot end the newer stream.
					 if(m_ServerProtocol == protocol){
						m_ServerProtocol.connectionStop();
						m_ServerProtocol = null;
						m_RequestChannel = -1;
					 }
				 }
			 });
			 return 0;  
		 }
		 
		 public int CallbackNonBlockForStatus(final int Status){
			 return 0;
		 }
	 }

	 
	 /**
	  * Left empty, so nothing is painted behind the fields.
	  */
	 protected void paintBackground(Graphics g) {
	    }
	 
	 /**
	  * Exit button and channel chooser side by side, then a separator, then the frame image.
	  */
	 private void LayOut(){
		 VerticalFieldManager layout0     = new VerticalFieldManager();
		 HorizontalFieldManager board0     = new HorizontalFieldManager();
		 VerticalFieldManager board1     = new VerticalFieldManager();
		 VerticalFieldManager board2     = new VerticalFieldManager();
		 
		 board1.add(m_Exit);
		 board2.add(m_SelectChannel);		 
		 board0.add(board1);
		 board0.add(board2);		 
		 layout0.add(board0);
		 
		 layout0.add(new SeparatorField());	
		 
		 layout0.add(m_Image);
		 add(layout0);
	 }
	 
	 /**
	  * Every key char, status and control event is consumed, so keys never reach the fields or
	  * default screen handling.
	  */
	 protected boolean keyChar(char character, int status, int time){
		return true;
	 }
	 
	 protected boolean keyStatus(char character, int status, int time){
		 return true;
	 }
	 
	 protected boolean keyControl(char character, int status, int time){
		 return true;
	 }

}
