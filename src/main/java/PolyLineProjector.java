/**
 * Projects polylines onto a plane given by three picked points and passes each flattened shape to
 * createPLine. bcadmain stores the context in ctxt for all later calls. It takes the selected
 * polylines or asks the user to pick them, then runs SelectPointsEditor and blocks on its done
 * monitor until the editor exits. If testPoints finds the three points collinear, an error box is
 * shown; otherwise toProject_byTransformation changes each shape in place. CMP is the tolerance
 * comparison used by testPoints and toProject_byEquation.
 */
public class PolyLineProjector extends bCAD
{
  long ctxt;
  /**
   * Absolute tolerance for CMP, applied unscaled, including to the ratios compared in testPoints.
   */
  private final double toler = 1e-14;

  /**
   * Returns the selected objects whose type matches the polyline code, in selection order. It
   * returns null when nothing is selected or nothing matches. The first pass counts matches to
   * size the array exactly; the second pass fills it.
   */
  int[] tryToGetPLines ()
  {
    int polyLineType = 65537;
    int [] selectedObjects;
    int [] objectsToProject;
    int  numberOfPLines, i;
    numberOfPLines = 0;
    selectedObjects = null;
    objectsToProject = null;
    selectedObjects = getSelectedObjects( ctxt );
    if (selectedObjects == null)
    {
      return null;
    }
    else
    {
      for (i = 0; i < selectedObjects.length; i++)
      {
        if (getObjectType(ctxt, selectedObjects[i]) == polyLineType)
        { 
          numberOfPLines = numberOfPLines + 1;
        }
      }
      if (numberOfPLines == 0) return null;
      objectsToProject =  new int[numberOfPLines];
      numberOfPLines = 0;
      for (i = 0; i < selectedObjects.length; i++)
      {
        if (getObjectType(ctxt, selectedObjects[i]) == polyLineType)
        { 
          objectsToProject[numberOfPLines] = selectedObjects[i];
          numberOfPLines = numberOfPLines + 1;
        }
      }
      return objectsToProject;
    }

  }

  public long getVersion ()
  {
    return 0x19981119;
  }

  /**
   * Moves each x,y,z triple of objectShape in place to its perpendicular foot on the plane
   * A·x+B·y+C·z+D=0. A, B and C are the components of (p1−p0)×(p2−p0), and D is minus the
   * determinant of the matrix whose rows are the three points.
   */
  void toProject_byEquation  (double[] objectShape, double[][] points)
  {
    double    x,y,z;
    double    A, B, C, D;
    int i, n;
    A = points[0][1]*points[1][2] + 
        points[2][1]*points[0][2] +
        points[1][1]*points[2][2] - points[2][1]*points[1][2] - 
        points[1][1]*points[0][2] - points[0][1]*points[2][2];
    B = points[1][0]*points[0][2] + points[0][0]*points[2][2] +
        points[2][0]*points[1][2] - points[1][0]*points[2][2] -
        points[0][0]*points[1][2] - points[2][0]*points[0][2];
    C = points[0][0]*points[1][1] + points[2][0]*points[0][1] +
        points[1][0]*points[2][1] - points[2][0]*points[1][1] -
        points[1][0]*points[0][1] - points[0][0]*points[2][1];
    D = -(points[0][0]*points[1][1]*points[2][2] + 
        points[2][0]*points[0][1]*points[1][2] +
        points[1][0]*points[2][1]*points[0][2] -
        points[2][0]*points[1][1]*points[0][2] - 
        points[1][0]*points[0][1]*points[2][2] - 
        points[0][0]*points[2][1]*points[1][2]);
    // Branches on which of A, B and C are zero within toler, so no division uses a zero
    // coefficient. When two of them are zero, the loop only sets one coordinate of each vertex to
    // the plane's offset along that axis.
    n = objectShape.length;
    if (CMP(A, 0.0) == false)
    {
      if (CMP(B, 0.0) == false)
      {
        if (CMP(C, 0.0) == false)
        {
              for (i = 0; i < n; i = i+3)
              {
                    // Multiplied through by A, this is x0 − A·(A·x0+B·y0+C·z0+D)/(A²+B²+C²). The
                    // next line gets y along the normal direction, and z comes from the plane
                    // equation.
                    x = ((B*B)*objectShape[i+0] / A + 
                        (C*C)*objectShape[i+0] /A -
                        C*objectShape[i+2] - B*objectShape[i+1] - D) / ((C*C)/A + (B*B)/A + A);
                    y = B * (x-objectShape[i+0]) / A + objectShape[i+1];
                    z = ( -A * x - B * y  - D ) / C;
                    objectShape[i + 0] = x;
                    objectShape[i + 1] = y;
                    objectShape[i + 2] = z;
              }
        } else
        {
              for (i = 0; i < n; i = i+3)
              {
                x = ( B*B*objectShape[i+0]/A - D - B * objectShape[i+1] )
                                                / ( (B*B)/A + A);
                   y = ( -A * x - D ) / B;
                   objectShape[i + 0] = x;
                   objectShape[i + 1] = y;
            }
        }
      } else
      {
        if (CMP(C, 0.0) == false)
        {
              for (i = 0; i < n; i = i+3)
              {
                x = ( C*C*objectShape[i+0]/A - D -  C * objectShape[i+2] )
                                            / ( (C*C)/A + A);
                 z = ( -A * x - D ) / C;
                 objectShape[i + 0] = x;
                 objectShape[i + 2] = z;
              }
        } else
        {
              for (i = 0; i < n; i = i+3)
              {
                objectShape[i + 0] = -D / A;
              }
        }
      }
    } else
    {
      if (CMP(B, 0.0) == false)
      {
        if (CMP(C, 0.0) == false)
        {
              for (i = 0; i < n; i = i+3)
              {
                // The values named x and y here are the new y and z, written to slots i+1 and i+2,
                // and x is left unchanged.
                x = ( C*C*objectShape[i+1]/B - D - C * objectShape[i+2] ) 
                                            / ( (C*C)/B + B);
                y = ( -B * x - D ) / C;
                objectShape[i + 1] = x;
                objectShape[i + 2] = y;
            }
        } else
        {
              for (i = 0; i < n; i = i+3)
              {
                objectShape[i + 1] = -D / B;
            }
        }
      } else
      {
              for (i = 0; i < n; i = i+3)
              {
                  objectShape[i + 2] = -D / C;
            }
      }
    }
  }

