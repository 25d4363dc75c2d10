//  The string table

public class PolyLineProjector0409  extends PLProjectorStrings
{
    /**
     * Stores the English texts under keys 0 to 5, the values of the PLProjectorStrings constants
     * named above each call. Any key changed here no longer matches its constant.
     */
    public static void  init (StringTable stringTable)
    {
      //  IDS_MSGBOX_CAPTION
      stringTable.putString(0,  "Error" );
      //  IDS_STATUS_SELPLINE
      stringTable.putString(1,  "select polyLine to project" );
      //  IDS_ERROR_2
      stringTable.putString(2,  "ivalid placement of points. It's impossible to build plane" );
      //  IDS_SETPOINT_N1
      stringTable.putString(3,  "set plane points:   point N 1" );
      //  IDS_SETPOINT_N2
      stringTable.putString(4,  "set plane points:   point N 2" );
      //  IDS_SETPOINT_N3
      stringTable.putString(5,  "set plane points:   point N 3" );
    }
}
