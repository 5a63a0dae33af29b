package unnamed;

import java.util.Hashtable;

/** Renders a tile into its picture: the station's name and code, one line each. */
public class an {
    private static final Hashtable renderers = new Hashtable();
    private Tile tile;

    public static an findFor(final Tile tile) {
        return (an)renderers.get(tile);
    }

    // the layer does not draw the picture while it is rendered
    public static int stateOf(final Tile tile) {
        return Canvas.RENDERING;
    }

    public void bind(final Tile tile) {
        this.tile = tile;
        renderers.put(tile, this);
    }

    public boolean isReady() {
        return this.tile != null;
    }

    public void render() {
        this.tile.getPicture().setText(this.tile.getName() + "\n" + this.tile.getCode());
    }
}
