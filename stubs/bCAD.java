/*
 * Stand-in of the CAD host's plug-in base class, not a part of the plug-in. The host's drawing is
 * held here in memory: object types and x,y,z shapes, id = index + 1. Host.java fills it from typed
 * commands and answers pickObject.
 */
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class bCAD
{
  public static StringTable stringTable;
  /** The host's language id, set by the host example's lang command. */
  static int languageID = 0x0409;
  static final Set<Integer> rootWindows = new HashSet<>();
  static final Vector<Integer> types = new Vector<>();
  static final Vector<double[]> shapes = new Vector<>();
  static int[] selection;
  /** True while pickObject waits for the user's answer, which arrives in picks. */
  static volatile boolean picking;
  static final LinkedBlockingQueue<int[]> picks = new LinkedBlockingQueue<>();
  /** The transform that createPLine applies; unset until setTformIdentity. */
  static final Tform current = new Tform();

  public static int getLanguageID ()
  {
    return languageID;
  }

  public static synchronized void registerRootWindow (int handle)
  {
    rootWindows.add(handle);
    System.out.println("root windows: " + rootWindows);
  }

  public static synchronized void unregisterRootWindow (int handle)
  {
    rootWindows.remove(handle);
    System.out.println("root windows: " + rootWindows);
  }

  public static Tform getViewTform (long ctxt)
  {
    Tform t = new Tform();
    t.identity();
    return t;
  }

  public static Tform getScreenTform (long ctxt)
  {
    return getViewTform(ctxt);
  }

  public int[] getSelectedObjects (long ctxt)
  {
    return selection;
  }

  public int getObjectType (long ctxt, int id)
  {
    return types.get(id - 1);
  }

  public int[] pickObject (long ctxt, String prompt, boolean multiple, int type, double[] pickPoint)
  {
    System.out.println(prompt);
    picking = true;
    int[] ids;
    try
    {
      ids = picks.take();
    }
    catch (InterruptedException e)
    {
      return null;
    }
    int n = 0;
    for (int id : ids)
      if (getObjectType(ctxt, id) == type) ids[n++] = id;
    return n == 0 ? null : java.util.Arrays.copyOf(ids, n);
  }

  public void setTformIdentity (long ctxt)
  {
    current.identity();
  }

  public double[] getObjectShape (long ctxt, int id)
  {
    return shapes.get(id - 1).clone();
  }

  public void createPLine (long ctxt, double[] shape)
  {
    double[] s = shape.clone();
    double[] v = new double[3];
    for (int i = 0; i < s.length; i += 3)
    {
      System.arraycopy(s, i, v, 0, 3);
      current.tform_Vector(v, v, false);
      System.arraycopy(v, 0, s, i, 3);
    }
    types.add(65537);
    shapes.add(s);
  }

  public abstract void bcadmain (long context);

  public abstract long getVersion ();
}
