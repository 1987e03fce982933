package com.welbetia.ui.help;

import net.rim.device.api.ui.container.MainScreen;

/**
 * Screen with no fields or behavior of its own beyond MainScreen.
 */
public class WelbeTiaHelp extends MainScreen
{

	public WelbeTiaHelp()
	{
		super(299067162755072L);
	}
	
}
