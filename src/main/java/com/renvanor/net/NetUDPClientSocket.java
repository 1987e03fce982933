/*
 * Declares an empty class in the net package, with no members.
 */
package com.renvanor.net;

public class NetUDPClientSocket {

}
