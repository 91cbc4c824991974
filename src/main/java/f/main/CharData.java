/*
 * Holds one character. Its number is the id that GameMidlet lookups match on; the other fields are
 * its name, coin counts, short position and item ids.
 */
package f.main;

public class CharData {
    
    public int number;
    public String name;
    public byte gendar;
    public int coin = 0;
    public int gold = 0;
    public int xeng = 0;
    /**
     * GameMidlet.setPosition casts ints to short here, so values beyond ±32767 wrap.
     */
    public short posX = 0;
    public short posY = 0;
    public short[] item;
    public byte clan = 0;
    
    public final void setName(String n){
    	name=n;
		}
		
		public final void setItem(short[] l){
			item=l;
		}
}
