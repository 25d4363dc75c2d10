/*
 * Stand-in of the CAD host: the example that loads and starts the plug-in, not a part of it. It
 * owns the in-memory drawing (held in bCAD), loads the three languages' strings, runs
 * PolyLineProjector.bcadmain on a thread of its own and hands it the user's typed picks and editor
 * events, one command a line (see README.md).
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class Host
{
  static Thread run;

  public static void main (String[] args) throws Exception
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null && !line.trim().equals("quit"))
      command(line);
    System.exit(0);
  }

  /**
   * Waits until the run, if any, has ended or waits for the user: in pickObject, in the active
   * editor (on its done monitor) or in a box among the root windows.
   */
  static void settle () throws InterruptedException
  {
    while (run != null && run.isAlive() && !(run.getState() == Thread.State.WAITING
        && (bCAD.picking || Editor.active != null || !bCAD.rootWindows.isEmpty())))
      Thread.sleep(5);
  }

  static void command (String line) throws Exception
  {
    settle();
    String[] w = line.trim().split("\\s+");
    double[] v = new double[w.length - 1];
    try
    {
      if (!w[0].matches("lang|select|pick|key|move"))
        for (int i = 1; i < w.length; i++) v[i - 1] = Double.parseDouble(w[i]);
      int[] ids = new int[w.length - 1];
      if (w[0].matches("select|pick|key|move"))
        for (int i = 1; i < w.length; i++) ids[i - 1] = Integer.parseInt(w[i]);
      if (w[0].matches("select|pick"))
        for (int id : ids)
          if (id < 1 || id > bCAD.shapes.size()) throw new NumberFormatException("no object " + id);
      Editor editor = Editor.active;
      switch (w[0])
      {
        case "":
          break;
        case "pline":
        case "point":
          if (v.length == 0 || v.length % 3 != 0 || w[0].equals("point") && v.length != 3)
            System.out.println("give x y z for each point");
          else
          {
            bCAD.types.add(w[0].equals("pline") ? 65537 : 1);
            bCAD.shapes.add(v);
            System.out.println(w[0] + " " + bCAD.shapes.size());
          }
          break;
        case "select":
          bCAD.selection = ids.length == 0 ? null : ids;
          break;
        case "lang":
          bCAD.languageID = Integer.parseInt(w[1], 16);
          break;
        case "run":
          if (run != null && run.isAlive())
            System.out.println("a run is going on");
          else
            start();
          break;
        case "pick":
          if (!bCAD.picking)
            System.out.println("nothing asks for a pick");
          else
          {
            bCAD.picking = false;
            bCAD.picks.add(ids);
          }
          break;
        case "click":
        case "rclick":
        case "key":
        case "move":
          if (editor == null)
            System.out.println("no editor is running");
          else if (w[0].equals("click"))
            editor.onLButtonDw(0, Arrays.copyOf(v, 3));
          else if (w[0].equals("rclick"))
            editor.onRButtonDw(0, new double[3]);
          else if (w[0].equals("key"))
            editor.onChar((char) ids[0]);
          else
            editor.drawCursor(ids[0], ids[1]);
          break;
        case "list":
          for (int i = 0; i < bCAD.shapes.size(); i++)
            System.out.println((i + 1) + " type " + bCAD.types.get(i) + ": " + Arrays.toString(bCAD.shapes.get(i)));
          break;
        default:
          System.out.println("unknown command: " + w[0]);
      }
    }
    catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
    {
      System.out.println("bad line: " + line);
    }
  }

  /** Loads the strings as the host does and starts bcadmain on a thread of its own. */
  static void start () throws Exception
  {
    bCAD.stringTable = new StringTable();
    for (String name : new String[] {"PolyLineProjector0409", "PolyLineProjector0410", "PolyLineProjector0419"})
    {
      int id = Integer.parseInt(name.substring(name.length() - 4), 16);
      StringTable.putLang = id & 1023;
      StringTable.putSubLang = id >> 10;
      Class.forName(name).getMethod("init", StringTable.class).invoke(null, bCAD.stringTable);
    }
    run = new Thread(() ->
    {
      new PolyLineProjector().bcadmain(1);
      System.out.println("bcadmain returned");
    });
    run.start();
  }
}
