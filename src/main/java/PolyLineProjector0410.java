//  The string table

public class PolyLineProjector0410  extends PLProjectorStrings
{
    /**
     * Fills the same six keys with Italian texts. MsgBox shows key 2 as the message and key 0 as
     * the caption; key 1 and keys 3 to 5 are used as status prompts.
     */
    public static void  init (StringTable stringTable)
    {
      //  IDS_MSGBOX_CAPTION
      stringTable.putString(0,  "Errore" );
      //  IDS_STATUS_SELPLINE
      stringTable.putString(1,  "seleziona la polilinea da proiettare" );
      //  IDS_ERROR_2
      stringTable.putString(2,  "posizionamento dei punti non valido. Non \u00e8 possibile costruire il piano" );
      //  IDS_SETPOINT_N1
      stringTable.putString(3,  "Imposta il piano dei punti: punto N 1" );
      //  IDS_SETPOINT_N2
      stringTable.putString(4,  "Imposta il piano dei punti: punto N 2" );
      //  IDS_SETPOINT_N3
      stringTable.putString(5,  "Imposta il piano dei punti: punto N 3" );
    }
}
