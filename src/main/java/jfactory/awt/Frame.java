/*
 * An AWT frame that can be tied to an applet. While it has no real container parent, getParent
 * returns that applet instead of null.
 */
package jfactory.awt;

import java.awt.Container;


public class Frame extends java.awt.Frame {

	private Applet parentApplet;

	private Frame() {
	}

	public Frame(String titulo) {
		super(titulo);
	}

	public Frame(Applet padre) {
		this.parentApplet = padre;
	}

	public Frame(Applet padre, String titulo) {
		this(padre);
		this.setTitle(titulo);
	}

	public final Container getParent() {
		Container parent = super.getParent();
		if (parent == null)
			parent = parentApplet;
		return parent;
	}

	public String TEXT_CANCELAR;
	public String TEXT_SIGUIENTE;

}
