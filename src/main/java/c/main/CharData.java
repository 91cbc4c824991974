package c.main;

public class CharData
{
  public int number;
  public String name;
  public byte gendar;
  public byte clan;
  public int gold;
  public int coin;
  public int xeng;
  /**
   * Coordinates are shorts. GameMidlet.setPosition narrows int values into them.
   */
  public short posX;
  public short posY;
  public short[] item;

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  /**
   * Keeps the caller's array itself.
   */
  public final void setItem(short[] paramArrayOfShort) { this.item = paramArrayOfShort; }
}
