//  A string table

public class PLProjectorStrings
{
  /**
   * Keys into bCAD.stringTable. Each language's init stores its text under these same literal
   * numbers, so the values must stay in step with those calls.
   */
  protected static final int IDS_MSGBOX_CAPTION                     =  0 ;
  protected static final int IDS_STATUS_SELPLINE                    =  1 ;
  protected static final int IDS_ERROR_2                            =  2 ;
  protected static final int IDS_SETPOINT_N1                        =  3 ;
  protected static final int IDS_SETPOINT_N2                        =  4 ;
  protected static final int IDS_SETPOINT_N3                        =  5 ;
}
