/*
 * Checks the page side of Applet through JSObject, which loads the document base, pagina.html, in
 * HtmlUnit and runs each read or call there. The tests cover script evaluation, calling page
 * functions, typed reads of script members and reading the page's form into Properties. Each test
 * gets a fresh applet.
 */
package jfactory.awt;

import static jfactory.awt.PruebaApplet.PAGINA;
import static org.junit.Assert.*;

import java.net.URL;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/**
 * The page side, through the browser stand-in loading pagina.html.
 */
public class PaginaTest {
 private final PruebaApplet applet = new PruebaApplet();

 @Test public void scriptsAndMembersOfThePage() {
   assertEquals(2, ((Number) applet.evalJS("1 + 1")).intValue());
   // A script with a syntax error is expected to give null rather than throw.
   assertNull(applet.evalJS("falta("));
   assertEquals("ab", applet.callDocumentJSFunction("suma", new Object[] { "a", "b" }));
   assertEquals("cd", Applet.callDocumentJSFunction(applet.getBrowserWindow(), "suma", new Object[] { "c", "d" }));
   // A missing function gives null; null arguments become an empty argument list.
   assertNull(applet.callDocumentJSFunction("falta", null));
   Object datos = Applet.getDocumentMember(applet.getBrowserWindow(), "datos");
   assertEquals("hola", Applet.getDocumentMemberAsString(datos, "texto"));
   assertEquals(Boolean.TRUE, Applet.getDocumentMemberAsBoolean(datos, "activo"));
   // The typed getters answer null, or -1 for integers, when the member has another type.
   assertNull(Applet.getDocumentMemberAsString(datos, "activo"));
   assertEquals(-1, Applet.getDocumentMemberAsInteger(datos, "texto"));
   Object forms = Applet.getDocumentMember(applet.getDocument(), "forms");
   assertEquals(2, Applet.getDocumentMemberAsInteger(forms, "length"));
 }

 @Test public void formFieldsByKind() throws Exception {
   // getForm must come first, since getFormAction and getFormFields read the form it found.
   applet.getForm();
   assertEquals(new URL(PAGINA, "subir.cgi"), applet.getFormAction());
   Properties files = new Properties(), forms = new Properties(), esperado = new Properties();
   applet.getFormFields(files, forms, "_");
   esperado.put("Nombre", "Ana");
   esperado.put("id", "7");
   esperado.put("nota", "a b");
   esperado.put("si", "s");
   esperado.put("color", "verde");
   esperado.put("pais", "France");
   esperado.put("varios", "C");
   assertEquals(esperado, forms);
   // File inputs go to files under their names; every other field with a value goes to forms, and
   // getParameter then finds those values.
   assertEquals(Collections.singleton("fichero"), files.keySet());
   assertEquals("Ana", applet.getParameter("Nombre"));
 }

 @Test public void unknownFormNameFallsBackToTheFirstForm() throws Exception {
   // A form name the page lacks must lead getForm to the form posting to otro.cgi, not the
   // subir.cgi form found by default.
   applet.setFormName("ninguno");
   applet.getForm();
   assertEquals(new URL(PAGINA, "otro.cgi"), applet.getFormAction());
 }
}
