package com.welbetia.ui.local.Search;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.MainScreen;

/**
 * An empty screen that scrolls vertically and shows a vertical scrollbar.
 */
public class SearchHourMin extends MainScreen
{

	public SearchHourMin()
	{
		super(Manager.VERTICAL_SCROLL | Manager.VERTICAL_SCROLLBAR);
	}
	
}
