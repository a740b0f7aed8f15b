package mm.com.sgshop.app.Interface;

import java.util.List;

import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;

public interface PageMainListener {

    /**
     * The caller gets the whole list to decide for itself whether it is empty.
     */
    void isListEmpty(List<BuyForMeCartListBean> lists);
}
