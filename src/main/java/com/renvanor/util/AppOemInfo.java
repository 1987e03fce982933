/*
 * Holds app-wide settings in static fields of ActiveOem: the title and version come from the
 * running application's descriptor when the nested class first loads, along with feature switches,
 * splash settings, the storage format tag and the default server endpoint. SetServer overwrites
 * the shared server name and port, so every later reader of ActiveOem sees the new values.
 */
package com.renvanor.util;

import net.rim.device.api.system.ApplicationDescriptor;

public class AppOemInfo {

	static public class ActiveOem{
		public static String TITLE;
		public static String VERSION;	
		
		public static String STORAGE_VERSION;
		
		
		public static boolean FUNC_LIVE = true ;
		public static boolean FUNC_PTZ = true ;
		public static boolean FUNC_CAPTURE = true ;
		public static boolean FUNC_PLAYBACK = false ;
		public static boolean NEED_SPLASH  = true ;
		
		public static String SERVER_NAME;
		public static int SERVER_PORT;
		
		public static String SPLASH_NAME = "Default.png";
		public static int SPLASH_DELAY = 3000;// milliseconds
		public static int SPLASH_BACKGROUND_COLOR = 0x0000000;
		public static int BACKGOUND_COLOR = 0xFFFFFF;
		
		static
		{
			STORAGE_VERSION = "V1" ; 
			TITLE = ApplicationDescriptor.currentApplicationDescriptor().getName();
			VERSION = ApplicationDescriptor.currentApplicationDescriptor().getVersion();
			
			SERVER_NAME = "203.0.113.10";
			SERVER_PORT = 8011;
						
		}
	}
	public void SetServer(String ipaddr, int port) {
		AppOemInfo.ActiveOem.SERVER_NAME = ipaddr;
		AppOemInfo.ActiveOem.SERVER_PORT = port;
	}
}
