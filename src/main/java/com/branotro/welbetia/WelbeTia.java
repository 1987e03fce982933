package com.branotro.welbetia;

import com.renvanor.util.AppOemInfo;
import com.welbetia.ui.device.DeviceList;
import com.welbetia.ui.splash.Splash;

import net.rim.device.api.ui.UiApplication;

public class WelbeTia extends UiApplication
{
    /**
     * Entry point for application
     * @param args Command line arguments: the AV server's host and port (optional)
     */ 
    public static void main(String[] args)
    {
        // Create a new instance of the application and make the currently
        // running thread the application's event dispatch thread.
        WelbeTia theApp = new WelbeTia();       
        if ( args.length >= 2 ){
            new AppOemInfo().SetServer(args[0], Integer.parseInt(args[1]));
        }
        theApp.enterEventDispatcher();
    }
    
    
    /**
     * Creates a new WelbeTia object
     */
    public WelbeTia()
    {        
    	AppOemInfo.ActiveOem.FUNC_LIVE = true;
    	
    	AppOemInfo.ActiveOem.FUNC_PTZ = false;
    	AppOemInfo.ActiveOem.FUNC_CAPTURE = false;
    	AppOemInfo.ActiveOem.FUNC_PLAYBACK = false;
    	
    	AppOemInfo.ActiveOem.NEED_SPLASH = true;
    	AppOemInfo.ActiveOem.SPLASH_DELAY = 3000;    	
    	AppOemInfo.ActiveOem.BACKGOUND_COLOR = 0x00FFFFFF;
    	AppOemInfo.ActiveOem.SPLASH_BACKGROUND_COLOR = 0x00000000;

    	AppOemInfo.ActiveOem.SERVER_NAME = "203.0.113.10";
    	AppOemInfo.ActiveOem.SERVER_PORT = 8011;    	
    	   	
  	
        // Push the first screen onto the stack
    	
		if ( AppOemInfo.ActiveOem.NEED_SPLASH ){
			pushScreen(new Splash());
		}
		else{
			UiApplication.getUiApplication().pushScreen(new DeviceList());
		}
        
    }

}
