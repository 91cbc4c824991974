/*
 * Plain holder for one player's data; number is the id that lookups in GameMidlet and AutoChat
 * match on.
 */
package e.main;

public class CharData {

    public int number,coin,gold,xeng;
    public String name;
    public byte gendar,clan;
    public short posX, posY;
    public short[] item;

    public final void setName(String showName) {
        this.name = showName;
    }

    public final void setItem(short[] item) {
        this.item = item;
    }

}
