/*
 * User-facing error texts shared as constants. The invalid-host message uses line breaks to show a
 * sample name and a sample dotted address.
 */
package com.renvanor.util;

public class ErrorMessage {

	static final public String ERR_MSG_CONNECTION_FAILED = "Connection Failed";
	static final public String ERR_MSG_INVALID_DEVICENAME = "Invalid Device Name";
	static final public String ERR_MSG_INVALID_HOSTNAME = "Invalid Host Name \n demo.example \n 192.168.0.1";
	static final public String ERR_MSG_INVALID_PORT = "Invalid Port Number";
	static final public String ERR_MSG_INVALID_USERNAME = "Invalid User Name";
	static final public String ERR_MSG_INVALID_PASSWORD = "Invalid Password";
	static final public String ERR_MSG_INVALID_USERNAME_OR_PASSWORD = "Wrong UserName or Password";
	static final public String ERR_MSG_INVALID_SERVER = "Invalid Server";
	static final public String ERR_MSG_NOT_ACTIVE_NETWORK = "No Activated Network";
}
