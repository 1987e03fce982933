package com.welbetia.ui.remote.search;

import net.rim.device.api.ui.container.MainScreen;

public class SearchHourMin extends MainScreen
{

	public SearchHourMin()
	{
		super(299067162755072L);
	}
	
}
