/* Replacement of WFC's component Container (com.ms.wfc.core); MsgBox adds no components to it. */
package com.ms.wfc.core;

public class Container
{
  public void dispose ()
  {
  }
}
