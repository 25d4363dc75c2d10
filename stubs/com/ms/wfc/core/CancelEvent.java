/* Replacement of WFC's CancelEvent (com.ms.wfc.core): an Event whose handler may cancel it. */
package com.ms.wfc.core;

public class CancelEvent extends Event
{
  public boolean cancel;
}
