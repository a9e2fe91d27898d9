package jfactory.awt;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The applet the tests drive, with the host's part: its stub gives the test page as document and
 * code base, and the parameters. doWork waits for seguir, calls setInitialized and works until
 * stopped.
 */
class PruebaApplet extends Applet {
 static final URL PAGINA = PruebaApplet.class.getResource("/pagina.html");
 final Properties parametros = new Properties();
 final CountDownLatch seguir = new CountDownLatch(1);
 URL documentBase = PAGINA, codeBase = PAGINA;
 volatile Thread hilo;

 PruebaApplet() {
   setStub(new AppletStub() {
     public boolean isActive() { return true; }
     public URL getDocumentBase() { return documentBase; }
     public URL getCodeBase() { return codeBase; }
     public String getParameter(String name) { return parametros.getProperty(name); }
     public AppletContext getAppletContext() { return null; }
     public void appletResize(int width, int height) { }
   });
 }

 public String getAppletInfo() {
   return "PruebaApplet";
 }

 public void doWork() {
   hilo = Thread.currentThread();
   try {
     seguir.await();
     setInitialized();
     while (!hasStopped()) { Thread.sleep(10); }
   } catch (InterruptedException e) { }
 }

 static void esperar(BooleanSupplier condicion) throws InterruptedException {
   for (int i = 0; (i < 1000) && !condicion.getAsBoolean(); i++) { Thread.sleep(10); }
   assertTrue(condicion.getAsBoolean());
 }
}
