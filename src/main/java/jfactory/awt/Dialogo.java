/*
 * A modal, fixed-size AWT dialog that serves as a base for dialogs made of a row of numbered
 * buttons. A subclass calls establecerBotones, then pack (which focuses the default button),
 * centrar and show. Events come through the old handleEvent model. An action on a listed button
 * closes the dialog with that button's 1-based position. Closing the window or releasing Escape
 * closes it with the cancel number. The chosen number is kept in the static botonPulsado.
 */
package jfactory.awt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.util.Vector;

public class Dialogo extends Dialog {
	/**
	 * Shared by every dialog, so each close overwrites the last result.
	 */
	public static int botonPulsado;
	protected int botonDefecto = 1;
	/**
	 * Number reported when the window is closed or Escape is released.
	 */
	protected int botonCancelar = 1;
	/**
	 * Follows focus among the buttons, falling back to the default when something else gains
	 * focus.
	 */
	protected int botonConFocus = 1;
	protected Vector vectorBotones;
	protected Panel panelBotones;
	protected Panel panelInferior;
	protected Panel panelCorreccion;


	public Insets getInsets() {
		return new Insets(30, 10, 8, 10);
	}

	public void pack() {
		super.pack();

		Dimension d = getSize();

		// Falls back to the preferred size only when packing left both sides under 10 px.
		if (d.width < 10 && d.height < 10) {
			d = getPreferredSize();
			setSize(d.width, d.height);
		}
		// The default button holds the focus once the dialog is shown.
		enfocarBotonDefecto();
	}

	/**
	 * Gives the focus to the default button if that number is in range, and says whether it did.
	 */
	private boolean enfocarBotonDefecto() {
		// Button numbers run from 1 to size(). With 2 buttons, a default of 3 or 0 returns false
		// and focuses nothing.
		if (vectorBotones == null || botonDefecto < 1 || botonDefecto > vectorBotones.size())
			return false;
		((Boton) vectorBotones.elementAt(botonDefecto - 1)).requestFocus();
		return true;
	}

	public Dialogo(java.awt.Frame padre, String titulo) {
		// The true flag makes the dialog modal, so showing it blocks the caller until
		// cerrarDialogo hides it.
		super(padre, titulo, true);

		setResizable(false);
		setFont(Constantes.FUENTE_NORMAL);

		setLayout(new BorderLayout(5, 5));
	}

	public void paint(Graphics g) {
		if (!Constantes.IS_MRJ)
			setBackground(SystemColor.control);
	}

	protected void centrar() {
		Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d2 = getSize();
		Point p = new Point();

		// For example, a 1024x768 screen and a 300x200 dialog give (512-150, 384-100) = (362,
		// 284).
		p.x = d1.width / 2 - d2.width / 2;
		p.y = d1.height / 2 - d2.height / 2;
		setLocation(p);
	}

	public void cerrarDialogo(int boton) {
		// Stored before hiding, so the value is ready when the blocked show call returns.
		botonPulsado = boton;

		setVisible(false);
		dispose();
	}

	/**
	 * Every element must be a Boton, because of the cast. The order in the vector defines the
	 * 1-based numbers used for defecto and botonCancelar.
	 */
	protected void establecerBotones(Vector botones, int defecto,
			int botonCancelar) {
		this.vectorBotones = botones;
		this.botonDefecto = defecto;
		this.botonCancelar = botonCancelar;

		panelBotones = new Panel();
		panelBotones.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		for (int ncnt = 0; ncnt < botones.size(); ncnt++) {
			Boton boton = (Boton) botones.elementAt(ncnt);
			panelBotones.add(boton);
		}

		panelInferior = new Panel();
		panelInferior.setLayout(new BorderLayout(0, 0));
		panelCorreccion = new PanelCorreccion();
		panelInferior.add("Center", panelBotones);
		panelInferior.add("South", panelCorreccion);

		add("South", panelInferior);
	}

	long lastAction = 0;

	public boolean handleEvent(Event evt) {
		switch (evt.id) {
		case Event.ACTION_EVENT: {
			// Ignore repeated actions arriving within 400 ms
			long ultimoEvento = System.currentTimeMillis();
			// An action at 1000 ms is accepted and one at 1300 ms is dropped but still consumed.
			// lastAction moves only on accepted actions.
			if (ultimoEvento - lastAction > 400) {
				lastAction = ultimoEvento;
				if (vectorBotones != null) {
					int i = vectorBotones.indexOf(evt.target);
					if (i != -1) {
						cerrarDialogo(i + 1);
					}
				}
			}
			return true;
		}
		case Event.WINDOW_DESTROY: {
			cerrarDialogo(botonCancelar);
			return true;
		}
		case Event.GOT_FOCUS: {
			// When the dialog itself gains focus, the focus is handed on to the default button.
			if (equals(evt.target)) {
				if (enfocarBotonDefecto())
					botonConFocus = botonDefecto;
			} else if (vectorBotones != null) {
				int i = vectorBotones.indexOf(evt.target);
				if (i >= 0)
					botonConFocus = i + 1;
				else
					botonConFocus = botonDefecto;
			}
			return true;
		}
		case Event.WINDOW_DEICONIFY: {
			toFront();
			setVisible(true);
			return true;
		}
		case Event.KEY_RELEASE: {
			// Navigation keys are swallowed, and every key release returns true without reaching
			// the superclass.
			switch (evt.key) {
			case Event.ESCAPE: {
				cerrarDialogo(botonCancelar);
				break;
			}
			case Event.HOME:
			case Event.END:
			case Event.PGUP:
			case Event.PGDN:
			case Event.UP:
			case Event.DOWN:
			case Event.LEFT:
			case Event.RIGHT: {
				break;
			}
			}
			return true;
		}
		}
		return super.handleEvent(evt);
	}
}
