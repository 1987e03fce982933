package com.renvanor.util;

import java.util.Vector;

public class CMSString {

	/**
	 * Cuts the text at every delimiter. Empty pieces are kept, and the text after the last
	 * delimiter is the last piece.
	 */
	public static String[] split(String text, String delimiter)
	{
		Vector pieces = new Vector();
		int start = 0;
		int end = text.indexOf(delimiter);
		while( end >= 0 )
		{
			pieces.addElement(text.substring(start, end));
			start = end + delimiter.length();
			end = text.indexOf(delimiter, start);
		}
		pieces.addElement(text.substring(start));

		String[] token = new String[pieces.size()];
		pieces.copyInto(token);
		return token;
	}
}
