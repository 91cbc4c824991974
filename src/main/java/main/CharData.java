/*
 * Holds one player's data in public fields read and written by other classes; the setters store
 * the given references without copying.
 */
package main;

/**
 * Data karakter pemain
 */

public class CharData {
	public int number;
	public String name;
	public byte gendar;
	public int coin;
	public int gold;
	public int xeng;
	public short posX;
	public short posY;
	public short item[];
	public byte clan;
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setItem(short item[]) {
		this.item = item;
	}
}
