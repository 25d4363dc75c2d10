/* Replacement of WFC's Rectangle (com.ms.wfc.ui). */
package com.ms.wfc.ui;

public class Rectangle
{
  public int x, y, width, height;

  public Rectangle (int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
