/*
 * Lists the stored devices in a ListField whose rows are built from StorageDevice records. Each
 * row is a Vector holding the record id, a thumbnail, the device name and "host:port". The rows
 * are rebuilt at construction, whenever the screen is uncovered, and after a delete. Clicking or
 * pressing Enter on the list records the selected row and opens a four-choice dialog. Its listener
 * opens Live, opens DeviceEdit or deletes, using that row's record id. Clicking the header row
 * opens an empty DeviceEdit.
 */
package com.welbetia.ui.device;

import com.renvanor.util.AppOemInfo;
import com.renvanor.util.StorageDevice;
import com.welbetia.ui.live.Live;

import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.DialogClosedListener;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;
import net.rim.device.api.ui.component.SeparatorField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;


 
public class DeviceList extends MainScreen {
	
	private ListField 				m_DvrList 					= null;
	/**
	 * Row layout is fixed by position: 0 is the Integer record id, 1 the Bitmap, 2 the name and 3
	 * the "host:port" string; the callback and listener index into it directly.
	 */
	private Vector 					m_DvrListElement			= null;
	private DvrListCallback 		m_DvrListCallback 			= null;

	private Bitmap	m_DeviceImage		= null;
	
	/**
	 * Labels are in the same order as the select values built in the constructor, so choosing
	 * "Delete" returns 3.
	 */
	private String choice[] = { "Connect", "Edit", "Delete", "Cancel" }; 
	private final int CONNECT 	= 1;
	private final int EDIT 		= 2;
	private final int DELETE 	= 3;
	private final int CANCEL 	= 4;
	private ButtonField m_NewDvr;
	private Dialog m_ActionDialog;
	
	private StorageDevice m_DvrStorage = null;
	private int m_DeviceCount = 0;
	
	/**
	 * Set just before the action dialog is shown and read later by its listener, which has no
	 * selection of its own.
	 */
	private int m_CurrentSelectedIndex = 0;
	VerticalFieldManager m_VManager = null;
	HorizontalFieldManager m_HManager = null;
	public DeviceList() {
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR);
		
		setTitle("Device List Manager");
		
		int select[] = new int[4];

        select[0] = CONNECT ;
        select[1] = EDIT ;
        select[2] = DELETE ;
        select[3] = CANCEL ;
        
        m_ActionDialog = new Dialog("Select", choice, select, 0, null);
        m_ActionDialog.setDialogClosedListener(new ActionClosedListener());
		
		 m_HManager = new HorizontalFieldManager(Field.FIELD_RIGHT);
		m_HManager.add(new LabelField("DVR LIST", Field.FIELD_LEFT));
		m_HManager.add(new LabelField("", Field.FIELD_HCENTER));
		m_NewDvr = new ButtonField("NEW", Field.FIELD_RIGHT);	
		m_HManager.add(m_NewDvr);
		
		this.add(m_HManager);
		this.add(new SeparatorField());
		
		m_VManager = new VerticalFieldManager();
		m_DvrList = new ListField();
		// The height of 60 fits the 59-pixel thumbnail drawn from y+1 and the two text lines at y
		// and y+30.
		m_DvrList.setRowHeight(60);
		m_DvrListElement = new Vector();
		m_DvrListCallback = new DvrListCallback();
		m_DvrList.setCallback(m_DvrListCallback);
		m_VManager.add(m_DvrList);
		  
		this.add(m_VManager);
        m_DvrStorage = new StorageDevice();
  	
        // Loaded once, and every row shares the same bitmap.
        m_DeviceImage = Bitmap.getBitmapResource("DeviceThumbnail.png");
        InitDvrList();
	}
	
 
	/**
	 * The index goes straight to deleteRecord, and the list is then rebuilt from storage.
	 */
	public void DeleteDvrList(int index) {
		
		m_DvrStorage.deleteRecord(index);
		
		// Load the new list
		InitDvrList();
	}
	
	public void InitDvrList() {
		
        System.out.println("CMS]InitDvrList");

		// loadRecord returns -1 for an entry to skip, so the list can be shorter than the count.
		// For a count of 3 with slot 1 skipped, there are two rows, each carrying the id
		// loadRecord returned.
		m_DvrListElement.removeAllElements();
		m_DeviceCount = m_DvrStorage.getRecordCount();
		for(int i=0;i<m_DeviceCount;i++) {
			int recordIndex = m_DvrStorage.loadRecord(i);
			if(recordIndex != -1) { 
				Vector rowElement = new Vector(); 
				/// The first element is the storage record id 
				rowElement.addElement(new Integer(recordIndex));
				rowElement.addElement(m_DeviceImage);
				rowElement.addElement(m_DvrStorage.m_DeviceName);
				rowElement.addElement(m_DvrStorage.m_Host+":"+m_DvrStorage.m_Port);
				m_DvrListElement.addElement(rowElement);
			}
		}
		// Setting the size after the Vector is rebuilt makes the ListField ask for exactly that
		// many rows.
		m_DvrList.setSize(m_DvrListElement.size());
	}
	
	/**
	 * Runs when a pushed screen such as DeviceEdit or Live closes, so saved or deleted entries
	 * show up.
	 */
	protected void onExposed() {
        System.out.println("CMS]OnExposed");
        InitDvrList();
    }
	
	protected void onUiEngineAttached(boolean attached)
	{
		System.out.println("CMS]onUiEngineAttached: " + attached);

	}
		
	protected void paintBackground(Graphics graphics) {   
		System.out.println("CMS]paintBackground: ");
    	graphics.setBackgroundColor(AppOemInfo.ActiveOem.BACKGOUND_COLOR);   
    	graphics.clear(); 
    }

