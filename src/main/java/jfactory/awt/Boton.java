package jfactory.awt;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;

/**
 * Modified version of java.awt.Button
 */
public class Boton
  extends Button {

 private boolean pressed = false;

 public Boton(String name) {
  super(name);
  // Touching Constantes runs its static initializer. Catching Throwable keeps an Error from there,
  // or from setCursor, from stopping construction.
  try { setCursor(Constantes.CURSOR_MANO); } catch (Throwable t) { }
 }

 public Boton() {
  try { setCursor(Constantes.CURSOR_MANO); } catch (Throwable t) { }
 }

 /**
  * Final, so the preferred size always equals getMinimumSize, 92 by 22 unless a subclass overrides
  * that.
  */
 public final Dimension getPreferredSize() {
   return getMinimumSize();
 }

 public Dimension getMinimumSize() {
  return  new Dimension(92, 22);
 }

 public boolean handleEvent(Event e) {
  switch (e.id)
  {
    case Event.KEY_RELEASE:
      switch (e.key)
      {
        // Releasing Enter (newline or carriage return) or space fires an action event. Other key
        // releases return false without reaching super.
        case Event.ENTER:
        case 13:
        case ' ': postEvent(new Event(this, Event.ACTION_EVENT, null));
                  return true;
      }
      return false;
    default: return super.handleEvent(e);
  }
 }
}
