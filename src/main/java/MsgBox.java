/*
 * Builds a modal message box sized to its text and returns which button closed it. show cleans up
 * its arguments, the private constructor resizes the layout set up in initForm, and the dialog is
 * then centred, shown, disposed and its result returned. The click handlers set the result to 1
 * for OK, 6 for Yes and 7 for No. onActivate and onClosing work around the shared
 * TopWindow.present flag, so a window registers with bCAD only when no other has claimed the flag.
 */
import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Button;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

public class MsgBox extends Form
{
  /**
   * Layout constants in pixels. capDelta trims the width used to measure the title. delta is both
   * the side margin and the gap between buttons. kx/ky sets the width-to-height ratio, 15:1, aimed
   * for when the text wraps.
   */
  private static int capDelta = 30;
  private static int delta = 20;
  private static int kx = 15;
  private static int ky = 1;

  Container components = new Container();
  Label msgLabel = new Label();
  Button yesButton = new Button();
  Button okButton = new Button();
  Button noButton = new Button();

  public final static int OK_STYLE = 0;
  public final static int YESNO_STYLE = 1;

  /**
   * Set once this dialog has registered its handle, so repeated activation registers it at most
   * once.
   */
  boolean registered = false;

  private void noButton_click ( Object sender, Event e )
  {
    setDialogResult ( 7 );
  }

  /**
   * If this dialog registered itself, drops the root-window registration and clears the shared
   * flag before normal closing goes on.
   */
  protected void onClosing ( CancelEvent ce )
  {
    if ( registered )
    {
      bCAD.unregisterRootWindow ( getHandle () );
      TopWindow.present = false;
    }
    super.onClosing ( ce );
  }

  private MsgBox ( String msg, String title, int style )
  {
	initForm();
	Graphics g = msgLabel.createGraphics();

    Rectangle sb = SystemInformation.getWorkingArea();

    int msg_y = msgLabel.getLocation().y;
    int size_y = ( okButton.getLocation() ).y;
    int okButton_width = ( okButton.getBounds() ).width;
    int ttl_height = getHeight();
        int msg_height = msgLabel.getHeight();

    int desk_width = sb.width*3/4;
    int buttons_width = style == OK_STYLE ?
        2*delta+okButton_width :
             3*delta+2*okButton_width;

    Point pnt;

    pnt = g.getTextSize(title, desk_width-capDelta , 32);
    int ttl_width = pnt.x+capDelta;

    pnt = g.getTextSize( msg );

    int width_1 =
        Math.max(
        2*delta+ (int)Math.sqrt(pnt.x*pnt.y*kx/ky),
            Math.max( buttons_width, ttl_width )
        );
    int width = Math.min( desk_width, width_1 );

    pnt = g.getTextSize( msg, width-2*delta, 16);
    g.dispose();

    // The form grows by the amount the wrapped text is taller than the 16-pixel label from
    // initForm, and ok_y moves the buttons down by the same amount.
    int height = ttl_height-msg_height+pnt.y;

    setText ( title );
    setSize ( width, height );
    Rectangle rec = getClientRect();
    msgLabel.setText( msg );
    msgLabel.setSize( pnt );
    msgLabel.setLocation( (rec.width-pnt.x)/2, msg_y );
    int ok_y = size_y-msg_height+pnt.y;
    okButton.setVisible( false );
    noButton.setVisible( false );
    yesButton.setVisible( false );

    if (style == OK_STYLE) 		// show  only OK button
    {
      okButton.setVisible( true );
      okButton.setLocation( (rec.width-okButton_width)/2, ok_y );
    } else 			// show Yes and No buttons
    {
      yesButton.setVisible( true );
      noButton.setVisible( true );
      // Centres two 75-pixel buttons with a delta gap between them: Yes ends at rec.width/2 − 10
      // and No starts at rec.width/2 + 10.
      yesButton.setLocation( (rec.width-(delta+2*okButton_width))/2, ok_y );
      noButton.setLocation( (rec.width+delta)/2, ok_y );
}
  }


  /**
   * Sets the design layout that the constructor reads back: label at y 8 and 16 high, buttons 75
   * wide at y 32. Handlers are bound by method-name strings.
   */
  private void initForm() {
	  setText("MsgBox");
	  setAutoScaleBaseSize( new Point(5, 13) );
	  setBorderStyle(5);
	  setClientSize( new Point(184, 64) );
	  setStartPosition(0);

	  msgLabel.setLocation( new Point(56, 8) );
	  msgLabel.setSize( new Point(88, 16) );
	  msgLabel.setTabIndex( 0 );
	  msgLabel.setTabStop( false );
	  msgLabel.setText( "message" );

	  yesButton.setLocation( new Point(8, 32) );
	  yesButton.setSize( new Point(75, 23) );
	  yesButton.setTabIndex( 3 );
	  yesButton.setText( "Yes" );
	  yesButton.addOnClick( new EventHandler(this, "yesButton_click") );

	  okButton.setLocation( new Point(56, 32) );
	  okButton.setSize( new Point(75, 23) );
	  okButton.setTabIndex( 2 );
	  okButton.setText( "OK" );
	  okButton.addOnClick( new EventHandler(this, "okButton_click") );

	  noButton.setLocation( new Point(96, 32) );
	  noButton.setSize( new Point(75, 23) );
	  noButton.setTabIndex( 1 );
	  noButton.setText( "No" );
	  noButton.addOnClick( new EventHandler(this, "noButton_click") );

	  setNewControls( new Control[] { okButton, yesButton, noButton, msgLabel } );
  }


  protected void onActivate ( Event e )
  {
    super.onActivate( e );
    if ( !registered && !TopWindow.present )
    {
      bCAD.registerRootWindow ( getHandle() );
      registered = true;
      TopWindow.present = true;
    }
  }

  public static int show ( String msg )
  {
    return show ( msg, "", OK_STYLE );
  }

  public static int show ( String msg, String title )
  {
    return show ( msg, title, OK_STYLE );
  }

  /**
   * A null message or title becomes empty, and any other style falls back to OK_STYLE. The box is
   * centred on the working area before showDialog blocks, and disposed before its result is
   * returned.
   */
  public static int show ( String msg, String title, int style )
  {
    if ( msg == null ) msg = "";
    if ( title == null ) title = "";
    if ( style != OK_STYLE && style != YESNO_STYLE ) style = OK_STYLE;
    MsgBox dlg = new MsgBox( msg, title, style );
    Rectangle sb = SystemInformation.getWorkingArea();
    Rectangle  bounds = dlg.getBounds();
    dlg.setLocation( (sb.width-bounds.width)/2, (sb.height-bounds.height)/2 );
    int ret = dlg.showDialog();
    dlg.dispose();
    return ret;
  }

  public void dispose() {
	  super.dispose();
	  components.dispose();
  }

  private void okButton_click ( Object sender, Event e )
  {
    setDialogResult ( 1 );
  }

  private void yesButton_click ( Object sender, Event e )
  {
    setDialogResult ( 6 );
  }

}
