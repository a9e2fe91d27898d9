/*
 * A spacer panel whose minimum and preferred height is always WINDOW_CORRECTION_HEIGHT, keeping
 * its current width.
 */
package jfactory.awt;

import java.awt.Dimension;
import java.awt.Panel;


class PanelCorreccion extends Panel {
	public final Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public Dimension getMinimumSize() {
		int height = Constantes.WINDOW_CORRECTION_HEIGHT;


		return new Dimension(getSize().width, height);
	}
}
