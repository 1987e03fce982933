/*
 * Declares an empty class in the manager package, with no members.
 */
package com.renvanor.manager;

public class WelbeTiaManager 
{

}
