/*
 * Wraps exactly one BN_IdentifyResultLike in a field named list; getList returns it as set, or
 * null before setList is called.
 */
package mm.com.sgshop.app.model.home_shop;

public class BN_IdentifyResult {

    private BN_IdentifyResultLike list;

    public BN_IdentifyResultLike getList() {
        return list;
    }

    public void setList(BN_IdentifyResultLike list) {
        this.list = list;
    }
}
