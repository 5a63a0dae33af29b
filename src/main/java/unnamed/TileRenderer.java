/*
 * Draws one rectangle using either a fill canvas or the style sprite of its board. With a parent
 * set, it draws only the fill. Otherwise the sprite decides: without an icon it paints an image
 * region or a colour, and with an icon it places, stretches, repeats or aligns that icon inside
 * the bounds.
 */
package unnamed;

class TileRenderer
	implements Drawable
{
	private Canvas pen;
	private Canvas fill;
	private boolean enabled;
	private Drawable parent;
	private final Board context;
	
	public TileRenderer(Board context)
	{
		this.context = context;
	}
	
	public TileRenderer(Board context, Canvas pen, Drawable parent)
	{
		this.context = context;
		this.parent = parent;
		this.pen = pen;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void setFill(Canvas fill)
	{
		this.fill = fill;
	}

	public Canvas getFill()
	{
		return this.fill;
	}
	
	public void setPen(Canvas pen)
	{
		this.pen = pen;
	}
	
	// kinds 6..8 draw a region of the sprite's image, anything else is a plain colour fill
	private void drawTile(Sprite sprite, Canvas2 canvas, int x, int y, int w, int h)
	{
		switch (sprite.getKind())
		{
			case 6	: canvas.drawRegion(sprite.getImage(), sprite.getRegion(), x, y, w, h, false); break;
			case 7	: canvas.drawRegion(sprite.getImage(), sprite.getRegion(), x, y, w, h, true); break;
			case 8	: canvas.drawRegionTransformed(sprite.getImage(), sprite.getRegion(), x, y, w, h, sprite.getAnchorX(), sprite.getAnchorY(), sprite.getFlags()); break;
			default	: canvas.setColor(sprite.getColor()); canvas.fillRect(x, y, w, h, sprite.getAlpha());
		}
	}
	
	/**
	 * A non-null parent means only the fill canvas is drawn and the bounds are ignored; a null
	 * fill draws nothing.
	 */
	public void render(Canvas2 canvas, Bounds rect)
	{		
		if (parent != null)
		{
		    if (fill != null ) fill.draw(canvas);
		} else
		{
			Sprite sprite = context.getStyle();
			int x = rect.getX(), y = rect.getY(), w = rect.getSize().getWidth(), h = rect.getSize().getHeight();
			int iw, ih, fx = 0,fy = 0;
			
			// An empty or negative area draws nothing.
			if((w <= 0) || (h <= 0)) return;
			
			Icon icon = sprite.getIcon();
			if (icon == null)
			{
				if (sprite.getKind() >= 6)
				{
					drawTile(sprite, canvas, x, y, w, h); return;
				}
				canvas.setColor(sprite.getColor());
				canvas.fillRect(x, y, w, h, sprite.getAlpha());
			} else
			{
				iw = icon.getWidth(); ih = icon.getHeight();
				// Kinds with no case here draw nothing when an icon is set.
				switch (sprite.getKind())
				{
					// single icon, rescaled to the bounds when the size differs
					case 1: 
						// The rescaled icon replaces the sprite's own, so later calls with the
						// same bounds skip the rescale; a 16x16 icon in 32x20 bounds is rescaled
						// once to 32x20.
						if ((iw != w) || (ih != h)) sprite.setIcon(icon.scaled(w, h), true); canvas.drawIcon(sprite.getIcon(), x, y);
						break;
					// The loop runs while the offset is at most the size, so the last copy can
					// overhang: h = 10 and ih = 4 draw at 0, 4 and 8, reaching 12.
					case 3		: for (fy = 0; fy <= h; fy += ih) canvas.drawIcon(sprite.getIcon(), x, y + fy); break;
					case 4		: for (fx = 0; fx <= w; fx += iw) canvas.drawIcon(sprite.getIcon(), x + fx, y); break;
					case 2		: for (fx = 0; fx <= w; fx += iw) for (fy = 0; fy <= h; fy += ih) canvas.drawIcon(sprite.getIcon(), x + fx, y + fy); break;
					// icon placed according to the sprite's alignment
					case 5	:
						switch (sprite.getAlign())
						{
							case -95 	: canvas.drawIcon(sprite.getIcon(), x + w - iw, y); break;
							case -94 	: canvas.drawIcon(sprite.getIcon(), x + w - iw, y + (h - ih)); break;
							case -92 	: canvas.drawIcon(sprite.getIcon(), x + w - iw, y + (h/2 - ih/2)); break;
							// Integer division centres the icon: w = 11 and iw = 4 give 5 - 2 = 3
							// pixels of offset; align values with no case draw nothing.
							case -91 	: canvas.drawIcon(sprite.getIcon(), x + (w/2 - iw/2), y + (h/2 - ih/2)); break;
							case -93 	: canvas.drawIcon(sprite.getIcon(), x, y + (h/2 - ih/2)); break;
						}
				}
			}
		}
	}
}
