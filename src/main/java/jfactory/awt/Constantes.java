/*
 * Holds shared AWT colors, cursors and fonts, plus platform flags that the static block fills once
 * when the class is first loaded. The block reads os.name to set the OS flags and java.version to
 * set JVM_VERSION, then picks font sizes from IS_WINDOWS: Windows gets dialog fonts of 11, 13, 17
 * and 9 points, other systems 9, 11, 14 and 7. The fonts and flags are public non-final statics,
 * so other code can overwrite them after loading.
 */
package jfactory.awt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;

/**
 * Awt-constants.
 */
public final class Constantes {
 public static final Color  AZUL_HREF        = new Color(0,   0, 220);
 public static final Color  AZUL_OSCURO      = new Color(0,   0, 128);

 public static final Cursor CURSOR_NORMAL    = new Cursor(Cursor.DEFAULT_CURSOR);
 public static final Cursor CURSOR_MANO      = new Cursor(Cursor.HAND_CURSOR);
 public static final Cursor CURSOR_ESPERA    = new Cursor(Cursor.WAIT_CURSOR);
 public static       Font   FUENTE_NORMAL    = null;
 public static       Font   FUENTE_NEGRITA   = null;
 public static       Font   FUENTE_CURSIVA   = null;
 public static       Font   FUENTE_GRANDE_NORMAL  = null;
 public static       Font   FUENTE_GRANDE_NEGRITA = null;
 public static       Font   FUENTE_GRANDE_CURSIVA = null;
 public static       Font   FUENTE_ENORME_NORMAL  = null;
 public static       Font   FUENTE_ENORME_NEGRITA = null;
 public static       Font   FUENTE_ENORME_CURSIVA = null;
 public static       Font   FUENTE_PEQUENYA  = null;
 public static       boolean IS_LINUX        = false;
 public static       boolean IS_SOLARIS      = false;
 public static       boolean IS_MAC          = false;
 public static       boolean IS_WINDOWS      = false;
 public static       boolean IS_JDK          = false;
 public static       boolean IS_NN           = false;
 public static       boolean IS_IE           = false;
 public static       boolean IS_PLUGIN       = true;
 public static       boolean IS_MRJ          = false;
 public static       double  JVM_VERSION     = 1.1;
 /**
  * Windows keeps this default of 30, since only the non-Windows branch recomputes it.
  */
 public static       int     TEXT_FIELD_SYSTEM_HEIGHT = 30;
 public static       int     WINDOW_CORRECTION_HEIGHT = 0;

 static {
  System.out.println("**********Iniciando Constantes....");
  try { 
    IS_LINUX   = (System.getProperty("os.name").toLowerCase().indexOf("linux")   >= 0);
    IS_SOLARIS = (System.getProperty("os.name").toLowerCase().indexOf("solaris") >= 0);
    IS_MAC     = (System.getProperty("os.name").toLowerCase().indexOf("mac os")  >= 0);
    // Needs the other three flags computed first: "win" counts only when no other OS name matched.
    IS_WINDOWS = (System.getProperty("os.name").toLowerCase().indexOf("win")     >= 0) && 
					 (!IS_LINUX) && (!IS_SOLARIS) && (!IS_MAC);
    // Keeps up to the first three characters: "1.4.2" gives 1.4, "11.0.2" gives 11.0 and "17"
    // gives 17.0.
    String version = System.getProperty("java.version", "1.1.5");
    JVM_VERSION = new Double(
	version.substring(0, Math.min(3, version.length()))).doubleValue();
    } catch (Throwable t) { 
	// Any failure, including a version prefix that does not parse such as "9-e" from "9-ea",
	// resets every OS flag set before it and reports Mac with version 1.1.
	IS_LINUX   = false;
	IS_SOLARIS = false;
	IS_MAC     = true;
	IS_WINDOWS = false;
	JVM_VERSION = 1.1;
    }

 // IS_NN and IS_IE are still false when this runs, so IS_MRJ starts false; later changes to them
 // do not update it.
 IS_MRJ = IS_MAC && (IS_NN || IS_IE);
 if (IS_WINDOWS) {
  	FUENTE_NORMAL    = new Font("dialog", Font.PLAIN,   11);
  	FUENTE_NEGRITA   = new Font("dialog", Font.BOLD,    11);
  	FUENTE_CURSIVA   = new Font("dialog", Font.ITALIC,  11);
	
    FUENTE_GRANDE_NORMAL    = new Font("dialog", Font.PLAIN, 13);
    FUENTE_GRANDE_NEGRITA   = new Font("dialog", Font.BOLD,  13);
    FUENTE_GRANDE_CURSIVA   = new Font("dialog", Font.ITALIC,13);

    FUENTE_ENORME_NORMAL    = new Font("dialog", Font.PLAIN, 17);
    FUENTE_ENORME_NEGRITA   = new Font("dialog", Font.BOLD,  17);
    FUENTE_ENORME_CURSIVA   = new Font("dialog", Font.ITALIC,17);

    FUENTE_PEQUENYA  = new Font("dialog", Font.PLAIN,    9);
  }
  else {
    FUENTE_NORMAL    = new Font("dialog", Font.PLAIN,   9);
    FUENTE_NEGRITA   = new Font("dialog", Font.BOLD,    9);
    FUENTE_CURSIVA   = new Font("dialog", Font.ITALIC,  9);

    FUENTE_GRANDE_NORMAL    = new Font("dialog", Font.PLAIN, 11);
    FUENTE_GRANDE_NEGRITA   = new Font("dialog", Font.BOLD,  11);
    FUENTE_GRANDE_CURSIVA   = new Font("dialog", Font.ITALIC,11);

    FUENTE_ENORME_NORMAL    = new Font("dialog", Font.PLAIN, 14);
    FUENTE_ENORME_NEGRITA   = new Font("dialog", Font.BOLD,  14);
    FUENTE_ENORME_CURSIVA   = new Font("dialog", Font.ITALIC,14);

    FUENTE_PEQUENYA  = new Font("dialog", Font.PLAIN,    7);
	// Field height is 15 plus the 9-point font's line height, so a height of 12 gives 27.
	TEXT_FIELD_SYSTEM_HEIGHT = 15 + Toolkit.getDefaultToolkit().getFontMetrics(FUENTE_NORMAL).getHeight();
  }
  WINDOW_CORRECTION_HEIGHT = 0;
 }

}
