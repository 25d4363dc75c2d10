/*
 * Stand-in of the CAD host's interactive editor base class, not a part of the plug-in. runEditor
 * makes it the active editor; Host.java hands the user's clicks, keys and mouse moves to it, and
 * what it would show on screen is printed.
 */
public class Editor
{
  static volatile Editor active;
  protected long ctxt;
  int keyboardDlg;

  public Editor (long ctxt)
  {
    this.ctxt = ctxt;
  }

  public void runEditor ()
  {
    active = this;
    onInit();
  }

  void onInit () {}
  void onLButtonDw (int whatKey, double[] point) {}
  void onRButtonDw (int whatKey, double[] point) {}
  void onChar (char symbol) {}
  void drawCursor (int screenPointX, int screenPointY) {}

  public void exit (int result)
  {
    active = null;
  }

  public void setStatusString (String status)
  {
    System.out.println(status);
  }

  public void drawLine (int x1, int y1, int x2, int y2)
  {
    System.out.println("line " + x1 + " " + y1 + " " + x2 + " " + y2);
  }

  /** No snap modes in the stand-in: the point stays as it is. */
  public void applyObjectSnap (double[] point) {}

  public void setOnKeyboardDlg (int on)
  {
    keyboardDlg = on;
  }
}
