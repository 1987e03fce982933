/*
 * Keeps saved device entries in one record store that is opened when the class loads and shared by
 * every instance. saveRecord joins the fields with commas behind the storage version tag.
 * loadRecord finds a record by its position and passes its ID to refreshRecord, which parses it
 * into this instance's public fields. Those fields keep the values of the last record that parsed.
 * escape and unescape let free-text fields contain commas.
 */
package com.renvanor.util;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
 * Record Store에 장치 정보 스트링을 ','로 구분하여 저장한다.
 * 0. 저장 버전
 * 1. 장치이름
 * 2. 호스트(IPAddress/NodeName)
 * 3. 포트
 * 4. 아이디
 * 5. 패스워드 
 * 6. 장치 종류
 * 7. 채널 수
 * 8. 기타
 */



public class StorageDevice {
	
	static RecordStore m_Store;	

	public String m_DeviceName;
	public String m_Host;	
	public String m_Port;	
	public String m_UserName;
	public String m_Password;
	public String m_DeviceType;
	public String m_ChannelNumber;
	public String m_Extra;
	
	static 
	{
		// If opening the store fails, the exception is only printed and m_Store stays null. The
		// loop prints the store's next record ID once for each stored record.
		try
		{			
			// Open an existing RecordStore, or create a new one if none exists
			// - Private to this suite
			// - Writable = true
			m_Store = RecordStore.openRecordStore("DeviceList", true, RecordStore.AUTHMODE_PRIVATE, true);
			int count = m_Store.getNumRecords();
			for(int i = 0 ; i < count; i++)
			{
				int id = m_Store.getNextRecordID();
				System.out.println(id);				
			}			
		}
		catch(RecordStoreFullException e)
		{
			e.printStackTrace();
		}
		catch(RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
		}
	}

	
	public StorageDevice()
	{
		int retVal = 0;
		
		try
		{
			retVal = m_Store.getSizeAvailable();
			
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
		}
		
		System.out.println("CMS]Available Size:"+retVal);
		
		
	}
	
	public int getRecordCount()
	{
		int nCount=0;
		try 
		{			
			nCount = m_Store.getNumRecords();
			
			return nCount;
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
		}
		
		return 0;
	}

	
	
	/**
	 * index counts from 0 in enumeration order. With no filter or comparator, MIDP leaves that
	 * order to the implementation, so a position need not match insertion order. For index 2,
	 * nextRecordId runs three times and the third ID is parsed. If there are fewer records,
	 * nextRecordId throws InvalidRecordIDException and the method returns -1.
	 */
	public int loadRecord(int index)
	{
		RecordEnumeration e ;
		int i = 0;
		int nRetRecordId = 0;
		try
		{
			e = m_Store.enumerateRecords(null, null, false );		
			
			for(i=0 ; i < (index+1) ; i++)
			{			
				nRetRecordId = e.nextRecordId();
			}
			e.destroy();
			
			if( i > (index+1) )
			{
				return -1;
			}
			else
			{						
				return refreshRecord(nRetRecordId);
			}
				
		}
		catch(RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}
		catch(InvalidRecordIDException ex)
		{
			ex.printStackTrace();
		}
		
		return -1;				
	}
	
	
	
