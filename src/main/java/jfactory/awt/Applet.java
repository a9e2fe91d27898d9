package jfactory.awt;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import netscape.javascript.JSObject;

/**
 * This class is an modified version of java.applet.Applet, which adds all
 * features implemented in jfactory.awt.
 * Each applet used by jfactory should extends this class instead
 * of the regular java.applet.Applet
 */
public abstract class Applet
  extends java.applet.Applet
  implements Runnable {

/**
 * This is for internal use of jfactory.awt - don't touch it.
 * Used by getParentApplet when no parent applet can be found.
 */
 private static Applet defaultMainApplet  = null;

 /**
  * The three JavaScript handles are typed Object and cast to JSObject only inside try blocks. A
  * missing or failing JavaScript bridge therefore gives null from the accessors instead of an
  * exception.
  */
 private Object        browserWindow      = null;  //(JSObject)

 private Object        document           = null;  //(JSObject)

 private Object        form               = null;  //(JSObject)

 private String        formName           = null;

 /**
  * Set only by setInitialized and cleared by start, so it reads false from each start until doWork
  * reports that loading is done.
  */
 private boolean       hasInitialized     = false;

 /**
  * True only while run is inside doWork.
  */
 private boolean       isWorking          = false;

 /**
  * Set by stop, setStopped, destroy and releaseResources; cleared by start and setInitialized.
  * doWork must poll it to finish.
  */
 private volatile boolean hasStopped      = false;

 /**
  * The thread that the latest start made for doWork.
  */
 private volatile Thread worker           = null;

 /**
  * Set in each thread that runs doWork, so hasStopped can tell one that an earlier start left
  * behind.
  */
 private final ThreadLocal runsDoWork     = new ThreadLocal();

 /**
  * Filled from form fields by getFormFields and putExtraParameter. getAppletOrExtraParameter reads
  * it only after the real applet parameters.
  */
 private Properties    extraParameters    = new Properties();

 private Frame         mainFrame          = null;

/**
 * Get an applet parameter defined in this jfactory.awt.Applet
 */
 protected String getExtraParameter(String pName) {
   return extraParameters.getProperty(pName);
 }

/**
 * Set an applet parameter defined in this jfactory.awt.Applet
 */
 protected void putExtraParameter(String pName, String pValue) {
   // Properties is a Hashtable, so a null name or value throws NullPointerException here.
   extraParameters.put(pName, pValue);
 }

/**
 * Please note that doWork must be finished if the applet
 * exits. It should check this by the method hasStopped:
 *
 * Implementation: Set the internal state of the applet
 */
 public void stop() {
  // The worker thread is not interrupted, so doWork keeps running until it checks hasStopped
  // itself.
  hasStopped = true;
 }

/**
 * Looks the name up as a class path resource first, then via getURL.
 *
 * Used internally. Do not call it from you application.
 */
 private URL getResource(String name) {
   URL url = null;
   try {
     // The leading slash resolves the name from the class path root, not from the package of the
     // concrete subclass.
     url = getClass().getResource("/" + name);
     if ( url != null ) { return url; }
   } catch (Exception e) { e.printStackTrace(); }
   // May still return null when no base or absolute form of the name parses.
   return getURL(name);
 }

/**
 * Releases a JavaScript object obtained from the document.
 * Currently does nothing.
 */
 public static void releaseDocumentMember(Object target) {
 }

/**
 * Collects the fields of the HTML form; see the three-argument variant.
 */
 public void getFormFields(Properties files, Properties forms) {
   getFormFields(files, forms, null);
 }

/**
 * Collects the fields of the HTML form: file fields go into files,
 * all other fields into forms. Fields whose name starts with
 * startsWith are skipped.
 */
 public void getFormFields(Properties files,
                           Properties forms, String startsWith) {
   // form is set only by getForm, so nothing is collected until getForm has found a form.
   if (form == null) { return; }
   if ((forms == null) || (files == null)) { return; }
   try {
     Object  elems =                 getDocumentMember(form, "elements");
     int     idx  =                          0;
     // Elements are read by slot index until a slot is not a JSObject, which getDocumentSlot
     // reports as null.
     Object  elem = getDocumentSlot(elems, idx);
     // Numbers generated names for unnamed fields: UNNAMED1, UNNAMED2, and so on.
     int counter = 1;
     while (elem != null) {
       String  name =  getDocumentMemberAsString(elem,  "name");
       String  value = getDocumentMemberAsString(elem, "value");
       String  type  = getDocumentMemberAsString(elem,  "type");
       if (type != null) { type = type.toLowerCase(); }
       Object  opts  =                getDocumentMember(elem, "options"); // select
       // The prefix filter runs before the type check, so a matching file field is skipped as
       // well.
       if ((startsWith != null) && name.startsWith(startsWith)) {releaseDocumentMember(elem); }
       else if ("file".equals(type)) { files.put(name,  value);
         putExtraParameter(name, value);
         releaseDocumentMember(elem);
       }
       else if ((value != null) || (opts != null)) {
         Boolean  checked  = null;
         // An unnamed element that has a type gets checked false and is never stored. Its options
         // are dropped.
         if ((name == null) || name.equals("")) {
           opts  = null;
           if (type == null) {
             name = "UNNAMED" + (counter++); checked = new Boolean(true);
           }
           else { checked = new Boolean(false); }
         }
         else {
           // If "checked" is not a Boolean, checked stays null and the field is still stored by
           // the last branch below.
           if ((type == null) ||               type.equals("checkbox") || type.equals("radio")) {
             checked =  getDocumentMemberAsBoolean(elem, "checked");
           }
           else { checked = new Boolean(true); }
           // Options are kept only for select-one and select-multiple. Any other typed element is
           // stored by its value.
           if ((type != null) && (!type.equals("select-one")) &&
           (!type.equals("select-multiple"))) { opts = null; }
         }
         if (opts != null) {
           // Each selected option overwrites the previous one under the same name. With options A
           // and C selected, forms ends with name=C.
           if (type != null) {
             Object  opt = null;
             int j = 0;
             opt = getDocumentSlot(opts, j);
             while (opt != null) {
               Boolean selected =  getDocumentMemberAsBoolean(opt, "selected");
               if ((selected != null) && selected.booleanValue()) {
                 String optvalue =  getDocumentMemberAsString(opt, "value");
                 // An option with an empty value falls back to its visible text.
                 if ((optvalue == null) || (optvalue.length() == 0)) {
                   optvalue =  getDocumentMemberAsString(opt,  "text"); }
                 forms.put(name, optvalue);
                 putExtraParameter(name, optvalue);
                 releaseDocumentMember(opt);

               }
               j++;
               opt = getDocumentSlot(opts, j);
             }
           }
           else {
             // A non-integer selectedIndex becomes -1, and the slot lookup for -1 yields null.
             int j = getDocumentMemberAsInteger(elem, "selectedIndex");
             opts  = getDocumentSlot(opts, j);
             String optvalue =  getDocumentMemberAsString(opts, "value");
             if ((optvalue == null) || (optvalue.length() == 0)) {
               optvalue =  getDocumentMemberAsString(opts,  "text"); }
             forms.put(name, optvalue);
             putExtraParameter(name, optvalue);
           }
           releaseDocumentMember(null);
         }
         else if ((checked == null) || checked.booleanValue()) {
           forms.put(name,  value);
           putExtraParameter(name, value);
           releaseDocumentMember(elem);
         }
       }
       idx++;
       elem = getDocumentSlot(elems, idx);
     }
     releaseDocumentMember(elems);
     elems = null;
   } catch (Exception e) { e.printStackTrace(); }
 }

 public boolean hasInitialized() {
   return hasInitialized;
 }

/**
 * Get a member of a JavaScript object as Boolean.
 *
 * @return null if this is not a Boolean
 */
 public static Boolean getDocumentMemberAsBoolean(Object target, String name) {
   try {
     // A failed cast or bridge error is swallowed and reported as null.
     JSObject obj =  (JSObject)                                        target;
     Object   member =                         obj.getMember(name);
     if (member instanceof Boolean) {
       return (Boolean) member;
     }
   } catch (Exception e) { }
  return null;
}

 /**
  * Sets the main frame of this applet.
  */
 public final void setMainFrame (Frame main) {
   mainFrame = main;
 }

  /**
   * See setMainFrame. This uses getParentFrame.
   */
 public Frame getMainFrame () {
   if ( mainFrame == null ) {
     // getParentFrame may return a new detached Frame, and that Frame is then cached here.
     mainFrame = getParentFrame (this);
   }
   return mainFrame;
 }

/**
 * This methods makes it possible to get the parent  applet of any component.
 * Falls back to the last created applet.
 */
 public static final Applet getParentApplet(Component cmp) {
   // A null cmp throws NullPointerException at the first getParent call.
   if ( cmp instanceof Applet ) { return (Applet) cmp; }
   Component  parent =                         cmp;
   do parent =     parent.getParent();
   while ((parent != null) && (!(parent instanceof Applet)));
   // Falls back to the most recently constructed applet, or null if none was constructed.
   if (parent == null) { parent = defaultMainApplet; }
   return (Applet) parent;
 }

 /**
  * Internal use only
  */
 public void setStopped() {
  hasStopped = true;
 }

/**
 * Opens a resource from the class path, falling back to getResource
 * and getURL.
 */
 public InputStream getResourceAsStream(String name) {
   InputStream is = null;
   // Lookup order: class path, then getResource (class path again, then getURL), then getURL
   // directly. Any failure gives null.
   try { is = getClass().getResourceAsStream("/" + name); }
   catch (Exception e) { e.printStackTrace(); }
   if (is == null) {
     try { is = getResource(name).openStream(); }
     catch (Exception e1) { is = null; }
   }
   if (is == null) {
     try { is = getURL(name).openStream(); }
     catch (Exception e2) { is = null; }
   }
   return is;
 }

/**
 *  Evaluates any JavaScript
 */
 public Object evalJS(String script) {
   try { 
     // Returns null when there is no browser window or the script fails, so callers cannot tell a
     // null result from a failure.
     return ((JSObject) getBrowserWindow()).eval(script);           
   } catch (Exception e) { return null; }
 }

 /**
  * Resets the state and runs doWork in a new thread.
  * If you override this method, you must call super.start().
  */
 public void start() {
   // Flags are reset before the thread starts so doWork never sees a stale stop. Every start
   // spawns a new thread named by getAppletInfo; one that an earlier start made reads as stopped.
   hasStopped     = false;
   hasInitialized = false;
   worker = new Thread(this, getAppletInfo());
   worker.start();
 }

/**
 * Get a member of a JavaScript object as int.
 *
 * @return -1 if this is not an integer
 */
 public static int getDocumentMemberAsInteger(Object target, String name) {
   try {
     JSObject o =  (JSObject)                                  target;
     Object   i =                    o.getMember(name);
     // A member that is not an Integer, such as a JavaScript Double, fails the cast and gives -1.
     // This cannot be told apart from a real -1.
     return ((Integer) i).intValue();
   } catch (Exception e) { }
   return -1;
}

 public abstract String getAppletInfo();

/**
 * Ignores the argument and returns getForm().
 */
 public Object setForm(Object form) {
   return getForm();
 }

/**
 * This methods makes it possible to get the parent frame of any component.
 * Returns a new Frame if none is found.
 */
 public static final Frame getParentFrame(Component cmp) {
   // Frame here is the class of this package. The search starts at the parent, so cmp itself
   // counts only when no ancestor is a Frame.
   Component  parent = cmp;
   do parent =     parent.getParent();
    while ((parent != null) && (!(parent instanceof Frame)));
    if (parent == null) {
      if ( cmp instanceof Frame ) {
        parent = cmp;
      }
      else {
        return new Frame((Applet) null);
      }
    }
    return (Frame) parent;
 }

/**
 * Load an image by name.
 */
 public Image getImage(String name) {
   return getImage(name, false);
 }

/**
 *  Returns the parameter, or defaultValue if it is not set.
 */
 public String getParameter(String name, String defaultValue) {
  String value =  getParameter(name);
  if (value != null) { return value; }
  return defaultValue;
 }

/**
 * Tries the name as given, in lower case and in upper case.
 */
 public String getParameter(String name) {
  // For "ImageUrl" the tries are "ImageUrl", "imageurl", "IMAGEURL". Each try checks applet
  // parameters and then extra parameters, so an extra parameter with the exact name wins over an
  // applet parameter in lower case.
  String value =  getAppletOrExtraParameter(name);
  if (value == null) { value = getAppletOrExtraParameter(name.toLowerCase()); }
  if (value == null) { value = getAppletOrExtraParameter(name.toUpperCase()); }
  return value;
 }

/**
 *  Try to load an Image
 */
 public Image getImage(String name, boolean wait) {
   Image  img = null;
   if (name == null) { return img; }
   // Any failure while reading or decoding yields null.
   try {img = getImage0(name, wait); }
   catch (Exception e) { }

   return img;
 }

/**
 *  Tries to load an image. This will behave exacly like the method getImage(URL)
 *  if wait is false.
 */
 public Image getImage(URL url, boolean wait) {
   Image img = getImage(url);
   if (wait && (img != null)) { waitForImage(img); }
   return img;
 }

 private void waitForImage(Image img) {
     try {
       // Blocks the calling thread until the image has loaded or failed. Errors and interruption
       // are swallowed.
       MediaTracker tracker = new MediaTracker(this);
       tracker.addImage(img, 0);
       tracker.waitForID(0);
     } catch (Exception t) {}
 }

/**
 * Values starting with "y" or "t" are true; empty or missing values
 * give defaultValue.
 */
 public boolean getParameterAsBoolean(String name, boolean defaultValue) {
  String param = getParameter(name);
  // Whitespace-only counts as missing. "Yes" and " TRUE " give true; "1" and "no" give false.
  if ((param == null) || (param.trim().length() == 0)) { return defaultValue; }
  param = (param != null) ? param.trim().toLowerCase() : "y";
  return (param.startsWith("y") || param.startsWith("t"));
 }

/**
 * Applet initialisation is done and the applet is officialy finished
 * loading. This method may be called from the doWork method.
 */
 public void setInitialized() {
   // Flags are set before the page callback, so page code reacting to setAppletLoaded sees an
   // initialized applet. A page without that function is ignored.
   hasInitialized = true;
   hasStopped     = false;
   try { evalJS("setAppletLoaded()"); }
   catch (Exception e) { e.printStackTrace(); }
 }

 /**
  * Whether the applet has been stopped.
  */
 public boolean hasStopped() {
  return hasStopped || ((runsDoWork.get() != null) && isLeftBehind());
 }

 /**
  * Whether the current thread is not the one that the latest start made.
  */
 private boolean isLeftBehind() {
  return (worker != null) && (worker != Thread.currentThread());
 }

/**
 * See getParameterAsBoolean(String, boolean); defaults to false.
 */
 public boolean getParameterAsBoolean(String name) {
  return getParameterAsBoolean(name, false);
 }

 /**
  * @return false if this thread or the doWork method itself had not started
  * or had stopped
  */
 public boolean isRunning() {
   if (hasInitialized() && isWorking) { return true; }
   else { return false; }
 }

/**
 * Loads an image through the toolkit, falling back to the superclass.
 */
 public Image getImage(URL url)
 {
   Image img = null;
   if (url == null) {return img; }
   try {img = getToolkit().getImage(url); }
   catch (Exception e) {}
   // super.getImage is tried only when the toolkit returned null or threw.
   if (img == null) {
     try {img = super.getImage(url); }
     catch (Exception e) {}
   }
   return img;
 }

/**
 * Get the parent HTML form of this applet.
 */
 public Object getForm() {
  if (form == null) {
   Object document = getDocument();
   // Looks up the form named by getFormName, then the first form of the document. A null result is
   // not cached, so the lookup repeats on the next call.
   form    = getDocumentMember(document, getFormName());
   if (form == null) {
     Object forms = getDocumentMember(document, "forms");
     form    = getDocumentSlot(forms, 0);
   }
  }
  return form;

 }

/**
 * releases all JSObjects, known by jfactory.awt.Applet only
 * and sets the applet into stopped state.
 */
 public void releaseResources() {
  releaseDocumentMember(form);
  form     = null;
  releaseDocumentMember(document);
  document = null;
  hasStopped =       true;
 }

/**
 * Get the JSObject of the browser window. Intenal use only.
 */
 public Object getBrowserWindow() {
  if (browserWindow == null) {
    try { browserWindow = JSObject.getWindow(this); }
    catch (Exception e) { return null; }
  }
  return browserWindow;
 }

/**
 * Reads the applet parameter, falling back to the extra parameters.
 */
 private String getAppletOrExtraParameter(String name) {
  String value = null;
  // An exception here, for example when no applet stub is set, falls through to the extra
  // parameters.
  try { value = super.getParameter(name); }
  catch (Exception e1) { }
  if (value == null) { value = getExtraParameter(name); }
  return value;
 }

 /**
 * Get a member of a JavaScript object as String.
 *
 * @return null if this is not a String
 */
 public static String getDocumentMemberAsString(Object target, String name) {
   try {
     JSObject obj =  (JSObject)                                        target;
     Object   txt =                            obj.getMember(name);
     if (txt instanceof String) {
       return (String) txt;
     }
   } catch (Exception e) { }
  return null;
}
/**
 * Registers this applet as the default main applet.
 */
 public Applet() {
  // Shared across all applets in the VM; the last constructed applet wins.
  defaultMainApplet = this;
 }

 public Object setDocument(Object document) {
   return getDocument();
 }

/**
 * Get the Document of the browser window. Use it only if
 * you really know what you are doing!
 */
 public Object getDocument() {
  if (document == null) {
    // A null result is not cached, so the lookup repeats on the next call.
    document = getDocumentMember(getBrowserWindow(), "document");
  }
  return document;
 }

/**
 * This method converts escape-sequences of Java strings into escape sequences
 * of JavaScript strings.
 */
 public String encode(String javaString) {
   int    len = javaString.length();
   // Each character expands to at most two, so twice the length always fits. Quote, a, newline (3
   // chars) becomes backslash, quote, a, backslash, n (5 chars).
   char[] buf = new char[len * 2];
   int    cnt = 0;
   for (int j=0; j<len; j++) {
     switch (javaString.charAt(j)) {
       case '\'' :
       case '\"' :
       case '\\' : buf[cnt++] = '\\'; buf[cnt++] = javaString.charAt(j); break;
       case '\n' : buf[cnt++] = '\\'; buf[cnt++] = 'n'; break;
       case '\t' : buf[cnt++] = '\\'; buf[cnt++] = 't'; break;
       case '\r' : buf[cnt++] = '\\'; buf[cnt++] = 'r'; break;
       default   : buf[cnt++] = javaString.charAt(j);
     }
   }
   return new String(buf, 0, cnt);
 }

 /**
  * Sets the applet into stopped state.
  */
 public void destroy() {
   hasStopped         = true;
 }

/**
 * Get a member of a JavaScript object.
 */
 public static Object getDocumentMember(Object target, String name) {
   try {
     JSObject obj =  (JSObject)                                        target;
     return                                    obj.getMember(name);
   } catch (Exception e) { return null; }
 }

 public void setFormName(String name) {
  formName =          name;
 }

 public String getFormName() {
  // Default name used by getForm when setFormName was never called.
  if (formName == null) { formName = "EasyFileForm"; }
  return formName;
 }

/**
 * Resolves the name against the document base, the code base,
 * or as an absolute URL.
 */
 public URL getURL(String name) {
   URL url = null;
   // The document base is tried first, so relative names resolve against the page before the code
   // base.
   try { url = new URL(getDocumentBase(), name); } catch (Exception e1) { }
   if (url == null) {
     try { url = new URL(getCodeBase(), name);          } catch (Exception e2) { }
   }
   if (url == null) {
     try { url = new URL(name);                               } catch (Exception e3) { }
   }
   return url;
 }

 /**
  * Get the URL of the form action
  */
 public URL getFormAction() {
   // Returns null until getForm has found a form.
   if (form != null) return  getURL(getDocumentMemberAsString(form, "action"));
   else return null;
 }

/**
 * Get an indexed member of a JavaScript object.
 */
 private static Object getDocumentSlot(Object target, int index) {
   try {
     JSObject j =     (JSObject)                                    target;
     Object   o =                      j.getSlot(index);
     // Slots holding strings or numbers also give null, which ends the index loops in
     // getFormFields.
     if (o instanceof JSObject) { return o; }
   } catch (Exception e) { }
   return null;

 }

 /**
  * Calls a JavaScript function in the browser
  *
  * @param target usually jfactory.awt.Applet.getBrowserWindow()
  */
  public static Object callDocumentJSFunction(Object target, String name, Object[] args) {
   try { return ((JSObject) target).call(name,                args); }
   catch (Exception e) { }
   return null;
 }

 /**
  * Calls a JavaScript function in the browser. This calls the
  * static method callDocumentJSFunction with the
  * current browser window
  */
  public Object callDocumentJSFunction(String name, Object[] args) {
   try { return             callDocumentJSFunction(getBrowserWindow(), name, args); }
   catch (Exception e) { }
   return null;
}

 /**
  * Runs doWork and tracks whether it is working.
  */
 public void run() {
  runsDoWork.set(Boolean.TRUE);
  isWorking = true;
  doWork();
  // A thread that an earlier start made leaves the flag to the latest one.
  if (!isLeftBehind()) { isWorking = false; }
 }

/**
 * Does nothing; the applet's work is done in doWork.
 */
public void init() {
}

 public Image getImage0(String name, boolean wait) {
   Image img = null;
   try {
     InputStream is  = getResourceAsStream(name);
     // The whole resource is read into memory in 512-byte chunks before the toolkit decodes it.
     int         len = 512;
     byte[]      buf = new byte[len];
     if (is != null) {
       ByteArrayOutputStream bs = new ByteArrayOutputStream(len);
       int rd = 1;
       try { while ((rd = is.read(buf, 0, len)) >= 0) { bs.write(buf, 0, rd); } }
       finally { is.close(); }
       img = getToolkit().createImage(bs.toByteArray());
       if (wait) { waitForImage(img); }
       return img;
     }
     else { return null; }
   } catch (Exception t) { }
   return img;
 }

 /**
  * a jfactory applet has to implement this method which contains the whole
  * applet workflow.
  *
  * It should check hasStopped and finish when the applet is stopped,
  * and call setInitialized once loading is done.
  */
 public abstract void doWork();

}
