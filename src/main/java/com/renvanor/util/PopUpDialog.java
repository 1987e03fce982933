package com.renvanor.util;

import net.rim.device.api.ui.Field;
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
				Field.FIELD_HCENTER );
		// Add the label field to the manager.
		add( labelField );

		// Create the OK button
		ButtonField btnfldOk = new ButtonField(
			"OK", 
			Field.FIELD_HCENTER | ButtonField.CONSUME_CLICK );
		
		// Add the OK button field to the manager
		add( btnfldOk );

		// Create the Cancel button
		ButtonField btnfldCancel = new ButtonField(
			"Cancel", 
			Field.FIELD_HCENTER | ButtonField.CONSUME_CLICK );
		// Add the Cancel button field to the manager.
		add( btnfldCancel );
	}
}
