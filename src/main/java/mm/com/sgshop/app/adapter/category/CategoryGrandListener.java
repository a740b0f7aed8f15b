/*
 * Callback that CategoryGrandAdapter invokes when a cell is tapped, passing its tname and typeid.
 */
package mm.com.sgshop.app.adapter.category;

public interface CategoryGrandListener {
    void grandCategory(String name, String typeId);
}
