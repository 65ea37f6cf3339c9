/*
 * Mutable holder for an int, readable through the public field or getValue.
 */
package app.model;

public class Counter {

    public int value = 0 ;

    public Counter(int value) {
        this.value = value;
    }

    public int getValue(){
        return this.value ;
    }

}