  /**
   * Returns true when p2−p0 is parallel to p1−p0, so no plane can be built. It compares component
   * ratios, and where a component of p1−p0 is zero it requires the matching component of p2−p0 to
   * be zero. Example: p0=(0,0,0), p1=(1,2,0), p2=(2,4,0) gives c1=0, both ratios 2 and c2=0, so
   * the result is true.
   */
  boolean testPoints(double[][] points)
  {
    boolean PROVERKA          = false;
    double    a1, b1, c1, a2, b2, c2;

    a1 = points[1][0] - points[0][0];
    b1 = points[1][1] - points[0][1];
    c1 = points[1][2] - points[0][2];
    a2 = points[2][0] - points[0][0];
    b2 = points[2][1] - points[0][1];
    c2 = points[2][2] - points[0][2];

    if (CMP(a1, 0.0) == false)
    {
      if (    CMP(b1, 0.0)  ==  false)
      {
        if (  CMP(c1, 0.0)  ==  false)
        {   //  a1,  b1,  c1 !=  0
          if ( (CMP((a2 / a1), (b2 / b1)))  &&
              (CMP((a2 / a1), (c2 / c1))) )  { PROVERKA = true; }
        } else
        {   //  a1,  b1  !=  0   c1 ==  0
          if ( (CMP((a2 / a1), (b2 / b1))) &&
            (CMP(c2, 0.0) == true) ) { PROVERKA = true; }
        }
      } else if ( (CMP(c1, 0.0) == false) &&
               (CMP(b1, 0.0) == true) )
      {   //  a1,  c1 !=  0   b1  ==  0
        if ( (CMP((a2 / a1), (c2 / c1))) &&
          (CMP(b2, 0.0) ==  true) ) { PROVERKA = true; }
      } else if ( (CMP(b1, 0.0) == true) &&
               (CMP(c1, 0.0) == true) )
      {   //  a1  !=  0   b1,  c1 ==  0
        if ((CMP(b2, 0.0) ==  true) &&
           (CMP(c2, 0.0) == true)) { PROVERKA = true; }
      }
    } else if (CMP(b1, 0.0) == false)
    {   //  a1  ==  0
      if (CMP(c1, 0.0) == false)
      {   //  b1,  c1 !=  0
        if ( (CMP((b2 / b1), (c2 / c1))) &&
          (CMP(a2, 0.0) == true) )  { PROVERKA = true; }
      } else
      {   //  b1  != 0   a1, c1 ==  0
        if ( (CMP(a2, 0.0) ==  true) &&
           (CMP(c2, 0.0) == true) ) { PROVERKA = true; }
      }
    } else if (CMP(c1, 0.0) ==  false)
    {   //  a1, b1  ==  0   c1  != 0
      if ( (CMP(a2, 0.0) ==  true) &&
         (CMP(b2, 0.0) == true) )  { PROVERKA = true; }
    }
    return PROVERKA;
  }

