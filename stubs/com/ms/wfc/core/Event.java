/* Replacement of WFC's Event (com.ms.wfc.core), with only what MsgBox calls. */
package com.ms.wfc.core;

public class Event
{
}
