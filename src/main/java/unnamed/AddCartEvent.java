package unnamed;

/**
 * Asks the product page to add its product to the cart: the quantity and the chosen attribute's id and
 * attr_id ("" without attributes).
 */
public final class AddCartEvent {
    public int num;
    public String attr;
    public String attrId;

    public AddCartEvent(int num, String attr, String attrId) {
        this.num = num;
        this.attr = attr;
        this.attrId = attrId;
    }
}
