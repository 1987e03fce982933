package com.welbetia.ui.remote.search;

import net.rim.device.api.ui.container.MainScreen;

public class SearchCalendar extends MainScreen 
{

	public SearchCalendar()
	{
		super(299067162755072L);
	}
	
}
