/*
 * A screen for creating or editing one stored device entry: a record id of -1 starts from the
 * field defaults, and any other id loads that record from StorageDevice first. Save copies the
 * edit fields into the members and alerts once for each empty field. When all five fields are
 * filled, it starts a NetAVServerProtocol connection test with the inner callback. Only that
 * callback's data path writes the record and closes the screen. A negative status from the test
 * shows a connection-failed alert, and the screen stays open for another try.
 */
package com.welbetia.ui.device;

import com.renvanor.net.NetAVServerProtocol;
import com.renvanor.util.AppOemInfo;
import com.renvanor.util.AppRequest;
import com.renvanor.util.CMSString;
import com.renvanor.util.ErrorMessage;
import com.renvanor.util.StorageDevice;
import com.renvanor.util.UiCallback;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.PasswordEditField;
import net.rim.device.api.ui.component.SeparatorField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;


public class DeviceEdit  extends MainScreen {
	
/**
 * Either -1 or the record id from the list, and it is handed unchanged to saveRecord when the test
 * replies.
 */
public int m_StorageRecordIndex = -1;
StorageDevice m_DvrStorage = null;
	
	/**
	 * Defaults for a new entry; for an existing record the constructor overwrites all eight of
	 * these from storage.
	 */
	public String m_DeviceName = "demo";
	public String m_HostName = "demo.dvr.example";
	public String m_Port = "";
	public String m_User = "";
	public String m_Password = "";
	/**
	 * Type, channel and extra have no edit field: they change only from a "V1" reply and are
	 * otherwise saved as they were loaded.
	 */
	public String m_DeviceType = "";
	public String m_Channel = "16";
	public String m_Extra = "";
	
	private BasicEditField m_DeviceNameEdit = null;
	private BasicEditField m_HostNameEdit = null;
	private BasicEditField m_PortEdit = null;
	private BasicEditField m_UserNameEdit = null;
	private PasswordEditField m_PasswordEdit = null;
	private ButtonField m_Save = null;
	private ButtonField m_Cancel = null;
	private HorizontalFieldManager m_hManager = null;
	
	/**
	 * The connection test in progress, if any; it is detached and nulled before a new test starts
	 * and whenever a callback is done with it.
	 */
	private NetAVServerProtocol m_ServerProtocol = null;

    public DeviceEdit(int recordId) {
    	super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR | Screen.DEFAULT_CLOSE);
    	m_DvrStorage = new StorageDevice();
    	
    	m_StorageRecordIndex = recordId;
    	if(recordId != -1) {
    		// Populate with the record info
    		m_DvrStorage.refreshRecord(recordId);
    		this.m_DeviceName = m_DvrStorage.m_DeviceName;
    		this.m_HostName = m_DvrStorage.m_Host;
    		this.m_Port = m_DvrStorage.m_Port;
    		this.m_User = m_DvrStorage.m_UserName;
    		this.m_Password = m_DvrStorage.m_Password;
    		this.m_DeviceType = m_DvrStorage.m_DeviceType;
    		this.m_Channel = m_DvrStorage.m_ChannelNumber;
    		this.m_Extra = m_DvrStorage.m_Extra;
    	}
    	

    	// Set up the edit fields
       	m_DeviceNameEdit = new BasicEditField("Device Name: ", m_DeviceName,20,0);
       	m_HostNameEdit   =  new BasicEditField("Host Name: ", m_HostName,100,117440512L);
    	m_PortEdit		 = new BasicEditField("Port Number: ", m_Port,5,83886080L);
    	m_UserNameEdit   = new BasicEditField("User Name: ", m_User,10,0);
    	m_PasswordEdit   = new PasswordEditField("Password: ", m_Password);
    	m_Save			 = new ButtonField("Save");
    	m_Cancel 		 = new ButtonField("Cancel");
    	
    	m_hManager = new HorizontalFieldManager();
    	m_hManager.add(m_Save);
    	m_hManager.add(new LabelField(""));
    	m_hManager.add(m_Cancel);
    	
    	// The button row is added before the separator and fields, so Save and Cancel sit at the
    	// top of the screen.
    	this.add(m_hManager) ;

