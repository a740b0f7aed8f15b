/*
 * Carries no fields; an instance conveys only its type, as a multitype Item.
 */
package mm.com.sgshop.app.model.home_shop;

import me.drakeet.multitype.Item;

public class GoodsTitleLineItem implements Item {

    public GoodsTitleLineItem() {

    }
}
