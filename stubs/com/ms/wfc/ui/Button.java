/* Replacement of WFC's Button (com.ms.wfc.ui) over a Swing button: a click calls its handlers. */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import javax.swing.JButton;

public class Button extends Control
{
  public Button ()
  {
    super(new JButton());
  }

  public void setText (String text)
  {
    ((JButton) comp).setText(text);
  }

  public void addOnClick (EventHandler handler)
  {
    ((JButton) comp).addActionListener(a -> handler.invoke(this, new Event()));
  }
}
