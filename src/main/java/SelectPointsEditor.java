/**
 * Collects three plane points by left clicks for PolyLineProjector.bcadmain, which waits on done.
 * Each click is stored in points[pointNumber] and the status prompt moves on; the third click
 * calls onOk, and right click or Escape calls onCancel. Both end in onExit, which stores result (0
 * for OK, 1 for cancel), calls exit and notifies done so the waiting thread can read points and
 * result. drawCursor draws a crosshair plus rubber-band lines to the points already taken.
 */
class SelectPointsEditor extends Editor
{
    Object  done                  = new Object();
    int               pointNumber          =  0;
    double[][]        points               = null;
    int              result;
    double[] 		one =  new double[3];
    double[]                two =  new double[3];

    //
    // process left button
    //
    void onLButtonDw(int whatKey, double[] point)
    {
      // applyObjectSnap runs before the copy. At pointNumber 0 or 1 the code prompts for the next
      // point and advances. At 2 the last row is filled and onOk ends the editor without
      // advancing, so the index never goes past 2.
      applyObjectSnap(point);
          points[pointNumber][0] = point[0];
          points[pointNumber][1] = point[1];
          points[pointNumber][2] = point[2];
      if (pointNumber == 2)
          {
        onOk();
        return;
        }
          else if (0 == pointNumber)
          {
        setStatusString(bCAD.stringTable.getString(PLProjectorStrings.IDS_SETPOINT_N2));
          }
      else
          {
        setStatusString(bCAD.stringTable.getString(PLProjectorStrings.IDS_SETPOINT_N3));
          }
      pointNumber = pointNumber + 1;
    }

  //
  // editor constructor
  //
  public SelectPointsEditor (long ctxt)
  {
    super(ctxt);
    // Three rows of x,y,z, filled in click order and read by bcadmain after done is notified.
    points = new double[3][3];
  }

  //
  // process right button
  //
  void onRButtonDw(int whatKey, double[] point)
  {
    // cancel editor
    onCancel();
  }

  //
  // process 'ok'
  //
  void onOk()
  {
    onExit(0);
  }

  //
  // process char
  //
  void onChar(char symbol)
  {
    // Character 27 is Escape.
    if (symbol == (char)27)
    {
      onCancel();    // cancel editor
    }
  }

  //
  // initialize editor
  //
  void onInit ()
  {
        setStatusString(bCAD.stringTable.getString(PLProjectorStrings.IDS_SETPOINT_N1));
    setOnKeyboardDlg(1);      // switch on keyboard dialog
  }

  //
  // exit from editor
  //
  void onExit(int result)
  {
    // result is set before the notify, so the waiting thread sees it once wait returns.
    this.result = result;
    exit(result);
    synchronized(done)
    {
      done.notify();
    }
  }

  //
  // cancel editor
  //
  void onCancel()
  {
    onExit(1);
  }

  //
  // draw cursor
  //
  void drawCursor(int screenPointX, int screenPointY)
  {
        Tform viewTform = bCAD.getViewTform( ctxt );
        Tform screenTform = bCAD.getScreenTform( ctxt );
        // Half the size of the small square, the gap the crosshair arms leave around it, and an
        // arm length of 4000 that carries the arms far from the cursor.
        final int disp   =  3;
        final int disp2  =  9;
        final int disp3  =  4000;
        drawLine (screenPointX - disp3, screenPointY,
                    screenPointX - disp2, screenPointY);

        drawLine (screenPointX + disp2, screenPointY,
                    screenPointX + disp3, screenPointY);

        drawLine (screenPointX, screenPointY -  disp3,
                    screenPointX, screenPointY - disp2);

        drawLine(screenPointX, screenPointY + disp2,
                 screenPointX, screenPointY + disp3);

        drawLine(screenPointX + disp, screenPointY -  disp,
                    screenPointX + disp, screenPointY + disp);

        drawLine(screenPointX + disp, screenPointY + disp,
                 screenPointX - disp, screenPointY + disp);

        drawLine(screenPointX - disp, screenPointY + disp,
                 screenPointX - disp, screenPointY - disp);

        drawLine(screenPointX - disp, screenPointY -  disp,
                 screenPointX + disp, screenPointY - disp);

        // Each stored point passes through the view transform and then the screen transform into
        // the one or two buffer. With one point there is one rubber line; with two there are lines
        // from both points plus the segment joining them.
        if (pointNumber == 1)
        {
                viewTform.tform_Vector( one, points[0], false);
                screenTform.tform_Vector( one, one, false);
                drawLine ( (int)one[0], (int)one[1], screenPointX, screenPointY);
        }
        if (pointNumber == 2)
        {
                viewTform.tform_Vector( one, points[0], false);
                screenTform.tform_Vector( one, one, false);
                drawLine ( (int)one[0], (int)one[1], screenPointX, screenPointY);
                viewTform.tform_Vector( two, points[1], false);
                screenTform.tform_Vector( two, two, false);
                drawLine ( (int)two[0], (int)two[1], screenPointX, screenPointY);
                drawLine ( (int)one[0], (int)one[1], (int)two[0], (int)two[1]);
        }
  }
}