private class DvrListCallback implements ListFieldCallback {
		
	public void drawListRow(ListField list, Graphics g, int index, int y, int w) { 
	
		// 0 = Record id, 1 = Thumbnail, 2 = Device, 3 = Host
		
		Vector vRowElement = (Vector)m_DvrListElement.elementAt(index);
		
		Bitmap DeviceImage = (Bitmap)vRowElement.elementAt(1);
		
		g.drawBitmap(new XYRect(0, y + 1, 59, 59), DeviceImage, 0, 0);
	
		String text = (String)vRowElement.elementAt(2);
		// The name and the host line are both clipped to the width right of the thumbnail.
		g.drawText(text, 60, y, 0, w - 60);
		
		text = (String)vRowElement.elementAt(3);
		g.drawText(text, 60, y+30, 0, w - 60);
		
	}

 	public Object get(ListField list, int index) {
 		return m_DvrListElement.elementAt(index);
	}

 	/**
 	 * Returns the first row at or after start whose name has the prefix, or -1 if none does.
 	 */
 	public int indexOfList(ListField list, String prefix, int start) {
 		// The first row from start whose device name begins with the prefix.
 		for(int i = start; i < m_DvrListElement.size(); i++) {
 			if(((String)((Vector)m_DvrListElement.elementAt(i)).elementAt(2)).startsWith(prefix))
 				return i;
 		}
 		return -1;
	}

	public int getPreferredWidth(ListField list) {
       return Display.getWidth();
	}
} 
	
	
	///////////////////////////////////////////////////////////////////////
	//
	//	Our key handlers
	//
	///////////////////////////////////////////////////////////////////////
	protected boolean navigationClick(final int status, int time) {
		
		// A negative selection is clamped to row 0, so the dialog always acts on an existing row
		// while the list is non-empty.
		if(m_DvrListElement.size() > 0 && m_VManager.isFocus()) {
			m_CurrentSelectedIndex = this.m_DvrList.getSelectedIndex();
			if(m_CurrentSelectedIndex < 0)
				m_CurrentSelectedIndex = 0;
			  m_ActionDialog.show();
		}else if(m_HManager.isFocus()) {
			DeviceEdit toEdit = new DeviceEdit(-1);
			toEdit.setEditTitle("New Device");
			UiApplication.getUiApplication().pushScreen(toEdit);
		}
    	
		return true;
	}
	
	protected boolean keyChar(final char c, int status, int time) {
		// Enter is handled only while the list itself has focus; on an empty list it is consumed
		// and does nothing.
		if((this.m_DvrList).isFocus() && c == '\n') {
			if(m_DvrListElement.size() > 0 && m_VManager.isFocus()) {
				m_CurrentSelectedIndex = this.m_DvrList.getSelectedIndex();
				if(m_CurrentSelectedIndex < 0)
					m_CurrentSelectedIndex = 0;
				m_ActionDialog.show();
			}else if(m_HManager.isFocus()) {
				DeviceEdit toEdit = new DeviceEdit(-1);
				toEdit.setEditTitle("New Device");
				UiApplication.getUiApplication().pushScreen(toEdit);
			}
			return true;
		}
		return false;
	}

	protected boolean keyStatus(char c, int status, int time) {
		return false;
	}	
	
	protected boolean keyControl(char c, int status, int time) {
		// Enter arriving as a control key is routed through keyChar, so both paths behave the
		// same.
		if(c == '\n') {
			return keyChar(c, status, time);
		}
		return false;
	}
	
 	private class ActionClosedListener implements DialogClosedListener
    {
 		
        public void dialogClosed(final Dialog dialog, int choice) {
        	// The value is the one paired in select; CANCEL and any unmatched value fall to
        	// default and do nothing.
        	switch(choice)
            {
                case CONNECT: {//Connect
                	// The row is read inside the queued runnable, after the dialog has closed,
                	// from the index saved when it opened.
                	UiApplication.getApplication().invokeLater(new Runnable() {
            	   	public void run()
        			{ 
                		// Launch the video window
                		final Vector vRowElement = (Vector)m_DvrListCallback.get(m_DvrList, m_CurrentSelectedIndex);
                		Integer iRecordIndex =   (Integer)vRowElement.elementAt(0);
                		Live liveScreen = new Live(iRecordIndex);
             			UiApplication.getUiApplication().pushScreen(liveScreen);
                	}
                });
                break;
            }
        	case EDIT: {
        	//Edit
            	UiApplication.getApplication().invokeLater(new Runnable() {
        	   	public void run()
    			{ 
            		final Vector vRowElement = (Vector)m_DvrListCallback.get(m_DvrList, m_CurrentSelectedIndex);
            		Integer iRecordIndex =   (Integer)vRowElement.elementAt(0);
            		DeviceEdit editScreen = new DeviceEdit(iRecordIndex);
            		editScreen.setEditTitle("Edit Device");
         			UiApplication.getUiApplication().pushScreen(editScreen);
            	}
            });
            break;
        	}
            case DELETE:
            //Delete
            	final Vector vRowElement = (Vector)m_DvrListCallback.get(m_DvrList, m_CurrentSelectedIndex);
        		Integer iRecordIndex =   (Integer)vRowElement.elementAt(0);
   
				m_DvrStorage.deleteRecord(iRecordIndex);
            	// Reload the list
				InitDvrList();
            	// and repaint the screen
            	UiApplication.getApplication().invokeLater(new Runnable() {
            	  public void run()
        			{ 
            		DeviceList.this.invalidate();
            		}
            	});
            break;
         
            default:	
            break;
            }
        }

        
    }	
	
			
}