	/**
	 * Returns recordID when the record parses and -1 in every other case: a store error, an empty
	 * record, or a first field that does not equal "V1" ignoring case. Bytes are decoded with the
	 * platform default charset, which matches the getBytes() call in saveRecord.
	 */
	public int refreshRecord(int recordID)
	{
		int size = 0;
				
		try
		{
			size = m_Store.getRecordSize(recordID);
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
			
			return -1;
		}
		catch(InvalidRecordIDException e)
		{
			e.printStackTrace();
			
			return -1;
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
			
			return -1;
		}
		
		if(size==0)
		{
			return -1;
		}
		
		byte[] byteData = new byte[size];
		
		try
		{
			m_Store.getRecord(recordID, byteData, 0);
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
			return -1;
		}
		catch(InvalidRecordIDException e)
		{
			e.printStackTrace();
			return -1;
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
			return -1;
		}		
		
		String tmpstr = new String(byteData);
		String[] token = CMSString.split(tmpstr, ",");	
		
		
		if(token!= null)
		{
			
			
			if("V1".equalsIgnoreCase(token[0]) )
			{

				m_DeviceName = unescape(token[1]);
				m_Host = unescape(token[2]);
				m_Port = unescape(token[3]);
				m_UserName = unescape(token[4]);
				m_Password = unescape(token[5]);
				// Type, channel count and extra are read as stored, because saveRecord writes them
				// without escaping.
				m_DeviceType = token[6];
				m_ChannelNumber = token[7];
				m_Extra = token[8];
				
				return recordID;
			}
			else
			{
				return -1;
			}			
		}
		else
		{
			return -1;
		}				
	}
	
	/**
	 * A negative recordId adds a new record, and any other value overwrites that ID. When
	 * devicename is set, the five escaped fields must be non-null because escape reads their
	 * length. A null devicename stores a single space, which refreshRecord rejects because it has
	 * no V1 tag. The other fields are ignored in that case.
	 */
	public boolean saveRecord(int recordId, String devicename, String hostname, String port, String username,String password, String devicetype, String channelCount, String extra )
	{		
		String data=null;
		
		if(devicename != null)
		{
			data = AppOemInfo.ActiveOem.STORAGE_VERSION + ","+ 
			escape(devicename) + "," +
			escape(hostname) + "," +
			escape(port) + "," +			
			escape(username) + "," +
			escape(password) + "," +
			devicetype + "," +
			channelCount + "," +			
			extra + ","								
			;
		}
		else
		{
			data = " " ;
		}				
		
		try
		{
			if(recordId<0)
			{
				m_Store.addRecord(data.getBytes(), 0, data.getBytes().length);				 	
			}
			else
			{				
				m_Store.setRecord(recordId, data.getBytes(), 0, data.getBytes().length);				 	
			}	
			
			return true;	
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
			return false;
		}
		catch(InvalidRecordIDException e)
		{
			e.printStackTrace();
			return false;
			
		}
		catch(RecordStoreFullException e)
		{
			e.printStackTrace();
			return false;
			
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
			return false;
			
		}
	}
	
	
	/**
	 * A typed field as it is stored: '%' and ',' are written as "%25" and "%2C", so a comma in the
	 * field does not split the record.
	 */
	static String escape(String field)
	{
		StringBuffer stored = new StringBuffer();
		for(int i = 0; i < field.length(); i++)
		{
			char c = field.charAt(i);
			if(c == '%')
				stored.append("%25");
			else if(c == ',')
				stored.append("%2C");
			else
				stored.append(c);
		}
		return stored.toString();
	}
	
	/**
	 * Reverses escape by decoding only the uppercase "%25" and "%2C". A typed "%2C" is stored as
	 * "%252C". Reading that back, "%25" gives '%' and the index skips past it, so "2C" is copied
	 * as is and the text returns as "%2C".
	 */
	static String unescape(String stored)
	{
		StringBuffer field = new StringBuffer();
		for(int i = 0; i < stored.length(); i++)
		{
			if(stored.startsWith("%25", i))
			{
				field.append('%');
				i += 2;
			}
			else if(stored.startsWith("%2C", i))
			{
				field.append(',');
				i += 2;
			}
			else
				field.append(stored.charAt(i));
		}
		return field.toString();
	}
	
	/**
	 * MIDP does not reuse deleted record IDs. Positions do move, though, so loadRecord(index)
	 * refers to a different record after a deletion.
	 */
	public boolean deleteRecord(int recordId)
	{
		try
		{			
			
			m_Store.deleteRecord(recordId);				 				 	
			
			
			return true;	
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
			return false;
		}
		catch(InvalidRecordIDException e)
		{
			e.printStackTrace();
			return false;
			
		}		
		catch(RecordStoreException e)
		{
			e.printStackTrace();
			return false;
			
		}
	}	
}
