package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;

/**
 * Buy for me 的搜索接口
 */

public interface SearchCatalogueListener {

    /**
     * 搜索商品目录
     * @param bean
     */
    void searchCatalogue(BuyForMeGoodsSearchBean bean);

}
