/*
 * Carries a list of BN_IdentifyResultLikeItem under like; setLike stores the given list object
 * itself, so later changes to that list show through getLike.
 */
package mm.com.sgshop.app.model.home_shop;

import java.util.List;

public class BN_IdentifyResultLike {

    private List<BN_IdentifyResultLikeItem> like;

    public List<BN_IdentifyResultLikeItem> getLike() {
        return like;
    }

    public void setLike(List<BN_IdentifyResultLikeItem> like) {
        this.like = like;
    }
}
