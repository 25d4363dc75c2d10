/*
 * Stand-in of the CAD host's transform matrix, not a part of the plug-in: a 4x4 affine matrix.
 * identity, shift and rotate (radians, about X then Y then Z, right-handed, around a center) are
 * each composed onto it, so it applies after what the matrix held.
 */
public class Tform
{
  final double[][] m = new double[4][4];

  public void identity ()
  {
    for (int i = 0; i < 4; i++)
      for (int k = 0; k < 4; k++)
        m[i][k] = i == k ? 1.0 : 0.0;
  }

  public void shift (double dx, double dy, double dz)
  {
    compose(new double[][] {{1, 0, 0, dx}, {0, 1, 0, dy}, {0, 0, 1, dz}});
  }

  public void rotate (double[] center, double ax, double ay, double az)
  {
    double cx = center[0], cy = center[1], cz = center[2];
    shift(-cx, -cy, -cz);
    compose(new double[][] {{1, 0, 0, 0}, {0, Math.cos(ax), -Math.sin(ax), 0}, {0, Math.sin(ax), Math.cos(ax), 0}});
    compose(new double[][] {{Math.cos(ay), 0, Math.sin(ay), 0}, {0, 1, 0, 0}, {-Math.sin(ay), 0, Math.cos(ay), 0}});
    compose(new double[][] {{Math.cos(az), -Math.sin(az), 0, 0}, {Math.sin(az), Math.cos(az), 0, 0}, {0, 0, 1, 0}});
    shift(cx, cy, cz);
  }

  /** m = t·m, where t holds the top three rows of an affine matrix. */
  private void compose (double[][] t)
  {
    double[][] r = new double[3][4];
    for (int i = 0; i < 3; i++)
      for (int k = 0; k < 4; k++)
        r[i][k] = t[i][0] * m[0][k] + t[i][1] * m[1][k] + t[i][2] * m[2][k] + t[i][3] * m[3][k];
    for (int i = 0; i < 3; i++)
      m[i] = r[i];
  }

  /**
   * dst = M·src, or M⁻¹·src when inverse. Only shifts and rotations are composed, so the linear
   * part is orthonormal and its inverse is its transpose. dst may be src.
   */
  public void tform_Vector (double[] dst, double[] src, boolean inverse)
  {
    double x = src[0], y = src[1], z = src[2];
    for (int i = 0; i < 3; i++)
      dst[i] = inverse
          ? m[0][i] * (x - m[0][3]) + m[1][i] * (y - m[1][3]) + m[2][i] * (z - m[2][3])
          : m[i][0] * x + m[i][1] * y + m[i][2] * z + m[i][3];
  }
}
