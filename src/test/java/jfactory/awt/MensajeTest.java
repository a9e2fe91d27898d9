/*
 * Opens real message boxes through Mensaje and answers each one from a background thread, then
 * checks the button number that comes back. responder polls every 50 ms until a MsgBox holds the
 * focus and then runs the answer. tecla presses and releases a key with Robot, so the key goes to
 * whichever window has the focus. These tests need a display. The last test drives Dialogo
 * directly to check that a second action within 400 ms is ignored.
 */
package jfactory.awt;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.Test;

/**
 * Each box is answered by the test: once it shows with the focus, a key or a window event.
 */
public class MensajeTest {
 private final PruebaApplet applet = new PruebaApplet();

 private static void responder(Consumer<MsgBox> respuesta) {
   new Thread(() -> {
     try {
       MsgBox box = null;
       while (box == null) {
         Thread.sleep(50);
         for (Window w : Window.getWindows()) {
           // The box must hold the focus before a Robot key can reach it.
           if ((w instanceof MsgBox) && (w.getFocusOwner() != null)) { box = (MsgBox) w; }
         }
       }
       respuesta.accept(box);
     } catch (InterruptedException e) { }
   }).start();
 }

 private static void tecla(int code) {
   try {
     Robot robot = new Robot();
     robot.keyPress(code);
     robot.keyRelease(code);
   } catch (Exception e) { throw new RuntimeException(e); }
 }

 @Test public void enterPressesTheDefaultButton() {
   responder(box -> tecla(KeyEvent.VK_ENTER));
   // The default is button 2 of the two SI_NO buttons, so Enter must give 2.
   assertEquals(2, Mensaje.pregunta(applet, "t", "m", Mensaje.SI_NO, 2));
 }

 @Test public void escapeAndClosingChooseTheLastButton() {
   responder(box -> tecla(KeyEvent.VK_ESCAPE));
   // Escape gives 3, the last of three buttons, even though the default is 2.
   assertEquals(3, Mensaje.stop(applet, "t", "m", Mensaje.ABORTAR_REINTENTAR_CANCELAR, 2));
   responder(box -> Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
       new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
   assertEquals(3, Mensaje.pregunta(applet, "t", "m", Mensaje.SI_NO_CANCELAR));
 }

 @Test public void unknownTipoGivesOneAceptarButton() {
   final Object[] visto = new Object[2];
   responder(box -> {
     // Records the first button's label with the button count, for the check after the box closes.
     visto[0] = ((Boton) box.vectorBotones.elementAt(0)).getLabel() + box.vectorBotones.size();
     visto[1] = box.etiqueta.numLineas;
     tecla(KeyEvent.VK_SPACE);
   });
   // Tipo 99 matches no known set, so a single Aceptar button numbered 1 is expected; space
   // presses it.
   assertEquals(1, Mensaje.stop(applet, "t", "uno\ndos", 99));
   assertArrayEquals(new Object[] { "Aceptar1", 2 }, visto);
 }

 @Test public void actionsWithin400msAreIgnored() {
   Dialogo dialogo = new Dialogo(new java.awt.Frame(), "t");
   Vector<Boton> botones = new Vector<>(Arrays.asList(new Boton("a"), new Boton("b")));
   dialogo.establecerBotones(botones, 1, 2);
   // Buttons count from 1, so b is 2; the action on a comes right after, within 400 ms, and must
   // leave 2.
   dialogo.handleEvent(new Event(botones.get(1), Event.ACTION_EVENT, null));
   dialogo.handleEvent(new Event(botones.get(0), Event.ACTION_EVENT, null));
   assertEquals(2, Dialogo.botonPulsado);
 }
}
