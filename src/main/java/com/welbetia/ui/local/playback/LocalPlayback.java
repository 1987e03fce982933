package com.welbetia.ui.local.playback;

import net.rim.device.api.ui.container.MainScreen;

public class LocalPlayback extends MainScreen
{

	public LocalPlayback()
	{
		super(299067162755072L);
	}
	
}
