/*
 * Replacement of WFC's Form (com.ms.wfc.ui) over a Swing JDialog, with what MsgBox calls. showDialog
 * shows it modal and blocks until setDialogResult or the close box closes it; onClosing may cancel
 * that.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;

public class Form extends Control
{
  private static int handles;
  private final int handle = ++handles;
  private final JDialog dialog;
  private int dialogResult;

  public Form ()
  {
    super(new JDialog((java.awt.Frame) null, true));
    dialog = (JDialog) comp;
    dialog.getContentPane().setLayout(null);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowActivated (WindowEvent e)
      {
        onActivate(new Event());
      }

      public void windowClosing (WindowEvent e)
      {
        close(2);
      }
    });
  }

  public void setText (String text)
  {
    dialog.setTitle(text);
  }

  public Rectangle getClientRect ()
  {
    Insets i = dialog.getInsets();
    return new Rectangle(0, 0, dialog.getWidth() - i.left - i.right, dialog.getHeight() - i.top - i.bottom);
  }

  public void setClientSize (Point p)
  {
    Insets i = dialog.getInsets();
    dialog.setSize(p.x + i.left + i.right, p.y + i.top + i.bottom);
  }

  /** Every border style gives a fixed dialog border here. */
  public void setBorderStyle (int style)
  {
    dialog.setResizable(false);
  }

  /** The form stays where setLocation puts it. */
  public void setStartPosition (int position)
  {
  }

  /** Controls keep the sizes they are given; nothing is scaled. */
  public void setAutoScaleBaseSize (Point size)
  {
  }

  public void setNewControls (Control[] controls)
  {
    for (Control c : controls)
      dialog.getContentPane().add(c.comp);
  }

  public int getHandle ()
  {
    return handle;
  }

  public int showDialog ()
  {
    dialog.setVisible(true);
    return dialogResult;
  }

  public void setDialogResult (int result)
  {
    close(result);
  }

  private void close (int result)
  {
    CancelEvent ce = new CancelEvent();
    onClosing(ce);
    if (ce.cancel) return;
    dialogResult = result;
    dialog.setVisible(false);
  }

  protected void onActivate (Event e)
  {
  }

  protected void onClosing (CancelEvent e)
  {
  }

  public void dispose ()
  {
    dialog.dispose();
  }
}
