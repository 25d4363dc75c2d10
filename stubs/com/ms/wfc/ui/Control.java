/* Replacement of WFC's Control (com.ms.wfc.ui) over an AWT component, with what MsgBox calls. */
package com.ms.wfc.ui;

import java.awt.Component;

public class Control
{
  protected final Component comp;

  protected Control (Component comp)
  {
    this.comp = comp;
  }

  public void setLocation (Point p)
  {
    comp.setLocation(p.x, p.y);
  }

  public void setLocation (int x, int y)
  {
    comp.setLocation(x, y);
  }

  public Point getLocation ()
  {
    return new Point(comp.getX(), comp.getY());
  }

  public void setSize (Point p)
  {
    comp.setSize(p.x, p.y);
  }

  public void setSize (int width, int height)
  {
    comp.setSize(width, height);
  }

  public Rectangle getBounds ()
  {
    return new Rectangle(comp.getX(), comp.getY(), comp.getWidth(), comp.getHeight());
  }

  public int getHeight ()
  {
    return comp.getHeight();
  }

  public void setVisible (boolean visible)
  {
    comp.setVisible(visible);
  }

  /** Swing moves the focus in the order the controls were added, so the index is not kept. */
  public void setTabIndex (int index)
  {
  }

  public void setTabStop (boolean tabStop)
  {
    comp.setFocusable(tabStop);
  }

  public Graphics createGraphics ()
  {
    return new Graphics(comp.getFontMetrics(comp.getFont()));
  }
}
