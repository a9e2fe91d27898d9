/*
 * A canvas that draws one image at its top-left corner and sizes itself to that image.
 */
package jfactory.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;


public final class ImageCanvas extends Canvas {

	private Image image = null;

	/**
	 * Used whenever no image is set or its width or height is still unknown.
	 */
	private int defaultWidth = 32, defaultHeight = 32;

	public ImageCanvas(Image image) {
		setImage(image);
	}

	public ImageCanvas(int width, int height) {
		defaultWidth = width;
		defaultHeight = height;
	}

	public void paint(Graphics g) {
		try {
			if (image == null)
				return;
			// Any exception while drawing is swallowed, leaving the canvas blank.
			g.drawImage(image, 0, 0, this);
		} catch (Exception ex) {
		}
	}

	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public void setImage(Image image) {
		this.image = image;
		Dimension d = getMinimumSize();
		setSize(d.width, d.height);
		repaint();
		
	}

	public Dimension getMinimumSize() {
		if (image != null) {
			// These report -1 until the image size is known, so the defaults stand in until then.
			int w = image.getWidth(this), h = image.getHeight(this);
			if (w <= 0)
				w = defaultWidth;
			if (h <= 0)
				h = defaultHeight;
			return new Dimension(w, h);
		} else
			return new Dimension(defaultWidth, defaultHeight);
	}
}
