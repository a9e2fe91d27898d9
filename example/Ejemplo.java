/*
 * The library's example: a small applet that reads a parameter and its page's form and shows what
 * it read in a message box, and the host's part that a browser would do (an AppletStub giving the
 * document base and the parameters, a window, init() and start()).
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.util.Properties;

import jfactory.awt.Applet;
import jfactory.awt.Mensaje;

public class Ejemplo extends Applet {

 public String getAppletInfo() {
   return "Ejemplo";
 }

 public void doWork() {
   Properties files = new Properties();
   Properties forms = new Properties();
   getForm();
   getFormFields(files, forms);
   setInitialized();
   String mensaje = "Saludo: " + getParameter("Saludo") + "\nFiles: " + files;
   for (String name : forms.stringPropertyNames()) {
     mensaje += "\n" + name + " = " + getParameter(name);
   }
   System.out.println(Mensaje.pregunta(this, "Ejemplo", mensaje, Mensaje.SI_NO_CANCELAR));
   System.exit(0);
 }

 public static void main(String[] args) throws Exception {
   final URL page = new File("example/ejemplo.html").toURI().toURL();
   final Properties parameters = new Properties();
   parameters.put("saludo", "Hola");
   Ejemplo applet = new Ejemplo();
   applet.setStub(new AppletStub() {
     public boolean isActive() { return true; }
     public URL getDocumentBase() { return page; }
     public URL getCodeBase() { return page; }
     public String getParameter(String name) { return parameters.getProperty(name); }
     public AppletContext getAppletContext() { return null; }
     public void appletResize(int width, int height) { }
   });
   java.awt.Frame window = new java.awt.Frame("Ejemplo");
   window.add(applet);
   window.setSize(320, 200);
   window.setVisible(true);
   applet.init();
   applet.start();
 }
}
