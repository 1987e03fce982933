package com.welbetia.ui.local.playback;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.MainScreen;

/**
 * An empty screen that scrolls vertically and shows a vertical scrollbar.
 */
public class LocalPlayback extends MainScreen
{

	public LocalPlayback()
	{
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR);
	}
	
}
