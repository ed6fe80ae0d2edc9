/*
 * Builds HomeAdditionalItem objects for a HomeView: each bind method gets the item from
 * view.createItem and then attaches the given listeners. newItem ignores the view and calls the
 * constructor directly. The listeners each method sets decide which clicks
 * HomeAdditionalItemViewHolder can route.
 */
package app.home;

import app.home.HomeAdditionalItem.ActionClickListener;
import app.home.HomeAdditionalItem.HomeAdditionalItemType;
import app.home.HomeAdditionalItem.PromotionClickListener;

public final class HomeItemFactory {

    public static HomeAdditionalItem newItem(HomeView view, HomeAdditionalItemType type) {
        return new HomeAdditionalItem(type);
    }

    /**
     * Sets only the general action listener; the first and second action listeners the view holder
     * uses stay null.
     */
    public static HomeAdditionalItem bindItem(
            HomeView view,
            HomeAdditionalItemType type,
            ActionClickListener clickListener) {
        HomeAdditionalItem additionalItem = view.createItem(type);
        additionalItem.setHomeAdditionalItemClickListener(clickListener);
        return additionalItem;
    }

    /**
     * The left listener becomes the first action, used for a row click, and the right one becomes
     * the second action, used for a badge click.
     */
    public static HomeAdditionalItem bindItemWithTwoListeners(
            HomeView view,
            HomeAdditionalItemType type,
            ActionClickListener leftClickLister,
            ActionClickListener rightClickListener) {
        HomeAdditionalItem additionalItem = view.createItem(type);
        additionalItem.setHomeAdditionalItem1ClickListener(leftClickLister);
        additionalItem.setHomeAdditionalItem2ClickListener(rightClickListener);
        return additionalItem;
    }

    /**
     * Sets the general action listener and the promotion listener, which receives the item itself
     * when called.
     */
    public static HomeAdditionalItem bindPromotionItem(
            final HomeView view,
            final HomeAdditionalItemType type,
            final ActionClickListener clickListener,
            final PromotionClickListener promotionListener) {
        HomeAdditionalItem additionalItem = view.createItem(type);
        additionalItem.setHomeAdditionalItemClickListener(clickListener);
        additionalItem.setPromotionItemClickListener(promotionListener);
        return additionalItem;
    }
}
