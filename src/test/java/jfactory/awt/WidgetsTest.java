/*
 * Checks the small widgets by measuring and painting them off screen: MultilineLabel's size and
 * alignment, ImageCanvas sizing, Boton's keys and size, and the Constantes values for the running
 * platform. primeraTinta paints the label in white onto a new RGB image, which starts all black,
 * and scans columns from the left. It answers the first column holding a pixel that is not black,
 * so the three alignments can be compared by where their text begins.
 */
package jfactory.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WidgetsTest {

 /** Paints the label with that alignment and answers the first column with ink. */
 private static int primeraTinta(MultilineLabel label, int alineacion) {
   label.setAlineacion(alineacion);
   BufferedImage img = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
   Graphics g = img.getGraphics();
   g.setColor(Color.WHITE);
   g.setFont(Constantes.FUENTE_NORMAL);
   label.paint(g);
   for (int x = 0; x < 200; x++) {
     // A new TYPE_INT_RGB image is all zero, so any nonzero pixel is ink.
     for (int y = 0; y < 40; y++) { if ((img.getRGB(x, y) & 0xffffff) != 0) { return x; } }
   }
   return -1;
 }

 @Test public void multilineLabelSizeAndAlignment() {
   MultilineLabel label = new MultilineLabel("uno\ndos tres", 5, 4);
   label.setFont(Constantes.FUENTE_NORMAL);
   FontMetrics fm = label.getFontMetrics(Constantes.FUENTE_NORMAL);
   // 5 and 4 act as horizontal and vertical margins: with a widest line of 40 pixels and a font
   // height of 12, the expected size is 50 by 2*10+8 = 28.
   assertEquals(new Dimension(fm.stringWidth("dos tres") + 10, 2 * (fm.getHeight() - 2) + 8),
       label.getMinimumSize());
   label.setSize(200, 40);
   int izquierda = primeraTinta(label, Label.LEFT), centro = primeraTinta(label, Label.CENTER),
       derecha = primeraTinta(label, Label.RIGHT);
   // Left-aligned text starts just after the 5-pixel margin.
   assertTrue(izquierda >= 5 && izquierda < 10);
   assertTrue(izquierda < centro && centro < derecha && derecha > 100);
 }

 @Test public void imageCanvasSizesToItsImage() {
   assertEquals(new Dimension(10, 20), new ImageCanvas(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB)).getSize());
   // With no image the canvas falls back to 32 by 32.
   assertEquals(new Dimension(32, 32), new ImageCanvas(null).getSize());
 }

 @Test public void botonFiresOnEnterAndSpace() {
   final List<Object> acciones = new ArrayList<>();
   Panel panel = new Panel() {
     public boolean action(Event e, Object arg) { return acciones.add(e.target); }
   };
   Boton boton = new Boton("b");
   panel.add(boton);
   // Enter and space must each fire one action, and 'a' none; the panel's action records the
   // target, and List.add returns true.
   for (int key : new int[] { Event.ENTER, ' ', 'a' }) {
     boton.handleEvent(new Event(boton, 0, Event.KEY_RELEASE, 0, 0, key, 0));
   }
   assertEquals(Arrays.asList(boton, boton), acciones);
   assertEquals(new Dimension(92, 22), boton.getPreferredSize());
   assertEquals(Cursor.HAND_CURSOR, boton.getCursor().getType());
 }

 @Test public void constantesFollowThePlatform() throws Exception {
   // The expected values hold on a Linux host.
   assertTrue(Constantes.IS_LINUX && !Constantes.IS_WINDOWS);
   assertEquals(9, Constantes.FUENTE_NORMAL.getSize());
   assertEquals(Constantes.WINDOW_CORRECTION_HEIGHT, new PanelCorreccion().getMinimumSize().height);
   String version = System.getProperty("java.version");
   // Constantes is loaded again by a class loader with no parent, so its static fields are
   // computed afresh from the changed java.version; 17 must read as 17.0.
   System.setProperty("java.version", "17");
   URL clases = Constantes.class.getProtectionDomain().getCodeSource().getLocation();
   try (URLClassLoader cargador = new URLClassLoader(new URL[] { clases }, null)) {
     Class<?> otra = Class.forName(Constantes.class.getName(), true, cargador);
     assertEquals(Boolean.TRUE, otra.getField("IS_LINUX").get(null));
     assertEquals(17.0, otra.getField("JVM_VERSION").get(null));
   } finally { System.setProperty("java.version", version); }
 }
}
