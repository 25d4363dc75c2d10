/*
 * Tests of the plug-in's jobs, run as the host example joins them: typed commands through Host,
 * the real PolyLineProjector, SelectPointsEditor, StringTable and MsgBox on the stand-ins.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in through Host's typed commands and checks what it prints into out and what it
 * leaves in bCAD's static drawing. reset clears that shared state before each test, and runEnded
 * closes every window and requires the bcadmain thread to have ended. host feeds the lines one at
 * a time and waits until the run ends or waits for the user again. box, label, buttons and press
 * find the active modal dialog and work its controls. MsgBox.show blocks until its box closes, so
 * the MsgBox tests call it from another thread through CompletableFuture.
 */
class PolyLineProjectorTest
{
  /**
   * Shared by every test: reset routes System.out into it, and host and answer empty it first, so
   * each of their results holds only that call's output.
   */
  static final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @BeforeEach
  void reset ()
  {
    // bCAD's drawing, selection, language and window set are static, so without this a test would
    // see the shapes and windows left by the one before it.
    bCAD.types.clear();
    bCAD.shapes.clear();
    bCAD.selection = null;
    bCAD.languageID = 0x0409;
    bCAD.rootWindows.clear();
    TopWindow.present = false;
    // Autoflush pushes each println into out at once, so the output is complete as soon as settle
    // returns.
    System.setOut(new PrintStream(out, true, UTF_8));
  }

  @AfterEach
  void runEnded () throws Exception
  {
    // A box left open by a failed test would answer the next test's box().
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    // Waits at most 10 s, so a run still blocked in pickObject, an editor or a box fails the
    // assertion below instead of hanging later tests.
    if (Host.run != null) Host.run.join(10000);
    assertFalse(Host.run != null && Host.run.isAlive(), "bcadmain still runs");
  }

  /** Types the lines into the host example and returns what it prints until it waits again. */
  static String host (String... lines) throws Exception
  {
    out.reset();
    for (String line : lines) Host.command(line);
    Host.settle();
    return out.toString(UTF_8);
  }

