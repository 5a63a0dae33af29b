package unnamed;

/** Gives the element that draws one value of a container, selected or not. */
public interface ElementFactory {
    Board getCellElement(ContainerElement container, Object value, int index, boolean selected);
}