  /**
   * Builds a frame from the three points and flattens each vertex in it. T1 shifts p0 to the
   * origin, T2 and T3 rotate by angles taken from p1, and T4 by an angle taken from p2. The points
   * are first copied into movedPoints, because each step rewrites them in place and later steps
   * read the rewritten values.
   */
  void toProject_byTransformation(double[] objectShape, double[][] points)
        throws Exception
  {
    double[][]  movedPoints =  new double[3][3];
    Tform  transformMatrix1,
        transformMatrix2,
        transformMatrix3,
        transformMatrix4;
    double[]  tmp =  new double[3];
    double    cosinus, sinus;
    int    i,k, n;
    int i2;

    for (i = 0; i < 3; i = i+1)
    {
      for (k = 0; k < 3; k = k+1)
      {
        movedPoints[i][k] = points[i][k];
      }
    }

    //  сдвинуть начало координат в точку LOP1
    transformMatrix1 = new Tform();
    transformMatrix1.identity();
    transformMatrix1.shift(-movedPoints[0][0],
        -movedPoints[0][1],
        -movedPoints[0][2]);

    transformMatrix1.tform_Vector(movedPoints[0], movedPoints[0], false);
    transformMatrix1.tform_Vector(movedPoints[1], movedPoints[1], false);
    transformMatrix1.tform_Vector(movedPoints[2], movedPoints[2], false);

    //  повернуть вектор (0,y,z) (проходящий через начало координат LOP1
    //  и точку LOP2) на ось OZ
    transformMatrix2 = new Tform();
    transformMatrix2.identity();
    // The angle is the acos of p1's (y,z) direction against the Z axis, using the negated cosine
    // when y is negative. If p1 lies on the X axis after the shift, it needs no turn and the angle
    // is 0. If p1 equals p0, this is 0/0 and gives NaN, and the exception below makes bcadmain
    // show its error.
    cosinus = movedPoints[1][2] / Math.sqrt(
        movedPoints[1][1] * movedPoints[1][1] +
        movedPoints[1][2] * movedPoints[1][2]);
    if (Double.isNaN(cosinus) && movedPoints[1][0] != 0.0) cosinus = 1.0;
    if ((movedPoints[1][1] < 0.0)) 
    {
      sinus = Math.acos(-cosinus);
    }
    else
    {
      sinus = Math.acos(cosinus);
    }

    if (Double.isNaN(sinus) || Double.isInfinite(sinus))
    {
      throw new Exception();
    } 
    else
    {
      transformMatrix2.rotate(movedPoints[0], sinus, 0.0, 0.0);

      transformMatrix2.tform_Vector(movedPoints[1], movedPoints[1], false);
      transformMatrix2.tform_Vector(movedPoints[2], movedPoints[2], false);

      //  повернуть вектор (x,0,z), проходящий через начало координат LOP1
      //  и точку LOP2 на ось OZ в плоскости XOZ
      transformMatrix3 = new Tform();
      transformMatrix3.identity();
      // Same construction for the rotated p1, this time in the XZ plane: the cosine is negated
      // when z is negative, and the angle goes into the second rotate argument.
      cosinus = movedPoints[1][0] / Math.sqrt(
          movedPoints[1][0] * movedPoints[1][0] +
          movedPoints[1][2] * movedPoints[1][2]);
      if (movedPoints[1][2] < 0.0) 
      {
        sinus = Math.acos(-cosinus);
      }
      else 
      {
        sinus = Math.acos(cosinus);
      }

      transformMatrix3.rotate(movedPoints[0], 0.0, sinus, 0.0);

      transformMatrix3.tform_Vector(movedPoints[2], movedPoints[2], false);  

      //  повернуть ось OZ вокруг оси OX в положительном направлении
      transformMatrix4 = new Tform();
      transformMatrix4.identity();
      // T4 stays the identity when the transformed p2 has no z component. Otherwise its angle is
      // the acos of |y| over the YZ length, negated when y and z have the same sign.
      if (Math.abs(movedPoints[2][2]) > Double.MIN_VALUE)
      {
        sinus = Math.abs(movedPoints[2][1]) / Math.sqrt(
            movedPoints[2][1] * movedPoints[2][1] +
            movedPoints[2][2] * movedPoints[2][2]);
        if ((movedPoints[2][1] * movedPoints[2][2] > 0.0)) 
        {
          cosinus = -Math.acos(sinus);
        }
        else 
        {
          cosinus = Math.acos(sinus);
        }

        transformMatrix4.rotate(movedPoints[0], cosinus, 0.0, 0.0);   
      }

      n = objectShape.length;

      // Expects whole x,y,z triples. Each vertex passes forward through T1 to T4, gets z set to 0,
      // then goes back through T4 to T1 with the last argument true. tmp is reused for every
      // vertex.
      for (i = 0; i < n; i = i+3)
      {
        for (i2 = 0; i2 < 3; i2++)
        {
          tmp[i2] = objectShape[i + i2];
        }
        transformMatrix1.tform_Vector(tmp, tmp, false);
        transformMatrix2.tform_Vector(tmp, tmp, false);
        transformMatrix3.tform_Vector(tmp, tmp, false);
        transformMatrix4.tform_Vector(tmp, tmp, false);

        tmp[2] = 0.0;

        transformMatrix4.tform_Vector(tmp, tmp, true);
        transformMatrix3.tform_Vector(tmp, tmp, true);
        transformMatrix2.tform_Vector(tmp, tmp, true);
        transformMatrix1.tform_Vector(tmp, tmp, true);
        for (i2 = 0; i2 < 3; i2++)
        {
          objectShape[i + i2] = tmp[i2];
        }
      }
    } 
  }


