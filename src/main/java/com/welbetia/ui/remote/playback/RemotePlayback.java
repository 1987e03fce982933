package com.welbetia.ui.remote.playback;

import net.rim.device.api.ui.container.MainScreen;

public class RemotePlayback extends MainScreen
{

	public RemotePlayback()
	{
		super(299067162755072L);
	}
	
}
