/*
 * Gives the current cart total, as an int, to whoever asks.
 */
package catalog.listener;

public interface UpdateCartTotal {

    public int getTotal();

}
