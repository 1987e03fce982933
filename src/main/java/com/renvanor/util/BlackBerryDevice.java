/*
 * Reports the network in use and reads device details. GetActiveNetworkDevice returns NETWORK_3G
 * every time. ActiveBB loads the device name and version strings once, when the nested class is
 * first used. It then splits the software version into four numbers that the rest of the program
 * can compare without parsing strings.
 */
package com.renvanor.util;

import net.rim.device.api.system.DeviceInfo;

public class BlackBerryDevice
{
	static public int NETWORK_WIFI = 0;
	static public int NETWORK_3G = 1;
	
	public int GetActiveNetworkDevice()
	{
		return NETWORK_3G;
	}
	
	public void ActivateNetworkDevice(int dev)
	{
		   if(dev ==NETWORK_WIFI)
		   {
			   
		   }
		   else
		   {
			   
		   }
	}
	
	static public class ActiveBB
	{
		public static String BB_DEVICE_NAME;
		public static String BB_DEVICE_OS_VERSION;
		public static String BB_DEVICE_PLATFORM_VERSION;
		public static String BB_DEVICE_SOFTWARE_VERSION;
		
		public static int BB_DEVICE_SOFTWARE_MAJOR_VERSION = 0;
		public static int BB_DEVICE_SOFTWARE_MINOR_VERSION = 0;
		public static int BB_DEVICE_SOFTWARE_MAINTAIN_VERSION = 0;
		public static int BB_DEVICE_SOFTWARE_BUILD_VERSION = 0;
		
	
		static
		{
			BB_DEVICE_NAME = DeviceInfo.getDeviceName();
			BB_DEVICE_OS_VERSION = DeviceInfo.getSoftwareVersion();
			BB_DEVICE_PLATFORM_VERSION = DeviceInfo.getPlatformVersion();
			BB_DEVICE_SOFTWARE_VERSION = DeviceInfo.getSoftwareVersion();
			
			String sVersion = BB_DEVICE_SOFTWARE_VERSION;
						 
			// Split the dotted version string into major/minor/maintain/build numbers
			int len  = sVersion.length();
			char ch[] = sVersion.toCharArray();	
			int verIndex = 0;		
			// Every character that is not '.' is taken as a decimal digit of the current part, and
			// each '.' moves to the next part. "5.0.0.1234" gives major 5, minor 0, maintain 0,
			// and build 1, 12, 123, then 1234. Digits after a fourth dot fall to default and are
			// ignored.
			for(int i = 0; i < len ; i++)
			{      					
				if(ch[i]!='.')
				{
					switch(verIndex)
					{										
					case 0 :
						BB_DEVICE_SOFTWARE_MAJOR_VERSION = BB_DEVICE_SOFTWARE_MAJOR_VERSION * 10  + ch[i] - 0x30;							
						break;
					case 1 :
						BB_DEVICE_SOFTWARE_MINOR_VERSION = BB_DEVICE_SOFTWARE_MINOR_VERSION * 10  + ch[i] - 0x30;
						break;
					case 2 :
						BB_DEVICE_SOFTWARE_MAINTAIN_VERSION = BB_DEVICE_SOFTWARE_MAINTAIN_VERSION * 10  + ch[i] - 0x30;
						break;
					case 3 :
						BB_DEVICE_SOFTWARE_BUILD_VERSION = BB_DEVICE_SOFTWARE_BUILD_VERSION * 10  + ch[i] - 0x30;
						break;
					default:								
						break;
					}					
				}
				else
				{    
					++verIndex;
				}
			}		
			 		
		}
	}
}