  static JDialog box () throws Exception
  {
    // Polls every 10 ms, up to 1000 times (about 10 s), for a showing and active JDialog, because
    // the box is opened by another thread.
    for (int i = 0; i < 1000; i++, Thread.sleep(10))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && w.isActive()) return (JDialog) w;
    throw new AssertionError("no box opened");
  }

  static String label (JDialog box)
  {
    // Gives the first JLabel's text, or null when the box has no label.
    for (Component c : box.getContentPane().getComponents())
      if (c instanceof JLabel) return ((JLabel) c).getText();
    return null;
  }

  static String buttons (JDialog box)
  {
    // Joins the visible buttons' texts in the order they were added, each followed by a space that
    // trim removes from the end, for example "Yes No".
    String shown = "";
    for (Component c : box.getContentPane().getComponents())
      if (c instanceof AbstractButton && c.isVisible()) shown += ((AbstractButton) c).getText() + " ";
    return shown.trim();
  }

  static void press (JDialog box, String text) throws Exception
  {
    // Clicks on the event thread and waits for the handler to finish; a text that no button shows
    // clicks nothing.
    for (Component c : box.getContentPane().getComponents())
      if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text))
        SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
  }

  @Test
  void projectsSelectedPolyLinesOntoThePlaneOfThreeClicks () throws Exception
  {
    // Two polylines and a point, all selected, so the point's id 3 must be skipped and left as it
    // is.
    host("pline 0 0 0 1 1 1 2 0 5", "pline 3 -1 2 4 4 4", "point 7 7 7", "select 1 2 3", "run");
    // The clicks lie on the tilted plane -x - 2y + z = 1.
    assertTrue(host("click 0 0 1", "click 1 0 2", "click 0 1 3").contains("bcadmain returned"));
    // Three old objects plus one projected polyline for each of the two polylines; the point adds
    // none.
    assertEquals(5, bCAD.shapes.size());
    assertArrayEquals(new double[] {7, 7, 7}, bCAD.shapes.get(2));
    for (int k = 0; k < 2; k++)
    {
      double[] old = bCAD.shapes.get(k), projected = bCAD.shapes.get(k + 3);
      assertEquals(65537, bCAD.types.get(k + 3));
      assertEquals(old.length, projected.length);
      for (int i = 0; i < old.length; i += 3)
      {
        // Orthogonal projection onto n·p = 1 with n = (-1, -2, 1) and |n|² = 6: p' = p - t·n,
        // where t = (n·p - 1) / 6. For (0,0,0), t = -1/6 gives (-1/6, -1/3, 1/6), which lies on
        // the plane.
        double t = (-old[i] - 2 * old[i + 1] + old[i + 2] - 1) / 6;
        assertEquals(old[i] + t, projected[i], 1e-9);
        assertEquals(old[i + 1] + 2 * t, projected[i + 1], 1e-9);
        assertEquals(old[i + 2] - t, projected[i + 2], 1e-9);
      }
    }
    // p1 - p0 along the X axis: the plane y = z.
    host("select 1", "run", "click 0 0 0", "click 1 0 0", "click 0 1 1");
    // Projecting onto y = z averages y and z, so (2,0,5) goes to (2, 2.5, 2.5) and the other two
    // vertices are already on the plane.
    assertArrayEquals(new double[] {0, 0, 0, 1, 1, 1, 2, 2.5, 2.5}, bCAD.shapes.get(5), 1e-9);
  }

  @Test
  void picksPolyLinesWhenNoneIsSelected () throws Exception
  {
    host("pline 0 0 0 1 1 1", "point 7 7 7", "lang 410");
    // No selection, so bcadmain asks through pickObject, which prints the prompt and waits.
    assertTrue(host("run").contains("seleziona la polilinea da proiettare"));
    // pickObject keeps only ids of the asked type, so the point's id 2 is dropped; the three
    // clicks give the plane z = 0, and (1,1,1) goes to (1,1,0).
    host("pick 1 2", "click 0 0 0", "click 0 1 0", "click 1 0 0");
    assertEquals(3, bCAD.shapes.size());
    assertArrayEquals(new double[] {0, 0, 0, 1, 1, 0}, bCAD.shapes.get(2), 1e-9);
    // A selection without polylines asks too; an empty pick ends the command.
    assertTrue(host("select 2", "run").contains("seleziona la polilinea"));
    // An empty pick makes pickObject return null, and bcadmain returns without drawing anything.
    assertTrue(host("pick").contains("bcadmain returned"));
    assertEquals(3, bCAD.shapes.size());
  }

  @Test
  void rightClickAndEscapeCancel () throws Exception
  {
    host("pline 0 0 0 1 1 1", "select 1", "run");
    assertTrue(host("click 0 0 1", "rclick").contains("bcadmain returned"));
    host("run");
    // 27 is the escape character, handed to the editor's onChar.
    assertTrue(host("click 0 0 1", "click 1 0 2", "key 27").contains("bcadmain returned"));
    assertEquals(1, bCAD.shapes.size());
  }

  @Test
  void badPointsShowTheErrorBox () throws Exception
  {
    host("pline 0 0 0 1 1 1", "select 1", "lang 410", "run");
    for (String[] clicks : new String[][] {{"click 0 0 0", "click 1 1 1", "click 2 2 2"},
        {"click 1 2 3", "click 1 2 3", "click 5 0 0"}})
    {
      // The first set of clicks uses the run started above; the join at the end of each pass ends
      // that run, so the next set needs a new one.
      if (Host.run.getState() == Thread.State.TERMINATED) host("run");
      host(clicks);
      JDialog box = box();
      assertEquals("Errore", box.getTitle());
      assertEquals("posizionamento dei punti non valido. Non \u00e8 possibile costruire il piano", label(box));
      press(box, "OK");
      // bcadmain returns only once OK has closed the box, and it has drawn nothing.
      Host.run.join(10000);
      assertEquals(1, bCAD.shapes.size());
    }
  }

  @Test
  void editorPromptsAndDrawsTheCursor () throws Exception
  {
    host("pline 0 0 0 1 1 1", "select 1");
    assertTrue(host("run").endsWith("set plane points:   point N 1\n"));
    assertEquals(8, host("move 100 100").split("\n").length);
    assertTrue(host("click 10 20 0").contains("point N 2"));
    String lines = host("move 100 100");
    assertEquals(9, lines.split("\n").length);
    assertTrue(lines.endsWith("line 10 20 100 100\n"));
    assertTrue(host("click 30 40 0").contains("point N 3"));
    lines = host("move 100 100");
    assertEquals(11, lines.split("\n").length);
    assertTrue(lines.endsWith("line 10 20 100 100\nline 30 40 100 100\nline 10 20 30 40\n"));
    // Escape ends the editor, so runEnded finds the run over.
    host("key 27");
  }

  /**
   * Calls MsgBox.show off the test thread, since it blocks until a button closes the box. A null
   * message or title shows as empty text, and after closing, the flag must be cleared and no root
   * window left registered.
   */
  static int answer (String msg, String title, int style, String shown, String pressed) throws Exception
  {
    out.reset();
    CompletableFuture<Integer> result = CompletableFuture.supplyAsync(() -> MsgBox.show(msg, title, style));
    JDialog box = box();
    assertEquals(shown, buttons(box));
    assertEquals(msg == null ? "" : msg, label(box));
    assertEquals(title == null ? "" : title, box.getTitle());
    press(box, pressed);
    int r = result.get();
    assertFalse(TopWindow.present);
    assertTrue(bCAD.rootWindows.isEmpty());
    return r;
  }

  @Test
  void msgBoxAnswersAndRegistersItsWindowOnce () throws Exception
  {
    String msg = "a message long enough to wrap in the box ".repeat(20);
    CompletableFuture<Integer> result = CompletableFuture.supplyAsync(() -> MsgBox.show(msg, "title", 0));
    JDialog box = box();
    for (Component c : box.getContentPane().getComponents())
      if (c instanceof JLabel) assertTrue(c.getHeight() > 2 * c.getFontMetrics(c.getFont()).getHeight());
    press(box, "OK");
    assertEquals(1, result.get());
    // One line is printed when the box registers its window and one when it unregisters it, so
    // exactly two mean it registered once.
    assertEquals(2, out.toString(UTF_8).split("root windows: ").length - 1);
    assertTrue(out.toString(UTF_8).endsWith("root windows: []\n"));
    assertEquals(6, answer("sure?", "t", MsgBox.YESNO_STYLE, "Yes No", "Yes"));
    assertEquals(7, answer("sure?", "t", MsgBox.YESNO_STYLE, "Yes No", "No"));
    // A style of 5 still shows only OK.
    assertEquals(1, answer(null, null, 5, "OK", "OK"));
    // Another window holds the flag: the box neither registers nor clears it.
    TopWindow.present = true;
    out.reset();
    result = CompletableFuture.supplyAsync(() -> MsgBox.show(msg));
    press(box(), "OK");
    assertEquals(1, result.get());
    assertTrue(TopWindow.present);
    assertEquals("", out.toString(UTF_8));
  }

  @Test
  void stringTableFallsBackToEnglishThenNeutral () throws Exception
  {
    host("pline 0 0 0 1 1 1", "lang 419");
    assertTrue(host("run").contains("выберите ломаные для проецирования"));
    host("pick");
    StringTable t = bCAD.stringTable;
    // Host.start splits 0x0410 into language 0x10 and sublanguage 1 (0x410 & 1023, 0x410 >> 10).
    // The strings loaded there also answer sublanguage 2 until putString gives that sublanguage
    // its own.
    assertEquals("Errore", t.getString(0x10, 1, 0));
    assertEquals("Errore", t.getString(0x10, 2, 0));
    t.putString(0x10, 2, 0, "Errore svizzero");
    assertEquals("Errore svizzero", t.getString(0x10, 2, 0));
    // Language 0x07 was not loaded, so the answer comes from the strings loaded for 0x0409.
    assertEquals("Error", t.getString(0x07, 1, 0));
    t.putString(0, 1, 9, "neutral");
    assertEquals("neutral", t.getString(0x07, 1, 9));
    // An id found in no table gives the text <null>, not null.
    assertEquals("<null>", t.getString(0x07, 1, 10));
  }

  @Test
  void versionIsThePlugInsDate ()
  {
    assertEquals(0x19981119, new PolyLineProjector().getVersion());
  }

  static boolean collinear (double... p)
  {
    // Builds three x,y,z points from nine numbers and returns testPoints' answer, which the test
    // below expects to be true for collinear points.
    return new PolyLineProjector().testPoints(new double[][] {{p[0], p[1], p[2]}, {p[3], p[4], p[5]}, {p[6], p[7], p[8]}});
  }

  @Test
  void testPointsHandlesEachZeroComponent ()
  {
    // Each pair below takes p1 - p0 with a different set of zero components: none, z, y, y and z,
    // x, x and z, then x and y. Each collinear triple is followed by a near one that is not
    // collinear.
    assertTrue(collinear(0, 0, 0, 1, 2, 3, 2, 4, 6));
    assertFalse(collinear(0, 0, 0, 1, 2, 3, 2, 4, 7));
    assertTrue(collinear(0, 0, 0, 1, 2, 0, 2, 4, 0));
    assertFalse(collinear(0, 0, 0, 1, 2, 0, 2, 4, 1));
    assertTrue(collinear(0, 0, 0, 1, 0, 3, 2, 0, 6));
    assertFalse(collinear(0, 0, 0, 1, 0, 3, 2, 1, 6));
    assertTrue(collinear(0, 0, 0, 1, 0, 0, 5, 0, 0));
    assertFalse(collinear(0, 0, 0, 1, 0, 0, 5, 0, 1));
    assertTrue(collinear(0, 0, 0, 0, 2, 3, 0, 4, 6));
    assertFalse(collinear(0, 0, 0, 0, 2, 3, 1, 4, 6));
    assertTrue(collinear(0, 0, 0, 0, 2, 0, 0, 5, 0));
    assertFalse(collinear(0, 0, 0, 0, 2, 0, 0, 5, 1));
    assertTrue(collinear(0, 0, 0, 0, 0, 3, 0, 0, 7));
    assertFalse(collinear(0, 0, 0, 0, 0, 3, 1, 0, 7));
    // A repeated first point with a third point elsewhere is not reported by testPoints.
    assertFalse(collinear(1, 1, 1, 1, 1, 1, 5, 0, 0));
  }
}
