/*
 * Draws a tile through a renderer object when a frame update comes from the parent. The renderer
 * is found for the tile or newly created. Around the render call, canvas state, the platform's
 * animation flag and the tile's lock are set temporarily and then restored in reverse order.
 */
package unnamed;

public class StationView extends Component {
  private static Class anClass = loadClass("unnamed.an");
  private an renderer;

  

  public void onAttach(Object context) {
    super.onAttach(context);
    Dispatcher.get().add(new Listener(this));
  }
public boolean hasRenderer() {
  return (renderer != null && renderer.isReady());
}
public boolean isEnabled() {
  return true;
}
/**
 * Updates that do not come from the parent, or that find no tile, are ignored.
 */
public void updateFrame(boolean parent) {
  if (parent) {
    Canvas canvas = getCanvas();
    Tile tile = canvas.getTile();
    if (tile != null) {
      renderer = an.findFor(tile);
      if (renderer == null) {
        renderer = createRenderer();
      }
      renderer.bind(tile);
      int oldState = canvas.getState(), newState = an.stateOf(tile);
      canvas.setState(newState);
      boolean animating = Platform.getInstance().isAnimating();
      Platform.getInstance().setAnimating(false);
      boolean locked = tile.isLocked();
      tile.setLocked(true);
      renderer.render();
      tile.setLocked(locked);
      Platform.getInstance().setAnimating(animating);
      canvas.setState(oldState);
    }
  }
}

/**
 * When reflective creation fails, the error is printed and a directly constructed instance is used
 * instead.
 */
private an createRenderer() {
  try {
    return (an) anClass.newInstance();
  }
  catch (Exception e) {
    e.printStackTrace();
    return new an();
  }
}
/**
 * Turns a missing class into an error, so the failure shows up when the static field is
 * initialised.
 */
static Class loadClass(String class_name) {
  try {
    return Class.forName(class_name);
  }
  catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}

  
}
