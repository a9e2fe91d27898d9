/*
 * Static helpers that show a modal MsgBox with a stop, information, exclamation or question icon.
 * Each call blocks inside the MsgBox constructor until the box closes. It then returns focus to
 * the parent and reads the button number from Dialogo.botonPulsado. The stop variants also print
 * the message to standard output and beep first. The int-returning variants catch any exception
 * and return -1.
 */
package jfactory.awt;

import java.awt.Component;
import java.awt.Toolkit;


public abstract class Mensaje {
	/**
	 * Button-set codes passed as tipo. Buttons are numbered from 1 in the order the name lists
	 * them, so for SI_NO, Sí is 1 and No is 2.
	 */
	public static final int ACEPTAR = 1;

	public static final int ACEPTAR_CANCELAR = 2;

	public static final int ABORTAR_REINTENTAR_CANCELAR = 3;

	public static final int SI_NO = 4;

	public static final int SI_NO_CANCELAR = 5;

	public static final int REINTENTAR_CANCELAR = 6;

	public static final int stop(
		Component parent,
		String titulo,
		String mensaje,
		int tipo,
		int btnDefecto) {
		try {
			System.out.println(mensaje);
			Toolkit.getDefaultToolkit().beep();
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/stop32x32.gif",
				tipo,
				btnDefecto);
			parent.requestFocus();
			// The read happens only after the modal box has closed, so it sees the number that box
			// just stored.
			return Dialogo.botonPulsado;
		} catch (Exception ex) {
			parent.requestFocus();
			ex.printStackTrace();
			return -1;
		}
	}

	public static final int stop(
		Component parent,
		String titulo,
		String mensaje,
		int tipo) {
		try {
			System.out.println(mensaje);
			Toolkit.getDefaultToolkit().beep();
			new MsgBox(parent, titulo, mensaje, "images/stop32x32.gif", tipo);
			parent.requestFocus();
			return Dialogo.botonPulsado;
		} catch (Exception ex) {
			parent.requestFocus();
			ex.printStackTrace();
			return -1;
		}
	}

	/**
	 * With only Aceptar shown, the button and the window close both report 1.
	 */
	public static final int stop(
		Component parent,
		String titulo,
		String mensaje) {
		try {
			System.out.println(mensaje);
			Toolkit.getDefaultToolkit().beep();
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/stop32x32.gif",
				ACEPTAR);
			parent.requestFocus();
			return Dialogo.botonPulsado;
		} catch (Exception ex) {
			parent.requestFocus();
			ex.printStackTrace();
			return -1;
		}
	}

	public static final void informacion(
		Component parent,
		String titulo,
		String mensaje) {
		// This variant has no catch, so any failure propagates to the caller.
		new MsgBox(
			parent,
			titulo,
			mensaje,
			"images/informacion32x32.gif");
		parent.requestFocus();
	}

	public static final void exclamacion(
		Component parent,
		String titulo,
		String mensaje) {
		try {
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/exclamacion32x32.gif");
			parent.requestFocus();
		} catch (Exception ex) {
			parent.requestFocus();
			ex.printStackTrace();
		}
	}

	/**
	 * btnDefecto picks which button holds the focus. It does not change what is returned.
	 */
	public static final int pregunta(
		Component parent,
		String titulo,
		String mensaje,
		int tipo,
		int btnDefecto) {
		try {
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/interrogacion32x32.gif",
				tipo,
				btnDefecto);
			parent.requestFocus();
			return Dialogo.botonPulsado;
		} catch (Exception ex) {
			ex.printStackTrace();
			parent.requestFocus();
			return -1;
		}
	}

	public static final int pregunta(
		Component parent,
		String titulo,
		String mensaje,
		int tipo) {
		try {
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/interrogacion32x32.gif",
				tipo);
			parent.requestFocus();
			return Dialogo.botonPulsado;
		} catch (Exception ex1) {
			parent.requestFocus();
			ex1.printStackTrace();
			return -1;
		}
	}

	/**
	 * With SI_NO, closing the window or pressing Escape reports 2, the same as No, since the last
	 * button acts as cancel.
	 */
	public static final int pregunta(
		Component parent,
		String titulo,
		String mensaje) {
		try {
			new MsgBox(
				parent,
				titulo,
				mensaje,
				"images/interrogacion32x32.gif",
				SI_NO);
			parent.requestFocus();
			return Dialogo.botonPulsado;
		} catch (Exception ex1) {
			parent.requestFocus();
			ex1.printStackTrace();
			return -1;
		}
	}
}
