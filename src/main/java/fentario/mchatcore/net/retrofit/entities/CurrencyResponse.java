/*
 * Wraps a single CurrencyBean as content; the getter returns null until it is set.
 */
package fentario.mchatcore.net.retrofit.entities;

public class CurrencyResponse {

    private CurrencyBean content;

    public CurrencyBean getContent() {
        return content;
    }

    public void setContent(CurrencyBean content) {
        this.content = content;
    }
}
