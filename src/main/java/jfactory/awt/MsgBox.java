/*
 * A message box that is built, laid out and shown entirely by its constructor. It places an icon
 * on the left, the message text in the center and a button row chosen by tipo. Because the dialog
 * is modal, constructing one returns only after a button, Escape or the window close ends it. The
 * result is then in Dialogo.botonPulsado.
 */
package jfactory.awt;

import java.awt.Component;
import java.util.Vector;


public final class MsgBox extends Dialogo {
	protected MultilineLabel etiqueta;
	protected ImageCanvas imagen;

	public MsgBox(
		Component parent,
		String titulo,
		String msg,
		String iconoURL,
		int tipo,
		int defecto) {
		// Requires a parent from which Applet can resolve both a frame and an applet. The icon is
		// loaded through that applet.
		super(Applet.getParentFrame(parent), titulo);
		int numBotones;
		Vector botones;

		// A failure here is printed, and the box is shown without an icon.
		try {
			this.imagen = new ImageCanvas(Applet.getParentApplet(parent).getImage(iconoURL));
			imagen.setBackground(getBackground());
			add("West", imagen);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		etiqueta = new MultilineLabel(msg, 5, 5);

		add("Center", etiqueta);

		botones = new Vector(3);
		// An unknown tipo falls through to the single Aceptar button.
		switch (tipo) {
			case Mensaje.ACEPTAR_CANCELAR :
				{
					botones.addElement(new Boton("Aceptar"));
					botones.addElement(new Boton("Cancelar"));
					numBotones = 2;
					break;
				}
			case Mensaje.ABORTAR_REINTENTAR_CANCELAR :
				{
					botones.addElement(new Boton("Abortar"));
					botones.addElement(new Boton("Reintentar"));
					botones.addElement(new Boton("Cancelar"));
					numBotones = 3;
					break;
				}
			case Mensaje.SI_NO :
				{
					botones.addElement(new Boton("S\u00ed"));
					botones.addElement(new Boton("No"));
					numBotones = 2;
					break;
				}
			case Mensaje.SI_NO_CANCELAR :
				{
					botones.addElement(new Boton("S\u00ed"));
					botones.addElement(new Boton("No"));
					botones.addElement(new Boton("Cancelar"));
					numBotones = 3;
					break;
				}
			case Mensaje.REINTENTAR_CANCELAR :
				{
					botones.addElement(new Boton("Reintentar"));
					botones.addElement(new Boton("Cancelar"));
					numBotones = 2;
					break;
				}
			case Mensaje.ACEPTAR :
			default :
				{
					botones.addElement(new Boton("Aceptar"));
					numBotones = 1;
					break;
				}
		}

		// The last button acts as the cancel button
		establecerBotones(botones, defecto, numBotones);
		// pack must run before centrar, which computes the position from the packed size.
		pack();
		centrar();
		this.show(true);
	}

	public MsgBox(
		Component parent,
		String titulo,
		String msg,
		String iconoURL,
		int tipo) {
		// Defaults the focus to the first button.
		this(parent, titulo, msg, iconoURL, tipo, 1);
	}

	public MsgBox(Component parent, String titulo, String msg, String iconoURL) {
		this(parent, titulo, msg, iconoURL, Mensaje.ACEPTAR, 1);
	}

	public final void cerrarDialogo(int btn) {
		botonPulsado = btn;
		this.setVisible(false);
		this.dispose();

	}
}
