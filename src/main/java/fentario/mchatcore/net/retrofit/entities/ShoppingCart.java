/*
 * Holds a link string and a flag for whether to show it, with plain getters and setters. The flag
 * defaults to false and the link to null.
 */
package fentario.mchatcore.net.retrofit.entities;

public class ShoppingCart {

    private String shoppingLink;
    private boolean showShopping;


    public String getShoppingLink() {
        return shoppingLink;
    }

    public boolean isShowShopping() {
        return showShopping;
    }

    public void setShoppingLink(String shoppingLink) {
        this.shoppingLink = shoppingLink;
    }

    public void setShowShopping(boolean showShopping) {
        this.showShopping = showShopping;
    }
}