  /**
   * Any NaN or infinite a gives false whatever b is, so a division by zero in testPoints never
   * counts as equal.
   */
  boolean CMP (double a, double b)
  {
    if (Double.isNaN(a) || Double.isInfinite(a))
      return false;
    else
    {
      if (Math.abs(a-b) < toler)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  public void  bcadmain(long context)
  {
    final int polyLineType  = 65537;
    SelectPointsEditor myEditor;
    int[] objects;

    int i;
    double[][] LOP   =  new double[3][3];  //local points
    boolean PROVERKA       = false;
    ctxt = context;
    myEditor = new SelectPointsEditor (ctxt);
    double[] shape;
    double[] zptr = new double[3];

    objects = null;

    //
    // try to get selected polylines as targets
    //
    objects = tryToGetPLines ();
    // Falls back to an interactive pick with a status prompt. A null pick ends the command with no
    // message.
    if (objects == null)
    {
      objects = pickObject ( ctxt, stringTable.getString(PLProjectorStrings.IDS_STATUS_SELPLINE), false, polyLineType, zptr);
      if (objects == null) return;
    }
    //
    //  get plane
    //
    myEditor.runEditor();
    // Waits until SelectPointsEditor.onExit notifies done. Any exception from wait is ignored, and
    // the code goes on to the result check.
    synchronized(myEditor.done)
    {
      try
      {
        myEditor.done.wait();
      }
      catch (Exception ex)
      {
      }
    }
    // A non-zero result means the editor was cancelled.
    if (myEditor.result != 0) return;
    //
    // project
    //
    LOP = myEditor.points;

    PROVERKA = testPoints (LOP);

    if (PROVERKA == true)
    {
      MsgBox.show ( stringTable.getString(PLProjectorStrings.IDS_ERROR_2),
                    stringTable.getString(PLProjectorStrings.IDS_MSGBOX_CAPTION),
                    MsgBox.OK_STYLE );
      return;
    }
    else
    {
      // The first exception, including the NaN abort, stops the loop and shows the error. Shapes
      // already passed to createPLine are not rolled back here.
      setTformIdentity (ctxt);
      try
      {
        for (i = 0; i < objects.length; i++)
        {
          shape = getObjectShape(ctxt, objects[i]);
          toProject_byTransformation( shape, LOP );
          createPLine( ctxt, shape);
        }
      }
      catch (Exception ex)
      {  // в случае возникновения ошибки
        MsgBox.show ( stringTable.getString(PLProjectorStrings.IDS_ERROR_2),
                      stringTable.getString(PLProjectorStrings.IDS_MSGBOX_CAPTION),
                      MsgBox.OK_STYLE );
        return;
      }
    }
  }
}
