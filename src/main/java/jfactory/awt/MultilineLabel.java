/*
 * A canvas that shows text split on newlines, one row per line, aligned left, right or centered.
 * nuevaEtiqueta splits the text, establecerMedida measures each line with the current font, and
 * paint draws the lines centered vertically. The minimum and preferred sizes come from the widest
 * measured line and the line count. For that reason, measuring has to follow every text or font
 * change, and setEtiqueta and setFont both do it.
 */
package jfactory.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.SystemColor;
import java.util.StringTokenizer;

public class MultilineLabel extends Canvas {
	protected String[] lineas;
	protected String etiqueta;
	protected int numLineas;
	protected int margenWidth;
	protected int margenHeight;
	protected int lineaHeight;
	protected int lineaAscent;
	/**
	 * Parallel to lineas; filled only by establecerMedida.
	 */
	protected int[] lineaWidths;
	protected int maxWidth;

	protected int alineacion = Label.LEFT;

	protected boolean paintBorder = false;

	public final void setAlineacion(int a) {
		this.alineacion = a;
		repaint();
	}

	public final int getAlineacion() {
		return alineacion;
	}

	public MultilineLabel(
		String etiqueta,
		int mgWidth,
		int mgHeight,
		int alineacion) {
		// No measuring happens yet, so the reported size has zero line height until addNotify or
		// setFont runs.
		nuevaEtiqueta(etiqueta);
		margenWidth = mgWidth;
		margenHeight = mgHeight;
		this.alineacion = alineacion;
		if (!Constantes.IS_MRJ) {
			super.setForeground(SystemColor.controlText);
		}
	}

	public MultilineLabel(String etiqueta, int alineacion) {
		this(etiqueta, 0, 0, alineacion);
	}

	public MultilineLabel(String etiqueta, int mgWidth, int mgHeight) {
		this(etiqueta, mgWidth, mgHeight, Label.LEFT);
	}

	public MultilineLabel(String etiqueta) {
		this(etiqueta, 0, 0, Label.LEFT);
	}

	public MultilineLabel(int mgWidth, int mgHeight) {
		this("", mgWidth, mgHeight, Label.LEFT);
	}

	public MultilineLabel() {
		this("", 0, 0, Label.LEFT);
	}

	/**
	 * A peer now exists, so font metrics can be taken for the first time.
	 */
	public final void addNotify() {
		super.addNotify();
		establecerMedida();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// The block of lines is centered vertically; margenHeight only affects the size. With
		// height 60, 2 lines of 15 and ascent 12, the baselines fall at 12 + (60-30)/2 = 27 and
		// 42.
		int cx, y = lineaAscent
				+ (d.height - numLineas * lineaHeight)
				/ 2;
		for (int i = 0; i < numLineas; i++, y += lineaHeight) {
			// Takes the Label alignments; any value other than LEFT or RIGHT centers the line.
			switch (alineacion) {
				case Label.LEFT :
					cx = margenWidth;
					break;
				case Label.RIGHT :
					// For example, width 200, margin 5 and a 50 px line give cx = 145.
					cx = d.width - margenWidth
							- lineaWidths[i];
					break;
				default :
					cx = (d.width - lineaWidths[i])
							/ 2;
					break;
			}
			g.drawString(lineas[i], cx, y);
		}

		if (paintBorder)
			g.drawRect(0, 0, d.width - 1, d.height - 1);
	}

	public void setPaintBorder(boolean b) {
		paintBorder = b;
	}

	public final void setFont(Font f) {
		super.setFont(f);
		establecerMedida();
		repaint();
	}

	public final void setAlignment(int a) {
		setAlineacion(a);
	}

	public final void setMargenWidth(int mgWidth) {
		margenWidth = mgWidth;
		repaint();
	}

	public final int getMargenWidth() {
		return margenWidth;
	}

	public final void setMargenHeight(int mgHeight) {
		margenHeight = mgHeight;
		repaint();
	}

	protected final void nuevaEtiqueta(String etiqueta) {
		if (etiqueta == null)
			etiqueta = "";
		this.etiqueta = etiqueta;
		// StringTokenizer drops empty tokens, so "a\n\nb" becomes 2 lines and an empty label 0
		// lines.
		StringTokenizer parser = new StringTokenizer(etiqueta, "\n");
		numLineas = parser.countTokens();
		lineas = new String[numLineas];
		lineaWidths = new int[numLineas];
		for (int i = 0; i < numLineas; i++)
			lineas[i] = parser.nextToken();
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public final void setEtiqueta(String etiqueta) {
		nuevaEtiqueta(etiqueta);
		establecerMedida();
		repaint();
	}

	public void setText(String etiqueta) {
		setEtiqueta(etiqueta);
	}

	public String getText() {
		return getEtiqueta();
	}

	public final int getMargenHeight() {
		return margenHeight;
	}

	public final Dimension getPreferredSize() {
		return getMinimumSize();
	}

	protected final void establecerMedida() {
		Font f = getFont();
		if (f == null)
			f = Constantes.FUENTE_NORMAL;
		FontMetrics fm = getFontMetrics(f);
		// Without metrics the previous measurements are left as they were.
		if (fm == null)
			return;
		lineaHeight = fm.getHeight();
		// Line spacing is 2 px tighter when JVM_VERSION reports 1.2 or later.
		if (Constantes.JVM_VERSION >= 1.2)
			lineaHeight -= 2;
		lineaAscent = fm.getAscent();
		maxWidth = 0;
		for (int i = 0; i < numLineas; i++) {
			lineaWidths[i] = fm.stringWidth(lineas[i]);
			if (lineaWidths[i] > maxWidth)
				maxWidth = lineaWidths[i];
		}
	}

	public final void setForeground(Color c) {
		super.setForeground(c);
		repaint();
	}


	/**
	 * The widest line is 100, the margins 5 and 3 lines of 14, giving 110 x 52.
	 */
	public final Dimension getMinimumSize() {
		return new Dimension(
				maxWidth + 2 * margenWidth,
				numLineas * lineaHeight + 2 * margenHeight);
	}
}
