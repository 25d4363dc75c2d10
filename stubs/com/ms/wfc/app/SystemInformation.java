/* Replacement of WFC's SystemInformation (com.ms.wfc.app) on AWT, with only what MsgBox calls. */
package com.ms.wfc.app;

import com.ms.wfc.ui.Rectangle;
import java.awt.GraphicsEnvironment;

public class SystemInformation
{
  /** The screen's usable area. */
  public static Rectangle getWorkingArea ()
  {
    java.awt.Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    return new Rectangle(r.x, r.y, r.width, r.height);
  }
}
