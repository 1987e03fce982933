/*
 * An empty screen that scrolls vertically and shows a vertical scrollbar.
 */
package com.welbetia.ui.help;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.MainScreen;

public class WelbeTiaHelp extends MainScreen
{

	public WelbeTiaHelp()
	{
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR);
	}
	
}
