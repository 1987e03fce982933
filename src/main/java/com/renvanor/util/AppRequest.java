/*
 * Builds the text of one request at a time for the relay server: a PTZ command, a live JPEG frame
 * or device information. Each setter overwrites m_FullRequest, and getRequest returns whatever the
 * last setter left. The request is an "AVSERVER: " line naming a CGI path and a query string, and
 * it ends with a blank line. User names and passwords go through encode so that reserved
 * characters stay inside their values. Host and port are inserted as given.
 */
package com.renvanor.util;

import java.io.UnsupportedEncodingException;

public class AppRequest {
	
	public static final String PTZ_REQUEST_SERVER = "/blackberry_dvr_ptz.cgi";		
	public static final String JPEG_REQUEST_SERVER_LIVE_CIF = "/blackberry_dvr_jpeg.cgi";		
	public static final String INFO_REQUEST_SERVER = "/blackberry_dvr_info.cgi";	
	
	public static boolean VIA_SERVER = true; 
	 
	String m_FullRequest=null;  

	static public String UP;
	static public String RIGHT_UP;
	static public String RIGHT;
	static public String RIGHT_DOWN;
	static public String DOWN;
	static public String LEFT_DOWN;
	static public String LEFT;
	static public String LEFT_UP;
	static public String STOP;
	
	
	String m_HttpHost = null;	
	String m_CMSID = null;		
	String m_Auth = null;
	

	static
	{
		VIA_SERVER = true; 
		
		UP="Up";
		RIGHT_UP="RightUp";
		RIGHT="Right";
		RIGHT_DOWN="RightDown";
		DOWN="Down"; 
		LEFT_DOWN="LeftDown";
		LEFT="Left"; 
		LEFT_UP="LeftUp"; 
		STOP="Stop"; 
		
	}
	/**
	 * VIA_SERVER is static, so this constructor changes the mode for every instance. It also
	 * changes the mode for requests that other instances have not built yet.
	 */
	public AppRequest(boolean theViaServer)
	{
		VIA_SERVER = theViaServer;
	}	
	public String getRequest()
	{
		return m_FullRequest;
	}
	
	/**
	 * A query value with every byte but letters, digits and "-._~" written as %XX, so an '&',
	 * '=' or ' ' in a user name or password stays part of the value.
	 */
	static String encode(String value)
	{
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		StringBuffer encoded = new StringBuffer();
		for(int i = 0; i < bytes.length; i++)
		{
			// The byte is masked because Java bytes are signed. The UTF-8 byte 0xC3 would
			// otherwise be -61; masked it is 195 and gives "%C3". A space (0x20) gives "%20" and
			// '&' (0x26) gives "%26", so "a b&c" becomes "a%20b%26c".
			int c = bytes[i] & 0xFF;
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0)
				encoded.append((char)c);
			else
				encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
		}
		return encoded.toString();
	}
	
	
	
	/**
	 * Builds the request whether or not VIA_SERVER is set. The channel is written in decimal here,
	 * so 26 gives "Channel=26", unlike the hex used by the live request.
	 */
	public void setPTZRequest(String cmd, int videoChannelbit, int speed, String customcmd, String host, String port, String username, String password)
	{
		m_FullRequest = "AVSERVER: ";
		m_FullRequest = m_FullRequest + PTZ_REQUEST_SERVER;

		m_FullRequest = m_FullRequest + "?";	
		
		m_FullRequest = m_FullRequest +"Channel="+ videoChannelbit;
		m_FullRequest = m_FullRequest + "&" ;
		m_FullRequest = m_FullRequest +"Speed="+ speed;
		m_FullRequest = m_FullRequest + "&" ;
		m_FullRequest = m_FullRequest +"HostName="+ host;
		m_FullRequest = m_FullRequest + "&" ;
		m_FullRequest = m_FullRequest +"Port="+ port;
		m_FullRequest = m_FullRequest + "&" ;				
		m_FullRequest = m_FullRequest +"UserName="+ encode(username);
		m_FullRequest = m_FullRequest + "&" ;
		m_FullRequest = m_FullRequest +"Password="+ encode(password);		
		// The trailing CRLF pair closes the request with an empty line, after a single space that
		// follows the last value.
		m_FullRequest = m_FullRequest +" \r\n\r\n" ;		
	}
	
	public void setLiveRequestJpeg(int videoChannelBit, int audioChannelBit, String customcmd, String host, String port, String username, String password, int screenWidth, int screenHeight)
	{
		// When VIA_SERVER is false, the request is left null and getRequest then returns null.
		m_FullRequest = null;
		if(VIA_SERVER == true)
		{
			m_FullRequest = "AVSERVER: ";
			m_FullRequest = m_FullRequest + JPEG_REQUEST_SERVER_LIVE_CIF;
			m_FullRequest = m_FullRequest + "?";
			// Channel and audio masks are written in lowercase hex without padding: 5 gives "5"
			// and 26 gives "1a".
			m_FullRequest = m_FullRequest +"Channel="+ Integer.toHexString(videoChannelBit);
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Audio="+ Integer.toHexString(audioChannelBit);
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"HostName="+ host;
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Port="+ port;
			m_FullRequest = m_FullRequest + "&" ;				
			m_FullRequest = m_FullRequest +"UserName="+ encode(username);
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Password="+ encode(password);	
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Height=" + screenHeight;
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Width="+ screenWidth;	
			m_FullRequest = m_FullRequest +" \r\n\r\n" ;		
		}
	}	
	
	/**
	 * Sends only the connection and login fields. When VIA_SERVER is false, the request stays null
	 * as it does for the live request.
	 */
	public void setDeviceInfo(String host, String port, String username, String password)
	{
		m_FullRequest = null;
		if(VIA_SERVER == true)
		{
			m_FullRequest = "AVSERVER: ";
			m_FullRequest = m_FullRequest + INFO_REQUEST_SERVER;
			m_FullRequest = m_FullRequest + "?";			
			m_FullRequest = m_FullRequest +"HostName="+ host;
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Port="+ port;
			m_FullRequest = m_FullRequest + "&" ;				
			m_FullRequest = m_FullRequest +"UserName="+ encode(username);
			m_FullRequest = m_FullRequest + "&" ;
			m_FullRequest = m_FullRequest +"Password="+ encode(password);	
			m_FullRequest = m_FullRequest +" \r\n\r\n" ;
		}
	}	
	
}
