/* Replacement of WFC's Label (com.ms.wfc.ui): draws its text wrapped as Graphics measures it. */
package com.ms.wfc.ui;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class Label extends Control
{
  public Label ()
  {
    super(new JLabel()
    {
      protected void paintComponent (java.awt.Graphics g)
      {
        java.awt.FontMetrics fm = g.getFontMetrics(getFont());
        int y = fm.getAscent();
        for (String line : Graphics.wrap(fm, getText(), getWidth()))
        {
          g.drawString(line, 0, y);
          y += fm.getHeight();
        }
      }
    });
    comp.setFont(UIManager.getFont("Label.font"));
  }

  public void setText (String text)
  {
    ((JLabel) comp).setText(text);
  }
}
