/*
 * The one interface elements call to be measured and painted. ChoiceElement uses measureSelection,
 * drawSelectionLabel and drawCaret with one row, and measureChoice and drawChoiceItem otherwise.
 * ContainerElement calls exitFocus on the old selected cell before enterFocus on the new one.
 * StationScreen passes the elements it builds to accept.
 */
package unnamed;

/** The calls that elements make to be painted and measured. */
public interface ItemRenderer {
    void accept(Board element);

    void drawItem(Canvas2 canvas2, FormItem formItem);

    void drawTextItem(Canvas2 canvas2, TextElement textElement);

    void drawContainer(Canvas2 canvas2, ContainerElement containerElement);

    void drawChoiceItem(Canvas2 canvas2, ChoiceElement choiceElement);

    void drawSelectionLabel(Canvas2 canvas2, ChoiceElement choiceElement);

    void drawCaret(Canvas2 canvas2, ChoiceElement choiceElement);

    Dimension measureItem(FormItem formItem);

    Dimension measureText(TextElement textElement);

    Dimension measureContainer(ContainerElement containerElement);

    Dimension measureChoice(ChoiceElement choiceElement, boolean preferred);

    Dimension measureSelection(ChoiceElement choiceElement);

    void enterFocus(Board board);

    void exitFocus(Board board);
}
