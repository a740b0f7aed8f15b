/*
 * Models a product listing made of a count and a list of items, each with a name, image, ids, a
 * link and a price range. The nested PriceRangeBean keeps each of gid, max and min twice: once as
 * a String and once as an int annotated with the same JSON key. getPrice joins the two forms by
 * preferring the non-empty string and falling back to the int. It then returns either one number
 * or a "min - max" range. Apart from getPrice, the classes only hold values through plain getters
 * and setters.
 */
package mm.com.sgshop.app.android.index.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalMarketBean {

    /**
     * The count is kept as the raw String and is never parsed here, so any number check is left to
     * the caller.
     */
    private String count;
    /**
     * Stays null until setList is called or the field is filled from data, so callers must check
     * it for null before iterating.
     */
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String goods_name;
        private String img;
        private String goodsid;
        private String type_id;
        private String goods_link;
        private PriceRangeBean priceRange;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getGoods_link() {
            return goods_link;
        }

        public void setGoods_link(String goods_link) {
            this.goods_link = goods_link;
        }

        public PriceRangeBean getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(PriceRangeBean priceRange) {
            this.priceRange = priceRange;
        }

        /**
         * Each price bound exists in a String form and an int form; only getPrice reads them, and
         * it prefers the string.
         */
        public static class PriceRangeBean {

            private String gid;
            @SerializedName("gid")
            private int gidInt;
            private String max;
            @SerializedName("max")
            private int maxInt;
            private String min;
            @SerializedName("min")
            private int minInt;


            public void setMin(String min) {
                this.min = min;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMinInt(int minInt) {
                this.minInt = minInt;
            }

            public void setGidInt(int gidInt) {
                this.gidInt = gidInt;
            }

            public void setMaxInt(int maxInt) {
                this.maxInt = maxInt;
            }


            /**
             * Resolves min and max separately, taking the String when non-empty or otherwise the
             * int, which is 0 if never set. For example, min "10" with empty max and maxInt 25
             * gives "10 - 25", while min "5" with max "5" gives "5".
             */
            public String getPrice() {

                int minTemp = 0;
                int maxTemp = 0;

                // TextUtils.isEmpty is true for both null and "", so an unset string falls through
                // to the int field.
                if (TextUtils.isEmpty(min)) {
                    minTemp = minInt;
                } else {
                    // Integer.parseInt throws NumberFormatException on text that is not a whole
                    // number, such as "9.99", and the exception is not caught here.
                    minTemp = Integer.parseInt(min);
                }

                if (TextUtils.isEmpty(max)) {
                    maxTemp = maxInt;
                } else {
                    maxTemp = Integer.parseInt(max);
                }

                // Equal bounds collapse to one number, so a fixed price is not shown as "5 - 5".
                if (minTemp == maxTemp) {
                    return String.valueOf(minTemp);
                } else {
                    return String.valueOf(minTemp) + " - " + String.valueOf(maxTemp);
                }
            }
        }
    }
}
