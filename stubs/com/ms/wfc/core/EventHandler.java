/*
 * Replacement of WFC's EventHandler (com.ms.wfc.core): calls the target's (Object sender, Event e)
 * method of the given name, private ones included.
 */
package com.ms.wfc.core;

import java.lang.reflect.Method;

public class EventHandler
{
  private final Object target;
  private final Method method;

  public EventHandler (Object target, String methodName)
  {
    this.target = target;
    try
    {
      method = target.getClass().getDeclaredMethod(methodName, Object.class, Event.class);
    }
    catch (NoSuchMethodException e)
    {
      throw new IllegalArgumentException(methodName, e);
    }
    method.setAccessible(true);
  }

  public void invoke (Object sender, Event e)
  {
    try
    {
      method.invoke(target, sender, e);
    }
    catch (ReflectiveOperationException ex)
    {
      throw new RuntimeException(ex);
    }
  }
}
