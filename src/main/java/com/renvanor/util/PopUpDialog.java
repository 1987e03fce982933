package com.renvanor.util;

import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class PopUpDialog extends PopupScreen {
	
	public PopUpDialog()
	{
		super(new VerticalFieldManager());
		 
		// Create a label with a simple string
		LabelField labelField = 
			new LabelField(
				"Popup Screen", 
				12884901888L );
		// Add the label field to the manager.
		add( labelField );

		// Create the OK button
		ButtonField btnfldOk = new ButtonField(
			"OK", 
			12884967424L );
		
		// Add the OK button field to the manager
		add( btnfldOk );

		// Create the Cancel button
		ButtonField btnfldCancel = new ButtonField(
			"Cancel", 
			12884967424L );
		// Add the Cancel button field to the manager.
		add( btnfldCancel );
	}
}
