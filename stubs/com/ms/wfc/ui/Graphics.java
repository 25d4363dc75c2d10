/* Replacement of WFC's Graphics (com.ms.wfc.ui): measures text in a control's font. */
package com.ms.wfc.ui;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class Graphics
{
  private final FontMetrics fm;

  Graphics (FontMetrics fm)
  {
    this.fm = fm;
  }

  /** Holds no native handle here, so there is nothing to release. */
  public void dispose ()
  {
  }

  public Point getTextSize (String text)
  {
    return new Point(fm.stringWidth(text), fm.getHeight());
  }

  /** flags 16 wraps the text at word breaks within width; otherwise it is one line. */
  public Point getTextSize (String text, int width, int flags)
  {
    if ((flags & 16) == 0) return getTextSize(text);
    int w = 0;
    List<String> lines = wrap(fm, text, width);
    for (String line : lines)
      w = Math.max(w, fm.stringWidth(line));
    return new Point(w, lines.size() * fm.getHeight());
  }

  /** The lines of text broken at spaces so that each fits width; a longer word keeps a line. */
  static List<String> wrap (FontMetrics fm, String text, int width)
  {
    List<String> lines = new ArrayList<>();
    String line = null;
    for (String word : text.split(" "))
    {
      if (line != null && fm.stringWidth(line + " " + word) > width)
      {
        lines.add(line);
        line = null;
      }
      line = line == null ? word : line + " " + word;
    }
    lines.add(line == null ? "" : line);
    return lines;
  }
}
