package com.welbetia.ui.remote.playback;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.MainScreen;

/**
 * An empty screen that scrolls vertically and shows a vertical scrollbar.
 */
public class RemotePlayback extends MainScreen
{

	public RemotePlayback()
	{
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR);
	}
	
}
