/*
 * Immutable pairing of an item count with a BigDecimal price, both set once in the constructor and
 * exposed through getters.
 */
package app.model;

import java.math.BigDecimal;

public class PriceCount {
    public final int count ;
    public final BigDecimal price ;

    public PriceCount(int count, BigDecimal price){
        this.count = count ;
        this.price = price ;
    }

    public int  getCount() {
        return count;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
