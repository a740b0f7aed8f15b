/*
 * Callback a favourites list uses to ask its host to delete the given favourite.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.MemberFavouriteBean;

public interface MemberFavouriteListListener {

    void deleteFavourite(MemberFavouriteBean bean);
}
