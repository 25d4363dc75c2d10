//  The string table

public class PolyLineProjector0419  extends PLProjectorStrings
{
    /**
     * Russian texts for the same six keys. bcadmain reads keys 0, 1 and 2, and SelectPointsEditor
     * reads keys 3, 4 and 5, through bCAD.stringTable.
     */
    public static void  init (StringTable stringTable)
    {
      //  IDS_MSGBOX_CAPTION
      stringTable.putString(0,  "Ошибка" );
      //  IDS_STATUS_SELPLINE
      stringTable.putString(1,  "выберите ломаные для проецирования" );
      //  IDS_ERROR_2
      stringTable.putString(2,  "неправильное расположение точек. Невозможно построить плоскость." );
      //  IDS_SETPOINT_N1
      stringTable.putString(3,  "укажите точки плоскости:    точку N 1" );
      //  IDS_SETPOINT_N2
      stringTable.putString(4,  "укажите точки плоскости:    точку N 2" );
      //  IDS_SETPOINT_N3
      stringTable.putString(5,  "укажите точки плоскости:    точку N 3" );
    }
}
