/*
 * Checks the base Applet through PruebaApplet, whose stub answers the test page as document and
 * code base and reads parameters from its own Properties. The tests cover the worker thread that
 * start runs, parameter lookup, URL, resource and image loading, escaping for JavaScript strings,
 * and finding an applet's parent applet and frame. Each test builds its own applet, so no state
 * carries from one test to the next.
 */
package jfactory.awt;

import static jfactory.awt.PruebaApplet.PAGINA;
import static jfactory.awt.PruebaApplet.esperar;
import static org.junit.Assert.*;

import java.awt.Panel;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppletTest {
 @Rule public TemporaryFolder tmp = new TemporaryFolder();

 @Test public void startRunsDoWorkUntilEachKindOfStop() throws Exception {
   PruebaApplet a = new PruebaApplet();
   // Both flags are set before start, and the assertion below expects start to clear them; doWork
   // cannot call setInitialized until seguir is released, so the applet must not report running
   // yet.
   a.setInitialized();
   a.setStopped();
   a.start();
   assertFalse(a.hasInitialized() || a.hasStopped() || a.isRunning());
   // The latch stays at zero from here on, so every doWork started later passes await at once.
   a.seguir.countDown();
   // Each of four ways to stop must end the worker thread within five seconds and leave isRunning
   // false; start then runs a fresh doWork for the next round.
   for (Runnable parar : new Runnable[] { a::stop, a::destroy, a::setStopped, a::releaseResources }) {
     esperar(a::isRunning);
     assertEquals("PruebaApplet", a.hilo.getName());
     parar.run();
     a.hilo.join(5000);
     assertFalse(a.hilo.isAlive() || a.isRunning());
     a.start();
   }
   esperar(a::isRunning);
   // A stop followed at once by start must still let the old thread end and bring up a different
   // running thread.
   Thread viejo = a.hilo;
   a.stop();
   a.start();
   viejo.join(5000);
   assertFalse(viejo.isAlive());
   esperar(() -> (a.hilo != viejo) && a.isRunning());
   // evalJS runs in the page loaded from the document base, where cargado is expected to be true.
   assertEquals(Boolean.TRUE, a.evalJS("cargado"));
   a.stop();
 }

 /**
  * The keys are stored in one case and asked for in another, so lookup must try other cases; an
  * extra parameter outranks the stub's, and blank with default true reads as true while "no" reads
  * as false.
  */
 @Test public void parametersTryEachCaseThenExtraParameters() {
   PruebaApplet a = new PruebaApplet();
   a.parametros.put("imageurl", "a.gif");
   a.parametros.put("BANDERA", "Yes");
   a.parametros.put("vacio", " ");
   a.parametros.put("nada", "no");
   assertEquals("a.gif", a.getParameter("ImageUrl"));
   assertEquals("Yes", a.getParameter("bandera"));
   a.putExtraParameter("ImageUrl", "extra.gif");
   assertEquals("extra.gif", a.getParameter("ImageUrl"));
   assertEquals("def", a.getParameter("falta", "def"));
   assertTrue(a.getParameterAsBoolean("bandera"));
   assertTrue(a.getParameterAsBoolean("vacio", true));
   assertFalse(a.getParameterAsBoolean("nada", true));
   assertFalse(a.getParameterAsBoolean("falta"));
 }

 @Test public void urlsResourcesAndImages() throws Exception {
   PruebaApplet a = new PruebaApplet();
   assertEquals(new URL(PAGINA, "x.html"), a.getURL("x.html"));
   assertEquals(32, a.getImage("images/stop32x32.gif", true).getWidth(null));
   assertNull(a.getImage("images/falta.gif"));
   File gif = tmp.newFile("icono.gif");
   // TemporaryFolder creates the file, and Files.copy without a replace option fails on an
   // existing target.
   gif.delete();
   Files.copy(getClass().getResourceAsStream("/images/stop32x32.gif"), gif.toPath());
   // With no document base, relative names resolve against the code base; with neither base, the
   // spec must already be absolute.
   a.documentBase = null;
   a.codeBase = tmp.getRoot().toURI().toURL();
   assertEquals(gif.toURI().toURL(), a.getURL("icono.gif"));
   // The whole copied GIF, 71 bytes, must be readable.
   assertEquals(71, a.getResourceAsStream("icono.gif").available());
   assertEquals(32, a.getImage("icono.gif", true).getHeight(null));
   assertEquals(32, a.getImage(gif.toURI().toURL(), true).getWidth(null));
   a.codeBase = null;
   assertEquals(new URL("file:/x"), a.getURL("file:/x"));
 }

 @Test public void encodeEscapesForAJavaScriptString() {
   // Each of single quote, double quote, backslash, newline, tab and carriage return becomes a
   // backslash and a letter or the character itself.
   assertEquals("a\\'\\\"\\\\\\n\\t\\r", new PruebaApplet().encode("a'\"\\\n\t\r"));
 }

 @Test public void parentAppletAndFrame() {
   PruebaApplet a = new PruebaApplet();
   Panel enA = new Panel();
   a.add(enA);
   PruebaApplet b = new PruebaApplet();
   assertSame(a, Applet.getParentApplet(enA));
   // A panel in no applet is expected to give b, the applet built last here.
   assertSame(b, Applet.getParentApplet(new Panel()));
   Frame conA = new Frame(a, "x");
   assertEquals("x", conA.getTitle());
   assertSame(a, Applet.getParentApplet(conA));
   assertSame(conA, Applet.getParentFrame(conA));
   Frame ventana = new Frame("ventana");
   ventana.add(b);
   assertSame(ventana, b.getMainFrame());
   b.setMainFrame(conA);
   assertSame(conA, b.getMainFrame());
   // Panel enA sits in an applet that has no window, so a new frame with no parent is expected.
   Frame nuevo = Applet.getParentFrame(enA);
   assertNotNull(nuevo);
   assertNull(nuevo.getParent());
 }
}
