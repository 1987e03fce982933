/*
 * Shows the OEM splash image, then switches to the device list. The constructor turns on the WLAN
 * radio and starts a one-shot timer for the OEM delay. When it fires, TimeOutTask pushes the
 * device list and closes the splash on the event thread.
 */
package com.welbetia.ui.splash;

import com.renvanor.util.AppOemInfo;
import com.welbetia.ui.device.DeviceList;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.system.Radio;
import net.rim.device.api.system.RadioInfo;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.container.MainScreen;

public class Splash extends MainScreen 
{
	int m_BGColor;
	Timer m_TimeOut;
	EncodedImage m_SplashImage;

	public Splash() 
	{
		Radio.activateWAFs(RadioInfo.WAF_WLAN);
		
		m_TimeOut = new Timer();
		m_TimeOut.schedule(new TimeOutTask(this), AppOemInfo.ActiveOem.SPLASH_DELAY);
	}

	static class TimeOutTask extends TimerTask
	{
		final Splash splash;
		
		TimeOutTask(Splash splash)
		{
			this.splash = splash;
		}
		public void run()
		{
			// Ends the timer's thread once its single task has fired.
			splash.m_TimeOut.cancel();

			UiApplication.getApplication().invokeAndWait(new Runnable()
			{
				public void run()
				{
					// The device list is pushed before the splash closes, so a screen stays on the
					// stack throughout.
					UiApplication.getUiApplication().pushScreen(new DeviceList());
					splash.closeScreen();
				}
			});
		}
	}
	
	public void closeScreen()
	{
		this.close();
	}

	/**
	 * Left empty so only paintBackground draws the image.
	 */
	protected void paint(Graphics g) 
	{
	}
	
	protected void paintBackground(Graphics g)
	{
		g.setBackgroundColor(AppOemInfo.ActiveOem.SPLASH_BACKGROUND_COLOR);
		g.clear();
		
		m_SplashImage = EncodedImage.getEncodedImageResource(AppOemInfo.ActiveOem.SPLASH_NAME);
		XYRect imgDest = g.getClippingRect();
		
		// Scale the splash image to the clip height and align it to the right edge
		int image_h = Fixed32.toFP(m_SplashImage.getHeight());
		// A 16.16 fixed-point ratio: an image 480 high in a 240-high clip gives 2.0, which
		// scaleImage32 uses to shrink it to half size.
		int r  = image_h/imgDest.height;
		
		m_SplashImage = m_SplashImage.scaleImage32(r,r);
		image_h = m_SplashImage.getWidth();
		
		// The scaled width now sits in image_h, so the image ends at the clip's right edge.
		imgDest.x = imgDest.width-image_h;
		imgDest.width  = image_h;
		
		g.drawImage(imgDest,m_SplashImage,0,0,0);
	}

}
