/*
 * Lets the UI receive incoming data and status, in blocking and non-blocking forms, with negative
 * STATUS_ codes for failures.
 */
package com.renvanor.util;

public interface UiCallback 
{
	public static final int STATUS_CONNECTION_FAIL = -1;
	public static final int STATUS_SEND_FAILED = -2;
	public static final int STATUS_RECIEVE_FAILED = -3;
	public int CallbackNonBlockForData(byte[] data, int length);			
	public int CallbackNonBlockForStatus(int statusbits);
	public int CallbackBlockForData(byte[] data, int length);			
	public int CallbackBlockForStatus(int statusbits);	
}
