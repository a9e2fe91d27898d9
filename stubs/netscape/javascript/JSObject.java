/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSObject. No browser with a Java
 * plug-in can be had, so this hands on to HtmlUnit, a headless browser: getWindow loads the
 * applet's document base page, and every other call runs in that page. It holds only the members
 * that jfactory.awt.Applet calls.
 */
package netscape.javascript;

import java.applet.Applet;

import org.htmlunit.WebClient;
import org.htmlunit.corejs.javascript.ContextAction;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.JavaScriptEngine;

public class JSObject {
 private final Scriptable object;
 private final HtmlPage   page;

 private JSObject(Scriptable object, HtmlPage page) {
   this.object = object;
   this.page   = page;
 }

/**
 * Loads the applet's page in a new headless browser and answers its window.
 */
 public static JSObject getWindow(Applet applet) {
   try {
     HtmlPage page = new WebClient().getPage(applet.getDocumentBase());
     return new JSObject((Scriptable) page.getEnclosingWindow().getScriptableObject(), page);
   } catch (java.io.IOException e) { throw new RuntimeException(e); }
 }

 public Object getMember(String name) {
   return run(cx -> ScriptableObject.getProperty(object, name));
 }

 public Object getSlot(int index) {
   return run(cx -> ScriptableObject.getProperty(object, index));
 }

 public Object eval(String script) {
   return wrap(page.executeJavaScript(script).getJavaScriptResult());
 }

 public Object call(String name, Object[] args) {
   Object[] jsArgs = (args == null) ? new Object[0] : args.clone();
   for (int i = 0; i < jsArgs.length; i++) {
     if (jsArgs[i] instanceof JSObject) { jsArgs[i] = ((JSObject) jsArgs[i]).object; }
   }
   return run(cx -> ScriptableObject.callMethod(cx, object, name, jsArgs));
 }

/**
 * Runs a read or call inside the JavaScript engine's context factory.
 */
 private Object run(ContextAction<Object> action) {
   JavaScriptEngine engine = (JavaScriptEngine) page.getWebClient().getJavaScriptEngine();
   return wrap(engine.getContextFactory().call(action));
 }

/**
 * Script objects come back as JSObject, strings as String, undefined as null.
 */
 private Object wrap(Object value) {
   if ((value == Undefined.instance) || (value == Scriptable.NOT_FOUND)) { return null; }
   if (value instanceof Scriptable) { return new JSObject((Scriptable) value, page); }
   if (value instanceof CharSequence) { return value.toString(); }
   return value;
 }
}