    	this.add(new SeparatorField());
    	this.add(m_DeviceNameEdit);
    	this.add(m_HostNameEdit);
    	this.add(m_PortEdit);
    	this.add(m_UserNameEdit);
    	this.add(m_PasswordEdit);
    	
    }
    
    
    public void setEditTitle(String title) {
    	this.setTitle(title);
    }
    
    /**
     * Nothing is written here, so leaving by the close key drops any unsaved edits.
     */
    public boolean onClose() {
    	close();
    	return true;
	}
    
    
    protected void paintBackground(Graphics graphics) {   
    	graphics.setBackgroundColor(AppOemInfo.ActiveOem.BACKGOUND_COLOR);   
    	graphics.clear(); 
    } 
    
    
    private class EditAvServerProtocolCallback implements UiCallback{

 		public int CallbackBlockForData(byte[] data, int len) {
 			
 			// The whole buffer is split on commas. For example, "V1,8,A,B" sets channel "8", type
 			// "A" and extra "B". Any other first token leaves those three unchanged, and the
 			// record is still saved.
 			String strData = new String(data);
 			String[] token = CMSString.split(strData, ",");
 			
 			if("V1".equalsIgnoreCase(token[0])) {
 				
 				m_Channel = token[1];
 	    		m_DeviceType = token[2];
 	    		m_Extra = token[3];
 				
 			}
			  
 			
 	    // Invoke a later UI action in the main thread of the application for exiting
			 
 			 UiApplication.getApplication().invokeLater(new Runnable() {
		        	// Queued to the application's event thread because it calls close() on the
		        	// screen.
		        	public void run()
		        	{
		        		// Save the record and exit
		        		m_DvrStorage.saveRecord(m_StorageRecordIndex, m_DeviceName, m_HostName, m_Port, m_User, m_Password, m_DeviceType, m_Channel,m_Extra);
		        		// Detaching the callback stops the finished protocol from calling back
		        		// into a screen that is closing.
		        		if(m_ServerProtocol != null) {
			        		m_ServerProtocol.setCallback(null);
		        			m_ServerProtocol = null;
		        		}
		        		close();
					 
		        	} 
		        });
			 return 0;
		}

		public int CallbackBlockForStatus(int Status) {
			
			// The protocol is dropped on every status, not only on failure, so a later data reply
			// needs a new test.
			if(m_ServerProtocol != null) {
        		m_ServerProtocol.setCallback(null);
    			m_ServerProtocol = null;
    		}
			// Notify Test Connection has failed here
			if(Status < 0) { 
			 // Show the alert in the main thread of the application
			 UiApplication.getApplication().invokeLater(new Runnable() {
		        	public void run()
		        	{
		        		Dialog.alert(ErrorMessage.ERR_MSG_CONNECTION_FAILED);
	        		 
		        	} 
		        });
			}
			return 0;
		}

		/**
		 * The non-blocking callbacks are ignored; only the blocking pair drives saving.
		 */
		public int CallbackNonBlockForData(byte[] data, int len) {
			
	    	return 0;
		}

		public int CallbackNonBlockForStatus(int Status) {
 			
			return 0;
		}
    	
    }
    
    

    /**
     * Save copies the edit fields into the members and, when none is empty, starts a connection
     * test. Saving and closing wait for the test's data callback.
     */
    protected boolean navigationClick(final int status, int time) {

    	if((this.m_Save).isFocus()) {
    		
    		m_DeviceName = m_DeviceNameEdit.getText();
    		m_HostName = m_HostNameEdit.getText();
    		m_Port = m_PortEdit.getText();
    		m_User = m_UserNameEdit.getText();
    		m_Password = m_PasswordEdit.getText();
    		// Each empty field queues its own alert, so several empty fields give several alerts
    		// in turn.
    		if(m_DeviceName.length() == 0)
    			UiApplication.getApplication().invokeLater(new Runnable() {
        	public void run()
    			{    
    				Dialog.alert(ErrorMessage.ERR_MSG_INVALID_DEVICENAME);
    			} 
        	});
    		if(m_HostName.length() == 0)
    			UiApplication.getApplication().invokeLater(new Runnable() {
        	public void run()
    			{    
    				Dialog.alert("Invalid Host Name \n demo.dvr.example \n 192.168.0.1");
    			} 
        	});
    		if(m_Port.length() == 0)
    			UiApplication.getApplication().invokeLater(new Runnable() {
        	public void run()
    			{    
    				Dialog.alert(ErrorMessage.ERR_MSG_INVALID_PORT);
    			} 
        	});
    		if(m_User.length() == 0)
    			UiApplication.getApplication().invokeLater(new Runnable() {
        	public void run()
    			{    
    				Dialog.alert(ErrorMessage.ERR_MSG_INVALID_USERNAME);
    			} 
        	});
    		if(m_Password.length() == 0)
    			UiApplication.getApplication().invokeLater(new Runnable() {
        	public void run()
    			{    
    				Dialog.alert(ErrorMessage.ERR_MSG_INVALID_PASSWORD);
    			} 
        	});
    		// Any empty field stops here, before a connection is attempted, so nothing is saved.
    		if(m_DeviceName.length() == 0 || m_HostName.length() == 0 || m_Port.length() == 0 || m_User.length() == 0 || m_Password.length() == 0)
    			return true;
    		
    		AppRequest req = new AppRequest(true);
    		req.setDeviceInfo(m_HostName, m_Port, m_User, m_Password);
    		
    		// An earlier test is detached before it is replaced, so its late replies cannot save
    		// over the new input.
    		if(m_ServerProtocol != null) {
        		m_ServerProtocol.setCallback(null);
    			m_ServerProtocol = null;
    		}
    		
    		m_ServerProtocol = new NetAVServerProtocol(req, new EditAvServerProtocolCallback());
    		
    		if(m_ServerProtocol != null)
    			m_ServerProtocol.connectionStart();
    		
    		 
    	}else if((this.m_Cancel).isFocus()) {
    		// Cancel closes without saving; the list screen rebuilds itself when it is uncovered.
    		UiApplication.getApplication().invokeLater(new Runnable() {
    			public void run() {
    				close();
    			} 
    		});
    	}
    	
    	// Every click is consumed, whichever field has focus.
    	return true;
    }    

}
