package unnamed;

import java.util.Vector;

/** The values of a ContainerElement, one cell each. */
public class ItemList extends Vector {
}
