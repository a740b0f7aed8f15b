/* Stand-in for the not-served library MultiType 2.x (package me.drakeet.multitype): marker of a list item. */
package me.drakeet.multitype;

public interface Item {
}
